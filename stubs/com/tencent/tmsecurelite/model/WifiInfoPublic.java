/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): a Wi-Fi network as an outside app, the service and the Wi-Fi plug-in pass
 * it along. The service only carries it, so this one holds nothing.
 */
package com.tencent.tmsecurelite.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfoPublic implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<WifiInfoPublic> CREATOR = new Parcelable.Creator<WifiInfoPublic>() {
		public WifiInfoPublic createFromParcel(Parcel in) {
			return new WifiInfoPublic();
		}

		public WifiInfoPublic[] newArray(int size) {
			return new WifiInfoPublic[size];
		}
	};
}
