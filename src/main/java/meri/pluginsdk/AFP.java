/*
 * Serves as the base for the foreground side of a plugin. Its view hooks return null until a
 * subclass overrides them. Activity launches go through ForePiManager with the plugin's class
 * loader attached to the intent extras. It also reports the host state and keeps deprecated
 * synchronous and callback paths to the plugin's back part, which it addresses through
 * getMyBackId.
 */
package meri.pluginsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.server.base.PiCallbackShell;
import com.tencent.server.fore.ForeEngine;
import com.tencent.server.fore.ForePiManager;

import uilib.components.DesktopBaseView;
import uilib.frame.BasePage;

public abstract class AFP extends AbsPi implements IForePi{
	
	
	/**
	 * Returns null until a subclass overrides it, as getActivityView and createViewForOtherPi also
	 * do.
	 */
	@Override
	public DesktopBaseView getDesktopView(int viewId,Bundle inBundle,Activity act)
	{
		return null;
	}
	
	@Override
	public BasePage getActivityView(int viewId,Activity act)
	{
		return null;
	}
	
	public View createViewForOtherPi(int viewId,Context context,Bundle inBundle, Bundle outBundle)
	{
		return null;
	}

	
	public final void startActivity(PluginIntent intent,boolean bLaunch){
		// A request code of -1 marks a launch that expects no result.
		startActivityForResult(intent,-1,bLaunch);
	}
	public final void startActivityForResult(PluginIntent intent,int requestCode,boolean bLaunch)
	{
		ClassLoader ldr = this.getClass().getClassLoader();
    	// Extras built from the plugin's own classes can be unparceled only through the plugin's
    	// class loader.
    	intent.setExtrasClassLoader(ldr);
    	ForePiManager.startActivityForResult(intent,requestCode,bLaunch);
	}
	public final void setResult(int resultCode){
		setResult(resultCode,null);
	}
	public final void setResult(int resultCode,Intent data)
	{
		// The lock on this keeps concurrent setResult calls from interleaving.
		synchronized(this)
		{
			ForePiManager.setResult(resultCode,data);
		}
	}
	@Override
	public int getMeriState(){
		return ForeEngine.getInstance().getMeriState();
	}
	@Override
	public final boolean isMeriReady()
	{
		return ForeEngine.getInstance().isMeriReady();
	}
	@Deprecated
	public int handleMyBackRequest(Bundle inBundle,Bundle outBundle){
		return 0;
	}
	
	@Deprecated
	public int handleMyBackCallback(int requestGuid,PluginCallback callback){return 0;}
	
	@Deprecated
	public final int sendRequestToMyBack(Bundle inBundle,Bundle outBundle){
		// A null outBundle is replaced locally, so the caller never sees the marker.
		if(outBundle == null)
			outBundle = new Bundle();
		outBundle.putInt("plugin.request.tp", 1);
		return sendRequestToHandleByBackPlugin(getMyBackId(),inBundle,outBundle);
	}
	@Deprecated
	public final int sendCallbackToMyBack(int requestGuid,PluginCallback callback){
		// Always returns 0. The outcome goes through the PiCallbackShell aimed at the back id.
		PiCallbackShell reportResultcallback= new PiCallbackShell(getMyBackId(),callback,1);
		doSendCallbackToHandle(getMyBackId(),requestGuid,callback,reportResultcallback,1);
		return 0;
	}

	public void sendAsynRequestToMyBack(final Bundle inBundle,final CommonConst.MeriCallback callback) 
	{
		// Addresses this plugin's own id with 1 as the second argument, where the back side's
		// sendAsynRequestToMyFore uses 0.
		sendAsynRequestToPlugin(mPiId,1,1,inBundle,callback);
	}
	public void handleMyBackAsynRequest(Bundle inBundle,CommonConst.MeriRecvCallback requestn)
	{
		
	}
	// the back part uses the following id unless both parts share one id
	int getMyBackId() {
		// For example, mPiId 4 gives 5 unless mRunType is 2, in which case it gives 4.
		return (mRunType == 2) ? mPiId : mPiId + 1;
	}
}
