/*
 * Registers three server push handlers with the network service proxy taken from ServiceCenter,
 * and turns each decoded push into local work. A profile-change push is checked against the local
 * guid, a header command and a positive account id. Its embedded data is then decoded, the local
 * anchor dirty state is updated, a diff-check task is queued per changed profile id, and a reply
 * struct goes back to the network layer. Picture pushes go to the picture manager, and
 * illegal-picture pushes also go out as an IPC call. Pushes can only reach the listener fields
 * after registerPush has run.
 */
package meri.profile.service.account;

import Protocol.MPicManager.SCIllegal;
import Protocol.MPicManager.SCPicInfo;
import Protocol.MSyncProfileServer.Header;
import Protocol.MSyncProfileServer.RemindPushItem;
import Protocol.MSyncProfileServer.RemindPushRet;
import Protocol.MSyncProfileServer.SPCProfileDataChange;
import Protocol.MSyncProfileServer.SPCSyncProfile;

import android.os.Bundle;

import com.meri.service.ServiceCenter;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.sharknet.SharkNetServiceProxy;
import com.tencent.server.back.BackIpcCenter;

import java.util.ArrayList;

import meri.service.ISharkPushListener;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;
import pelmelix.common.module.sdknetpool.sharknetwork.Triple;
import pelmelix.common.utils.Log;

/**
 * <dl><dt><b>Title: 账户看看插件消息推送</b></dt>
 * </dl>
 */
public class AcProfilePushHelper
{
    public final static String TAG = "AcProfilePushHelper";
    public final static int SYNC_PUSH_DATA_CHANGE_LIST = 13850;    //收藏脸或文件变化通知
    
    public final static int Cmd_SCPicInfo    = 13805;    //图片信息推送
    public final static int Cmd_SCIllegal    = 13807;    //图片屏蔽通知
    
    private static class Holder
    {
        public static AcProfilePushHelper instance = new AcProfilePushHelper();
    }
    
    /**
     * The instance is built when Holder is first touched, so class initialization makes it lazy
     * and created once; the public constructor can still make other instances.
     */
    public static AcProfilePushHelper getSingleton()
    {
        return Holder.instance;
    }
    
    private SharkNetServiceProxy mSharkNetService;
    
    public AcProfilePushHelper()
    {
        // The proxy is fetched once here, and all three listeners read it later through this
        // field, for example for getGuid.
        mSharkNetService = (SharkNetServiceProxy) ServiceCenter.getHostUseService(5);
    }
    
    public void registerPush()
    {
        Log.i(TAG, "registerPush");
        // Each registration passes an empty struct of the expected type as the template the body
        // is decoded into. Each listener's cast depends on this pairing of command id and struct.
        mSharkNetService.registerSharkPush(SYNC_PUSH_DATA_CHANGE_LIST, new SPCSyncProfile(), 2, profileChangeListListener);
        mSharkNetService.registerSharkPush(Cmd_SCPicInfo, new SCPicInfo(), 2, picPushListListener);
        mSharkNetService.registerSharkPush(Cmd_SCIllegal, new SCIllegal(), 2, picIllegalPushListListener);
    }
    
