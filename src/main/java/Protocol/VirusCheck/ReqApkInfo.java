/*
 * Encodes and decodes one APK's identity, certificate hashes and risk fields as a tagged JCE
 * struct using tags 0 to 22. writeTo emits each field under a fixed tag, and readFrom reads the
 * same tags back in the same order, so the two methods must always agree on the tag for each
 * field. Most fields are written only when they differ from their initial value, so a field at its
 * default adds nothing to the stream. The static cache fields are built once for the class and
 * passed to the decoder as type templates for the array, list and list-of-lists fields.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Tag 0 (nReqSeqNo) is the only tag readFrom requires; every other field is optional when
 * decoding.
 */
public final class ReqApkInfo extends JceStruct {
    public int nReqSeqNo = 0;
    public byte binFileMD5[] = null; // md5
    public String strPackageName = "";
    public byte binCertMD5[] = null;
    public long nFileSize = 0L;
    public String strSoftName = "";
    public int nVersionCode = 0;
    public String strVersionName = "";
    public int nFlag = 0;
    public String strDexSha1 = "";
    public int safeLevel = 0;
    public int nVirusId = 0;
    public int nCategory = 0;
    public ArrayList<Integer> vecPluginId = null;
    public int nAppType = 0;
    public boolean bWithTransportRisk = false;
    public int nProduct = 0;
    public int official = 0;
    public ArrayList<byte[]> vecCertMd5 = null;
    /**
     * safeType starts at -1 rather than 0 because writeTo treats -1 as "omit", so a safeType of 0
     * is still sent under tag 20.
     */
    public int safeType = -1;
    public ArrayList<ArrayList<byte[]>> vecFileCertMd5 = null;
    public byte binMfMd5[] = null;

    public ReqApkInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ReqApkInfo();
    }

    public void writeTo(JceOutputStream _os) {
        // nReqSeqNo is written unconditionally, even when 0, because readFrom reads tag 0 as
        // required.
        _os.write(nReqSeqNo, 0);
        // Only null is skipped for arrays and strings, so an empty string such as the initial
        // strPackageName "" is still written.
        if (null != binFileMD5) {
            _os.write(binFileMD5, 1);
        }
        if (null != strPackageName) {
            _os.write(strPackageName, 2);
        }
        if (null != binCertMD5) {
            _os.write(binCertMD5, 3);
        }
        // A file size of 0 leaves tag 4 out; a decoder then gets the value it passed as the
        // default for that tag.
        if (nFileSize != 0L) {
            _os.write(nFileSize, 4);
        }
        if (null != strSoftName) {
            _os.write(strSoftName, 5);
        }
        if (nVersionCode != 0) {
            _os.write(nVersionCode, 6);
        }
        if (null != strVersionName) {
            _os.write(strVersionName, 7);
        }
        if (nFlag != 0) {
            _os.write(nFlag, 8);
        }
        if (null != strDexSha1) {
            _os.write(strDexSha1, 9);
        }

        // safeLevel, bWithTransportRisk and official are written even at their defaults, unlike
        // the conditional fields around them.
        _os.write(safeLevel, 10);
        if (nVirusId != 0) {
            _os.write(nVirusId, 11);
        }
        if (nCategory != 0) {
            _os.write(nCategory, 12);
        }
        if (null != vecPluginId) {
            _os.write(vecPluginId, 13);
        }
        if (nAppType != 0) {
            _os.write(nAppType, 14);
        }
        _os.write(bWithTransportRisk, 15);
        if (nProduct != 0) {
            _os.write(nProduct, 16);
        }
        _os.write(official, 17);
        if (null != vecCertMd5) {
            _os.write(vecCertMd5, 18);
        }
        // Tags go from 18 straight to 20 and no field uses 19; the numbers identify fields in the
        // stream, so they cannot be renumbered to close the gap.
        if (safeType != -1) {
            _os.write(safeType, 20);
        }
        if (null != vecFileCertMd5) {
            _os.write(vecFileCertMd5, 21);
        }
        if (null != binMfMd5) {
            _os.write(binMfMd5, 22);
        }
    }

    /**
     * Each template holds one placeholder element so the decoder can tell the element type of its
     * field, including the nested list of byte-array lists at tag 21; all instances share them.
     */
    static byte cache_binFileMD5[];
    static byte cache_binCertMD5[];
    static ArrayList<Integer> cache_vecPluginId;
    static ArrayList<byte[]> cache_vecCertMd5;
    static ArrayList<ArrayList<byte[]>> cache_vecFileCertMd5;
    static byte cache_binMfMd5[];

    static {
        cache_binFileMD5 = new byte[1];
        cache_binFileMD5[0] = (byte) 0;
        cache_binCertMD5 = new byte[1];
        cache_binCertMD5[0] = (byte) 0;
        cache_vecPluginId = new ArrayList<Integer>();
        cache_vecPluginId.add(0);
        cache_vecCertMd5 = new ArrayList<byte[]>();
        byte vecCertMd5[] = new byte[1];
        vecCertMd5[0] = (byte) 0;
        cache_vecCertMd5.add(vecCertMd5);
        cache_vecFileCertMd5 = new ArrayList<ArrayList<byte[]>>();
        ArrayList<byte[]> vecCertMd5_2 = new ArrayList<byte[]>();
        byte _cache_element0[] = new byte[1];
        _cache_element0[0] = (byte) 0;
        vecCertMd5_2.add(_cache_element0);
        cache_vecFileCertMd5.add(vecCertMd5_2);
        cache_binMfMd5 = new byte[1];
        cache_binMfMd5[0] = (byte) 0;
    }

    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the field's current value as the default and marks the tag as
        // required or optional; only tag 0 passes true here.
        this.nReqSeqNo = _is.read(nReqSeqNo, 0, true);
        this.binFileMD5 = (byte[]) (_is.read(cache_binFileMD5, 1, false));
        this.strPackageName = _is.readString(2, false);
        this.binCertMD5 = (byte[]) (_is.read(cache_binCertMD5, 3, false));
        this.nFileSize = _is.read(nFileSize, 4, false);
        this.strSoftName = _is.readString(5, false);
        this.nVersionCode = _is.read(nVersionCode, 6, false);
        this.strVersionName = _is.readString(7, false);
        this.nFlag = _is.read(nFlag, 8, false);
        this.strDexSha1 = _is.readString(9, false);

        this.safeLevel = _is.read(safeLevel, 10, false);
        this.nVirusId = _is.read(nVirusId, 11, false);
        this.nCategory = _is.read(nCategory, 12, false);
        this.vecPluginId = (ArrayList<Integer>) (_is.read(cache_vecPluginId, 13, false));
        this.nAppType = _is.read(nAppType, 14, false);
        this.bWithTransportRisk = _is.read(bWithTransportRisk, 15, false);
        this.nProduct = _is.read(nProduct, 16, false);
        this.official = _is.read(official, 17, false);
        this.vecCertMd5 = (ArrayList<byte[]>) (_is.read(cache_vecCertMd5, 18, false));
        this.safeType = _is.read(safeType, 20, false);
        // The unchecked cast relies on the template shape from the static block matching the
        // declared field type.
        this.vecFileCertMd5 = (ArrayList<ArrayList<byte[]>>) (_is.read(cache_vecFileCertMd5, 21, false));
        this.binMfMd5 = (byte[]) (_is.read(cache_binMfMd5, 22, false));
    }
}
