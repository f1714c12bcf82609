/*
 * Checks the four results of PermissionsUtil.checkWithoutRequestPermissions on one application
 * whose shadow grants change step by step: 1 when every asked permission is held, 0 when only some
 * are, -1 when none are, and -2 when no permission is asked at all.
 */
package meri.service.usespermission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionsCheckTest {

	private static final String CONTACTS = Manifest.permission.READ_CONTACTS;
	private static final String SMS = Manifest.permission.READ_SMS;

	@Test
	public void grantedPartlyGrantedAndRefusedGiveOneZeroAndMinusOne() {
		Application app = RuntimeEnvironment.getApplication();

		shadowOf(app).grantPermissions(CONTACTS, SMS);
		assertEquals(1, PermissionsUtil.checkWithoutRequestPermissions(app, CONTACTS, SMS));

		// Denials add up on the same shadow, so after this step only the contacts permission is
		// still held.
		shadowOf(app).denyPermissions(SMS);
		assertEquals(0, PermissionsUtil.checkWithoutRequestPermissions(app, CONTACTS, SMS));

		shadowOf(app).denyPermissions(CONTACTS);
		assertEquals(-1, PermissionsUtil.checkWithoutRequestPermissions(app, CONTACTS, SMS));

		assertEquals(-2, PermissionsUtil.checkWithoutRequestPermissions(app));
	}
}
