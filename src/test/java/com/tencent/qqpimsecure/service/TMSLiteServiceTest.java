/*
 * Checks the service as an outside app sees it. setUp fakes the calling uid and its package,
 * creates the service, and each test then binds with a tmslite: uri or with extras and casts the
 * binder to its stub. Until allowCaller saves an update file listing the caller, calls answer -1.
 * Async answers pass through Answers, a queue read with a 20-second limit.
 * listsRunningAppsAndMemory first installs ProcessTestPlugin from a jar built on the fly, since
 * the 4096 and 75 it expects are what that plug-in computes.
 */
package com.tencent.qqpimsecure.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BELNONOR.CommElementInfo;
import BELNONOR.CommList;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.qq.jce.wup.UniAttribute;
import com.tencent.server.back.BackPiManager;
import com.tencent.tmsecurelite.base.TmsConnectionStub;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.ITmsCallback;
import com.tencent.tmsecurelite.optimize.SystemOptimizeStub;
import com.tencent.tmsecurelite.root.RootServiceStub;
import com.tencent.tmsecurelite.softwaremove.SoftMoveServiceStub;
import com.tencent.tmsecurelite.virusscan.IScanListener;
import com.tencent.tmsecurelite.virusscan.VirusScanStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import meri.pluginsdk.PiInstallUtil;
import meri.pluginsdk.PluginCallback;

import pelmelix.common.module.update.UpdateConfig;
import pelmelix.common.utils.UpdateUtil;

/**
 * An outside app binds the service: it is refused unless the allow-list update file names it, and then
 * each binder answers.
 */
@RunWith(RobolectricTestRunner.class)
public class TMSLiteServiceTest {
	private static final String CALLER = "com.example.caller";
	private static final int CALLER_UID = 10123;

	private Context mContext;
	private TMSLiteService mService;

	/** The answers of the async calls: code, then the data. */
	private static class Answers implements ITmsCallback {
		/**
		 * Capacity 4: a fifth unread answer would make add throw IllegalStateException.
		 */
		final BlockingQueue<Object[]> mQueue = new ArrayBlockingQueue<Object[]>(4);

		public void onResultGot(int result, DataEntity data) {
			mQueue.add(new Object[] { result, data });
		}

		public void onArrayResultGot(int result, ArrayList<DataEntity> datas) {
			mQueue.add(new Object[] { result, datas });
		}

		public IBinder asBinder() {
			return null;
		}

