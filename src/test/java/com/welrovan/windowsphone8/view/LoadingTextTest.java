package com.welrovan.windowsphone8.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingTextTest {

    @Test
    public void theDotsGrowEveryHalfSecondUntilStopped() {
        LoadingText loading = new LoadingText(RuntimeEnvironment.getApplication());
        loading.setLoadingText("Loading", 0xFFFFFFFF);
        TextView text = (TextView) loading.getChildAt(0);
        loading.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Loading.", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals("Loading..", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertEquals("Loading", text.getText().toString());
        loading.stop();
        shadowOf(Looper.getMainLooper()).idleFor(2000, TimeUnit.MILLISECONDS);
        assertEquals("Loading", text.getText().toString());
    }
}
