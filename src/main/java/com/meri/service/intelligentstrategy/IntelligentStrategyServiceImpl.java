/*
 * Keeps only the user's main switch, in the private "intelligent_strategy" preferences; every
 * strategy value is a fixed default and the revision is empty. So needUseStrategy is always false
 * whatever the switch says, and callers fall back on their own values.
 */
package com.meri.service.intelligentstrategy;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.server.base.BasePiApplication;

import meri.service.intelligentstrategy.IntelligentStrategyService;

/**
 * The intelligent strategies (service id 39): values by strategy id that the cloud sends with a conch
 * command, applied while the user's main switch is on. No strategy has come from the cloud here, so
 * none applies and the callers keep their own defaults; the main switch is the user's.
 */
public class IntelligentStrategyServiceImpl implements IntelligentStrategyService {
	private static final String PREFS = "intelligent_strategy";

	private static SharedPreferences prefs() {
		return BasePiApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Whether the caller (from) must use a strategy value: the switch is on and the cloud sent one. */
	@Override
	public boolean needUseStrategy(int from) {
		return getMainSwitchStrategy(false) && !getRevision().isEmpty();
	}

	@Override
	public boolean getBoolValueStrategy(int strategyID) {
		return false;
	}

	@Override
	public int getIntValueStrategy(int strategyID) {
		return 0;
	}

	@Override
	public boolean getMainSwitchStrategy(boolean isClickSwitch) {
		// With nothing stored, the switch counts as on.
		return prefs().getInt(Intelligent_Strategy_Switch_State, Intelligent_Strategy_Switch_On) == Intelligent_Strategy_Switch_On;
	}

	/** The revision of the strategies from the cloud; empty: none came. */
	@Override
	public String getRevision() {
		return "";
	}

	@Override
	public void userChangeSwitch(int from, int state) {
		// apply writes to disk in the background, but the next read in this process already sees
		// the new state.
		prefs().edit().putInt(Intelligent_Strategy_Switch_State, state).apply();
	}
}
