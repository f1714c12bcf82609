package com.meri.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import com.tencent.server.base.BasePiApplication;

import meri.service.MessageService;

/**
 * The host message bus of this process (service id 8). Host messages go to the receivers registered
 * for their id, higher priority first; an ordered broadcast hands each receiver's result extras to the
 * next and stops where one aborts. Plug-in messages go to the subscribers of their key.
 */
public class MessageServiceImpl extends MessageService {
	private static final MessageServiceImpl sInstance = new MessageServiceImpl();

	private static class Registration {
		final int priority;
		final IMessageReceiver receiver;

		Registration(int priority, IMessageReceiver receiver) {
			this.priority = priority;
			this.receiver = receiver;
		}
	}

	private final SparseArray<List<Registration>> mReceivers = new SparseArray<List<Registration>>();
	private final SparseArray<List<IPiMsgReceiver>> mPiReceivers = new SparseArray<List<IPiMsgReceiver>>();

	public static MessageServiceImpl getInstance() {
		return sInstance;
	}

	@Override
	public void regMeriMsg(int messageKey, IMessageReceiver receiver) {
		regMeriMsg(messageKey, 0, receiver);
	}

	@Override
	public void regMeriMsg(int messageKey, int priority, IMessageReceiver receiver) {
		synchronized (mReceivers) {
			List<Registration> list = mReceivers.get(messageKey);
			if (list == null) {
				list = new ArrayList<Registration>();
				mReceivers.put(messageKey, list);
			}
			for (Registration r : list) {
				if (r.receiver == receiver) {
					return;
				}
			}
			int i = 0;
			while (i < list.size() && list.get(i).priority >= priority) {
				i++;
			}
			list.add(i, new Registration(priority, receiver));
		}
	}

	@Override
	public void unregMeriMsg(IMessageReceiver receiver) {
		synchronized (mReceivers) {
			for (int i = 0; i < mReceivers.size(); i++) {
				List<Registration> list = mReceivers.valueAt(i);
				for (int j = list.size() - 1; j >= 0; j--) {
					if (list.get(j).receiver == receiver) {
						list.remove(j);
					}
				}
			}
		}
	}

	private List<Registration> receiversOf(int messageKey) {
		synchronized (mReceivers) {
			List<Registration> list = mReceivers.get(messageKey);
			return list == null ? new ArrayList<Registration>() : new ArrayList<Registration>(list);
		}
	}

	/** Delivers the message to its receivers on the calling thread. */
	public void broadcastHostMsgSync(int messageKey, Intent data) {
		for (Registration r : receiversOf(messageKey)) {
			deliver(r.receiver, messageKey, data);
		}
	}

	/** Delivers the message to its receivers on the process's background thread. */
	public void broadcastHostMsgAsync(final int messageKey, final Intent data) {
		BasePiApplication.getThreadHandler().post(new Runnable() {
			@Override
			public void run() {
				broadcastHostMsgSync(messageKey, data);
			}
		});
	}

	/** Delivers the message in priority order on the background thread, until a receiver aborts it. */
	public void broadcastHostOrderedMsgAsync(final int messageKey, final Intent data) {
		BasePiApplication.getThreadHandler().post(new Runnable() {
			@Override
			public void run() {
				Bundle extras = null;
				for (Registration r : receiversOf(messageKey)) {
					if (!(r.receiver instanceof OrderedReceiver)) {
						deliver(r.receiver, messageKey, data);
						continue;
					}
					OrderedReceiver ordered = (OrderedReceiver) r.receiver;
					ordered.reset();
					ordered.setResultExtras(extras);
					deliver(ordered, messageKey, data);
					extras = ordered.getResultExtras(false);
					if (ordered.getAbortBroadcast()) {
						break;
					}
				}
			}
		});
	}

	private static void deliver(IMessageReceiver receiver, int messageKey, Intent data) {
		try {
			receiver.onReceive(messageKey, data);
		} catch (Throwable t) {
			BasePiApplication.handleCatchException(t);
		}
	}

	@Override
	public void publicPiMsg(int srcPiId, int messageKey, Bundle inBundle) {
		List<IPiMsgReceiver> receivers;
		synchronized (mPiReceivers) {
			List<IPiMsgReceiver> list = mPiReceivers.get(messageKey);
			receivers = list == null ? new ArrayList<IPiMsgReceiver>() : new ArrayList<IPiMsgReceiver>(list);
		}
		for (IPiMsgReceiver receiver : receivers) {
			try {
				receiver.onReceive(srcPiId, messageKey, inBundle);
			} catch (Throwable t) {
				BasePiApplication.handleCatchException(t);
			}
		}
	}

	@Override
	public void subscribePiMsg(int piId, int messageKey, IPiMsgReceiver receive) {
		synchronized (mPiReceivers) {
			List<IPiMsgReceiver> list = mPiReceivers.get(messageKey);
			if (list == null) {
				list = new ArrayList<IPiMsgReceiver>();
				mPiReceivers.put(messageKey, list);
			}
			if (!list.contains(receive)) {
				list.add(receive);
			}
		}
	}

	@Override
	public void unsubscribePiMsg(int piId, int messageKey, IPiMsgReceiver receive) {
		synchronized (mPiReceivers) {
			List<IPiMsgReceiver> list = mPiReceivers.get(messageKey);
			if (list != null) {
				list.remove(receive);
			}
		}
	}
}
