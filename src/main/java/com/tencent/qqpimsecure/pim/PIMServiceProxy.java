/*
 * Implements PIMService by forwarding each call unchanged to the PIMServiceImpl that
 * ManagerCreatorC.getManager returns when the proxy is built. Results, nulls and side effects
 * therefore come from that implementation. The ident passed to the constructor is stored in a
 * field.
 */
package com.tencent.qqpimsecure.pim;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.List;
import java.util.Set;

import meri.pluginsdk.AFP;
import meri.service.PIMService;
import meri.service.aresengine.model.IMsg;
import meri.util.contact.ContactEntity;

import pelmelix.common.creator.ManagerCreatorC;

public class PIMServiceProxy implements PIMService {
    private PIMServiceImpl mPimServiceImpl;
    private long mIdent;

    public PIMServiceProxy(long ident) {
        mIdent = ident;
        // Every method below dereferences this field, so it must be non-null for any call to work.
        // The implementation's own onCreate decides whether contact support exists.
        mPimServiceImpl = ManagerCreatorC.getManager(PIMServiceImpl.class);
    }

    @Override
    public void addPimDbChanageListner(PimDbChanageListner listner) {
        // The implementation registers the listener with both the message and the contact
        // managers.
        mPimServiceImpl.addPimDbChanageListner(listner);
    }

    @Override
    public void removePimDbChanageListner(PimDbChanageListner listner) {
        mPimServiceImpl.removePimDbChanageListner(listner);
    }

    @Override
    public List<IConversation> getConversationList(int count, int boxId, String keyword) {
        return mPimServiceImpl.getConversationList(count, boxId, keyword);
    }

    @Override
    public int deleteConversation(Set<Long> threadIdSet, boolean deleteLockMsg) {
        return mPimServiceImpl.deleteConversation(threadIdSet, deleteLockMsg);
    }

    @Override
    public IConversation getConversationById(long threadId) {
        return mPimServiceImpl.getConversationById(threadId);
    }

    @Override
    public long getConversationId(String adress) {
        // The address spelling follows the interface parameter as it stands.
        return mPimServiceImpl.getConversationId(adress);
    }

    @Override
    public List<IMsg> getMessageListByThreadId(long threadId, List<Integer> messageBoxTypes, int count,
            int protocol) {
        return mPimServiceImpl.getMessageListByThreadId(threadId, messageBoxTypes, count, protocol);
    }

    @Override
    public List<IMsg> getMessageListByAddress(String address, List<Integer> messageBoxTypes, int count, int protocol) {
        return mPimServiceImpl.getMessageListByAddress(address, messageBoxTypes, count, protocol);
    }

    @Override
    public boolean deleteMsgById(long id, int protocol) {
        return mPimServiceImpl.deleteMsgById(id, protocol);
    }

    @Override
    public boolean insertSMS(List<IMsg> smslogs) {
        return mPimServiceImpl.insertSMS(smslogs);
    }

    @Override
    public IMsg getlatestSMS(int count, long threadId, String address) {
        return mPimServiceImpl.getlatestSMS(count, threadId, address);
    }

    @Override
    public IMsg getlatestSMS(long dateTime) {
        return mPimServiceImpl.getlatestSMS(dateTime);
    }

    @Override
    public int getAllSMSCount() {
        return mPimServiceImpl.getAllSMSCount();
    }

    @Override
    public void sendSMS(String address, String body) {
        mPimServiceImpl.sendSMS(address, body);
    }

    @Override
    public void sendSMS(Context context, int simSlotPos, String address,
            String body, String calleName, PendingIntent sentintent,
            PendingIntent deliveryIntent) {
        // calleName is passed along, but the implementation passes null in that position to
        // MsgManager.
        mPimServiceImpl.sendSMS(context, simSlotPos, address, body, calleName, sentintent, deliveryIntent);
    }

    @Override
    public void notifySetDefultMmsAppResult(AFP currentPi, boolean success) {
        // If plugin 185 is missing, this can start a plugin install, and the result is delivered
        // only after the install succeeds.
        mPimServiceImpl.notifySetDefultMmsAppResult(currentPi, success);
        
    }


    @Override
    public List<ContactEntity> getAllContactList(int flag) {
        // Both getAllContactList overloads reach ContactManager with withAvatar false.
        return mPimServiceImpl.getAllContactList(flag);
    }
    
    @Override
    public List<ContactEntity> getAllContactList(int flag, boolean withAvatar) {
        return mPimServiceImpl.getAllContactList(flag, withAvatar);
    }
    
    @Override
    public List<ContactEntity> getContactById(int contactId, int flag) {
        // In the lite product the contact methods return null, and addContact returns false,
        // because the implementation has no contact manager.
        return mPimServiceImpl.getContactById(contactId, flag);
    }
    
    @Override
    public ContactEntity getContactbyPhone(String phone, int flag) {
        return mPimServiceImpl.getContactbyPhone(phone, flag);
    }
    
    @Override
    public boolean addContact(String name, String number) {
        // The implementation reorders the arguments to number then name for ContactManager.
        return mPimServiceImpl.addContact(name, number);
    }
    @Override
    public Bitmap getContactAvatar(int contactId, boolean big) {
        return mPimServiceImpl.getContactAvatar(contactId, big);
    }
    @Override
    public SparseArray<Bitmap> getContactAvatar(List<Integer> contactIds, boolean big) {
        return mPimServiceImpl.getContactAvatar(contactIds, big);
    }
   

    @Override
    public boolean checkHasSetDefaultMmsForKitkat() {
        return mPimServiceImpl.checkHasSetDefaultMmsForKitkat();
    }

    @Override
    public void startSystemSetDefaultMmsActivityForResult(AFP currentPi, int requestCode) {
        // Opens either the system change-default screen or a plugin guide page, depending on
        // whether plugin 185 is installed.
        mPimServiceImpl.startSystemSetDefaultMmsActivityForResult(currentPi, requestCode);
    }

    @Override
    public int checkNeedInvitePayMms(AFP currentPi) {
        // Returns 0, 1, 2 or 3, as decided by the implementation's ordered checks.
        return mPimServiceImpl.checkNeedInvitePayMms(currentPi);
    }

    @Override
    public void openPayMms(AFP currentPi) {
        // Does nothing when the plugin is missing, or when the default-app check applies and this
        // app is not the default.
        mPimServiceImpl.openPayMms(currentPi);
    }

    @Override
    public boolean checkPimmsOpenState(AFP currentPi) {
        // False whenever plugin 185 is missing.
        return mPimServiceImpl.checkPimmsOpenState(currentPi);
    }

    @Override
    public void gotoSettingPimms(AFP currentPi) {
        mPimServiceImpl.gotoSettingPimms(currentPi);
    }

    @Override
    public boolean checkNeedSetDefaultForKitKat() {
        return mPimServiceImpl.checkNeedSetDefaultForKitKat();
    }

    @Override
    public void setDefaultSmsForKitkat(AFP currentPi, int requestCode) {
        mPimServiceImpl.setDefaultSmsForKitkat(currentPi, requestCode);
        
    }

}
