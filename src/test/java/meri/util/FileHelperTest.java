/*
 * Checks that FileHelper.moveFileByCopy reports failure and leaves the source file in place when
 * the copy cannot be made, here because the target's parent folder missing/ never exists.
 */
package meri.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

	@Test
	public void aFailedCopyKeepsTheSource() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "move");
		dir.mkdirs();
		File src = new File(dir, "a.txt");
		Files.write(src.toPath(), "data".getBytes(StandardCharsets.UTF_8));
		// Only dir is created and missing/ under it is not, so writing the target fails.
		File tar = new File(dir, "missing/a.txt");

		assertFalse(FileHelper.moveFileByCopy(src, tar));
		assertTrue(src.exists());
	}
}
