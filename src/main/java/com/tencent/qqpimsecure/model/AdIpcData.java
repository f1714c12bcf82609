/*
 * Carries an ad's display data between processes in a Parcel. Fields are written and read in one
 * fixed order, and the nested AdDetail is flattened into the same Parcel instead of being
 * parcelled on its own.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad passed between processes: its picture, text, times (seconds) and details. Subclasses write
 * their own fields after these.
 */
public class AdIpcData implements Parcelable {
	public String imgUrl1;
	public String text1;
	public String activityId;
	public long effectiveTime;
	/** How long it stays on screen, in seconds. */
	public int continuousExposureTime;
	/** How long between two showings, in seconds. */
	public int exposureInterval;
	/**
	 * Built with the object so the Parcel constructor can fill its fields directly.
	 */
	public AdDetail adDetail = new AdDetail();

	public static class AdDetail {
		public long expireTime;
		public String jumpUrl;
		/** Where it is shown. */
		public int scenes;
		public int displayMaxTimes;
	}

	public AdIpcData() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes; a subclass must call this first and then
	 * read its own fields in the order its writeToParcel adds them.
	 */
	protected AdIpcData(Parcel in) {
		imgUrl1 = in.readString();
		text1 = in.readString();
		activityId = in.readString();
		effectiveTime = in.readLong();
		continuousExposureTime = in.readInt();
		exposureInterval = in.readInt();
		adDetail.expireTime = in.readLong();
		adDetail.jumpUrl = in.readString();
		adDetail.scenes = in.readInt();
		adDetail.displayMaxTimes = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imgUrl1);
		dest.writeString(text1);
		dest.writeString(activityId);
		dest.writeLong(effectiveTime);
		dest.writeInt(continuousExposureTime);
		dest.writeInt(exposureInterval);
		dest.writeLong(adDetail.expireTime);
		dest.writeString(adDetail.jumpUrl);
		dest.writeInt(adDetail.scenes);
		dest.writeInt(adDetail.displayMaxTimes);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
