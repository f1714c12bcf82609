/*
 * Writes five cached lines for one tag with a daily limit of three, runs the UserCache looper, and
 * checks that only the first three reach the tag's file.
 */
package pelmelix.common.userlog.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.meri.service.ServiceCenter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import meri.service.ThreadPoolManager;

import pelmelix.common.userlog.UserLog;

@RunWith(RobolectricTestRunner.class)
public class UserCacheLogTest {

	@Test
	public void aTagKeepsToItsDailyQuota() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// 1000 plus a remainder below 100000 gives a tag from 1000 to 100999.
		int tag = 1000 + (int) (System.currentTimeMillis() % 100000); // a tag with no count yet
		UserCacheLog.init();
		UserCacheLogConfig.changeSwitch(true);
		UserCacheLogConfig.setMaxWriteTimes(3);

		for (int i = 0; i < 5; i++) {
			UserCacheLog.cacheLogInstance(tag, "entry", i);
		}
		ThreadPoolManager tp = (ThreadPoolManager) ServiceCenter.getHostUseService(4);
		shadowOf(tp.getHandlerThreadLooper("UserCache")).idle();

		String text = UserLog.decrypt(new File(UserCacheLog.path, "b" + tag + "_0.ul").getPath());
		assertNotNull(text);
		// Splitting with limit -1 keeps empty trailing parts, so the part count minus one is the
		// number of matching lines.
		assertEquals(3, text.split(" " + tag + " 1 entry\\|", -1).length - 1);
		assertTrue(text, text.contains("entry|2 "));
		assertFalse(text, text.contains("entry|3 "));
	}
}