		Object[] take() throws InterruptedException {
			// Fails the test with "no answer" after 20 seconds instead of blocking forever.
			Object[] answer = mQueue.poll(20, TimeUnit.SECONDS);
			assertNotNull("no answer", answer);
			return answer;
		}
	}

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
		BackPiManager.getPiManager();
		// Binder calls now report uid 10123, which the package manager maps to CALLER, so the
		// service sees the caller as that package.
		ShadowBinder.setCallingUid(CALLER_UID);
		shadowOf(mContext.getPackageManager()).setPackagesForUid(CALLER_UID, CALLER);
		mService = Robolectric.buildService(TMSLiteService.class).create().get();
	}

	private void allowCaller() {
		CommElementInfo element = new CommElementInfo();
		// data1 carries the package to allow; data2 is left empty.
		element.data1 = CALLER;
		element.data2 = "";
		CommList list = new CommList();
		list.vctCommList = new ArrayList<CommElementInfo>(Arrays.asList(element));
		UniAttribute attribute = new UniAttribute();
		// The list is stored under the key that UpdateConfig.intToString(40007) gives and saved as
		// version 1 of the commission list file; a false return from saveFile fails the test here.
		attribute.put(UpdateConfig.intToString(40007), list);
		assertTrue(UpdateUtil.saveFile(mContext, UpdateConfig.TMSLITE_COMMISION_LIST_NAME, 1, attribute.encode()));
	}

	private IBinder bind(String which) {
		// The binder kind is the part after the scheme, for example tmslite:1 or tmslite:common.
		return mService.onBind(new Intent().setData(Uri.parse("tmslite:" + which)));
	}

	@Test
	public void refusesACallerNotOnTheList() throws Exception {
		Answers answers = new Answers();
		((SystemOptimizeStub) bind("0")).findAppsWithAutobootAsync(false, answers);
		// A refused caller still gets its async callback, carrying code -1.
		assertEquals(-1, answers.take()[0]);
		assertEquals(-1, ((VirusScanStub) bind("1")).scanInstalledPackagesAsync(null, false));
		assertEquals(-1, ((TmsConnectionStub) bind("common")).sendTmsRequest(786433, new Bundle(), new Bundle()));
	}

	@Test
	public void eachBinderHasItsOwnIntent() {
		allowCaller();
		// Kinds 0 to 9 each return a binder that differs by identity from the next kind's, with
		// kind 9 compared against kind 0.
		for (int type = 0; type <= 9; type++) {
			IBinder binder = bind(String.valueOf(type));
			assertNotNull("type " + type, binder);
			assertTrue(binder != bind(String.valueOf((type + 1) % 10)));
		}
		assertTrue(bind("1") instanceof VirusScanStub);
		assertTrue(bind("common") instanceof TmsConnectionStub);
		// The same binders can be reached through extras instead of a uri: service_type 5 gives
		// the root stub, and use_common_interface true gives the common-interface stub.
		assertTrue(mService.onBind(new Intent().putExtra("service_type", 5)) instanceof RootServiceStub);
		assertTrue(mService.onBind(new Intent().putExtra("use_common_interface", true)) instanceof TmsConnectionStub);
	}

	@Test
	public void listsRunningAppsAndMemory() throws Exception {
		allowCaller();
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// A single running process, pid 4321, whose package list holds only the app itself, so the
		// plug-in reports the app's package name.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(mContext.getPackageName(), 4321,
				new String[] { mContext.getPackageName() });
		shadowOf(am).setProcesses(Arrays.asList(process));
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 4000 total and 1000 available give the 75 percent expected below.
		memory.totalMem = 4000;
		memory.availMem = 1000;
		shadowOf(am).setMemoryInfo(memory);
		installProcessPlugin();

		SystemOptimizeStub binder = (SystemOptimizeStub) bind("0");
		Answers answers = new Answers();
		binder.getAllRuningTaskAsync(false, answers);
		Object[] answer = answers.take();
		assertEquals(0, answer[0]);
		// Each entry carries PackageName and RamSize, and RamSize is the PSS of 4096 that the
		// plug-in sets.
		DataEntity app = ((ArrayList<DataEntity>) answer[1]).get(0);
		assertEquals(mContext.getPackageName(), app.getString("PackageName"));
		assertEquals(4096, app.getLong("RamSize"));
		assertEquals(75, binder.getMemoryUsage());
	}

	private void installProcessPlugin() throws Exception {
		// The jar holds only pi.xml, which declares id 147 with ProcessTestPlugin as its back
		// class.
		File file = new File(mContext.getCacheDir(), "process_plugin.jar");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		zip.putNextEntry(new ZipEntry("pi.xml"));
		zip.write(("<plugins><pi id=\"147\" version=\"1\" runType=\"1\" name=\"process\" versionName=\"1.0\" backClass=\""
				+ ProcessTestPlugin.class.getName() + "\" /></plugins>").getBytes("UTF-8"));
		zip.close();
		final BlockingQueue<Integer> results = new ArrayBlockingQueue<Integer>(1);
		PiInstallUtil.installPi(147, file.getPath(), new PluginCallback() {
			public boolean handleMessage(Message msg) {
				results.add(msg.arg1);
				return true;
			}
		});
		// The install must report arg1 0 within 20 seconds; a timeout yields null and fails the
		// comparison.
		assertEquals(Integer.valueOf(0), results.poll(20, TimeUnit.SECONDS));
	}

	@Test
	public void listsAndSetsAutostartApps() throws Exception {
		allowCaller();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.autostart";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// Installed with a receiver for BOOT_COMPLETED, so findAppsWithAutoboot(true) lists it
		// with AutoBoot true, and after setAutobootState(..., false) the same query shows false.
		shadowOf(mContext.getPackageManager()).installPackage(info);
		ComponentName receiver = new ComponentName(info.packageName, info.packageName + ".BootReceiver");
		shadowOf(mContext.getPackageManager()).addReceiverIfNotPresent(receiver);
		shadowOf(mContext.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));

		SystemOptimizeStub binder = (SystemOptimizeStub) bind("0");
		ArrayList<DataEntity> apps = binder.findAppsWithAutoboot(true);
		assertEquals(1, apps.size());
		assertEquals("com.example.autostart", apps.get(0).getString("PackageName"));
		assertTrue(apps.get(0).getBoolean("AutoBoot"));
		assertTrue(binder.setAutobootState("com.example.autostart", false));
		assertFalse(binder.findAppsWithAutoboot(true).get(0).getBoolean("AutoBoot"));
	}

	@Test
	public void scanStartsAndFinishes() throws Exception {
		allowCaller();
		final BlockingQueue<String> events = new ArrayBlockingQueue<String>(64);
		IScanListener listener = new IScanListener() {
			public void onScanStarted() {
				events.add("started");
			}

			public void onCloudScan() {
				events.add("cloud");
			}

			public void onSdcardScanProgress(int progress, DataEntity result) {
			}

			public void onPackageScanProgress(int progress, DataEntity result) {
				events.add("progress");
			}

			public void onCloudScanError(int errCode) {
			}

			public void onScanFinished(ArrayList<DataEntity> results) {
				events.add("finished " + results.size());
			}

			public void onScanPaused() {
			}

			public void onScanContinue() {
			}

			public void onScanCanceled() {
			}

			public IBinder asBinder() {
				return null;
			}
		};
		assertEquals(0, ((VirusScanStub) bind("1")).scanInstalledPackagesAsync(listener, true));
		assertEquals("started", events.poll(20, TimeUnit.SECONDS));
		String event;
		// Any number of progress events, none included, may come between started and cloud; the
		// loop stops at the first other event, or at null after 20 seconds, and that must be
		// cloud.
		while ("progress".equals(event = events.poll(20, TimeUnit.SECONDS))) {
		}
		assertEquals("cloud", event);
		// The scan of installed packages is expected to finish with an empty result list.
		assertEquals("finished 0", events.poll(20, TimeUnit.SECONDS));
	}

	@Test
	public void tellsNoRoot() throws RemoteException {
		allowCaller();
		// The test device has no root: getRootStatus answers 0 and hasRoot answers false.
		assertEquals(0, ((SoftMoveServiceStub) bind("7")).getRootStatus());
		assertFalse(((SystemOptimizeStub) bind("0")).hasRoot());
	}

	@Test
	public void runsACommonInterfaceCommand() throws RemoteException {
		allowCaller();
		// For an allowed caller, request 786433 answers 0, where the refused caller got -1, and
		// request 786435 answers -99.
		assertEquals(0, ((TmsConnectionStub) bind("common")).sendTmsRequest(786433, new Bundle(), new Bundle()));
		assertEquals(-99, ((TmsConnectionStub) bind("common")).sendTmsRequest(786435, new Bundle(), new Bundle()));
	}
}
