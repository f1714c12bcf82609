/*
 * Extends AdIpcData with further numeric and string fields and an AppInfo list, and parcels them
 * after the parent's data. The Parcel constructor calls super(in) first and then reads the fields
 * in the same order that writeToParcel writes them, so the two lists must stay aligned; CREATOR
 * uses that constructor to rebuild instances.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SoftAdIpcData extends AdIpcData {

	public SoftAdIpcData() {
		super();
	}

	public int expireTime;
	public int priority;
	public int softType;
	public int softCategoryId;
	public ArrayList<AppInfo> softAppList;
	public String softDestinationUrl;
	public String softPackageName;
	public String softTopicId;
	public String softviewId;
	public String softChannelId;
	public String softName;

	SoftAdIpcData(Parcel in) {
		super(in);

		expireTime = in.readInt();
		priority = in.readInt();
		softType = in.readInt();
		softCategoryId = in.readInt();
		// The list goes through Java serialization, so every AppInfo in it must be Serializable or
		// writeSerializable fails; a null list is written and read back as null.
		softAppList = (ArrayList<AppInfo>) in.readSerializable();
		softDestinationUrl = in.readString();
		softPackageName = in.readString();
		softTopicId = in.readString();
		softviewId = in.readString();
		softChannelId = in.readString();
		softName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeInt(expireTime);
		dest.writeInt(priority);
		dest.writeInt(softType);
		dest.writeInt(softCategoryId);
		dest.writeSerializable(softAppList);
		dest.writeString(softDestinationUrl);
		dest.writeString(softPackageName);
		dest.writeString(softTopicId);
		dest.writeString(softviewId);
		dest.writeString(softChannelId);
		dest.writeString(softName);
	}

	public static final Parcelable.Creator<SoftAdIpcData> CREATOR = new Parcelable.Creator<SoftAdIpcData>() {
		@Override
		public SoftAdIpcData createFromParcel(Parcel in) {
			return new SoftAdIpcData(in);
		}

		@Override
		public SoftAdIpcData[] newArray(int size) {
			return new SoftAdIpcData[size];
		}
	};
}
