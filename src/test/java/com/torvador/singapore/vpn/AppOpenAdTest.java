package com.torvador.singapore.vpn;

import static com.torvador.singapore.vpn.AppHost.boot;
import static com.torvador.singapore.vpn.AppHost.pass;
import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.StandInAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The app-open ad. ProcessLifecycleOwner is one per process: instrumenting androidx.lifecycle
 * gives this class a sandbox of its own, that is a new process, whose lifecycle no other test has started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.lifecycle")
public class AppOpenAdTest {

    /**
     * The extra second lets ProcessLifecycleOwner send its delayed ON_STOP; it waits about 700 ms
     * after the last activity stops.
     */
    private static void background(ActivityController<?> screen) throws InterruptedException {
        screen.pause().stop();
        pass(1);
    }

    @Test
    public void freeUserSeesTheAppOpenAdWhenTheAppComesBackPaidUserDoesNot() throws Exception {
        boot();
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Gives the splash time to load its ad. The count taken afterwards is the baseline, so an
        // ad shown at launch is not counted.
        pass(4);
        int shown = StandInAd.shown;

        background(splash);
        splash.restart().resume();
        pass(1);
        assertEquals(shown + 1, StandInAd.shown);

        // With the Play flag set, the same return to the foreground must leave the count
        // unchanged.
        ServerData._setPro(RuntimeEnvironment.getApplication(), 1);
        background(splash);
        splash.restart().resume();
        pass(1);
        assertEquals(shown + 1, StandInAd.shown);
    }
}
