/*
 * Drives ShortcutUtil.installCustomShortcut, reads the launcher broadcasts back from the
 * application's shadow, and checks the shortcut intent they carry.
 */
package meri.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.server.fore.QuickLoadActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A custom launcher shortcut: the old one is removed at once, and a second later the launcher is asked
 * to add the new one, whose intent opens the page host on the view with the shortcut's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutUtilTest {

	@Test
	public void installsACustomShortcut() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Bitmap icon = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		ShortcutUtil.installCustomShortcut("Scan", icon, 0x770002);

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the removal is sent at once, and the adding broadcast waits for the delay.
		assertEquals(1, sent.size());
		// Idling the main looper by one second lets the delayed step run; the loop then re-reads
		// the broadcasts every 100 ms, up to 50 times (5 s), until the second one appears.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		for (int i = 0; i < 50 && sent.size() < 2; i++) {
			Thread.sleep(100);
			sent = shadowOf(app).getBroadcastIntents();
		}
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", sent.get(0).getAction());
		Intent install = sent.get(1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("Scan", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertTrue(install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON) instanceof Bitmap);
		// The duplicate extra is read with true as its default, so it must be present and false.
		assertTrue(!install.getBooleanExtra("duplicate", true));

		Intent launch = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(QuickLoadActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(launch.getBooleanExtra(ShortcutUtil.IS_CUSTOM_SHORTCUT, false));
		assertEquals("Scan", launch.getStringExtra(ShortcutUtil.SHORTCUT_NAME));
		// The destination view id is sent twice, under SHORTCUT_DEST_VIEW and under the literal
		// key dest_view, and both must hold the value passed in.
		assertEquals(0x770002, launch.getIntExtra(ShortcutUtil.SHORTCUT_DEST_VIEW, 0));
		assertEquals(0x770002, launch.getIntExtra("dest_view", 0));
		assertTrue(ShortcutUtil.isCustomShortcut(launch));
	}
}
