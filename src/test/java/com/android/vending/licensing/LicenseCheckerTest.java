package com.android.vending.licensing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** With no licence server, every check is refused. */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {

    @Test
    public void everyCheckIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> answers = new ArrayList<String>();
        LicenseChecker checker = new LicenseChecker(context,
                new ServerManagedPolicy(context, new AESObfuscator(new byte[20], context.getPackageName(), "device")), "key");
        LicenseCheckerCallback callback = new LicenseCheckerCallback() {
            public void allow() {
                answers.add("allow");
            }

            public void dontAllow() {
                answers.add("dontAllow");
            }

            public void applicationError(ApplicationErrorCode errorCode) {
                answers.add("error");
            }
        };
        checker.checkAccess(callback);
        checker.checkAccess(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[dontAllow, dontAllow]", answers.toString());
    }
}
