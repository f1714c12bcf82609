/*
 * Carries one feature as a type code under tag 0 and raw feature bytes under tag 1; each is
 * skipped on write when it is zero or null, and each is optional on read.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FeatureInfo
        extends JceStruct {
    //特征种类
    public int type = 0;

    //特征数据
    public byte binFeature[] = null;

    public FeatureInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new FeatureInfo();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (type != 0)
        _os.write(type, 0);
        if (null != binFeature)
        _os.write(binFeature, 1);
    }

    /**
     * One-byte array that serves only as the prototype making the stream decode tag 1 as bytes.
     */
    static byte[] defaultBinFeature;

    static {
        defaultBinFeature = new byte[1];
        defaultBinFeature[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        type = _is.read(type, 0, false);
        binFeature = (byte[]) _is.read(defaultBinFeature, 1, false);
    }

}
