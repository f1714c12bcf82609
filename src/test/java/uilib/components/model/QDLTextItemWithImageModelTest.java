/*
 * Checks that an item built with a null info image takes one set later. The image must show both
 * in its getter and in the ElementImage at slot 6 of the element list.
 */
package uilib.components.model;

import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.jalnenix.ElementImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The text item with a right-hand info image.
 */
@RunWith(RobolectricTestRunner.class)
public class QDLTextItemWithImageModelTest {

	@Test
	public void infoImageCanBeSetOnAnItemMadeWithoutOne() {
		QDLTextItemWithImageModel item = new QDLTextItemWithImageModel((Drawable) null, "Wi-Fi", "Connected", "Safe", null);
		Drawable info = new ColorDrawable(0xFF00FF00);
		item.setInfoDrawable(info);
		assertSame(info, item.getInfoDrawable());
		// Index 6 is the slot that this model's element list uses for the info image, so a change
		// to the element order breaks this check.
		assertSame(info, ((ElementImage) item.getElementList()[6]).getImageModel().getNormalDrawableIcon());
	}
}
