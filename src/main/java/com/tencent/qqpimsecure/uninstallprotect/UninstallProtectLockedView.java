/*
 * Builds the full-screen unlock panel that LockLayer shows, and decides when it may be dismissed.
 * The constructor inflates the layout and reads PiPickProofDao once to choose the unlock code: the
 * bound number or the stored password. It then wires the unlock button and an on-screen digit
 * keypad that feeds the single password field. A correct entry calls LockLayer.unlock(), and a
 * wrong one shows a toast and clears the field. The forgot-password link leads through a confirm
 * dialog to doForgetPwd, which texts the stored password to a helper number and reports the send
 * result through a one-shot broadcast receiver and a second dialog.
 */
package com.tencent.qqpimsecure.uninstallprotect;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import meri.util.BaseReceiver;
import meri.util.SMSUtil;
import meri.util.VibratorUtil;

import pelmelix.common.utils.Log;

import uilib.components.QButton;
import uilib.components.QDialog;
import uilib.components.QEditText;
import uilib.components.QToast;
import uilib.components.QViewStub;

/**
 * Meant to be handed to LockLayer.setLockView; every public entry point assumes the constructor
 * has already inflated and wired the layout.
 */
public class UninstallProtectLockedView extends LinearLayout {

    private View lock;
    private PiPickProofDao mPiPickProofDao;
    private Context mContext;
    private QButton mUnlockButton;
    private QEditText mPasswordEditText;
    private QViewStub keyboard;
    /**
     * Fixed in the constructor; true only when getBindQQNum() returned a non-null, non-empty
     * string, and it then selects the bound number instead of the password as the unlock code.
     */
    private boolean mBindQQ = false;
    private final static String TAG = "LockView";

    private TextView btn0;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private TextView btn4;
    private TextView btn5;
    private TextView btn6;
    private TextView btn7;
    private TextView btn8;
    private TextView btn9;
    private TextView btnClearAll;
    private View btnDelLast;

    /**
     * Origin codes for showConfirmNotifyDialog; within this class only VIEW_LOGIN is ever passed.
     */
    private final static int VIEW_LOGIN = 0;
    private final static int VIEW_CHANGE_PSW = 1;
    private final static int VIEW_OTHER = 2;
    /**
     * Pattern array handed to VibratorUtil.startVibrate with -1 as the second argument, giving
     * short feedback on the delete and clear keys.
     */
    private final long vCode[] = new long[]{0, 30, 80};

