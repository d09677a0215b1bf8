/*
 * Launches CropImage with intents like those the pickers send, using a PNG written to the cache
 * folder as the picked picture. It then checks the result the activity finishes with. The extras
 * aspectX/aspectY, outputX/outputY, return-data and EXTRA_OUTPUT choose the frame's ratio, the
 * returned size, and whether the pixels come back in the intent or go to a file. The crop helper
 * optionally clicks a view by id and requires the activity to be finishing. It returns the
 * activity's shadow so the tests can read the result code and intent.
 */
package com.welrovan.windowsphone8.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Cropping a picked picture, as the wallpaper, lock-screen and icon pickers ask for it. */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    /**
     * Writes a blank w by h PNG under a fixed name, so each call replaces the previous picture.
     */
    private File picture(int w, int h) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private ShadowActivity crop(Intent intent, int button) {
        Activity activity = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // A button of 0 skips the click, for cases where the activity already finishes during
        // setup.
        if (button != 0) {
            activity.findViewById(button).performClick();
        }
        assertTrue(activity.isFinishing());
        return shadowOf(activity);
    }

    @Test
    public void writesTheLargestFrameOfTheAskedRatioToTheOutputFile() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lockbg");
        Intent intent = new Intent().setData(Uri.fromFile(picture(400, 200)));
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(out.getAbsolutePath()));
        // Clicking the view with id 1 accepts the crop. The test then expects RESULT_OK and a
        // result intent.
        ShadowActivity result = crop(intent, 1);

        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertNotNull(result.getResultIntent());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getAbsolutePath(), size);
        // Worked case: a 400x200 picture with a 1:1 ratio gives the largest square, 200x200,
        // written at full resolution to the output path.
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);
    }

    @Test
    public void returnsTheCropScaledToTheOutputSize() throws Exception {
        Intent intent = new Intent().setData(Uri.fromFile(picture(300, 300)));
        intent.putExtra("outputX", 96);
        intent.putExtra("outputY", 48);
        intent.putExtra("return-data", true);
        ShadowActivity result = crop(intent, 1);

        Bitmap data = result.getResultIntent().getParcelableExtra("data");
        // A 300x300 source comes back in the "data" extra scaled to exactly 96x48, even though
        // that changes its shape.
        assertEquals(96, data.getWidth());
        assertEquals(48, data.getHeight());
    }

    @Test
    public void aFreeFrameIsMadeShorterByDraggingItsCornerUp() throws Exception {
        Intent intent = new Intent().setData(Uri.fromFile(picture(400, 200)));
        intent.putExtra("return-data", true);
        Activity activity = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        // The crop view is taken as the first child of the button's grandparent, so this lookup
        // depends on how the activity nests its views.
        View view = ((ViewGroup) activity.findViewById(1).getParent().getParent()).getChildAt(0);
        // The picture is fitted with the smaller scale factor and centred, so right and bottom are
        // the screen position of its lower-right corner. For an 800x800 view, scale is 2, right is
        // (800+800)/2 = 800 and bottom is (800+400)/2 = 600.
        float scale = Math.min(view.getWidth() / 400f, view.getHeight() / 200f);
        float right = (view.getWidth() + 400 * scale) / 2, bottom = (view.getHeight() + 200 * scale) / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, bottom, 0));
        // Dragging that corner up by 100 picture pixels, times scale on screen, shrinks the free
        // frame from 400x200 to 400x100.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, right, bottom - 100 * scale, 0));
        activity.findViewById(1).performClick();

        Bitmap data = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals(400, data.getWidth());
        assertEquals(100, data.getHeight());
    }

    @Test
    public void cancelsWhenThePictureCannotBeRead() {
        // The picture cannot be read, so the activity finishes with RESULT_CANCELED during setup
        // and no click is needed.
        Intent intent = new Intent().setData(Uri.fromFile(new File("/no/such/picture.png")));
        assertEquals(Activity.RESULT_CANCELED, crop(intent, 0).getResultCode());
    }
}
