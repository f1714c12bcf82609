/*
 * Carries one verdict between components as a Parcelable. writeToParcel writes the twelve fields
 * in a fixed order, and the private Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package meri.service.viruskiller.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The verdict on one app or apk: what was scanned (package, name, version, apk type, path) and what
 * was found (virus type, advice, malware id, name, label, description, and the safe level:
 * Protocol.VirusCheck.ESafeLevel, 1 to 3 a risk).
 */
public class QScanResultEntity implements Parcelable {
	public String packageName;
	public String softName;
	public String version;
	public int apkType;
	public String path;
	public int type;
	public int advice;
	public int malwareid;
	public String name;
	public String label;
	public String discription;
	public int safeLevel;

	public QScanResultEntity() {
	}

	/**
	 * The read order must match writeToParcel field for field. Moving or adding a field on one
	 * side only shifts every later value, for example reading safeLevel where discription should
	 * be.
	 */
	private QScanResultEntity(Parcel in) {
		packageName = in.readString();
		softName = in.readString();
		version = in.readString();
		apkType = in.readInt();
		path = in.readString();
		type = in.readInt();
		advice = in.readInt();
		malwareid = in.readInt();
		name = in.readString();
		label = in.readString();
		discription = in.readString();
		safeLevel = in.readInt();
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeString(softName);
		dest.writeString(version);
		dest.writeInt(apkType);
		dest.writeString(path);
		dest.writeInt(type);
		dest.writeInt(advice);
		dest.writeInt(malwareid);
		dest.writeString(name);
		dest.writeString(label);
		dest.writeString(discription);
		dest.writeInt(safeLevel);
	}

	/**
	 * The platform looks up this static CREATOR field by name to rebuild the object, so it must
	 * stay public and static.
	 */
	public static final Parcelable.Creator<QScanResultEntity> CREATOR = new Parcelable.Creator<QScanResultEntity>() {
		public QScanResultEntity createFromParcel(Parcel in) {
			return new QScanResultEntity(in);
		}

		public QScanResultEntity[] newArray(int size) {
			return new QScanResultEntity[size];
		}
	};
}
