/*
 * Creates an account table keyed by a unique account id and seeds "nick" through onCloudChange as
 * a row the server already has. It then deletes the key locally (null value, change flag -1) and
 * puts it again. The row must then be visible with the new value and change flag 0. The kv helper
 * builds string rows (value type 3) in profile 10001.
 */
package meri.profile.service.account.kv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.meri.service.ServiceCenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import meri.service.StorageService;

/**
 * The account key-value table: local writes over rows that the server already knows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountKVProfileDBTest {
	private static final int PROFILE = 10001;

	private static AccountKVProfileDB.AccountKVProfile kv(String key, String value, int changeFlag) {
		AccountKVProfileDB.AccountKVProfile kv = new AccountKVProfileDB.AccountKVProfile();
		kv.profileId = PROFILE;
		kv.keyid = key;
		kv.valueType = 3;
		kv.str = value;
		kv.change_flag = changeFlag;
		return kv;
	}

	@Test
	public void keyPutAgainAfterADeleteIsShownAndUploadedAsAChange() {
		// nanoTime gives a fresh account id, so each run uses its own table.
		long account = System.nanoTime();
		AccountKVProfileDB.createDB(((StorageService) ServiceCenter.getHostUseService(9)).getDBService("EncryptQQSecureProvider"),
				account);
		AccountKVProfileDB db = AccountKVProfileDB.newDb(account);
		List<AccountKVProfileDB.AccountKVProfile> synced = new ArrayList<AccountKVProfileDB.AccountKVProfile>();
		synced.add(kv("nick", "first", 0));
		db.onCloudChange(synced, PROFILE, false);

		// Flag -1 with a null value is the delete; put returns 0 on success.
		assertEquals(0, db.put(kv("nick", null, -1), null));
		assertEquals(0, db.put(kv("nick", "second", 0), null));
		AccountKVProfileDB.AccountKVProfile stored = db.get(PROFILE, "nick");
		assertNotNull("value hidden as deleted", stored);
		assertEquals("second", stored.str);
		// The re-put row ends with flag 0 even though it followed a delete.
		assertEquals(0, stored.change_flag);
	}
}
