/*
 * Response struct returning revision bytes, a force-push flag and a map from integer config keys
 * to long values under tags 0, 1 and 2. The revision and the map are required on read, while the
 * flag is optional and is written only when it is nonzero.
 */
package Protocol.SecurityCtrl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class RspUpdateConfig
        extends JceStruct {
    public byte revision[] = null;

    public int needForcePush = 0;

    public Map<Integer, Long> mapConfigInt = null;

    public RspUpdateConfig() {
    }

    @Override
    public JceStruct newInit() {
        return new RspUpdateConfig();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(revision, 0);
        // A zero flag is omitted; on read the missing tag leaves the field at its initial 0, so
        // zero round-trips.
        if (needForcePush != 0)
        _os.write(needForcePush, 1);
        _os.write(mapConfigInt, 2);
    }

    static byte[] defaultRevision;

    static {
        defaultRevision = new byte[1];
        defaultRevision[0] = 0;
    }

    /**
     * A single Integer-to-Long entry acts as the type prototype for decoding the map.
     */
    static Map<Integer, Long> defaultMapConfigInt;

    static {
        defaultMapConfigInt = new HashMap<Integer, Long>();
        defaultMapConfigInt.put(Integer.valueOf(0), Long.valueOf(0));
    }

    @Override
    public void readFrom(JceInputStream _is) {
        revision = (byte[]) _is.read(defaultRevision, 0, true);
        needForcePush = _is.read(needForcePush, 1, false);
        mapConfigInt = (Map<Integer, Long>) _is.read(defaultMapConfigInt, 2, true);
    }

}
