/*
 * Feature parameters: an integer-to-integer map plus minimum and maximum counts under tags 0 to 2.
 * A zero count or a null map is not written, and all three tags are optional on read.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class FeatureParam
        extends JceStruct {
    public Map<Integer, Integer> mapParam = null;

    public int fileSimhashMinCnt = 0;

    public int fileSimhashMaxCnt = 0;

    public FeatureParam() {
    }

    @Override
    public JceStruct newInit() {
        return new FeatureParam();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != mapParam)
        _os.write(mapParam, 0);
        if (fileSimhashMinCnt != 0)
        _os.write(fileSimhashMinCnt, 1);
        if (fileSimhashMaxCnt != 0)
        _os.write(fileSimhashMaxCnt, 2);
    }

    /**
     * A single 0-to-0 entry serves as the prototype telling the stream to decode both keys and
     * values as Integer.
     */
    static Map<Integer, Integer> defaultMapParam;

    static {
        defaultMapParam = new HashMap<Integer, Integer>();
        defaultMapParam.put(Integer.valueOf(0), Integer.valueOf(0));
    }

    @Override
    public void readFrom(JceInputStream _is) {
        mapParam = (Map<Integer, Integer>) _is.read(defaultMapParam, 0, false);
        // When a count tag is missing, the field keeps its current value, which is 0 on a fresh
        // instance.
        fileSimhashMinCnt = _is.read(fileSimhashMinCnt, 1, false);
        fileSimhashMaxCnt = _is.read(fileSimhashMaxCnt, 2, false);
    }

}
