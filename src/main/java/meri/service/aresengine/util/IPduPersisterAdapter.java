package meri.service.aresengine.util;

import android.net.Uri;

import com.google.android.mms.pdu.GenericPdu;

/**
 * Stores a parsed MMS PDU in the system MMS provider.
 */
public interface IPduPersisterAdapter {

	/**
	 * @param uri the box to store it in, for example content://mms/inbox
	 * @return the new row's uri, or null when it was not stored
	 */
	Uri persist(GenericPdu pdu, Uri uri);
}
