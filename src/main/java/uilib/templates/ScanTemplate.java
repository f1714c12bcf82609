/*
 * Shows a page with a colored header that holds a scan progress view while scanning and a result
 * view (icon, title, summary) once another state is set. setState stores the texts and calls
 * updateViews, which on a state change cross-fades the two containers, stretches the header
 * between two heights and fades the background color. onStrechDone then sets the final
 * visibilities. In a result state, dispatchTouchEvent lets vertical drags shrink or regrow the
 * result icon and header, and handleRelease snaps to one end with StretchAnimation and
 * ScaleAnimation. initUI runs in every constructor and must finish before any other call, since it
 * looks up all header views.
 */
package uilib.templates;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;

import java.util.List;

import uilib.components.QImageView;
import uilib.components.QLinearLayout;
import uilib.components.QProgressBar;
import uilib.components.QRelativeLayout;
import uilib.components.QTextView;
import uilib.components.model.QButtonModel;
import uilib.frame.UIConfig;
import uilib.pages.viewpager.ViewConfigurationCompat;
import uilib.tools.ScaleAnimation;
import uilib.tools.StretchAnimation;
import uilib.tools.Tools;

/**
 * 扫描模板
 */
public class ScanTemplate extends OperationBarTemplate implements StretchAnimation.StretchListener,
		ScaleAnimation.ScaleListener {
	/** 扫描状态 */
	public static final int STATE_SCAN = 0;
	/** 安全状态 */
	public static final int STATE_GOOD = 1;
	/** 警告状态 */
	public static final int STATE_WARNING = 2;
	/** 危险状态 */
	public static final int STATE_DANGER = 3;

	/**
	 * Pixel height of the title area: 50dp, plus the status bar height when the status bar is
	 * transparent; used as the header's top padding and as the base of both header heights.
	 */
	private int TITLE_HEIGHT;
	/**
	 * Header height while scanning: TITLE_HEIGHT plus a dimension resource.
	 */
	private int SCANING_HEIGHT;
	/**
	 * Header height in any result state with the icon fully shown; pushing up lowers the header by
	 * up to the icon height from this value.
	 */
	private int SCAN_DONE_HEIGHT;

	/**
	 * Starts at STATE_SCAN to match the initial updateViews(-1, STATE_SCAN) in initUI.
	 */
	private int mState = STATE_SCAN;
	private int mProgress;
	/**
	 * Kept so updateViews can reapply the texts to whichever views belong to the new state.
	 */
	private String mTitle;
	private String mSummary;

	private View mHeaderView;
	/**
	 * Set by addContentView; dispatchTouchEvent reads its scroll offset, so it must be added
	 * before drags happen while push or pull is enabled.
	 */
	private View mContentView;
	private QRelativeLayout mScanViewContainer;
	private QTextView mProgressView;
	private QTextView mProgressTitleView;
	private QProgressBar mProgressBar;
	private QLinearLayout mDoneViewContainer;
	private QImageView mDoneIconView;
	private QTextView mDoneTitleView;
	private QTextView mDoneSummaryView;

	/**
	 * Non-null only while running; both done callbacks clear them, and touch handling is ignored
	 * while either is set.
	 */
	private StretchAnimation mStretchAnim;
	private ScaleAnimation mScaleAnim;

	private boolean mEnablePushShrink;
	private boolean mEnablePullStretch;

	/**
	 * Intrinsic size of the current result icon, or 0 when there is none; a zero height turns drag
	 * handling off and is the divisor of every scale factor.
	 */
	private int mIconWidth;
	private int mIconHeight;

	/**
	 * Drag distance that must be exceeded before a push or pull gesture starts.
	 */
	private int mTouchSlop;
	private float mDownY;
	/**
	 * True once a move in the current gesture was consumed, so the release knows it must snap.
	 */
	private boolean mHasHandledMove;

	/**
	 * Push/pull states: NO_PUSH_PULL while scanning, PULLED_DOWN with the icon fully shown,
	 * PUSHED_UP with the icon hidden and the header shorter, and PUSHING_UP or PULLING_DOWN during
	 * a drag.
	 */
	private static final int NO_PUSH_PULL = 0;
	private static final int PUSHING_UP = 1;
	private static final int PUSHED_UP = 2;
	private static final int PULLING_DOWN = 3;
	private static final int PULLED_DOWN = 4;

	private int mPushPullState = NO_PUSH_PULL;
	/**
	 * Target state picked on release; copied into mPushPullState when the scale animation ends, or
	 * right away if none is needed.
	 */
	private int mFinishedPushPullState = NO_PUSH_PULL;

	public ScanTemplate(Context context, String titleText,
                        List<QButtonModel> operationModelList) {
		// Passes null for the two right-top title button arguments, so these templates have no
		// title button.
		super(context, titleText, null, null, operationModelList);
		this.initUI();
	}

	public ScanTemplate(Context context, String titleText,
                        List<QButtonModel> operationModelList,
                        CompoundButton.OnCheckedChangeListener batchCheckBoxListener) {
		super(context, titleText, null, null, operationModelList,
				batchCheckBoxListener);
		this.initUI();
	}

	public ScanTemplate(Context context, String titleText,
                        List<QButtonModel> operationModelList,
                        View.OnClickListener checkBoxClickListener) {
		super(context, titleText, null, null, operationModelList,
				checkBoxClickListener);
		this.initUI();
	}

	private void initUI() {
		// Derives all heights first, since the header padding and the initial updateViews call use
		// them.
		TITLE_HEIGHT = Tools.dip2px(mContext, 50);

		if (UIConfig.IS_STATUSBAR_TRANSPARENT) {
			TITLE_HEIGHT += UIConfig.getStatusBarHeight();
		}
		SCANING_HEIGHT = TITLE_HEIGHT
				+ UIConfig.getUILibResources(mContext)
						.getDimensionPixelSize(
								R.dimen.uilib_template_header_height_no_title2);
		SCAN_DONE_HEIGHT = TITLE_HEIGHT
				+ UIConfig.getUILibResources(mContext)
						.getDimensionPixelSize(
								R.dimen.uilib_template_header_height_no_title1);

		ViewConfiguration configuration = ViewConfiguration.get(mContext);
		// Uses the paging touch slop as the threshold for starting a push or pull.
		mTouchSlop = ViewConfigurationCompat
				.getScaledPagingTouchSlop(configuration);

		// Makes the title bar transparent so the colored header behind it shows through, and uses
		// white bold title text over it.
		mTitleLayout.setBackgroundColor(UIConfig.getUILibColor(mContext,
				R.color.transparent));
		this.setTitleTextStyle("b_white");

		// Inflates with mPageView for layout params without attaching, then adds it as child 0 so
		// the later children, including the title, draw above it.
		View header = UIConfig.inflateUILibResource(
				R.layout.layout_template_scan_header, mPageView, false);
		header.setPadding(0, TITLE_HEIGHT, 0, 0);

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mPageView.addView(header, 0, param);

		mHeaderView = header;
		mScanViewContainer = (QRelativeLayout) header.findViewById(R.id.group1);
		mProgressView = (QTextView) mScanViewContainer
				.findViewById(R.id.progress);
		mProgressTitleView = (QTextView) mScanViewContainer
				.findViewById(R.id.progress_title);
		mProgressBar = (QProgressBar) mScanViewContainer
				.findViewById(R.id.progress_bar);

		mDoneViewContainer = (QLinearLayout) header
				.findViewById(R.id.group2);
		mDoneIconView = (QImageView) mDoneViewContainer
				.findViewById(R.id.icon);
		mDoneTitleView = (QTextView) mDoneViewContainer
				.findViewById(R.id.title);
		mDoneSummaryView = (QTextView) mDoneViewContainer
				.findViewById(R.id.summary);

		// Old state -1 marks first setup: sizes, visibilities and color are applied directly with
		// no animation.
		this.updateViews(-1, STATE_SCAN);
	}

	@Override
	public void addContentView(View contentView) {
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Places the content between the header and the operation bar.
		bodyLayoutParams.addRule(RelativeLayout.BELOW, R.id.scan_header);
		bodyLayoutParams
				.addRule(RelativeLayout.ABOVE, mOperationBar.getId());
		mPageView.addView(contentView, bodyLayoutParams);
		mContentView = contentView;
	}

	/**
	 * 设置状态
	 * 
	 * @param state
	 *            状态，取STATE_SCAN，STATE_GOOD，STATE_WARNING，STATE_DANGER
	 * @param title
	 *            标题
	 * @param summary
	 *            内容摘要
	 */
	public void setState(int state, String title, String summary) {
		mTitle = title;
		mSummary = summary;

		// Called before mState is updated so updateViews can compare the previous state with the
		// new one.
		this.updateViews(mState, state);

		mState = state;

		// Scanning disables dragging; any result state starts fully pulled down, matching setIcon,
		// which resets the icon to full size and opacity.
		if (mState == STATE_SCAN) {
			mPushPullState = NO_PUSH_PULL;
		} else {
			mPushPullState = PULLED_DOWN;
		}
	}

	/**
	 * 设置是否显示进度
	 * 
	 * @param enable
	 *            是否显示
	 */
	public void setEnableProgress(boolean enable) {
		// Only the percentage text is toggled; the progress bar keeps its own visibility.
		if (enable) {
			mProgressView.setVisibility(View.VISIBLE);
		} else {
			mProgressView.setVisibility(View.GONE);
		}
	}

	private void updateViews(int oldState, int newState) {
		// Texts are refreshed even when the state is unchanged, so a repeated setState only
		// updates the title and summary.
		this.setTitle(newState, mTitle);
		this.setSummary(newState, mSummary);

		if (oldState == newState) {
			return;
		}

		// Any running stretch or scale is stopped before new visuals are set, so two animations
		// never drive the header at once.
		if (mStretchAnim != null) {
			mStretchAnim.stopAnimation(false);
		}

		if (mScaleAnim != null) {
			mScaleAnim.stopAnimation(false);
		}

		this.setIcon(newState);

		if (oldState == -1) {
			if (newState == STATE_SCAN) {
				mScanViewContainer.setVisibility(View.VISIBLE);
				mDoneViewContainer.setVisibility(View.INVISIBLE);
				mProgressBar.setVisibility(View.VISIBLE);

				mHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, SCANING_HEIGHT));
			} else {
				mScanViewContainer.setVisibility(View.INVISIBLE);
				mDoneViewContainer.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);

				mHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, SCAN_DONE_HEIGHT));
			}
		} else {
			// Only changes to or from STATE_SCAN animate the containers and height; a switch
			// between two result states, for example GOOD to DANGER, only fades the background.
			if (oldState == STATE_SCAN || newState == STATE_SCAN) {
				View fromView;
				View toView;
				int fromHeight;
				int toHeight;

				if (oldState == STATE_SCAN) {
					fromView = mScanViewContainer;
					toView = mDoneViewContainer;
					fromHeight = SCANING_HEIGHT;
					toHeight = SCAN_DONE_HEIGHT;
				} else {
					fromView = mDoneViewContainer;
					toView = mScanViewContainer;
					fromHeight = SCAN_DONE_HEIGHT;
					toHeight = SCANING_HEIGHT;
				}

				ViewGroup.LayoutParams lp = fromView.getLayoutParams();
				// If the source container already has a positive explicit height, the stretch
				// starts from that height plus the title area instead of the fixed constant.
				if (lp != null && lp.height > 0) {
					fromHeight = lp.height + TITLE_HEIGHT;
				}

				// Both containers stay visible during the cross-fade; onStrechDone hides the one
				// that does not match mState.
				mDoneViewContainer.setVisibility(View.VISIBLE);
				mScanViewContainer.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.INVISIBLE);

				// Fade out over 200ms; the fade in starts at 200ms and lasts 400ms, so both finish
				// with the 600ms stretch and color transition.
				AlphaAnimation anim1 = new AlphaAnimation(1f, 0f);
				anim1.setDuration(200);
				anim1.setFillAfter(true);
				fromView.startAnimation(anim1);

				AlphaAnimation anim2 = new AlphaAnimation(0f, 1f);
				anim2.setStartOffset(200);
				anim2.setDuration(400);
				anim1.setFillAfter(true);
				toView.startAnimation(anim2);

				mStretchAnim = new StretchAnimation(mHeaderView, fromHeight,
						toHeight, 600, false);
				DecelerateInterpolator interpolator = new DecelerateInterpolator(
						1.3f);
				mStretchAnim.setInterpolator(interpolator);
				// The listener brings the stretch end back to onStrechDone, which fixes
				// visibilities and clears mStretchAnim.
				mStretchAnim.setStrechListener(this);
				mStretchAnim.startAnimation();
			}
		}

		if (oldState != -1) {
			this.beginTransition(oldState, newState);
		} else {
			// First setup sets the color directly; the top padding is set again after the
			// background change so the header content stays below the title.
			mHeaderView.setBackgroundColor(this.getBgColor4State(newState));
			mHeaderView.setPadding(0, TITLE_HEIGHT, 0, 0);
		}
	}

	/**
	 * Returns the layer that the header's existing TransitionDrawable reports as current, but only
	 * if it is a ColorDrawable; any other or missing background gives null.
	 */
	private ColorDrawable getStartLayer() {
		Drawable bg = mHeaderView.getBackground();
		if (bg == null) {
			return null;
		}

		if (!(bg instanceof TransitionDrawable)) {
			return null;
		}

		Drawable cd = bg.getCurrent();
		if (cd == null) {
			return null;
		}

		if ((cd instanceof ColorDrawable) == false) {
			return null;
		}

		return (ColorDrawable) cd;
	}

	private void beginTransition(int oldState, int newState) {
		ColorDrawable d1 = this.getStartLayer();
		// Without a usable current layer, the start color is rebuilt from the old state's color.
		if (d1 == null) {
			d1 = new ColorDrawable(this.getBgColor4State(oldState));
		}

		ColorDrawable d2 = new ColorDrawable(this.getBgColor4State(newState));

		// Two-layer fade from old to new color, for example state_normal_bg to state_good_bg on
		// SCAN to GOOD, over the same 600ms as the stretch; padding is set again after the
		// background is replaced.
		TransitionDrawable td = new TransitionDrawable(new Drawable[] { d1, d2 });
		mHeaderView.setBackgroundDrawable(td);
		mHeaderView.setPadding(0, TITLE_HEIGHT, 0, 0);
		td.startTransition(600);
	}

	@Override
	public void onStrechDone(StretchAnimation anim) {
		// Runs after both state-change stretches and release stretches; it shows only the
		// container for mState, then clears the field so touches are handled again.
		if (mState == STATE_SCAN) {
			mScanViewContainer.setVisibility(View.VISIBLE);
			mDoneViewContainer.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mScanViewContainer.setVisibility(View.INVISIBLE);
			mDoneViewContainer.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
		}

		mStretchAnim = null;
	}

	@Override
	public void onScaleDone(ScaleAnimation anim) {
		mScaleAnim = null;
		// Commits the push/pull target chosen in handleRelease once the icon scale has finished.
		mPushPullState = mFinishedPushPullState;
	}

	private void setTitle(int state, String title) {
		// The scan view has its own title view; every other state writes to the result title.
		if (state == STATE_SCAN) {
			mProgressTitleView.setText(title);
		} else {
			mDoneTitleView.setText(title);
		}
	}

	private void setSummary(int state, String summary) {
		// The scan view has no summary view, so a summary given with STATE_SCAN is not shown.
		if (state != STATE_SCAN) {
			mDoneSummaryView.setText(summary);
		}
	}

	private void setIcon(int state) {
		if (state != STATE_SCAN) {
			Drawable icon = this.getIcon4State(state);
			mDoneIconView.setImageDrawable(icon);
			if (icon != null) {
				// Records the icon's intrinsic size for the drag math; a null icon gives 0, which
				// turns dragging off.
				mIconWidth = icon.getIntrinsicWidth();
				mIconHeight = icon.getIntrinsicHeight();
			} else {
				mIconWidth = 0;
				mIconHeight = 0;
			}

			ViewGroup.LayoutParams lp = mDoneIconView.getLayoutParams();
			// Undoes any earlier doScale shrink: wrap-content size and full opacity.
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mDoneIconView.setLayoutParams(lp);
			mDoneIconView.setAlpha(255);
		}
	}

	private Drawable getIcon4State(int state) {
		if (state == STATE_SCAN) {
			return null;
		} else if (state == STATE_GOOD) {
			return UIConfig.getUILibDrawable(mContext,
					R.drawable.common_scan_complete);
		} else if (state == STATE_WARNING) {
			return UIConfig.getUILibDrawable(mContext,
					R.drawable.common_scan_warning);
		} else if (state == STATE_DANGER) {
			return UIConfig.getUILibDrawable(mContext,
					R.drawable.common_scan_warning);
		}

		return null;
	}

	private int getBgColor4State(int state) {
		if (state == STATE_SCAN) {
			return UIConfig.getUILibColor(mContext, R.color.state_normal_bg);
		} else if (state == STATE_GOOD) {
			return UIConfig.getUILibColor(mContext, R.color.state_good_bg);
		} else if (state == STATE_WARNING) {
			return UIConfig.getUILibColor(mContext,
					R.color.state_warning_bg);
		} else if (state == STATE_DANGER) {
			return UIConfig.getUILibColor(mContext, R.color.state_danger_bg);
		}

		// Unknown states fall back to color 0, which is fully transparent in ARGB.
		return 0;
	}

	/**
	 * 设置进度
	 * 
	 * @param progress
	 *            进度值（0~100）
	 */
	public void setProgress(int progress) {
		// Clamps to 0..100; for example 150 is stored and shown as "100%", and -5 as "0%".
		if (progress < 0) {
			progress = 0;
		} else if (progress > 100) {
			progress = 100;
		}
		
		mProgress = progress;
		
		mProgressView.setText(String.format("%d%%", progress));
		mProgressBar.setProgress(progress);
	}

	/**
	 * 获取进度
	 * 
	 * @return 进度值（0-100）
	 */
	public int getProgress() {
		return mProgress;	
	}

	/**
	 * 设置是否允许完成后上推动画效果
	 * 
	 * @param enable
	 *            是否允许
	 */
	public void setEnablePushShrink(boolean enable) {
		mEnablePushShrink = enable;
	}

	/**
	 * 设置是否允许完成后下拉动画效果
	 * 
	 * @param enable
	 *            是否允许
	 */
	public void setEnablePullStretch(boolean enable) {
		mEnablePullStretch = enable;
	}

	@Override
	protected boolean dispatchTouchEvent(MotionEvent ev) {
		// Returns true only when this gesture was consumed as a push or pull; in every other case
		// it returns false.
		if (mEnablePullStretch || mEnablePushShrink) {
			if (mPushPullState == NO_PUSH_PULL) {
				return false;
			}

			if (mIconHeight == 0) {
				return false;
			}

			// Only reacts while the content view's own scroll offset is 0.
			if (mContentView.getScrollY() != 0) {
				return false;
			}

			if (mStretchAnim != null || mScaleAnim != null) {
				return false;
			}

			boolean handled = false;

			int action = ev.getAction();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Records the start point; every later move is measured from this Y, so the slop
				// distance is also part of the scale.
				mDownY = ev.getY();
				mHasHandledMove = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float y = ev.getY();
				float diff = y - mDownY;

				if (mPushPullState == PULLED_DOWN) {
					// From PULLED_DOWN, an upward drag past the slop (negative diff) starts
					// pushing; from PUSHED_UP, a downward drag past the slop starts pulling.
					if (diff < -mTouchSlop && mEnablePushShrink) {
						handled = true;
						mPushPullState = PUSHING_UP;
					}
				} else if (mPushPullState == PUSHED_UP) {
					if (diff > mTouchSlop && mEnablePullStretch) {
						handled = true;
						mPushPullState = PULLING_DOWN;
					}
				}

				if (mPushPullState == PUSHING_UP) {
					handled = true;

					// Pushing starts from full size: with a 100px icon, a 40px upward drag gives
					// diff -40 and factor 0.6.
					float factor = 1 + diff / mIconHeight;
					this.doScale(factor);
				} else if (mPushPullState == PULLING_DOWN) {
					handled = true;

					// Pulling starts from zero: with a 100px icon, a 30px downward drag gives
					// factor 0.3.
					float factor = diff / mIconHeight;
					this.doScale(factor);
				}

				if (handled) {
					mHasHandledMove = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// A release or cancel snaps only if a move was consumed; a tap or an unhandled
				// drag is left to other handlers.
				if (mHasHandledMove) {
					handled = true;
					this.handleRelease();
				}

				mDownY = 0;
				mHasHandledMove = false;
				break;
			}

			return handled;
		}
		return false;
	}

	private void handleRelease() {
		// Reads the sizes doScale last set, so these are the live dragged heights.
		int fromHeight1 = mHeaderView.getLayoutParams().height;
		int toHeight1 = fromHeight1;
		int fromHeight2 = mDoneIconView.getLayoutParams().height;
		int toHeight2 = fromHeight2;
		mFinishedPushPullState = mPushPullState;

		if (mPushPullState == PUSHING_UP) {
			// A push completes only if the icon is below 75% of full height, otherwise it springs
			// back; a pull completes above 25%, otherwise it goes back up. With a 100px icon, a
			// push released at 70px ends PUSHED_UP.
			if (fromHeight2 < mIconHeight * 0.75) {
				mFinishedPushPullState = PUSHED_UP;
			} else {
				mFinishedPushPullState = PULLED_DOWN;
			}
		} else if (mPushPullState == PULLING_DOWN) {
			if (fromHeight2 > mIconHeight * 0.25) {
				mFinishedPushPullState = PULLED_DOWN;
			} else {
				mFinishedPushPullState = PUSHED_UP;
			}
		}

		if (mFinishedPushPullState == PUSHED_UP) {
			// Pushed up: header is SCAN_DONE_HEIGHT minus the icon height and the icon is 0;
			// pulled down restores both.
			toHeight1 = SCAN_DONE_HEIGHT - mIconHeight;
			toHeight2 = 0;
		} else if (mFinishedPushPullState == PULLED_DOWN) {
			toHeight1 = SCAN_DONE_HEIGHT;
			toHeight2 = mIconHeight;
		}

		// Each animation is started only if its height must actually change.
		if (fromHeight1 != toHeight1) {
			mStretchAnim = new StretchAnimation(mHeaderView, fromHeight1,
					toHeight1, 600, false);
			DecelerateInterpolator interpolator = new DecelerateInterpolator(
					1.3f);
			mStretchAnim.setInterpolator(interpolator);
			mStretchAnim.setStrechListener(this);
			mStretchAnim.startAnimation();
		}

		if (fromHeight2 != toHeight2) {
			DecelerateInterpolator interpolator = new DecelerateInterpolator(
					1.3f);
			// Scales are fractions of the intrinsic height; for example 70px on a 100px icon
			// animates from 0.7 to 0.
			float fromScale = 1.0f * fromHeight2 / mIconHeight;
			float toScale = 1.0f * toHeight2 / mIconHeight;

			mScaleAnim = new ScaleAnimation(mDoneIconView, fromScale, toScale,
					mIconWidth, mIconHeight, 600);
			mScaleAnim.setInterpolator(interpolator);
			mScaleAnim.setScaleListener(this);
			mScaleAnim.startAnimation();
		} else {
			// No icon change needed, so the target state is committed at once instead of waiting
			// for onScaleDone.
			mPushPullState = mFinishedPushPullState;
		}
	}

	private void doScale(float factor) {
		// Clamps to 0..1, then sizes and fades the icon and shortens the header by the hidden part
		// of the icon. For a 100x100 icon with factor 0.5 and SCAN_DONE_HEIGHT 300, the icon is
		// 50x50 with alpha 127 and the header is 250.
		if (factor <= 0) {
			factor = 0;
		} else if (factor >= 1) {
			factor = 1;
		}

		int width = (int) (mIconWidth * factor);
		int height = (int) (mIconHeight * factor);
		ViewGroup.LayoutParams lp = mDoneIconView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		mDoneIconView.setLayoutParams(lp);
		mDoneIconView.setAlpha((int) (255 * factor));

		lp = mHeaderView.getLayoutParams();
		lp.height = SCAN_DONE_HEIGHT - (int) ((1 - factor) * mIconHeight);
		mHeaderView.setLayoutParams(lp);
	}
}
