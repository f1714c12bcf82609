/*
 * Finds, checks and kills Android processes by name or pid, and switches manifest components on or
 * off. Name and pid lookups try three sources in turn: the ActivityManager running-process list,
 * the list from Encode.ps(null), and, only when ProductAdapter.isSingleProduct() is true, parsed
 * output of a shell ps. A failure in one stage falls through to the next. findAndKillMyZombieAsync
 * runs ps through the root service on a pool thread and kills other processes with the caller's
 * name. The kill and alive helpers treat a pid of zero or less as not found.
 */
package meri.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meri.service.ServiceCenter;
import com.tencent.server.base.BasePiApplication;
import com.tencent.tcuser.util.Encode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import meri.service.ThreadPoolManager;
import meri.service.permission.RootService;

import pelmelix.common.utils.Log;

public class ProcessUtil {
    private static final String TAG = "ProcessUtil";

    /**
     * 杀死进程
     *
     * @param processName
     */
    public static void killProcess(String processName) {
        // The lookup returns -1 for an empty or unknown name, so nothing is killed then.
        int pid = getPidByProcessName(processName);
        if (pid > 0)
            android.os.Process.killProcess(pid);
    }

    public static void killProcess(int pid) {
        android.os.Process.killProcess(pid);
    }

    public static boolean isProcessAlive(String processName) {
        int pid = getPidByProcessName(processName);
        Log.i(TAG, "sIsBackEngineReady, isProcessAlive processName: " + processName + ", pid: " + pid);
        // Alive means some lookup stage produced a positive pid.
        if (pid > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据进程名获取进程id
     */
    public static int getPidByProcessName(String processName) {
        // Null or empty names return -1 before any lookup.
        if (TextUtils.isEmpty(processName))
            return -1;

        // 先用ActivityManager取
        try {
            if (null != BasePiApplication.getAppContext()) {
                ActivityManager am = (ActivityManager) BasePiApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (null != am) {
                    List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
                    if (null != infoList) {
                        for (ActivityManager.RunningAppProcessInfo info : infoList) {
                            // Names match ignoring case, entries without a name are skipped, and
                            // the first match wins.
                            if (null != info.processName && info.processName.equalsIgnoreCase(processName)) {
                                return info.pid;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }

        // 再用ps命令
        try {
            // Errors in the ActivityManager stage are swallowed so this fallback still runs; names
            // from Encode.ps(null) also match ignoring case.
            Log.i(TAG, "try Encode.ps");
            List<Encode.ProcessInfo> psinfos = Encode.ps(null);
            for (Encode.ProcessInfo info : psinfos) {
                if (processName.equalsIgnoreCase(info.name) == true) {
                    return info.pid;
                }
            }
        } catch (Throwable e) {
        }

        // A miss in both earlier stages returns -1 unless the shell ps fallback is enabled.
        if (ProductAdapter.isSingleProduct())
            return getPidByPs(processName);
        else
            return -1;
    }

    /**
     * 根据进程id获取进程名
     */
    public static String getProcessNameByPid(int pid) {
        // 先用ActivityManager取
        try {
            // Same three-stage order as getPidByProcessName, matching on pid and returning null
            // when nothing is found.
            if (null != BasePiApplication.getAppContext()) {
                ActivityManager am = (ActivityManager) BasePiApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (null != am) {
                    List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
                    if (null != infoList) {
                        for (ActivityManager.RunningAppProcessInfo info : infoList) {
                            if (info.pid == pid) {
                                return info.processName;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }

        // 再用ps命令
        try {
            Log.i(TAG, "try Encode.ps");
            List<Encode.ProcessInfo> psinfos = Encode.ps(null);
            for (Encode.ProcessInfo info : psinfos) {
                if (info.pid == pid) {
                    return info.name;
                }
            }
        } catch (Throwable e) {
        }

        if (ProductAdapter.isSingleProduct())
            return getProcessNameByPs(pid);
        else
            return null;
    }

    /**
     * 打开 AndroidManifest 文件中的声明的组件
     *
     * @param cls
     */
    public static void setComponentDefault(Context context, Class<?> cls) {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context.getPackageName(), cls.getName());
        int state = pm.getComponentEnabledSetting(cn);
        // The setting is written only when it differs; DONT_KILL_APP keeps the app running, and
        // DEFAULT restores the enabled value the manifest declares.
        if (state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * 关闭 AndroidManifest 文件中的声明的组件
     *
     * @param cls
     */
    public static void setComponentDisabled(Context context, Class<?> cls) {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context.getPackageName(), cls.getName());
        int state = pm.getComponentEnabledSetting(cn);
        // Same check-then-write as setComponentDefault, targeting the disabled state.
        if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public static void findAndKillMyZombieAsync(final int myPid, final String myPname) {
        // A non-positive pid or null name returns without queuing anything.
        if (myPid <= 0 || myPname == null)
            return;

        // 4: 线程池服务
        ThreadPoolManager threadPool = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
        // All work runs on the pool thread, and any exception inside ends the task silently.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // 11: root服务
                    RootService rs = (RootService) ServiceCenter.getHostUseService(11);
                    String ps = rs.runScript(-1, "ps");
                    String[] infos = null;
                    // A null script result leaves infos null, and the task then does nothing.
                    if (ps != null) {
                        infos = ps.split("\n");
                    }

                    if (null != infos) {
                        int pidIndex = -1;
                        int pnameIndex = -1;
                        boolean firstLine = true;
                        for (String info : infos) {
                            try {
                                // Splitting on single spaces and dropping empty pieces makes a
                                // token's index in trueStrs its column number, however many spaces
                                // separate the columns.
                                String[] subStrs = info.split(" ");
                                if (subStrs == null || subStrs.length <= 0) {
                                    continue;
                                }
                                ArrayList<String> trueStrs = new ArrayList<String>();
                                for (String str : subStrs) {
                                    if (str != null && str.length() > 0) {
                                        if (firstLine) {
                                            // The first line is read as the header: its PID and
                                            // NAME tokens, matched ignoring case, give the column
                                            // indexes.
                                            if (str.equalsIgnoreCase("pid")) {
                                                pidIndex = trueStrs.size();
                                            } else if (str.equalsIgnoreCase("name")) {
                                                pnameIndex = trueStrs.size();
                                            }
                                        }
                                        trueStrs.add(str);
                                    }
                                }
                                if (firstLine) {
                                    firstLine = false;
                                    // pid下标默认为1
                                    if (pidIndex == -1) {
                                        pidIndex = 1;
                                    }
                                    // name下标默认为7
                                    if (pnameIndex == -1) {
                                        pnameIndex = 7;
                                    }
                                    continue;
                                }
                                if (trueStrs.size() > 0) {
                                    int pid = Integer.valueOf(trueStrs.get(pidIndex));
                                    // The name comes from one column past the NAME index: with the
                                    // default 7 it reads index 8, where the name sits in a
                                    // nine-field row like the one shown in getPidByPs.
                                    String pname = trueStrs.get(pnameIndex + 1);
                                    // Only rows with the caller's name, ignoring case, and a
                                    // different pid are killed, so the calling process is spared;
                                    // a row that fails to parse or is too short throws inside the
                                    // per-line try and is skipped.
                                    if (myPname.equalsIgnoreCase(pname) && pid != myPid) {
                                        ProcessUtil.killProcess(pid);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }
        };
        // Returns as soon as the task is queued under this name.
        threadPool.addTask(task, "findAndKillMyZombie");
    }

    /**
     * 通过ps命令来获取PID
     *
     * @param paramPackageName 进程名
     * @return PID
     */
    public static int getPidByPs(String paramPackageName) {
        Log.v(TAG, "getPidByPs");
        InputStreamReader localInputStreamReader = null;
        BufferedReader localBufferedReader = null;

        // -1 is returned for an empty name, when no row matches, or on any error.
        int result = -1;
        if (TextUtils.isEmpty(paramPackageName))
            return result;
        try {
            Process localProcess = Runtime.getRuntime().exec("ps");
            localInputStreamReader = new InputStreamReader(localProcess.getInputStream());
            localBufferedReader = new BufferedReader(localInputStreamReader);
            String str = "";
            String[] arrayOfString = null;
            // Reading stops at end of output or at the first empty line.
            while (!TextUtils.isEmpty((str = localBufferedReader.readLine()))) {
                arrayOfString = str.split("[\\s]+");

                // u0_a487 10876 8504 620616 23240 ffffffff b6f05a3b S meri.pandora
                if (arrayOfString.length == 9 && arrayOfString[8].equals(paramPackageName)) {
                    result = Integer.parseInt(arrayOfString[1]);
                    break;
                }
            }
            // The ps process is destroyed and awaited once a match is found or the output ends.
            localProcess.destroy();
            localProcess.waitFor();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed here whatever happened above.
            try {
                if (null != localInputStreamReader)
                    localInputStreamReader.close();
                if (null != localBufferedReader)
                    localBufferedReader.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 通过ps命令来获取进程名
     *
     * @param pid 进程id
     * @return 进程名
     */
    public static String getProcessNameByPs(int pid) {
        Log.v(TAG, "getProcessNameByPs");

        // Negative pids return null without running ps.
        if (pid < 0)
            return null;

        String processName = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            Process progres = Runtime.getRuntime().exec("ps");
            isr = new InputStreamReader(progres.getInputStream());
            br = new BufferedReader(isr);
            String str = "";
            String[] arrayOfString = null;
            while (!TextUtils.isEmpty((str = br.readLine()))) {
                arrayOfString = str.split("[\\s]+");

                // u0_a487 10876 8504 620616 23240 ffffffff b6f05a3b S meri.pandora
                if (arrayOfString.length == 9) {
                    int curPid = Integer.parseInt(arrayOfString[1]);
                    if (curPid == pid) {
                        processName = arrayOfString[8];
                        break;
                    }
                }
            }
            progres.destroy();
            progres.waitFor();
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            try {
                if (null != isr) {
                    isr.close();
                }
                if (null != br) {
                    br.close();
                }
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        return processName;
    }
}
