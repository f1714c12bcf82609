/*
 * Holds the verdict for one feature-checked file under tags 0 to 8. Tags 0 to 4 match RspApkInfo,
 * but nProduct, handleAdvice, strHandleUrl and safeType are at tags 5 to 8 here instead of 7, 11,
 * 12 and 15, so the two structs are not interchangeable on the wire. nRefSeqNo, safeLevel,
 * handleAdvice and safeType are always written; nRefSeqNo is the only tag readFrom requires.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RspFeatureInfo extends JceStruct {
    public int nRefSeqNo = 0;
    public int safeLevel = 0;
    public int nVirusId = 0;
    public int nCategory = 0;
    public ArrayList<Integer> vecPluginId = null;
    public int nProduct = 0;
    public int handleAdvice = 0;
    public String strHandleUrl = "";
    public int safeType = 0;

    public RspFeatureInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new RspFeatureInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(nRefSeqNo, 0);
        _os.write(safeLevel, 1);
        if (nVirusId != 0) {
            _os.write(nVirusId, 2);
        }
        if (nCategory != 0) {
            _os.write(nCategory, 3);
        }
        if (null != vecPluginId) {
            _os.write(vecPluginId, 4);
        }
        // nProduct at 0 leaves tag 5 out of the output.
        if (nProduct != 0) {
            _os.write(nProduct, 5);
        }
        _os.write(handleAdvice, 6);
        if (null != strHandleUrl) {
            _os.write(strHandleUrl, 7);
        }
        // safeType is written even at 0.
        _os.write(safeType, 8);
    }

    /**
     * One-element Integer list that lets the decoder type the plugin id list at tag 4.
     */
    static ArrayList<Integer> cache_vecPluginId;

    static {
        cache_vecPluginId = new ArrayList<Integer>();
        cache_vecPluginId.add(0);
    }

    public void readFrom(JceInputStream _is) {
        // Only tag 0 is required; a stream missing it fails to decode.
        this.nRefSeqNo = _is.read(nRefSeqNo, 0, true);
        this.safeLevel = _is.read(safeLevel, 1, false);
        this.nVirusId = _is.read(nVirusId, 2, false);
        this.nCategory = _is.read(nCategory, 3, false);
        this.vecPluginId = (ArrayList<Integer>) (_is.read(cache_vecPluginId, 4, false));
        this.nProduct = _is.read(nProduct, 5, false);
        this.handleAdvice = _is.read(handleAdvice, 6, false);
        this.strHandleUrl = _is.readString(7, false);
        this.safeType = _is.read(safeType, 8, false);
    }
}
