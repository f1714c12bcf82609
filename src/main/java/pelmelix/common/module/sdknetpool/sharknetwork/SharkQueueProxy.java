/*
 * Gives callers one entry to the process-wide SharkClient: every method forwards to
 * SharkClient.get(), so all proxies share that client's connection, GUID, push registrations and
 * network control. Each instance carries only the caller ident fixed at construction. The ident
 * goes with every send so the client can tell callers apart. sendOldProtocol carries the older WUP
 * session format through the same send path and maps its reply back.
 */
package pelmelix.common.module.sdknetpool.sharknetwork;

import com.qq.taf.jce.JceStruct;

import meri.service.IOldProtocolCallBack;
import meri.service.ISharkCallBack;
import meri.service.ISharkPushListener;
import meri.service.SharkCommonConst;

import pelmelix.common.module.wupsession.WupSessionInfo;
import pelmelix.common.utils.Log;

/**
 * A caller's handle on the process's network client (one client, one connection to the server of
 * the setting, whatever the number of handles). The app's subclass is the service at id 5.
 */
public class SharkQueueProxy implements SharkQueue, OldProtocol {
	private static final String TAG = "SharkQueueProxy";
	/**
	 * Caller ident passed with every send; push registration and getGuid do not use it.
	 */
	private final long mIdent;

	public SharkQueueProxy(long ident) {
		mIdent = ident;
	}

	/**
	 * Hands the app's outlet (stored GUID, profile queue, statistics) to the client. The server is
	 * the one of the setting (see SharkClient) whatever the flags; the path of a server-list file
	 * is not used.
	 */
	public static void initSync(ISharkOutlet outlet, boolean releaseServer, boolean useDevServer, String taFilePath) {
		Log.i(TAG, "initSync release " + releaseServer + " dev " + useDevServer + " ta " + taFilePath);
		SharkClient.get().setOutlet(outlet);
	}

	/** Reads the stored GUID, off the caller's start path. */
	public static void initAsync() {
		Log.i(TAG, "initAsync guid " + SharkClient.get().getGuid());
	}

	/** Keeps a connection to the server from now on (reconnecting when it drops), so that pushes come. */
	public void startTcpControl() {
		SharkClient.get().keepConnected();
	}

	/** The SIM changed: the client registers its device again. */
	public void onGuidInfoChange() {
		SharkClient.get().reregister();
	}

	/** The cloud's control of cmdId: at most count sends in any time seconds; time 0 lifts it. */
	public void handleNetworkControl(int cmdId, int time, int count) {
		Log.i(TAG, "network control cmd " + cmdId + " time " + time + " count " + count);
		SharkClient.get().handleNetworkControl(cmdId, time, count);
	}

	@Override
	public int sendShark(int cmdId, JceStruct req, JceStruct resp, int flag, ISharkCallBack callback) {
		return sendShark(cmdId, req, resp, flag, callback, SharkCommonConst.SHARK_SEND_TIMEOUT);
	}

	@Override
	public int sendShark(int cmdId, JceStruct req, JceStruct resp, int flag, ISharkCallBack callback, long timeout) {
		return SharkClient.get().sendShark(mIdent, cmdId, req, resp, flag, callback, timeout);
	}

	@Override
	public void registerSharkPush(int cmdId, JceStruct template, int flag, ISharkPushListener listener) {
		SharkClient.get().registerSharkPush(cmdId, template, flag, listener);
	}

	@Override
	public String getGuid() {
		return SharkClient.get().getGuid();
	}

	@Override
	public int sendOldProtocol(final WupSessionInfo session, final IOldProtocolCallBack callback) {
		// The session itself is the request and a fresh WupSessionInfo is the response template,
		// sent with flag 0 under the client's old-protocol command.
		return sendShark(SharkClient.CMD_OLD_PROTOCOL, session, new WupSessionInfo(), 0, new ISharkCallBack() {

			@Override
			public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct resp) {
				if (callback != null) {
					// A transport error wins over a server data error: retCode 0 with dataRetCode
					// -5 gives -5, and retCode -3 gives -3 whatever dataRetCode is; with no
					// response the request session is handed back.
					callback.onFinish(retCode != 0 ? retCode : dataRetCode, resp != null ? (WupSessionInfo) resp : session);
				}
			}
		});
	}
}
