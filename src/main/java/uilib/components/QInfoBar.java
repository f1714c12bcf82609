/*
 * A tips bar shown in a PopupWindow above a page's content. The constructor fixes the default
 * anchor and vertical offset from the page's view. Each show call rebuilds the bar's children: an
 * optional close icon on the right, plus a tip view or a created text view. It then shows the
 * popup either at the top of the default anchor or as a drop-down under a given view. The close
 * icon, dismiss, isShowing and update all work on the same popup.
 */
package uilib.components;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import uilib.frame.BasePage;
import uilib.frame.UIConfig;
import uilib.tools.TextViewUtil;
import uilib.tools.Tools;

public class QInfoBar extends QRelativeLayout {
	
	private static final String TAG = "QInfoBar";
	private Context mContext;
	
	private PopupWindow mPopWindow;
	private int mPopOffsetX;
	private int mPopOffsetY;
	
	private QImageView mCloseTipsImage;
	private View mPopAnchorView;
	private boolean mCloseTipsEnable = true;

	private static final int MARGIN_DIP = 7;
	/**
	 * These ids exist for RelativeLayout rules. The tip is placed LEFT_OF the close icon through
	 * ID_CLOSE_IMAGE_VIEW.
	 */
	private static final int ID_CLOSE_IMAGE_VIEW = 1;
	private static final int ID_TIP_VIEW = 2;

