package com.tencent.qqpimsecure.pim;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;

import java.util.List;
import java.util.Set;

import meri.pluginsdk.AFP;
import meri.pluginsdk.PiInstallUtil;
import meri.pluginsdk.PluginCallback;
import meri.pluginsdk.PluginIntent;
import meri.service.PIMService;
import meri.service.aresengine.model.IMsg;
import meri.util.ProductAdapter;
import meri.util.contact.ContactEntity;

import pelmelix.common.creator.BaseManagerC;
import pelmelix.common.utils.KitkatUtil;
import pelmelix.common.utils.Log;

public class PIMServiceImpl extends BaseManagerC implements PIMService {
    public static final String TAG = "PIMServiceImpl";
    /**
     * Set in onCreate. Used for the default SMS app checks and for this app's package name in the
     * change-default intent.
     */
    private Context mContext;
    private MsgManager mMsgManager;
    /**
     * Stays null in the lite product, so every contact method checks it before delegating.
     */
    private ContactManager mContactManager;

    @Override
    public void onCreate(Context context) {
        mContext = context;
        mMsgManager = new MsgManager(mContext);
        // When the product is lite no ContactManager is built, so contact lookups return null and
        // addContact returns false.
        if (!ProductAdapter.getInstance().isLiteProduct()) {
            mContactManager = new ContactManager();
        }
    }

    /**
     * The same listener goes to both managers, so it hears contact and SMS changes alike. Removal
     * must reach the same two managers.
     */
    @Override
    public void addPimDbChanageListner(PimDbChanageListner listner) {
        if (mContactManager != null) {
            mContactManager.addPimDbChanageListner(listner);
        }
        // No null check is needed here because onCreate always builds the message manager.
        mMsgManager.addPimDbChanageListner(listner);

    }

    @Override
    public void removePimDbChanageListner(PimDbChanageListner listner) {
        if (mContactManager != null) {
            mContactManager.removePimDbChanageListner(listner);
        }

        mMsgManager.removePimDbChanageListner(listner);
    }

    @Override
    public List<IConversation> getConversationList(int count, int boxId, String keyword) {
        return mMsgManager.getConversationList(count, boxId, keyword);
    }

    @Override
    public int deleteConversation(Set<Long> threadIdSet, boolean deleteLockMsg) {
        return mMsgManager.deleteConversation(threadIdSet, deleteLockMsg);
    }

    @Override
    public IConversation getConversationById(long threadId) {
        return mMsgManager.getConversationById(threadId);
    }

    @Override
    public long getConversationId(String adress) {
        return mMsgManager.getConversationId(adress);
    }

    @Override
    public List<IMsg> getMessageListByThreadId(long threadId, List<Integer> messageBoxTypes, int count,
            int protocol) {
        return mMsgManager.getMessageListByThreadId(threadId, messageBoxTypes, count, protocol);
    }

    @Override
    public List<IMsg> getMessageListByAddress(String address, List<Integer> messageBoxTypes, int count,
            int protocol) {
        return mMsgManager.getMessageListByAddress(address, messageBoxTypes, count, protocol);
    }

    @Override
    public boolean deleteMsgById(long id, int protocol) {
        return mMsgManager.deleteMsgById(id, protocol);
    }

    @Override
    public boolean insertSMS(List<IMsg> smslogs) {
        return mMsgManager.insertSMS(smslogs);
    }

    @Override
    public IMsg getlatestSMS(int count, long threadId, String address) {
        return mMsgManager.getlatestSMS(count, threadId, address);
    }

    @Override
    public IMsg getlatestSMS(long dateTime) {
        return mMsgManager.getlatestSMS(dateTime);
    }

    @Override
    public int getAllSMSCount() {
        return mMsgManager.getAllSMSCount();
    }

    @Override
    public void sendSMS(String address, String body) {
        mMsgManager.sendSMS(address, body);
    }

    @Override
    public void sendSMS(Context context, int simSlotPos, String address, String body, String calleName,
            PendingIntent sentIntent, PendingIntent deliveryIntent) {
        // calleName only names the receiver; the SIM's own service centre is used.
        mMsgManager.sendSMS(context, simSlotPos, address, null, body, sentIntent, deliveryIntent);
    }

    /**
     * Delegates with withAvatar false, so both overloads end up on the same ContactManager call.
     */
    @Override
    public List<ContactEntity> getAllContactList(int flag) {
        return getAllContactList(flag, false);
    }

