/*
 * Builds plugin profiles from the live plugin registry (NewPiInfoDB, plus a per-plugin reason from
 * host service 24) and reports how they differ from the image kept by PluginProfileDB. fullCheck
 * compares the whole live set with the image and hands AddAll or Add/Modify/Delete diffs to a
 * callback. The message receiver builds incremental Add/Modify diffs when plugin state messages
 * arrive and routes them through NotifyChange, which queues them until monitorChange supplies a
 * callback. profileUpload sends diffs grouped by action through ProfileUpload under service ID 6.
 * Within this class, the image is written only by UpdateImage.
 */
package meri.profile.service.pluginprofile;

import Protocol.MProfileServer.PlugProfile;

import android.content.Intent;
import android.util.SparseArray;

import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.sharknet.ProfileSharePref;
import com.tencent.qqpimsecure.sharknet.ProfileUpload;
import com.tencent.qqpimsecure.sharknet.ProfileUploadCallback;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.NewPiInfoDB;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

import meri.pluginsdk.IPiInfo;
import meri.profile.service.IProfileService;
import meri.service.MessageService;
import meri.service.optimus.OptimusPrimeService;

import pelmelix.common.CallerIdent;
import pelmelix.common.utils.Log;

public class PluginProfileService implements IProfileService {
    public static final String TAG = "pluginProfileService";

    private static PluginProfileService instance = null;

    private PluginProfileService() {
    }

    /**
     * Lazily created singleton.
     */
    public static PluginProfileService getInstance() {
        if (instance == null) {
            synchronized (PluginProfileService.class) {
                if (instance == null) {
                    instance = new PluginProfileService();
                }
            }
        }
        return instance;
    }

    /**
     * Registers a full-upload provider under service ID 6. Its onFullUpload returns the current
     * live profiles (null when no plugins exist), and the quantity passed is the one last saved in
     * PluginprofileSharePref.
     */
    @Override
    public void registerCallback(ProfileUploadCallback cb) {
        int quantity = PluginprofileSharePref.getSingleton().getFullUploadQuantity();
        Log.d(TAG, "fullUploadQuantity : " + quantity);
        ProfileUpload.getSingleton().registerProfileFullUpload(CallerIdent.getIdent(1, 0L),
                6, new ProfileFullUploadCallBack() {

                    @Override
                    public ArrayList<JceStruct> onFullUpload() {
                        return getAllPluginProfile();
                    }
                }, cb,
                quantity);
    }

    @Override
    public void updateFullUploadQuantity(int quantity) {
        PluginprofileSharePref.getSingleton().updateFullUploadQuantity(quantity);
    }

