/*
 * Stand-in for the client library that outside apps share with the host's binder service
 * (com.tencent.tmsecurelite): one result of a call, a JSON object that travels in a Parcel as its text.
 */
package com.tencent.tmsecurelite.commom;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DataEntity extends JSONObject implements Parcelable {

	public DataEntity() {
	}

	public DataEntity(String json) throws JSONException {
		super(json);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(toString());
	}

	public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
		public DataEntity createFromParcel(Parcel in) {
			try {
				return new DataEntity(in.readString());
			} catch (JSONException e) {
				return new DataEntity();
			}
		}

		public DataEntity[] newArray(int size) {
			return new DataEntity[size];
		}
	};
}
