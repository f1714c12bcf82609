/*
 * Coordinates the profile services in processes whose runtype is not 0. At construction it queues
 * registration of four services, then schedules a delayed full check for each service whose upload
 * switch is open. A full check uploads its diffs with way 2 and then starts change monitoring if
 * it is not already running. Monitored changes are merged per service ID into the shared changes
 * map under the class lock. A MSG_ON_CHANGE message empties that map and uploads each batch with
 * way 1. Each successful upload result is fed back to its service through UpdateImage.
 */
package meri.profile.service;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.sharknet.ProfileSharePref;
import com.tencent.qqpimsecure.sharknet.ProfileTool;
import com.tencent.qqpimsecure.sharknet.ProfileUploadCallback;
import com.tencent.server.base.BasePiApplication;

import java.util.ArrayList;

import meri.profile.service.configfile.ConfigFileProfileService;
import meri.profile.service.kvprofile.KeyValueProfileService;
import meri.profile.service.pluginprofile.PluginProfileService;
import meri.profile.service.softlistprofile.SoftListProfileService;
import meri.service.ThreadPoolManager;
import meri.util.BaseHandler;

import pelmelix.common.utils.Log;

public class ProfileServiceManager {

    /**
     * Also serves as the name passed when asking for both handlers' loopers.
     */
    public final static String TAG = "ProfileServiceManager";
    private static ProfileServiceManager instance = null;
    /**
     * 这个锁仅用于创建实例时同步使用， 任何地方不能使用它来做任何其他用途
     */
    private static byte[] lock = new byte[0];

    /**
     * Keyed by each service's own getProfileServiceID(); filled by MSG_ADD_PROFILE_SERVICE.
     */
    private SparseArray<IProfileService> services = new SparseArray<IProfileService>();

    //某项数据改变， 把同一时间段内的由不同模块监控到的改变进行汇总上报
    SparseArray<OnChangeTask> changes = new SparseArray<OnChangeTask>();

    Handler handler = null;

    /**
     * Its message `what` is a service ID rather than a command code.
     */
    Handler fullCheckHandler = null;

    private static final int MSG_ON_CHANGE = 1;
    private static final int MSG_ADD_PROFILE_SERVICE = 2;
    private static final int MSG_LOG_ALL = 3;
    private static final int MSG_MONITOR_CHANGE = 4;

    private boolean isInited = false;


