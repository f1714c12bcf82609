/*
 * Reads singletons with no setup: the adapt and one-time-data managers, given no asset content,
 * must report channel type 0, quick panel on and no first-use title. The running-process server
 * must read a positive total and a non-negative idle count of CPU ticks.
 */
package com.tencent.qqpimsecure.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The service helpers for plug-ins: the adaptation and first-use assets in their plainest form (empty:
 * the defaults), and the process helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceHelpersTest {

	@Test
	public void emptyAssetsKeepTheDefaults() {
		assertEquals(0, AdaptManager.getInstance().getChannelType());
		assertTrue(AdaptManager.getInstance().isQuickPanel());
		assertNull(OneTimeDataManager.getInstance().getFtTitle());
	}

	@Test
	public void readsTheCpuTicks() {
		RunningProcessServer server = RunningProcessServer.getRunningProcessServerInstance();
		assertTrue(server.getCPUTickNum() > 0);
		assertTrue(server.getIdleCpuTickNum() >= 0);
	}
}
