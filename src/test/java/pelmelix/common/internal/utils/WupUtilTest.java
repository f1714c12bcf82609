/*
 * Writes a CommList through UpdateUtil.saveFile as an update stores it, encoded in a UniAttribute
 * under its file id, and reads it back with WupUtil.loadWupObjectFromFileWithHeader. The save also
 * records its timestamp in the client config of the matching flag.
 */
package pelmelix.common.internal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BELNONOR.CommElementInfo;
import BELNONOR.CommList;

import android.content.Context;

import com.qq.jce.wup.UniAttribute;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelmelix.common.module.update.UpdateConfig;
import pelmelix.common.utils.UpdateUtil;

/**
 * An update file stored as the update stores it reads back through WupUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class WupUtilTest {

	@Test
	public void readsBackACommListFile() {
		Context context = RuntimeEnvironment.getApplication();
		CommElementInfo allowed = new CommElementInfo();
		allowed.data1 = "com.example.caller";
		allowed.data2 = "0123456789abcdef0123456789abcdef";
		allowed.data7 = "1";
		CommList list = new CommList();
		list.vctCommList = new ArrayList<CommElementInfo>(Arrays.asList(allowed));
		UniAttribute attribute = new UniAttribute();
		attribute.put(UpdateConfig.intToString(40007), list);
		// saveFile must report success, because the reads below depend on the file being there.
		assertTrue(UpdateUtil.saveFile(context, UpdateConfig.TMSLITE_COMMISION_LIST_NAME, 1700000000, attribute.encode()));

		CommList read = WupUtil.loadWupObjectFromFileWithHeader(context, UpdateConfig.TMSLITE_COMMISION_LIST_NAME,
				UpdateConfig.intToString(40007), new CommList(), "UTF-8");
		assertEquals(1, read.vctCommList.size());
		assertEquals("com.example.caller", read.vctCommList.get(0).data1);
		assertEquals("0123456789abcdef0123456789abcdef", read.vctCommList.get(0).data2);
		assertEquals("1", read.vctCommList.get(0).data7);
		// The timestamp passed to saveFile is kept under the flag that the update code pairs with
		// this file.
		assertEquals(1700000000, UpdateUtil.getClientConfInfo(context, 8796093022208L).timestamp);
		// another key, and a file that is not there, give nothing
		assertNull(WupUtil.loadWupObjectFromFileWithHeader(context, UpdateConfig.TMSLITE_COMMISION_LIST_NAME, "40008", new CommList()));
		assertNull(WupUtil.loadWupObjectFromFileWithHeader(context, UpdateConfig.H5_PERM_CONTROL, "40256", new CommList()));
	}
}
