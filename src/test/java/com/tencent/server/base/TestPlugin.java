/*
 * Background part of a small plug-in used by the host tests. Static flags record that onCreate and
 * onUninstall ran, each set after the superclass handler, so a test can check the lifecycle. Outer
 * requests are echoed synchronously together with the caller's id, or asynchronously through the
 * callback. One database creator makes a table in group "test", version 1.
 */
package com.tencent.server.base;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import meri.pluginsdk.ABP;
import meri.pluginsdk.CommonConst;
import meri.pluginsdk.IDBCreator;
import meri.pluginsdk.PluginContext;

/**
 * A small plug-in's back part for the host tests: it echoes requests and creates one table.
 */
public class TestPlugin extends ABP {
	/**
	 * Volatile so that a test thread reading the flag sees a write made on the thread that drives
	 * the plug-in.
	 */
	static volatile boolean sCreated;
	static volatile boolean sUninstalled;

	@Override
	public void onCreate(PluginContext context) {
		super.onCreate(context);
		sCreated = true;
	}

	@Override
	public void onUninstall() {
		super.onUninstall();
		sUninstalled = true;
	}

	@Override
	public int handleOuterRequest(int srcPluginId, Bundle inBundle, Bundle outBundle) {
		// For example, "say" = "hi" from plug-in 5 gives "hi from 5"; the result code is always 0.
		outBundle.putString("echo", inBundle.getString("say") + " from " + srcPluginId);
		return 0;
	}

	@Override
	public void handleOuterAsynRequest(int srcId, Bundle inBundle, CommonConst.MeriRecvCallback callback) {
		Bundle reply = new Bundle();
		reply.putString("echo", inBundle.getString("say"));
		callback.onCallback(reply);
	}

	@Override
	public List<IDBCreator> getDBCreators() {
		List<IDBCreator> creators = new ArrayList<IDBCreator>();
		creators.add(new IDBCreator() {
			public void onCreate(PluginDB db) {
				// IF NOT EXISTS keeps a repeated onCreate on an existing database from failing.
				db.execSQL("CREATE TABLE IF NOT EXISTS test_plugin_table (id INTEGER PRIMARY KEY, v TEXT)");
			}

			public void onUpgrade(PluginDB db, int oldVer, int newVer) {
			}

			public void onDowngrade(PluginDB db, int oldVer, int newVer) {
			}

			public String getGroupName() {
				return "test";
			}

			public int getGroupVersion() {
				return 1;
			}

			public DBType getDBType() {
				return DBType.QQSECURE;
			}
		});
		return creators;
	}
}
