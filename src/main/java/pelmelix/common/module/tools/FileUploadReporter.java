/*
 * Turns each queued path into one blocking request-reply exchange: upload reads and hashes the
 * file, sends it on the large-data channel, and waits on a latch until the callback records a
 * result or the wait runs out. report walks the paths in the order added and stops at the first
 * nonzero result, so later files are not sent. The queue comes from SharkHelper when it has one,
 * else from one lazily made proxy shared by all reporters.
 */
package pelmelix.common.module.tools;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import meri.service.ISharkCallBack;
import meri.service.SharkCommonConst;

import pelmelix.common.CallerIdent;
import pelmelix.common.internal.utils.FileUtil;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkHelper;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueue;
import pelmelix.common.module.sdknetpool.sharknetwork.SharkQueueProxy;
import pelmelix.common.utils.Log;

/**
 * Uploads files to the server for an account (the kind of file). Each file goes as one request
 * CMD_FILE_UPLOAD, CSFileUpload {0 account id, 1 file name, 2 bytes, 3 MD5 of the bytes}; the server
 * answers SCFileUpload {0 retCode}, 0 once it has stored the file. report() blocks until all the
 * answers are in, so it is called off the main thread.
 */
public class FileUploadReporter {
	private static final String TAG = "FileUploadReporter";

	public static final int CMD_FILE_UPLOAD = 3930;

	/** No such file, or it cannot be read. */
	public static final int ERR_FILE = -1;
	/** No answer in time. */
	public static final int ERR_NO_ANSWER = -2;

	private static final long TIMEOUT = 60 * 1000;

	public enum EAccount {
		USERLOG(1);

		public final int id;

		EAccount(int id) {
			this.id = id;
		}
	}

	private static SharkQueue sDefaultQueue;

	private final EAccount mAccount;
	/**
	 * Paths in the order addFilePath got them; a path added twice is uploaded twice.
	 */
	private final ArrayList<String> mFilePaths = new ArrayList<String>();

	public FileUploadReporter(EAccount account) {
		mAccount = account;
	}

	public void addFilePath(String path) {
		mFilePaths.add(path);
	}

	/** Uploads the files in order: 0 when the server stored them all, else the first failure's code. */
	public int report() {
		for (String path : mFilePaths) {
			int ret = upload(path);
			if (ret != 0) {
				return ret;
			}
		}
		return 0;
	}

	private int upload(String path) {
		File file = new File(path);
		// A directory or missing path skips the read; that or a null load gives ERR_FILE before
		// anything is sent.
		byte[] data = file.isFile() ? FileUtil.loadFile(path) : null;
		if (data == null) {
			Log.w(TAG, "cannot read " + path);
			return ERR_FILE;
		}
		CSFileUpload req = new CSFileUpload();
		req.account = mAccount.id;
		req.fileName = file.getName();
		req.data = data;
		req.md5 = FileUtil.getFileMD5(file);

		// Starts at ERR_NO_ANSWER so that a wait that ends with no callback reports -2.
		final AtomicInteger result = new AtomicInteger(ERR_NO_ANSWER);
		final CountDownLatch answered = new CountDownLatch(1);
		getQueue().sendShark(CMD_FILE_UPLOAD, req, new SCFileUpload(),
				SharkCommonConst.CHANNEL_LARGE_DATA, new ISharkCallBack() {

					@Override
					public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
						// The first nonzero code wins, in the order transport, data, server
						// answer; a reply of another type than SCFileUpload counts as no answer.
						if (retCode != 0) {
							result.set(retCode);
						} else if (dataRetCode != 0) {
							result.set(dataRetCode);
						} else {
							result.set(resp instanceof SCFileUpload ? ((SCFileUpload) resp).retCode : ERR_NO_ANSWER);
						}
						answered.countDown();
					}
				}, TIMEOUT);
		try {
			// Waits 5 s beyond the send's own 60 s timeout, leaving the client room to call back
			// first; the await's return value is not checked because the preset result covers a
			// missing callback.
			answered.await(TIMEOUT + 5000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag and returns whatever result is set so far, ERR_NO_ANSWER
			// if none.
			Thread.currentThread().interrupt();
		}
		Log.i(TAG, "upload " + path + " (" + data.length + " bytes) ret " + result.get());
		return result.get();
	}

	private static synchronized SharkQueue getQueue() {
		SharkQueue queue = SharkHelper.getSharkQueue();
		if (queue != null) {
			return queue;
		}
		// Made once under the class lock and reused for as long as SharkHelper has no queue.
		if (sDefaultQueue == null) {
			sDefaultQueue = new SharkQueueProxy(CallerIdent.getIdent(1, 0L));
		}
		return sDefaultQueue;
	}

	/** The request: one file. */
	public static final class CSFileUpload extends JceStruct {
		public int account = 0;
		public String fileName = "";
		public byte[] data = null;
		public String md5 = "";

		@Override
		public JceStruct newInit() {
			return new CSFileUpload();
		}

		@Override
		public void writeTo(JceOutputStream os) {
			// Tags 0 to 3 must match readFrom; null fields are left out, which readFrom allows
			// because only the account is required.
			os.write(account, 0);
			if (fileName != null) {
				os.write(fileName, 1);
			}
			if (data != null) {
				os.write(data, 2);
			}
			if (md5 != null) {
				os.write(md5, 3);
			}
		}

		@Override
		public void readFrom(JceInputStream is) {
			account = is.read(account, 0, true);
			fileName = is.readString(1, false);
			data = (byte[]) is.read(new byte[0], 2, false);
			md5 = is.readString(3, false);
		}
	}

	/** The answer: 0 when the file was stored. */
	public static final class SCFileUpload extends JceStruct {
		public int retCode = 0;

		@Override
		public JceStruct newInit() {
			return new SCFileUpload();
		}

		@Override
		public void writeTo(JceOutputStream os) {
			os.write(retCode, 0);
		}

		@Override
		public void readFrom(JceInputStream is) {
			retCode = is.read(retCode, 0, true);
		}
	}
}
