/*
 * A read-only view of a message row's fields, implemented by SmsEntity so any message can be read
 * through the same getters.
 */
package meri.service.aresengine.model;

/**
 * One SMS or MMS row as the system SMS provider holds it. The getters read the provider's columns
 * of the same name (thread_id, address, person, date, protocol, read, status, type,
 * reply_path_present, subject, body, service_center, locked).
 */
public interface IMsg {

	long getThreadId();

	String getAddress();

	long getPerson();

	/**
	 * The SMS table's date, in milliseconds.
	 */
	long getDate();

	/** 0: SMS, 1: MMS, 2: WAP push. */
	int getProtocol();

	int getRead();

	int getStatus();

	/** The message box: 1 inbox, 2 sent, 3 draft, 4 outbox, 5 failed, 6 queued. */
	int getType();

	int getReplyPathPresent();

	String getSubject();

	String getBody();

	String getServiceCenter();

	int getLocked();
}
