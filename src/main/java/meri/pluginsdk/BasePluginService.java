/*
 * Lets a plugin's background task exchange requests and callbacks with other plugins through the
 * BackEngine service. onTaskCreate must run first: it stores the plugin context, installs a
 * placeholder plugin instance and manager, and registers two private broadcast receivers. Every
 * outgoing call goes through sendRequstToPlugin, which wraps the payload in a coach bundle.
 * Synchronous requests are posted to mBackMessenger; all others start BackEngine with the coach.
 * Replies arrive by broadcast or through the mMessenger handler and are matched by uid against the
 * callback maps. Incoming requests run on the thread handler and go to handleMyBackRequest or
 * handleMyBackAsynRequest, which subclasses override.
 */
package meri.pluginsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.SparseArray;

import com.meri.service.MessageServiceImpl;
import com.meri.service.ServiceCenter;
import com.tencent.server.back.BackEngine;
import com.tencent.server.base.BasePiApplication;
import com.tencent.server.base.BasePiManager;
import com.tencent.server.base.PiCallbackShell;
import com.tencent.server.base.QQSecureApplication;

import meri.service.ThreadPoolManager;
import meri.util.BaseReceiver;

import pelmelix.common.BaseService;
import pelmelix.common.utils.Log;

public abstract class BasePluginService extends BaseService {

	private static final String TAG = "BasePluginService";

	/**
	 * result stays -1 unless onCallback sets it to 0, so sendSyncRequest returns -1 both on host
	 * failure and when no reply comes in time.
	 */
	private abstract class SynCallBack implements CommonConst.MeriCallback {
		public int result = -1;
	}

	/**
	 * One-shot callbacks keyed by the uid from BasePiApplication.getAllocatedId; mAsynBundleMap
	 * keeps each request's in bundle under the same uid so it can be handed back with the reply,
	 * and both maps change together under the mAsynCallbackMap lock.
	 */
	SparseArray<CommonConst.MeriCallback> mAsynCallbackMap = new SparseArray<CommonConst.MeriCallback>();
	SparseArray<Bundle> mAsynBundleMap = new SparseArray<Bundle>();
	/**
	 * Repeating callbacks keyed by PluginCallback.getId(); unlike the one-shot maps, entries stay
	 * after delivery and leave only when a request with callback action 65538 is sent.
	 */
	SparseArray<PluginCallback> mCallbackMap = new SparseArray<PluginCallback>();
	BroadcastReceiver mCallbackReceiver = new CallbackReceiver();
	BroadcastReceiver mRequstReceiver = new ReqeustRecevier();

	protected PluginContext mPluginContext;
	SparseArray<Object> mSynWaitlockMap = new SparseArray<Object>();

	/**
	 * Taken from the replyTo of a message with what 1 on mMessenger; while it is null, type-6
	 * requests are not sent, so sendSyncRequest waits out its timeout and returns -1.
	 */
	Messenger mBackMessenger = null;

