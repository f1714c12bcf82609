/*
 * Decides which product build the app runs as, and whether a sibling product installed on the
 * device may be talked to. A lazily created singleton fills a type-to-package table in its
 * constructor. It then derives the product type from APP_PACKAGE_NAME and the product id from a
 * package-to-id map, and applies per-type tweaks such as the main view id. isAllowCommunicate
 * checks another product's certificate MD5 and version, and caches each verdict per type in
 * mProErrMap. On its first call it also registers a receiver whose install and uninstall messages
 * drop the cached verdict, so the check runs again.
 */
package meri.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.meri.service.ServiceCenter;
import com.tencent.server.base.BasePiApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import meri.pluginsdk.ProviderUtil;
import meri.service.MessageService;
import meri.service.phoneinfo.SystemInfoService;
import meri.service.usespermission.securityguard.SecureSdcardUtil;

import pelmelix.common.MiniPkgAdapter;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.utils.Log;

public class ProductAdapter {

    private final String TAG = "ProductAdapter";
    public static final String APP_PACKAGE_NAME = "com.tencent.qqpimsecure";
	/**
	 * Built once at class load from the external storage root that SecureSdcardUtil reports,
	 * joined to the package name.
	 */
	public static final String SDCARD_PRIVATE_DIR = SecureSdcardUtil.getExternalStorageDirectory()
	        .getAbsolutePath() + File.separator + APP_PACKAGE_NAME;
	public static final String DOWNLOAD_DIR = SecureSdcardUtil.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "QQSecureDownload";
    
    //新增产品包名必须保证与下面定义的互不相同
    public static final String QQSECURE_PKG = "com.tencent.qqpimsecure";
    public static final String WIFI_PKG = "com.tencent.wifimanager";
    public static final String AN_GUAN_JIA_PKG = "com.anguanjia.security";
    public static final String QQSECURE_GOOGLE_PKG = "com.tencent.qqpimsecure.google";
    public static final String AN_GUAN_JIA_SAFE_PKG = "com.anguanjia.safe";

    /**
     * 产品的类型
     * 
     */
    public interface ProductType {
        public static final int MAIN_LINE = 1; // QQ手机管家旗舰版
        public static final int WIFI_MANAGER = 2; // WIFI管理器
        public static final int AN_GUAN_JIA = 3; // 安管家
        public static final int QQSECURE_FOR_GOOGLE = 4;//谷歌版QQ手机管家旗舰版
        public static final int AN_GUAN_JIA_SAFE = 5; // 安全专家
    }

    /**
     * 对应的进程处理方式
     * 
     */
    public interface CommProcessWay {
        public static final int WEAK2FORE = 0; // 弱交互需要唤醒前台进程
        public static final int WEAK2BACK = 1; // 弱交互需要唤醒后台进程
        public static final int STRONG2FORE = 100; // 强交互需要唤醒前台进程
        public static final int STRONG2BACK = 101; // 强交互需要唤醒后台进程
    }

    /**
     * 产品id，wifi管理器为57
     */
    private int mProductId = 1;

    /**
     * 如果当前产品是wifi产品，它则是ProductType.WIFIMANAGER
     * 如果当前产品是安管家，则是ProductType.AN_GUAN_JIA
     * 
     * @see {@link ProductType}
     */
    private int mProductType = 1;

    /**
     * 获取对应通讯类型需要处理的特殊地方。key-产品类型 value-产品包名，
     * 注意，其中key必须包含且仅包含一个{@link ProductType}里面的类型
     */
    private SparseArray<String> mProTypeMap = new SparseArray<String>();

    // 记录该产品是否兼容该产品的错误代码，>= 0正常
    private SparseIntArray mProErrMap = new SparseIntArray();

    private static final int MAIN_PAGE_PI = 119; /* 主界面的pi number */
    private static final int WIFI_MAIN_PI = 183; /* WiFi管理器的主界的Pi */
    /**
     * Default main view id; initForWifiManager replaces it when the product type is WIFI_MANAGER.
     */
    private int mMainPageId = 7798785;

    /**
     * Both package constants hold the same string, so this is false and isSingleProduct returns
     * false.
     */
    private static final boolean IS_SINGLE_PRODUCT = !QQSECURE_PKG.equals(APP_PACKAGE_NAME);

    private static ProductAdapter mInstance;

