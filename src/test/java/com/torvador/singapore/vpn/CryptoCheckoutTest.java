/*
 * Walks one crypto purchase through mycheckout: picking the 30-day plan and eth, creating the
 * invoice and copying its address. The local gateway then completes the invoice, and the test
 * expects Main to start, the VIP flag, end date and Firebase record to be set, and a second
 * invoice request to be refused.
 */
package com.torvador.singapore.vpn;

import static com.torvador.singapore.vpn.AppHost.launchStarted;
import static com.torvador.singapore.vpn.AppHost.record;
import static com.torvador.singapore.vpn.AppHost.startApp;
import static com.torvador.singapore.vpn.AppHost.text;
import static com.torvador.singapore.vpn.AppHost.toast;
import static com.torvador.singapore.vpn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.LocalServices;

/** Paying a plan in crypto. */
@RunWith(RobolectricTestRunner.class)
public class CryptoCheckoutTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void paidInvoiceGrantsThePlansDays() throws Exception {
        startApp();
        mycheckout checkout = Robolectric.buildActivity(mycheckout.class).setup().get();
        // Position 1 of the plan spinner is 30 days, and position 1 of the coin spinner is eth.
        checkout.<Spinner>findViewById(R.id.Monthspinner).setSelection(1);
        checkout.<Spinner>findViewById(R.id.cryptospinner).setSelection(1);
        // The selection listeners run through the main looper, so the test waits for the price
        // label.
        waitFor(() -> text(checkout, R.id.priceusd).endsWith("$150"));
        assertEquals("Price: $150", text(checkout, R.id.priceusd));
        assertEquals(R.drawable.eth, shadowOf(checkout.<ImageView>findViewById(R.id.cryptoimageView).getDrawable()).getCreatedFromResId());

        checkout.payinvoice(null);
        waitFor(() -> checkout.findViewById(R.id.invoicelayout).getVisibility() == View.VISIBLE);
        assertEquals("Currency: eth", text(checkout, R.id.pay_currency));
        assertEquals("Amount: 150", text(checkout, R.id.amountPay));
        checkout.copyaddress(null);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(checkout, R.id.addresPay), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The gateway id is the payment id view's text with its label removed.
        LocalServices.completePayment(text(checkout, R.id.payment_id).replace("Payment ID: ", ""));
        // Waits, at most 20 s, for a poll to see "Completed" and for the time answer that then
        // starts Main.
        launchStarted(MainActivity.class);
        assertEquals(1, (int) ServerData._proBks(app));
        // The end should be 30 days, 2,592,000,000 ms, after now, within one minute.
        assertTrue(Math.abs(ServerData._enddate - System.currentTimeMillis() - 30 * 86_400_000L) < 60_000);
        Map<String, Object> record = record();
        assertEquals("Crypto", record.get("AppSubscriptionGateway"));
        assertEquals("" + ServerData._enddate, record.get("AppSubscriptionEnd"));

        // The flag set by the payment stops this second request at the paid-user toast.
        checkout.payinvoice(null);
        assertEquals("You are already Paid user", toast());
    }
}
