/*
 * Deletes, updates and inserts SMS rows, and deletes MMS rows, by running content shell commands
 * through the host's root service. Each command is queued on the host thread pool, so callers
 * return at once. A push under EConchID_SMS_ROOT turns a stored root-SMS switch on or off, and
 * isRootEnable needs both root access and that switch. delSms also checks whether a deletion took
 * effect, at most once per day since the last recorded check. It reports the outcome and stores it
 * in a flag that isRootEnable clears when root use is not available.
 */
package meri.util;

import Protocol.MConch.NewCommonConchArgs;

import com.meri.common.FakePi;
import com.meri.service.ServiceCenter;
import com.tencent.qqpimsecure.dao.DaoCreator;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import java.util.ArrayList;
import java.util.List;

import meri.pluginsdk.PluginContext;
import meri.service.ThreadPoolManager;
import meri.service.aresengine.model.SmsEntity;
import meri.service.conch.ConchService;
import meri.service.permission.RootService;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.utils.Log;

public class RootSmsUtil {
    public static final String TAG = "RootSmsUtil";
    public static final String ID = "_id";
    public static final String ADDRESS = "address";
    public static final String DATE = "date";
    public static final String READ = "read";
    public static final String PROTOCOL = "protocol";
    public static final String STATUS = "status";
    public static final String TYPE = "type";
    public static final String BODY = "body";

    /**
     * Report ids passed to FeatureUtil by delSms for the failure, success and state reports.
     */
    public static int EMID_Secure_New_Interceptor_Root_SmsOpt_Success = 264255;
    public static int EMID_Secure_New_Interceptor_Root_SmsOpt_Fail = 264256;
    private static final int EMID_Secure_New_Interceptor_Delete_Sms_Solution = 262511;

