/*
 * A dialog with no title and a transparent window, whose visible content is a layout inflated in
 * the constructor. onCreate installs that layout with the sizing from
 * createContentViewLayoutParams. addContentView puts views inside that layout, so callers fill it
 * rather than the window.
 */
package uilib.components;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

/**
 * 自定义一个新的Dialog
 * 
 *
 */
public class QEmptyDialog extends QBaseDialog {
	protected Context mContext;
	protected QLinearLayout mDialogLayout;
	public final static int DEFAULT_HEIGHT_DIP = 125;
	
	public QEmptyDialog(Context context) {
		super(context);
		mContext = context;
		// requestWindowFeature has to run before any content is set, which is why it happens here
		// and not in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(UIConfig.getUILibDrawable(context, R.color.transparent));
		mDialogLayout = (QLinearLayout) UIConfig.inflateUILibResource(R.layout.layout_empty_dialog, null);
	}
	

	/**
	 * Protected so subclasses can resize the content. The default is a centred square, 125dp on
	 * each side.
	 */
	protected ViewGroup.LayoutParams createContentViewLayoutParams(){
		LinearLayout.LayoutParams lpam = new LinearLayout.LayoutParams(Tools.dip2px(mContext, QEmptyDialog.DEFAULT_HEIGHT_DIP), Tools.dip2px(mContext, QEmptyDialog.DEFAULT_HEIGHT_DIP));
		lpam.gravity = Gravity.CENTER;
		return lpam;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mDialogLayout, createContentViewLayoutParams());
	}
	
	/**
	 * This overrides the Dialog method, so added views become children of mDialogLayout rather
	 * than siblings of it. This works both before and after onCreate.
	 */
	public void addContentView(View view, ViewGroup.LayoutParams params){
		mDialogLayout.addView(view, params);
	}
}
