/*
 * Forwards SMS sends to SMSUtil or DualSimManager. The two longer send paths use the application
 * context from QQSecureApplication, pass -1 as the int argument and pass null where the
 * service-center address goes. None of these methods makes a permission check before sending.
 */
package meri.service.usespermission.securityguard;

import android.app.PendingIntent;
import android.content.Context;

import com.tencent.qqpimsecure.R;
import com.tencent.server.base.QQSecureApplication;

import dualsim.common.DualSimManager;

import java.util.ArrayList;

import meri.util.SMSUtil;

import uilib.components.QToast;

public final class SecureSMSUtil {

    private static final String TAG = "SecurePhoneInfoUtil";

    public static void sendSMS(String phoneNumber, String msgContent, Context context) {
        SMSUtil.sendSMS(phoneNumber, msgContent);
    }

    public static void sendTextMessage(String aimAddress, String aimCenter, String msgContent,
                                       PendingIntent sentIntent, PendingIntent deliveryIntent) {
        // The two PendingIntents are passed on to SMSUtil together with the destination and the
        // message body.
        SMSUtil.sendSMS(QQSecureApplication.getContext(), -1, aimAddress, null, msgContent,
                sentIntent, deliveryIntent);
    }

    public static void sendMultipartTextMessage(String nDest, String service_center, ArrayList<String> parts,
                                                ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {

        // A null destination or a null parts list returns quietly, with nothing sent and no toast.
        // Null intent lists are not checked here and go on to DualSimManager as given.
        if (nDest == null || parts == null) {
            return;
        }

        Context context = QQSecureApplication.getContext();
        try {

            DualSimManager dualSim = DualSimManager.getSinglgInstance(context);
            dualSim.sendMultipartTextMessage(context, -1, nDest, null, parts, sentIntents, deliveryIntents);

        } catch (Exception e) {
            // Any Exception from getting the manager or from sending is caught here and shown as a
            // long toast with the sms_send_error string, so nothing is thrown to the caller.
            QToast.ShowLongToast(context, context.getString(R.string.sms_send_error));
        }
    }

}
