/*
 * Describes one advertising plugin under tags 0 to 5: its type, two behavior bit masks, lists of
 * banned domains and IPs, and a name. writeTo writes adType unconditionally but drops zero masks
 * and a null list or name. readFrom treats every tag as optional, and for a missing int tag it
 * keeps the field's current value.
 */
package Protocol.VirusCheck;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ADPluginInfo
        extends JceStruct {
    //广告类型
    public int adType = 0;

    //广告插件行为，位表示
    public int nBehavior1 = 0;

    public int nBehavior2 = 0;

    //广告插件涉及的域名
    public ArrayList<String> vecBanUrls = null;

    //广告插件涉及的IP
    public ArrayList<String> vecBanIps = null;

    //广告插件名称
    public String strName = "";

    public ADPluginInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ADPluginInfo();
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(adType, 0);
        // A zero mask is skipped when writing and reads back as 0, so "no bits set" and "no tag"
        // decode the same way.
        if (nBehavior1 != 0)
        _os.write(nBehavior1, 1);
        if (nBehavior2 != 0)
        _os.write(nBehavior2, 2);
        if (null != vecBanUrls)
        _os.write(vecBanUrls, 3);
        if (null != vecBanIps)
        _os.write(vecBanIps, 4);
        if (null != strName)
        _os.write(strName, 5);
    }

    /**
     * One-element list holding an empty string, used only as a prototype so that list elements
     * decode as String.
     */
    static ArrayList<String> defaultVecBanUrls;

    static {
        defaultVecBanUrls = new ArrayList<String>();
        String emptyUrl = "";
        defaultVecBanUrls.add(emptyUrl);
    }

    static ArrayList<String> defaultVecBanIps;

    static {
        defaultVecBanIps = new ArrayList<String>();
        String emptyIp = "";
        defaultVecBanIps.add(emptyIp);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        adType = _is.read(adType, 0, false);
        nBehavior1 = _is.read(nBehavior1, 1, false);
        nBehavior2 = _is.read(nBehavior2, 2, false);
        vecBanUrls = (ArrayList<String>) _is.read(defaultVecBanUrls, 3, false);
        vecBanIps = (ArrayList<String>) _is.read(defaultVecBanIps, 4, false);
        strName = _is.readString(5, false);
    }

}
