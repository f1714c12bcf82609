/*
 * Shows a coloured tip bar that slides down into place, stays visible, and then slides back up and
 * removes itself from its parent. initView inflates the layout and picks the colour and icon for
 * the type. A small state machine then drives the drawing: startShowAnimation moves from
 * STATE_NONE to the show animation. dispatchDraw shifts the children by a fraction of the view
 * height each frame for 300 ms. When that finishes, onShow either waits or schedules a dismiss
 * animation 3000 ms later. In STATE_NONE nothing is drawn at all, so the bar stays blank until
 * startShowAnimation is called.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;

public class QTipsInfoView extends QRelativeLayout{
	
	private static final String INFO_TYPE_KEY = "info_type";
	private static final String INFO_TITLE_KEY = "info_title";
	
	private QImageView mIcon;
	private QTextView mTitle;
	private QImageView mArrowBtn;
	
	private QView mBgView;
	
	public static final int TYPE_GREEN_AUTO_DISMISS = 0;
	public static final int TYPE_YELLOW_AUTO_DISMISS = 1;
	public static final int TYPE_YELLOW_CLICK_JUMP = 2;
	
	private int mType = 0;
	
	private static final int STATE_NONE = 0;
	private static final int STATE_ANIMATION_SHOW = 1;
	private static final int STATE_SHOWING = 2;
	private static final int STATE_ANIMATION_DISMISS = 3;
	private int mCurState = STATE_NONE;
	
	private long mAnimationStartTime;
	
	private static final int ANIMATION_DURATION = 300;
	
	private static final int AUTO_DISMISS_TIME = 3000;
	
	public QTipsInfoView(Context context, int type, String title, OnClickListener listener) {
		super(context);
		initView(type, title);
		setClickListener(listener);
	}

	public QTipsInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both attributes are read from the app's custom namespace; a missing type defaults to 0,
		// the green auto-dismiss style.
		int type = attrs.getAttributeIntValue("com.tencent.qqpimsecure", INFO_TYPE_KEY, 0);
		String title = attrs.getAttributeValue("com.tencent.qqpimsecure", INFO_TITLE_KEY);
		initView(type, title);
	}

	private void initView(int type, String title) {
		View mainView = UIConfig.inflateUILibResource(R.layout.layout_tips_info_view, this, true);
		mIcon = (QImageView) mainView.findViewById(R.id.icon);
		mTitle = (QTextView) mainView.findViewById(R.id.title);
		mTitle.setText(title);
		mArrowBtn = (QImageView) mainView.findViewById(R.id.arrow_btn);
		mBgView = (QView) mainView.findViewById(R.id.bg_view);
		
		mType = type;
		
		// An unrecognised type keeps the inflated layout's own colours and icon, and also never
		// auto-dismisses, because onShow only schedules a dismiss for the two auto types.
		switch (type) {
		case TYPE_GREEN_AUTO_DISMISS:
			mBgView.setBackgroundColor(UIConfig.getUILibColor(mContext, R.color.tips_info_bar_green_default));
			mIcon.setImageResource(R.drawable.common_tips_icon_complete);
			break;

		case TYPE_YELLOW_AUTO_DISMISS:
			mBgView.setBackgroundColor(UIConfig.getUILibColor(mContext, R.color.tips_info_bar_yellow_default));
			mIcon.setImageResource(R.drawable.common_tips_icon_warning);
			break;

		case TYPE_YELLOW_CLICK_JUMP:
			mBgView.setBackgroundDrawable(UIConfig.getUILibDrawable(mContext, R.drawable.tips_info_bar_selector));
			mIcon.setImageResource(R.drawable.common_tips_icon_warning);
			mArrowBtn.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
	}
	
	public void setIcon(Drawable icon) {
		if(icon != null) {
			mIcon.setImageDrawable(icon);
		}
	}
	
	public void setTitle(CharSequence title) {
		if(title != null) {
			mTitle.setText(title);
		}
	}
	
	/**
	 * A null listener leaves any earlier listener in place. A non-null one is wrapped so that the
	 * bar is removed right after the caller's handler runs, with no slide-out animation.
	 */
	public void setClickListener(OnClickListener listener) {
		if(listener != null) {
			final OnClickListener finalListener = listener;
			OnClickListener clickListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finalListener.onClick(v);
					dismissTipsInfoView();
				}
			};
			mBgView.setOnClickListener(clickListener);
		}
	}
	
	public void startShowAnimation() {
		// Only starts from STATE_NONE, so calls made while the bar is animating or showing are
		// ignored.
		if(mCurState == STATE_NONE) {
			mCurState = STATE_ANIMATION_SHOW;
			invalidate();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		int translate = 0;
		if(mCurState == STATE_ANIMATION_SHOW || mCurState == STATE_ANIMATION_DISMISS) {
			// A start time of 0 marks the first frame of an animation. The time is stamped here on
			// the first draw, not when the state changed.
			if(mAnimationStartTime == 0) {
				mAnimationStartTime = System.currentTimeMillis();
			}
			canvas.save();
			// Example: 150 ms after the start gives a ratio of 0.5. For a 120 px tall bar, showing
			// draws at -60 px, and dismissing also draws at -60 px, moving in the other direction.
			float ratio = 1.0f * (System.currentTimeMillis() - mAnimationStartTime) / ANIMATION_DURATION;
			// Clamping makes ratio reach exactly 1.0, which the equality test below relies on to
			// end the animation.
			if(ratio > 1.0f) {
				ratio = 1.0f;
			}
			
			if(mCurState == STATE_ANIMATION_SHOW) {
				translate = (int) (-getHeight() * (1.0f - ratio));
			}else if(mCurState == STATE_ANIMATION_DISMISS) {
				translate = (int) (-getHeight() * ratio);
			}
			
			canvas.translate(0, translate);
			super.dispatchDraw(canvas);
			
			canvas.restore();
			
			if(ratio == 1.0f) {
				if(mCurState == STATE_ANIMATION_SHOW) {
					onShow();
				}else if(mCurState == STATE_ANIMATION_DISMISS) {
					dismissTipsInfoView();
				}
			}else {
				// Each unfinished frame requests another draw; that request is what keeps the
				// animation running.
				invalidate();
			}
		}else if(mCurState == STATE_SHOWING) {
			super.dispatchDraw(canvas);
		}
	}
	
	private void onShow() {
		// TYPE_YELLOW_CLICK_JUMP gets no timer and stays until the bar is clicked.
		if(mType == TYPE_GREEN_AUTO_DISMISS || mType == TYPE_YELLOW_AUTO_DISMISS) {
			postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mCurState = STATE_ANIMATION_DISMISS;
					invalidate();
				}
			}, AUTO_DISMISS_TIME);
		}
		mCurState = STATE_SHOWING;
		// Clearing the start time lets the later dismiss animation stamp its own start on its
		// first frame.
		mAnimationStartTime = 0;
	}
	
	private void dismissTipsInfoView() {
		mCurState = STATE_NONE;
		mAnimationStartTime = 0;
		// Removal is posted because this method runs inside dispatchDraw or a click callback.
		// Posting defers removeView until that pass has returned.
		this.post(new Runnable() {
			
			@Override
			public void run() {
				try {
					ViewParent viewParent = getParent();
					if (viewParent instanceof ViewGroup) {
						ViewGroup parent = (ViewGroup) viewParent;
						parent.removeView(QTipsInfoView.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
}
