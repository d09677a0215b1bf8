/*
 * Checks that the int constants in StringResources, DrawableIds, AnimIds and StyleResources are
 * real resource ids of this app. Each must resolve to the expected entry name, and where checked,
 * type, and the string constant must give the same text as R.string.app_name.
 */
package com.welrovan.windowsphone8;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import com.solrano.widget.AnimIds;
import com.solrano.widget.DrawableIds;
import com.solrano.widget.StringResources;
import com.solrano.widget.StyleResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids that the code holds as numbers resolve, through the app's Resources, to the resource of that name. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void numbersHeldInCodeNameTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        assertEquals("app_name", res.getResourceEntryName(StringResources.app_name));
        assertEquals("string", res.getResourceTypeName(StringResources.app_name));
        assertEquals("cancel", res.getResourceEntryName(StringResources.cancel));
        assertEquals("ic_launcher", res.getResourceEntryName(DrawableIds.ic_launcher));
        assertEquals("drawable", res.getResourceTypeName(DrawableIds.ic_launcher));
        assertEquals("bottom_in", res.getResourceEntryName(AnimIds.bottom_in));
        assertEquals("noTitleDialog", res.getResourceEntryName(StyleResources.noTitleDialog));
        assertEquals(res.getString(R.string.app_name), context.getString(StringResources.app_name));
        // There is no assertion on this line: the test passes only if the drawable loads without
        // throwing.
        res.getDrawable(DrawableIds.ic_launcher, null);
    }
}
