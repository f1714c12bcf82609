/*
 * An SmsEntity is written to a Parcel and read back, and the fields set directly must come back
 * through the getters.
 */
package meri.service.aresengine.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsEntityTest {

	@Test
	public void anSmsComesBackFromAParcel() {
		SmsEntity sms = new SmsEntity();
		sms.phonenum = "10086";
		sms.body = "hello";
		sms.date = 1234L;
		sms.setThreadId(7);
		sms.mmsErrorType = 3;

		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(sms, 0);
		// Rewinding to 0 is required; otherwise reading starts at the end of the written data.
		parcel.setDataPosition(0);
		SmsEntity back = parcel.readParcelable(SmsEntity.class.getClassLoader());
		// Recycling is done only after reading, and the object read back does not depend on the
		// parcel.
		parcel.recycle();

		assertEquals("10086", back.getAddress());
		assertEquals("hello", back.getBody());
		assertEquals(1234L, back.getDate());
		assertEquals(7, back.getThreadId());
		assertEquals(3, back.mmsErrorType);
	}
}
