/*
 * Parcelable wrapper that carries a running process's ProcessEntity details along with two memory
 * figures, a share user id and an app name. writeToParcel and the Parcel constructor use the same
 * order of nine values, and the two must stay in step.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import meri.service.optimize.ProcessEntity;

public class RunningProcessEntity implements Parcelable {
    /**
     * Must be set before writeToParcel, which reads its fields directly; the no-argument
     * constructor leaves it null.
     */
    public ProcessEntity mProcessEntity;
    public long mPss;
    public long mUss;
    public String mShareUserId;
    public String mAppName;

    public RunningProcessEntity() {
    }

    /**
     * Creates a new ProcessEntity and fills only the five fields that writeToParcel stores, in the
     * same order.
     */
    public RunningProcessEntity(Parcel source) {
        mProcessEntity = new ProcessEntity();
        mProcessEntity.mPackageName = source.readString();
        mProcessEntity.mProcessName = source.readString();
        mProcessEntity.mPid = source.readInt();
        mProcessEntity.mPriority = source.readInt();
        mProcessEntity.mPriorityGroup = source.readInt();
        mPss = source.readLong();
        mUss = source.readLong();
        mShareUserId = source.readString();
        mAppName = source.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mProcessEntity.mPackageName);
		dest.writeString(mProcessEntity.mProcessName);
		dest.writeInt(mProcessEntity.mPid);
		dest.writeInt(mProcessEntity.mPriority);
		dest.writeInt(mProcessEntity.mPriorityGroup);
		dest.writeLong(mPss);
		dest.writeLong(mUss);
		dest.writeString(mShareUserId);
		dest.writeString(mAppName);
	}

	public static final Creator<RunningProcessEntity> CREATOR = new Creator<RunningProcessEntity>() {

		@Override
		public RunningProcessEntity createFromParcel(Parcel source) {
			return new RunningProcessEntity(source);
		}

		@Override
		public RunningProcessEntity[] newArray(int size) {
			return new RunningProcessEntity[size];
		}
	};
    
}
