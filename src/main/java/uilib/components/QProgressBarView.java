/*
 * Wraps an inflated QProgressBar in a layout and tracks the current value itself, so getProgress
 * reports what was last set, not what the bar clamps to. setProgressWithAnim moves upward by
 * posting MSG_SET_PROGRESS to a main-looper Handler every 2ms, one unit at a time, and jumps
 * straight down when the target is lower. The setters and the handler synchronize on this view, so
 * updates from other threads and the handler's steps do not interleave.
 */
package uilib.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.R;

import uilib.frame.UIConfig;

/**
 * 进度条
 */
public class QProgressBarView extends QLinearLayout {
	/**
	 * Its handler steps by 2 toward mAnimToProgress, clamping at that target when going up and
	 * flooring at 0 when going down.
	 */
	private static final int MSG_PROGRESS_ANIM = 1;
	private static final int MSG_SET_PROGRESS = 2;
	
    protected QProgressBar mProgressBar;
	private int mAnimToProgress;
	private int mCurrentProgress;
	private int mTargetProgress;
    
	private IProgressChangeListener listener;
	
	public interface IProgressChangeListener{
		void onProgressChangeListener(int progress);
	}

	public QProgressBarView(Context context) {
        super(context);
        mProgressBar = (QProgressBar) UIConfig.inflateUILibResource(com.tencent.qqpimsecure.R.layout.layout_progress, null);
        addView(mProgressBar,new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
    }
    
	public QProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressBar = (QProgressBar) UIConfig.inflateUILibResource(com.tencent.qqpimsecure.R.layout.layout_progress, null);
		addView(mProgressBar,new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}
	
	/**
	 * 设置进度,默认进度0-100
	 *@param progress 0-100
	 */
    public synchronized void setProgress(int progress){
    	if(null == mProgressBar){
    		return;
    	}
    	// A negative value fills both bars to 100, but the listener and mCurrentProgress still
    	// receive the negative number. So setProgress(-1) shows full and getProgress returns -1.
    	if (progress >= 0) {
    		mProgressBar.setProgress(progress);
        	mProgressBar.setSecondaryProgress(progress);
		}else{
			mProgressBar.setProgress(100);
        	mProgressBar.setSecondaryProgress(100);
		}
    	if(listener != null){
    		listener.onProgressChangeListener(progress);
    	}
    	mCurrentProgress = progress;
    }
    
  
    public synchronized void setProgressWithAnim(int progress) {
    	mTargetProgress = progress;
    	// From 4 to 10 this schedules six 1-unit steps, 2ms apart. From 10 to 4 it sets 4
    	// immediately, and an equal value does nothing.
    	if(mCurrentProgress > progress){
    		setProgress(progress);
    	}else if(mCurrentProgress != progress){
    		mHandler.sendEmptyMessageDelayed(MSG_SET_PROGRESS, 2);
    	}
    }
    
    public int getProgress(){
		return mCurrentProgress;
    }
    
    public QProgressBar getProgressBar(){
    	return mProgressBar;
    }
    
    public void setProgressChangeListener(IProgressChangeListener listener){
    	this.listener = listener;
    }
    
    private Handler mHandler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg) {
			synchronized (QProgressBarView.this) {
				switch (msg.what) {
				case MSG_PROGRESS_ANIM:{
					int currentProgress = getProgress();
					if(mAnimToProgress == currentProgress){
						return;
					}
					if(mAnimToProgress > currentProgress){
						currentProgress += 2;
						if(currentProgress > mAnimToProgress){
							currentProgress = mAnimToProgress;
						}
					}else{
						currentProgress -= 2;
					}
					if(currentProgress < 0){
						currentProgress = 0;
					}
					setProgress(currentProgress);
					mHandler.sendEmptyMessage(MSG_PROGRESS_ANIM);
					break;
				}
				case MSG_SET_PROGRESS:{
					// Each step rereads mTargetProgress, so a later call that raises the target
					// extends a run already in progress.
					if(mCurrentProgress < mTargetProgress){
						setProgress(mCurrentProgress + 1);
						mHandler.sendEmptyMessageDelayed(MSG_SET_PROGRESS, 2);
					}
				}
					break;
				default:
					break;
				}
			}
		}
    };
}
