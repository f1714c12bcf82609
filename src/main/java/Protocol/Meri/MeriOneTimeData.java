/*
 * Carries a one-time guide title and body as a JCE struct under tags 0 and 1, leaving out a string
 * when it is null.
 */
package Protocol.Meri;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MeriOneTimeData
        extends JceStruct {
    public String ftGuideTitle = "";

    public String ftGuideContent = "";

    public MeriOneTimeData() {
    }

    @Override
    public JceStruct newInit() {
        return new MeriOneTimeData();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != ftGuideTitle)
        _os.write(ftGuideTitle, 0);
        if (null != ftGuideContent)
        _os.write(ftGuideContent, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Both tags are read as optional, so a stream that lacks either string still decodes.
        ftGuideTitle = _is.readString(0, false);
        ftGuideContent = _is.readString(1, false);
    }

}
