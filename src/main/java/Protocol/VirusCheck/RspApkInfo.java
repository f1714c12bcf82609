/*
 * Holds the verdict returned for one APK, covering safety level, virus and category ids, plugin
 * ids, risk text, handling advice and official package data, under tags 0 to 15. Unlike
 * ReqApkInfo, safeType starts at 0 here and is always written. writeTo also always writes
 * nRefSeqNo, safeLevel, bWithTransportRisk, official and handleAdvice, and skips the rest when
 * they are zero or null. readFrom requires only tag 0 and reads the rest as optional.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RspApkInfo extends JceStruct {
    public int nRefSeqNo = 0;
    public int safeLevel = 0;
    public int nVirusId = 0;
    public int nCategory = 0;
    public ArrayList<Integer> vecPluginId = null;
    public int nAppType = 0;
    public boolean bWithTransportRisk = false;
    public int nProduct = 0;
    public int official = 0;
    public String strRiskName = "";
    public String strRiskDesc = "";
    public int handleAdvice = 0;
    public String strHandleUrl = "";
    public String strOfficialPackageName = "";
    public String strOfficialCertMd5 = "";
    /**
     * Defaults to 0 and is written unconditionally under tag 15, so there is no "omit" marker as
     * in the request struct.
     */
    public int safeType = 0;

    public RspApkInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new RspApkInfo();
    }

    public void writeTo(JceOutputStream _os) {
        // nRefSeqNo and safeLevel are always written; tag 0 must be present because readFrom
        // requires it.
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
        if (nAppType != 0) {
            _os.write(nAppType, 5);
        }
        _os.write(bWithTransportRisk, 6);
        if (nProduct != 0) {
            _os.write(nProduct, 7);
        }
        _os.write(official, 8);
        // The string fields start as "" and are skipped only when null, so an empty risk name is
        // still sent under tag 9.
        if (null != strRiskName) {
            _os.write(strRiskName, 9);
        }
        if (null != strRiskDesc) {
            _os.write(strRiskDesc, 10);
        }
        // handleAdvice is always written, even as 0, unlike nVirusId and nCategory.
        _os.write(handleAdvice, 11);
        if (null != strHandleUrl) {
            _os.write(strHandleUrl, 12);
        }
        if (null != strOfficialPackageName) {
            _os.write(strOfficialPackageName, 13);
        }
        if (null != strOfficialCertMd5) {
            _os.write(strOfficialCertMd5, 14);
        }
        _os.write(safeType, 15);
    }

    /**
     * A one-element Integer list used as the type template when decoding tag 4.
     */
    static ArrayList<Integer> cache_vecPluginId;

    static {
        cache_vecPluginId = new ArrayList<Integer>();
        cache_vecPluginId.add(0);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as required; every later tag may be absent.
        this.nRefSeqNo = _is.read(nRefSeqNo, 0, true);
        this.safeLevel = _is.read(safeLevel, 1, false);
        this.nVirusId = _is.read(nVirusId, 2, false);
        this.nCategory = _is.read(nCategory, 3, false);
        this.vecPluginId = (ArrayList<Integer>) (_is.read(cache_vecPluginId, 4, false));
        this.nAppType = _is.read(nAppType, 5, false);
        this.bWithTransportRisk = _is.read(bWithTransportRisk, 6, false);
        this.nProduct = _is.read(nProduct, 7, false);
        this.official = _is.read(official, 8, false);
        this.strRiskName = _is.readString(9, false);
        this.strRiskDesc = _is.readString(10, false);
        this.handleAdvice = _is.read(handleAdvice, 11, false);
        this.strHandleUrl = _is.readString(12, false);
        this.strOfficialPackageName = _is.readString(13, false);
        this.strOfficialCertMd5 = _is.readString(14, false);
        this.safeType = _is.read(safeType, 15, false);
    }
}
