/*
 * Keeps one process-wide handle to the "mobile" system service and gates callers' access to it on
 * a stored switch that remote push commands turn on or off. init registers the push listener for
 * command 1021 when the current process runtype is 1, then looks the service up only while no
 * handle is held yet. getMtkSupport hands the handle out only while the stored switch is on,
 * whereas setFirewallPolicy uses it whenever it exists. The listener turns the push argument into
 * the stored switch and reports the command back.
 */
package meri.util;

import Protocol.MConch.CommonConchArgs;

import android.content.Context;

import com.mediatek.common.mom.IMobileManager;
import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.server.base.BasePiApplication;
import com.tencent.tcuser.util.ConvertUtil;

import java.util.List;

import meri.service.Rule;
import meri.service.conch.ConchService;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.utils.Log;

public class MtkSupport {
    static IMobileManager mobileManager = null;
    public static void init(Context context) {
        int runType = BasePiApplication.getCurrentProcessRuntype();
        if (runType == 1) {
            ConchService cs = (ConchService) ServiceCenter.getHostUseService(17);
            cs.registerConchPush(1021, mPushListener);
        }
        // The listener registration above runs before this early return, so each init call in a
        // runtype-1 process registers it again.
        if (mobileManager != null) {
            return;
        }
        try {
            // If the lookup throws or the cast fails, the handle stays null, so getMtkSupport
            // returns null and setFirewallPolicy returns false until a later init succeeds.
            mobileManager = (IMobileManager) context.getSystemService("mobile");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the MTK mobile manager only while the cloud switch enables it, otherwise null.
     */
    public static IMobileManager getMtkSupport() {
		if (mobileManager == null) {
			return null;
		}
		// The switch is read on every call, so a push that changes it takes effect on the next
		// call without another init.
		if (NewConfigDao.getInstance().isMtkValid()) {
			return mobileManager;
		} else {
			return null;
		} 
    }
    
    public static boolean setFirewallPolicy(List<Rule> rules, boolean isSetWifi){
        Log.i("MtkSupport","setFirewallPolicy");
        if(mobileManager==null){
            return false;
        }
        try {

            boolean isDROP = false;
            // The verdict check is case-sensitive: only the exact string "DROP" passes true, and
            // any other value, null included, passes false. If a call throws partway, the rules
            // already applied stay in place and the method returns false.
            for (int i = 0; i < rules.size(); i++) {
                isDROP = "DROP".equals(rules.get(i).uidMobileVerdict);
                mobileManager.setFirewallPolicy(rules.get(i).uid, 0,
                        isDROP);
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
    
    static ConchService.IConchPushListener mPushListener = new ConchService.IConchPushListener(){
        @Override
        public void onRecvPush(ConchService.ConchPushInfo conchPushInfo) {
            if(null==conchPushInfo || null == conchPushInfo.mConch)
                    return;
            
            ConchService cs = (ConchService) ServiceCenter.getHostUseService(17);
            boolean isOn = false;
            // Pushes with any other command id are ignored and not reported back.
            if (1021 == conchPushInfo.mConch.cmdId) {
                CommonConchArgs conchArgs = JceStructUtil.getJceStruct(conchPushInfo.mConch.params, new CommonConchArgs(), false);
                byte arg0 = ConvertUtil.stringToByte(conchArgs.arg0);
                // Only a parsed byte equal to 1 turns the switch on; every other value stores off.
                isOn = arg0 == 1;
                NewConfigDao.getInstance().setMtkValid(isOn);
                Log.i("mtksupport", "arg0|"+arg0+"  isOn|"+isOn);
                cs.reportConchResult(conchPushInfo, 3, 1);
            }
        }
    };
    
}