    /**
     * Computes the diff between live plugins and the stored image and always ends by calling
     * cb.onChange, possibly with an empty list. It reads the image but never writes it.
     */
    @Override
    public void fullCheck(OnProfileChangeCallback cb) {
        // Clears this service's exception flag before the comparison.
        if (ProfileSharePref.getSingleton().isProfileException(getProfileServiceID())) {
            ProfileSharePref.getSingleton().setProfileException(getProfileServiceID(), false);
        }

        ArrayList<DiffProfile> allChange = new ArrayList<IProfileService.DiffProfile>();
        ArrayList<PlugProfile> PlugProfileImage = PluginProfileDB.getSingleton().getAllImage();
        ArrayList<JceStruct> realPlugProfiles = getAllPluginProfile();

        // With no live plugins, cb receives an empty list, so image rows are not reported as
        // deleted in this case.
        if (null == realPlugProfiles || realPlugProfiles.size() == 0) {
            // 全部卸载
            // 不处理
            cb.onChange(allChange);
            return;
        }

        // With an empty image, every live profile is reported as EPAID_AddAll. Passed to
        // UpdateImage, that clears the table and then inserts each profile.
        if (null == PlugProfileImage || PlugProfileImage.size() == 0) {
            // 第一个报告
            // 把所有都发送上去
            Log.i(TAG, "fullCheck|AllReport size:" + realPlugProfiles.size());
            add2DiffProfile(allChange, realPlugProfiles, EPAID_AddAll);
            cb.onChange(allChange);
            return;
        }

        LinkedList<JceStruct> modifyList = new LinkedList<JceStruct>();
        LinkedList<JceStruct> deleteList = new LinkedList<JceStruct>();

        // Example: the image holds IDs 1 and 2, and the live set holds 1 with a new version plus
        // 3. The result is Modify [1], Delete [2] and Add [3].
        for (PlugProfile imageProfile : PlugProfileImage) {
            if (null == imageProfile) {
                continue;
            }
            PlugProfile isRemove = null;
            for (JceStruct struct : realPlugProfiles) {
                PlugProfile realProfile = (PlugProfile) struct;

                // Profiles match by plugID. The loop breaks only when the matched profile differs;
                // for an equal match, scanning continues through the rest of the live list.
                if (realProfile.plugID == imageProfile.plugID) {
                    isRemove = realProfile;
                    if (!equals(realProfile, imageProfile)) {
                        modifyList.add(realProfile);
                        Log.i(TAG, "fullCheck|modify|oldProfile:" + "|plugID|" + imageProfile.plugID
                                + "|version|" + imageProfile.version
                                + "|pkgMd5|" + imageProfile.pkgMd5
                                + "|installState|" + imageProfile.installState
                                + "|reason|" + imageProfile.reasonOfCloseOpen
                        );
                        Log.i(TAG, "fullCheck|modify|newProfile:" + "|plugID|" + realProfile.plugID
                                + "|version|" + realProfile.version
                                + "|pkgMd5|" + realProfile.pkgMd5
                                + "|installState|" + realProfile.installState
                                + "|reason|" + realProfile.reasonOfCloseOpen
                        );
                        break;
                    }
                }
            }
            // An image row with no live match is reported as a delete, with updateTime zeroed.
            if (isRemove == null) {
                // 卸载了，要上报。
                imageProfile.updateTime = 0;
                deleteList.add(imageProfile);
            } else {
                // Removing each matched profile leaves only unmatched live profiles in
                // realPlugProfiles, and these become the Add entries. The list is freshly built by
                // getAllPluginProfile, so the removal affects nothing else.
                boolean flag = realPlugProfiles.remove(isRemove);
                Log.i(TAG, "fullCheck|plugID|" + isRemove.plugID + "|remove rst:" + flag);
            }
        }

        // Diffs are appended in the order Modify, Delete, Add.
        add2DiffProfile(allChange, modifyList, EPAID_Modify);
        add2DiffProfile(allChange, deleteList, EPAID_Delete);
        add2DiffProfile(allChange, realPlugProfiles, EPAID_Add);
        Log.i(TAG, "fullCheck|modifyList size:" + modifyList.size());
        Log.i(TAG, "fullCheck|deleteList size:" + deleteList.size());
        Log.i(TAG, "fullCheck|addList size:" + realPlugProfiles.size());
        cb.onChange(allChange);
    }

    /**
     * Stays null until monitorChange runs. While it is null, NotifyChange caches changes instead
     * of delivering them.
     */
    private OnProfileChangeCallback mProfileChangeCallback = null;
    /**
     * Guarded by locking on the list itself whenever it is filled or drained.
     */
    private ArrayList<DiffProfile> cacheChanges = new ArrayList<DiffProfile>();

    @Override
    public void monitorChange(OnProfileChangeCallback cb) {
        Log.i(TAG, "monitorChange :  cb == null? " + (cb == null) + "processType : "
                + BasePiApplication.getCurrentProcessRuntype());
        regPluginStateChangeMsg();

        mProfileChangeCallback = cb;
        synchronized (cacheChanges) {
            if (cacheChanges.size() > 0) {
                mProfileChangeCallback.onChange(cacheChanges);
                cacheChanges.clear();
            }
        }
    }

    @Override
    public boolean isMonitoringChange() {
        Log.i(TAG, "isMonitoringChange : ");

        return mProfileChangeCallback != null;
    }

    @Override
    public boolean UpdateImage(ArrayList<DiffProfile> diff) {
        boolean ret = PluginProfileDB.getSingleton().applyBatchOperation(diff);
        Log.i(TAG, "UpdateImage : " + ret);
        return ret;
    }

