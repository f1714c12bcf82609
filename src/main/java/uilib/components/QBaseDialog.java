/*
 * A dialog whose show and dismiss are final and are always carried out by a handler on the main
 * looper, so calls from any thread run in order on the UI thread. show stores the dialog in the
 * handler before queueing a message. doShow and doDismiss call the onShow and onDismiss hooks
 * around the real Dialog calls. The window has no title, a transparent background, full-screen
 * size and portrait orientation.
 */
package uilib.components;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;

public class QBaseDialog extends Dialog {
    private static final int MSG_SHOW = 1;
    private static final int MSG_DISMISS = 2;
    
    private BaseDialogHandler mHandler;

    /**
     * Static, with an explicit reference that show sets and a dismiss clears, so queued messages
     * reach the dialog only while the reference is set.
     */
    static class BaseDialogHandler extends Handler {
        private QBaseDialog mDialog;

        BaseDialogHandler(Context context) {
            super(context.getMainLooper());
        }
        
        public void setDialogReference(QBaseDialog dialog) {
            mDialog = dialog;
        }
        
        @Override
        public void handleMessage(Message msg) {
            QBaseDialog dialog = mDialog;
            if (dialog != null) {
                switch (msg.what) {
                case MSG_SHOW:
                    dialog.doShow();
                    break;
                    
                case MSG_DISMISS:
                    dialog.doDismiss();
                    break;
                    
                default:
                    break;

                }
            }
        }
    }
    
    public QBaseDialog(Context context) {
        super(context);
        mHandler = new BaseDialogHandler(context);
        // Must be requested before any content is set on the dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(UIConfig.getUILibDrawable(context,
                R.color.transparent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置宽和高
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置位置
        lp.gravity = Gravity.CENTER;
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        getWindow().setAttributes(lp);
    }

    @Override
    public final void show() {
        mHandler.setDialogReference(this);
        // Handled in order with dismiss messages, so show followed by dismiss from any thread
        // shows and then dismisses.
        mHandler.sendEmptyMessage(MSG_SHOW);
    }
    
    @Override
    public final void dismiss() {
        // Without an earlier show, the handler has no dialog reference and this message does
        // nothing.
        mHandler.sendEmptyMessage(MSG_DISMISS);
    }
    
    void doShow() {
        // The hook runs before the window appears; an exception from super.show is printed and
        // swallowed after the hook has already run.
        onShow();
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    void doDismiss() {
        // onDismiss runs even if the dialog was not showing. Clearing the reference afterwards,
        // unless a show is still queued, drops any messages still queued.
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onDismiss();
        if (!mHandler.hasMessages(MSG_SHOW)) {
            mHandler.setDialogReference(null);
        }
    }
    
    protected void onShow() {
    }
    
    protected void onDismiss() {
    }

}
