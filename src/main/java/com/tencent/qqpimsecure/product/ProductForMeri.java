/*
 * Static switches that turn features on or off from the product type and lite flag reported by
 * ProductAdapter. Also generates the Top sampling sleep interval, which for lite products cycles
 * its delay along a sine curve.
 */
package com.tencent.qqpimsecure.product;

import meri.util.ProductAdapter;

import pelmelix.common.MiniPkgAdapter;
import pelmelix.common.utils.Log;

/**
 * 控制定制等功能
 *
 */
public class ProductForMeri {
	static private final String TAG = "ProductForMeri";
	
	public interface ProviderConst{
		public static final String FORE_PD_AUTHOR = "com.tencent.server.fore.ForePluginContentProvider";
		public static final String BACK_PD_AUTHOR = "com.tencent.server.back.BackPluginContentProvider";
	}
	public interface Permission{
		public static final String PERMISSTION_INNER_BROADCASTER  = "com.tencent.qqsecure.INNER_BROCAST";
	}
	//lite产品需要上报guid
	public static boolean needReportMainLineGuid(){
	    return ProductAdapter.getInstance().isLiteProduct();
	}
	//是否使用注入方式添加功能
	public static boolean useInject(){		
		// The mini-package check comes before the product type, so a mini package never uses
		// injection.
		if(MiniPkgAdapter.isMiniPkg()){
			return false;
		}
		
		switch (ProductAdapter.getInstance().getProductType()) {
			case 2 : {
				return false;
			}
			case 4 : {
				return false;
			}
		} 
		return true;
	}
	
	//是否使用su root
	public static boolean useSuRoot(){
		switch (ProductAdapter.getInstance().getProductType()) {
			case 2 : {
				return false;
			}
			case 4 : {
				return false;
			}
		} 
		return true;
	}
		
	//是否使用临时root
	public static boolean useTempRoot(){
		// Temporary root is off for product types 2 through 5; every other type, including any
		// unlisted one, gets it.
		switch (ProductAdapter.getInstance().getProductType()) {
			case 2 : {
				return false;
			}
			case 3 : {
				return false;
			}
			case 4 : {
				return false;
			}
			case 5 : {
				return false;
			}
		} 
		return true;
	}
	/**
	 * Step counter for getNextSleepTime, shared by all callers; it runs 1 to 30 and then wraps
	 * back to 1.
	 */
	public static int mTopSleepParam = 0;
	
	/**
	 * 获取Top采样sleep时间，lite产品按正弦曲线在0~1000ms之间变化
	 */
	public static long getNextSleepTime(){
	    if(ProductAdapter.getInstance().isLiteProduct()){
	    
	        if(mTopSleepParam >= 30){
	            Log.i(TAG, "mTopSleepParam is " + mTopSleepParam);
	            mTopSleepParam = 0;
	        }
	        mTopSleepParam++;	        
	        long ret = 500;
	        
	        try{
	            // Angle is 6 degrees per step, so steps 1..30 cover 6..180 degrees: step 1 gives
	            // round(500+500·sin 6°)=552, step 15 gives 1000, step 30 gives 500.
	            ret = Math.round(500 + 500 * Math.sin(6 * mTopSleepParam * Math.PI / 180));
	        } catch(Throwable e){
	            Log.e(TAG, e.getMessage(), e);
	        }
	        Log.i(TAG, "ret cur sleep time =  " + ret);
	        return ret;
	        
	    } else {
	        return 500;
	    }
	}
	
	//是否需要监听电量事件
	public static boolean needBatteryEvent(){
		switch (ProductAdapter.getInstance().getProductType()) {
			case 2 : {
				return false;
			}
		} 
		return true;		
	}
	
}
