/*
 * Loads a 64x48 PNG through ImageLoader from the StubServerRule server. The first load returns
 * null, hands the bitmap to the listener and writes the cache file; a later load with the server
 * stopped returns the bitmap from that file at once. Two further tests show that a range set on
 * the loader and pause/resume decide when queued loads run. Results arrive on the main looper, so
 * await idles it until the shared listener has been called.
 */
package com.welrovan.windowsphone8.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.StubServerRule;

/** Pictures of the lists come from the server named by the host setting, through the disk cache. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private static final String URL = "http://api.example/files/pic.png";
    @Rule
    public StubServerRule server = new StubServerRule();
    /**
     * One-element arrays let the anonymous listener store its result where the tests can read it
     * after waiting.
     */
    private final Bitmap[] loaded = new Bitmap[1];
    private final boolean[] called = new boolean[1];
    private final LoadListener listener = new LoadListener() {
        public void onProgress(int percent) {
        }

        public void onLoaded(Bitmap bitmap) {
            called[0] = true;
            loaded[0] = bitmap;
        }
    };

    @Before
    public void start() throws Exception {
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(server.getDir(), "pic.png"));
        DirectoryManager.init(RuntimeEnvironment.getApplication(), "ImageLoaderTest");
        // Every test uses the same URL and therefore the same cache path. Deleting the file makes
        // each test start with nothing cached.
        new File(ImageLoader.getCachePath(URL)).delete();
    }

    /**
     * Stops early once the listener has fired. Otherwise it returns after the given number of
     * rounds and leaves the assertions to fail.
     */
    private void await(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !called[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void pictureIsDownloadedIntoTheCacheAndThenServedFromIt() throws Exception {
        String path = ImageLoader.getCachePath(URL);
        assertNull(new ImageLoader().loadBitmap("A", URL, path, listener, 64, 48));
        await(500);
        assertNotNull(loaded[0]);
        assertTrue(new File(path).isFile());

        // The server is stopped, so a non-null immediate result proves that the new loader read
        // the cache file and not the network.
        server.stop();
        assertNotNull(new ImageLoader().loadBitmap("B", URL, path, listener, 64, 48));
    }

    @Test
    public void rowsOutsideTheRangeWaitAndPausedLoadsWaitForResume() throws Exception {
        ImageLoader loader = new ImageLoader();
        loader.setRange(0, 3);
        // With the range set to 0..3, the load given 2 and 5 must not complete within 30 rounds.
        assertNull(loader.loadBitmap("C", URL, ImageLoader.getCachePath(URL), listener, 64, 48, 2, 5));
        await(30);
        assertFalse(called[0]);

        loader.pause();
        // While the loader is paused, moving the range to 4..8 still must not start the load. Only
        // resume lets it run.
        loader.setRange(4, 8);
        await(30);
        assertFalse(called[0]);

        loader.resume();
        await(500);
        assertNotNull(loaded[0]);
    }

    @Test
    public void twoRowsAskingForThePictureWhilePausedBothGetIt() throws Exception {
        final Bitmap[] first = new Bitmap[1];
        LoadListener firstRow = new LoadListener() {
            public void onProgress(int percent) {
            }

            public void onLoaded(Bitmap bitmap) {
                first[0] = bitmap;
            }
        };
        ImageLoader loader = new ImageLoader();
        String path = ImageLoader.getCachePath(URL);
        loader.pause();
        // Two requests under the same key D are queued while paused. Both listeners must get the
        // bitmap after resume, so the second request must not drop the first one's listener.
        assertNull(loader.loadBitmap("D", URL, path, firstRow, 64, 48));
        assertNull(loader.loadBitmap("D", URL, path, listener, 64, 48));

        loader.resume();
        await(500);
        assertNotNull(loaded[0]);
        assertNotNull(first[0]);
    }
}
