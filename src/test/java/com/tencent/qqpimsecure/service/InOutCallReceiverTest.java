/*
 * Sends the platform's new-outgoing-call broadcast and checks both paths it must take: the static
 * listener list of InOutCallReceiver and the host message service under key 1015. BackEngine is
 * set up first, and the listener and the message receiver are registered before the broadcast goes
 * out. The main looper is then idled so the ordered broadcast is delivered, and each side drops
 * its result into a one-slot queue that the test reads with a timeout.
 */
package com.tencent.qqpimsecure.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meri.service.MessageServiceImpl;
import com.tencent.server.back.BackEngine;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meri.service.MessageService;

/**
 * An outgoing call broadcast reaches the listeners of the call receiver and host message 1015.
 */
@RunWith(RobolectricTestRunner.class)
public class InOutCallReceiverTest {

	@Test
	public void outgoingCallReachesListenerAndHostMessage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.setupService(BackEngine.class);
		// Capacity 1: a second call before the poll would make add throw IllegalStateException.
		final BlockingQueue<String> heard = new ArrayBlockingQueue<String>(1);
		InOutCallReceiver.IInOutCallReceiverListener listener = new InOutCallReceiver.IInOutCallReceiverListener() {
			public void onHoldOff(Context c, String number) {
			}

			public void onCallComing(Context c, String number) {
			}

			public void onConnect(Context c, String number) {
			}

			public void onOutCall(Context c, String number, InOutCallReceiver in) {
				heard.add(number);
			}
		};
		InOutCallReceiver.addListener(listener);
		final BlockingQueue<Intent> messages = new ArrayBlockingQueue<Intent>(1);
		MessageServiceImpl.getInstance().regMeriMsg(1015, new MessageService.IMessageReceiver() {
			public void onReceive(int messageKey, Intent msg) {
				messages.add(msg);
			}
		});

		// The number goes out with dashes, and both paths are expected to carry only its digits,
		// 13800138000.
		context.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "138-0013-8000"), null);
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to ten seconds, in case the delivery happens on another thread.
		assertEquals("13800138000", heard.poll(10, TimeUnit.SECONDS));
		Intent message = messages.poll(10, TimeUnit.SECONDS);
		assertNotNull(message);
		// The default of -1 would show that the clltp extra is missing; an outgoing call is
		// expected to carry 1.
		assertEquals(1, message.getIntExtra("clltp", -1));
		assertEquals("13800138000", message.getStringExtra("cllnm"));
		InOutCallReceiver.removeListener(listener);
	}
}
