/*
 * Drives MainActivity under Robolectric through the free and paid states, connecting, the connect
 * error toasts, the bKash variant and the drawer menu. Each test checks results through views,
 * toasts, started intents or the clipboard. ServerData fields and the StandInAd counter are static
 * and outlive a single test, so withServer resets _start and the ad test snapshots the counter
 * instead of relying on defaults. Several results appear only after the activity has been built,
 * so a test calls waitFor on the same condition it then asserts.
 */
package com.torvador.singapore.vpn;

import static com.torvador.singapore.vpn.AppHost.boot;
import static com.torvador.singapore.vpn.AppHost.launchApp;
import static com.torvador.singapore.vpn.AppHost.startApp;
import static com.torvador.singapore.vpn.AppHost.started;
import static com.torvador.singapore.vpn.AppHost.text;
import static com.torvador.singapore.vpn.AppHost.toast;
import static com.torvador.singapore.vpn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.StandInAd;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.LocalServices;

/** The main screen, connecting, disconnecting and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The Robolectric application context, used here for shared preferences, system services and
     * ServerData._setPro.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Main after the user picked this free server in the list (what allserver.opnServer hands on). */
    private static MainActivity withServer(String name) {
        // The server fields must be set before setup() runs the activity's creation, so they are
        // already in place when MainActivity starts.
        ServerData._contryName = name;
        ServerData._servername = name;
        ServerData._serverImg = "SG.png";
        ServerData._wg = false;
        // Clears a connected flag a previous test may have left set; otherwise a later waitFor(()
        // -> ServerData._start) would pass at once without any new connection.
        ServerData._start = false;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mainScreenShowsUserStateBannerLocationAndUid() throws Exception {
        MainActivity main = startApp();

        assertEquals("You are Free user", text(main, R.id.vipstete));
        // The first child of the banner container must be the AdView banner, so the banner is
        // added even for a plain free start.
        assertTrue(main.<android.view.ViewGroup>findViewById(R.id.myads).getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, main.findViewById(R.id.prembtn).getVisibility());
        // Outside Bangladesh the bk button stays hidden; the next test shows the reverse, with bk
        // visible and prembtn gone.
        assertEquals(View.GONE, main.findViewById(R.id.bk).getVisibility());
        assertEquals("Location: Singapore", text(main, R.id.iptext));
        assertEquals("UID:" + ServerData._get_uid, main.navigationView.getMenu().findItem(R.id.myuid).getTitle().toString());

        // Back on the main screen asks for confirmation in an alert dialog instead of leaving at
        // once.
        main.onBackPressed();
        assertEquals("Want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void inBangladeshBkashShowsAndPremiumHides() throws Exception {
        boot();
        // The place is set after boot() and before launchApp(), so the new MainActivity sees
        // Bangladesh when it looks up the location.
        LocalServices.place("127.0.0.1", "Bangladesh", "Dhaka", "BD", "23.7104,90.4074");
        MainActivity main = launchApp();
        // The bk button only turns visible once the location is known, so the test waits for it
        // before asserting.
        waitFor(() -> main.findViewById(R.id.bk).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, main.findViewById(R.id.bk).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.prembtn).getVisibility());
        assertEquals("Location: Bangladesh", text(main, R.id.iptext));
        // In Bangladesh the mysubbks drawer item leads to bkpage, while the drawer test below
        // expects the same item to lead to sub in the default location.
        main.navigationView.getMenu().performIdentifierAction(R.id.mysubbks, 0);
        assertEquals(bkpage.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void connectsToTheChosenServer() throws Exception {
        startApp();
        MainActivity main = withServer("Singapore");
        // Building Main with a chosen server and _start cleared starts the connection without a
        // tap; _start turning true marks it as connected.
        waitFor(() -> ServerData._start);

        // Config holds the loaded .ovpn text, and its first line must be "client".
        assertEquals("singapore.ovpn config", "client", main.Config.split("\n")[0]);
        assertEquals(View.VISIBLE, main.findViewById(R.id.connect_time).getVisibility());
        assertEquals("00:00:00", text(main, R.id.connect_time));
        assertEquals(View.VISIBLE, main.findViewById(R.id.connectedImg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.connectImg).getVisibility());
        assertEquals("Singapore", text(main, R.id.contry_text));
    }

    /**
     * Four failures are checked in order: no country chosen, a config name with no file, an empty
     * config file, and no active network. Each later case changes only one input from a setup that
     * would otherwise connect.
     */
    @Test
    public void connectErrorsAreShown() throws Exception {
        MainActivity main = startApp();
        main.ConnectBtn(null);
        assertEquals("Please select your country", toast());

        // The preference file named after the country holds the config file name; pointing it at a
        // file that does not exist makes the load fail.
        app.getSharedPreferences("Singapore", Context.MODE_PRIVATE).edit().putString("config", "missing.ovpn").commit();
        MainActivity notReady = withServer("Singapore");
        // A toast naming the missing file is the sign that loading has failed; ConnectBtn on that
        // screen then reports that the VPN is not ready.
        waitFor(() -> String.valueOf(toast()).contains("missing.ovpn"));
        notReady.ConnectBtn(null);
        assertEquals("Your vpn not ready please wait", toast());

        File storage = Files.createTempDirectory("storage").toFile();
        new File(storage, "empty.ovpn").createNewFile();
        // setProperty returns the previous value, which the finally block puts back so later cases
        // and tests read the usual storage directory again.
        String dir = System.setProperty("firebase.storage.dir", storage.getPath());
        try {
            app.getSharedPreferences("Singapore", Context.MODE_PRIVATE).edit().putString("config", "empty.ovpn").commit();
            withServer("Singapore");
            waitFor(() -> "NO NETWORK".equals(toast()));
            assertEquals("NO NETWORK", toast());
        } finally {
            System.setProperty("firebase.storage.dir", dir);
        }

        // The working config is restored first, so only the network check can fail here.
        app.getSharedPreferences("Singapore", Context.MODE_PRIVATE).edit().putString("config", "singapore.ovpn").commit();
        // With the active network info set to null, the ConnectivityManager reports no connection
        // at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        withServer("Singapore");
        waitFor(() -> "you have no internet connection !!".equals(toast()));
        assertEquals("you have no internet connection !!", toast());
    }

    @Test
    public void freeUserDisconnectsAfterTheInterstitialPaidUserAtOnce() throws Exception {
        startApp();
        MainActivity free = withServer("Singapore");
        waitFor(() -> ServerData._start);
        // StandInAd.shown counts ads for the whole process, so the test compares against this
        // snapshot rather than against zero.
        int shown = StandInAd.shown;
        free.ConnectBtn(null);
        // Right after the tap the free user is still connected: the disconnect waits for the
        // interstitial, which StandInAd shows later on the main looper.
        assertEquals("Singapore", text(free, R.id.contry_text));
        waitFor(() -> !ServerData._start);
        assertEquals(shown + 1, StandInAd.shown);
        assertEquals("Select Country", text(free, R.id.contry_text));
        assertEquals(View.VISIBLE, free.findViewById(R.id.connectImg).getVisibility());

        // After _setPro(app, 1) the user counts as paid, so the disconnect happens inside
        // ConnectBtn: the country resets, the timer hides and the ad count stays at shown + 1.
        ServerData._setPro(app, 1);
        MainActivity paid = withServer("Singapore");
        waitFor(() -> ServerData._start);
        paid.ConnectBtn(null);
        assertEquals("Select Country", text(paid, R.id.contry_text));
        assertEquals(View.GONE, paid.findViewById(R.id.connect_time).getVisibility());
        assertEquals(shown + 1, StandInAd.shown);
    }

    @Test
    public void drawerItemsStartWhatTheyShould() throws Exception {
        MainActivity main = startApp();
        android.view.Menu menu = main.navigationView.getMenu();

        // Each performIdentifierAction is followed by started(), which gives back the intent that
        // item launched.
        menu.performIdentifierAction(R.id.Policy, 0);
        assertEquals("https://policy.example/privacy.html", started().getDataString());
        menu.performIdentifierAction(R.id.mysub, 0);
        assertEquals(allpayment.class.getName(), started().getComponent().getClassName());
        menu.performIdentifierAction(R.id.mysubbks, 0);
        assertEquals(sub.class.getName(), started().getComponent().getClassName());
        menu.performIdentifierAction(R.id.shareapp, 0);
        assertTrue(started().getDataString().startsWith("https://play.google.com/store/apps/developer"));
        menu.performIdentifierAction(R.id.support, 0);
        assertEquals("https://support.example/vpn", started().getDataString());
        // The uid item copies the same "UID:" text that its menu title shows onto the clipboard.
        menu.performIdentifierAction(R.id.myuid, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("UID:" + ServerData._get_uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu.performIdentifierAction(R.id.mShare, 0);
        // The share item wraps its text intent in a chooser, so the share text is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.torvador.singapore.vpn"));
    }
}
