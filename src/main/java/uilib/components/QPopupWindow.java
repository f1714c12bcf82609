/*
 * A popup menu built from a list of PopupModel rows, each a centred text line with its own click
 * listener. initView builds a vertical LinearLayout of rows and wraps it in a focusable
 * PopupWindow whose height is computed from the row count. Showing and state checks go through
 * that single window and skip the work once the hosting Activity is finishing. The context must
 * therefore be an Activity.
 */
package uilib.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.qqpimsecure.R;

import java.util.List;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

public class QPopupWindow {
	private PopupWindow mPopupWindow = null;
	private Context mContext;
	private LinearLayout mLayout = null;
	
	private static int TEXTVIEW_MARGIN_LEFT = 18;
	private static int TEXTVIEW_MARGIN_TOP = 10;
	/**
	 * Read only inside initView, so a new value affects the window height only if it is set before
	 * initView runs.
	 */
	private int mItemHeight = 28;
	
	public static class PopupModel{
		public CharSequence lineWord;
		public View.OnClickListener onClickListener;
	}
	
	public QPopupWindow(Context context) {
		mContext = context;
	}
	
	public QPopupWindow(Context context, List<PopupModel> models) {
		mContext = context;
		initView(models);
	}
	
	/**
	 * The height is rows × dip2px(itemHeight + 2 × top margin). For example, 3 rows at 28 with a
	 * margin of 10 give 3 × dip2px(48).
	 */
	public void initView(List<PopupModel> models){
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int modelLine = 0; modelLine < models.size(); modelLine++) {
			final PopupModel model = models.get(modelLine);
			mLayout.addView(createItemView(model), params);
		}
		mPopupWindow = new PopupWindow(mLayout,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				models.size() * Tools.dip2px(mContext, mItemHeight + 2 * TEXTVIEW_MARGIN_TOP));
		mPopupWindow.setFocusable(true);
		//得到shape
		mPopupWindow.setBackgroundDrawable( new PaintDrawable() );
		mPopupWindow.setOutsideTouchable(true);
		// update applies the focus and touch settings to the window just created.
		mPopupWindow.update();
	}
	
	public void setItemHeight(int itemHeight) {
		mItemHeight = itemHeight;
	}
	
	public int getPopHeight() {
		return mPopupWindow != null ? mPopupWindow.getHeight() : 0;
	}

	/**
	 * The text sits inside a wrapper layout so that the 18dip/10dip margins become part of the
	 * tappable area that carries the listener and the item background.
	 */
	private View createItemView(PopupModel model) {
		TextView itemView = new TextView(mContext);
		itemView.setGravity(Gravity.CENTER);
		itemView.setText(model.lineWord);

		LinearLayout tempView = new LinearLayout(mContext);
		LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tempParams.setMargins(Tools.dip2px(mContext, TEXTVIEW_MARGIN_LEFT), Tools.dip2px(mContext, TEXTVIEW_MARGIN_TOP),
				Tools.dip2px(mContext, TEXTVIEW_MARGIN_LEFT), Tools.dip2px(mContext, TEXTVIEW_MARGIN_TOP));
		tempView.addView(itemView, tempParams);
		tempView.setOnClickListener(model.onClickListener);
		tempView.setBackgroundDrawable(UIConfig.getUILibDrawable(mContext,R.drawable.popup_item_bg));
		// The tag is the row text, so a shared listener can tell which row was tapped.
		tempView.setTag(model.lineWord);
		return tempView;
	}
	
	/**
	 * 修改整个菜单项的背景
	 * @param bgId 资源id
	 */
	public void setLayoutBg(int bgId){
		// Setting the content view again makes the window use the re-styled layout. mPopupWindow
		// must already exist, so initView has to have run.
		if(mLayout != null){
			mLayout.setBackgroundResource(bgId);
		}
		mPopupWindow.setContentView(mLayout);
	}
	
	/**
	 * 修改整个菜单项的背景
	 * @param dr 背景资源
	 */
	public void setLayoutBg(Drawable dr) {
		if (mPopupWindow != null) {
			mPopupWindow.setBackgroundDrawable(dr);
		}
	}
	
	public boolean checkIsShowing(){
		// Casts the context to Activity. A context that is not an Activity throws
		// ClassCastException here and in both show methods.
		if(mPopupWindow != null && !((Activity) mContext).isFinishing()){
			return mPopupWindow.isShowing();
		}else{
			return false;
		}

	}
	
	public void showAsDropDown(View anchor, int xoff, int yoff){
		if(mPopupWindow != null && !((Activity) mContext).isFinishing()){
			mPopupWindow.showAsDropDown(anchor, xoff, yoff);
		}
	}
	
	public void showAtLocation (View parent, int gravity, int x, int y){
		if(mPopupWindow != null && !((Activity) mContext).isFinishing()){
			mPopupWindow.showAtLocation(parent, gravity, x, y);
		}
	}
	
	public void dismiss(){
		if(mPopupWindow != null){
			mPopupWindow.dismiss();
		}
	}
}
