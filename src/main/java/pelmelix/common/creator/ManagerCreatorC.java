package pelmelix.common.creator;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import pelmelix.common.BaseManager;
import pelmelix.common.PELMELIXContext;

/**
 * Makes the common managers (BaseManagerC), each once, in the way of ManagerCreatorB and ManagerCreatorF.
 */
public final class ManagerCreatorC {
	private static volatile ManagerCreatorC mInstance = null;

	private final HashMap<Class<? extends BaseManager>, BaseManager> mStrongRefManagerMap = new HashMap<Class<? extends BaseManager>, BaseManager>();
	private final HashMap<Class<? extends BaseManager>, WeakReference<? extends BaseManager>> mWeakRefManagerMap = new HashMap<Class<? extends BaseManager>, WeakReference<? extends BaseManager>>();
	private final Context mContext;

	private ManagerCreatorC(Context context) {
		mContext = context.getApplicationContext();
	}

	static ManagerCreatorC getInstance() {
		if (mInstance == null) {
			synchronized (ManagerCreatorC.class) {
				if (mInstance == null) {
					mInstance = new ManagerCreatorC(PELMELIXContext.getApplicaionContext());
				}
			}
		}
		return mInstance;
	}

	public static <T extends BaseManagerC> T getManager(Class<T> clazz) {
		return getInstance()._getManager(clazz);
	}

	private <T extends BaseManagerC> T _getManager(Class<T> clazz) {
		if (clazz == null) {
			throw new NullPointerException("the param of getManager can't be null.");
		}
		synchronized (this) {
			T manager = clazz.cast(mStrongRefManagerMap.get(clazz));
			if (manager == null) {
				WeakReference<? extends BaseManager> ref = mWeakRefManagerMap.get(clazz);
				if (ref != null) {
					manager = clazz.cast(ref.get());
				}
			}
			if (manager == null) {
				try {
					manager = clazz.newInstance();
					manager.onCreate(mContext);
					if (manager.getSingletonType() == 1) {
						mStrongRefManagerMap.put(clazz, manager);
					} else if (manager.getSingletonType() == 0) {
						mWeakRefManagerMap.put(clazz, new WeakReference<T>(manager));
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			return manager;
		}
	}
}
