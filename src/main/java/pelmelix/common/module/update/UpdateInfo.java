/*
 * Carries one update file across processes as a Parcelable, and is also the object that
 * UpdateManager fills in after it stores a file.
 */
package pelmelix.common.module.update;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One update file as the server offers it or the app stored it: name, flag, version (seconds), the
 * MD5 of its bytes and their count.
 */
public class UpdateInfo implements Parcelable {
	public String fileName;
	public long flag;
	public int timestamp;
	public byte[] md5Bin;
	public int size;

	public UpdateInfo() {
	}

	public UpdateInfo(String fileName, long flag) {
		this.fileName = fileName;
		this.flag = flag;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one side without
	 * the other shifts every later field.
	 */
	UpdateInfo(Parcel source) {
		fileName = source.readString();
		flag = source.readLong();
		timestamp = source.readInt();
		md5Bin = source.createByteArray();
		size = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fileName);
		dest.writeLong(flag);
		dest.writeInt(timestamp);
		// A null array is written as a length marker for which createByteArray returns null, so an
		// unset MD5 stays null across the parcel.
		dest.writeByteArray(md5Bin);
		dest.writeInt(size);
	}

	public static final Parcelable.Creator<UpdateInfo> CREATOR = new Parcelable.Creator<UpdateInfo>() {
		@Override
		public UpdateInfo createFromParcel(Parcel source) {
			return new UpdateInfo(source);
		}

		@Override
		public UpdateInfo[] newArray(int size) {
			return new UpdateInfo[size];
		}
	};

	@Override
	public String toString() {
		return fileName + "(" + flag + ") v" + timestamp + " " + size + "B";
	}
}
