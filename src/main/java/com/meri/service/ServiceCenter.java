package com.meri.service;

import android.util.SparseArray;

import meri.service.ServiceName;
import meri.service.ThreadPoolProxy;
import meri.service.WorkQueue;

/**
 * The host's services by id (meri.service.ServiceName), each created once per process on first use.
 * An id with no service in this process gives null.
 */
public final class ServiceCenter {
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
			default:
				return null;
		}
	}
}
