/*
 * Shows a dialog with a rotating progress view above a main message and an optional second line.
 * The main message is kept in firstMessage, so setProgress can append a percentage to it and
 * setErrMessage can restore it without one. The second line is hidden by the single-message setter
 * and shown by the two-message and error setters. Content sits in a fixed-width, centred box.
 */
package uilib.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

public class QCirProgressDialog extends QEmptyDialog {
    private static final String TAG = "QLogoCirProgressDialog";
    private QTextView mMessageView;
    private QTextView mSecondMessageView;
    private QRotateProgressView mQRotateProgressView;
    private CharSequence firstMessage;

    /**
     * 构造函数
     *
     * @param context 上下文信息
     */
    public QCirProgressDialog(Context context) {
        super(context);
        // Vertical stack: the progress view with 16dp below it, then the main and second message
        // lines, all centred horizontally. The whole stack gets 20dp margins on every side.
        mQRotateProgressView = new QRotateProgressView(context);
        QLinearLayout layout = new QLinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = Tools.dip2px(getContext(), 16.0f);
        layout.addView(mQRotateProgressView, params);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mMessageView = new QTextView(context, "F_Pop_Up_Tips");
        layout.addView(mMessageView, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mSecondMessageView = new QTextView(context, "F_Pop_Up_Tips");
        layout.addView(mSecondMessageView, params);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        params.topMargin = Tools.dip2px(getContext(), 20f);
        params.bottomMargin = Tools.dip2px(getContext(), 20f);
        // 如果content中需要边距的话，请通过设置自己左右边距的方式实现
        params.leftMargin = Tools.dip2px(getContext(),20f);
        params.rightMargin = Tools.dip2px(getContext(),20f);

        addContentView(layout, params);
    }

    @Override
    protected ViewGroup.LayoutParams createContentViewLayoutParams() {
        LinearLayout.LayoutParams contentLayoutParams =
                new LinearLayout.LayoutParams(Tools.dip2px(mContext, 166.7f), LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.gravity = Gravity.CENTER;
        return contentLayoutParams;
    }

    public void setProgress(int progress) {
        // Values outside 0 to 100 are ignored entirely, leaving both the text and the progress
        // view unchanged.
        if (progress < 0 || progress > 100) {
            return;
        }
        // Example: with firstMessage "Scanning" and progress 42, the line reads "Scanning(42%)".
        // With no stored message the text is left alone and only the view advances.
        if (!TextUtils.isEmpty(firstMessage)) {
            mMessageView.setText(firstMessage + "(" + progress + "%)");
        }
        mQRotateProgressView.setProgress(progress);
    }

    public void resetProgress() {
        mQRotateProgressView.reset();
    }

    public void setMessage(int resID) {
        // Resolves the id through UIConfig before storing the result as the main message.
        String messageStr = UIConfig.getString(getContext(), resID);
        setMessage(messageStr);
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
        // Storing the plain message lets later setProgress calls rebuild the percentage from it
        // rather than appending to the previous one.
        firstMessage = message;
        if (mSecondMessageView.getVisibility() != View.GONE) {
            mSecondMessageView.setVisibility(View.GONE);
        }
    }

    public void setMessage(CharSequence firstMessage, CharSequence secondMessage) {
        mMessageView.setText(firstMessage);
        this.firstMessage = firstMessage;
        mSecondMessageView.setText(secondMessage);
        if (mSecondMessageView.getVisibility() != View.VISIBLE) {
            mSecondMessageView.setVisibility(View.VISIBLE);
        }
    }

    public void setErrMessage(int resID) {
        String messageStr = UIConfig.getString(getContext(), resID);
        setErrMessage(messageStr);
    }

    public void setErrMessage(CharSequence errMessage) {
        // Puts the stored message back without the percentage, so "Scanning(42%)" becomes
        // "Scanning". It then shows the error on the second line and passes false to
        // setLoadingStatus.
        mMessageView.setText(firstMessage);
        mSecondMessageView.setText(errMessage);
        mQRotateProgressView.setLoadingStatus(false);
        if (mSecondMessageView.getVisibility() != View.VISIBLE) {
            mSecondMessageView.setVisibility(View.VISIBLE);
        }
    }
}
