/*
 * Shows a one-button desktop dialog about uninstall protection and ends the process when the
 * activity goes away. onCreate reads the protection type from the intent, builds a
 * QDesktopDialogView whose title and message depend on that type, and adds it to the activity's
 * WindowManager as a base-application window. If no view is built or adding it fails, the activity
 * finishes at once. Tapping the button finishes the activity, and onDestroy removes the view if it
 * is showing, destroys it, then calls UninstallProtectReceiver.exitProcess().
 */
package com.tencent.qqpimsecure.uninstallprotect;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.qqpimsecure.R;
import com.tencent.server.fore.BaseSafeActivity;

import pelmelix.common.utils.Log;

import uilib.components.DesktopBaseView;
import uilib.components.QDesktopDialogView;

public class UninstallProtectActivity extends BaseSafeActivity {
	
	public static final String TAG = "UninstallProtectActivity";
	
	/**
	 * Intent extra holding PROTECT_TYPE_QUICK_PANEL or PROTECT_TYPE_PICKPROOF.
	 */
	public static final String PROTECT_TYPE_KEY = "protect_type_key";
	
	public static final int PROTECT_TYPE_QUICK_PANEL = 1; // 快捷面板卸载保护
	public static final int PROTECT_TYPE_PICKPROOF = 2; // picKproof反卸保护

	private DesktopBaseView mCurrentView;
	private WindowManager mWindowManager;
	/**
	 * Held so the button's anonymous listener can finish this activity.
	 */
	private Activity mActivity;
	
	private int mType;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	mActivity = this;
    	
    	// A missing extra falls back to the quick-panel message.
    	mType = getIntent().getIntExtra(PROTECT_TYPE_KEY, PROTECT_TYPE_QUICK_PANEL);
    	
    	mCurrentView = getView();
    	
    	if (mCurrentView != null) {
    		// The view's own onCreate runs before it is attached to the window.
    		mCurrentView.onCreate();
    		
    		mWindowManager = getWindowManager();
            try {
                mWindowManager.addView(mCurrentView, getWindowLayoutParams(WindowManager.LayoutParams.TYPE_BASE_APPLICATION));
                Log.i(TAG, "summer TYPE_BASE_APPLICATION");
            } catch (Exception e) {
                Log.e(TAG, "WindowManager addView failed, err: " + e.getMessage(), e);
                finish();
            }
    	} else {
    		Log.i(TAG, "mCurrentView is null, finish");
    		finish();
    	}
    }
    
    private DesktopBaseView getView() {
    	String title = getString(R.string.secure_remind_you);
    	String subTitle = "";
    	// Any type other than PROTECT_TYPE_PICKPROOF, including unknown values, keeps the default
    	// title and uses the quick-panel message.
    	switch (mType) {
    		case PROTECT_TYPE_PICKPROOF:
    			title = getString(R.string.pickproof_prompt);
                subTitle = getString(R.string.pickproof_open_uninstall_protected_msg);
    			break;
    			
    		case PROTECT_TYPE_QUICK_PANEL:
    		default:
    			subTitle = getString(R.string.quickpanel_open_uninstall_protected_msg);
    			break;
    	}
    	QDesktopDialogView view = new QDesktopDialogView(new Bundle(), this);
    	view.setTitle(title);
    	view.setMessage(subTitle);
    	view.setPositiveButton(getString(R.string.pickproof_konw), new View.OnClickListener() {
    		@Override
	    	public void onClick(View v) {
	    		mActivity.finish();
	    	}
    	});
    	return view;
    }

    @Override
	public void onDestroy() {
    	if (mCurrentView != null) {
    		// If addView failed in onCreate the view is not shown, so removeView is skipped and
    		// only the view's onDestroy runs.
    		if (mCurrentView.isShown()) {
    			mWindowManager.removeView(mCurrentView);
    		}
    		mCurrentView.onDestroy();
    	}

    	super.onDestroy();
    	
    	// The exit call comes last, after the view and the activity have been torn down.
    	UninstallProtectReceiver.exitProcess();
	}
    
    /**
     * Builds a centred, wrap-content window with an RGBA_8888 surface of the given type.
     */
    private WindowManager.LayoutParams getWindowLayoutParams(int windowType) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.type = windowType;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

}
