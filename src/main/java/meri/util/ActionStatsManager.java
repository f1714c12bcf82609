/*
 * A lazily created singleton whose constructor takes the application context but stores nothing.
 * Its deprecated static stats methods all have empty bodies, so calling them records nothing.
 */
package meri.util;

import android.content.Context;

import com.tencent.server.base.QQSecureApplication;

public final class ActionStatsManager {
	static ActionStatsManager instance = null;
	ActionStatsManager(Context c) {
	}

	public static ActionStatsManager getInstance() {
        // Double-checked creation under the class lock means concurrent first callers get one
        // instance. The static methods below need no instance at all.
        if (instance == null) {
            synchronized (ActionStatsManager.class) {
                if (instance == null) {
                    instance = new ActionStatsManager(QQSecureApplication.getContext());
                }
            }
        }
        return instance;
    }

	@Deprecated
	public static void saveActionData(int modelId){
	}

	@Deprecated
	public static void saveActionData(int modelId,int opCmd){
	}

	@Deprecated
	public static void saveSwitchData(int modelId) {
	}

	@Deprecated
	public static void clearSwitchData(int modelId) {
	}

	@Deprecated
	public static void savePatternData(int modelId) {
	}

	@Deprecated
	public static void saveMultiValueData(int modelId,int integerData) {
	}
}
