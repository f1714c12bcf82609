/*
 * A call-log row type that adds nothing to TelephonyEntity but a copy constructor and a serial
 * version.
 */
package meri.service.aresengine.model;

import meri.util.contact.TelephonyEntity;

/**
 * One call-log row: the entity id and the other party's number (and name) from TelephonyEntity.
 */
public class CallLogEntity extends TelephonyEntity {

	private static final long serialVersionUID = 1L;

	public CallLogEntity() {
	}

	/**
	 * Copies what TelephonyEntity copies: id and number.
	 */
	public CallLogEntity(CallLogEntity src) {
		super(src);
	}
}
