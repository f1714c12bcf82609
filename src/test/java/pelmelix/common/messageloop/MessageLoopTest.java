/*
 * Exercises MessageLoop with a fresh MessagePump: tasks posted at once, delayed, cancelled, or run
 * synchronously through SyncTask. Work on the loop thread reports back through latches, atomics
 * and a synchronized list. Each test waits on these with a time limit and then quits the loop.
 */
package pelmelix.common.messageloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageLoopTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets its own loop and thread, and
	 * each test quits that loop at the end.
	 */
	private final MessageLoop loop = new MessageLoop("test_loop", new MessagePump());

	@Test
	public void postedTaskRunsOnTheLoopThread() throws Exception {
		final AtomicReference<String> thread = new AtomicReference<String>();
		final CountDownLatch done = new CountDownLatch(1);
		loop.postTask(new AsyncTask() {
			public void run() {
				thread.set(Thread.currentThread().getName());
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// The loop's thread takes the name given to MessageLoop.
		assertEquals("test_loop", thread.get());
		loop.quit();
	}

	@Test
	public void delayedTaskWaitsAndCancelledTaskDoesNotRun() throws Exception {
		final AtomicBoolean cancelledRan = new AtomicBoolean();
		final AtomicLong ranAt = new AtomicLong();
		final CountDownLatch done = new CountDownLatch(1);
		// A task handler is set so that getTaskHandler can cancel a task by the handle
		// postDelayTask returns.
		loop.setTaskHandler(new TaskHandler());
		int handle = loop.postDelayTask(new AsyncTask() {
			public void run() {
				cancelledRan.set(true);
			}
		}, 200);
		// Taken before the 300 ms task is posted, so the measured wait can only be longer than the
		// real one.
		long posted = System.currentTimeMillis();
		loop.postDelayTask(new AsyncTask() {
			public void run() {
				ranAt.set(System.currentTimeMillis());
				done.countDown();
			}
		}, 300);
		// Cancelled well before its 200 ms delay runs out.
		loop.getTaskHandler().cancel(handle);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertTrue(ranAt.get() - posted >= 300);
		assertFalse(cancelledRan.get());
		loop.quit();
	}

	@Test
	public void delayedTasksRunInTheOrderTheyFallDue() throws Exception {
		final List<Long> ran = Collections.synchronizedList(new ArrayList<Long>());
		final CountDownLatch done = new CountDownLatch(2);
		// Posted 500 ms first and 100 ms second, so they must run in the order they fall due, not
		// the order they were posted.
		for (final long delay : new long[] { 500, 100 }) {
			loop.postDelayTask(new AsyncTask() {
				public void run() {
					ran.add(delay);
					done.countDown();
				}
			}, delay);
		}
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList(100L, 500L), ran);
		loop.quit();
	}

	@Test
	public void syncTaskReturnsItsValueToTheCaller() {
		SyncTask<String> task = new SyncTask<String>() {
			public String doTask() {
				return "from " + Thread.currentThread().getName();
			}

			public String getErrorData() {
				return "error";
			}
		};
		task.sendToTarget(loop, 5000);
		// getData is read right after sendToTarget, so the value computed on the loop thread must
		// already be there.
		assertEquals("from test_loop", task.getData());
		loop.quit();
	}

	@Test
	public void taskAfterAThrowingTaskStillRuns() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		loop.postTask(new AsyncTask() {
			public void run() {
				throw new IllegalStateException("task failed");
			}
		});
		loop.postTask(new AsyncTask() {
			public void run() {
				done.countDown();
			}
		});
		// The second task only runs if the loop survives the exception thrown by the first.
		assertTrue(done.await(3, TimeUnit.SECONDS));
		loop.quit();
	}

	@Test
	public void syncTaskGivesErrorDataWhenTheTimeOutPasses() throws Exception {
		final CountDownLatch release = new CountDownLatch(1);
		SyncTask<String> task = new SyncTask<String>() {
			public String doTask() {
				try {
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
				return "late";
			}

			public String getErrorData() {
				return "error";
			}
		};
		// The task blocks for up to 5 s but the caller waits only 200 ms, so getData gives
		// getErrorData's value. Releasing the latch afterwards frees the loop thread before quit.
		task.sendToTarget(loop, 200);
		String data = task.getData();
		release.countDown();
		assertEquals("error", data);
		loop.quit();
	}
}
