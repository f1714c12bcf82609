/*
 * Declares the contract for a messaging and contacts layer: reading, inserting and deleting
 * conversations and SMS, sending SMS, reading and adding contacts and their avatars, and checking
 * or requesting the default-SMS-app and paid messaging states. Changes in the underlying databases
 * are pushed to registered PimDbChanageListner objects. Those events are split into received SMS,
 * sent SMS, other SMS changes and contact changes. Contact reads take an int flags bitmask built
 * from the FLAG_CONTACT constants.
 */
package meri.service;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.tencent.qqpimsecure.pim.IConversation;

import java.util.List;
import java.util.Set;

import meri.pluginsdk.AFP;
import meri.service.aresengine.model.IMsg;
import meri.service.aresengine.model.SmsEntity;
import meri.util.contact.ContactEntity;

public interface PIMService {

	public static final String EXTRA_KEY_NEW_SMS = "SMS";

	/**
	 * The flags are single bits, 1 and 2, so they combine with bitwise OR; a value of 3 sets both.
	 */
	public static final int FLAG_CONTACT_SIMPLE_INFO = 1;
	public static final int FLAG_CONTACT_NO_ACCESS_DB = 0x1 << 1;
    /**
     * 不需要服务器邀请
     */
    final static int PAY_INIVITE_NO_NEED = 0;
    /**
     * 未安装管家，邀请开通付费信息
     */
    final static int PAY_INIVITE_UNINSTALL_PIMMS = 1;
    /**
     * 管家未开通，收短信权限，邀请开通付费信息
     */
    final static int PAY_INIVITE_PIMMS_CLOSED = 2;
    /**
     * 管家未开通，没有收短信权限，邀请开通付费信息
     */
    final static int PAY_INIVITE_PAYMMS_CLOSED = 3;

    void addPimDbChanageListner(PimDbChanageListner pimDbChanageListner);

    void removePimDbChanageListner(PimDbChanageListner pimDbChanageListner);

    // ***************对话操作*************

    List<IConversation> getConversationList(int count, int boxId, String keyword);

    /**
     * Takes a set of thread ids, so each conversation is named at most once, and returns an int,
     * unlike deleteMsgById, which returns a boolean.
     */
    int deleteConversation(Set<Long> threadIdSet, boolean isFilter);

    IConversation getConversationById(long id);

    long getConversationId(String address);

    // *************短信读取********************
    List<IMsg> getMessageListByThreadId(long conversationId, List<Integer> boxId, int count, int operateType);

    List<IMsg> getMessageListByAddress(String address, List<Integer> boxId, int count, int operateType);

    boolean deleteMsgById(long id, int operateType);

    boolean insertSMS(List<IMsg> imsgList);

    /**
     * There are two overloads: this one narrows the search by count, thread id and address, and
     * the one below by a single time value.
     */
    IMsg getlatestSMS(int count, long threadId, String address);
    
    IMsg getlatestSMS(long dateTime);

    int getAllSMSCount();

    // *************短信发送********************
    void sendSMS(String number, String content);

    /**
     * This fuller send adds a SIM slot and PendingIntents for the sent and delivery reports, which
     * the two-argument form does not take.
     */
    void sendSMS(Context context, int slotId, String number, String content, String calleName, PendingIntent sentIntent, PendingIntent deliveryIntent);

    // *************联系人读取********************
    /**
     * 获取全部联系人信息
     *
     * @param flags
     * @return List<ContactEntity>
     */
    List<ContactEntity> getAllContactList(int flags);

    /**
     * 获取全部联系人信息
     *
     * @param withAvatar 获取头像信息
     * @return List<ContactEntity>
     */
    List<ContactEntity> getAllContactList(int flags, boolean withAvatar);

    /**
     * Returns a list for a single id, so one contact id can yield several entries or none.
     */
    List<ContactEntity> getContactById(int contactId, int flags);

    ContactEntity getContactbyPhone(String number, int flags);

    //新增联系人
    boolean addContact(String name, String phone);

    Bitmap getContactAvatar(int contactId, boolean large);

    /**
     * Batch form of the avatar lookup, keyed by contact id in a SparseArray; large chooses the
     * size, as in the single form.
     */
    SparseArray<Bitmap> getContactAvatar(List<Integer> contactIds, boolean large);

    /**
     * 判断是否设置默认短信(KITKAT及以上版本)
     */
    public boolean checkHasSetDefaultMmsForKitkat();

    public boolean checkNeedSetDefaultForKitKat();

    /**
     * 启动系统短信提供商设置界面
     *
     * @param requestCode
     * @return void
     */
    public void startSystemSetDefaultMmsActivityForResult(AFP afp, int requestCode);

    /**
     * 请求设置默认短信的状态
     *
     * @param requestCode
     * @return void
     */
    public void setDefaultSmsForKitkat(AFP afp, int requestCode);

    /**
     * 改变短信默认设置提供商
     *
     * @param isDefault
     * @param afp
     * @return void
     */
    public void notifySetDefultMmsAppResult(AFP afp, boolean isDefault);

    /**
     * 检查当前状态是否需要邀请开通pimms服务
     *
     * @return int 0 不需要，1 邀请安装， 2 邀请开通pimms, 3 邀请开通paypimms
     */
    public int checkNeedInvitePayMms(AFP mContext);

    /**
     * 开通pimms服务
     */
    public void openPayMms(AFP afp);

    /**
     * Returns only whether the service is open or not, whereas checkNeedInvitePayMms returns one
     * of the four PAY_INIVITE codes.
     */
    boolean checkPimmsOpenState(AFP mContext);

    /**
     * 前往开通pimms
     */
    public void gotoSettingPimms(AFP mContext);

    /**
     * New received and sent SMS events carry an SmsEntity. The other two callbacks carry no
     * arguments, so the listener gets no detail of what changed.
     */
    public static interface PimDbChanageListner {
        void onNewReceiveSmsEvent(SmsEntity smsEntity);

        void onNewSendSmsEvent(SmsEntity smsEntity);

        void onOtherSmsDbEvent();

        void onContactDbChangage();
    }
}
