/*
 * Carries the result of decrypting the start of one file between processes. The decrypted bytes
 * travel inside the Parcel with the other fields.
 */
package com.tencent.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The head of an encrypted file, decrypted by the file-safe plug-in: the file, an error code (0 ok),
 * how many bytes of the file hold content, and the decrypted bytes.
 */
public class FilePartialDecryptInfo implements Parcelable {
	public String mFilePath;
	public int mErrorCode;
	public long mFileEffectiveLength;
	public byte[] mPlainText;

	public FilePartialDecryptInfo() {
	}

	private FilePartialDecryptInfo(Parcel in) {
		mFilePath = in.readString();
		mErrorCode = in.readInt();
		mFileEffectiveLength = in.readLong();
		// createByteArray pairs with writeByteArray and gives null when null was written, so
		// mPlainText may be null on either side.
		mPlainText = in.createByteArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mFilePath);
		dest.writeInt(mErrorCode);
		dest.writeLong(mFileEffectiveLength);
		dest.writeByteArray(mPlainText);
	}

	public static final Parcelable.Creator<FilePartialDecryptInfo> CREATOR = new Parcelable.Creator<FilePartialDecryptInfo>() {
		public FilePartialDecryptInfo createFromParcel(Parcel in) {
			return new FilePartialDecryptInfo(in);
		}

		public FilePartialDecryptInfo[] newArray(int size) {
			return new FilePartialDecryptInfo[size];
		}
	};
}
