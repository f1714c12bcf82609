/*
 * Stand-in for the SDK's SMS and call interception engine (meri.service.aresengine): what builds an
 * interceptor when the engine (re)adds it.
 */
package meri.service.aresengine;

import meri.util.contact.TelephonyEntity;

public abstract class DataInterceptorBuilder<T extends TelephonyEntity> {
	public abstract DataInterceptor<T> create();
}
