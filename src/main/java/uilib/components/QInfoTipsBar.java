/*
 * Builds a one-line tips bar in code, with a single-line tip on the left and a clickable "more"
 * group (link text plus icon) pinned to the right. Every constructor runs initLayout to create and
 * place all children, so the setters afterwards only swap text, visibility or the "more" click
 * listener. A touch listener on the group shows pressed styles while a finger is down. onMeasure
 * fixes the bar's height at DEFAULT_HEIGHT_DIPS converted to pixels, whatever height the parent
 * offers.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

public class QInfoTipsBar extends QRelativeLayout {
	private static final String TAG = QInfoTipsBar.class.getSimpleName();

	private QTextView mTipsTextView;
	private QTextView mMoreTextView;
	private QImageView mMoreImageView;
	/**
	 * Listener for the "more" group only; the bar itself never receives it.
	 */
	private OnClickListener mOnClickListener;
	/**
	 * Set before initLayout runs, because initLayout builds every child from it.
	 */
	private Context mContext;
	private QLinearLayout moreLayout;
	/**
	 * Used as a raw pixel margin on both children; it is not converted from dips.
	 */
	public static final int MARGIN_RIGHT = 20;
	/**
	 * Converted with Tools.dip2px for the minimum height, the height of the "more" group and the
	 * measured height.
	 */
	public static final float DEFAULT_HEIGHT_DIPS = 33.3F;

	public QInfoTipsBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		// The XML constructors pass no tip, show the "more" group and attach no listener, so text
		// and listener must come later through initValues or the setters.
		initLayout(null, true, null);
	}

	public QInfoTipsBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initLayout(null, true, null);
	}

	public QInfoTipsBar(Context context, String tips, boolean isShowMoreVisible,
			OnClickListener onClickListener) {
		super(context);
		mContext = context;
		// Stored before initLayout, because initLayout attaches the field mOnClickListener to
		// moreLayout, not its parameter.
		mOnClickListener = onClickListener;
		initLayout(tips, isShowMoreVisible, onClickListener);
	}

	/**
	 * Replaces the tip text and the "more" listener on a bar that is already built.
	 */
	public void initValues(String tips, boolean isShowMoreVisible,
			OnClickListener onClickListener) {
		mTipsTextView.setText(tips);
		mOnClickListener = onClickListener;
		moreLayout.setOnClickListener(mOnClickListener);
	}

	private void initLayout(String tips, boolean isShowMoreVisible,
			OnClickListener onClickListener) {
		setMinimumHeight(Tools.dip2px(mContext, DEFAULT_HEIGHT_DIPS));
		setBackgroundDrawable(new ColorDrawable(UIConfig.getUILibColor(null,
				R.color.common_text_white)));
		setGravity(RelativeLayout.CENTER_VERTICAL);
		mTipsTextView = new QTextView(mContext);
		mTipsTextView.setSingleLine();
		// A single line with an end ellipsis cuts a long tip short instead of letting it wrap
		// under the "more" group.
		mTipsTextView.setEllipsize(TextUtils.TruncateAt.END);
		mMoreTextView = new QTextView(mContext);
		mMoreImageView = new QImageView(mContext);
		// These ids give the RelativeLayout rules a target; the LEFT_OF rule below refers to
		// moreLayout's id.
		mMoreImageView.setId(1);
		mTipsTextView.setId(2);
		UIConfig.setTextAppearanceByUILib(mContext, mTipsTextView,
				R.style.F_B_Infobar);
		mTipsTextView.setText(tips);
		UIConfig.setTextAppearanceByUILib(mContext, mMoreTextView,
				R.style.F_B_Infobar_Tips);
		mMoreTextView.setText(UIConfig.getUILibString(mContext,
				R.string.showMore));
		Drawable drawable = UIConfig.getUILibDrawable(mContext,
				R.drawable.icon_detail);
		mMoreImageView.setImageDrawable(drawable);
		moreLayout = new QLinearLayout(mContext);
		moreLayout.setId(3);
		moreLayout.setOrientation(LinearLayout.HORIZONTAL);
		moreLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams mMoreParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		moreLayout.addView(mMoreTextView, mMoreParams);
		moreLayout.addView(mMoreImageView, mMoreParams);
		// The group is as tall as the bar, so its touch area covers the full height.
		RelativeLayout.LayoutParams mMoreLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				Tools.dip2px(mContext, DEFAULT_HEIGHT_DIPS));
		mMoreLayoutParams.rightMargin = MARGIN_RIGHT;
		mMoreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mMoreLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(moreLayout, mMoreLayoutParams);
		// Visibility is applied before the listener is attached, and either order works.
		setShowMoreVisible(isShowMoreVisible);
		moreLayout.setOnClickListener(mOnClickListener);
		// Returning false leaves the event unconsumed, so the click listener still fires on
		// release.
		moreLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Switch the "more" link to its pressed look while touched
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					UIConfig.setTextAppearanceByUILib(mContext,
							mMoreTextView, R.style.F_B_Infobar_Tips_Pressed);
					mMoreImageView.setImageDrawable(UIConfig
							.getUILibDrawable(mContext,
									R.drawable.icon_detail_pressed));
					break;
				// UP, CANCEL and OUTSIDE all restore the normal look, so an aborted press does not
				// leave it stuck.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					UIConfig.setTextAppearanceByUILib(mContext,
							mMoreTextView, R.style.F_B_Infobar_Tips);
					mMoreImageView.setImageDrawable(UIConfig
							.getUILibDrawable(mContext, R.drawable.icon_detail));
					break;
				}
				return false;
			}
		});
		RelativeLayout.LayoutParams mTipsLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mTipsLayoutParams.rightMargin = MARGIN_RIGHT;
		mTipsLayoutParams.leftMargin = MARGIN_RIGHT;
		mTipsLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mTipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Pinned left and placed left of the "more" group, the tip's width is bounded by both, and
		// the ellipsis covers any overflow.
		mTipsLayoutParams
				.addRule(RelativeLayout.LEFT_OF, moreLayout.getId());
		addView(mTipsTextView, mTipsLayoutParams);
	}

	public void setTips(String tips) {
		mTipsTextView.setText(tips);
	}

	public void setLinkText(String text) {
		mMoreTextView.setText(text);
	}

	/**
	 * Overridden so that callers setting a click listener on the bar reach only the "more" group.
	 */
	@Override
	public void setOnClickListener(OnClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
		moreLayout.setOnClickListener(mOnClickListener);
	}

	public void setShowMoreVisible(boolean visible) {
		if (visible) {
			moreLayout.setVisibility(VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the group's slot, so the tip's right bound stays
			// the same.
			moreLayout.setVisibility(INVISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure measures the children first. The width then follows the spec through
		// getDefaultSize, while heightMeasureSpec is ignored for the bar's own height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(
				getDefaultSize(getSuggestedMinimumWidth(),
						widthMeasureSpec),
				Tools.dip2px(mContext, DEFAULT_HEIGHT_DIPS));
	}
}
