/*
 * Runs the launch screen. On create it looks up or creates the per-device user id and, once that
 * succeeds, checks Play Billing subscriptions to set the pro flag in ServerData. In parallel it
 * registers Firebase child listeners that copy three server lists (WireGuard, OpenVPN and VIP
 * OpenVPN) into per-server SharedPreferences files and into the ServerData name and image lists.
 * Three seconds in, it starts reading the "Admob" settings node, and it opens MainActivity through
 * Home once both interstitial ids read back non-empty. The in-app update methods are a second
 * route to Home.
 */
package com.torvador.singapore.vpn;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.List;
import java.util.Map;

public class SplashScreen extends AppCompatActivity {
    /**
     * Set from the "IntersitalAd" and "IntersitalAd2" children of the Admob node in
     * CallFirebaseData, saved to the "Server" preferences, then read back to decide whether to
     * leave the splash screen.
     */
    String intersitialAd,intersitialAd2;
    /**
     * Copied from the Admob node's "userName" and "Password" children and stored as serverUserId
     * and serverUserPassword in the "Server" preferences.
     */
    String userId,Password;
    private BillingClient billingClient;
    /**
     * Only read in checkSubscription: when true, an empty subscription list does not reset the pro
     * flag to 0. It defaults to false.
     */
    boolean sVip;
    String serialNumber;
    private AppUpdateManager appUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult and matched again in onActivityResult to
     * pick out the update flow's result.
     */
    private final int UPDATE_CODE = 28;
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
            Toast.makeText(SplashScreen.this, "section", Toast.LENGTH_SHORT).show();
        }
    };


    InterstitialAd mInterstitialAd;

    /**
     * First points at the CountryWiregrud node, then CallFirebaseData points it at the Admob node;
     * the removeEventListener call there depends on it holding the Admob reference.
     */
    DatabaseReference wgCountryRef;
    /**
     * Set by serverOpn to CountryOpen and then overwritten by VIPserverOpn with CountryOpenVIP, so
     * after onCreate it refers to the VIP node.
     */
    DatabaseReference countryOpenRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        //hide title bar
        getSupportActionBar().hide();
        // The UID lookup is asynchronous: checkSubscription runs only after Firebase answers with
        // a non-null id, and this catch only covers exceptions thrown while starting the lookup.
        try {
            // Generate a UID for the user
            UserUtil.getUID(this, new UserUtil.UIDCallback() {
                @Override
                public void onUIDGenerated(Integer uid) {
                    if (uid != null) {
                       checkSubscription();

                    } else {
                        showToast("Failed to generate UID");
                    }
                }
            });
        }
        catch (Exception e)
        {
            showToast(e.toString());
        }

        // These listeners start right away and fill ServerData while the UID lookup and the
        // billing check are still running.
        serverWg();
        serverOpn();
        //Time delay for Call To back... (allFirebaseData)
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                CallFirebaseData();
            }
        }, 3000);

        VIPserverOpn();

    }

    /**
     * Builds a fresh BillingClient, stores it in billingClient and connects it. Only when setup
     * returns OK does it query subscription purchases; any purchase marks the user
     * "Yes"/"International" in Firebase and sets pro to 1. An empty list writes "NO" and sets pro
     * to 0 unless sVip is set. On a disconnect or a non-OK code nothing is written, so the pro
     * flag keeps its earlier value.
     */
    void checkSubscription(){
        PurchasesUpdatedListener purchaseUpdateListener = (billingResult, list) -> {
        };

        final BillingClient finalBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(purchaseUpdateListener)
                .build();
        billingClient = finalBillingClient;



        finalBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    // Has to be ITEM_TYPE_SUBSCRIPTION
                    finalBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.SkuType.SUBS)
                                    .build(),
                            (billingResult1, list) ->
                            {

                                // Example: two active subscriptions give size 2 and pro = 1; an
                                // empty list takes the else branch and pro = 0 while sVip is
                                // false.
                                if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                    Log.d("testOffer",list.size()+" size");
                                    if(list.size()>0){

                                        FirebaseDataUpdater updater = new FirebaseDataUpdater();

                                        // Call the updateUserData method with the appropriate parameters
                                        updater.updateUserData("Yes","International",null,null,null,null);
                                        ServerData._setPro(SplashScreen.this,1);
                                        for (Purchase purchase : list) {
                                        }
                                    }
                                    else {
                                        FirebaseDataUpdater updater = new FirebaseDataUpdater();
                                        updater.updateUserData("NO",null,null,null,null,null);
                                        if (!sVip){
                                            ServerData._setPro(SplashScreen.this,0);
                                        }

                                    }




                                };

                            });
                };

            }
        });
    }

    /**
     * onChildAdded fires once for each child already under CountryWiregrud and again for each
     * child added later. Each child becomes a preferences file named by its key, holding six
     * string fields, and its name and image are appended to the ServerData WireGuard lists.
     * Changes and removals are ignored, so edited or deleted servers are not reflected until the
     * listener is registered again.
     */
    @SuppressLint("CommitPrefEdits")
    void serverWg(){
        //callBack
        wgCountryRef = FirebaseDatabase.getInstance().getReference().child("CountryWiregrud");
        wgCountryRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                try{

                    String allserverName= dataSnapshot.getKey();
                    if (dataSnapshot.exists())
                    {
                        Map<String, Object> wserverMap = (Map<String, Object>) dataSnapshot.getValue();

                        if(dataSnapshot.getKey().equals(allserverName))
                        {
                            // One preferences file per server key, for example child "Germany"
                            // gives file "Germany"; clear() drops any keys left from an earlier
                            // run before the new values are written.
                            SharedPreferences sharedPreferences= getSharedPreferences(allserverName,MODE_PRIVATE);
                            SharedPreferences.Editor editor=sharedPreferences.edit();
                            editor.clear();

                            // The Firebase field names differ from the stored keys ("Ip" to "ip",
                            // "pubkey" to "ppubkey", "Img" to "img"). If any field is missing,
                            // get() returns null and toString() throws; the catch below shows the
                            // error, the commit is skipped and the server is not added to the
                            // lists.
                            editor.putString("ip", wserverMap.get("Ip").toString());
                            editor.putString("pkey", wserverMap.get("pkey").toString());
                            editor.putString("Skey", wserverMap.get("Skey").toString());
                            editor.putString("EndPoint", wserverMap.get("EndPoint").toString());
                            editor.putString("ppubkey", wserverMap.get("pubkey").toString());
                            editor.putString("img", wserverMap.get("Img").toString());
                            // commit() writes synchronously, so the values are on disk before the
                            // server name becomes visible in ServerData.
                            editor.commit();

                            // Name and image are appended together, so the same index in both
                            // lists describes the same server.
                            ServerData.wgServerName.add(allserverName);
                            ServerData.wgimg.add(wserverMap.get("Img").toString());


                        }




                    }


                }

                catch (Exception e)
                {
                    // The error text is shown as a toast and the listener keeps running for the
                    // next child.
                    showToast(""+e.toString());
                }



            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });





    }

    /**
     * Same pattern as serverWg, but for the CountryOpen node, with four fields (id, config, pas,
     * img) per server and the ServerData OpenVPN lists.
     */
    @SuppressLint("CommitPrefEdits")
    void serverOpn() {
        //callBack
        countryOpenRef = FirebaseDatabase.getInstance().getReference().child("CountryOpen");
        countryOpenRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                try {

                    String allserverName= dataSnapshot.getKey();
                    if (dataSnapshot.exists())
                    {
                        Map<String, Object> opnserverMap = (Map<String, Object>) dataSnapshot.getValue();

                        if(dataSnapshot.getKey().equals(allserverName))
                        {
                            // The file is named by the plain key, while the VIP list adds a "VIP"
                            // suffix, so the same key in CountryOpen and CountryOpenVIP lands in
                            // two separate files.
                            SharedPreferences sharedPreferences= getSharedPreferences(allserverName,MODE_PRIVATE);
                            SharedPreferences.Editor editor=sharedPreferences.edit();
                            editor.clear();

                            editor.putString("id", opnserverMap.get("id").toString());
                            editor.putString("config", opnserverMap.get("config").toString());
                            editor.putString("pas", opnserverMap.get("pas").toString());
                            editor.putString("img", opnserverMap.get("img").toString());

                            editor.commit();

                            // Appended in the same step as the image so that index i in
                            // opnServerName and opngimg refers to one server.
                            ServerData.opnServerName.add(allserverName);
                            ServerData.opngimg.add(opnserverMap.get("img").toString());





                        }

                    }


                }

                catch (Exception e)
                {
                    showToast(""+e.toString());
                }


            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }

    /**
     * Same pattern as serverOpn for the CountryOpenVIP node, except that each preferences file
     * name gets a "VIP" suffix (child "Japan" gives file "JapanVIP"). It also reassigns
     * countryOpenRef to this node.
     */
    void VIPserverOpn() {
        //callBack
        countryOpenRef = FirebaseDatabase.getInstance().getReference().child("CountryOpenVIP");
        countryOpenRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                try {

                    String allserverName = dataSnapshot.getKey();
                    if (dataSnapshot.exists()) {
                        Map<String, Object> opnserverMap = (Map<String, Object>) dataSnapshot.getValue();

                        if (dataSnapshot.getKey().equals(allserverName)) {
                            SharedPreferences sharedPreferences = getSharedPreferences(allserverName + "VIP", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();

                            editor.putString("id", opnserverMap.get("id").toString());
                            editor.putString("config", opnserverMap.get("config").toString());
                            editor.putString("pas", opnserverMap.get("pas").toString());
                            editor.putString("img", opnserverMap.get("img").toString());

                            editor.commit();

                            // VipOpnFragment pairs these two lists by index, so they must grow
                            // together.
                            ServerData.VIPopnServerName.add(allserverName);
                            ServerData.VIPopngimg.add(opnserverMap.get("img").toString());


                        }

                    }


                } catch (Exception e) {
                    showToast("" + e.toString());
                }


            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot,  String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }


    /**
     * Asks Play for update info. If an update is available and IMMEDIATE is allowed, it launches
     * the full-screen update flow with UPDATE_CODE; otherwise, or if the launch throws, it goes
     * straight to Home.
     */
    private void inAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SplashScreen.this, UPDATE_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        Home();
                    }
                } else {
                    Home();
                }
            }
        });
        // The install listener is registered right away, whether or not the flow starts, so a
        // download that finishes later still triggers popUp.
        appUpdateManager.registerListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Traced cases: RESULT_OK shows "Downloading...", RESULT_CANCELED goes to Home, and any
        // other code shows "Download Canceled." and stays on this screen.
        if (requestCode == UPDATE_CODE) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Downloading...", Toast.LENGTH_LONG).show();
            } else if (resultCode != RESULT_CANCELED) {
                Toast.makeText(this, "Download Canceled.", Toast.LENGTH_LONG).show();
            } else {
                Home();
            }
        }
    }


    /**
     * Install state changes arrive here; only DOWNLOADED reacts, by showing the reload snackbar.
     */
    InstallStateUpdatedListener listener = resultCode -> {
        if (resultCode.installStatus() == InstallStatus.DOWNLOADED) {
            popUp();
        }
    };

    /**
     * Shows an indefinite snackbar with empty text and a "Reload" action that calls completeUpdate
     * to install the downloaded update. Any exception while setting it up is swallowed and no
     * snackbar appears.
     */
    private void popUp() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "", Snackbar.LENGTH_INDEFINITE);

        try {
            snackbar.setAction("Reload", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appUpdateManager.completeUpdate();
                }
            });
            snackbar.setTextColor(Color.parseColor("#FF0000"));
            snackbar.show();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * The value listener fires with the Admob node's current snapshot and again on every later
     * change. It reads fourteen children, so every one must exist: a missing child makes
     * getValue() return null and toString() throw. After saving them to the "Server" preferences,
     * it leaves for Home only when both interstitial ids are non-empty.
     */
    void CallFirebaseData() {
        //callBack
         wgCountryRef = FirebaseDatabase.getInstance().getReference().child("Admob");

        wgCountryRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                intersitialAd = snapshot.child("IntersitalAd").getValue().toString();
                intersitialAd2 = snapshot.child("IntersitalAd2").getValue().toString();
                userId = snapshot.child("userName").getValue().toString();

                Password = snapshot.child("Password").getValue().toString();

                String bannerad = snapshot.child("BannerAd").getValue().toString();
                String rewardAd = snapshot.child("RewardedAd").getValue().toString();
                String day1 = snapshot.child("1day").getValue().toString();
                String day7 = snapshot.child("7day").getValue().toString();
                String day30 = snapshot.child("30day").getValue().toString();
                String day90 = snapshot.child("90day").getValue().toString();
                String day180 = snapshot.child("180day").getValue().toString();
                String day360 = snapshot.child("360day").getValue().toString();
                String ss = snapshot.child("success").getValue().toString();
                String support = snapshot.child("support").getValue().toString();



                // clear() removes every key not rewritten below, so the "Server" file holds
                // exactly this snapshot.
                @SuppressLint("CommitPrefEdits") SharedPreferences sharedPreferences = getSharedPreferences("Server", MODE_PRIVATE);
                @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.putString("IntersitalAd", intersitialAd);
                editor.putString("IntersitalAd2", intersitialAd2);
                editor.putString("serverUserId", userId);
                editor.putString("serverUserPassword", Password);
                editor.putString("bannerad", bannerad);
                editor.putString("day1", day1);
                editor.putString("day7", day7);
                editor.putString("day30", day30);
                editor.putString("day90", day90);
                editor.putString("day180", day180);
                editor.putString("day360", day360);
                editor.putString("ss", ss);
                editor.putString("rewardAd", rewardAd);
                editor.putString("support", support);
                editor.commit();


                // Reading back right after commit() returns the values just written; the defaults
                // are those same values.
                SharedPreferences sharedPreferences1 = getSharedPreferences("Server", MODE_PRIVATE);
                String inteadspref = sharedPreferences1.getString("IntersitalAd", intersitialAd);
                String inteadspref2 = sharedPreferences1.getString("IntersitalAd2", intersitialAd2);


                // If either id is empty the listener stays attached, and the screen waits for
                // another onDataChange carrying non-empty ids.
                if (inteadspref.isEmpty() || inteadspref2.isEmpty()) {
                } else {

                    // Detaching first stops a later change to the Admob node from opening
                    // MainActivity a second time.
                    wgCountryRef.removeEventListener(this);
                    Home();

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Any cancellation, for example denied read permission, shows the same message,
                // and the screen never reaches Home on this path.
                showToast("you have no internet connection !!");

            }
        });
    }



    /**
     * Starts MainActivity without finishing this activity, so Back can return to the splash
     * screen.
     */
    void Home(){
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);

    }







}