	public void onTaskCreate(PluginContext pluginContext) {
		mPluginContext = pluginContext;
		mPluginContext = pluginContext;
		// The plugin instance is an anonymous AbsPi subclass with no overrides, created and given
		// the context before anything else here uses it.
		mPluginContext.setPiInstance(new AbsPi() {
		});
		mPluginContext.getPiInstance().onCreate(mPluginContext);
		// Puts a BasePiManager singleton in place for this process if none exists yet.
		FakePiManager.init();

		// A failure to register is only printed, so the task keeps running without receivers.
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("act_plugin_meri_task_rq_msg");
			intentFilter.addAction("act_plugin_meri_task_broadcast_msg");
			registerPrivateReceiver(mRequstReceiver, intentFilter);

			IntentFilter callbackFilter = new IntentFilter("act_plugin_meri_task_callback");
			registerPrivateReceiver(mCallbackReceiver, callbackFilter);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both branches use the application context; from Android 13 on the receiver is not exported,
	 * while on older versions senders must hold the inner-broadcaster permission.
	 */
	private static void registerPrivateReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		Context ctx = BasePiApplication.getAppContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ctx.registerReceiver(receiver, filter, CommonConst.Permisstion.PERMISSTION_INNER_BROADCASTER, null);
		}
	}

	/**
	 * Handles act_plugin_meri_task_callback broadcasts; the work is posted to the thread handler
	 * so callbacks run there and not on the receiver thread.
	 */
	private class CallbackReceiver extends BaseReceiver {

		@Override
		public void doOnRecv(final Context context, final Intent intent) {

			if (intent != null) {

				String action = intent.getAction();

				if ("act_plugin_meri_task_callback".equals(action)) {
					BasePiApplication.getThreadHandler().post(new Runnable() {

						@Override
						public void run() {
							Log.i(TAG, "oncallback ");
							try {
								// Payload falls back from out.data to in.data to the whole extras,
								// so bdle is null only when the intent carries no extras.
								Bundle bdle = intent.getBundleExtra("out.data");
								if (bdle == null) {
									bdle = intent.getBundleExtra("in.data");
								}
								if (bdle == null) {
									bdle = intent.getExtras();
								}
								int uid = intent.getIntExtra("uid", -1);
								// A callback_msg extra selects the repeating-callback path keyed
								// by uid; without it the reply goes to a one-shot async callback.
								Message msg = intent.getParcelableExtra("callback_msg");
								if (msg != null) {// mutil callback
									Log.i(TAG, "oncallback mutil old callback， uid = " + uid);
									PluginCallback cb = null;

									synchronized (mCallbackMap) {
										cb = mCallbackMap.get(uid);
									}
									if (cb != null) {
										cb.handleMessage(msg);
									}
								} else {
									boolean isFail = intent.getBooleanExtra("is.fail", false);

									CommonConst.MeriCallback asyncallback = null;

									Bundle inBundle = null;
									// Lookup and removal happen under one lock, so each uid is
									// delivered at most once even if the same reply arrives twice.
									synchronized (mAsynCallbackMap) {
										asyncallback = mAsynCallbackMap.get(uid);
										inBundle = mAsynBundleMap.get(uid);
										mAsynBundleMap.remove(uid);
										mAsynCallbackMap.remove(uid);
									}

									if (asyncallback != null) {
										// Failure is reported only when is.fail is set and a
										// payload bundle exists, with err.code defaulting to 0;
										// otherwise onCallback gets the original in bundle and the
										// reply.
										if (isFail && bdle != null) {
											int errcode = intent.getIntExtra("err.code", 0);
											String errmsg = intent.getStringExtra("err.msg");
											asyncallback.onHostFail(errcode, errmsg, inBundle);
										} else {
											asyncallback.onCallback(inBundle, bdle);
										}
									}
								}
							} catch (Exception e) {
								Log.i(TAG, e);
								e.printStackTrace();
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Same matching as CallbackReceiver, but for a bundle delivered by a what 1001 message to
	 * mMessenger; it runs on that handler's looper.
	 */
	private void doOncallback(Bundle bbb) {
		Log.i(TAG, "oncallback ");

		Bundle bdle = bbb.getBundle("out.data");
		if (bdle == null) {
			bdle = bbb.getBundle("in.data");
		}
		if (bdle == null) {
			bdle = bbb;
		}
		int uid = bbb.getInt("uid", -1);
		Message msg = bbb.getParcelable("callback_msg");
		if (msg != null) {// mutil callback
			PluginCallback cb = null;
			synchronized (mCallbackMap) {
				cb = mCallbackMap.get(uid);
			}
			if (cb != null) {
				cb.handleMessage(msg);
			}
		} else {
			boolean isFail = bbb.getBoolean("is.fail", false);
			CommonConst.MeriCallback asyncallback = null;

			Bundle inBundle = null;
			synchronized (mAsynCallbackMap) {
				asyncallback = mAsynCallbackMap.get(uid);
				inBundle = mAsynBundleMap.get(uid);
				mAsynBundleMap.remove(uid);
				mAsynCallbackMap.remove(uid);
			}

			if (asyncallback != null) {
				if (isFail && bdle != null) {
					int errcode = bbb.getInt("err.code", 0);
					String errmsg = bbb.getString("err.msg");
					asyncallback.onHostFail(errcode, errmsg, inBundle);
				} else {
					asyncallback.onCallback(inBundle, bdle);
				}
			}
		}
	}

	/**
	 * Handles requests addressed to this task (rq_msg) and host message broadcasts
	 * (broadcast_msg), each posted to the thread handler.
	 */
	private class ReqeustRecevier extends BaseReceiver {

		@Override
		public void doOnRecv(final Context context, final Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if ("act_plugin_meri_task_rq_msg".equals(action)) {
				final Bundle coach = intent.getExtras();
				if (coach != null) {
					// need.back decides whether a reply callback is built; when false,
					// pluginCallback stays null for the handlers.
					final boolean needCallback = coach.getBoolean("need.back");
					BasePiApplication.getThreadHandler().post(new Runnable() {

						@Override
						public void run() {
							CommonConst.MeriRecvCallback pluginCallback = null;
							if (needCallback) {
								// The reply rides in the original coach bundle under out.data, so
								// its uid and routing keys go back to BackEngine unchanged under
								// act_plugin_task_meri_callback.
								pluginCallback = new CommonConst.MeriRecvCallback() {

									@Override
									public void onCallback(final Bundle callbackOutBundle) {
										Log.i(TAG, "sendcallback to backengin");
										Intent reintent = new Intent(QQSecureApplication.getContext(), BackEngine.class);
										reintent.setAction("act_plugin_task_meri_callback");
										coach.putBundle("out.data", callbackOutBundle);
										reintent.putExtras(coach);
										BasePiApplication.getAppContext().startService(reintent);
									}

								};
							}
							// A missing in.data becomes an empty bundle, so rq_interface reads as
							// 0 and the request goes to the async handler.
							Bundle inBundle = coach.getBundle("in.data");
							if (inBundle == null) {
								inBundle = new Bundle();
							}

							int rq = inBundle.getInt("rq_interface");

							// rq_interface 10 is answered at once: handleMyBackRequest fills
							// outBundle on this thread and the reply is sent right after it
							// returns. Any other value passes the callback to
							// handleMyBackAsynRequest, which must invoke it itself.
							if (rq == 10) {
								final Bundle outBundle = new Bundle();
								handleMyBackRequest(inBundle, outBundle);
								if (pluginCallback != null) {
									pluginCallback.onCallback(outBundle);
								}
							} else {
								handleMyBackAsynRequest(inBundle, pluginCallback);

							}

						}
					});
				}
			} else if ("act_plugin_meri_task_broadcast_msg".equals(action)) {
				BasePiApplication.getThreadHandler().post(new Runnable() {

					@Override
					public void run() {

						Bundle inBundle = intent.getExtras();
						if (inBundle == null) {
							return;
						}
						int msgId = inBundle.getInt("msgid");
						int broadcastType = inBundle.getInt("broadtype");
						Intent msgdata = inBundle.getParcelable("msgdata");
						// broadtype 0 is delivered synchronously, 1 asynchronously and 2 as an
						// ordered async message; any other value is ignored.
						switch (broadcastType) {
						case 0:
							MessageServiceImpl.getInstance().broadcastHostMsgSync(msgId, msgdata);
							break;
						case 1:
							MessageServiceImpl.getInstance().broadcastHostMsgAsync(msgId, msgdata);
							break;
						case 2:
							MessageServiceImpl.getInstance().broadcastHostOrderedMsgAsync(msgId, msgdata);
							break;
						default:
							break;
						}

					}
				});
			}
		}

	}

	/**
	 * Sends a type-3 request to the destination's foreground process (0) carrying the callback;
	 * callbackAction 65537 also registers it locally and 65538 removes it. Always returns 0.
	 */
	public final int sendCallbackToHandleByForePlugin(int destPiId, int callbackAction, PluginCallback callback) {

		sendRequstToPlugin(3, destPiId, 0, null, null, null, callbackAction,
				callback);
		return 0;
	}

	public final int sendCallbackToHandleByBackPlugin(int destPiId, int callbackAction, PluginCallback callback) {
		sendRequstToPlugin(3, destPiId, 1, null, null, null, callbackAction,
				callback);
		return 0;
	}

	/**
	 * Asynchronous request addressed to this plugin's own back process.
	 */
	public void sendAsynRequestToMyBack(Bundle inBundle, CommonConst.MeriCallback asyncallback) {
		sendRequstToPlugin(1, mPluginContext.mPiId, 1, inBundle, null,
				asyncallback, 0, null);
	}

	/*
	 * return error code
	 */
	public int sendRequestToHandleByForePlugin(int destPiId, Bundle inBundle, Bundle outBundle) {
		return sendSyncRequest(destPiId, 0, inBundle, outBundle);
	}

	/**
	 * Blocks the caller for up to one second. For example, a reply after 200 ms copies into
	 * outBundle and returns 0, while a host failure or no reply within 1000 ms returns -1 and
	 * leaves outBundle unchanged.
	 */
	private int sendSyncRequest(final int destPiId, final int destProcess, final Bundle inBundle, final Bundle outBundle) {
		int resultcode = -1;
		final Object waiklock = new Object();
		final SynCallBack callback = new SynCallBack() {

			@Override
			public void onHostFail(int errcode, String errmsg, Bundle bundle) {
				synchronized (waiklock) {
					waiklock.notify();
				}

			}

			@Override
			public void onCallback(Bundle inBundle, Bundle backBundle) {
				Log.i(TAG, "on SynCallBack, notify ");
				result = 0;
				// The caller's outBundle object is cleared and refilled so the reply reaches the
				// caller through its own reference.
				if (outBundle != null) {
					outBundle.clear();
					outBundle.putAll(backBundle);
				}
				
				synchronized (waiklock) {
					waiklock.notify();
				}

			}
		};

		Log.i(TAG, "sendSyncRequest add task ");
		// The send runs on a new pool thread while this thread enters the wait below; host service
		// 4 is cast to ThreadPoolManager.
		ThreadPoolManager poolManager = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		poolManager.newFreeThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "async sendSyncRequest ");
				// When the caller passes an outBundle, that same bundle gets the
				// source.request.process and plugin.request.tp markers before any reply replaces
				// its contents.
				Bundle outBundleTemp = outBundle;
				if (outBundleTemp == null) {
					outBundleTemp = new Bundle();
				}
				outBundleTemp.putInt("source.request.process", 6);
				outBundleTemp.putInt("plugin.request.tp", 1);
				sendRequstToPlugin(6, destPiId, destProcess, inBundle, outBundleTemp, callback,
						0, null);
			}
		}, "sendRequstToPlugin").start();

		Log.i(TAG, "sendSyncRequest wait..... ");
		synchronized (waiklock) {
			try {
				// Returns on notify or after 1000 ms; an interrupt is only printed and the current
				// result is returned.
				waiklock.wait(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		resultcode = callback.result;
		Log.i(TAG, "sendSyncRequest return err = " + resultcode);
		return resultcode;

	}

	/**
	 * Synchronous request to the destination's back process (1), with the same one-second limit
	 * and -1 on failure.
	 */
	public final int sendRequestToHandleByBackPlugin(int destPiId, Bundle inBundle, Bundle outBundle) {

		return sendSyncRequest(destPiId, 1, inBundle, outBundle);
	}

	public final void sendAsynRequestToForePlugin(int destPiId, Bundle inBundle, CommonConst.MeriCallback asyncallback) {

		sendRequstToPlugin(1, destPiId, 0, inBundle, null, asyncallback, 0,
				null);
	}

	public final void sendAsynRequestToBackPlugin(int destPiId, Bundle inBundle, CommonConst.MeriCallback asyncallback) {

		sendRequstToPlugin(1, destPiId, 1, inBundle, null, asyncallback, 0, null);
	}

	/**
	 * Synchronous request to this plugin's own back process.
	 */
	public final int sendRequestToMyBack(Bundle inBundle, Bundle outBundle) {

		return sendSyncRequest(mPluginContext.mPiId, 1, inBundle, outBundle);
	}

	/**
	 * Override point for incoming requests whose rq_interface is not 10; callback is null when the
	 * sender asked for no reply.
	 */
	public void handleMyBackAsynRequest(Bundle inBundle, CommonConst.MeriRecvCallback callback) {

	}

	/**
	 * Override point for rq_interface 10; whatever goes into outBundle is sent back right after
	 * this returns, if a reply was requested.
	 */
	public void handleMyBackRequest(Bundle inBundle, Bundle outBundle) {

	}

	/**
	 * Callers use rqInterface 1 for async, 3 for callback registration and 6 for sync. The coach
	 * is always addressed to this plugin's own id and back process. The real target goes into
	 * inBundle only when it differs; for example, plugin 5 sending to plugin 7's fore process
	 * gives dest.id 5 with real_destid 7 and real_destproc 0.
	 */
	private void sendRequstToPlugin(final int rqInterface, final int destPiid, final int destProcess, Bundle inBundle, Bundle outBundle,
			CommonConst.MeriCallback asyncallback, int callbackAction, PluginCallback mutilcallback) {
		Log.i(TAG, "sendRequstToPlugin rqInterface" + rqInterface + " dstid = " + destPiid + " destproc = " + destProcess);
		if (inBundle == null) {
			inBundle = new Bundle();
		}
		if (destPiid != mPluginContext.mPiId || destProcess != 1) {
			inBundle.putInt("real_destid", destPiid);
			inBundle.putInt("real_destproc", destProcess);
		}

		Bundle coachBundle = new Bundle();
		coachBundle.putInt("p.id", mPluginContext.mPiId);
		coachBundle.putInt("src.proc", 6);
		coachBundle.putInt("dest.id", mPluginContext.mPiId);
		coachBundle.putInt("dest.proc", 1);
		coachBundle.putInt("req.type", 1);
		coachBundle.putBundle("in.data", inBundle);
		coachBundle.putInt("rq_interface", rqInterface);

		if (outBundle != null) {
			coachBundle.putBundle("out.data", outBundle);
		}

		// Allocates a uid, stores the callback and in bundle under it, and registers
		// mCallbackReceiver again for the callback action.
		if (asyncallback != null) {
			coachBundle.putBoolean("need.back", true);
			int callbackid = BasePiApplication.getAllocatedId();
			coachBundle.putInt("uid", callbackid);
			synchronized (mAsynCallbackMap) {
				mAsynCallbackMap.put(callbackid, asyncallback);
				mAsynBundleMap.put(callbackid, inBundle);
			}
			try {
				IntentFilter intentFilter = new IntentFilter("act_plugin_meri_task_callback");
				registerPrivateReceiver(mCallbackReceiver, intentFilter);

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		if (mutilcallback != null) {
			int callbackid = mutilcallback.getId();
			synchronized (mCallbackMap) {
				// 65537 adds the callback and 65538 removes it; any other action leaves the map as
				// it is but the shell is still sent.
				if (callbackAction == 65537) {
					mCallbackMap.put(callbackid, mutilcallback);
				} else if (callbackAction == 65538) {
					mCallbackMap.remove(callbackid);
				}
				if (mutilcallback.mBundle == null) {
					mutilcallback.mBundle = new Bundle();
				}

				if (destPiid != mPluginContext.mPiId || destProcess != 1) {
					mutilcallback.mBundle.putInt("real_destid", destPiid);
					mutilcallback.mBundle.putInt("real_destproc", destProcess);
					mutilcallback.mBundle.putInt("src.proc", 6);

				}

				// The callback goes into the coach as a parcelable PiCallbackShell tagged with
				// this plugin's id, together with the action.
				PiCallbackShell callbackShell = new PiCallbackShell(mPluginContext.mPiId, mutilcallback, 1);
				coachBundle.putInt("callback.action", callbackAction);
				coachBundle.putParcelable("callback.shell", callbackShell);
			}
		}

		// Type 6 goes as a what 1000 Message through mBackMessenger, with send errors only logged;
		// every other type starts BackEngine with act_plugin_task_meri_msg.
		if (rqInterface == 6) {
			if (mBackMessenger != null) {
				Message message = Message.obtain();
				message.what = 1000;
				message.obj = coachBundle;
				try {
					Log.i(TAG, "send sync request !");

					mBackMessenger.send(message);
				} catch (Exception e) {
					Log.i(TAG, e);
				}
			}
		} else {

			Intent intent = new Intent(QQSecureApplication.getContext(), BackEngine.class);
			intent.putExtras(coachBundle);
			intent.setAction("act_plugin_task_meri_msg");
			BasePiApplication.getAppContext().startService(intent);
		}
	}

	/**
	 * Fills BasePiManager.sInstance if it is empty, with callback methods that do nothing, so
	 * manager callback sends have no effect in this process.
	 */
	private static class FakePiManager extends BasePiManager {
		public static synchronized void init() {
			if (sInstance == null) {
				sInstance = new FakePiManager();
			}
		}

		public void showForePiDesktopView(int viewIndex, Bundle bundle) {

		}

		@Override
		public void sendCallbackToHost(int callbackType, int callbackAction, PiCallbackShell callbackShell) {

		}

		@Override
		public void sendCallbackToPlugin(int srcPiId, int destPiId, int callbackType, int callbackAction, PiCallbackShell callbackShell) {

		}
	}

	/**
	 * Binder of mMessenger, for a client that binds to this service and sends it messages.
	 */
	public synchronized IBinder getSerivceBinder() {
		return mMessenger.getBinder();
	}

	/**
	 * Runs on the key-msg handler's looper. Message 1 stores replyTo as mBackMessenger and must
	 * arrive before sync requests can work. Message 1001 sets this class's loader on the bundle so
	 * its parcelables can unmarshal, then passes it to doOncallback. Other codes are ignored.
	 */
	private Messenger mMessenger = new Messenger(new Handler(BasePiApplication.getKeyMsgHandler().getLooper()) {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:
				mBackMessenger = msg.replyTo;
				Log.i(TAG, "PLUGIN_MERI_TO_TASK_INIT_SENDER  mBackMessenger = " + mBackMessenger);
				break;
			case 1001: {
				try {
					Bundle bb = (Bundle) msg.obj;
					bb.setClassLoader(getClass().getClassLoader());
					doOncallback(bb);
				} catch (Exception e) {
					Log.i(TAG, e);
					e.printStackTrace();
				}

			}
				break;

			default:
				break;
			}

		}
	});
}
