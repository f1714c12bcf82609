/*
 * Request struct pairing environment info with a list of feature entries under tags 0 and 1. Null
 * members are left out when writing, and both tags are optional on read.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSFeatureCheck
        extends JceStruct {
    public ReqEnvInfo env = null;

    public ArrayList<ReqFeatureInfo> vecFeatureInfo = null;

    public CSFeatureCheck() {
    }

    @Override
    public JceStruct newInit() {
        return new CSFeatureCheck();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != env)
        _os.write(env, 0);
        if (null != vecFeatureInfo)
        _os.write(vecFeatureInfo, 1);
    }

    /**
     * An empty ReqEnvInfo used as the prototype from which the stream builds the decoded struct.
     */
    static ReqEnvInfo defaultEnv;

    static {
        defaultEnv = new ReqEnvInfo();
    }

    static ArrayList<ReqFeatureInfo> defaultVecFeatureInfo;

    static {
        // A single sample element tells the stream that the list holds ReqFeatureInfo structs.
        defaultVecFeatureInfo = new ArrayList<ReqFeatureInfo>();
        ReqFeatureInfo featureInfo = new ReqFeatureInfo();
        defaultVecFeatureInfo.add(featureInfo);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        env = (ReqEnvInfo) _is.read(defaultEnv, 0, false);
        vecFeatureInfo = (ArrayList<ReqFeatureInfo>) _is.read(defaultVecFeatureInfo, 1, false);
    }

}
