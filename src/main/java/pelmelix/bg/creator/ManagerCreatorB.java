/*
 * Lazily creates and caches manager objects keyed by their class, behind one process-wide creator
 * built from the application context. getManager looks in the strong map first, then the weak map,
 * and only then instantiates the class and calls onCreate. The manager's singleton type decides
 * which map, if any, keeps it.
 */
package pelmelix.bg.creator;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import pelmelix.common.BaseManager;
import pelmelix.common.PELMELIXContext;

/**
 * 管理器工厂类
 */
public final class ManagerCreatorB {

	/**
	 * Volatile lets the double-checked locking in getInstance publish a fully constructed creator
	 * to other threads.
	 */
	private static volatile ManagerCreatorB mInstance = null;

	private HashMap<Class<? extends BaseManager>, BaseManager> mStrongRefManagerMap = new HashMap<Class<? extends BaseManager>, BaseManager>();
	/**
	 * The garbage collector may clear a weak entry; get then returns null, so a new manager is
	 * built and replaces the entry.
	 */
	private HashMap<Class<? extends BaseManager>, WeakReference<? extends BaseManager>> mWeakRefManagerMap = new HashMap<Class<? extends BaseManager>, WeakReference<? extends BaseManager>>();

	private Context mContext;

	private ManagerCreatorB(Context context) {
		// Keeps the application context so the long-lived creator never holds on to a
		// shorter-lived context.
		mContext = context.getApplicationContext();
	}

	static ManagerCreatorB getInstance() {
		if (mInstance == null) {
			synchronized (ManagerCreatorB.class) {
				if (mInstance == null) {
					Context application = PELMELIXContext.getApplicaionContext();
					mInstance = new ManagerCreatorB(application);
				}
			}
		}

		return mInstance;
	}

	/**
	 * 得到某个类型的管理器
	 * 
	 * @param clazz
	 *            管理器的class
	 * @return 管理器接口
	 */
	public static <T extends BaseManagerB> T getManager(Class<T> clazz) {
		return getInstance()._getManager(clazz);
	}

	private <T extends BaseManagerB> T _getManager(Class<T> clazz) {
		if (clazz == null) {
			throw new NullPointerException("the param of getManager can't be null.");
		}

		T manager = null;

		// Locking on the creator stops two callers from creating the same manager twice and guards the shared maps.
		synchronized (this) {

			// Casting null yields null, so a class with no strong entry falls through to the weak
			// lookup.
			manager = clazz.cast(mStrongRefManagerMap.get(clazz));
			if (manager == null) {

				WeakReference<? extends BaseManager> softmanager = mWeakRefManagerMap.get(clazz);
				if (softmanager != null) {
					manager = clazz.cast(softmanager.get());
				}
			}

			if (manager == null) {
				try {
					// This needs an accessible no-arg constructor. Any failure here or in onCreate
					// is rethrown as a RuntimeException, and nothing is cached.
					manager = clazz.newInstance();
					manager.onCreate(mContext);

					// singleton type 1 keeps a strong reference, 0 a weak one
					if (manager.getSingletonType() == 1) {
						mStrongRefManagerMap.put(clazz, manager);
					} else if (manager.getSingletonType() == 0) {
						// Any other singleton type caches nothing, so each call builds and
						// initialises a fresh manager.
						mWeakRefManagerMap.put(clazz, new WeakReference<T>(manager));
					}

				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

		}

		return manager;
	}

}