    //change push
    private ISharkPushListener profileChangeListListener = new ISharkPushListener()
    {

        @Override
        public Triple<Long, Integer, JceStruct> onRecvPush(int seqno, long reqid,
                int cmdid, JceStruct bodyItem)
        {
            Log.d(TAG, "SYNC_PUSH_DATA_CHANGE_LIST");
            // The cast relies on the SPCSyncProfile template registered for this command; any
            // other body type would throw ClassCastException.
            SPCSyncProfile profile = (SPCSyncProfile) bodyItem;
            Header header = profile.header;
            if (header != null){
                Log.i(TAG, "header.cmd " + header.cmd);
            }
            // Every condition must hold, including header command 20002 and accountId above 0.
            // Otherwise the method falls through to return null, which sends no reply.
            if (profile.guid != null && profile.guid.equals(mSharkNetService.getGuid()) && header != null && header.cmd == 20002 &&
                    profile.accountId > 0)
            {
                // The decoded result is null-checked before use, so a payload that fails to decode
                // also yields no reply.
                SPCProfileDataChange pushData = JceStructUtil.getJceStruct(profile.data, new SPCProfileDataChange(), false);
                if (pushData != null)
                {
                    if (pushData.profileChangeList != null && pushData.profileChangeList.size() > 0)
                    {
                        // One flag covers the whole list. If selected anchors exist but
                        // updateDirtyStatus changes 0 rows, flag stays false and every item gets
                        // 1002. If no anchor is selected, flag is true and every item gets 1001.
                        boolean flag = false;
                        Log.i(TAG, "profileChangeList " + pushData.profileChangeList + " profile.accountId" + profile.accountId);
                        boolean hasSelect = AcProfileAnchorDB.getSingleton().hasSelectAnchors(pushData.profileChangeList, profile.accountId);
                        if (hasSelect)
                        {
                            int updateCount = AcProfileAnchorDB.getSingleton().updateDirtyStatus(pushData.profileChangeList, profile.accountId, false);
                            if (updateCount > 0)
                            {
                                flag = true;
                            }
                        }else
                        {
                            flag = true;
                        }
                        
                        RemindPushRet ret = new RemindPushRet();
                        ret.remindPushRetList = new ArrayList<RemindPushItem>();
                        // A diff-check task is queued for every id, whatever the flag, so the flag
                        // only changes the reply codes.
                        for (int profileId : pushData.profileChangeList)
                        {
                            AccountProfileServiceManager.getSingleton().addCheckDiffTask(profileId);
                            RemindPushItem item = new RemindPushItem();
                            item.profileId = profileId;
                            item.ret = flag ? 1001 : 1002;
                            ret.remindPushRetList.add(item);
                            Log.i(TAG, "change profile id " + profileId + " flag " + flag);
                        }
                        // The reply reuses the push's reqid and cmdid so the network layer can
                        // pair it with the push it answers.
                        return new Triple<Long, Integer, JceStruct>(reqid, cmdid, ret);
                    }
                    // Reached when the change list is null or empty, and then null is returned.
                    Log.i(TAG, "profileChangeList empty");
                }
            }

            return null;
        }
    };
    
    //图片添加push
    private ISharkPushListener picPushListListener = new ISharkPushListener()
    {

        @Override
        public Triple<Long, Integer, JceStruct> onRecvPush(int seqno, long reqid,
                int cmdid, JceStruct bodyItem)
        {
            SCPicInfo picInfo = (SCPicInfo) bodyItem;
            // The body is cast to the SCPicInfo registered for Cmd_SCPicInfo. randId and showUrl
            // are passed on, and null is returned so no reply is sent.
            Log.i(TAG, "SCPicInfo " + picInfo.showUrl + "  " + picInfo.randId);
            PicManagerService.getInstance().notifyUploadRet(picInfo.randId, picInfo.showUrl);
            return null;
        }
        
    };
    
    //图片屏蔽push
    private ISharkPushListener picIllegalPushListListener = new ISharkPushListener()
    {

        @Override
        public Triple<Long, Integer, JceStruct> onRecvPush(int seqno, long reqid,
                int cmdid, JceStruct bodyItem)
        {
            SCIllegal illegal = (SCIllegal) bodyItem;
            Log.i(TAG, "Illegal " + illegal.showUrl + "  " + illegal.illegalMsg);
            // The picture manager proxy is told first. The same url, message and type then go out
            // over IPC under request key 803; the output Bundle passed to ipcCall is not read
            // afterwards.
            PicManagerServiceProxy.getInstance().notifyIllegal(illegal.showUrl, illegal.illegalMsg, illegal.type);
            
            Bundle bundle = new Bundle();
            bundle.putInt("ac_profile_request_key", 803);
            bundle.putString("pic_url", illegal.showUrl);
            bundle.putString("reason", illegal.illegalMsg);
            bundle.putInt("pic_type", illegal.type);
            BackIpcCenter.getInstance().ipcCall(4123, bundle, new Bundle());
            
            return null;
        }
        
    };
}
