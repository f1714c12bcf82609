/*
 * Builds a common template with a title bar filled with the blue_bg color, white bold title text,
 * and content that fills the page below the title bar.
 */
package uilib.templates;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;
import com.jalnenix.UILog;

import uilib.frame.UIConfig;

public class SkyBlueCommonTemplate extends BaseCommonTemplate {

	/**
	 * SkyBlueCommonTemplate构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param titleText
	 *            标题
	 */
	public SkyBlueCommonTemplate(Context context, String titleText) {
		// Delegates with no right-top button text or listener.
		this(context, titleText, null, null);
	}

	/**
	 * SkyBlueCommonTemplate构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param titleText
	 *            标题
	 * @param rightTopButtonText
	 *            标题栏右上角按钮的文字
	 * @param rightTopButtonOnClickListener
	 *            标题栏右上角按钮的点击事件
	 */
	@Deprecated
	public SkyBlueCommonTemplate(Context context, String titleText,
			String rightTopButtonText,
			View.OnClickListener rightTopButtonOnClickListener) {
		super(context, titleText, rightTopButtonText,
				rightTopButtonOnClickListener);
		// The color and text style are applied after the base constructor, so they replace what
		// the base set for the title bar; the resolved color value is logged.
		int skyBlueColor = UIConfig
               .getUILibColor(context, R.color.blue_bg);
        
		UILog.d("SkyBlueCommonTemplate", "TitleBarColor:" + skyBlueColor);
		this.setTitleBarBg(skyBlueColor);
		this.setTitleTextStyle("b_white");
	}

	/**
	 * 向模板添加内容视图
	 * 
	 * @param contentView
	 *            内容视图
	 */
	@Override
	public void addContentView(View contentView) {
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// There is no operation bar here, so the content only needs to sit below the title layout.
		bodyLayoutParams.addRule(RelativeLayout.BELOW, mTitleLayout.getId());
		mPageView.addView(contentView, bodyLayoutParams);
	}

}
