/*
 * A modal loading dialog showing a spinner over one or two centred text lines. It is laid out in a
 * 166.7dip-wide content area with 20dip margins. The spinner rotation starts in onShow. onDismiss
 * stops it through the main-looper Handler only 500ms later, which keeps it turning while the
 * dialog disappears. The one-argument setMessage hides the second line and the two-argument form
 * shows it.
 */
package uilib.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

public class QProgressDialog extends QEmptyDialog{
	private final static String TAG = "QProgressDialog";
	private QLoadingView mLoadingView;
	private QTextView mMessageView;
	private QTextView mSecondMessageView;

	private static final int MSG_STOP_LOADING = 1;
	private Handler mHandler;
	
	public QProgressDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The loading view goes first, with a 6dip gap below it, ahead of the two message lines.
		mLoadingView = new QLoadingView(context, 1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.bottomMargin = Tools.dip2px(getContext(), 6);
		layout.addView(mLoadingView, params);
				
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		mMessageView = new QTextView(context, "F_Pop_Up_Loading");
		layout.addView(mMessageView, params);
		
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		mSecondMessageView = new QTextView(context, "F_Pop_Up_Loading");
		layout.addView(mSecondMessageView,params);
		
		params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.topMargin = Tools.dip2px(getContext(), 20);
		params.bottomMargin = Tools.dip2px(getContext(), 20);
		params.leftMargin = Tools.dip2px(getContext(), 20);
		params.rightMargin = Tools.dip2px(getContext(), 20);
		addContentView(layout, params);
		// Built on the context's main looper so the delayed stop runs on the UI thread whatever
		// thread dismisses the dialog.
		mHandler = new Handler(context.getMainLooper()){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_STOP_LOADING:{
					mLoadingView.stopRotationAnimation();
				}
				break;
				default:
					break;
				}
			}
		};
	}
	
	@Override
	protected ViewGroup.LayoutParams createContentViewLayoutParams(){
		// Replaces the base dialog's content sizing with a fixed 166.7dip width, centred, with
		// wrap-content height.
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				Tools.dip2px(mContext, 166.7f),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayoutParams.gravity = Gravity.CENTER;
		return contentLayoutParams;
	}
	
	@Override
	protected void onShow() {
		mLoadingView.startRotationAnimation();
	}
	
	@Override
	protected void onDismiss(){
		mHandler.sendEmptyMessageDelayed(MSG_STOP_LOADING, 500);
	}
	
	public void setMessage(int resID){
		final String messageStr = UIConfig.getString(getContext(), resID);
		setMessage(messageStr);
	}

	/**
	 * Hides the second line so that text from an earlier two-line call is not left showing.
	 */
	public void setMessage(CharSequence message){
		mMessageView.setText(message);
		if(mSecondMessageView.getVisibility() != View.GONE){
			mSecondMessageView.setVisibility(View.GONE);
		}
	}
	
	public void setMessage(CharSequence firstMessage, CharSequence secondMessage){
		mMessageView.setText(firstMessage);
		mSecondMessageView.setText(secondMessage);
		if(mSecondMessageView.getVisibility() != View.VISIBLE){
			mSecondMessageView.setVisibility(View.VISIBLE);
		}
	}
}
