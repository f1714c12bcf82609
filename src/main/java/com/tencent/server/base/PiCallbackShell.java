/*
 * Wraps a plug-in callback so it can cross processes as a Parcelable. Only the plug-in id, the
 * callback's id and the report flag go into the parcel. The callback object stays in the process
 * that made the shell, so a shell read from a parcel always has a null mCallback and only its id
 * to go by.
 */
package com.tencent.server.base;

import android.os.Parcel;
import android.os.Parcelable;

import meri.pluginsdk.PluginCallback;

/**
 * A plug-in's callback as it travels to the plug-in or host that will call it: the sender's id, the
 * callback (its id where it crosses a process), and whether it goes to the sender's own other part (1)
 * rather than to another plug-in (0).
 */
public class PiCallbackShell implements Parcelable {
	public final int mPiId;
	public final int mCallbackId;
	public final int mReportResult;
	public final transient PluginCallback mCallback;

	public PiCallbackShell(int piId, PluginCallback callback, int reportResult) {
		mPiId = piId;
		mCallback = callback;
		// A null callback gets id 0.
		mCallbackId = callback == null ? 0 : callback.getId();
		mReportResult = reportResult;
	}

	private PiCallbackShell(Parcel in) {
		mPiId = in.readInt();
		mCallbackId = in.readInt();
		mReportResult = in.readInt();
		mCallback = null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the order the parcel constructor reads: plug-in id, callback
		// id, flag.
		dest.writeInt(mPiId);
		dest.writeInt(mCallbackId);
		dest.writeInt(mReportResult);
	}

	public static final Parcelable.Creator<PiCallbackShell> CREATOR = new Parcelable.Creator<PiCallbackShell>() {
		public PiCallbackShell createFromParcel(Parcel in) {
			return new PiCallbackShell(in);
		}

		public PiCallbackShell[] newArray(int size) {
			return new PiCallbackShell[size];
		}
	};
}
