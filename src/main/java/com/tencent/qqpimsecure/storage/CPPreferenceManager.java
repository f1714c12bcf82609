package com.tencent.qqpimsecure.storage;

import android.content.Context;

/**
 * A preference file shared by all the app's processes.
 */
public class CPPreferenceManager extends DefaultPreferenceManager {

	public CPPreferenceManager(Context context, String name) {
		super(context, name, true);
	}
}