    /**
     * Double-checked creation; the first call runs the constructor, which throws when the process
     * runtype is 0.
     */
    public static ProfileServiceManager getSingleton() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ProfileServiceManager();
                }
            }
        }
        return instance;
    }

    private ProfileServiceManager() {
        if (BasePiApplication.getCurrentProcessRuntype() == 0) {
            throw new RuntimeException("ProfileServiceManager can't use on fore");
        }

        ThreadPoolManager tpm = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
        // A full check runs for the service whose ID arrives as msg.what.
        fullCheckHandler = new BaseHandler(tpm.getHandlerThreadLooper(TAG)) {
            @Override
            public void handleMessage(Message msg) {
                int id = msg.what;
                // Drops other pending full checks for the same ID, so several scheduled checks
                // collapse into this one run.
                fullCheckHandler.removeMessages(id);
                final IProfileService ps = services.get(id);

                // The switch is checked again when the message runs, because it may have closed
                // after the check was scheduled.
                if (ps == null || !ProfileSharePref.getSingleton().isProfileUploadOpened(id))
                    return;

                fullCheck(ps, new IProfileService.OnProfileChangeCallback() {
                    @Override
                    public void onChange(ArrayList<IProfileService.DiffProfile> change) {

                        // fullCheck may report later, so the switch is tested once more before
                        // anything is uploaded.
                        if(!ProfileSharePref.getSingleton().isProfileUploadOpened(ps.getProfileServiceID()))
                        {
                            Log.i(TAG, "MonitorChangeSync|onChange|stopReport!");
                            return;
                        }

                        if (change != null && change.size() > 0) {
                            // Full-check diffs are uploaded with way 2; monitored changes use way
                            // 1.
                            ps.profileUpload(change, 2);
                        }
                        // Monitoring starts only after the first completed full check. The
                        // isMonitoringChange guard stops a second callback from being registered.
                        if (!ps.isMonitoringChange()) {
                            MonitorChangeSync(ps);
                        }
                    }
                });//fullcheck
            }//handleMessage
        };

        handler = new BaseHandler(tpm.getHandlerThreadLooper(TAG)) {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_MONITOR_CHANGE: {
                        // The ID comes from MonitorChange. If no service is registered under it,
                        // ps is null and MonitorChangeSync simply returns.
                        int id = (Integer) msg.obj;
                        IProfileService ps = services.get(id);
                        MonitorChangeSync(ps);
                        break;
                    }

                    case MSG_ADD_PROFILE_SERVICE: {
                        Object o = msg.obj;

                        // The instanceof test already rejects null.
                        if (o == null || !(o instanceof IProfileService)) {
                            return;
                        }
                        final IProfileService ps = (IProfileService) o;
                        // Removing first makes a re-added service replace the old entry under the
                        // same ID.
                        services.remove(ps.getProfileServiceID());
                        services.append(ps.getProfileServiceID(), ps);
                        // On ret 0 the returned structs are turned into diffs carrying the action
                        // ID and applied to the service's image. For action 0 (EPAID_AddAll) the
                        // quantity is recorded too. Any other ret leaves the image unchanged.
                        ps.registerCallback(new ProfileUploadCallback() {
                            @Override
                            public void onFinish(int profileActionID, ArrayList<JceStruct> profileResult, int ret,int quantity) {
                                if (ret == 0) {
                                    //更新服务端得到的影子
                                    ps.UpdateImage(toDiffArr(profileActionID,profileResult));
                                    if(profileActionID == 0)
                                    {
                                        ps.updateFullUploadQuantity(quantity);
                                    }
                                }
                            }
                        });
                        break;
                    }

                    case MSG_ON_CHANGE: {

                        Log.i(TAG, "MSG_ON_CHANGE");
                        SparseArray<OnChangeTask> tasks = null;
                        // The map is copied and cleared while the lock is held, and the uploads
                        // run after it is released. Monitor callbacks can keep adding changes
                        // during uploads, and each batch is uploaded only once.
                        synchronized (ProfileServiceManager.class) {
                            //类型安全的变长数组
                            int size = changes.size();
                            if (size <= 0) {
                                Log.i(TAG, "MSG_ON_CHANGE|changes.size() <= 0");
                                return;
                            }

                            tasks = new SparseArray<OnChangeTask>(size);

                            for (int i = 0; i < size; i++) {
                                tasks.put(changes.keyAt(i), changes.get(changes.keyAt(i)));
                            }

                            changes.clear();

                        }

                        if (tasks == null || tasks.size() <= 0) {
                            Log.i(TAG, "MSG_ON_CHANGE|tasks == null || tasks.size() <= 0");
                            return;
                        }

                        int size = tasks.size();
                        for (int i = 0; i < size; i++) {
                            OnChangeTask t = tasks.valueAt(i);
                            // Tasks with no service or no diffs are skipped without uploading.
                            if (t != null && t.ps != null && t.change != null && t.change.size() > 0) {
                                t.ps.profileUpload(t.change, 1);
                            }
                        }
                        break;
                    }

                    default:
                        break;

                }//switch
            }//handleMessage
        };

        initService();
    }

    private void initService()//init目前就只在ProfileServiceManager构造函数中调用， 所以同步关系暂不考虑
    {
        if (isInited)
            return;

        isInited = true;

        // Registration messages are queued on handler. The full checks below go to
        // fullCheckHandler after fixed delays.
        addAllProfileService();




        ConfigFileProfileService.getInstance().addConfigFileObserver();

        // Staggered starts: ID 4 after 5000 ms, 6 after 20 s, 2 after 30 s and 5 after 90 s. The
        // IDs match the keys in getAllProfileServices.
        fullCheckAndMonitorChange(4, 5000);

        fullCheckAndMonitorChange(6, 20 * 1000);

        fullCheckAndMonitorChange(2, 30 * 1000);

        fullCheckAndMonitorChange(5, 90 * 1000);
    }

    public void log(int proServID) {
        Message.obtain(handler, MSG_LOG_ALL, proServID).sendToTarget();
    }

    /**
     * Returns without doing anything until the constructor has built handler. Calling it again
     * re-registers every service, which replaces each entry and registers a fresh upload callback.
     */
    public void addAllProfileService() {
        if (null == handler)
            return;
        SparseArray<IProfileService> all = getAllProfileServices();

        int size = all.size();
        for (int i = 0; i < size; i++) {
            Message.obtain(handler, MSG_ADD_PROFILE_SERVICE, all.valueAt(i)).sendToTarget();
        }
    }

    /**
     * 获取所有PS
     */
    public SparseArray<IProfileService> getAllProfileServices() {
        // A new map is built on every call; its keys are the IDs used by the schedule in
        // initService.
        SparseArray<IProfileService> all = new SparseArray<IProfileService>();
        all.put(4, KeyValueProfileService.getSingleton());
        all.put(6, PluginProfileService.getInstance());
        all.put(2, SoftListProfileService.getInstance());
        all.put(5, ConfigFileProfileService.getInstance());
        return all;
    }


    /*
    fullCheckAndMonitorChange只负责跑fullCheck和启动监控但不负责实际上报
    fullCheck跑完会检查是否已经开始监控， 如果没有监控会自动尝试启动。 所以fullCheckAndMonitorChange可以放心执行fullCheck,
    而大多数时候fullCheckAndMonitorChange不产生实际的效果， fullCheck发现没有改动不上报
     */
    public void fullCheckAndMonitorChange(int proServID, long delayTime) {
        // Nothing is scheduled while the upload switch for this ID is closed.
        if (ProfileSharePref.getSingleton().isProfileUploadOpened(proServID)) {
            fullCheckHandler.sendMessageDelayed(fullCheckHandler.obtainMessage(proServID), delayTime);
        }
    }


    /**
     * Registration happens on handler's thread, after any add messages queued before it.
     */
    public void MonitorChange(int proServID) {
        Message.obtain(handler, MSG_MONITOR_CHANGE, proServID).sendToTarget();
    }
    /**
     * Each call registers a new callback with the service.
     */
    private void MonitorChangeSync(IProfileService ps) {

        if(ps == null)
            return;


        final IProfileService fps = ps;
        ps.monitorChange(new IProfileService.OnProfileChangeCallback() {


            @Override
            public void onChange(ArrayList<IProfileService.DiffProfile> change) {
                Log.i(TAG, "MonitorChangeSync|onChange");
                if(!ProfileSharePref.getSingleton().isProfileUploadOpened(fps.getProfileServiceID()))
                {
                    Log.i(TAG,"MonitorChangeSync|onChange|stopReport!");
                    return;
                }

                if (change != null && change.size() > 0) {
                    //onChange务求快速返回
                    handler.removeMessages(MSG_ON_CHANGE);

                    synchronized (ProfileServiceManager.class) {
                        OnChangeTask task = changes.get(fps.getProfileServiceID());
                        if (task == null) {
                            Log.i(TAG, "MonitorChangeSync|onChange|task == null");
                            task = new OnChangeTask();
                            task.ps = fps;
                            changes.put(fps.getProfileServiceID(), task);
                        }
                        if (task.change != null) {
                            // Appends to a batch that has not been uploaded yet.
                            task.change.addAll(change);
                        } else {
                            // A copy of the first list is kept and later lists are appended to it;
                            // the service may clear the list it passed once onChange returns.
                            task.change = new ArrayList<IProfileService.DiffProfile>(change);
                        }
                    }

                    Log.i(TAG, "sendEmptyMessage(MSG_ON_CHANGE)");
                    handler.sendEmptyMessage(MSG_ON_CHANGE);
                } else {
                    Log.i(TAG, "MonitorChangeSync|onChange|change == null || change.size() <= 0");
                }
            }
        });//OnProfileChangeCallback();

    }


    private void fullCheck(IProfileService ps, IProfileService.OnProfileChangeCallback cb) {
        // When the switch is closed, cb is never called, so monitoring is not started through this
        // path either.
        if (ps == null || !ProfileSharePref.getSingleton().isProfileUploadOpened(ps.getProfileServiceID())) {
            return;
        }


        ProfileTool.f(TAG ,"MSG_FULL_CHECK id : "+ps.getProfileServiceID());
        ps.fullCheck(cb);
    }

    /**
     * Null or empty input gives an empty list, and null entries are skipped. For example, action 1
     * with [a, null, b] gives two diffs, both with action 1.
     */
    protected ArrayList<IProfileService.DiffProfile> toDiffArr(int profileActionID,ArrayList<JceStruct> jces) {
        ArrayList<IProfileService.DiffProfile> ret = new ArrayList<IProfileService.DiffProfile>();
        if (jces != null && jces.size() != 0) {
            for (JceStruct j : jces) {
                if (j == null)
                    continue;
                IProfileService.DiffProfile d = new IProfileService.DiffProfile();
                d.diffjce = j;
                d.action = profileActionID;
                ret.add(d);
            }
            return ret;
        }

        return ret;

    }
}
