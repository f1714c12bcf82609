/*
 * Request struct pairing environment info with a list of APK entries under tags 0 and 1. Null
 * members are left out when writing, and both tags are optional on read.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSVirusCheck
        extends JceStruct {
    public ReqEnvInfo env = null;

    public ArrayList<ReqApkInfo> vecApkInfo = null;

    public CSVirusCheck() {
    }

    @Override
    public JceStruct newInit() {
        return new CSVirusCheck();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != env)
        _os.write(env, 0);
        if (null != vecApkInfo)
        _os.write(vecApkInfo, 1);
    }

    /**
     * An empty ReqEnvInfo used as the prototype from which the stream builds the decoded struct.
     */
    static ReqEnvInfo defaultEnv;

    static {
        defaultEnv = new ReqEnvInfo();
    }

    static ArrayList<ReqApkInfo> defaultVecApkInfo;

    static {
        // A single sample element tells the stream that the list holds ReqApkInfo structs.
        defaultVecApkInfo = new ArrayList<ReqApkInfo>();
        ReqApkInfo apkInfo = new ReqApkInfo();
        defaultVecApkInfo.add(apkInfo);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        env = (ReqEnvInfo) _is.read(defaultEnv, 0, false);
        vecApkInfo = (ArrayList<ReqApkInfo>) _is.read(defaultVecApkInfo, 1, false);
    }

}
