/*
 * A callback with one bare notification that carries no details of the change.
 */
package com.tencent.qqpimsecure.model;

/**
 * Hears that the phone's SMS store changed (AresEngineService.addSmsDatabaseListener).
 */
public interface ISmsDatabaseListener {
	void onSmsDatabaseChanged();
}
