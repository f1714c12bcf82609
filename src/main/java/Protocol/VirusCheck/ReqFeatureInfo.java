/*
 * Describes one file by sequence number, hashes, package name and size, plus a feature map from
 * integer keys to lists of byte arrays. Tags 0 to 4 carry the same field names and types as in
 * ReqApkInfo, and tags 5 to 7 hold the map, a feature count and a return code. writeTo omits null
 * and zero fields, except tag 0, which is always written and is required by readFrom.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReqFeatureInfo extends JceStruct {
    public int nReqSeqNo = 0;
    public byte binFileMD5[] = null;
    public String strPackageName = "";
    public byte binCertMD5[] = null;
    public long nFileSize = 0L;
    /**
     * Each Integer key maps to a list of byte arrays; a null map omits tag 5 entirely.
     */
    public Map<Integer, ArrayList<byte[]>> mapFeature = null;
    public int fileFeatureCnt = 0;
    public int retCode = 0;

    public ReqFeatureInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ReqFeatureInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(nReqSeqNo, 0);
        if (null != binFileMD5) {
            _os.write(binFileMD5, 1);
        }
        if (null != strPackageName) {
            _os.write(strPackageName, 2);
        }
        if (null != binCertMD5) {
            _os.write(binCertMD5, 3);
        }
        if (nFileSize != 0L) {
            _os.write(nFileSize, 4);
        }
        if (null != mapFeature) {
            _os.write(mapFeature, 5);
        }
        // fileFeatureCnt is stored separately and is never derived from mapFeature in this class.
        if (fileFeatureCnt != 0) {
            _os.write(fileFeatureCnt, 6);
        }
        if (retCode != 0) {
            _os.write(retCode, 7);
        }
    }

    static byte cache_binFileMD5[];
    static byte cache_binCertMD5[];
    static Map<Integer, ArrayList<byte[]>> cache_mapFeature;

    static {
        cache_binFileMD5 = new byte[1];
        cache_binFileMD5[0] = (byte) 0;
        cache_binCertMD5 = new byte[1];
        cache_binCertMD5[0] = (byte) 0;
        // The template map holds one key 0 mapped to a one-element list so the decoder can infer
        // the key, list and byte-array element types at tag 5.
        cache_mapFeature = new HashMap<Integer, ArrayList<byte[]>>();
        Integer key = 0;
        ArrayList<byte[]> value = new ArrayList<byte[]>();
        byte _cache_element0[] = new byte[1];
        _cache_element0[0] = (byte) 0;
        value.add(_cache_element0);
        cache_mapFeature.put(key, value);
    }

    public void readFrom(JceInputStream _is) {
        // Decoding fails without tag 0, because it is read with required set to true.
        this.nReqSeqNo = _is.read(nReqSeqNo, 0, true);
        this.binFileMD5 = (byte[]) (_is.read(cache_binFileMD5, 1, false));
        this.strPackageName = _is.readString(2, false);
        this.binCertMD5 = (byte[]) (_is.read(cache_binCertMD5, 3, false));
        this.nFileSize = _is.read(nFileSize, 4, false);
        this.mapFeature = (Map<Integer, ArrayList<byte[]>>) (_is.read(cache_mapFeature, 5, false));
        this.fileFeatureCnt = _is.read(fileFeatureCnt, 6, false);
        this.retCode = _is.read(retCode, 7, false);
    }
}
