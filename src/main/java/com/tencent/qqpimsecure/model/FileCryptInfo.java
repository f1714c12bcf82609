/*
 * Describes one file kept in encrypted form and moves between processes as a Parcel. CREATOR
 * rebuilds it through the private Parcel constructor, which reads the fields in the same order
 * writeToParcel writes them. Only some fields have setters or getters; the rest are public and set
 * directly.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file of the private file safe: where it came from, where its encrypted copy is, its type and
 * times (milliseconds), as the host and the file-safe plug-in pass it.
 */
public class FileCryptInfo implements Parcelable {
	public String mFileSrcPath;
	public String mFileDstPath;
	public int mFileType;
	public String mFileSuffix;
	public long mFileEncryptTime;
	public long mFileLastModifyTime;
	public long mFileTakenTime;

	public FileCryptInfo() {
	}

	/**
	 * The order must match writeToParcel exactly: strings, an int, a string, then three longs.
	 * Swapping two reads of the same type would silently mix up the fields instead of failing.
	 */
	private FileCryptInfo(Parcel in) {
		mFileSrcPath = in.readString();
		mFileDstPath = in.readString();
		mFileType = in.readInt();
		mFileSuffix = in.readString();
		mFileEncryptTime = in.readLong();
		mFileLastModifyTime = in.readLong();
		mFileTakenTime = in.readLong();
	}

	public String getFileSrcPath() {
		return mFileSrcPath;
	}

	public void setFileSrcPath(String path) {
		mFileSrcPath = path;
	}

	public String getFileDstPath() {
		return mFileDstPath;
	}

	public void setFileDstPath(String path) {
		mFileDstPath = path;
	}

	public void setFileType(int type) {
		mFileType = type;
	}

	public String getFileSuffix() {
		return mFileSuffix;
	}

	public long getFileEncryptTime() {
		return mFileEncryptTime;
	}

	public long getFileLastModifyTime() {
		return mFileLastModifyTime;
	}

	public long getFileTakenTime() {
		return mFileTakenTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mFileSrcPath);
		dest.writeString(mFileDstPath);
		dest.writeInt(mFileType);
		dest.writeString(mFileSuffix);
		dest.writeLong(mFileEncryptTime);
		dest.writeLong(mFileLastModifyTime);
		dest.writeLong(mFileTakenTime);
	}

	/**
	 * Parcel readers use this to rebuild objects; newArray serves reads of typed arrays.
	 */
	public static final Parcelable.Creator<FileCryptInfo> CREATOR = new Parcelable.Creator<FileCryptInfo>() {
		public FileCryptInfo createFromParcel(Parcel in) {
			return new FileCryptInfo(in);
		}

		public FileCryptInfo[] newArray(int size) {
			return new FileCryptInfo[size];
		}
	};
}
