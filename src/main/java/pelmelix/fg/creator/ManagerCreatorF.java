/*
 * Creates and caches one instance per manager class on first request, through a lazily built
 * process-wide creator bound to the application context. getManager goes through the
 * double-checked singleton, then, under a lock on the creator, looks the class up first in a
 * strong-reference map and then in a weak-reference map. Only when both miss does it instantiate
 * the class through its no-argument constructor. The new manager gets onCreate with the
 * application context before it is cached according to its singleton type.
 */
package pelmelix.fg.creator;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import pelmelix.common.BaseManager;
import pelmelix.common.PELMELIXContext;

/**
 * 内部类。主要用来管理所有的Manager。
 */
public final class ManagerCreatorF {
	private Context mContext;
	/**
	 * Nothing in this class removes entries, so managers cached here live as long as the creator.
	 */
	private HashMap<Class<? extends BaseManager>, BaseManager> mStrongRefManagerMap = new HashMap<Class<? extends BaseManager>, BaseManager>(); // 强引用缓存，基本上只增不减
	/**
	 * A referent here can be collected; the key stays, and the next request recreates the manager
	 * and overwrites the entry.
	 */
	private HashMap<Class<? extends BaseManager>, WeakReference<? extends BaseManager>> mWeakRefManagerMap = new HashMap<Class<? extends BaseManager>, WeakReference<? extends BaseManager>>();

	/**
	 * volatile makes the double-checked null test in getInstance see a fully constructed creator.
	 */
	private static volatile ManagerCreatorF mInstance = null;

	private ManagerCreatorF(Context context) {
		// Holds the application context rather than the caller's, so no shorter-lived context is
		// retained.
		mContext = context.getApplicationContext();
	}

	static ManagerCreatorF getInstance() {
		if (mInstance == null) {
			synchronized (ManagerCreatorF.class) {
				if (mInstance == null) {
					// If this returns null, the constructor's getApplicationContext call throws
					// NullPointerException.
					Context application = PELMELIXContext.getApplicaionContext();
					mInstance = new ManagerCreatorF(application);
				}
			}
		}
		return mInstance;
	}

	/**
	 * 获取平台之下的BaseManagerF
	 * 
	 * @param classtype 待获取的manager对应的class类，必须继承自BaseManagerF
	 * @return 对应的manager实例
	 */
	public static <T extends BaseManagerF> T getManager(Class<T> classtype) {
		// manager初始化在创建器上加锁，同时保护共享的map
		return getInstance()._getManager(classtype);
	}

	@SuppressWarnings("unchecked")
	private <T extends BaseManagerF> T _getManager(Class<T> classtype) {
		if (classtype == null) { // 检查参数有效性
			throw new NullPointerException("the param of getManager can't be null.");
		}

		T manager = null;

		// Lookup, creation and caching share one lock, so two threads cannot each create a manager
		// for the same class.
		synchronized (this) {
			manager = classtype.cast(mStrongRefManagerMap.get(classtype));
			if (manager == null) { // 从强引用map中获取不到，就从弱引用里再找一遍
				WeakReference<? extends BaseManager> softmanager = mWeakRefManagerMap.get(classtype);
				if (softmanager != null) {
					manager = classtype.cast(softmanager.get());
				}
			}

			if (manager == null) {
				try {
					manager = classtype.newInstance();
					// onCreate runs before caching, so if it throws, nothing is stored and the
					// next call tries again.
					manager.onCreate(mContext); // 在这里创建
					// 1：强引用缓存，0：弱引用缓存
					if (manager.getSingletonType() == 1) {
						// Singleton types other than 1 or 0 are never cached, so each call returns
						// a fresh instance.
						mStrongRefManagerMap.put(classtype, manager);
					} else if (manager.getSingletonType() == 0) {
						mWeakRefManagerMap.put(classtype, new WeakReference<T>(manager));
					}
				} catch (Exception ex) {
					// Failures from newInstance, such as a class without an accessible no-argument
					// constructor, as well as anything thrown by onCreate, surface as an unchecked
					// exception.
					throw new RuntimeException(ex); // New不出来的manager直接抛出异常
				}
			}
		}
		return manager;
	}

}
