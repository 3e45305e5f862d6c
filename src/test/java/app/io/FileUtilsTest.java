/*
 * Checks that getNameWithoutExtension drops a trailing extension, as for clip.mp4, and returns a
 * name with no dot unchanged.
 */
package app.io;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void nameWithoutExtensionDropsOnlyTheExtension() {
        assertEquals("clip", FileUtils.getNameWithoutExtension("clip.mp4"));
        assertEquals("clip", FileUtils.getNameWithoutExtension("clip"));
    }
}
