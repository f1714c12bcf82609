/*
 * Holds a name and a description string under optional tags 0 and 1, and serves as the map value
 * type in SCFeatureCheck and SCVirusCheck. writeTo skips only null strings, so an empty string is
 * still written.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VirusInfo extends JceStruct {
    public String strName = "";
    public String strDesc = "";

    public VirusInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new VirusInfo();
    }

    public void writeTo(JceOutputStream _os) {
        if (null != strName) {
            _os.write(strName, 0);
        }
        if (null != strDesc) {
            _os.write(strDesc, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.strName = _is.readString(0, false);
        this.strDesc = _is.readString(1, false);
    }
}
