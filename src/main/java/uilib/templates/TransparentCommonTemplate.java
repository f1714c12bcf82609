/*
 * Builds a common template with a transparent title layer. By default the content is drawn under
 * the title; with overlay off, the content's top padding grows by the title bar height so it
 * starts below the title.
 */
package uilib.templates;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import uilib.tools.Tools;

public class TransparentCommonTemplate extends BaseCommonTemplate {

	/**
	 * Fixed at construction; addContentView reads it to decide whether to push the content down.
	 */
	private boolean mOverlay;

	/**
	 * 透明标题的模板 标题层覆盖内容层
	 * 
	 * @param context
	 *            上下文
	 * @param titleText
	 *            标题
	 */
	public TransparentCommonTemplate(Context context, String titleText) {
		this(context, titleText, true);
	}

	/**
	 * TransparentCommonTemplate构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param titleText
	 *            标题
	 * @param overlay
	 *            是否标题层覆盖内容层
	 */
	public TransparentCommonTemplate(Context context, String titleText,
			boolean overlay) {
		// Passes empty button text and no listener for the right-top title button.
		super(context, titleText, "", null);
		mOverlay = overlay;
	}

	@Override
	public void setTitleTextStyle(String style) {
		super.setTitleTextStyle(style);
	}

	public float getTitleBarHeight() {
		// Fixed 50dp converted to pixels; it does not measure the title view.
		return Tools.dip2px(mContext, 50);
	}

	@Override
	public void addContentView(View contentView) {
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Adds to whatever top padding the view already has; for example 10px plus a 150px title
		// gives 160px. Adding the same view again would add the height again.
		if (!mOverlay) {
			int left = contentView.getPaddingLeft();
			int top = contentView.getPaddingTop();
			top += this.getTitleBarHeight();
			int right = contentView.getPaddingRight();
			int bottom = contentView.getPaddingBottom();
			contentView.setPadding(left, top, right, bottom);
		}
		// Inserted at index 0 so the title layer draws over the content.
		mPageView.addView(contentView, 0, bodyLayoutParams);
	}
}
