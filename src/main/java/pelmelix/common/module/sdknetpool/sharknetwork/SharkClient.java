/*
 * Sends JCE requests over one shared server connection and matches replies to them by sequence
 * number. sendShark checks the per-command control, encodes the body, registers a Request with a
 * timeout, and queues a SendTask on the single sender thread; that thread connects when needed,
 * with the first-packet GUID exchange under mConnectLock, and writes the frame. The connection's
 * reading thread calls onFrame: replies go through onReply to finish, which completes each request
 * once and runs its callback on the thread its flag picks, while pushes go to their listener or
 * are held. Timeouts, heartbeats and reconnects run on a timer thread. A lost connection fails the
 * requests sent on it and, once keepConnected has run, schedules a reconnect.
 */
package pelmelix.common.module.sdknetpool.sharknetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import meri.service.ISharkCallBack;
import meri.service.ISharkPushListener;
import meri.service.SharkCommonConst;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.module.sdknetpool.httpnetwork.ESharkCode;
import pelmelix.common.utils.Log;
import pelmelix.common.utils.PhoneInfoUtil;

/**
 * The process's network client behind every SharkQueueProxy: one connection to the server named by
 * the setting, requests matched to their replies by sequence number, pushes handed to the listener
 * of their command id. The setting is the asset server.properties (host, port), where the system
 * properties shark.server.host and shark.server.port take precedence; it is read at each
 * connection, and a changed setting makes a new connection.
 */
final class SharkClient implements SharkConnection.Receiver {
	private static final String TAG = "SharkClient";
	private static final String SETTING_ASSET = "server.properties";
	/** The old (WUP) protocol's sessions. */
	static final int CMD_OLD_PROTOCOL = 2;
	/** The first packet on a connection: the client's GUID and device, answered with its GUID. */
	static final int CMD_FIRST_PACKET = 997;
	static final int CMD_HEARTBEAT = 999;
	/**
	 * How long, in ms, to wait for the first packet's answer; also used as the heartbeat's reply
	 * timeout.
	 */
	private static final long FIRST_PACKET_TIMEOUT = 15000;
	/**
	 * Four minutes, counted from the end of one heartbeat run to the start of the next.
	 */
	private static final long HEARTBEAT_INTERVAL = 4 * 60 * 1000;
	/**
	 * Indexed by reconnects since the last success, capped at the last entry.
	 */
	private static final long[] RECONNECT_DELAYS = { 5000, 15000, 30000, 60000, 300000 };
	/** Pushes kept for a command id that no listener has yet. */
	private static final int MAX_HELD_PUSHES = 64;

	/**
	 * The single client that every queue proxy and SharkHelper.getGuid reach.
	 */
	private static final SharkClient sInstance = new SharkClient();

	static SharkClient get() {
		return sInstance;
	}