    /**
     * Double-checked creation under the class lock, so the constructor, which runs checkConfig and
     * fills the tables, runs at most once.
     */
    public static ProductAdapter getInstance() {
        if (mInstance == null) {
            synchronized (ProductAdapter.class) {
                if (mInstance == null) {
                    mInstance = new ProductAdapter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 是否是单独的安管家产品
     * 
     * @return
     */
    public static boolean isSingleProduct() {
        return IS_SINGLE_PRODUCT;
    }

    /**
     * 判断是否是极速版
     * 
     * @return
     */
    public boolean isLiteProduct() {
        // Only id 57 counts as lite; any other id, including the 35 set for mini packages, gives
        // false.
        switch (mProductId) {
            case 57:
                return true;

            default:
                break;
        }

        return false;
    }

    /**
     * Guards the one-time registration of mMsgReceiver in isAllowCommunicate.
     */
    private boolean mHasRegister = false;

    /**
     * 应用安装/卸载时清除对应产品的兼容性缓存
     */
    private MessageService.IMessageReceiver mMsgReceiver = new MessageService.IMessageReceiver() {

        @Override
        public void onReceive(int msgId, Intent msg) {
            // The package name comes from the "pkgnm" extra. An empty or unknown name maps to -1,
            // which the check below skips, so only the five listed products ever lose a cached
            // verdict.
            String pkgName = msg.getStringExtra("pkgnm");
            int proType = ProductAdapter.getInstance().productPkg2Type(pkgName);
            Log.i(TAG, "pkg: " + pkgName + " type: " + proType);
            if (proType > 0) {
                mProErrMap.delete(proType);
            }
        }

    };

    private ProductAdapter() {
        // 初始化productType对应的包名
        mProTypeMap.put(ProductType.MAIN_LINE, QQSECURE_PKG);
        mProTypeMap.put(ProductType.WIFI_MANAGER, WIFI_PKG);
        mProTypeMap.put(ProductType.AN_GUAN_JIA, AN_GUAN_JIA_PKG);
        mProTypeMap.put(ProductType.QQSECURE_FOR_GOOGLE, QQSECURE_GOOGLE_PKG);
        mProTypeMap.put(ProductType.AN_GUAN_JIA_SAFE, AN_GUAN_JIA_SAFE_PKG);
        // 产品类型
        int index = mProTypeMap.indexOfValue(ProductAdapter.APP_PACKAGE_NAME);
        mProductType = mProTypeMap.keyAt(index);

        // 定义pkg -> pid产品表了，新增的产品注意与其他定义的宏不重复
        // 使用Map，以免遗漏
        Map<String, Integer> pIdMap = new HashMap<String, Integer>();
        pIdMap.put(ProductAdapter.QQSECURE_PKG, 1);
        pIdMap.put(ProductAdapter.WIFI_PKG, 57);
        pIdMap.put(ProductAdapter.AN_GUAN_JIA_PKG, 53);
        pIdMap.put(ProductAdapter.QQSECURE_GOOGLE_PKG, 1);
        pIdMap.put(ProductAdapter.AN_GUAN_JIA_SAFE_PKG, 80);
        // checkConfig reads mProductType, so it must run after the type is set above.
        checkConfig(pIdMap);
        // The id is looked up under QQSECURE_PKG, which gives 1; a mini package then turns it into
        // 35.
        mProductId = pIdMap.get(ProductAdapter.QQSECURE_PKG);
        // 精简包的特殊处理
        if ((1 == mProductId) && MiniPkgAdapter.isMiniPkg()) {
            mProductId = 35;
        }
    	// 初始化不同产品的特殊适配
        switch (mProductType) {
            // Only type 2 has extra setup; the missing break just falls into the empty default.
            case 2:
                initForWifiManager();
            default:
                break;
        }
    }

    /**
     * 产品id
     * 
     * @return
     */
    public int getProductId() {
        return mProductId;
    }

    public int getMainViewId() {
    	return mMainPageId;
    }
    
    /**
     * 当前产品类型
     * 
     * @return
     * @see {@link ProductType}
     */
    public int getProductType() {
        return mProductType;
    }

    /**
     * 根据产品类型获取产品包名，如果不存在，则返回null 
     * @param productType
     * @return
     */
    public String productType2Pkg(int productType) {
        return mProTypeMap.get(productType);
    }

    /**
     * 根据产品包名获取产品类型，如果不存在，则返回-1
     * @param productPkg 产品包名
     * @return
     */
    public int productPkg2Type(String productPkg) {
        // Linear scan over the five entries that returns the key of the first package matching
        // exactly.
        if (TextUtils.isEmpty(productPkg)) {
            return -1;
        }
        int size = mProTypeMap.size();
        for (int i = 0; i < size; i++) {
            String pkg = mProTypeMap.valueAt(i);
            if (productPkg.equals(pkg)) {
                return mProTypeMap.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * 判断该产品是否兼容该产品的通信机制 
     * 主要是版本兼容以及签名兼容问题
     * @param productType
     * @return >= 0 兼容 < 0 不兼容
     */
    public int isAllowCommunicate(int productType) {
        if (!mHasRegister) { // 只注册一次消息接收器
            mHasRegister = true;
            // Messages 1007 and 1008 both go to mMsgReceiver, which drops cached verdicts; the
            // flag keeps a later call from registering it again.
            MessageService ms = (MessageService) ServiceCenter.getHostUseService(8);
            ms.regMeriMsg(1007, mMsgReceiver);
            ms.regMeriMsg(1008, mMsgReceiver);
        }
        
        // 对于缓存的数据进行判断
        if (mProErrMap.indexOfKey(productType) >= 0) {
            return mProErrMap.get(productType);
        }

        String pkg = productType2Pkg(productType);
        if (TextUtils.isEmpty(pkg)) {
            Log.e(TAG, "unknown product type: " + productType);
            return -1;
        }
        SystemInfoService sis = (SystemInfoService) ServiceCenter.getHostUseService(12);

        /* 获取软件签名 */
        // 非负数表示兼容
        int isCompatible = 0;
        int apiFlags = 26;
        AppEntity appInfo = sis.getAppInfo(pkg, apiFlags);
        // A package the system info service can't find yields -1, and that verdict stays cached
        // until an install message clears it.
        if (appInfo == null) {
            isCompatible = -1;
            mProErrMap.put(productType, isCompatible);
            return isCompatible;
        }
        String signature = appInfo.getCertMD5();
        boolean isSignatureOk = true;
        // The certificate MD5 must equal this exact uppercase hex string; any other value,
        // including null, fails with -38.
        if (!"00B1208638DE0FCD3E920886D658DAF6".equals(signature)) { // 正式环境的签名
            isSignatureOk = false;
        } else {
            Log.i(TAG, "signature is OK");
            isSignatureOk = true;
        }
        if (!isSignatureOk) {
            isCompatible = -38;
            mProErrMap.put(productType, isCompatible);
            return isCompatible;
        }

        /* 版本检查 */
        boolean isVersionOk = false;
        int verCode = appInfo.getVersionCode();
        String verion = appInfo.getVersion();
        // 获取版本失败
        if (verCode <= 0 || TextUtils.isEmpty(verion)) {
            isCompatible = -54;
            return isCompatible;
        }
        
        switch (productType) {
            case ProductType.MAIN_LINE:
                // The version name is compared numerically, part by part. For example, "6.3" and
                // "7.0" pass, while "6.2" fails. The version code must also be above 1107.
                if (verCode > 1107 && compareVersion("6.3", verion) <= 0) {
                    isVersionOk = true;
                }
                break;
            // Example: version code 5 with name "1.2.1" passes, since "1.2" compares below it;
            // code 4 or name "1.1" fails.
            case ProductType.WIFI_MANAGER:
                if (verCode > 4 && compareVersion("1.2", verion) <= 0) {
                    isVersionOk = true;
                }
                break;
            // Types 3, 4 and 5 have no version rule, so for them any check that gets this far ends
            // with -54.
            default:
                isVersionOk = false;
                break;
        }
        if (!isVersionOk) {
            isCompatible = -54;
            mProErrMap.put(productType, isCompatible);
            return isCompatible;
        }
        
        // Success is cached as 0, which callers read as compatible because the result is >= 0.
        isCompatible = 0;
        mProErrMap.put(productType, isCompatible);
        return isCompatible;
    }

    
    /**
     * Falls back to the provider context when no app context exists. Each of the three checks runs
     * only if the earlier ones found nothing, so only the first error found is passed to
     * showErrNtWhenDevelop.
     */
    private void checkConfig(Map<String, Integer> pIdMap) {
        String errStr = null;
        Context context = BasePiApplication.getAppContext();
        if (null == context) {
            context = ProviderUtil.getProviderContext();
        }
        String atPkg = context.getPackageName();
        if (!ProductAdapter.APP_PACKAGE_NAME.equals(atPkg)) {
            errStr = "ProductAdapter.APP_PACKAGE_NAME error!";
        }
        if (TextUtils.isEmpty(errStr)) {
        	if (!pIdMap.containsKey(ProductAdapter.APP_PACKAGE_NAME)) {
        		errStr = "pkg name must be add in ProductAdapter";
        	}
        }
        if (TextUtils.isEmpty(errStr)) {
            if (0 >= mProductType) {
                errStr = "product Type is Error!";
            }
        }
        if (!TextUtils.isEmpty(errStr)) {
            showErrNtWhenDevelop(errStr);
        }
    }

    private void initForWifiManager() {
    	mMainPageId = 11993089;
    }

    /**
     * Returns -1, 0 or 1 by comparing dot-separated parts as numbers. A missing part counts as 0,
     * so "6.3" equals "6.3.0", and "6.10" is above "6.9".
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        int n = Math.max(x.length, y.length);
        for (int i = 0; i < n; i++) {
            int p = versionPart(x, i);
            int q = versionPart(y, i);
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Reads only the leading digits of the trimmed part: "3beta" gives 3, while "b3" or an index
     * past the end gives 0.
     */
    private static int versionPart(String[] parts, int i) {
        int v = 0;
        if (i < parts.length) {
            String s = parts[i].trim();
            for (int k = 0; k < s.length() && Character.isDigit(s.charAt(k)); k++) {
                v = v * 10 + (s.charAt(k) - '0');
            }
        }
        return v;
    }


    private void showErrNtWhenDevelop(String errStr) {
    }

}
