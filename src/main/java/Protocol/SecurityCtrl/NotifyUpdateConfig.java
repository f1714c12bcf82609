/*
 * Message struct holding one reserve string under tag 0; writeTo skips it when it is null and
 * readFrom treats it as optional, so an empty payload still decodes.
 */
package Protocol.SecurityCtrl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NotifyUpdateConfig
        extends JceStruct {
    public String reserve = "";

    public NotifyUpdateConfig() {
    }

    @Override
    public JceStruct newInit() {
        return new NotifyUpdateConfig();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != reserve)
        _os.write(reserve, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        reserve = _is.readString(0, false);
    }

}
