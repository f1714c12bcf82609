/*
 * Carries request-environment values such as engine and virus-base versions, a context blob and
 * whitelist data as a JCE struct with tags 0 to 10. writeTo skips zero numbers and null arrays but
 * always writes language and requestType. readFrom reads the same tags in the same order and marks
 * every one optional, so a stream carrying none of them still decodes. The two one-byte static
 * arrays serve as decoding templates for the byte-array fields.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReqEnvInfo extends JceStruct {
    public int nCloudCheckVersion = 0;
    public int language = 0;
    public int requestType = 0;
    public int nEngineVersion = 0;
    public int nVirusBaseVersion = 0;
    public byte context[] = null;
    public int nFeatureEngineVersion = 0;
    public int nStartTime = 0;
    public long nEnvFlag = 0L;
    public byte binWhitelistMd5[] = null;
    public int nWhitelistFilterCount = 0;

    public ReqEnvInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ReqEnvInfo();
    }

    public void writeTo(JceOutputStream _os) {
        // With nCloudCheckVersion at 0, tag 0 is absent from the output, which readFrom accepts
        // because tag 0 is optional here.
        if (nCloudCheckVersion != 0) {
            _os.write(nCloudCheckVersion, 0);
        }
        // language and requestType are always written, even as 0, so tags 1 and 2 are always
        // present in output from this class.
        _os.write(language, 1);
        _os.write(requestType, 2);
        if (nEngineVersion != 0) {
            _os.write(nEngineVersion, 3);
        }
        if (nVirusBaseVersion != 0) {
            _os.write(nVirusBaseVersion, 4);
        }
        if (null != context) {
            _os.write(context, 5);
        }
        if (nFeatureEngineVersion != 0) {
            _os.write(nFeatureEngineVersion, 6);
        }
        if (nStartTime != 0) {
            _os.write(nStartTime, 7);
        }
        // nEnvFlag is compared to 0L, so any nonzero value, including a negative one, is sent.
        if (nEnvFlag != 0L) {
            _os.write(nEnvFlag, 8);
        }
        if (null != binWhitelistMd5) {
            _os.write(binWhitelistMd5, 9);
        }
        if (nWhitelistFilterCount != 0) {
            _os.write(nWhitelistFilterCount, 10);
        }
    }

    /**
     * One-byte templates that tell the decoder tags 5 and 9 hold byte arrays.
     */
    static byte cache_context[];
    static byte cache_binWhitelistMd5[];

    static {
        cache_context = new byte[1];
        cache_context[0] = (byte) 0;
        cache_binWhitelistMd5 = new byte[1];
        cache_binWhitelistMd5[0] = (byte) 0;
    }

    public void readFrom(JceInputStream _is) {
        // Every read passes false, so no tag is mandatory when decoding this struct.
        this.nCloudCheckVersion = _is.read(nCloudCheckVersion, 0, false);
        this.language = _is.read(language, 1, false);
        this.requestType = _is.read(requestType, 2, false);
        this.nEngineVersion = _is.read(nEngineVersion, 3, false);
        this.nVirusBaseVersion = _is.read(nVirusBaseVersion, 4, false);
        this.context = (byte[]) _is.read(cache_context, 5, false);
        this.nFeatureEngineVersion = _is.read(nFeatureEngineVersion, 6, false);
        this.nStartTime = _is.read(nStartTime, 7, false);
        this.nEnvFlag = _is.read(nEnvFlag, 8, false);
        this.binWhitelistMd5 = (byte[]) (_is.read(cache_binWhitelistMd5, 9, false));
        this.nWhitelistFilterCount = _is.read(nWhitelistFilterCount, 10, false);
    }
}