    /**
     * Push id that registerConch listens on.
     */
    public static final int EConchID_SMS_ROOT = 1516;
    
    
    public static void registerConch() {    
    
        final ConchService conchService = (ConchService) ServiceCenter.getHostUseService(17);
        // The first string of the decoded newParam sets the switch: "1" turns it on and "0" turns
        // it off. Any other value, or an empty or missing field, leaves it unchanged.
        // reportConchResult runs after the try, so each push is answered even when decoding
        // throws.
        conchService.registerConchPush(EConchID_SMS_ROOT, new ConchService.IConchPushListener() {

            @Override
            public void onRecvPush(ConchService.ConchPushInfo pi) {
                int code = 0;
                try {
                    if (pi != null && pi.mConch != null && pi.mConch.params != null) {
                        NewCommonConchArgs newCommonConchArgs = JceStructUtil.getJceStruct(pi.mConch.params, new NewCommonConchArgs(), false);
                        if (newCommonConchArgs != null && newCommonConchArgs.newParam != null && newCommonConchArgs.newParam.size() > 0) {
                            String targetInfos = newCommonConchArgs.newParam.get(0);
                            Log.i(TAG, "receive EConchID_SMS_TMSLITE " + targetInfos);
                            if ("1".equals(targetInfos)) {
                                NewConfigDao.getInstance().setRootSmsSwitch(true);
                            } else if ("0".equals(targetInfos)){
                                NewConfigDao.getInstance().setRootSmsSwitch(false);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                conchService.reportConchResult(pi, 3, code);
            }
        });
    }
    
    /**
     * Returns true only when root is held and the stored switch is on. In every other case it also
     * clears the stored SMS-by-root flag, so a success recorded by delSms does not outlast the
     * loss of root or of the switch.
     */
    public static boolean isRootEnable() {
        RootService rs = (RootService) ServiceCenter.getHostUseService(11);
        if (rs.isRootGot() && NewConfigDao.getInstance().getRootSmsSwitch()) {
            return true;
        } else {
            if (NewConfigDao.getInstance().isSmsSolutionByRootEnable()) {
                NewConfigDao.getInstance().setSmsSolutionByRootEnable(false);
            }
            return false;
        }
    }
    
    public static void delSms(final long id) {
        ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
        tpm.addTask(new Runnable() {

            @Override
            public void run() {
                // The && short-circuits, so the existence query runs only when a check is due. A
                // row that is already gone before the delete produces no report.
                boolean needCheck = needCheck();
                boolean smsExist = needCheck && isSmsExit(id);
                RootService rs = (RootService) ServiceCenter.getHostUseService(11);
                List<String> cmds = new ArrayList<String>();
                // id is a long, so the where clause holds only digits and perhaps a minus sign.
                String shell = "content delete --uri content://sms --where _id=" + id;
                cmds.add(shell);
                Log.i(TAG, "shell " + shell.toString());
                // The command output is only logged. Success is judged by querying the row again
                // below.
                String res = rs.runScript(-1, cmds);
                Log.i(TAG, "res " + res);

                if (smsExist) {//本身就没有这个后面就不要上报了
                    Log.i(TAG, "needCheckReport");
                    // A row that still exists after the command counts as failure and clears the
                    // flag. A missing row counts as success, sets the flag and reports state 1.
                    // Either way the stored check time holds off the next verification for a day.
                    if (isSmsExit(id)) { //操作失败
                        FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(),
                                EMID_Secure_New_Interceptor_Root_SmsOpt_Fail, 4);
                        NewConfigDao.getInstance().setSmsSolutionByRootEnable(false);
                    } else {
                        FeatureUtil.reportAction(FakePi.getInstance().getPluginContext(),
                                EMID_Secure_New_Interceptor_Root_SmsOpt_Success, 4);
                        PluginContext piContext = FakePi.getInstance().getPluginContext();
                        FeatureUtil.reportState(piContext, EMID_Secure_New_Interceptor_Delete_Sms_Solution, 1);
                        NewConfigDao.getInstance().setSmsSolutionByRootEnable(true);
                    }
                    NewConfigDao.getInstance().setLastCheckRootOpt(System.currentTimeMillis());
                }
            }
        }, "rdelSms");
    }
    
    /**
     * Runs the same delete against the MMS provider, without verification or reporting.
     */
    public static void delMMS(final long id) {
        ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
        tpm.addTask(new Runnable() {

            @Override
            public void run() {
                RootService rs = (RootService) ServiceCenter.getHostUseService(11);
                List<String> cmds = new ArrayList<String>();
                String shell = "content delete --uri content://mms --where _id=" + id;
                cmds.add(shell);
                Log.i(TAG, "shell " + shell.toString());
                String res = rs.runScript(-1, cmds);
                Log.i(TAG, "res " + res);
            }
        }, "rdelSms");
    }
    
    /**
     * Builds one content update command that binds every column and targets the row by id. The s,
     * i and l markers tag string, int and long values, and the command output is only logged.
     */
    public static void updateSms(final long id, final String number, final String body, final int type, final int status,
            final int protocolType, final int read, final long date) {
        ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
        tpm.addTask(new Runnable() {

            @Override
            public void run() {
                RootService rs = (RootService) ServiceCenter.getHostUseService(11);
                List<String> cmds = new ArrayList<String>();

                StringBuffer buf = new StringBuffer();
                buf.append("content update --uri content://sms ");
                // Both text values go through shellQuote because they may contain spaces, quotes
                // or shell characters. The numeric values need no quoting.
                buf.append(" --bind ").append(ADDRESS).append(":s:").append(shellQuote(number));
                buf.append(" --bind ").append(BODY).append(":s:").append(shellQuote(body));
                buf.append(" --bind ").append(TYPE).append(":i:").append(type);
                buf.append(" --bind ").append(STATUS).append(":i:").append(status);
                buf.append(" --bind ").append(PROTOCOL).append(":i:").append(protocolType);
                buf.append(" --bind ").append(READ).append(":i:").append(read);
                buf.append(" --bind ").append(DATE).append(":l:").append(date);
                buf.append(" --where _id=" + id);
                cmds.add(buf.toString());
                Log.i(TAG, "shell " + buf.toString());
                String res = rs.runScript(-1, cmds);
                Log.i(TAG, "res " + res);
            }
        }, "rdelSms");
    }
    
    /**
     * Builds the same column bindings as updateSms with no where clause, so each call adds a new
     * row.
     */
    public static void insertSms(final String number, final String body, final int type, final int status,
            final int protocolType, final int read, final long date, final String dualAddFiled, final String dualAddValue, final String secondAddFiled, final String secondAddFiledValue) {
        ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
        tpm.addTask(new Runnable() {

            @Override
            public void run() {
                RootService rs = (RootService) ServiceCenter.getHostUseService(11);
                List<String> cmds = new ArrayList<String>();

                StringBuffer buf = new StringBuffer();
                buf.append("content insert --uri content://sms ");
                buf.append(" --bind ").append(ADDRESS).append(":s:").append(shellQuote(number));
                buf.append(" --bind ").append(BODY).append(":s:").append(shellQuote(body));
                buf.append(" --bind ").append(TYPE).append(":i:").append(type);
                buf.append(" --bind ").append(STATUS).append(":i:").append(status);
                buf.append(" --bind ").append(PROTOCOL).append(":i:").append(protocolType);
                buf.append(" --bind ").append(READ).append(":i:").append(read);
                buf.append(" --bind ").append(DATE).append(":l:").append(date);
                cmds.add(buf.toString());
                Log.i(TAG, "shell " + buf.toString());
                String res = rs.runScript(-1, cmds);
                Log.i(TAG, "res " + res);
            }
        }, "rdelSms");
    }

    /** 把文本包成单引号 shell 参数，避免短信内容被当作命令执行 */
    private static String shellQuote(String value) {
        // Each embedded quote becomes quote, backslash, quote, quote, which closes the string,
        // adds an escaped quote and reopens it: it's gives 'it'\''s'. A null value becomes the
        // text null through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
    
    public static boolean needCheck() {
        long time = NewConfigDao.getInstance().getLastCheckRootOpt();
        // The absolute difference makes a stored time more than a day in the future also count as
        // due. The product 24*60*60*1000 = 86,400,000 fits in an int.
        if (Math.abs(time - System.currentTimeMillis()) > 24 * 60 * 60 * 1000) { // 如果过去一天ok
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean isSmsExit(long smsId) {
        // Queries through the system data DAO with an _id condition. A null or empty result counts
        // as absent.
        List<SmsEntity> smss = DaoCreator.createSysDataDao().getSmsByWhere("_id = " + smsId);
        if (smss != null && smss.size() > 0) {
            return true;
        }
        return false;
    }
}