    @Override
    public void profileUpload(ArrayList<DiffProfile> diff, int source) {
        Log.i(TAG, "profileUpload");
        if (null == diff || diff.size() == 0) {
            return;
        }

        ArrayList<JceStruct> modifyList = null;
        ArrayList<JceStruct> deleteList = null;
        ArrayList<JceStruct> addList = null;
        ArrayList<JceStruct> allList = null;
        for (DiffProfile pd : diff) {
            if (null == pd || null == pd.diffjce) {
                continue;
            }

            switch (pd.action) {

                case IProfileService.EPAID_AddAll:
                    if (null == allList) {
                        allList = new ArrayList<JceStruct>();
                    }
                    allList.add(pd.diffjce);
                    break;
                case IProfileService.EPAID_Modify:
                    if (null == modifyList) {
                        modifyList = new ArrayList<JceStruct>();
                    }
                    modifyList.add(pd.diffjce);
                    break;
                case IProfileService.EPAID_Delete:
                    if (null == deleteList) {
                        deleteList = new ArrayList<JceStruct>();
                    }
                    deleteList.add(pd.diffjce);
                    break;
                case IProfileService.EPAID_Add:
                    if (null == addList) {
                        addList = new ArrayList<JceStruct>();
                    }
                    addList.add(pd.diffjce);
                    break;
                default:
                    break;
            }
        }

        if (null != allList && allList.size() > 0) {
            ProfileUpload.getSingleton().profileUpload(CallerIdent.getIdent(1, 0L),
                    6, EPAID_AddAll, allList, source);
            printList(allList, EPAID_AddAll);
        }
        if (null != modifyList && modifyList.size() > 0) {
            ProfileUpload.getSingleton().profileUpload(CallerIdent.getIdent(1, 0L),
                    6, EPAID_Modify, modifyList, source);
            printList(modifyList, EPAID_Modify);
        }
        if (null != deleteList && deleteList.size() > 0) {
            ProfileUpload.getSingleton().profileUpload(CallerIdent.getIdent(1, 0L),
                    6, EPAID_Delete, deleteList, source);
            printList(deleteList, EPAID_Delete);
        }
        if (null != addList && addList.size() > 0) {
            ProfileUpload.getSingleton().profileUpload(CallerIdent.getIdent(1, 0L),
                    6, EPAID_Add, addList, source);
            printList(addList, EPAID_Add);
        }
    }

    @Override
    public int getProfileServiceID() {
        return 6;
    }

    @Override
    public void logAll() {
        Log.i(TAG, "logAll");
        printList(getAllPluginProfile(), 5);
    }

    /**
     * Returns null, not an empty list, when the registry has no plugins. Otherwise it returns one
     * profile per registry entry, in SparseArray index order.
     */
    private ArrayList<JceStruct> getAllPluginProfile() {
        SparseArray<IPiInfo> allPiInfos = NewPiInfoDB.getInstance().getAllPiInfo();

        if (null == allPiInfos || allPiInfos.size() == 0) {
            return null;
        }

        ArrayList<JceStruct> realPlugProfiles = new ArrayList<JceStruct>(allPiInfos.size());
        for (int index = 0; index < allPiInfos.size(); index++) {
            IPiInfo piInfo = allPiInfos.valueAt(index);
            PlugProfile plugProfile = createPlugProfile(piInfo);
            realPlugProfiles.add(plugProfile);
        }
        return realPlugProfiles;
    }

    /**
     * Copies id, version, package MD5 and install state from the registry entry, and takes the
     * close/open reason from host service 24. hostID and updateTime are not set here; the message
     * receiver sets updateTime itself.
     */
    private PlugProfile createPlugProfile(IPiInfo piInfo) {
        if (null == piInfo) {
            return null;
        }

        PlugProfile plug = new PlugProfile();
        plug.plugID = piInfo.id;
        plug.version = piInfo.version;
        plug.pkgMd5 = piInfo.pkgMd5;
        plug.installState = piInfo.installState;

        OptimusPrimeService optimusService = (OptimusPrimeService) ServiceCenter
                .getHostUseService(24);
        plug.reasonOfCloseOpen = optimusService.getPluginOperationReason(plug.plugID);
        return plug;
    }

    private DiffProfile createDiffProfile(PlugProfile plug, int action) {
        DiffProfile diffProfile = new DiffProfile();
        diffProfile.action = action;
        diffProfile.diffjce = plug;
        return diffProfile;
    }

