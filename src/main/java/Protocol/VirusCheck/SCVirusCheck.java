/*
 * Bundles an APK-check reply: a list of RspApkInfo verdicts, Integer-keyed maps of VirusInfo,
 * ADPluginInfo and FeatureParam, an elapsed_time and a whitelistStatus, under tags 0 to 5. Tags 1
 * to 3 match SCFeatureCheck, while tag 0 holds RspApkInfo entries rather than RspFeatureInfo.
 * writeTo skips null collections and a zero elapsed_time but always writes whitelistStatus.
 * readFrom treats every tag as optional and uses the static single-entry templates to decode the
 * nested types.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SCVirusCheck extends JceStruct {
    public ArrayList<RspApkInfo> vecApkInfo = null;
    public Map<Integer, VirusInfo> mapVirusInfo = null;
    public Map<Integer, ADPluginInfo> mapPluginInfo = null;
    public int elapsed_time = 0;
    public Map<Integer, FeatureParam> mapFeatureParam = null;
    public int whitelistStatus = 0;

    public SCVirusCheck() {
    }

    @Override
    public JceStruct newInit() {
        return new SCVirusCheck();
    }

    public void writeTo(JceOutputStream _os) {
        if (null != vecApkInfo) {
            _os.write(vecApkInfo, 0);
        }
        if (null != mapVirusInfo) {
            _os.write(mapVirusInfo, 1);
        }
        if (null != mapPluginInfo) {
            _os.write(mapPluginInfo, 2);
        }
        if (elapsed_time != 0) {
            _os.write(elapsed_time, 3);
        }
        // A null FeatureParam map leaves tag 4 out.
        if (null != mapFeatureParam) {
            _os.write(mapFeatureParam, 4);
        }
        // whitelistStatus is the only field written unconditionally, so tag 5 appears even when it
        // is 0.
        _os.write(whitelistStatus, 5);
    }

    /**
     * Templates with one default element or one key 0 entry, telling the decoder the element and
     * value types for tags 0, 1, 2 and 4.
     */
    static ArrayList<RspApkInfo> cache_vecApkInfo;
    static Map<Integer, VirusInfo> cache_mapVirusInfo;
    static Map<Integer, ADPluginInfo> cache_mapPluginInfo;
    static Map<Integer, FeatureParam> cache_mapFeatureParam;

    static {
        cache_vecApkInfo = new ArrayList<RspApkInfo>();
        RspApkInfo _cache_element0 = new RspApkInfo();
        cache_vecApkInfo.add(_cache_element0);
        cache_mapVirusInfo = new HashMap<Integer, VirusInfo>();
        Integer key = 0;
        VirusInfo value = new VirusInfo();
        cache_mapVirusInfo.put(key, value);
        cache_mapPluginInfo = new HashMap<Integer, ADPluginInfo>();
        Integer key_2 = 0;
        ADPluginInfo value_2 = new ADPluginInfo();
        cache_mapPluginInfo.put(key_2, value_2);
        cache_mapFeatureParam = new HashMap<Integer, FeatureParam>();
        Integer key_3 = 0;
        FeatureParam value_3 = new FeatureParam();
        cache_mapFeatureParam.put(key_3, value_3);
    }

    public void readFrom(JceInputStream _is) {
        // No tag is required, so any subset of tags 0 to 5 decodes.
        this.vecApkInfo = (ArrayList<RspApkInfo>) (_is.read(cache_vecApkInfo, 0, false));
        this.mapVirusInfo = (Map<Integer, VirusInfo>) (_is.read(cache_mapVirusInfo, 1, false));
        this.mapPluginInfo = (Map<Integer, ADPluginInfo>) (_is.read(cache_mapPluginInfo, 2, false));
        this.elapsed_time = _is.read(elapsed_time, 3, false);
        this.mapFeatureParam = (Map<Integer, FeatureParam>) (_is.read(cache_mapFeatureParam, 4, false));
        this.whitelistStatus = _is.read(whitelistStatus, 5, false);
    }
}