	public QInfoBar(Context context, BasePage basePage) {
		super(context);
		mContext = context;
		
		setBackgroundDrawable(UIConfig.getUILibDrawable(
				context, R.drawable.content_tipsbar_bg));
		
		setFocusableInTouchMode(true);
		
		View pageView = basePage.getContentView();
		// The default anchor is the parent of the page's content view. The offset is the content
		// view's top plus the anchor's on-screen y. For example, top 0 and screen y 75 give 75.
		mPopAnchorView = (View) pageView.getParent();
		
		int[] location = new int[2];
		mPopAnchorView.getLocationOnScreen(location);
		
		mPopOffsetY = pageView.getTop() + location[1];
		
		// The bar is the popup's content. The popup spans the full width and wraps its height.
		mPopWindow = new PopupWindow(this,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Replaces both offsets, including the y offset computed in the constructor. Both show modes
	 * use them.
	 */
	public void setPopOffset(int offsetX, int offsetY){
		mPopOffsetX = offsetX;
		mPopOffsetY = offsetY;
	}

	public void setOnDismissListener(android.widget.PopupWindow.OnDismissListener listener){
		mPopWindow.setOnDismissListener(listener);
	}

	@Override
	public void setFocusable(boolean focusable) {
		mPopWindow.setFocusable(focusable);
	}

	public void setOutsideTouchable(boolean touchable) {
		mPopWindow.setOutsideTouchable(touchable);
	}
	
	public void setCloseTipsEnable(boolean enable){
		mCloseTipsEnable = enable;
	}
	
	public void show(View tipView, View anchorView) {
		// Children are cleared on every call, so repeated shows do not stack views. The close icon
		// is created once and then reused.
		removeAllViews();
		int margin = Tools.dip2px(mContext, MARGIN_DIP);
		if (mCloseTipsEnable) {
			if (mCloseTipsImage == null) {
				mCloseTipsImage = new QImageView(mContext);
				mCloseTipsImage.setId(ID_CLOSE_IMAGE_VIEW);
				mCloseTipsImage.setBackgroundDrawable(UIConfig.getUILibDrawable(
						mContext, R.drawable.content_tipsbar_close));
				mCloseTipsImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.rightMargin = margin;
			addView(mCloseTipsImage, layoutParams);
			
			if(tipView != null) {
				// The caller's view has its id overwritten with ID_TIP_VIEW.
				tipView.setId(ID_TIP_VIEW);
				layoutParams = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(CENTER_VERTICAL);
				layoutParams.topMargin = margin;
				layoutParams.bottomMargin = margin;
				// The tip gets a margin of twice 7dp, which is 14dp, on its left. It stretches up
				// to the close icon, which keeps a 7dp right margin.
				layoutParams.leftMargin = 2 * margin;
				layoutParams.addRule(ALIGN_PARENT_LEFT);
				layoutParams.addRule(LEFT_OF, ID_CLOSE_IMAGE_VIEW);
				addView(tipView, layoutParams);
			}
		} else {
			// Without a close icon, the tip is centred and given 14dp side margins.
			if (tipView != null) {
				tipView.setId(ID_TIP_VIEW);
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(CENTER_IN_PARENT);
				layoutParams.topMargin = margin;
				layoutParams.bottomMargin = margin;
				layoutParams.leftMargin = 2 * margin;
				layoutParams.rightMargin = 2 * margin;
				addView(tipView, layoutParams);
			}
		}
		
		mPopWindow.setContentView(this);

		// With no anchor, the popup goes at the top of the constructor's anchor at the stored
		// offsets. Otherwise it appears below anchorView, shifted by those same offsets.
		if (anchorView == null) {
			mPopWindow.showAtLocation(mPopAnchorView, Gravity.TOP, mPopOffsetX,
					mPopOffsetY);
		} else {
			mPopWindow.showAsDropDown(anchorView, mPopOffsetX, mPopOffsetY);
		}
	}

	/**
	 * Same layout and placement as the view-based show. The difference is that a new styled text
	 * view from TextViewUtil holds the text on each call.
	 */
	public void show(CharSequence text, View anchorView) {
		removeAllViews();
		int margin = Tools.dip2px(mContext, MARGIN_DIP);
		if (mCloseTipsEnable) {
			if (mCloseTipsImage == null) {
				mCloseTipsImage = new QImageView(mContext);
				mCloseTipsImage.setId(ID_CLOSE_IMAGE_VIEW);
				mCloseTipsImage.setBackgroundDrawable(UIConfig.getUILibDrawable(
						mContext, R.drawable.content_tipsbar_close));
				mCloseTipsImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.rightMargin = margin;
			addView(mCloseTipsImage, layoutParams);
			
			TextView textView = TextViewUtil.createTextView_f18_tips_s();
			textView.setId(ID_TIP_VIEW);
			textView.setText(text);
			LayoutParams layoutParams1 = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(CENTER_VERTICAL);
			layoutParams1.topMargin = margin;
			layoutParams1.bottomMargin = margin;
			layoutParams1.leftMargin = 2 * margin;
			layoutParams1.addRule(ALIGN_PARENT_LEFT);
			layoutParams1.addRule(LEFT_OF, ID_CLOSE_IMAGE_VIEW);
			addView(textView, layoutParams1);
		} else {
			TextView textView = TextViewUtil.createTextView_f18_tips_s();
			textView.setId(ID_TIP_VIEW);
			textView.setText(text);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			layoutParams.topMargin = margin;
			layoutParams.bottomMargin = margin;
			layoutParams.leftMargin = 2 * margin;
			layoutParams.rightMargin = 2 * margin;
			addView(textView, layoutParams);
		}
		
		mPopWindow.setContentView(this);

		if (anchorView == null) {
			mPopWindow.showAtLocation(mPopAnchorView, Gravity.TOP, mPopOffsetX,
					mPopOffsetY);
		} else {
			mPopWindow.showAsDropDown(anchorView, mPopOffsetX, mPopOffsetY);
		}
		
	}

	public boolean isShowing() {
		return (mPopWindow != null && mPopWindow.isShowing());
	}
	
	public void update(){
		if(mPopWindow != null) {
			mPopWindow.update();
		}
	}
	
	public void dismiss(){
		// Dismissal is attempted only while the popup is showing. Any exception it throws is
		// printed and not passed on.
		if(mPopWindow != null && mPopWindow.isShowing()) {
			try {
				mPopWindow.dismiss();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
