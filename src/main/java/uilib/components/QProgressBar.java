/*
 * A ProgressBar that falls back to the library's scan progress drawable when its XML gives no
 * android:progressDrawable. In that case it reaches through the clip layer by reflection to find
 * an AnimationDrawable inside. That animation is started and stopped along with window attachment
 * and visibility, so it runs only while the bar can be seen.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.qqpimsecure.R;

import java.lang.reflect.Field;

import uilib.frame.UIConfig;
import uilib.tools.Tools;

public class QProgressBar extends ProgressBar{
    protected Context mContext;
    private Drawable mProgressDrawable;
    private AnimationDrawable mAnimationDrawable;
    public QProgressBar(Context context) {
        super(context);
        mContext = context;
        // With no attributes the fallback drawable is never applied, so a bar created in code
        // keeps the platform default and has no animation.
        init(null);
    }

    public QProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }
    
    private void init(AttributeSet attrs) {
    	setMinimumHeight(Tools.dip2px(mContext, 5));
        if (attrs != null) {
            // A value of 0 means the XML set no usable android:progressDrawable, and only then is
            // the library drawable installed.
            final int progrssDrawableId = getResID(attrs, "progressDrawable");
            if(progrssDrawableId == 0){
            	mProgressDrawable = UIConfig.getUILibDrawable(mContext,R.drawable.scan_progressbar_style);
            	this.setProgressDrawable(mProgressDrawable);
            	
            	// Layer 1 is taken to be the clip layer that holds the progress fill.
            	if (mProgressDrawable instanceof LayerDrawable
						&& ((LayerDrawable) mProgressDrawable)
								.getNumberOfLayers() > 1) {
					Drawable dr = ((LayerDrawable) mProgressDrawable)
							.getDrawable(1);
					if (dr instanceof ClipDrawable) {
						Class<?> clazz = ((ClipDrawable) dr).getClass();
						try { 
							Field field = null;
							// The ClipDrawable field holding its state is named mState from API 22
							// and mClipState before that. Both hold the wrapped drawable in
							// mDrawable.
							if(Build.VERSION.SDK_INT >= 22){
								field = clazz.getDeclaredField("mState");
							}else{
								field = clazz.getDeclaredField("mClipState");
							}
							field.setAccessible(true);							
													
							Object obj = field.get(dr);
							
							Field f = obj.getClass()
									.getDeclaredField("mDrawable");
							f.setAccessible(true);
							obj = f.get(obj);
							if (obj instanceof LayerDrawable
									&& ((LayerDrawable) obj)
											.getNumberOfLayers() > 1
									&& ((LayerDrawable) obj).getDrawable(1) instanceof AnimationDrawable) {
								mAnimationDrawable = (AnimationDrawable) ((LayerDrawable) obj).getDrawable(1);
							}

						} catch (Exception e) {
							e.printStackTrace();						
						}
					}
				}
            }
        }
    }
    
    private int getResID(AttributeSet attrs, String keyStr) {
        int progressDrawableId = 0;
        final String codeStr = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", keyStr);
        if (codeStr != null) {
            if (codeStr.startsWith("@")) {
                try {
                    final String number = (String)codeStr.subSequence(1, codeStr.length());
                    progressDrawableId = Integer.valueOf(number);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return progressDrawableId;
    }
    
    @Override
    protected void onAttachedToWindow(){
    	super.onAttachedToWindow();
    	if(mAnimationDrawable != null){
    		mAnimationDrawable.start();
    	}
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	if(mAnimationDrawable != null){
    		mAnimationDrawable.stop();
    	}
    }

	@Override
	public void setVisibility(int v) {
		super.setVisibility(v);
		if(mAnimationDrawable == null){
			return;
		}
		// Both hidden states stop the animation; VISIBLE starts it again.
		if(v == View.GONE || v == View.INVISIBLE){
			mAnimationDrawable.stop();
		}else{
			mAnimationDrawable.start();
		}
	}

}
