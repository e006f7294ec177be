/*
 * Covers what launching finds and leaves behind. This includes the device record and its uid, the
 * server lists and preferences loaded from the sample Firebase tree, read errors, a billing
 * purchase, and a stored VIP end date in the future or past. Each test boots a fresh device
 * through AppHost and adjusts the Firebase tree or the billing client before launch. It then
 * checks ServerData, preferences, the VIP label and the record under uids/ANDROID_ID/uid.
 */
package com.torvador.singapore.vpn;

import static com.torvador.singapore.vpn.AppHost.ANDROID_ID;
import static com.torvador.singapore.vpn.AppHost.boot;
import static com.torvador.singapore.vpn.AppHost.launchApp;
import static com.torvador.singapore.vpn.AppHost.pass;
import static com.torvador.singapore.vpn.AppHost.read;
import static com.torvador.singapore.vpn.AppHost.record;
import static com.torvador.singapore.vpn.AppHost.startApp;
import static com.torvador.singapore.vpn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launch, and the subscription state it finds. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The node holding every uid of this device under the uids branch.
     */
    private DatabaseReference device() {
        return FirebaseDatabase.getInstance().getReference().child("uids").child(ANDROID_ID);
    }

    /** A known device whose record holds a bKash VIP end date, launched. */
    private MainActivity launchWithBkashEnd(long end) throws Exception {
        // The record is added after boot and before launch, so the app finds an existing uid,
        // 424242, carrying the end date as a string.
        boot();
        device().child("424242").child("AppName").setValue("VPN");
        device().child("424242").child("AppSubscriptionEnd").setValue("" + end);
        return launchApp();
    }

    private static String label(MainActivity main) {
        return ((TextView) main.findViewById(R.id.vipstete)).getText().toString();
    }

    @Test
    public void newDeviceGetsRecordAndUidServersAreLoadedAndMainOpens() throws Exception {
        MainActivity main = startApp();

        Map<String, Object> record = record();
        assertEquals("VPN", record.get("AppName"));
        assertEquals("default", record.get("CustomId"));
        assertEquals("Singapore", record.get("Country"));
        // AppOpenDate must be two digits, two digits and a four-digit year, separated by slashes.
        assertTrue(record.get("AppOpenDate").toString().matches("\\d\\d/\\d\\d/\\d{4}"));
        assertEquals(Arrays.asList("Singapore", "United Kingdom", "United States"), ServerData.opnServerName);
        assertEquals(Arrays.asList("Hong Kong", "Malaysia"), ServerData.VIPopnServerName);
        assertEquals(Collections.singletonList("Canada"), ServerData.wgServerName);
        // Each server's fields land in a preferences file named after it; VIP servers use the name
        // plus "VIP".
        assertEquals("singapore.ovpn", app.getSharedPreferences("Singapore", Context.MODE_PRIVATE).getString("config", ""));
        assertEquals("hk-pass", app.getSharedPreferences("Hong KongVIP", Context.MODE_PRIVATE).getString("pas", ""));
        SharedPreferences server = app.getSharedPreferences("Server", Context.MODE_PRIVATE);
        assertEquals("sample-rewarded", server.getString("rewardAd", ""));
        assertEquals("150", server.getString("day30", ""));
        assertEquals("https://support.example/vpn", server.getString("support", ""));
        // With no purchase and no end date, the label reads as a free user.
        assertEquals("You are Free user", label(main));
    }

    @Test
    public void knownDeviceKeepsItsUid() throws Exception {
        boot();
        // Only the uid whose AppName is "VPN" should be chosen; the other app's uid stays where it
        // is.
        device().child("111").child("AppName").setValue("Other app");
        device().child("424242").child("AppName").setValue("VPN");
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(() -> ServerData._get_uid != null);

        assertEquals("424242", ServerData._get_uid);
        // One second after the uid is known, the device node must still hold exactly two uids, so
        // no new record was added.
        pass(1);
        assertEquals(2, ((Map<?, ?>) read("uids/" + ANDROID_ID)).size());
    }

    @Test
    public void launchErrorsAreShown() throws Exception {
        boot();
        // Denied reads of uids and Admob must produce both error toasts and no next screen.
        FirebaseDatabase.getInstance().denyReads("uids");
        FirebaseDatabase.getInstance().denyReads("Admob");
        Robolectric.buildActivity(SplashScreen.class).setup();
        pass(4);

        assertTrue(ShadowToast.showedToast("Failed to generate UID"));
        assertTrue(ShadowToast.showedToast("you have no internet connection !!"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void playPurchaseMakesTheUserPaid() throws Exception {
        boot();
        // A purchase in the billing client must make the launch set the pro flag and record the
        // gateway as "International".
        BillingClient.addPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"month_01\",\"purchaseToken\":\"t1\"}", ""));
        MainActivity main = launchApp();

        assertEquals(1, (int) ServerData._pro(app));
        assertEquals("You are Paid user", label(main));
        Map<String, Object> record = record();
        assertEquals("Yes", record.get("AppSubscription"));
        assertEquals("International", record.get("AppSubscriptionGateway"));
    }

    @Test
    public void bkashEndDateInTheFutureKeepsTheUserVip() throws Exception {
        // Five days ahead is 5 × 86,400,000 = 432,000,000 ms after now.
        long end = System.currentTimeMillis() + 5 * 86_400_000L;
        MainActivity main = launchWithBkashEnd(end);

        assertEquals(1, (int) ServerData._proBks(app));
        assertEquals(end, ServerData._enddate);
        // The label shows the end date as dd-MM-yyyy in the default locale.
        assertEquals("Expired Date:" + new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date(end)), label(main));
    }

    @Test
    public void bkashEndDateInThePastLeavesTheUserFree() throws Exception {
        // An end date one day in the past must turn the record back to "NO" with an end of "0".
        MainActivity main = launchWithBkashEnd(System.currentTimeMillis() - 86_400_000L);

        assertEquals(0, (int) ServerData._proBks(app));
        assertEquals("You are Free user", label(main));
        Map<String, Object> record = record();
        assertEquals("NO", record.get("AppSubscription"));
        assertEquals("0", record.get("AppSubscriptionEnd"));
    }
}
