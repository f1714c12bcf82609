/*
 * Keeps everything the interception plug-in registers and uses it to judge incoming SMS, all under
 * one lock on the instance. The registration methods fill the interceptor map, the factor and DAO
 * tables, the special-rule list and the SMS-store listener list. Adding or removing a DAO rereads
 * the blocking flag from the intercept DAO. filterData reads this state under the lock, then runs
 * the special rules and interceptors outside it on copies, so a registration made during filtering
 * never disturbs the loop. SMS-store listeners hear nothing until initOnce has run.
 */
package com.meri.service.aresengine;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.tencent.qqpimsecure.dao.AresEngineDao;
import com.tencent.qqpimsecure.model.ISmsDatabaseListener;
import com.tencent.qqpimsecure.model.ISpecialSmsCheckFilter;
import com.tencent.server.base.BasePiApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import meri.service.aresengine.AresEngineFactor;
import meri.service.aresengine.DataInterceptor;
import meri.service.aresengine.DataInterceptorBuilder;
import meri.service.aresengine.ISpecialSmsChecker;
import meri.service.aresengine.IntelliSmsChecker;
import meri.service.aresengine.model.SmsEntity;
import meri.service.aresengine.model.SmsFilterResultCallback;
import meri.service.bg.aresengine.AresEngineService;
import meri.service.bg.aresengine.SmsInterceptService;
import meri.util.SMSUtil;
import meri.util.contact.TelephonyEntity;

/**
 * The SMS and call interception engine's registry (service id 29) and the SMS filter (id 30), one object.
 * The interception plug-in adds its interceptors, factors, DAOs, special-SMS rules and SMS-store
 * listeners. filterData judges an SMS: one that the app restores is let be, one seen just before is a
 * duplicate, a special one passes, else the first interceptor with a verdict decides (none while the
 * intercept DAO has blocking off).
 */
public class AresEngineServiceImpl implements AresEngineService, SmsInterceptService {
	/**
	 * Created with the class, so every caller shares the one registry and its state.
	 */
	private static final AresEngineServiceImpl sInstance = new AresEngineServiceImpl();
	/** How many SMS filterData remembers to tell a duplicate. */
	private static final int RECENT = 20;

	/**
	 * Keyed by uid. The linked map keeps registration order, and that is the order in which
	 * filterData asks the interceptors.
	 */
	private final Map<String, DataInterceptor<? extends TelephonyEntity>> mInterceptors = new LinkedHashMap<String, DataInterceptor<? extends TelephonyEntity>>();
	private final SparseArray<AresEngineFactor> mFactors = new SparseArray<AresEngineFactor>();
	private final SparseArray<AresEngineDao> mDaos = new SparseArray<AresEngineDao>();
	private final List<ISpecialSmsCheckFilter> mSpecialFilters = new ArrayList<ISpecialSmsCheckFilter>();
	private final List<ISmsDatabaseListener> mSmsDbListeners = new ArrayList<ISmsDatabaseListener>();
	/**
	 * Newest key first, each key being address, date and body joined by newlines; it never holds
	 * more than RECENT keys.
	 */
	private final LinkedList<String> mRecent = new LinkedList<String>();
	/**
	 * Keys of date and body; each one is used up by the first SMS that matches it in filterData.
	 */
	private final List<String> mRecovered = new ArrayList<String>();
	private final IntelliSmsChecker mIntelliChecker = new IntelliSmsChecker();
	/**
	 * True until refreshFilterMode finds an intercept DAO whose blocking function is off.
	 */
	private boolean mBlocking = true;
	private boolean mInited;

	public static AresEngineServiceImpl getInstance() {
		return sInstance;
	}

	/** Starts telling the SMS-store listeners of changes to the phone's SMS. */
	@Override
	public synchronized void initOnce() {
		if (mInited) {
			return;
		}
		mInited = true;
		// Watches the SMS URI and everything below it, with onChange running on the main thread;
		// the listeners are copied first, so a listener may register another while being told.
		BasePiApplication.getAppContext().getContentResolver().registerContentObserver(SMSUtil.URI_SMS, true,
				new ContentObserver(new Handler(Looper.getMainLooper())) {
					@Override
					public void onChange(boolean selfChange) {
						for (ISmsDatabaseListener listener : snapshot(mSmsDbListeners)) {
							listener.onSmsDatabaseChanged();
						}
					}
				});
	}

	/**
	 * Copies under the instance lock, so callers can iterate outside the lock without racing an
	 * add or a remove.
	 */
	private synchronized <T> List<T> snapshot(List<T> list) {
		return new ArrayList<T>(list);
	}

	@Override
	public synchronized void addInterceptor(DataInterceptorBuilder<? extends TelephonyEntity> builder) {
		DataInterceptor<? extends TelephonyEntity> interceptor = builder.create();
		// Removing first moves a re-registered uid to the end of the order; a put alone would keep
		// its old place.
		mInterceptors.remove(interceptor.uid());
		mInterceptors.put(interceptor.uid(), interceptor);
	}

