/*
 * Abstract base for a linear layout that acts as its own click, touch and key listener and gives
 * subclasses empty lifecycle hooks to override. The back key and the home-key cancel finish the
 * owning activity when one was given. getWindowLayoutParams builds parameters for showing the view
 * in a window.
 */
package uilib.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public abstract class DesktopBaseView extends QLinearLayout implements
    View.OnTouchListener, View.OnKeyListener, View.OnClickListener 
{
    protected Bundle mData;
    protected Activity mActivity;

    public DesktopBaseView(Bundle data, Activity activity) {
        super(activity);
        mData = data;
        mActivity = activity;
        // Focusable in touch mode so the view can hold focus and get key events through onKey.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener(this);
        setOnTouchListener(this);
        setOnClickListener(this);
    }

    /**
     * This constructor leaves mData and mActivity null, so back and home handling finish nothing.
     */
    public DesktopBaseView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener(this);
        setOnTouchListener(this);
        setOnClickListener(this);
    }

    public void onCreate() {
    }
    
    public void onStart() {
    }

    public void onResume() {
    }
    
    public void onPause() {
    }
    
    public void onStop() {
    }

    public void onDestroy() {
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    }

    @Override
    public void onClick(View v) {
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false passes the touch on to normal handling, so click callbacks still fire.
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The back key is consumed even when there is no activity, so it never reaches other
        // handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mActivity != null) {
                mActivity.finish();
            }
            return true;
        }
        return false;
    }

    public void onCancelByHomeKey() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }
    
    public boolean isFinishOnHide() {
        return true;
    }

    /**
     * A centered, wrap-content window of the given type with a 32-bit RGBA pixel format.
     */
    public WindowManager.LayoutParams getWindowLayoutParams(int type) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.type = type;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }
}