    @Override
    public List<ContactEntity> getAllContactList(int flag, boolean withAvatar) {
        // Returns null, not an empty list, when there is no contact manager, so callers must check
        // for null. ContactEntity holds no picture, so withAvatar changes nothing: pictures come
        // from getContactAvatar. The cache, kept fresh by the contacts observer, is not rebuilt.
        if (mContactManager == null) {
            return null;
        }
        return mContactManager.getAllContactList(flag, false);
    }

    @Override
    public List<ContactEntity> getContactById(int contactId, int flag) {
        if (mContactManager == null) {
            return null;
        }
        return mContactManager.getContactById(contactId, flag);
    }

    @Override
    public ContactEntity getContactbyPhone(String phone, int flag) {
        if (mContactManager == null) {
            return null;
        }
        return mContactManager.getContactByPhone(phone, flag);
    }

    @Override
    public boolean addContact(String name, String number) {
        if (mContactManager == null) {
            return false;
        }
        // ContactManager.addContact takes the number before the name, which is the reverse of this
        // method's parameter order.
        return mContactManager.addContact(number, name);
    }

    @Override
    public Bitmap getContactAvatar(int contactId, boolean big) {
        if (mContactManager == null) {
            return null;
        }
        return mContactManager.getContactAvatar(contactId, big);
    }

    @Override
    public SparseArray<Bitmap> getContactAvatar(List<Integer> contactIds, boolean big) {
        if (mContactManager == null) {
            return null;
        }
        return mContactManager.getContactAvatar(contactIds, big);
    }


    /**
     * When no default-app check is needed, the method reports true, as though the setting were
     * already in place. Otherwise it asks the system whether this app is the default SMS app.
     */
    @Override
    public boolean checkHasSetDefaultMmsForKitkat() {
        if (KitkatUtil.needCheckDefaultSms()) {
            return KitkatUtil.isDefaultSmsApp(mContext);
        } else {
            return true;
        }
    }