    public UninstallProtectLockedView(Context context) {
        super(context);
        mContext = context;
        // Inflated with a null root, so the layout's own root parameters are dropped; the explicit
        // MATCH_PARENT params set below make the panel fill this view.
        lock = LayoutInflater.from(mContext).inflate(R.layout.layout_uninstall_proctect_lock,
                null);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lock.setLayoutParams(params);

        mPiPickProofDao = PiPickProofDao.getInstance();
        String bindQQNumber = mPiPickProofDao.getBindQQNum();
        // An empty string counts the same as null here, so a cleared binding falls back to
        // password mode.
        mBindQQ = null != bindQQNumber && !"".equals(bindQQNumber);
        mPasswordEditText = (QEditText) lock.findViewById(R.id.et_lockview_pwd);
        mUnlockButton = (QButton) lock.findViewById(R.id.btn_lockview_key);

        mUnlockButton.setButtonByType(19);
        mUnlockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = mPasswordEditText.getText().toString();
                // An empty field never reaches the comparison; it only shows the empty-password
                // toast.
                if (password != null && password.length() > 0) {
                    String unlockCode = "";
                    boolean pswRight = false;
                    if (mBindQQ) {
                        // The code is re-read from the DAO on each click, but mBindQQ is not, so
                        // the mode stays fixed for the life of this view.
                        unlockCode = mPiPickProofDao.getBindQQNum();
                    } else {
                        unlockCode = mPiPickProofDao.getPassword();
                    }
                    // Exact string match: for example, bound number "12345678" accepts only
                    // "12345678", with no trimming.
                    if (password.equals(unlockCode)) {
                        pswRight = true;
                        LockLayer.getInstance(mContext).unlock();
                    } else {
                        if (mBindQQ) {
                            QToast.ShowShortToast(mContext, R.string.sorry_qq_num_wrong_retry);
                        } else {
                            QToast.ShowShortToast(mContext, R.string.sorry_retry);
                        }
                        // Clearing after a miss makes every attempt start from an empty field.
                        mPasswordEditText.setText(null);
                    }
                } else {
                    QToast.ShowShortToast(mContext, R.string.pickproof_control_error_pwd_null);
                }
            }
        });

        if (mBindQQ) {
            mPasswordEditText.setHint(mContext.getString(R.string.pickproof_lock_psw2_hints));
            TextView textView = (TextView) lock.findViewById(R.id.lock_mind);
            textView.setText(mContext.getString(R.string.pickproof_lock_web));
            // The hint reveals only the first two characters of the bound number; for "12345678"
            // the format argument is "12".
            mPasswordEditText.setHint(String.format(mContext.getString(R.string.pickproof_qq_account_input_notice), mPiPickProofDao.getBindQQNum().substring(0, 2)));
        }

        mPasswordEditText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // TYPE_NULL keeps the system soft keyboard from opening, so input comes only from
                // the on-screen keypad; returning false lets the edit text still handle the touch
                // itself.
                mPasswordEditText.setInputType(InputType.TYPE_NULL);
                return false;
            }
        });

        // Must run after mPasswordEditText is assigned, because the keypad listeners write into
        // it.
        initPswKeypad();
        // the forgot-password link opens the confirm dialog
        lock.findViewById(R.id.forget_pwd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmNotifyDialog(VIEW_LOGIN);
            }
        });
        addView(lock);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The status bar is collapsed again on every focus change, so pulling it down while the
        // panel is up is undone.
        disableStatusBar();
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        disableStatusBar();
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Calls collapse() on the "statusbar" service through reflection, since StatusBarManager is
     * not public API. The listed reflection exceptions are only logged, so a failure leaves the
     * status bar as it is.
     */
    public void disableStatusBar() {
        try {
            Object service = mContext.getSystemService("statusbar");
            Class<?> claz = Class.forName("android.app.StatusBarManager");

            Method expand = claz.getMethod("collapse");
            expand.invoke(service);

        } catch (IllegalAccessException e) {
            Log.e(TAG, "refection error1");
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "refection error2");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "refection error4");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "refection error5");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "refection error3");
            e.printStackTrace();
        }
    }

    /**
     * 初始化密码键盘。
     */
    private void initPswKeypad() {

        // One listener serves all ten digit keys: it appends the tapped view's own label, so each
        // key's text decides the digit it types.
        OnClickListener mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPasswordEditText.append(((TextView) v).getText());
            }
        };

        View view = lock.findViewById(R.id.head_img);
        view.setVisibility(View.GONE);
        mPasswordEditText.requestFocus();
        keyboard = (QViewStub) lock.findViewById(R.id.keyboard);
        // The stub has to be inflated before the lookups below, because the digit, clear and
        // delete views live in the layout it inflates.
        keyboard.inflate();

        btn0 = (TextView) lock.findViewById(R.id.num0);
        btn1 = (TextView) lock.findViewById(R.id.num1);
        btn2 = (TextView) lock.findViewById(R.id.num2);
        btn3 = (TextView) lock.findViewById(R.id.num3);
        btn4 = (TextView) lock.findViewById(R.id.num4);
        btn5 = (TextView) lock.findViewById(R.id.num5);
        btn6 = (TextView) lock.findViewById(R.id.num6);
        btn7 = (TextView) lock.findViewById(R.id.num7);
        btn8 = (TextView) lock.findViewById(R.id.num8);
        btn9 = (TextView) lock.findViewById(R.id.num9);

        btnClearAll = (TextView) lock.findViewById(R.id.clear_all);
        btnDelLast = lock.findViewById(R.id.del_last);

        btn0.setOnClickListener(mOnClickListener);
        btn1.setOnClickListener(mOnClickListener);
        btn2.setOnClickListener(mOnClickListener);
        btn3.setOnClickListener(mOnClickListener);
        btn4.setOnClickListener(mOnClickListener);
        btn5.setOnClickListener(mOnClickListener);
        btn6.setOnClickListener(mOnClickListener);
        btn7.setOnClickListener(mOnClickListener);
        btn8.setOnClickListener(mOnClickListener);
        btn9.setOnClickListener(mOnClickListener);

        btnDelLast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the empty field, where delete(length - 1, length) would get the range
                // (-1, 0); the vibration still fires on an empty field.
                if (mPasswordEditText.length() >= 1) {
                    mPasswordEditText.getText().delete(mPasswordEditText.length() - 1, mPasswordEditText.length());
                }
                VibratorUtil.getInstance().startVibrate(vCode, -1);
            }
        });

        btnClearAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPasswordEditText.getText().clear();

                // The hint is rebuilt only in bound mode and only when the number has more than
                // two characters, so substring(0, 2) has room.
                String bindQQ = mPiPickProofDao.getBindQQNum();
                if (mBindQQ
                        && bindQQ != null
                        && bindQQ.length() > 2) {
                    mPasswordEditText.setHint(String.format(mContext.getString(R.string.pickproof_qq_account_input_notice), bindQQ.substring(0, 2)));
                }
                VibratorUtil.getInstance().startVibrate(vCode, -1);
            }
        });
    }

    /**
     * Non-null only while an SMS send result is awaited; doOnRecv checks it to avoid registering a
     * second receiver.
     */
    private BaseReceiver mReceiver = null;
    /**
     * The same action string is used for the receiver's filter and for the PendingIntent given to
     * the SMS send, which ties the send result back to this view.
     */
    private static final String SMS_ACTION = "com.tencent.qqpimsecure.uninstallprotect.UninstallProtectLockedView";

    /**
     * 确认后发短信
     */
    private void showConfirmNotifyDialog(final int preViewId) {
        final QDialog tempDialog = new QDialog(mContext);
        tempDialog.getWindow().setType(LockLayer.getWindowType()); // shown over the lock window, with no activity

        tempDialog.setMessage(mContext.getString(R.string.pickproof_find_password_confirm_prompt));
        tempDialog.setNegativeButton(R.string.ok, new OnClickListener() {
            @Override
            public void onClick(View view) {
                doForgetPwd();
                tempDialog.dismiss();
            }
        });
        tempDialog.setPositiveButton(R.string.cancel, new OnClickListener() {
            @Override
            public void onClick(View view) {
                tempDialog.dismiss();
                switch (preViewId) {
                    case VIEW_LOGIN:
                        tempDialog.dismiss();
                        break;
                    case VIEW_CHANGE_PSW:
                        break;
                    case VIEW_OTHER:
                        break;
                    default:
                        break;
                }
            }
        });
        tempDialog.show();
    }

    private void doForgetPwd() {
        if (mReceiver == null) {
            // Handles one send result, then unregisters itself, so each send gives at most one
            // result dialog.
            mReceiver = new BaseReceiver() {

                @Override
                public void doOnRecv(Context context, Intent intent) {
                    // Only RESULT_OK counts as sent; any other result code on the broadcast shows
                    // the send-failure dialog.
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            // Read at receive time, so it reports the fallback number that
                            // doForgetPwd may have just stored.
                            String phoneNum = mPiPickProofDao.getHelperNumber();

                            String message = String.format(mContext
                                    .getString(R.string.pickproof_find_password_prompt), phoneNum);
                            showErrNotifyDialog(mContext, message);
                            break;
                        default:
                            showErrNotifyDialog(mContext, mContext
                                    .getString(R.string.pickproof_msg_send_fail));
                    }
                    if (mReceiver != null) {
                        mContext.unregisterReceiver(mReceiver);
                        mReceiver = null;
                    }
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(SMS_ACTION));
        }
        // Request code 0 and flags 0, so repeated sends use the same broadcast action that the
        // receiver above is filtering.
        PendingIntent pintent = PendingIntent.getBroadcast(mContext, 0, new Intent(SMS_ACTION), 0);
        String mobile = mPiPickProofDao.getHelperNumber();
        if (mobile == null || mobile.length() == 0) { // an unset helper number is ""
            // Falls back to the pickproof mobile and stores it as the helper number, so the
            // success dialog names the number that was actually used.
            mobile = PiPickProofDao.getInstance().getPickproofMobile();
            mPiPickProofDao.setHelperNumber(mobile);
        }
        String pwd = mPiPickProofDao.getPassword();
        // The text is the pickproof_your_passord format filled with the pickproof name and the
        // plain stored password. When sendSMS returns false, the receiver is removed at once, so a
        // later tap registers a new one.
        if (!SMSUtil.sendSMS(mobile, String.format(mContext
                .getString(R.string.pickproof_your_passord), PiPickProofDao
                .getInstance().getPickproofName(), pwd), pintent) && mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Static and built from the given context, without an activity; the window type lets it appear
     * over the lock panel.
     */
    private static void showErrNotifyDialog(Context context, String message) {
        final QDialog tempDialog = new QDialog(context);
        tempDialog.getWindow().setType(LockLayer.getWindowType()); // shown over the lock window, with no activity

        tempDialog.setTitle(R.string.pickproof);
        tempDialog.setMessage(message);
        tempDialog.setPositiveButton(R.string.ok, new OnClickListener() {

            @Override
            public void onClick(View view) {
                tempDialog.dismiss();
            }
        });
        tempDialog.show();

    }
}
