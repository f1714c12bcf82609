package com.tencent.qqpimsecure.pim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.meri.service.ServiceCenter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import meri.service.PIMService;
import meri.service.aresengine.model.IMsg;
import meri.service.aresengine.model.SmsEntity;
import meri.util.contact.ContactEntity;

/**
 * The PIM service (id 16) on the SMS and contacts providers of TelephonyTestProvider and
 * ContactsTestProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class PimServiceTest {
	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

	private Application mApp;
	private PIMService mPim;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		// Granted up front so that permission checks made through the application context pass for
		// both providers.
		shadowOf(mApp).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
		ProviderInfo sms = new ProviderInfo();
		// One instance answers all three SMS authorities, listed with semicolons as in a manifest,
		// so sms, mms and mms-sms share the same database.
		sms.authority = "sms;mms;mms-sms";
		Robolectric.buildContentProvider(TelephonyTestProvider.class).create(sms);
		ProviderInfo contacts = new ProviderInfo();
		contacts.authority = "com.android.contacts";
		Robolectric.buildContentProvider(ContactsTestProvider.class).create(contacts);
		mPim = (PIMService) ServiceCenter.getHostUseService(16);
	}

	/**
	 * No type and no thread_id are given, so the provider sets type 1 and files the message under
	 * the thread of its address.
	 */
	private void receive(String address, String body, long date) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("date", date);
		mApp.getContentResolver().insert(SMS_INBOX, values);
	}

	@Test
	public void conversationsAreListedNewestFirst() {
		receive("10086", "old", 1000L);
		receive("10010", "newest", 3000L);
		receive("95555", "middle", 2000L);

		// Three addresses make three threads, and each snippet is the thread's only body, so the
		// snippet order shows the order by date: 3000, 2000, 1000.
		List<IConversation> all = mPim.getConversationList(0, 0, null);
		assertEquals(3, all.size());
		assertEquals("newest", all.get(0).getSnippet());
		assertEquals("middle", all.get(1).getSnippet());
		assertEquals("old", all.get(2).getSnippet());
		// A first argument of 2 must return two of the three threads, and the call with "midd"
		// must put the middle thread first.
		assertEquals(2, mPim.getConversationList(2, 0, null).size());
		assertEquals("middle", mPim.getConversationList(0, 1, "midd").get(0).getSnippet());
	}

	@Test
	public void messagesOfAThreadComeOldestFirst() {
		receive("10086", "first", 1000L);
		receive("10010", "other", 1500L);
		receive("10086", "second", 2000L);

		// Both 10086 messages share one thread, because the provider looks threads up by canonical
		// address; the 10010 message sits in another thread and must not appear.
		long threadId = mPim.getConversationId("10086");
		List<IMsg> messages = mPim.getMessageListByThreadId(threadId, null, 0, -1);
		assertEquals(2, messages.size());
		assertEquals("first", messages.get(0).getBody());
		assertEquals("second", messages.get(1).getBody());
		// Both calls are expected to return the message dated 2000, the newer of the two in the
		// thread.
		assertEquals("second", mPim.getMessageListByAddress("10086", Arrays.asList(1), 1, 0).get(0).getBody());
		assertEquals("second", mPim.getlatestSMS(1, threadId, null).getBody());
	}

	@Test
	public void anInsertedSmsCanBeDeleted() {
		SmsEntity sms = new SmsEntity();
		sms.setAddress("10086");
		sms.setBody("balance 12.00");
		// The date 5000 lies after the 4000 used by getlatestSMS below, so the stored message is
		// found; once it is deleted nothing remains past 4000 and null is expected.
		sms.date = 5000L;
		sms.type = 1;
		List<IMsg> list = new ArrayList<IMsg>();
		list.add(sms);
		assertTrue(mPim.insertSMS(list));

		IMsg stored = mPim.getlatestSMS(4000L);
		assertEquals("balance 12.00", stored.getBody());
		// The cast gives access to id, the provider row id that deleteMsgById removes.
		assertTrue(mPim.deleteMsgById(((SmsEntity) stored).id, 0));
		assertNull(mPim.getlatestSMS(4000L));
	}

	@Test
	public void anSmsIsSent() {
		useSmsService();
		mPim.sendSMS(mApp, 0, "10086", "hello", "Operator", null, null);

		// The shadow records multipart sends, so even this short text shows up there, as a single
		// part.
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault())
				.getLastSentMultipartTextMessageParams();
		assertEquals("10086", sent.getDestinationAddress());
		assertEquals(Arrays.asList("hello"), sent.getParts());
	}

	@Test
	public void anAddedContactIsFoundByNumber() {
		// addContact writes through ContactsTestProvider; looking up a number that was never added
		// must return null.
		assertTrue(mPim.addContact("Alice", "13800001111"));

		ContactEntity contact = mPim.getContactbyPhone("13800001111", 0);
		assertNotNull(contact);
		assertEquals("Alice", contact.name);
		assertEquals("13800001111", contact.phonenum);
		assertNull(mPim.getContactbyPhone("13900002222", 0));
	}

	@Test
	public void anSmsProviderChangeReachesAListener() throws Exception {
		// The latch and the reference carry the callback from whatever thread delivers it back to
		// the test thread.
		final CountDownLatch got = new CountDownLatch(1);
		final AtomicReference<SmsEntity> received = new AtomicReference<SmsEntity>();
		PIMService.PimDbChanageListner listener = new PIMService.PimDbChanageListner() {
			public void onNewReceiveSmsEvent(SmsEntity smsEntity) {
				received.set(smsEntity);
				got.countDown();
			}

			public void onNewSendSmsEvent(SmsEntity smsEntity) {
			}

			public void onOtherSmsDbEvent() {
			}

			public void onContactDbChangage() {
			}
		};
		// Removed in the finally block, so the listener does not stay registered with the service
		// for later tests in the same process.
		mPim.addPimDbChanageListner(listener);
		try {
			watchSmsProvider();
			receive("10086", "your code is 1234", System.currentTimeMillis());
			// Idling the main looper for 500 ms runs posted and due delayed work, which lets the
			// observer dispatch reach the service.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			// Waits at most five seconds, in case the callback arrives on another thread after the
			// looper has idled.
			assertTrue(got.await(5, TimeUnit.SECONDS));
			assertEquals("your code is 1234", received.get().getBody());
			assertEquals("10086", received.get().getAddress());
		} finally {
			mPim.removePimDbChanageListner(listener);
		}
	}

	@Test
	public void deletingTheNewestSmsIsNoNewMessage() throws Exception {
		// Records each callback in arrival order, as the message body or "other".
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		PIMService.PimDbChanageListner listener = new PIMService.PimDbChanageListner() {
			public void onNewReceiveSmsEvent(SmsEntity smsEntity) {
				events.add(smsEntity.getBody());
			}

			public void onNewSendSmsEvent(SmsEntity smsEntity) {
				events.add(smsEntity.getBody());
			}

			public void onOtherSmsDbEvent() {
				events.add("other");
			}

			public void onContactDbChangage() {
			}
		};
		mPim.addPimDbChanageListner(listener);
		try {
			watchSmsProvider();
			receive("10086", "older", 1000L);
			receive("10086", "newest", 2000L);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			// The first event must be the newest body; since the next poll after the delete
			// expects "other", no event for "older" may be queued either.
			assertEquals("newest", events.poll(5, TimeUnit.SECONDS));
			assertEquals(2, mPim.getAllSMSCount());

			// getlatestSMS(1500L) selects the message dated 2000, and deleting it must be reported
			// as another SMS-database event rather than as a new message.
			assertTrue(mPim.deleteMsgById(((SmsEntity) mPim.getlatestSMS(1500L)).id, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals("other", events.poll(5, TimeUnit.SECONDS));
			assertEquals(1, mPim.getAllSMSCount());
		} finally {
			mPim.removePimDbChanageListner(listener);
		}
	}

	/**
	 * Robolectric's phone has no SMS service, which the platform asks for the subscription whose
	 * rules split a text into parts: give it one that uses subscription 1.
	 */
	private static void useSmsService() {
		// A dynamic proxy implements every ISms method: asBinder returns a fresh Binder for the
		// service manager to hold, methods returning int answer 1, methods returning boolean
		// answer true, and all others answer null.
		ISms service = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] { ISms.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("asBinder")) {
							return new Binder();
						}
						return method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? true : null;
					}
				});
		// Registered under "isms", the name under which the platform's SmsManager looks up its
		// service.
		ShadowServiceManager.addBinderService("isms", ISms.class, service);
	}

	/**
	 * The service starts watching the SMS provider on its worker thread (message 1) when first used
	 * in the process, while Robolectric drops every content observer after each test: wait for that
	 * start, and give the watch back when an earlier test started the service.
	 */
	private void watchSmsProvider() throws Exception {
		Uri sms = Uri.parse("content://sms");
		ContentResolver resolver = mApp.getContentResolver();
		// Walks the private chain mPimServiceImpl, mMsgManager, mDbChangeModel; renaming any of
		// these fields makes this throw NoSuchFieldException.
		Object model = field(field(field(mPim, "mPimServiceImpl"), "mMsgManager"), "mDbChangeModel");
		Handler worker = (Handler) field(model, "mHandler");
		// Polls at most 500 times at 10 ms, about five seconds, while message 1 is still queued on
		// the worker; after that it goes on even if the start has not run.
		for (int i = 0; i < 500 && worker.hasMessages(1); i++) {
			Thread.sleep(10);
		}
		if (shadowOf(resolver).getContentObservers(sms).isEmpty()) {
			resolver.registerContentObserver(sms, true, (ContentObserver) field(model, "mSmsDatabaseObserver"));
		}
	}

	/**
	 * getDeclaredField searches only the owner's runtime class and not its superclasses, so each
	 * name must be declared on that class itself.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
