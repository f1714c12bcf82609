/*
 * A Parcelable value holder. writeToParcel and the Parcel constructor move the same five fields in
 * the same order, two ints then three strings, and CREATOR uses that constructor. A new field must
 * be added to both at the same position, or every field after it is read wrong.
 */
package com.tencent.qqpimsecure.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One login account, as the account plug-in hands it over: its type (1 QQ, 2 WeChat), its state
 * (0 logged in, 1 logged out, 2 dropped), its ids and its name.
 */
public class AccountInfo implements Parcelable {
	public int type;
	public int status;
	public String union_id;
	public String open_id;
	public String name;

	public AccountInfo() {
	}

	protected AccountInfo(Parcel in) {
		type = in.readInt();
		status = in.readInt();
		union_id = in.readString();
		open_id = in.readString();
		name = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(status);
		dest.writeString(union_id);
		dest.writeString(open_id);
		dest.writeString(name);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
		public AccountInfo createFromParcel(Parcel in) {
			return new AccountInfo(in);
		}

		public AccountInfo[] newArray(int size) {
			return new AccountInfo[size];
		}
	};
}
