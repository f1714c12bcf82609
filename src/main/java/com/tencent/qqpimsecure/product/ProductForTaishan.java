/*
 * Static feature switches for the manager product: each reads the mini-package, single-product or
 * lite flag and turns the feature off for those builds.
 */
package com.tencent.qqpimsecure.product;

import meri.util.ProductAdapter;

import pelmelix.common.MiniPkgAdapter;

//管家产品专有定制项
public class ProductForTaishan {
	/**是否需要上报beacon用户状态，mini包和单产品不上报
	 */
	public static boolean needReportBeacon(){
	    
		// Reporting happens only when the build is neither a mini package nor a single product.
		return !MiniPkgAdapter.isMiniPkg() && !ProductAdapter.isSingleProduct();
	}
	
	/**
     * lite不使用加密数据库
     */
    public static boolean useEncryptDB(){        
        return !ProductAdapter.getInstance().isLiteProduct();        
    }
    
    /**
     * lite不使用optimusprime
     */
    public static boolean useOptimusprime(){
     
        return !ProductAdapter.getInstance().isLiteProduct();
    }
    
    
    /**
     * lite不需要初始化短信
     */
    public static boolean initSmsDb(){
     
        return !ProductAdapter.getInstance().isLiteProduct();
    }
	
    
}
