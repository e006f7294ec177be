/*
 * Opens every activity listed in the app's manifest, each through an explicit component intent in
 * the way Android would start it. After creation the main looper is drained, so any work the
 * screen posted for later also runs. The test then asserts that no screen finishes itself, and it
 * names the failing activity.
 */
package com.torvador.singapore.vpn;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity of the manifest opens, started as Android would start it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpens() throws Exception {
        AppHost.boot();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // GET_ACTIVITIES is what fills info.activities; without that flag the array is not filled
        // in.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo activity : info.activities) {
            Intent intent = new Intent().setComponent(new ComponentName(app, activity.name));
            Activity screen = Robolectric.buildActivity(Class.forName(activity.name).asSubclass(Activity.class), intent)
                    .setup().get();
            // Runs the tasks posted during startup, so a screen that finishes in reaction to one
            // of them is caught by the assert below.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.name, screen.isFinishing());
        }
    }
}
