/*
 * A Parcelable holder for the main account and its two bound AccountInfo records, written and read
 * in the fixed order id, token, qq, wx. The nested records go through writeParcelable and
 * readParcelable, which allow null, so an unbound account comes back as null. Reading uses
 * AccountInfo's class loader to find that class.
 */
package com.tencent.qqpimsecure.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The main account: its id and login token, and the QQ and WeChat accounts bound to it.
 */
public class MainAccountInfo implements Parcelable {
	public long account_id;
	public String token;
	public AccountInfo qq;
	public AccountInfo wx;

	public MainAccountInfo() {
	}

	protected MainAccountInfo(Parcel in) {
		account_id = in.readLong();
		token = in.readString();
		qq = in.readParcelable(AccountInfo.class.getClassLoader());
		wx = in.readParcelable(AccountInfo.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(account_id);
		dest.writeString(token);
		dest.writeParcelable(qq, flags);
		dest.writeParcelable(wx, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MainAccountInfo> CREATOR = new Creator<MainAccountInfo>() {
		public MainAccountInfo createFromParcel(Parcel in) {
			return new MainAccountInfo(in);
		}

		public MainAccountInfo[] newArray(int size) {
			return new MainAccountInfo[size];
		}
	};
}
