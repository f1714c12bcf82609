/*
 * Turns system call broadcasts into one call-lifecycle event stream: outgoing call, incoming ring,
 * incoming answered, and hang-up. doOnRecv filters each broadcast and hands it to doOnReceive,
 * which runs a small state machine over static fields so that state survives from one receiver
 * instance to the next. Each event is first passed to every registered listener and then sent as
 * host message 1015, whose "clltp" extra holds the event code and whose "cllnm" extra holds the
 * number.
 */
package com.tencent.qqpimsecure.service;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.meri.service.MessageServiceImpl;
import com.meri.service.daemon.MeriDaemon;
import com.tencent.server.back.BackEngine;

import dualsim.common.DualSimManager;

import java.util.ArrayList;
import java.util.List;

import meri.util.BaseReceiver;
import meri.util.PhoneNumberUtil;

import pelmelix.common.utils.Log;

public class InOutCallReceiver extends BaseReceiver {

	private static final String TAG = "InOutCallReceiver";
	
	/**
	 * Phone state seen on the previous non-outgoing broadcast; OFFHOOK compares against it to tell
	 * an answered incoming call apart from other off-hook changes.
	 */
	private static int mLastCallState = 0;
	
	/**
	 * Number of the current call, kept so that the connect and hang-up events, which arrive
	 * without a number, can report it.
	 */
	private static String mLastNumber;
	
	private static int FLAG_CALL_OUT_NONE = 0;
	
	private static int FLAG_CALL_OUT_BEGIN = 1;
	
	private static int FLAG_CALL_OUT_CONNNECT = 2;
	
	/**
	 * Tracks an outgoing call: BEGIN when it is dialled, CONNNECT once the line goes off-hook, and
	 * NONE after a hang-up or a new incoming ring.
	 */
	private static int callOutFlag = FLAG_CALL_OUT_NONE;
	
	public static interface IInOutCallReceiverListener {
		public void onHoldOff(Context context, String number);
		public void onCallComing(Context context, String number);
		public void onConnect(Context context, String number);
		public  void onOutCall(Context context, String number, InOutCallReceiver in);
	}
	
	/**
	 * Shared by all receiver instances; every access is synchronized on the list itself.
	 */
	private static List<IInOutCallReceiverListener> mListeners = new ArrayList<IInOutCallReceiverListener>();

	@Override
	public void doOnRecv(Context context, Intent intent) {
		// Runs for every broadcast, before the engine-ready and action checks.
		MeriDaemon.markBootReason(4194304, 
				                  13,
				                  true);
		if( BackEngine.isEngineReady() == false || intent.getAction() == null){
			return;
		}
		if(!"com.tencent.action.SHOW_LOCATION".equals(intent.getAction())){
			doOnReceive(context, intent);
		}
	}

	public static void addListener(IInOutCallReceiverListener li) {
		synchronized (mListeners) {
			mListeners.add(li);
		}
	}

	/**
	 * Returns true when the listener was never registered, so a false result can only come from
	 * remove itself.
	 */
	public static boolean removeListener(IInOutCallReceiverListener li) {
		synchronized (mListeners) {
			if (mListeners.contains(li)) {
				return mListeners.remove(li);
			} else {
				return true;
			}
		}
	}

	private String getOutCallNumber(Intent intent) {
		String phone = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		if (phone == null) {
			// Falls back to the broadcast's result data when the extra is missing; for an ordered
			// broadcast that data may have been set by an earlier receiver.
			phone = getResultData();
		}
		phone = PhoneNumberUtil.stripSeparators(phone);
		return phone;
	}

	private String getInCallNumber(Intent intent) {
		String phone = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		if (phone == null) {
			phone = getResultData();
		}
		phone = PhoneNumberUtil.stripSeparators(phone);
		return phone;
	}

	private void doOnReceive(Context context, Intent intent) {

		// outgoing call
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			// The number is stored before listeners run, so a later OFFHOOK or IDLE for this call
			// reports the same number.
			mLastNumber = getOutCallNumber(intent);
			onOutCall(context, mLastNumber, this);
			callOutFlag = FLAG_CALL_OUT_BEGIN;
			Log.i(TAG, "outgoing");
		} else {
			DualSimManager manager = DualSimManager.getSinglgInstance(context);
			int callState = manager.getPhoneState(context, intent);
			
			Log.i(TAG, "phoneState " + callState);
			
			switch (callState) {
			case TelephonyManager.CALL_STATE_RINGING:
				mLastNumber = getInCallNumber(intent);
				onCallComing(context, mLastNumber);
				callOutFlag = FLAG_CALL_OUT_NONE;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// last call state is ringing means the phone is coming
				if (mLastCallState == TelephonyManager.CALL_STATE_RINGING) {
					onConnect(context, mLastNumber);
				}
				
				if (callOutFlag == FLAG_CALL_OUT_BEGIN) {
					callOutFlag = FLAG_CALL_OUT_CONNNECT; //连接建立了
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				// IDLE while still in BEGIN means the outgoing call ended before going off-hook.
				// No hang-up event is sent, and the flag stays at BEGIN until the next RINGING
				// clears it.
				if (callOutFlag == FLAG_CALL_OUT_BEGIN) {
					// 没有连接通畅就挂掉了，不调用挂机方法
				} else {
					onHoldOff(context, mLastNumber);
					callOutFlag = FLAG_CALL_OUT_NONE;
				}
				break;
			}
			// Updated after the switch so that the OFFHOOK branch above sees the previous state
			// and not the current one.
			mLastCallState = callState;
		}
	}

	private void onCallComing(Context context, String number) {
		synchronized (mListeners) {
			// Listeners are called while the lock is held and the list is iterated directly, so a
			// callback must not add or remove listeners.
			for (IInOutCallReceiverListener e : mListeners) {
				e.onCallComing(context, number);
			}
		}
		final Intent intent = new Intent();
		intent.putExtra("clltp", 0);
		intent.putExtra("cllnm", number);
		MessageServiceImpl.getInstance().broadcastHostMsgAsync(
				1015, intent);
	}

	private void onOutCall(Context context, String number, InOutCallReceiver in) {
		synchronized (mListeners) {
			for (IInOutCallReceiverListener e : mListeners) {
				e.onOutCall(context, number, in);
			}
		}
		final Intent intent = new Intent();
		intent.putExtra("clltp", 1);
		intent.putExtra("cllnm", number);
		MessageServiceImpl.getInstance().broadcastHostMsgAsync(
				1015, intent);
	}

	private void onHoldOff(Context context, String number) {
		synchronized (mListeners) {
			for (IInOutCallReceiverListener e : mListeners) {
				e.onHoldOff(context, number);
			}
		}
		final Intent intent = new Intent();
		intent.putExtra("clltp", 3);
		intent.putExtra("cllnm", number);
		MessageServiceImpl.getInstance().broadcastHostMsgAsync(
				1015, intent);
	}

	private void onConnect(Context context, String number) {
		synchronized (mListeners) {
			for (IInOutCallReceiverListener e : mListeners) {
				e.onConnect(context, number);
			}
		}
		final Intent intent = new Intent();
		intent.putExtra("clltp", 2);
		intent.putExtra("cllnm", number);
		MessageServiceImpl.getInstance().broadcastHostMsgAsync(
				1015, intent);
	}
}
