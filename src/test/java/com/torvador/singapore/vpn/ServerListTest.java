/*
 * Opens the server list from Main and checks where each kind of pick leads. A free server for a
 * free user goes through a rewarded ad and then to Main. A paid user goes straight to Main with
 * either kind of server. A VIP server for a free user opens payment. The chosen server's name, its
 * VIP flag and the StandInAd counter are read back from static state.
 */
package com.torvador.singapore.vpn;

import static com.torvador.singapore.vpn.AppHost.launchStarted;
import static com.torvador.singapore.vpn.AppHost.startApp;
import static com.torvador.singapore.vpn.AppHost.startedName;
import static com.torvador.singapore.vpn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.StandInAd;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The server list and where a chosen server leads. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    /**
     * Taps the row that holds the country text on Main, builds the allserver activity that
     * started, and waits until its VIP list exists.
     */
    private static allserver openList() throws Exception {
        MainActivity main = startApp();
        ((View) main.findViewById(R.id.contry_text).getParent()).performClick();
        allserver servers = launchStarted(allserver.class);
        waitFor(() -> servers.<ListView>findViewById(R.id.vipopnlistview) != null);
        return servers;
    }

    private static void pick(allserver servers, int list, int position) {
        ListView view = servers.findViewById(list);
        // The row comes from the adapter and not from the ListView's children, so a pick works
        // even before the list has laid out any rows.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
    }

    @Test
    public void freeUsersFreeServerGoesThroughTheRewardedAdToMain() throws Exception {
        allserver servers = openList();
        TabLayout tabs = servers.findViewById(R.id.tabs);
        assertEquals("All Location", tabs.getTabAt(0).getText().toString());
        assertEquals("Streaming & Gaming", tabs.getTabAt(1).getText().toString());
        ListView list = servers.findViewById(R.id.opnlistview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Singapore", ((TextView) row.findViewById(R.id.mytxt)).getText().toString());
        // The flag drawable must be created from R.drawable.sg.
        assertEquals(R.drawable.sg, shadowOf(((ImageView) row.findViewById(R.id.myimg)).getDrawable()).getCreatedFromResId());

        int shown = StandInAd.shown;
        pick(servers, R.id.opnlistview, 1);
        Dialog unlocking = ShadowDialog.getLatestDialog();
        // MainActivity is only started after the rewarded ad; the counter below shows that exactly
        // one ad came first.
        MainActivity main = launchStarted(MainActivity.class);
        assertEquals(shown + 1, StandInAd.shown);
        assertFalse("the list stays blocked behind its loading dialog", unlocking.isShowing());
        assertEquals("United Kingdom", ServerData._servername);
        assertFalse(ServerData._isVIP);
        assertEquals("United Kingdom", ((TextView) main.findViewById(R.id.contry_text)).getText().toString());
    }

    @Test
    public void paidUserGoesStraightToMainWithFreeAndVipServers() throws Exception {
        allserver servers = openList();
        // The user is made paid after the list opens, so the picks below take the paid path and
        // show no ad, leaving the counter at its snapshot.
        ServerData._setPro(servers, 1);
        int shown = StandInAd.shown;

        pick(servers, R.id.opnlistview, 0);
        assertEquals(MainActivity.class.getName(), startedName());
        assertEquals("Singapore", ServerData._servername);
        pick(servers, R.id.vipopnlistview, 0);
        assertEquals(MainActivity.class.getName(), startedName());
        assertEquals("Hong Kong", ServerData._servername);
        assertTrue(ServerData._isVIP);
        assertEquals(shown, StandInAd.shown);
    }

    @Test
    public void freeUsersVipServerOpensPayment() throws Exception {
        allserver servers = openList();
        // For a free user, the second VIP row leads to allpayment instead of Main.
        pick(servers, R.id.vipopnlistview, 1);
        assertEquals(allpayment.class.getName(), startedName());
    }
}
