/*
 * Request struct that sends the last known revision bytes under tag 0 and an engine version under
 * tag 1. Unlike the optional fields elsewhere, both are written unconditionally and both are
 * required when read.
 */
package Protocol.SecurityCtrl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReqUpdateConfig
        extends JceStruct {
    public byte last_revision[] = null;

    /**
	 * Api的版本号
	 */
    public int nEngineVersion = 0;

    public ReqUpdateConfig() {
    }

    @Override
    public JceStruct newInit() {
        return new ReqUpdateConfig();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(last_revision, 0);
        _os.write(nEngineVersion, 1);
    }

    /**
     * One-byte array handed to read only as a prototype, telling the stream to decode tag 0 as a
     * byte array.
     */
    static byte[] defaultLastRevision;

    static {
        defaultLastRevision = new byte[1];
        defaultLastRevision[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        last_revision = (byte[]) _is.read(defaultLastRevision, 0, true);
        nEngineVersion = _is.read(nEngineVersion, 1, true);
    }

}
