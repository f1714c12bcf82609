/*
 * Serializes request bookkeeping on one background HandlerThread: the dispatch methods post
 * messages, DispatcherHandler routes them to the perform methods, so hunterMap and batch are only
 * touched on that thread. Submits with a key already in flight attach to the running hunter.
 * Finished hunters are removed from the map and collected into a batch, flushed 200 ms after the
 * first addition to the main thread, where Picasso.complete runs for each one. shutdown stops both
 * the executor and the thread.
 */
package com.jalnenix.picasso;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

class Dispatcher {
	final static int REQUEST_SUBMIT = 1;
	final static int REQUEST_CANCEL = 2;
	final static int HUNTER_COMPLETE = 3;
	final static int HUNTER_ERROR = 4;

	final HandlerThread dispatcher;
	final ExecutorService service;
	/**
	 * Maps each key to its hunter while that hunter is in flight.
	 */
	final Map<String, BitmapHunter> hunterMap;
	final Handler handler; // 用来接收事件的Handler
	final Handler mainHandler; // 用来在主线程上分发结果

	Dispatcher() {
		dispatcher = new HandlerThread("Picasso-Dispatcher", Process.THREAD_PRIORITY_BACKGROUND);
		dispatcher.start();
		service = new PicassoExecutorService();
		// batch is declared further down but must exist before any hunter finishes.
		batch = new ArrayList<BitmapHunter>(4);
		hunterMap = new LinkedHashMap<String, BitmapHunter>();
		handler = new DispatcherHandler(dispatcher.getLooper(), this);
		mainHandler = new Handler(Looper.getMainLooper());
	}

	void shutdown() {
		service.shutdown();
		dispatcher.quit();
	}

	void dispatchSubmit(Action action) {
		handler.obtainMessage(REQUEST_SUBMIT, action).sendToTarget();
	}

	void dispatchCancel(Action action) {
		handler.obtainMessage(REQUEST_CANCEL, action).sendToTarget();
	}

	void dispatchComplete(BitmapHunter hunter) {
		handler.obtainMessage(HUNTER_COMPLETE, hunter).sendToTarget();
	}

	void dispatchFailed(BitmapHunter hunter) {
		handler.obtainMessage(HUNTER_ERROR, hunter).sendToTarget();
	}

	void performSubmit(Action action) {
		BitmapHunter hunter = hunterMap.get(action.getKey());

		if (hunter != null) {
			hunter.attach(action);
			return;
		}

		// After shutdown, new keys are dropped silently, though actions can still attach to
		// hunters already in the map.
		if (service.isShutdown()) {
			return;
		}

		hunter = BitmapHunter.forRequest(action);
		if (hunter != null) {
			hunter.future = service.submit(hunter);
			hunterMap.put(action.getKey(), hunter);
		}
	}

	void performCancel(Action action) {
		String key = action.getKey();
		BitmapHunter hunter = hunterMap.get(key);
		if (hunter == null) {
			return;
		}

		hunter.detach(action);
		// If other actions still share the hunter, it keeps running and stays in the map for them.
		if (hunter.cancel()) {
			hunterMap.remove(key);
		}
	}

	void performComplete(BitmapHunter hunter) {
		hunterMap.remove(hunter.getKey());
		batch(hunter);
	}

	void performError(BitmapHunter hunter) {
		hunterMap.remove(hunter.getKey());
		batch(hunter);
	}

	/*---以下代码主要处理BitmapHunter批处理的逻辑---*/

	final List<BitmapHunter> batch;
	boolean batchCommit;

	// 将事件放在MainLooper上面执行
	void performBatchComplete() {
		// A copy goes to the main thread, so batch can be cleared and refilled on this thread
		// meanwhile.
		final List<BitmapHunter> copy = new ArrayList<BitmapHunter>(batch);
		batch.clear();

		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				for (BitmapHunter hunter : copy) {
					hunter.picasso.complete(hunter);
				}
			}
		});
	}

	void batch(BitmapHunter hunter) {
		// A cancelled hunter is never delivered to Picasso.complete.
		if (hunter.isCancelled()) {
			return;
		}

		batch.add(hunter);
		// A flush is already scheduled, so this hunter joins it: hunters finishing at 0, 50 and
		// 150 ms are all delivered in one post at 200 ms.
		if (batchCommit) {
			return;
		}

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				performBatchComplete();
				// Reset after the flush so the next finished hunter schedules a new one.
				batchCommit = false;
			}
		}, 200);
		batchCommit = true;
	}

	/*---以下代码处理并接收BitmapHunter发送给我们的事件---*/
	private static class DispatcherHandler extends Handler {
		private final Dispatcher dispatcher;

		public DispatcherHandler(Looper looper, Dispatcher dispatcher) {
			super(looper);
			this.dispatcher = dispatcher;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_SUBMIT: {
				Action action = (Action) msg.obj;
				dispatcher.performSubmit(action);
				break;
			}
			case REQUEST_CANCEL: {
				Action action = (Action) msg.obj;
				dispatcher.performCancel(action);
				break;
			}
			case HUNTER_COMPLETE: {
				BitmapHunter hunter = (BitmapHunter) msg.obj;
				dispatcher.performComplete(hunter);
				break;
			}
			case HUNTER_ERROR: {
				BitmapHunter hunter = (BitmapHunter) msg.obj;
				dispatcher.performError(hunter);
				break;
			}
			}
		}
	}
}
