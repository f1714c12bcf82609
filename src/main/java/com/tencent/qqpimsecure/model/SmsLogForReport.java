/*
 * Wraps an SmsEntity so that a reduced copy of it can cross a Parcel: only the date, phone number,
 * body, protocol type and, for an SmsLog, blockType are sent. The first byte records whether the
 * object was an SmsLog, which tells the reading constructor which class to build and whether a
 * trailing blockType int follows.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import meri.service.aresengine.model.SmsEntity;

public final class SmsLogForReport implements Parcelable {
	private SmsEntity mSms;

    public SmsLogForReport(SmsEntity sms) {
    	mSms = sms;
    }

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		final SmsEntity sms = mSms;

		boolean isSmsLog = sms instanceof SmsLog;
		
		out.writeByte((byte) (isSmsLog ? 1 : 0));
		out.writeLong(sms.date);
		// A null number is written as an empty string, so the receiver gets "" instead of null.
		out.writeString(sms.phonenum != null ? sms.phonenum : "");
	    out.writeString(sms.getBody());
	    out.writeInt(sms.protocolType);

	    if (isSmsLog) {
	    	out.writeInt(((SmsLog) sms).blockType);
	    }
	}

	public SmsEntity get() {
		return mSms;
	}


	public static final Parcelable.Creator<SmsLogForReport> CREATOR = new Parcelable.Creator<SmsLogForReport>() {
		@Override
		public SmsLogForReport createFromParcel(Parcel in) {
			return new SmsLogForReport(in);
		}

		@Override
		public SmsLogForReport[] newArray(int size) {
			return new SmsLogForReport[size];
		}
	};

	private SmsLogForReport(Parcel in) {
		boolean isSmsLog = in.readByte() == 1;
		
	    SmsEntity sms = null;
	    
	    sms = isSmsLog ? new SmsLog() : new SmsEntity();
        
        sms.date = in.readLong();
        sms.phonenum = in.readString();
        sms.setBody(in.readString());
        sms.protocolType = in.readInt();

        if (isSmsLog) {
        	((SmsLog) sms).blockType = in.readInt();
        }
        
        mSms = sms;
	}
}
