/*
 * Checks that both IP screens show the address, country and location the local IP service answers
 * with, and that myipcheck also shows its city. It also checks that myipcheck's ad slot, store
 * button and back button do what is expected.
 */
package com.torvador.singapore.vpn;

import static com.torvador.singapore.vpn.AppHost.startApp;
import static com.torvador.singapore.vpn.AppHost.started;
import static com.torvador.singapore.vpn.AppHost.text;
import static com.torvador.singapore.vpn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The IP screens. */
@RunWith(RobolectricTestRunner.class)
public class IpScreensTest {

    @Test
    public void ipScreensShowTheIpServicesAnswer() throws Exception {
        // ipbtn asks for myipcheck, and started() hands that intent to the activity built here.
        startApp().ipbtn(null);
        myipcheck check = Robolectric.buildActivity(myipcheck.class, started()).setup().get();
        waitFor(() -> text(check, R.id.myipfinderr).length() > 0);
        assertEquals("IP: 127.0.0.1", text(check, R.id.myipfinderr));
        assertEquals("City :Singapore", text(check, R.id.ipcityr));
        assertEquals("Country:Singapore", text(check, R.id.ipcontryr));
        assertEquals("Location:1.2897,103.8501", text(check, R.id.iplocationr));
        // The first child of myads is expected to be the banner AdView.
        assertTrue(check.<ViewGroup>findViewById(R.id.myads).getChildAt(0) instanceof AdView);
        check.st(null);
        // st opens the app's store page, identified by its package id.
        assertEquals("https://play.google.com/store/apps/details?id=com.torvador.singapore.vpn", started().getDataString());
        check.bck(null);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());

        // ipfindermanager is built directly, with no starting intent, and its layout has no city
        // line to check.
        ipfindermanager finder = Robolectric.buildActivity(ipfindermanager.class).setup().get();
        waitFor(() -> text(finder, R.id.myipfinder).length() > 0);
        assertEquals("IP: 127.0.0.1", text(finder, R.id.myipfinder));
        assertEquals("Country:Singapore", text(finder, R.id.ipcontry));
        assertEquals("Location:1.2897,103.8501", text(finder, R.id.iplocation));
    }
}