	private volatile ISharkOutlet mOutlet;
	/**
	 * Null until it is read from the outlet or set by a first-packet reply; "" makes the next
	 * first packet carry an empty GUID.
	 */
	private volatile String mGuid;
	/**
	 * Shared by requests, heartbeats and first packets, so each gets its own number; the first one
	 * handed out is 1.
	 */
	private final AtomicInteger mSeqNo = new AtomicInteger();
	/**
	 * Requests awaiting a reply; finish removes them, so a reply that arrives afterwards finds
	 * nothing.
	 */
	private final ConcurrentHashMap<Integer, Request> mRequests = new ConcurrentHashMap<Integer, Request>();
	/** Guards itself and mHeldPushes. */
	private final HashMap<Integer, PushEntry> mPushListeners = new HashMap<Integer, PushEntry>();
	private final ArrayList<SharkFrame> mHeldPushes = new ArrayList<SharkFrame>();
	private final HashMap<Integer, Control> mControls = new HashMap<Integer, Control>();
	/**
	 * Serializes connecting and re-registering, so only one first packet is outstanding at a time.
	 */
	private final Object mConnectLock = new Object();
	/**
	 * Published only after the first packet succeeds; cleared with compareAndSet, so closing an
	 * old connection cannot clear a newer one.
	 */
	private final AtomicReference<SharkConnection> mConnection = new AtomicReference<SharkConnection>();
	/**
	 * Set by keepConnected and never cleared; while it is true, losses and failed connects
	 * schedule a reconnect.
	 */
	private volatile boolean mKeepConnected;
	private final AtomicInteger mReconnectTries = new AtomicInteger();
	private final AtomicBoolean mReconnectPending = new AtomicBoolean();
	/**
	 * One thread does all connecting and frame writing. Waiting tasks are ordered by
	 * SendTask.compareTo, so only SendTasks may be handed over, through execute.
	 */
	private final ThreadPoolExecutor mSender = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
			new PriorityBlockingQueue<Runnable>(), daemon("shark-send"));
	/**
	 * Runs request timeouts, heartbeats and reconnect delays.
	 */
	private final ScheduledExecutorService mTimer = Executors.newSingleThreadScheduledExecutor(daemon("shark-timer"));
	private final ExecutorService mCallbackThread = Executors.newSingleThreadExecutor(daemon("shark-callback"));
	private Handler mMainHandler;

	private SharkClient() {
	}

	private static ThreadFactory daemon(final String name) {
		return new ThreadFactory() {

			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, name);
				thread.setDaemon(true);
				return thread;
			}
		};
	}

	void setOutlet(ISharkOutlet outlet) {
		mOutlet = outlet;
	}

	/**
	 * Prefers the cached GUID, then asks the outlet and caches only a non-empty answer; null from
	 * both becomes "".
	 */
	String getGuid() {
		String guid = mGuid;
		ISharkOutlet outlet = mOutlet;
		if (guid == null && outlet != null) {
			guid = outlet.getGuid();
			if (guid != null && guid.length() > 0) {
				mGuid = guid;
			}
		}
		return guid == null ? "" : guid;
	}

	// ---- requests

	private final class Request {
		final int seqNo;
		final int cmdId;
		final int flag;
		final JceStruct resp;
		final ISharkCallBack callback;
		/**
		 * Keeps first-come order among sends of equal priority.
		 */
		final long order = System.nanoTime();
		/**
		 * Set by the first finish; later finishes and a still-queued SendTask see it and stop.
		 */
		final AtomicBoolean done = new AtomicBoolean();
		byte[] body;
		/**
		 * onClosed fails only the requests whose sentOn is the connection that closed.
		 */
		volatile SharkConnection sentOn;
		/**
		 * The GUID from the reply frame, read by sendFirstPacket once the answer is in.
		 */
		volatile String replyGuid;
		ScheduledFuture<?> timeout;

		Request(int seqNo, int cmdId, JceStruct resp, int flag, ISharkCallBack callback) {
			this.seqNo = seqNo;
			this.cmdId = cmdId;
			this.resp = resp;
			this.flag = flag;
			this.callback = callback;
		}
	}

	/**
	 * Returns the sequence number in every case; refusal, encoding failure, loss and timeout reach
	 * the callback as error codes and are never thrown.
	 */
	int sendShark(long ident, int cmdId, JceStruct req, JceStruct resp, int flag, ISharkCallBack callback, long timeout) {
		int seqNo = mSeqNo.incrementAndGet();
		// A force-push request is offered to the outlet first; if the outlet takes it, nothing is
		// registered here.
		if (SharkCommonConst.isForcePush(flag)) {
			ISharkOutlet outlet = mOutlet;
			if (outlet != null && outlet.forceProfilePush(ident, seqNo, cmdId, req, resp, flag, callback, timeout)) {
				Log.i(TAG, "cmd " + cmdId + " seq " + seqNo + " goes with the profile uploads");
				return seqNo;
			}
			flag = SharkCommonConst.resetForcePushBit(flag);
		}
		final Request request = new Request(seqNo, cmdId, resp, flag, callback);
		// Checked before encoding, so a refused request costs no work and is not counted as a
		// send.
		if (!allowedByControl(cmdId)) {
			Log.w(TAG, "cmd " + cmdId + " refused by network control");
			finish(request, ESharkCode.ERR_CONTROLLED, 0, null);
			return seqNo;
		}
		try {
			// A null request sends an empty body, as heartbeats do.
			request.body = req == null ? new byte[0] : JceStructUtil.jceStructToUTF8ByteArray(req);
		} catch (RuntimeException e) {
			Log.e(TAG, "cmd " + cmdId + " cannot encode", e);
			finish(request, ESharkCode.ERR_ENCODE, 0, null);
			return seqNo;
		}
		// Registered before the timer starts and before the send, so neither a reply nor a timeout
		// can meet an unknown sequence number.
		mRequests.put(seqNo, request);
		// The timeout covers queueing, connecting and the reply; a timeout of 0 or less uses
		// SharkCommonConst.SHARK_SEND_TIMEOUT.
		request.timeout = mTimer.schedule(new Runnable() {

			@Override
			public void run() {
				finish(request, ESharkCode.ERR_TIMEOUT, 0, null);
			}
		}, timeout > 0 ? timeout : SharkCommonConst.SHARK_SEND_TIMEOUT, TimeUnit.MILLISECONDS);
		mSender.execute(new SendTask(request, null));
		return seqNo;
	}

	/**
	 * Completes a request once, whichever comes first of reply, timeout, refusal or loss: it
	 * removes the request, stops its timer, reports to the outlet and runs the callback.
	 */
	private void finish(final Request request, final int retCode, final int dataRetCode, final JceStruct resp) {
		// A call that loses the race returns here, so a callback never runs twice.
		if (!request.done.compareAndSet(false, true)) {
			return;
		}
		mRequests.remove(request.seqNo);
		if (request.timeout != null) {
			request.timeout.cancel(false);
		}
		Log.i(TAG, "cmd " + request.cmdId + " seq " + request.seqNo + " ret " + retCode + " dataRet " + dataRetCode);
		ISharkOutlet outlet = mOutlet;
		// The client's own first packets and heartbeats are not counted; connections are reported
		// through onTcpResult.
		if (outlet != null && request.cmdId != CMD_FIRST_PACKET && request.cmdId != CMD_HEARTBEAT) {
			try {
				outlet.onSharkResult(request.cmdId, retCode);
			} catch (Throwable t) {
				Log.w(TAG, "onSharkResult", t);
			}
		}
		if (request.callback != null) {
			runCallback(request.flag, new Runnable() {

				@Override
				public void run() {
					request.callback.onFinish(request.seqNo, request.cmdId, retCode, dataRetCode, resp);
				}
			});
		}
	}

	/** On the main thread (flag 8), the reading thread (16) or the callback thread (otherwise). */
	private void runCallback(int flag, final Runnable callback) {
		// Catches whatever the callback throws, so a failing listener does not end the reading,
		// timer or callback thread.
		Runnable safe = new Runnable() {

			@Override
			public void run() {
				try {
					callback.run();
				} catch (Throwable t) {
					Log.e(TAG, "callback", t);
				}
			}
		};
		switch (SharkCommonConst.getCallbackRunType(flag)) {
			case SharkCommonConst.CALLBACK_RUN_ON_UI:
				// The main-thread handler is made on first use; the lock keeps two threads from
				// each making one.
				synchronized (this) {
					if (mMainHandler == null) {
						mMainHandler = new Handler(Looper.getMainLooper());
					}
				}
				mMainHandler.post(safe);
				break;
			case SharkCommonConst.CALLBACK_RUN_ON_NET_THREAD:
				// Runs on whichever thread called finish or received the push: the reading, timer
				// or sender thread.
				safe.run();
				break;
			default:
				mCallbackThread.execute(safe);
				break;
		}
	}

	/** A request (with its frame made when sent), a ready frame (push replies), or neither (connect). */
	private class SendTask implements Runnable, Comparable<SendTask> {
		final Request request;
		final SharkFrame frame;
		final int priority;
		final long order;

		SendTask(Request request, SharkFrame frame) {
			this.request = request;
			this.frame = frame;
			// Tasks without a request, which are connects and push replies, use
			// SEND_JCE_PRIORITY_HIGH_1.
			priority = request != null ? SharkCommonConst.getPriority(request.flag) : SharkCommonConst.SEND_JCE_PRIORITY_HIGH_1;
			order = request != null ? request.order : System.nanoTime();
		}

		/**
		 * For example, priorities 3 and 1 give -1, so the 3 runs first; equal priorities fall back
		 * to the earlier order.
		 */
		@Override
		public int compareTo(SendTask other) {
			if (priority != other.priority) {
				return priority > other.priority ? -1 : 1;
			}
			return Long.compare(order, other.order);
		}

		@Override
		public void run() {
			// A request that timed out while it waited in the queue is not sent.
			if (request != null && request.done.get()) {
				return;
			}
			// Every task connects first, so a connect-only task does nothing more than this.
			int code = ensureConnected();
			if (code != 0) {
				if (request != null) {
					finish(request, code, 0, null);
				} else if (frame == null && mKeepConnected) {
					scheduleReconnect();
				}
				return;
			}
			SharkConnection connection = mConnection.get();
			// The connection may have closed since ensureConnected returned.
			if (connection == null && request != null) {
				finish(request, ESharkCode.ERR_CONNECTION_LOST, 0, null);
			}
			if (connection == null || (request == null && frame == null)) {
				return;
			}
			SharkFrame out = frame;
			if (request != null) {
				// The frame is built at send time, so it carries the GUID as the latest first
				// packet left it.
				out = new SharkFrame(SharkFrame.KIND_REQUEST, request.seqNo, request.cmdId);
				out.flag = request.flag;
				out.guid = getGuid();
				out.body = request.body;
				// Marked before the write, so a loss during or after the write fails this request
				// through onClosed.
				request.sentOn = connection;
			}
			try {
				connection.write(out);
			} catch (IOException e) {
				Log.w(TAG, "write: " + e);
				// Closing makes the reading thread call onClosed, which fails the other requests
				// sent on this connection.
				connection.close();
				if (request != null) {
					finish(request, ESharkCode.ERR_CONNECTION_LOST, 0, null);
				}
			}
		}
	}

	// ---- connection

	/** 0 when connected to the server of the setting, otherwise why not. */
	private int ensureConnected() {
		// While the lock is held, the first packet's wait below blocks later sends for up to
		// FIRST_PACKET_TIMEOUT.
		synchronized (mConnectLock) {
			// The setting is read anew on each call, so a changed host or port replaces the
			// connection.
			String[] address = readAddress();
			if (address == null) {
				Log.w(TAG, "no server in the setting");
				return ESharkCode.ERR_NO_SERVER;
			}
			String host = address[0];
			int port;
			try {
				port = Integer.parseInt(address[1].trim());
			} catch (NumberFormatException e) {
				Log.w(TAG, "bad port in the setting: " + address[1]);
				return ESharkCode.ERR_NO_SERVER;
			}
			SharkConnection connection = mConnection.get();
			// An open connection to the same host and port is kept as it is.
			if (connection != null && connection.isOpen() && connection.host.equals(host) && connection.port == port) {
				return 0;
			}
			if (connection != null) {
				// Cleared before closing, so no task sends on it while onClosed fails its
				// requests.
				mConnection.compareAndSet(connection, null);
				connection.close();
			}
			try {
				connection = SharkConnection.open(host, port, this);
			} catch (Throwable t) {
				// The failure is turned into an ESharkCode by exception type and reported to the
				// outlet.
				int code = connectError(t);
				Log.w(TAG, "connect " + host + ":" + port + " failed " + code + ": " + t);
				onTcpResult(code);
				return code;
			}
			// The first packet goes out before the connection is published, so no request is sent
			// before the GUID is settled.
			int code = sendFirstPacket(connection);
			// With mGuid set to "", the second first packet carries an empty GUID, and its reply
			// brings the new one.
			if (code == ESharkCode.ERR_SPECIAL_GUID) {
				Log.i(TAG, "the server does not know GUID " + mGuid + ", asks for a new one");
				mGuid = "";
				code = sendFirstPacket(connection);
			}
			// Reported once per connect, with the final code.
			onTcpResult(code);
			if (code != 0) {
				connection.close();
				return code;
			}
			mConnection.set(connection);
			// A success makes the next reconnect wait 5 s again.
			mReconnectTries.set(0);
			Log.i(TAG, "connected to " + host + ":" + port + " as " + mGuid);
			return 0;
		}
	}

	private static int connectError(Throwable t) {
		if (t instanceof SecurityException) {
			return ESharkCode.ERR_NETWORK_FORBIDDEN;
		}
		if (t instanceof SocketTimeoutException) {
			return ESharkCode.ERR_NETWORK_CONNECT_TIMEOUT;
		}
		if (t instanceof UnknownHostException) {
			return ESharkCode.ERR_NETWORK_NO_CONNECT;
		}
		return ESharkCode.ERR_NETWORK_UNREACHABLE;
	}

	/** Sends the first packet and waits for its answer: 0, ERR_SPECIAL_GUID, or ERR_SPECIAL_FP and why. */
	private int sendFirstPacket(SharkConnection connection) {
		// The latch carries the code from the thread that finishes the request, which is the
		// reading thread for a reply.
		final CountDownLatch answered = new CountDownLatch(1);
		final int[] result = new int[1];
		// The request has no response struct and is flagged to call back on the finishing thread,
		// so a timeout finished here sets result before finish returns.
		Request request = new Request(mSeqNo.incrementAndGet(), CMD_FIRST_PACKET, null,
				SharkCommonConst.CALLBACK_RUN_ON_NET_THREAD, new ISharkCallBack() {

					@Override
					public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
						result[0] = retCode;
						answered.countDown();
					}
				});
		// With sentOn set and the request registered, onReply and onClosed complete it like any
		// other request.
		request.sentOn = connection;
		mRequests.put(request.seqNo, request);
		SharkFrame frame = new SharkFrame(SharkFrame.KIND_REQUEST, request.seqNo, CMD_FIRST_PACKET);
		frame.guid = getGuid();
		frame.body = deviceInfo();
		try {
			connection.write(frame);
			// A timeout fails the request here; a reply that comes later finds no request.
			if (!answered.await(FIRST_PACKET_TIMEOUT, TimeUnit.MILLISECONDS)) {
				finish(request, ESharkCode.ERR_TIMEOUT, 0, null);
			}
		} catch (IOException e) {
			finish(request, ESharkCode.ERR_CONNECTION_LOST, 0, null);
		} catch (InterruptedException e) {
			finish(request, ESharkCode.ERR_TIMEOUT, 0, null);
			Thread.currentThread().interrupt();
		}
		int code = result[0];
		if (code == 0) {
			String guid = request.replyGuid;
			// Only a new, non-empty GUID is stored and passed to the outlet.
			if (guid != null && guid.length() > 0 && !guid.equals(mGuid)) {
				mGuid = guid;
				ISharkOutlet outlet = mOutlet;
				if (outlet != null) {
					outlet.setGuid(guid);
				}
				Log.i(TAG, "GUID " + guid);
			}
			return 0;
		}
		if (code == ESharkCode.ERR_SPECIAL_GUID) {
			return code;
		}
		// Other failures add ERR_SPECIAL_FP to the network part and the normal part of the code,
		// as ESharkCode's filters split it.
		return ESharkCode.ERR_SPECIAL_FP + ESharkCode.filterNetworkCode(code) + ESharkCode.filterNormalCode(code);
	}

	/** The device that the GUID stands for: model (tag 0) and the SIM's subscriber id (tag 1). */
	private static byte[] deviceInfo() {
		// Tag 1 is written only when the application context is set.
		JceOutputStream os = new JceOutputStream();
		os.write(PhoneInfoUtil.getModelName(), 0);
		Context context = PELMELIXContext.getApplicaionContext();
		if (context != null) {
			os.write(PhoneInfoUtil.getIMSI(context, 0), 1);
		}
		return os.toByteArray();
	}

	/**
	 * Connection results go to the outlet under command 997; anything it throws is logged.
	 */
	private void onTcpResult(int code) {
		ISharkOutlet outlet = mOutlet;
		if (outlet != null) {
			try {
				outlet.onTcpResult(CMD_FIRST_PACKET, code);
			} catch (Throwable t) {
				Log.w(TAG, "onTcpResult", t);
			}
		}
	}

	/** {host, port} from the system properties or the asset, or null. */
	private static String[] readAddress() {
		// A missing or unreadable asset is only logged, so the system properties alone can name
		// the server.
		Properties setting = new Properties();
		Context context = PELMELIXContext.getApplicaionContext();
		if (context != null) {
			InputStream in = null;
			try {
				in = context.getAssets().open(SETTING_ASSET);
				setting.load(in);
			} catch (IOException e) {
				Log.w(TAG, "no " + SETTING_ASSET + ": " + e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		String host = System.getProperty("shark.server.host", setting.getProperty("host"));
		String port = System.getProperty("shark.server.port", setting.getProperty("port"));
		// Here the port is only checked for presence; ensureConnected trims and parses it.
		if (host == null || host.trim().length() == 0 || port == null) {
			return null;
		}
		return new String[] { host.trim(), port };
	}

	@Override
	public void onFrame(SharkConnection connection, SharkFrame frame) {
		// Called on the reading thread; request frames and push replies coming from the server are
		// dropped.
		switch (frame.kind) {
			case SharkFrame.KIND_REPLY:
				onReply(frame);
				break;
			case SharkFrame.KIND_PUSH:
				onPush(frame);
				break;
			default:
				Log.w(TAG, "frame of kind " + frame.kind + " dropped");
				break;
		}
	}

	private void onReply(SharkFrame frame) {
		// An unknown sequence number belongs to a request that has already finished, for example
		// one that timed out.
		Request request = mRequests.get(frame.seqNo);
		if (request == null) {
			Log.w(TAG, "late reply cmd " + frame.cmdId + " seq " + frame.seqNo);
			return;
		}
		// Stored before finish, so sendFirstPacket sees it once the latch opens.
		request.replyGuid = frame.guid;
		// A server error finishes the request without decoding the body.
		if (frame.retCode != 0) {
			finish(request, frame.retCode, frame.dataRetCode, null);
			return;
		}
		JceStruct resp = null;
		if (request.resp != null) {
			try {
				// Decoded into a struct from JceStructUtil.newInstance; an empty body leaves that
				// struct as it was made.
				resp = JceStructUtil.newInstance(request.resp);
				if (frame.body.length > 0) {
					resp.readFrom(new JceInputStream(frame.body));
				}
			} catch (Exception e) {
				Log.w(TAG, "cmd " + frame.cmdId + " reply does not decode: " + e);
				// A body that does not decode fails the request with ERR_DECODE and keeps the
				// server's dataRetCode.
				finish(request, ESharkCode.ERR_DECODE, frame.dataRetCode, null);
				return;
			}
		}
		finish(request, 0, frame.dataRetCode, resp);
	}

	@Override
	public void onClosed(SharkConnection connection) {
		// Runs on the closed connection's reading thread; compareAndSet leaves a newer connection
		// in place.
		mConnection.compareAndSet(connection, null);
		// Only requests written on this connection fail; requests still queued connect again when
		// their turn comes.
		for (Request request : mRequests.values()) {
			if (request.sentOn == connection) {
				finish(request, ESharkCode.ERR_CONNECTION_LOST, 0, null);
			}
		}
		if (mKeepConnected) {
			scheduleReconnect();
		}
	}

	/** Connects now where it is not, and keeps a connection from now on, so that pushes come; sends a heartbeat now and then. */
	void keepConnected() {
		// Every call queues a connect, but only the first call starts the heartbeat.
		boolean kept = mKeepConnected;
		mKeepConnected = true;
		mSender.execute(new SendTask(null, null));
		if (kept) {
			return;
		}
		mTimer.scheduleWithFixedDelay(new Runnable() {

			@Override
			public void run() {
				// No heartbeat is sent while there is no connection.
				final SharkConnection connection = mConnection.get();
				if (connection == null) {
					return;
				}
				// Goes through sendShark, so network control and the timeout apply, and its result
				// is not counted by the outlet.
				sendShark(0, CMD_HEARTBEAT, null, null, SharkCommonConst.HEARTBEAT_PACKET | SharkCommonConst.CALLBACK_RUN_ON_NET_THREAD,
						new ISharkCallBack() {

							@Override
							public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
								// A failed heartbeat closes that connection, and onClosed then
								// schedules a reconnect.
								if (retCode != 0) {
									connection.close();
								}
							}
						}, FIRST_PACKET_TIMEOUT);
			}
		}, HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS);
	}

	/** One reconnection at a time, each later than the last while they fail. */
	private void scheduleReconnect() {
		// Further triggers are ignored while a reconnect is waiting.
		if (!mReconnectPending.compareAndSet(false, true)) {
			return;
		}
		// For example, the third reconnect since the last success uses index 2 and waits 30000 ms;
		// from the fifth on, every wait is 300000 ms.
		long delay = RECONNECT_DELAYS[Math.min(mReconnectTries.getAndIncrement(), RECONNECT_DELAYS.length - 1)];
		mTimer.schedule(new Runnable() {

			@Override
			public void run() {
				// Cleared first so a failing attempt can schedule the next one; the connect is
				// skipped when a connection came up meanwhile.
				mReconnectPending.set(false);
				if (mConnection.get() == null) {
					mSender.execute(new SendTask(null, null));
				}
			}
		}, delay, TimeUnit.MILLISECONDS);
	}

	/** Registers again on the open connection, as the device's SIM changed. */
	void reregister() {
		// Queued like a connect, with connect priority, and run under mConnectLock like
		// ensureConnected; with no connection there is nothing to redo.
		mSender.execute(new SendTask(null, null) {

			@Override
			public void run() {
				synchronized (mConnectLock) {
					SharkConnection connection = mConnection.get();
					if (connection == null) {
						return;
					}
					int code = sendFirstPacket(connection);
					// A failed re-registration closes the connection, which leads to a reconnect
					// when the connection is kept.
					onTcpResult(code);
					if (code != 0) {
						connection.close();
					}
				}
			}
		});
	}

	// ---- pushes

	private static final class PushEntry {
		final JceStruct template;
		final int flag;
		final ISharkPushListener listener;

		PushEntry(JceStruct template, int flag, ISharkPushListener listener) {
			this.template = template;
			this.flag = flag;
			this.listener = listener;
		}
	}

	/**
	 * Replaces any listener for cmdId, then delivers the pushes held for it in arrival order.
	 */
	void registerSharkPush(int cmdId, JceStruct template, int flag, ISharkPushListener listener) {
		PushEntry entry = new PushEntry(template, flag, listener);
		ArrayList<SharkFrame> held = new ArrayList<SharkFrame>();
		// Held pushes are taken out under the lock but delivered after it is released, so
		// listeners never run while mPushListeners is held.
		synchronized (mPushListeners) {
			mPushListeners.put(cmdId, entry);
			Iterator<SharkFrame> it = mHeldPushes.iterator();
			while (it.hasNext()) {
				SharkFrame frame = it.next();
				if (frame.cmdId == cmdId) {
					held.add(frame);
					it.remove();
				}
			}
		}
		for (SharkFrame frame : held) {
			deliverPush(entry, frame);
		}
		// a listener waits for pushes, and they come only on a connection
		if (mConnection.get() == null) {
			mSender.execute(new SendTask(null, null));
		}
	}

	/**
	 * Runs on the reading thread.
	 */
	private void onPush(SharkFrame frame) {
		PushEntry entry;
		synchronized (mPushListeners) {
			entry = mPushListeners.get(frame.cmdId);
			if (entry == null) {
				Log.i(TAG, "push cmd " + frame.cmdId + " held until a listener comes");
				// At most 64 pushes are held in all; the 65th drops the oldest.
				if (mHeldPushes.size() >= MAX_HELD_PUSHES) {
					mHeldPushes.remove(0);
				}
				mHeldPushes.add(frame);
				return;
			}
		}
		deliverPush(entry, frame);
	}

	/**
	 * Decoding, the listener and the reply all run on the thread chosen by the registration's
	 * flag.
	 */
	private void deliverPush(final PushEntry entry, final SharkFrame frame) {
		runCallback(entry.flag, new Runnable() {

			@Override
			public void run() {
				JceStruct body = null;
				// Without a template the listener gets a null body.
				if (entry.template != null) {
					try {
						body = JceStructUtil.newInstance(entry.template);
						body.readFrom(new JceInputStream(frame.body));
					} catch (Exception e) {
						Log.w(TAG, "push cmd " + frame.cmdId + " does not decode: " + e);
						// A push that does not decode is dropped and gets no reply.
						return;
					}
				}
				Triple<Long, Integer, JceStruct> reply = entry.listener.onRecvPush(frame.seqNo, frame.pushId, frame.cmdId, body);
				// A null reply means the push is not answered.
				if (reply == null) {
					return;
				}
				// The reply keeps the push's seqNo; the listener's command id and push id replace
				// the push's own when they are given.
				SharkFrame out = new SharkFrame(SharkFrame.KIND_PUSH_REPLY, frame.seqNo,
						reply.second != null ? reply.second : frame.cmdId);
				out.pushId = reply.first != null ? reply.first : frame.pushId;
				out.guid = getGuid();
				if (reply.third != null) {
					out.body = JceStructUtil.jceStructToUTF8ByteArray(reply.third);
				}
				// Queued as a ready frame; it is dropped if no connection can be had.
				mSender.execute(new SendTask(null, out));
			}
		});
	}

	// ---- network control

	private static final class Control {
		final long window;
		final int count;
		/**
		 * Times of recent allowed sends in ms, oldest first.
		 */
		final ArrayDeque<Long> sent = new ArrayDeque<Long>();

		Control(long window, int count) {
			this.window = window;
			this.count = count;
		}
	}

	/** From now on at most count sends of cmdId in any time seconds; time 0 lifts the control. */
	void handleNetworkControl(int cmdId, int time, int count) {
		// A new control replaces the old one and forgets its history.
		synchronized (mControls) {
			if (time <= 0) {
				mControls.remove(cmdId);
			} else {
				// Multiplied as a long, so a large time cannot overflow an int.
				mControls.put(cmdId, new Control(time * 1000L, count));
			}
		}
	}

	private boolean allowedByControl(int cmdId) {
		synchronized (mControls) {
			Control control = mControls.get(cmdId);
			if (control == null) {
				return true;
			}
			// Milliseconds from the monotonic clock, so changes to the wall clock do not move the
			// window.
			long now = System.nanoTime() / 1000000L;
			// For example, with window 60000 and count 3, sends at 0, 10000 and 20000 ms refuse
			// one at 30000 but allow one at 61000, once the send at 0 has been dropped.
			while (!control.sent.isEmpty() && now - control.sent.peekFirst() >= control.window) {
				control.sent.pollFirst();
			}
			// A count of 0 or less refuses every send; refused sends are not recorded.
			if (control.sent.size() >= control.count) {
				return false;
			}
			control.sent.addLast(now);
			return true;
		}
	}
}
