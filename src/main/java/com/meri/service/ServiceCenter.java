package com.meri.service;

import android.util.SparseArray;

import com.meri.service.aresengine.AresEngineServiceImpl;
import com.meri.service.download.FileDownloadServiceImpl;
import com.meri.service.injection.InjectionServiceImpl;
import com.meri.service.intelligentstrategy.IntelligentStrategyServiceImpl;
import com.meri.service.lbs.LocatorServiceImpl;
import com.meri.service.location.LocationServiceImpl;
import com.meri.service.monitor.AlarmServiceImpl;
import com.meri.service.netsetting.NetSettingServiceImpl;
import com.meri.service.notification.NtServiceImpl;
import com.meri.service.phoneinfo.SystemInfoServiceImpl;
import com.meri.service.rqd.RQDImpl;
import com.meri.service.userfulnum.UsefulNumberServiceImpl;
import com.tencent.qqpimsecure.pim.PIMServiceProxy;
import com.tencent.qqpimsecure.sharknet.SharkNetServiceProxy;
import com.tencent.qqpimsecure.smstmslite.TmsLiteSmsServiceImpl;
import com.tencent.qqpimsecure.storage.StorageServiceProxy;

import meri.profile.service.account.PicManagerServiceProxy;
import meri.profile.service.account.kv.AccountKvProfileServiceProcessProxy;
import meri.service.ServiceName;
import meri.service.ThreadPoolProxy;
import meri.service.WorkQueue;
import meri.service.conch.ConchService;
import meri.service.permission.RootService;
import meri.service.optimize.OptimizeManager;
import meri.service.optimus.OptimusPrimeService;

import pelmelix.common.CallerIdent;

/**
 * The host's services by id (meri.service.ServiceName), each created once per process on first use.
 * An id with no service in this process gives null.
 */
public final class ServiceCenter {
	/** The ident of the host's own calls. */
	private static final long HOST_IDENT = CallerIdent.getIdent(1, 0L);
	private static final SparseArray<Object> sServices = new SparseArray<Object>();

	private ServiceCenter() {
	}

	public static Object getHostUseService(int id) {
		synchronized (sServices) {
			Object service = sServices.get(id);
			if (service == null) {
				service = create(id);
				if (service != null) {
					sServices.put(id, service);
				}
			}
			return service;
		}
	}

	private static Object create(int id) {
		switch (id) {
			case ServiceName.THREAD_POOL:
				return new ThreadPoolProxy();
			case ServiceName.WORK_QUEUE:
				return new WorkQueue();
			case ServiceName.MESSAGE_SERVICE:
				return MessageServiceImpl.getInstance();
			case ServiceName.STORAGE_SERVICE:
				return new StorageServiceProxy(HOST_IDENT);
			case ServiceName.OPTIMIZE_SERVICE:
				return new OptimizeManager();
			case ServiceName.SHARK_OCEAN:
				return new SharkNetServiceProxy(HOST_IDENT);
			case ServiceName.CONCH_SERVICE:
				return new ConchService();
			case ServiceName.RQD:
				return new RQDImpl();
			case ServiceName.ROOT_SERVICE:
				return new RootService();
			case ServiceName.AC_KV_PROFILE_SERVICE:
				return AccountKvProfileServiceProcessProxy.getSingleton();
			case ServiceName.AC_PIC_MANAGER_SERVICE:
				return PicManagerServiceProxy.getInstance();
			case ServiceName.INTELLIGENT_STRATEGY_SERVICE:
				return new IntelligentStrategyServiceImpl();
			case ServiceName.OPTIMUSPRIME_SERVICE:
				return new OptimusPrimeService();
			case ServiceName.PHONESYSTEMINFO_SERVICE:
				return new SystemInfoServiceImpl();
			case ServiceName.PIM_SERVICE:
				return new PIMServiceProxy(HOST_IDENT);
			case ServiceName.SMS_TMSLITE_SERVICE:
				return new TmsLiteSmsServiceImpl();
			case ServiceName.ALARM_SERVICE:
				return new AlarmServiceImpl();
			case ServiceName.NT_SERVICE:
				return new NtServiceImpl();
			case ServiceName.LOCAITON_SERVICE:
				return new LocationServiceImpl();
			case ServiceName.USEFULNUMBER_SERVICE:
				return new UsefulNumberServiceImpl();
			case ServiceName.LOCATOR_SERVICE:
				return new LocatorServiceImpl();
			case ServiceName.ARES_SERVICE:
			case ServiceName.SMS_INTERCEPT_SERVICE:
				return AresEngineServiceImpl.getInstance();
			case ServiceName.NETSETTING_SERVICE:
				return new NetSettingServiceImpl();
			case ServiceName.INJECTION_SERVICE:
				return new InjectionServiceImpl();
			case ServiceName.FILE_DOWNLOAD_SERVICE:
				return new FileDownloadServiceImpl();
			default:
				return null;
		}
	}
}