    /**
     * Compares plugID, version, pkgMd5, installState and reasonOfCloseOpen. pkgMd5 counts as equal
     * when both values are null or both strings are equal. hostID and updateTime are ignored, so a
     * change to only those fields never produces a Modify in fullCheck.
     */
    private boolean equals(PlugProfile plugs_plugin_profile, PlugProfile db_plugin_profile) {
        if (plugs_plugin_profile == null || db_plugin_profile == null) {
            if (plugs_plugin_profile == null && db_plugin_profile == null) {
                return true;
            } else {
                return false;
            }
        }
        if (plugs_plugin_profile.plugID != db_plugin_profile.plugID) {
            return false;
        }

        if (plugs_plugin_profile.version != db_plugin_profile.version) {
            return false;
        }

        if (plugs_plugin_profile.pkgMd5 != null && db_plugin_profile.pkgMd5 != null) {
            if (!plugs_plugin_profile.pkgMd5.equals(db_plugin_profile.pkgMd5)) {
                return false;
            }
        } else {
            if (plugs_plugin_profile.pkgMd5 != db_plugin_profile.pkgMd5) {
                return false;
            }
        }

        if (plugs_plugin_profile.installState != db_plugin_profile.installState) {
            return false;
        }

        if (plugs_plugin_profile.reasonOfCloseOpen != db_plugin_profile.reasonOfCloseOpen) {
            return false;
        }
        return true;
    }

    /**
     * Wraps each non-null PlugProfile in a DiffProfile with actionID and appends it to
     * diffProfiles. Other entries are dropped.
     */
    private void add2DiffProfile(ArrayList<DiffProfile> diffProfiles, Collection<JceStruct> list,
            int actionID) {
        for (JceStruct jce : list) {
            if (null != jce && jce instanceof PlugProfile) {
                DiffProfile diff = new DiffProfile();
                diff.action = actionID;
                diff.diffjce = jce;
                diffProfiles.add(diff);
            }
        }
    }

    private void printList(ArrayList<JceStruct> diff, int action) {
    }


    /**
     * Only processes whose run type is 1 register. Elsewhere, no receiver is registered and no
     * incremental changes are reported.
     */
    public void regPluginStateChangeMsg() {
        if (BasePiApplication.getCurrentProcessRuntype() != 1) {
            // 外部进程不处理
            return;
        }

        MessageService ms = (MessageService) ServiceCenter
                .getHostUseService(8);
        ms.regMeriMsg(1003,
                mPluginStateChangeReceiver);
        ms.regMeriMsg(1004,
                mPluginStateChangeReceiver);
        ms.regMeriMsg(1002,
                mPluginStateChangeReceiver);
    }

    /**
     * Turns the plugin IDs carried in the "pidlt" extra into Add or Modify diffs and passes them
     * to NotifyChange.
     */
    MessageService.IMessageReceiver mPluginStateChangeReceiver = new MessageService.IMessageReceiver() {
        @Override
        public void onReceive(int msgID, Intent intent) {
            switch (msgID) {
                case 1002:
                case 1003:
                case 1004: {
                    Log.d(TAG, "onReceive : " + msgID);
                    ArrayList<Integer> changed = intent
                            .getIntegerArrayListExtra("pidlt");
                    // Nothing is notified when the message carries no IDs.
                    if (null == changed || changed.size() == 0) {
                        return;
                    }

                    ArrayList<DiffProfile> allChanged = new ArrayList<DiffProfile>(changed.size());
                    NewPiInfoDB piConfigDao = NewPiInfoDB.getInstance();
                    for (int pluginId : changed) {
                        // IDs missing from the registry are skipped, so this receiver never emits
                        // a Delete.
                        IPiInfo changedPiInfo = piConfigDao.getPiInfoById(pluginId);
                        if (null == changedPiInfo) {
                            continue;
                        }

                        PlugProfile newProfile = createPlugProfile(changedPiInfo);
                        // Converts milliseconds to seconds by integer division. For example, 5,123
                        // ms becomes 5.
                        newProfile.updateTime = System.currentTimeMillis() / 1000;
                        PlugProfile oldProfile = PluginProfileDB.getSingleton().get(pluginId);
                        // Modify when the image already has a row for this plugin, otherwise Add.
                        int action = EPAID_Modify;
                        if (null == oldProfile) {
                            action = EPAID_Add;
                        }
                        Log.d(TAG, "onReceive|pluginId:" + pluginId + " |action:" + action);
                        DiffProfile diff = createDiffProfile(newProfile, action);
                        allChanged.add(diff);
                    }

                    // Called even when every ID was skipped, in which case the list passed is
                    // empty.
                    PluginProfileService.this.NotifyChange(allChanged);
                }
                    break;
            }
        }
    };

    /**
     * Delivers the changes directly when a callback exists. Otherwise it appends them to
     * cacheChanges for monitorChange to flush later.
     */
    private void NotifyChange(ArrayList<DiffProfile> changes) {
        if (mProfileChangeCallback == null) {
            synchronized (cacheChanges) {
                cacheChanges.addAll(changes);
            }
        } else {
            mProfileChangeCallback.onChange(changes);
        }
    }
}
