package com.tencent.qqpimsecure.storage;

import android.database.Cursor;
import android.database.CursorWrapper;

import pelmelix.common.utils.Log;

/**
 * A cursor from another process: a cursor that the provider has closed or lost reads as empty
 * instead of throwing.
 */
public class SafeCursor extends CursorWrapper {
	private static final String TAG = "SafeCursor";

	public SafeCursor(Cursor cursor) {
		super(cursor);
	}

	@Override
	public int getCount() {
		try {
			return super.getCount();
		} catch (Exception e) {
			Log.w(TAG, "getCount", e);
			return 0;
		}
	}

	@Override
	public boolean moveToPosition(int position) {
		try {
			return super.moveToPosition(position);
		} catch (Exception e) {
			Log.w(TAG, "moveToPosition", e);
			return false;
		}
	}

	@Override
	public boolean moveToFirst() {
		return moveToPosition(0);
	}

	@Override
	public boolean moveToNext() {
		return moveToPosition(getPosition() + 1);
	}

	@Override
	public void close() {
		try {
			super.close();
		} catch (Exception e) {
			Log.w(TAG, "close", e);
		}
	}
}
