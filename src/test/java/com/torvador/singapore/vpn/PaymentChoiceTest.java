/*
 * Covers the payment screens: allpayment and its routes, the Play subscription plans on sub, and
 * the bKash plans on bkpage. BillingClient here keeps its state across calls:
 * completeNextBillingFlow arms the next billing flow, addPurchase seeds a purchase, and
 * queryPurchasesAsync lists what was bought. Location comes from LocalServices.place, and paid
 * state comes from ServerData._setPro or _setProBks. Both plan screens show the user's status in
 * the same mysubUpdt view, which label reads.
 */
package com.torvador.singapore.vpn;

import static com.torvador.singapore.vpn.AppHost.boot;
import static com.torvador.singapore.vpn.AppHost.launchApp;
import static com.torvador.singapore.vpn.AppHost.launchStarted;
import static com.torvador.singapore.vpn.AppHost.pass;
import static com.torvador.singapore.vpn.AppHost.startApp;
import static com.torvador.singapore.vpn.AppHost.started;
import static com.torvador.singapore.vpn.AppHost.toast;
import static com.torvador.singapore.vpn.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.LocalServices;

/** The payment choice, Play subscriptions and the bKash plans. */
@RunWith(RobolectricTestRunner.class)
public class PaymentChoiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the status line that both sub and bkpage show in mysubUpdt.
     */
    private static String label(Activity screen) {
        return ((TextView) screen.findViewById(R.id.mysubUpdt)).getText().toString();
    }

    @Test
    public void paymentChoiceLeadsToEachWayAndOffersBkashOnlyInBangladesh() throws Exception {
        boot();
        LocalServices.place("127.0.0.1", "Bangladesh", "Dhaka", "BD", "23.7104,90.4074");
        // The premium button on Main starts allpayment, and launchStarted builds that started
        // activity.
        launchApp().findViewById(R.id.prembtn).performClick();
        allpayment bd = launchStarted(allpayment.class);
        waitFor(() -> bd.findViewById(R.id.bkbtnn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bd.findViewById(R.id.bkbtnn).getVisibility());
        bd.findViewById(R.id.bkbtnn).performClick();
        assertEquals(bkpage.class.getName(), started().getComponent().getClassName());

        // Once the place changes to Singapore, a freshly built allpayment hides the bKash button,
        // so that button depends on the location and not on the route taken to the screen.
        LocalServices.place("127.0.0.1", "Singapore", "Singapore", "SG", "1.2897,103.8501");
        allpayment pay = Robolectric.buildActivity(allpayment.class).setup().get();
        waitFor(() -> pay.findViewById(R.id.bkbtnn).getVisibility() == View.GONE);
        assertEquals(View.GONE, pay.findViewById(R.id.bkbtnn).getVisibility());
        pay.cardpayment(null);
        assertEquals(sub.class.getName(), started().getComponent().getClassName());
        pay.paymentcrpto(null);
        assertEquals(mycheckout.class.getName(), started().getComponent().getClassName());
        pay.bck(null);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void playPlansStartTheBillingFlowForFreeUsersOnly() throws Exception {
        startApp();
        sub plans = Robolectric.buildActivity(sub.class).setup().get();
        waitFor(() -> label(plans).length() > 0);
        assertEquals("You are free user", label(plans));

        // This tap comes before any completeNextBillingFlow, and the label stays free afterwards;
        // only the tap after arming the flow ends in a purchase.
        plans.dayOneMonth(null);
        pass(2);
        assertEquals("You are free user", label(plans));
        BillingClient.completeNextBillingFlow();
        plans.dayOneMonth(null);
        // The status is read from a newly built sub screen, because the paid state shows up when
        // the screen starts and not on the screen that is already open.
        sub reopened = Robolectric.buildActivity(sub.class).setup().get();
        waitFor(() -> "You are Paid user".equals(label(reopened)));
        assertEquals("You are Paid user", label(reopened));

        ServerData._setPro(app, 1);
        // A paid user tapping a plan gets a toast instead of a billing flow.
        plans.oneyear(null);
        assertEquals("You are already Paid user", toast());
    }

    @Test
    public void eachPlanButtonStartsTheFlowForItsOwnProduct() throws Exception {
        startApp();
        sub plans = Robolectric.buildActivity(sub.class).setup().get();
        pass(1);
        // Each button is preceded by completeNextBillingFlow, so all six flows complete and each
        // leaves one purchase behind.
        for (Consumer<View> button : Arrays.<Consumer<View>>asList(plans::dayOne, plans::daywekk, plans::dayOneMonth,
                plans::dayTreeMonth, plans::daysixMonth, plans::oneyear)) {
            BillingClient.completeNextBillingFlow();
            button.accept(null);
            pass(1);
        }
        List<String> bought = new ArrayList<>();
        BillingClient.newBuilder(app).build().queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build(), (result, purchases) -> purchases.forEach(
                purchase -> bought.add(purchase.getOriginalJson().replaceAll(".*\"productId\":\"(\\w+)\".*", "$1"))));
        waitFor(() -> !bought.isEmpty());
        assertEquals(Arrays.asList("day_01", "week_07", "month_01", "month_03", "month_06", "year_01"), bought);
    }

    @Test
    public void unacknowledgedPurchaseIsAcknowledgedOnResume() throws Exception {
        startApp();
        // A purchase with token t2 that starts out unacknowledged; setup() takes sub through
        // onResume, where the acknowledgement has to happen.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.2\",\"productId\":\"month_01\",\"purchaseToken\":\"t2\"}", "");
        BillingClient.addPurchase(purchase);
        Robolectric.buildActivity(sub.class).setup();
        waitFor(purchase::isAcknowledged);
        assertTrue(purchase.isAcknowledged());
    }

    @Test
    public void bkashPlansOpenThePaymentWithTheirDaysUnlessAlreadyPaid() throws Exception {
        startApp();
        bkpage plans = Robolectric.buildActivity(bkpage.class).setup().get();
        assertEquals("You are free user", label(plans));
        plans.bksOnemonth(null);
        // The bKash payment screen receives the plan length as the int extra "pkg", which is 30
        // for one month.
        assertEquals(30, started().getIntExtra("pkg", 0));

        ServerData._setProBks(app, 1);
        bkpage paid = Robolectric.buildActivity(bkpage.class).setup().get();
        // With bKash paid, the status line shows an expiry date instead of the free text.
        assertTrue(label(paid).startsWith("Expired Date:"));
        paid.bksOneDay(null);
        assertEquals("You are already Paid user", toast());
        // A paid user's tap starts no activity; it only shows the toast.
        assertNull(started());
    }
}
