/*
 * Stand-in for the SDK's SMS and call interception engine (meri.service.aresengine): an interceptor of
 * one kind of data, built by the interception plug-in with its rules.
 */
package meri.service.aresengine;

import meri.util.contact.TelephonyEntity;

public abstract class DataInterceptor<T extends TelephonyEntity> {
	/** The interceptor's id; another with the same id replaces it. */
	public abstract String uid();

	/** The verdict on the data (SmsInterceptService.RESULT_*): RESULT_NONE for data it does not judge. */
	public abstract int filter(TelephonyEntity data);
}
