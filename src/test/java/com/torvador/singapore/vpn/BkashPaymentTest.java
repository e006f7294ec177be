/*
 * Drives the bksh payment screen for the 30-day plan against the local services. openPayment
 * fetches the page the WebView was sent to, paymentId reads the invoice id from it, and back
 * replays one of its return links through the WebView client as if the page had finished loading
 * it. Each test then checks where that leaves the VIP flag, the end date, the Firebase record, the
 * toasts and the next activity.
 */
package com.torvador.singapore.vpn;

import static com.torvador.singapore.vpn.AppHost.pass;
import static com.torvador.singapore.vpn.AppHost.record;
import static com.torvador.singapore.vpn.AppHost.startApp;
import static com.torvador.singapore.vpn.AppHost.startedName;
import static com.torvador.singapore.vpn.AppHost.text;
import static com.torvador.singapore.vpn.AppHost.toast;
import static com.torvador.singapore.vpn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.LocalServices;

/** Paying a bKash plan in the payment page. */
@RunWith(RobolectricTestRunner.class)
public class BkashPaymentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private bksh pay;
    private WebView web;
    /**
     * HTML of the payment page, filled by openPayment and searched by paymentId and back.
     */
    private String page;

    /** Opens the 30-day plan's payment and loads its page, as the WebView would. */
    private void openPayment() throws Exception {
        startApp();
        // The "pkg" extra picks the plan; 30 must lead to a page address ending in an amount of
        // 150, the 30-day price.
        pay = Robolectric.buildActivity(bksh.class, new Intent(app, bksh.class).putExtra("pkg", 30)).setup().get();
        web = pay.findViewById(R.id.wvBkashPayment);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&amont=150"));
        // The Robolectric WebView does not fetch pages, so the test reads the page itself from the
        // same address.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    private String paymentId() {
        // The id is the run of word characters inside the paymentID paragraph; if there is no
        // match, the test fails.
        Matcher id = Pattern.compile("<p id=\"paymentID\">(\\w+)</p>").matcher(page);
        assertTrue(id.find());
        return id.group(1);
    }

    /** The page sends the payer back to the app, the way its link of this name does. */
    private void back(String link) {
        Matcher href = Pattern.compile("<a href=\"([^\"]+)\">" + link + "</a>").matcher(page);
        assertTrue(page, href.find());
        // Calling onPageFinished with the link's target gives the app's WebView client what it
        // would see after the payer followed that link.
        shadowOf(web).getWebViewClient().onPageFinished(web, href.group(1));
    }

    /** The payer is VIP for the plan's 30 days, then back on Main, which shows the end date. */
    private void vipForThePlansDaysThenMain() throws Exception {
        waitFor(() -> ServerData._proBks(app) == 1);
        assertEquals(1, (int) ServerData._proBks(app));
        // 30 days is 30 × 86,400,000 = 2,592,000,000 ms; one minute of slack covers the time
        // between the payment and this check.
        long expected = System.currentTimeMillis() + 30 * 86_400_000L;
        assertTrue(Math.abs(ServerData._enddate - expected) < 60_000);
        pass(3);
        assertEquals(MainActivity.class.getName(), startedName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The label is expected to show the end date in dd-MM-yyyy form.
        String endDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date(ServerData._enddate));
        assertEquals("Expired Date:" + endDate, text(main, R.id.vipstete));
    }

    @Test
    public void completedPaymentMakesTheUserVipForThePlansDays() throws Exception {
        openPayment();
        // The payment is completed before returning, so the first check already finds it paid.
        LocalServices.completePayment(paymentId());
        back("Pay");
        vipForThePlansDaysThenMain();

        Map<String, Object> record = record();
        assertEquals("Yes", record.get("AppSubscription"));
        assertEquals("Bkash", record.get("AppSubscriptionGateway"));
        assertEquals("Day30", record.get("AppSubscriptionUpdate"));
        assertEquals("" + ServerData._enddate, record.get("AppSubscriptionEnd"));
    }

    @Test
    public void paymentCompletedByTheRetrysCheckMakesTheUserVip() throws Exception {
        openPayment();
        String paymentId = paymentId();
        // the payer completes the payment between the first check and the retry's
        ShadowPausedAsyncTask.overrideExecutor(check -> {
            if (ShadowToast.showedToast("Please try aging")) {
                LocalServices.completePayment(paymentId);
            }
            // Each task still runs, on a thread of its own, separate from the test thread.
            new Thread(check).start();
        });
        back("Pay");
        vipForThePlansDaysThenMain();
    }

    @Test
    public void unpaidPaymentIsRetriedOnceThenMain() throws Exception {
        openPayment();
        // Nobody completes the payment, so both the first check and the retry find it unpaid.
        back("Pay");
        // only the retry's answer leads back to Main
        waitFor(() -> MainActivity.class.getName().equals(startedName()));
        assertTrue(ShadowToast.showedToast("Please try aging"));
        // Reaching Main this way leaves the flag at 0.
        assertEquals(0, (int) ServerData._proBks(app));
    }

    @Test
    public void emptyTokenAnswerAsksToWait() throws Exception {
        startApp();
        // The token endpoint now answers with an empty body, which must end in the waiting toast.
        LocalServices.answerEmpty("token-api.example/Bkash/token.php");
        Robolectric.buildActivity(bksh.class, new Intent(app, bksh.class).putExtra("pkg", 30)).setup();
        waitFor(() -> ShadowToast.showedToast("Please wait"));
        assertTrue(ShadowToast.showedToast("Please wait"));
    }

    @Test
    public void canceledPaymentAndBackKey() throws Exception {
        openPayment();
        // Back does not leave the payment; it asks for confirmation in a dialog.
        pay.onBackPressed();
        assertEquals("Want to cancel payment process?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Following the Cancel link must give the cancel toast and start Main.
        back("Cancel");
        assertEquals("Payment canceled", toast());
        assertEquals(MainActivity.class.getName(), startedName());
    }
}
