/*
 * Checks that SoftwareUtil.sortByAlpha puts apps with a null name before all named ones and orders
 * the named ones by name.
 */
package meri.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelmelix.common.module.software.AppEntity;

@RunWith(RobolectricTestRunner.class)
public class SoftwareUtilTest {

	@Test
	public void sortsAppsWithoutNamesFirst() {
		// 33 apps named in falling order, every second one without a name.
		List<AppEntity> apps = new ArrayList<AppEntity>();
		for (int i = 0; i < 33; i++) {
			AppEntity app = new AppEntity();
			// Even i gives 17 nulls (0, 2, ..., 32). Odd i gives the names app032, app030, ...,
			// app002, padded with zeros so that text order matches number order.
			app.setAppName(i % 2 == 0 ? null : String.format("app%03d", 33 - i));
			apps.add(app);
		}
		SoftwareUtil.sortByAlpha(apps);
		for (int i = 0; i < 17; i++) {
			assertNull(apps.get(i).getAppName());
		}
		for (int i = 17; i < 33; i++) {
			// Position 17 expects app002 and position 32 expects 2 * 15 + 2, which is app032.
			assertEquals(String.format("app%03d", 2 * (i - 17) + 2), apps.get(i).getAppName());
		}
	}
}