    /**
     * Returns true only when the check is needed and the default app matches neither hard-coded
     * package name, compared ignoring case. A null default app also gives true, because
     * equalsIgnoreCase(null) is false.
     */
    @Override
    public boolean checkNeedSetDefaultForKitKat() {
        if (KitkatUtil.needCheckDefaultSms()) {
            String defaultApp = KitkatUtil.getDefaultSmsApp(mContext);
            if ("com.tencent.pb".equalsIgnoreCase(defaultApp)
                    || "com.tencent.qqpimsecure".equalsIgnoreCase(defaultApp)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void startSystemSetDefaultMmsActivityForResult(final AFP currentPi, final int requestCode) {
        // With the plugin present, the system dialog opens directly. Without it, a plugin guide
        // page opens with a boolean extra and no result is expected, so requestCode is not used on
        // that path.
        if (BasePiManager.getPiManager().isPiInstalled(185)) {
            //查看邀请并设置默认短信
            setDefaultSmsForKitkat(currentPi, requestCode);
        } else {
            //跳转到引导页面设置默认短信
            PluginIntent intent = new PluginIntent(8585218);
            intent.putExtra("lhAVzQ", true);
            currentPi.startActivity(intent, false);
        }
    }

    @Override
    public void setDefaultSmsForKitkat(AFP currentPi, int requestCode) {
        // 设置默认短信应用.
        PluginIntent intent = new PluginIntent();
        // Standard system action that asks the user to make the package named in the "package"
        // extra the default SMS app. The outcome returns to currentPi under requestCode.
        intent.setAction("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
        intent.putExtra("package",
                mContext.getPackageName());
        currentPi.startActivityForResult(intent, requestCode, true);
    }


    @Override
    public void notifySetDefultMmsAppResult(final AFP currentPi, final boolean success) {

        // When the plugin is missing, the result is forwarded only after the install callback
        // reports what == 1 and arg1 == 0. On any other outcome the result is dropped. The
        // callback returns true either way.
        if (!BasePiManager.getPiManager().isPiInstalled(185)) {
            PluginCallback tempCallBack = new PluginCallback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Log.i(TAG,
                            "summer [PIXXOO] installPis() PluginCallback handleMessage, result: "
                                    + msg.arg1);
                    if (msg.what == 1
                            && msg.arg1 == 0) {
                        Bundle inBundle = new Bundle();
                        inBundle.putInt("todo",
                                12124161);
                        inBundle.putBoolean("JR5K", success);
                        currentPi.sendRequestToHandleByBackPlugin(
                                185, inBundle, new Bundle());
                    }
                    return true;
                }
            };
            // Process run type 0 installs with installNonCorePi. Any other run type uses the
            // background variant. Both paths report through the same callback.
            if (BasePiApplication.getCurrentProcessRuntype() == 0) {
                PiInstallUtil.installNonCorePi(185, tempCallBack);
            } else {
                PiInstallUtil.installNonCorePiAtBg(185,
                        tempCallBack);
            }
        } else {
            // The plugin is already installed, so the same request is sent at once.
            Bundle inBundle = new Bundle();
            inBundle.putInt("todo",
                    12124161);
            inBundle.putBoolean("JR5K", success);
            currentPi.sendRequestToHandleByBackPlugin(185,
                    inBundle, new Bundle());
        }
    }

    /**
     * Return codes: 1 means plugin missing, 2 means the feature is not on, 3 means the plugin
     * reports it still needs opening, 0 means none of these. The checks run in that order and the
     * first one that fails decides the code.
     */
    @Override
    public int checkNeedInvitePayMms(AFP currentPi) {
        boolean isInstalled = BasePiManager.getPiManager().isPiInstalled(
                185);
        if (!isInstalled) {
            return 1;
        }
        // Where the default-app check applies, "on" means this app is the default SMS app.
        // Elsewhere it means the stored hasOpenPimms flag.
        if ((KitkatUtil.needCheckDefaultSms() && !KitkatUtil
                .isDefaultSmsApp(mContext))
                || (!KitkatUtil.needCheckDefaultSms() && !NewConfigDao
                .getInstance().hasOpenPimms())) {
            return 2;
        }
        if (needOPenPayMms(currentPi)) {
            return 3;
        }
        return 0;
    }

    /**
     * Returns true only when the request returns 0 and the out Bundle holds the key with the value
     * false. A non-zero code or a missing key gives false, so a failed request never leads to code
     * 3.
     */
    private boolean needOPenPayMms(AFP currentPi) {
        Bundle inBundle = new Bundle();
        Bundle outBundle = new Bundle();
        inBundle.putInt("todo",
                12124163);
        int code = currentPi.sendRequestToHandleByBackPlugin(185,
                inBundle, outBundle);
        if (code == 0
                && outBundle.containsKey("MH4PFg")) {
            return !outBundle.getBoolean("MH4PFg");
        }
        return false;
    }

    /**
     * There are three cases. If the check is needed and this app is the default, an asynchronous
     * request goes to the plugin. If no check is needed, the flag is stored and success is
     * reported. If the check is needed and this app is not the default, nothing happens.
     */
    @Override
    public void openPayMms(AFP currentPi) {
        boolean isInstalled = BasePiManager.getPiManager().isPiInstalled(
                185);
        if (!isInstalled) {
            return;
        }

        if (KitkatUtil.needCheckDefaultSms()
                && KitkatUtil.isDefaultSmsApp(mContext)) {
            Bundle inBundle = new Bundle();
            inBundle.putInt("todo",
                    12124161);
            inBundle.putBoolean("dG7lhw", true);
            currentPi
                    .sendAsynRequestToBackPlugin(185, inBundle, null);
        } else if (!KitkatUtil.needCheckDefaultSms()) {
            NewConfigDao.getInstance().setOpenPimms(true);
            // The plugin was confirmed installed above, so this goes straight to the synchronous
            // request branch.
            notifySetDefultMmsAppResult(currentPi, true);
        }
    }

    /**
     * Uses the same "on" test as code 2 in checkNeedInvitePayMms, and also gives false when the
     * plugin is missing.
     */
    @Override
    public boolean checkPimmsOpenState(AFP currentPi) {
        boolean isInstalled = BasePiManager.getPiManager().isPiInstalled(
                185);
        if (!isInstalled) {
            return false;
        }
        if (KitkatUtil.needCheckDefaultSms()) {
            return KitkatUtil.isDefaultSmsApp(mContext);
        }
        return NewConfigDao.getInstance().hasOpenPimms();
    }

    @Override
    public void gotoSettingPimms(AFP currentPi) {
        boolean isInstalled = BasePiManager.getPiManager().isPiInstalled(
                185);
        // Without the plugin, this opens the same guide page as
        // startSystemSetDefaultMmsActivityForResult, but without its extra. With the plugin, it
        // opens a different page with an int extra.
        if (!isInstalled) {
            PluginIntent intent = new PluginIntent(
                    8585218);
            currentPi.startActivity(intent, false);
        } else {
            PluginIntent intent = new PluginIntent(
                    12189695);
            intent.putExtra("kfsec", 1);
            currentPi.startActivity(intent, false);
        }
    }


}
