/*
 * Defines the contract each profile service meets so one manager can register it, run full checks,
 * watch for changes and upload diffs. Changes travel as lists of DiffProfile, each pairing a JCE
 * struct with one of the action codes below.
 */
package meri.profile.service;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpimsecure.sharknet.ProfileUploadCallback;

import java.util.ArrayList;

public interface IProfileService {
    /** Profile actions: the full list (replacing what the server has), an addition, a deletion, a change. */
    public static final int EPAID_AddAll = 0;
    public static final int EPAID_Add = 1;
    public static final int EPAID_Delete = 2;
    public static final int EPAID_Modify = 3;

    public interface OnProfileChangeCallback {
        void onChange(ArrayList<DiffProfile> change);
    }

   /**
    * One change entry; action starts at 0, which is EPAID_AddAll.
    */
   public static class DiffProfile {
        public JceStruct diffjce = null;

        public int action = 0;

    }

   public interface  ProfileFullGetCallback
    {
        void onGot(ArrayList<JceStruct> fulls);
    }

    public static abstract class ProfileFullUploadCallBack
    {
        public abstract ArrayList<JceStruct> onFullUpload();
        /**
         * The default gets the result from onFullUpload and hands it straight to cb on the calling
         * thread, so it is not actually asynchronous.
         */
        public void onFullUploadAsync(ProfileFullGetCallback cb) { cb.onGot(onFullUpload()); }
    }

    public void registerCallback(ProfileUploadCallback callBack);
    public void updateFullUploadQuantity(int ret);
    public void fullCheck(OnProfileChangeCallback cb);
    public void monitorChange(OnProfileChangeCallback cb);
    public boolean isMonitoringChange();
    public boolean UpdateImage(ArrayList<IProfileService.DiffProfile> diffs);
    public void profileUpload(ArrayList<IProfileService.DiffProfile> diffs, int uploadWay);
    public int getProfileServiceID();
    public void logAll();

}
