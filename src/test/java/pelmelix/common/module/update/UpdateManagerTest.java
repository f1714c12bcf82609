/*
 * Runs UpdateManager check and update against a SharkServer that serves files from a temporary
 * folder and is reached through the shark.server.port property. A Recorder listens to one
 * operation, and the tests wait on its latches. Files are written with UpdateUtil.saveFile from
 * bytes built by commListFile, and storedData1 reads them back. One test moves a newer served file
 * into the store and expects the observer of its flag to hear of it. The other asks for a file the
 * server lacks and expects an error, with the old file untouched.
 */
package pelmelix.common.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import BELNONOR.CommElementInfo;
import BELNONOR.CommList;

import android.content.Context;

import com.qq.jce.wup.UniAttribute;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.internal.utils.WupUtil;
import pelmelix.common.utils.UpdateUtil;

import server.SharkServer;

/**
 * Check and update of the update files against the stand-in server of stubs/server, which serves
 * the files of the folder update/ of its data folder.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	@Rule
	public TemporaryFolder mData = new TemporaryFolder();
	private SharkServer mServer;
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		mServer = new SharkServer(mData.getRoot());
		// start(0) takes a free port and returns it, and the client reads that port from this
		// property.
		System.setProperty("shark.server.port", String.valueOf(mServer.start(0)));
	}

	@After
	public void stopServer() {
		mServer.stop();
		// Cleared so that later tests do not reach a stopped server.
		System.clearProperty("shark.server.port");
	}

	private static UpdateManager manager() {
		return ManagerCreatorC.getManager(UpdateManager.class);
	}

	/** An update file: the list under its file id. */
	private static byte[] commListFile(int fileId, String data1) {
		CommElementInfo info = new CommElementInfo();
		info.data1 = data1;
		CommList list = new CommList();
		list.vctCommList = new ArrayList<CommElementInfo>(Collections.singletonList(info));
		UniAttribute attribute = new UniAttribute();
		attribute.put(UpdateConfig.intToString(fileId), list);
		return attribute.encode();
	}

	private String storedData1(String fileName, int fileId) {
		// Reads the stored file back and gives data1 of its first element; the key is the file id
		// turned into text, the same way as when writing.
		CommList list = WupUtil.loadWupObjectFromFileWithHeader(mContext, fileName, UpdateConfig.intToString(fileId), new CommList(), "UTF-8");
		return list.vctCommList.get(0).data1;
	}

	/** Records one check or update until its end. */
	private static final class Recorder implements ICheckListener, IUpdateListener, IUpdateObserver {
		final CountDownLatch finished = new CountDownLatch(1);
		final CountDownLatch changed = new CountDownLatch(1);
		/**
		 * Callbacks come from other threads, so the lists are synchronized. result is read only
		 * after finished is awaited, and the latch makes the write visible to the reading thread.
		 */
		final List<Integer> errors = Collections.synchronizedList(new ArrayList<Integer>());
		final List<UpdateInfo> changes = Collections.synchronizedList(new ArrayList<UpdateInfo>());
		CheckResult result;

		public void onCheckStarted() {
		}

		public void onCheckEvent(int errCode) {
			errors.add(errCode);
		}

		public void onCheckCanceled() {
		}

		public void onCheckFinished(CheckResult checkResult) {
			result = checkResult;
			finished.countDown();
		}

		public void onUpdateStarted() {
		}

		public void onProgressChanged(UpdateInfo info, int progress) {
		}

		public void onUpdateEvent(UpdateInfo info, int errCode) {
			errors.add(errCode);
		}

		public void onUpdateCanceled() {
		}

		public void onUpdateFinished() {
			finished.countDown();
		}

		public void onChanged(UpdateInfo info) {
			changes.add(info);
			changed.countDown();
		}
	}

	private static CheckResult check(long flags) throws InterruptedException {
		Recorder check = new Recorder();
		manager().check(flags, 1, check);
		assertTrue(check.finished.await(15, TimeUnit.SECONDS));
		// Any check event counts as an error here, so a check that reports one fails the test.
		assertEquals(Collections.emptyList(), check.errors);
		return check.result;
	}

	@Test
	public void checkFindsNewerFileAndUpdateStoresItAndTellsTheObserverOfItsFlag() throws Exception {
		// Stored with timestamp 1, and the check below must find the served copy as an update to
		// it.
		UpdateUtil.saveFile(mContext, UpdateConfig.H5_PERM_CONTROL, 1, commListFile(40256, ".old.example"));
		File served = new File(mData.getRoot(), "update/" + UpdateConfig.H5_PERM_CONTROL);
		served.getParentFile().mkdirs();
		Files.write(served.toPath(), commListFile(40256, ".example.com"));
		Recorder observer = new Recorder();
		manager().addObserver(4194304L, observer);

		CheckResult found = check(4194304L);
		assertEquals(1, found.mUpdateInfoList.size());
		assertEquals(UpdateConfig.H5_PERM_CONTROL, found.mUpdateInfoList.get(0).fileName);

		Recorder update = new Recorder();
		manager().update(found.mUpdateInfoList, update, 1);
		assertTrue(update.finished.await(15, TimeUnit.SECONDS));
		assertEquals(Collections.emptyList(), update.errors);
		// The observer registered for this flag hears of the change, and its UpdateInfo carries
		// that flag.
		assertTrue(observer.changed.await(5, TimeUnit.SECONDS));
		assertEquals(4194304L, observer.changes.get(0).flag);
		assertEquals(".example.com", storedData1(UpdateConfig.H5_PERM_CONTROL, 40256));
		// A second check finds nothing, because the stored file now matches the served one.
		assertEquals(0, check(4194304L).mUpdateInfoList.size());
	}

	@Test
	public void fileTheServerLacksLeavesTheOldOne() throws Exception {
		UpdateUtil.saveFile(mContext, UpdateConfig.TMSLITE_COMMISION_LIST_NAME, 5, commListFile(40007, "com.example.caller"));
		Recorder observer = new Recorder();
		manager().addObserver(8796093022208L, observer);

		assertEquals(0, check(8796093022208L).mUpdateInfoList.size());
		Recorder update = new Recorder();
		// The update is asked for directly, because the check offers nothing to update.
		manager().update(Arrays.asList(new UpdateInfo(UpdateConfig.TMSLITE_COMMISION_LIST_NAME, 8796093022208L)), update, 1);
		assertTrue(update.finished.await(15, TimeUnit.SECONDS));

		assertEquals(Arrays.asList(UpdateManager.ERR_NO_FILE), update.errors);
		assertEquals(0, observer.changes.size());
		assertEquals("com.example.caller", storedData1(UpdateConfig.TMSLITE_COMMISION_LIST_NAME, 40007));
		// The failed update keeps both the old data and the timestamp 5 stored for the flag.
		assertEquals(5, UpdateUtil.getClientConfInfo(mContext, 8796093022208L).timestamp);
	}
}
