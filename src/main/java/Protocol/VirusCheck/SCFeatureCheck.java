/*
 * Bundles a feature-check reply: a list of RspFeatureInfo verdicts, Integer-keyed maps of
 * VirusInfo and ADPluginInfo, and an elapsed_time count, under tags 0 to 3. writeTo skips null
 * collections and a zero elapsed_time, and each nested struct is encoded by its own writeTo.
 * readFrom marks all four tags optional and decodes the nested structs using the static
 * single-entry templates.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SCFeatureCheck extends JceStruct {
    public ArrayList<RspFeatureInfo> vecFeatureInfo = null;
    public Map<Integer, VirusInfo> mapVirusInfo = null;
    public Map<Integer, ADPluginInfo> mapPluginInfo = null;
    public int elapsed_time = 0;

    public SCFeatureCheck() {
    }

    @Override
    public JceStruct newInit() {
        return new SCFeatureCheck();
    }

    public void writeTo(JceOutputStream _os) {
        if (null != vecFeatureInfo) {
            _os.write(vecFeatureInfo, 0);
        }
        if (null != mapVirusInfo) {
            _os.write(mapVirusInfo, 1);
        }
        if (null != mapPluginInfo) {
            _os.write(mapPluginInfo, 2);
        }
        // elapsed_time of 0 leaves tag 3 out.
        if (elapsed_time != 0) {
            _os.write(elapsed_time, 3);
        }
    }

    /**
     * Each template holds one freshly built element, and a map template holds one key 0, so the
     * decoder knows which struct type to create for list entries and map values.
     */
    static ArrayList<RspFeatureInfo> cache_vecFeatureInfo;
    static Map<Integer, VirusInfo> cache_mapVirusInfo;
    static Map<Integer, ADPluginInfo> cache_mapPluginInfo;

    static {
        cache_vecFeatureInfo = new ArrayList<RspFeatureInfo>();
        RspFeatureInfo _cache_element0 = new RspFeatureInfo();
        cache_vecFeatureInfo.add(_cache_element0);
        cache_mapVirusInfo = new HashMap<Integer, VirusInfo>();
        Integer key = 0;
        VirusInfo value = new VirusInfo();
        cache_mapVirusInfo.put(key, value);
        cache_mapPluginInfo = new HashMap<Integer, ADPluginInfo>();
        Integer key_2 = 0;
        ADPluginInfo value_2 = new ADPluginInfo();
        cache_mapPluginInfo.put(key_2, value_2);
    }

    public void readFrom(JceInputStream _is) {
        // All tags are optional, so an empty stream decodes without error.
        this.vecFeatureInfo = (ArrayList<RspFeatureInfo>) (_is.read(cache_vecFeatureInfo, 0, false));
        this.mapVirusInfo = (Map<Integer, VirusInfo>) (_is.read(cache_mapVirusInfo, 1, false));
        this.mapPluginInfo = (Map<Integer, ADPluginInfo>) (_is.read(cache_mapPluginInfo, 2, false));
        this.elapsed_time = _is.read(elapsed_time, 3, false);
    }
}
