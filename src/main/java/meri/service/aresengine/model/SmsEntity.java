/*
 * A message value that is carried within and between processes. It extends TelephonyEntity for id,
 * number and name, implements IMsg over its own fields, and can be copied, parcelled or
 * Java-serialized. The parcel form writes every field, the WAP push intent and the notification
 * header included, in one fixed order that the Parcel constructor reads back. Java serialization
 * leaves the intent out. DefaultSysDao reads the plain fields and the mms fields when it stores
 * the message.
 */
package meri.service.aresengine.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import meri.util.contact.TelephonyEntity;

/**
 * One SMS or MMS. The address is the inherited phonenum; id is the provider's _id. The mms fields
 * are filled only for rows whose transport_type is "mms".
 */
public class SmsEntity extends TelephonyEntity implements IMsg, Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	/** The header of an MMS notification whose message has not been downloaded yet. */
	public static class MmsData implements Serializable {
		private static final long serialVersionUID = 1L;

		public byte[] mmsNotificationIndHeader;
	}

	/** transport_type of a conversation row: "sms" or "mms". */
	public String discriminator;
	public long msgId;
	/**
	 * Private, with a setter; DefaultSysDao treats 0 or less as unknown and then leaves it out or
	 * looks one up.
	 */
	private long threadId;
	public long person;
	/**
	 * In milliseconds; DefaultSysDao replaces 0 or less with the current time when it stores the
	 * message.
	 */
	public long date;
	/** 0: SMS, 1: MMS, 2: WAP push. */
	public int protocolType;
	public int read;
	public int status;
	/**
	 * The SMS box; DefaultSysDao stores 0 as the inbox.
	 */
	public int type;
	public int replyPathPresent;
	public String subject;
	public String body;
	public String serviceCenter;
	public int locked;
	public int errorCode;
	/**
	 * Written through setSeen, and carried in copies and parcels.
	 */
	private int seen;
	public int messageBox;
	/** The SIM card value of the dual-SIM column, null on a single-SIM phone. */
	public String fromCard;
	/** The WAP push intent an MMS came with ("data" extra: the PDU); not serialized. */
	public transient Intent raw;
	/**
	 * The copy constructor shares this object rather than copying it.
	 */
	public MmsData mmsData;

	public String mmsSubject;
	public int mmsSubjectCharset;
	public int mmsMessageSize;
	public long mmsExpiry;
	public byte mmsRead;
	public int mmsMessageType;
	/**
	 * DefaultSysDao stores 0 or less as the inbox.
	 */
	public byte mmsMessageBox;
	public byte mmsDeliveryReport;
	public byte mmsReadReport;
	public byte mmsLocked;
	public int mmsErrorType;

	public SmsEntity() {
	}

	/**
	 * Copies every field shallowly: raw and mmsData end up as the same objects as in the source,
	 * so a change to either shows in both copies.
	 */
	public SmsEntity(SmsEntity sms) {
		super(sms);
		name = sms.name;
		discriminator = sms.discriminator;
		msgId = sms.msgId;
		threadId = sms.threadId;
		person = sms.person;
		date = sms.date;
		protocolType = sms.protocolType;
		read = sms.read;
		status = sms.status;
		type = sms.type;
		replyPathPresent = sms.replyPathPresent;
		subject = sms.subject;
		body = sms.body;
		serviceCenter = sms.serviceCenter;
		locked = sms.locked;
		errorCode = sms.errorCode;
		seen = sms.seen;
		messageBox = sms.messageBox;
		fromCard = sms.fromCard;
		raw = sms.raw;
		mmsData = sms.mmsData;
		mmsSubject = sms.mmsSubject;
		mmsSubjectCharset = sms.mmsSubjectCharset;
		mmsMessageSize = sms.mmsMessageSize;
		mmsExpiry = sms.mmsExpiry;
		mmsRead = sms.mmsRead;
		mmsMessageType = sms.mmsMessageType;
		mmsMessageBox = sms.mmsMessageBox;
		mmsDeliveryReport = sms.mmsDeliveryReport;
		mmsReadReport = sms.mmsReadReport;
		mmsLocked = sms.mmsLocked;
		mmsErrorType = sms.mmsErrorType;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them.
	 */
	protected SmsEntity(Parcel in) {
		// id, phonenum and name are the inherited fields, read first because writeToParcel writes
		// them first.
		id = in.readInt();
		phonenum = in.readString();
		name = in.readString();
		discriminator = in.readString();
		msgId = in.readLong();
		threadId = in.readLong();
		person = in.readLong();
		date = in.readLong();
		protocolType = in.readInt();
		read = in.readInt();
		status = in.readInt();
		type = in.readInt();
		replyPathPresent = in.readInt();
		subject = in.readString();
		body = in.readString();
		serviceCenter = in.readString();
		locked = in.readInt();
		errorCode = in.readInt();
		seen = in.readInt();
		messageBox = in.readInt();
		fromCard = in.readString();
		// The intent is read with the class loader of Intent.
		raw = in.readParcelable(Intent.class.getClassLoader());
		// A null array means there was no MmsData; any header, even an empty one, rebuilds one.
		byte[] header = in.createByteArray();
		if (header != null) {
			mmsData = new MmsData();
			mmsData.mmsNotificationIndHeader = header;
		}
		mmsSubject = in.readString();
		mmsSubjectCharset = in.readInt();
		mmsMessageSize = in.readInt();
		mmsExpiry = in.readLong();
		mmsRead = in.readByte();
		mmsMessageType = in.readInt();
		mmsMessageBox = in.readByte();
		mmsDeliveryReport = in.readByte();
		mmsReadReport = in.readByte();
		mmsLocked = in.readByte();
		mmsErrorType = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Every field added here needs the same read at the same place in the Parcel constructor,
		// or every later field is read shifted.
		dest.writeInt(id);
		dest.writeString(phonenum);
		dest.writeString(name);
		dest.writeString(discriminator);
		dest.writeLong(msgId);
		dest.writeLong(threadId);
		dest.writeLong(person);
		dest.writeLong(date);
		dest.writeInt(protocolType);
		dest.writeInt(read);
		dest.writeInt(status);
		dest.writeInt(type);
		dest.writeInt(replyPathPresent);
		dest.writeString(subject);
		dest.writeString(body);
		dest.writeString(serviceCenter);
		dest.writeInt(locked);
		dest.writeInt(errorCode);
		dest.writeInt(seen);
		dest.writeInt(messageBox);
		dest.writeString(fromCard);
		// A null intent is written as null and read back as null.
		dest.writeParcelable(raw, flags);
		// An MmsData whose header is null is written as null and comes back as no MmsData at all.
		dest.writeByteArray(mmsData != null ? mmsData.mmsNotificationIndHeader : null);
		dest.writeString(mmsSubject);
		dest.writeInt(mmsSubjectCharset);
		dest.writeInt(mmsMessageSize);
		dest.writeLong(mmsExpiry);
		dest.writeByte(mmsRead);
		dest.writeInt(mmsMessageType);
		dest.writeByte(mmsMessageBox);
		dest.writeByte(mmsDeliveryReport);
		dest.writeByte(mmsReadReport);
		dest.writeByte(mmsLocked);
		dest.writeInt(mmsErrorType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The creator the framework uses to rebuild an SmsEntity from a parcel, through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<SmsEntity> CREATOR = new Parcelable.Creator<SmsEntity>() {
		@Override
		public SmsEntity createFromParcel(Parcel in) {
			return new SmsEntity(in);
		}

		@Override
		public SmsEntity[] newArray(int size) {
			return new SmsEntity[size];
		}
	};

	public void setThreadId(long threadId) {
		this.threadId = threadId;
	}

	public void setSeen(int seen) {
		this.seen = seen;
	}

	@Override
	public long getThreadId() {
		return threadId;
	}

	@Override
	public String getAddress() {
		return phonenum;
	}

	public void setAddress(String address) {
		phonenum = address;
	}

	@Override
	public long getPerson() {
		return person;
	}

	@Override
	public long getDate() {
		return date;
	}

	@Override
	public int getProtocol() {
		return protocolType;
	}

	@Override
	public int getRead() {
		return read;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public int getReplyPathPresent() {
		return replyPathPresent;
	}

	@Override
	public String getSubject() {
		return subject;
	}

	@Override
	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	public String getServiceCenter() {
		return serviceCenter;
	}

	@Override
	public int getLocked() {
		return locked;
	}
}
