package com.welrovan.windowsphone8.setting.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.windowsphone8.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A screenshot row gets its holder's image view injected from the row layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdapterTest {

    @Test
    public void rowHolderGetsItsInjectedView() {
        Context context = RuntimeEnvironment.getApplication();
        ScreenAdapter adapter = new ScreenAdapter(context, Arrays.asList("file:///sdcard/shot1.png"));
        View row = adapter.getView(0, null, new FrameLayout(context));
        ScreenViewHolder holder = (ScreenViewHolder) row.getTag();
        assertNotNull(holder.screen);
        assertSame(row.findViewById(R.id.screen), holder.screen);
    }
}
