/*
 * Runs the account key-value sync of profile 10001 against a local SharkServer, step by step. A
 * jar is built on the fly with only a pi.xml naming AccountTestPlugin as the fore class and is
 * installed as plug-in 267. Login is then notified, and the test waits until the manager's token
 * equals the plug-in's. It sets a value over IPC 49 and waits for it on the server. Then it
 * registers a change listener and changes the item on the server, waiting for both the listener
 * and the local store. AccountTestPlugin.sToken is shared state: it is the login token and also
 * the server's key for the synced items.
 */
package meri.profile.service.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Protocol.MSyncProfileServer.KVProfile;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.tencent.server.fore.ForeIpcCenter;
import com.tencent.server.fore.ForePiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meri.pluginsdk.PiInstallUtil;
import meri.pluginsdk.PluginCallback;
import meri.profile.service.account.kv.AccountKvProfileServiceProcessProxy;
import meri.profile.service.account.kv.KVChangeListener;

import pelmelix.common.module.sdknetpool.sharknetwork.JceStructUtil;

import server.SharkServer;

/**
 * The account key-value store (profile 10001) against the stand-in server: a value set from a
 * foreground caller (IPC 49) reaches the server, and a change made on the server is pushed back into
 * the store and to its listener. The account comes from a test account plug-in (267, its fore part).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {
	private static final int PROFILE = 10001;

	@Rule
	public TemporaryFolder mData = new TemporaryFolder();
	private SharkServer mServer;

	@Before
	public void startServer() throws Exception {
		mServer = new SharkServer(mData.getRoot());
		System.setProperty("shark.server.port", String.valueOf(mServer.start(0)));
	}

	@After
	public void stopServer() {
		mServer.stop();
		System.clearProperty("shark.server.port");
	}

	/**
	 * The account question goes to the fore part of plug-in 267; Robolectric runs one process, so
	 * the fore manager loads that part here.
	 */
	private static void installAccountPlugin() throws Exception {
		// The jar lives in the app's cache directory and holds only the descriptor entry.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "account_plugin.jar");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		zip.putNextEntry(new ZipEntry("pi.xml"));
		// foreClass names the test plug-in, so the loaded fore part answers the host with the test
		// account.
		zip.write(("<plugins><pi id=\"267\" version=\"1\" runType=\"0\" name=\"account\" versionName=\"1.0\""
				+ " foreClass=\"" + AccountTestPlugin.class.getName() + "\" /></plugins>").getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		PiInstallUtil.InstallInfo info = new PiInstallUtil.InstallInfo();
		info.mPiId = 267;
		info.mPiPath = file.getAbsolutePath();
		info.mPiType = PiInstallUtil.COMMON_PI;
		// The install callback puts msg.arg1 here; poll returns null after 10 s, which fails the
		// comparison with 0.
		final BlockingQueue<Integer> results = new ArrayBlockingQueue<Integer>(1);
		ForePiManager.getPiManager().postInstallPiTask(info, new PluginCallback() {
			public boolean handleMessage(Message msg) {
				results.add(msg.arg1);
				return true;
			}
		});
		assertEquals(Integer.valueOf(0), results.poll(10, TimeUnit.SECONDS));
	}

	/**
	 * Lets time pass until the condition holds or timeoutMillis have gone: the app's delayed steps
	 * (writes after 1 s, the sync check after 3 s) run on Robolectric's clock, the network on the real one.
	 */
	private static boolean await(Callable<Boolean> condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.call()) {
			// A timeout returns false rather than throwing, so each caller decides whether to
			// assert on it.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Each round moves Robolectric's main looper clock on by 200 ms, running delayed
			// messages that are due, while the sleep lets real network threads progress; the 1 s
			// write delay is passed after five rounds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
		return true;
	}

	/** The server's value of the key, or null. */
	private String serverValue(String key) {
		// Returns the value of the first item whose key matches, or null when the server has none
		// for this token.
		for (byte[] item : mServer.syncedItems(AccountTestPlugin.sToken, PROFILE)) {
			KVProfile kv = JceStructUtil.getJceStruct(item, new KVProfile(), true);
			if (key.equals(kv.keyId)) {
				return kv.stringValue;
			}
		}
		return null;
	}

	@Test
	public void valueSyncsToTheServerAndAServerChangeComesBack() throws Exception {
		// A unique token per run keeps the server's items from another run out of the lookups.
		AccountTestPlugin.sToken = "token-" + System.nanoTime();
		installAccountPlugin();
		AccountProfileServiceProxy.getSingleton().notifyLoginStateChange(true);
		// The result is not checked here; the account id assertion after it fails if the login was
		// not taken up.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return AccountTestPlugin.sToken.equals(AccountProfileServiceManager.getSingleton().getLoginToken());
			}
		}, 10000);
		assertEquals(AccountTestPlugin.ACCOUNT_ID, AccountProfileServiceManager.getSingleton().getCurrentCurAccountId());

		// set by a foreground caller, over IPC 49
		Bundle in = new Bundle();
		// Request key 1 with value type 3 writes the string "first" under "nick" in profile 10001.
		in.putInt("ac_profile_request_key", 1);
		in.putInt("profile.kv_type", 3);
		in.putString("profile.kv_id", "nick");
		in.putString("profile.str", "first");
		in.putInt("profileid", PROFILE);
		assertEquals(0, ForeIpcCenter.getInstance().ipcCall(49, in, new Bundle()));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "first".equals(serverValue("nick"));
			}
		}, 30000);
		// Asserted again because await's false result was ignored above.
		assertEquals("first", serverValue("nick"));

		final List<String> changes = new CopyOnWriteArrayList<String>();
		AccountKvProfileServiceProcessProxy.getSingleton().registerKVChangeListener(PROFILE, new KVChangeListener() {
			public void onChange(int profileId, ArrayList<String> keys) {
				changes.addAll(keys);
			}

			public void onDataSetRet(int profileId, String keyid, int ret) {
			}

			public void notifySyncRet(int profileId, boolean ret) {
			}
		});
		KVProfile changed = new KVProfile();
		changed.keyId = "nick";
		changed.valueType = 3;
		changed.stringValue = "second";
		changed.opType = 2;
		// The server changes its copy of the item and the client must learn of it without any
		// local call.
		mServer.changeSyncedItem(AccountTestPlugin.sToken, PROFILE, changed);

		assertTrue("no change heard", await(new Callable<Boolean>() {
			public Boolean call() {
				return changes.contains("nick");
			}
		}, 30000));
		// The listener firing is not enough: the local store must also hold the pushed value.
		assertEquals("second", AccountKvProfileServiceProcessProxy.getSingleton().getKVProfileString(PROFILE, "nick", null));
	}
}
