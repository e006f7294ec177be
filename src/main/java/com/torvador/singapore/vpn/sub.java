/*
 * Sells subscription plans through Google Play Billing and shows whether the user is paid.
 * onCreate first calls checkSubscription, which connects a billing client, reads owned
 * subscriptions and sets the status label. It then calls billingSetup, which builds the client
 * kept in billingClient, connects it, and on success has queryProduct fill productDetails with six
 * plans. Each plan button checks two ServerData flags and passes a slot index to mysubcription,
 * which launches the purchase flow. Purchase results go to listeners that either acknowledge the
 * purchase or record it remotely and set the pro flag, and onResume acknowledges owned
 * subscriptions that still need it.
 */
package com.torvador.singapore.vpn;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Activity behind the subscription screen, holding the shared billing client and the loaded plan
 * details that the button handlers rely on.
 */
public class sub extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Last purchase handed to completePurchase, kept so its state can be checked after assignment.
     */
    private Purchase purchase;
    private BillingClient billingClient;
    /**
     * Six plan slots that queryProduct fills once the product query answers; until then they are
     * null, and mysubcription reads them by index.
     */
    private ProductDetails[] productDetails;
    // here If Purchase is complete successfully purchase obj return that we can access that using developer
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchasesList)
        {
            // An OK code with a non-null list sends every purchase in it to completePurchase,
            // while a user cancel and every other code only log and show a toast.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                    purchasesList != null)
            {
                for (Purchase purchase : purchasesList) {
                    completePurchase(purchase);
                }

            }
            else if (billingResult.getResponseCode() ==
                    BillingClient.BillingResponseCode.USER_CANCELED)
            {
                Log.i("ContentValues", "onPurchasesUpdated: Purchase Canceled");
                textshow("Purchase Canceled");
            }
            else {
                // Handle any other error codes.
                Log.i("ContentValues", "onPurchasesUpdated: Error");
                textshow("error");
            }
        }
    };

    /**
     * Set in onCreate, but completePurchase fetches its own FirebaseAnalytics instance when it
     * logs the purchase event.
     */
    private FirebaseAnalytics firebaseAnalytics;
    Context Context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        getSupportActionBar().hide();
        Window window = getWindow();
        View view = window.getDecorView();
        // Lets the layout draw behind the system bars and hides the navigation bar, which a swipe
        // brings back only for a moment.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, view);
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
       // Order matters here: checkSubscription stores its client in billingClient first, then
       // billingSetup replaces it, so later methods and onDestroy use the client built in
       // billingSetup.
       checkSubscription();
        billingSetup();

    }

    /**
     * Confirms a subscription purchase to Play by sending its purchase token, because Play Billing
     * expects every purchase to be acknowledged.
     */
    void verifySubPurchase(Purchase purchases){

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchases.getPurchaseToken())
                        .build();

        // The acknowledgement runs asynchronously, and its response code is read in the callback
        // but nothing further depends on it.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {

            int responseCode = billingResult.getResponseCode();

        });

        // These log lines run right after the request is sent, so they do not show whether the
        // acknowledgement succeeded.
        Log.d(TAG, "Purchase Token: " + purchases.getPurchaseToken());
        Log.d(TAG, "Purchase Time: " + purchases.getPurchaseTime());
        Log.d(TAG, "Purchase OrderID: " + purchases.getOrderId());

    }

    // billing client setup
    private void billingSetup() {

        // The library requires enablePendingPurchases before build. This builder receives two
        // listeners through setListener.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                        // On an OK result with a non-null list, each purchase is sent for
                        // acknowledgement without its purchase state being checked.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            for (Purchase purchases1 : purchases) {
                                verifySubPurchase(purchases1);
                            }
                        }
                    }
                })
                .build();
        // Connecting is asynchronous, so the plans are queried only from the setup callback and
        // only when the code is OK. A lost connection is only logged.
        billingClient.startConnection(new BillingClientStateListener() {
                                          @Override
                                          public void onBillingSetupFinished(@NonNull BillingResult billingResult1) {
                                              if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                  Log.i("ContentValues", "OnBillingSetupFinish connected");
                                                  queryProduct();
                                              } else {
                                                  Log.i("ContentValues", "OnBillingSetupFinish failed");
                                              }
                                          }

                                          @Override
                                          public void onBillingServiceDisconnected() {
                                              Log.i("ContentValues", "OnBillingSetupFinish connection lost");
                                          }

                                      }
        );
    }
    /**
     * The activity's own PurchasesUpdatedListener method does nothing but show an "update" toast.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        textshow("update");
    }
    private void queryProduct() {
        // A fresh six-slot array is made on each query, so slots filled by an earlier call are
        // dropped.
        productDetails = new ProductDetails[6];

        // The handler slot numbers follow the positions of these ids: 0 week_07, 1 month_01, 2
        // day_01, 3 month_03, 4 month_06, 5 year_01. All six are subscription products.
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("week_07")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("month_01")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("day_01")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("month_03")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("month_06")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("year_01")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );
        // All six products go into one request, so a single response carries their details.
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

         billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        // When the list is not empty, the first six entries are copied in response
                        // order. If fewer than six come back, get throws IndexOutOfBoundsException
                        // and the remaining slots stay unfilled.
                        if (!productDetailsList.isEmpty()) {
                            productDetails[0] = productDetailsList.get(0);
                            productDetails[1] = productDetailsList.get(1);
                            productDetails[2] = productDetailsList.get(2);
                            productDetails[3] = productDetailsList.get(3);
                            productDetails[4] = productDetailsList.get(4);
                            productDetails[5] = productDetailsList.get(5);
                            runOnUiThread(() -> {

                            });
                        } else {
                            Log.i("ContentValues", "onProductDetailsResponse: No products");
                            // The toast appears only when the response list is empty. Nothing
                            // checks the result code itself.
                            textshow("No products");
                        }

                    }
                }
        );
    }

    /**
     * Handles a purchase only when its state is PURCHASED, so a pending purchase passes through
     * without effect.
     */
    private void completePurchase(Purchase item) {
        purchase = item;

        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
        {
            // The work runs on the UI thread because it shows toasts and changes the status label.
            runOnUiThread(() -> {
                textshow("Purchase Complete");
                textshow("Please close the app and agin open");

                // The order id and the raw purchase JSON are captured here for the remote record,
                // which is written later in the date callback.
                String textToCopy = item.getOrderId();
                String _name=item.getOriginalJson();
                FirebaseDataUpdater updater = new FirebaseDataUpdater();
                // A date is fetched for the Europe/Amsterdam zone before anything is saved. The
                // remote update, the pro flag and the analytics event all wait for it, and on
                // error only a message is printed, so none of them happen.
                TimeResponse.getDate("Europe/Amsterdam", new TimeResponse.DateCallback() {
                    @Override
                    public void onDateReceived(String date) {
                        // Passes the fixed strings "Yes" and "International", the purchase JSON,
                        // the fetched date, null and the order id to the remote updater.
                        updater.updateUserData("Yes", "International", _name, date, null, textToCopy);
                        // Sets the pro flag to 1. The plan handlers read this flag through
                        // ServerData._pro and refuse a new purchase whenever it is not 0.
                        ServerData._setPro(sub.this,1);
                        try {
                            // The event always carries item month_01, name OneMonth and 4.99 USD,
                            // whatever plan was bought. Any exception while logging is swallowed.
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "month_01");
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "OneMonth");
                            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                            bundle.putDouble(FirebaseAnalytics.Param.VALUE, 4.99);
                            FirebaseAnalytics.getInstance(sub.this).logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                        }catch (Exception ex){

                        }

                    }
                    @Override
                    public void onError(String errorMessage) {
                        System.err.println("Error getting date: " + errorMessage);
                    }
                });

                // The label changes at once, before the date callback has saved anything remotely.
                TextView _updtUser=(TextView)findViewById(R.id.mysubUpdt);
                _updtUser.setText("You are Paid user");

            });
        }
    }

    /**
     * Shows a short toast. The billing callbacks in this class also call it to report results.
     */
    public void textshow(String Msg){
        Toast.makeText(this, Msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the connection of whichever client billingClient holds at this point.
        billingClient.endConnection();
    }

    /**
     * Builds its own client with an empty purchase listener, stores it in billingClient, then
     * lists owned subscriptions to set the status label.
     */
    void checkSubscription(){
        BillingClient billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener((billingResult, list) -> {})
                .build();
        this.billingClient = billingClient;

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build(),
                            (billingResult1, purchases) -> {

                                // Any owned subscription makes the label say paid. With none, the
                                // ServerData._proBks flag decides: for example, zero purchases and
                                // a flag of 1 still give "You are Paid user", while a flag of 0
                                // gives "You are free user".
                                if (billingResult1.getResponseCode() ==
                                        BillingClient.BillingResponseCode.OK) {

                                    Log.d("testOffer", purchases.size()+ " size");

                                    if(purchases.size() > 0){
                                        TextView _updtUser=(TextView)findViewById(R.id.mysubUpdt);
                                        _updtUser.setText("You are Paid user");

                                        // Only logs each owned purchase's JSON with a running
                                        // index, and changes no state.
                                        int index = 0;
                                        for (Purchase purchase : purchases) {
                                            Log.d("testOffer", purchase.getOriginalJson());
                                            Log.d("testOffer", " index" + index);
                                            index += 1;
                                        }

                                    }else{
                                        if(ServerData._proBks(sub.this)==0) {
                                            TextView _updtUser=(TextView)findViewById(R.id.mysubUpdt);
                                            _updtUser.setText("You are free user");
                                        }else{
                                            TextView _updtUser=(TextView)findViewById(R.id.mysubUpdt);
                                            _updtUser.setText("You are Paid user");
                                        }
                                    }


                                }
                            }
                    );
                }
            }
            @Override
            public void onBillingServiceDisconnected() {}
        });
    }

    /**
     * Starts the Play purchase flow for the plan in productDetails[position], using the token of
     * that plan's first subscription offer.
     */
    void mysubcription(int position){
        // If the client is not connected, the user sees only "not ready" and no flow starts.
        if(billingClient.isReady()){
            try {
                // A null slot (queried before the products arrive), a plan with no offers, or a
                // bad index throws inside the try block, and its text is shown as a toast.
                ImmutableList productDetailsParamsList = ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails[position])
                                .setOfferToken(productDetails[position].getSubscriptionOfferDetails()
                                        .get(0).getOfferToken())
                                .build());
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList).build();
                billingClient.launchBillingFlow(this, billingFlowParams);
            }catch (Exception ex){
                textshow(ex.toString());
            }
        }else{
            Toast.makeText(this, "not ready", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens MainActivity but leaves this activity on the back stack, unlike onBackPressed.
     */
    public void bck(View view){
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity, then finishes this activity so going back does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one right after onCreate. It re-lists owned
        // subscriptions on the current billingClient.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() ==
                            BillingClient.BillingResponseCode.OK) {

                        // Only purchases that are PURCHASED and not yet acknowledged are sent to
                        // verifySubPurchase, so a pending one waits until a later resume sees it
                        // completed.
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() ==
                                    Purchase.PurchaseState.PURCHASED) {
                                if (!purchase.isAcknowledged()) {
                                    verifySubPurchase(purchase);
                                }
                            }
                        }
                    }
                }
        );

    }


   /**
    * Button handler for slot 2. A purchase starts only when both _pro and _proBks are 0, and any
    * other value shows the already-paid toast.
    */
   public void dayOne(View view){
        if(ServerData._pro(this)==0){
            if(ServerData._proBks(this)==0){
                mysubcription(2);
            }else{
                Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same checks as dayOne, launching slot 0.
     */
    public void daywekk(View view){
        if(ServerData._pro(this)==0){
            if(ServerData._proBks(this)==0){
                mysubcription(0);
            }else{
                Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
        }
    }

   /**
    * Same checks, launching slot 1.
    */
   public void dayOneMonth(View view){
        if(ServerData._pro(this)==0){
            if(ServerData._proBks(this)==0){
                mysubcription(1);
            }else{
                Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
        }
    }
   /**
    * Same checks, launching slot 3.
    */
   public void dayTreeMonth(View view){
        if(ServerData._pro(this)==0){
            if(ServerData._proBks(this)==0){
                mysubcription(3);
            }else{
                Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
        }
    }

   /**
    * Same checks, launching slot 4.
    */
   public void daysixMonth(View view){
        if(ServerData._pro(this)==0){
            if(ServerData._proBks(this)==0){
                mysubcription(4);
            }else{
                Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
        }
    }

   /**
    * Same checks, launching slot 5, the last of the six plans.
    */
   public void oneyear(View view){
        if(ServerData._pro(this)==0){
            if(ServerData._proBks(this)==0){
                mysubcription(5);
            }else{
                Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "You are already Paid user", Toast.LENGTH_SHORT).show();
        }
    }
}