	@Override
	public synchronized DataInterceptor<? extends TelephonyEntity> findInterceptor(String uid) {
		return mInterceptors.get(uid);
	}

	@Override
	public synchronized List<DataInterceptor<? extends TelephonyEntity>> interceptors() {
		// A copy, so filterData can walk it after leaving the lock.
		return new ArrayList<DataInterceptor<? extends TelephonyEntity>>(mInterceptors.values());
	}

	@Override
	public IntelliSmsChecker getIntelligentSmsChecker() {
		return mIntelliChecker;
	}

	@Override
	public void setAresEngineFactor(AresEngineFactor factor) {
		// Shares the FACTOR_SMS slot with addFactor, so either call replaces what the other
		// stored.
		addFactor(factor, FACTOR_SMS);
	}

	@Override
	public synchronized AresEngineFactor getAresEngineFactor() {
		return mFactors.get(FACTOR_SMS);
	}

	@Override
	public synchronized void addSpecialSmsCheckFilter(ISpecialSmsCheckFilter filter) {
		// Adding the same rule twice keeps one entry, so no rule is asked twice about one SMS.
		if (!mSpecialFilters.contains(filter)) {
			mSpecialFilters.add(filter);
		}
	}

	@Override
	public synchronized void removeSpecialSmsCheckFilter(ISpecialSmsCheckFilter filter) {
		mSpecialFilters.remove(filter);
	}

	/** Special when one of the added rules says so. */
	@Override
	public ISpecialSmsChecker getOverallSpecialSmsChecker() {
		return new ISpecialSmsChecker() {
			@Override
			public boolean isSpecial(SmsEntity sms) {
				for (ISpecialSmsCheckFilter filter : snapshot(mSpecialFilters)) {
					if (filter.isSpecial(sms)) {
						return true;
					}
				}
				return false;
			}
		};
	}

	/** Reads again from the intercept DAO whether blocking is on. */
	@Override
	public synchronized void refreshFilterMode() {
		AresEngineDao dao = mDaos.get(ARESENGINEDAO_INTERCEPT);
		// Having no intercept DAO counts as blocking on.
		mBlocking = dao == null || dao.isBlockingFuncEnable();
	}

	@Override
	public synchronized void addFactor(AresEngineFactor factor, int type) {
		mFactors.put(type, factor);
	}

	@Override
	public synchronized void resetFactor(int type) {
		mFactors.remove(type);
	}

	@Override
	public void addAresEngineDao(AresEngineDao dao, int type) {
		// The DAO goes in under the lock, and refreshFilterMode then takes the lock again to
		// reread the flag.
		synchronized (this) {
			mDaos.put(type, dao);
		}
		refreshFilterMode();
	}

	@Override
	public void resetAresEngineDao(int type) {
		synchronized (this) {
			mDaos.remove(type);
		}
		refreshFilterMode();
	}

	@Override
	public synchronized void addSmsDatabaseListener(ISmsDatabaseListener listener) {
		// A listener added twice is told only once per change.
		if (!mSmsDbListeners.contains(listener)) {
			mSmsDbListeners.add(listener);
		}
	}

	/** An SMS that the app writes back into the phone's store: filterData lets it be. */
	@Override
	public synchronized void addRecoverSms(String content, long time) {
		// The key matches the date and body part of the filterData check; for example, time 1000
		// and body "hi" give "1000\nhi". Adding it twice lets two matching SMS through.
		mRecovered.add(time + "\n" + content);
	}

	/** The verdict (RESULT_*); the callback is not used, the verdict is known at once. */
	@Override
	public int filterData(SmsEntity sms, SmsFilterResultCallback cb) {
		List<DataInterceptor<? extends TelephonyEntity>> interceptors;
		synchronized (this) {
			// Matched without the address, and only one entry is removed, so each add skips one
			// SMS; a skipped SMS never enters the duplicate list.
			if (mRecovered.remove(sms.date + "\n" + sms.body)) {
				return RESULT_RECOVER_IGNORE;
			}
			// For example, the same address, date and body arriving again while its key is among
			// the last 20 gives RESULT_DUPLICATE.
			String key = sms.getAddress() + "\n" + sms.date + "\n" + sms.body;
			if (mRecent.contains(key)) {
				return RESULT_DUPLICATE;
			}
			// Recorded even when blocking is off, so duplicates are caught in either mode; the
			// 21st key pushes out the oldest.
			mRecent.addFirst(key);
			if (mRecent.size() > RECENT) {
				mRecent.removeLast();
			}
			if (!mBlocking) {
				return RESULT_NONE;
			}
			// Copied while the lock is held; the interceptors then run without it.
			interceptors = interceptors();
		}
		// Special rules run outside the lock, and a special SMS passes before any interceptor is
		// asked.
		if (getOverallSpecialSmsChecker().isSpecial(sms)) {
			return RESULT_PASS;
		}
		for (DataInterceptor<? extends TelephonyEntity> interceptor : interceptors) {
			// The first verdict other than RESULT_NONE wins, in registration order.
			int result = interceptor.filter(sms);
			if (result != RESULT_NONE) {
				return result;
			}
		}
		return RESULT_NONE;
	}
}
