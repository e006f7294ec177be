/*
 * Runs the app's main screen. It fetches the chosen server's OpenVPN profile from Firebase
 * Storage, starts or stops the tunnel through the OpenVPN library, and mirrors the tunnel state in
 * the connect images, timer, flag and country label. State changes arrive as local broadcasts on
 * the "connectionState" action, and the receiver routes them into setStatus and
 * updateConnectionStatus. Server choice, tier checks and the running flag live in static
 * ServerData fields that other screens share. This class resets them to the placeholder country on
 * every disconnect path, and on the free tier a disconnect first goes through an interstitial ad.
 */
package com.torvador.singapore.vpn;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;
import com.wireguard.config.Interface;
import com.wireguard.config.Peer;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNThread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity keeps its view references, the downloaded profile text and credentials, and its ad
 * and billing handles as instance state. The static _instance is set to each newly created
 * activity in onCreate and is not cleared anywhere in this class.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Created in onCreate; getInternetStatus delegates to it, so any call to getInternetStatus
     * before onCreate reaches that line would dereference null.
     */
    private CheckInternetConnection connection;
    /**
     * One thread object is created per activity instance, and every disconnect path in this class
     * calls stop() on this same object.
     */
    private OpenVPNThread vpnThread = new OpenVPNThread();
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    ImageView imageMenu;
    /**
     * Set true by setStatus("CONNECTED") and false on DISCONNECTED or any manual stop. It tracks
     * the same condition as ServerData._start but lives only as long as this activity.
     */
    public boolean vpnStart;
    TextView _connect_time, _contry_text, _MyIp,_connect_text,_vipstate;
    ImageView _connect_img;
    /**
     * Built line by line from the bundled asset named by ServerData._OvpnFilename in onCreate. It
     * is a different field from Config, which holds the downloaded profile that StartOpn receives.
     */
    public String config="";
    public  String _vpiId,_vipPassword;
    boolean sVip;
    Vibrator vibrator;
    Backend backend;
    Tunnel tunnel;
    Config.Builder configg;
    Interface.Builder interfaceBuilder;
    Peer.Builder peerBuilder;
    ImageView _bk,_prm;
    GifImageView _connect_animation;
    ImageView _contry_flag;
    public static MainActivity _instance;
    /**
     * Config holds the profile text decoded from the Firebase download in Opn and is passed to
     * StartOpn. sup holds the "support" preference value, which the drawer's support entry opens
     * as a URI.
     */
    public   String Config,sup;
    private AdView mAdView;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    ImageView _connected_img;
    private ProgressDialog progressDialog;
    /**
     * _myname, _myid and _mypass are filled in Opn from the server's preferences file;
     * _interstitialAdId comes from the "IntersitalAd2" key in the "Server" preferences and is used
     * by both interstitial loaders.
     */
    public String _setStatusVPN,_myname,_mypass,_myid,_interstitialAdId;
    /**
     * mInterstitialAd1 holds the ad currently being shown. The callme* methods dereference it, so
     * they may only run after a load callback has assigned it, and each dismissal or failure path
     * sets it back to null.
     */
    InterstitialAd mInterstitialAd,mInterstitialAd1;
    private BillingClient billingClient;
    private FirebaseAnalytics firebaseAnalytics;
    private Handler durationHandler;
    private Runnable durationRunnable;
    private long startTime;
    /**
     * Stays false until Opn's download succeeds. ConnectBtn and autostart refuse to start or stop
     * anything while it is false, and a failed download sets it back to false.
     */
    boolean _vpnready=false;

    /**
     * The two extras are handled in separate try blocks so that an exception while applying the
     * state still lets the duration update run. A broadcast with no "duration" extra passes null
     * on to updateConnectionStatus.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                setStatus(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String duration = intent.getStringExtra("duration");
                updateConnectionStatus(duration);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Overwritten by every new instance, for example after a rotation, so the static reference
        // always points at the most recently created activity.
        _instance=this;
        // The consent request is issued before the Mobile Ads SDK is initialised and before any
        // banner is requested below.
        GDPR();
        Mymenu();
        // The completion callback is empty, so nothing here waits for initialisation; the banner
        // request further down runs straight after this call returns.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
          @Override
          public void onInitializationComplete(InitializationStatus initializationStatus) {
          }
        });

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        _vipstate=findViewById(R.id.vipstete);
        firebaseAnalytics= FirebaseAnalytics.getInstance(this);
          _bk=findViewById(R.id.bk);
          _prm=findViewById(R.id.prembtn);

          try{
              // The lookup's country code chooses which purchase button is visible and sets
              // ServerData._isbd, which the drawer's mysubbks entry later reads. Objects.equals
              // treats a null code as not "BD", so a failed lookup shows the prembtn button.
              MyAPI.getData(new MyAPI.Callback() {
                  @Override
                  public void onResult(String country, String city, String ip, String countryCode, String location) {
                      if (Objects.equals(countryCode,"BD")) {
                          ServerData._isbd=true;
                          _bk.setVisibility(View.VISIBLE);
                          _prm.setVisibility(View.GONE);
                      } else {
                          ServerData._isbd=false;
                          _bk.setVisibility(View.GONE);
                          _prm.setVisibility(View.VISIBLE);
                      }
                  }
              });
          }
          catch (Exception e)
          {
              showToast("Your internet slow");
          }





            // Every value defaults to an empty string when its key is missing, so a missing
            // "bannerad" entry gives the AdView an empty ad unit id rather than skipping the
            // banner.
            SharedPreferences serverPrefs =getSharedPreferences("Server", Context.MODE_PRIVATE);
            _interstitialAdId=serverPrefs.getString("IntersitalAd2","");
            String _bannerAdId=serverPrefs.getString("bannerad","");
            _vpiId=serverPrefs.getString("serverUserId", "");
            _vipPassword=serverPrefs.getString("serverUserPassword", "");
            sup=serverPrefs.getString("support","");

            try{
        // Tier decision: only when _pro and _proBks both return 0 is a banner built and "Free
        // user" shown. If _pro is 0 but _proBks is not, for example 5, the expiry date from
        // get_ExDay is shown with no banner. Any non-zero _pro shows "Paid user". Any exception
        // from these checks is shown in a toast and leaves the label unchanged.
        if (ServerData._pro(this)==0) {
            if (ServerData._proBks(this)==0) {
                // The AdView is built in code and added to the myads container, so the layout only
                // has to supply an empty LinearLayout.
                mAdView = new AdView(this);
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                mAdView.setAdUnitId(_bannerAdId);
                LinearLayout linearLayout = findViewById(R.id.myads);
                linearLayout.addView(mAdView);
                AdRequest adRequest=new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                _vipstate.setText("You are Free user");
            }
            else
            {
                _vipstate.setText("Expired Date:"+ServerData.get_ExDay(this));
            }
        }
        else
        {
            _vipstate.setText("You are Paid user");
        }
            }
            catch (Exception e)
            {
                showToast(e.toString());

            }



        // This registration pairs with onResume, which unregisters before registering again, so
        // the receiver is held once rather than twice while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
        connection = new CheckInternetConnection();
        // The action bar is hidden, so the drawer is opened through the imageMenu click handler
        // wired up in Mymenu rather than through an action bar home button.
        getSupportActionBar().hide();
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Content is drawn behind the system bars, and the bars come back temporarily when the
        // user swipes from a screen edge.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(window, decorView);
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);




        _connect_time = findViewById(R.id.connect_time);
        _contry_text = findViewById(R.id.contry_text);
        _MyIp = findViewById(R.id.iptext);
        _connect_img = findViewById(R.id.connectImg);
        _connected_img=findViewById(R.id.connectedImg);
        _contry_flag = findViewById(R.id.contry_flag);
        _connect_animation = findViewById(R.id.contAnimation);



        // VpnService.prepare returns a non-null intent only while this app does not yet hold VPN
        // permission. The system dialog is launched with request code 1, but onActivityResult only
        // calls super, so granting the permission does not start a connection by itself.
        Intent intent = VpnService.prepare(this);
        Log.v("CHECKSTATE", "start");
        if (intent != null) {
            startActivityForResult(intent, 1);
        }


        // The selected-server setup runs only when the country name differs from the placeholder.
        // Opn starts the profile download first, and the flag, label and asset reading follow
        // while that download is still in progress.
        if (ServerData._contryName!="Selete contry") {
            Opn();
            try {
                // Maps ServerData._serverImg to a flag drawable. Most keys are lower-case
                // two-letter codes, and a few "XX.png" style keys map to the same drawables:
                // "SG.png" and "sg" both give R.drawable.sg. A null _serverImg makes the string
                // switch throw a NullPointerException, which the catch below turns into a toast.
                String countryCode = ServerData._serverImg;
                int imageResource;

                switch (countryCode) {
                    case "ad":
                        imageResource = R.drawable.ad;
                        break;
                    case "ae":
                        imageResource = R.drawable.ae;
                        break;
                    case "af":
                        imageResource = R.drawable.af;
                        break;
                    case "ag":
                        imageResource = R.drawable.ag;
                        break;
                    case "ai":
                        imageResource = R.drawable.ai;
                        break;
                    case "al":
                        imageResource = R.drawable.al;
                        break;
                    case "am":
                        imageResource = R.drawable.am;
                        break;
                    case "ao":
                        imageResource = R.drawable.ao;
                        break;
                    case "aq":
                        imageResource = R.drawable.aq;
                        break;
                    case "ar":
                        imageResource = R.drawable.ar;
                        break;
                    case "as":
                        imageResource = R.drawable.as;
                        break;
                    case "at":
                        imageResource = R.drawable.at;
                        break;
                    case "au":
                        imageResource = R.drawable.au;
                        break;
                    case "aw":
                        imageResource = R.drawable.aw;
                        break;
                    case "ax":
                        imageResource = R.drawable.ax;
                        break;
                    case "az":
                        imageResource = R.drawable.az;
                        break;
                    case "ba":
                        imageResource = R.drawable.ba;
                        break;
                    case "bb":
                        imageResource = R.drawable.bb;
                        break;
                    case "bd":
                        imageResource = R.drawable.bd;
                        break;
                    case "be":
                        imageResource = R.drawable.be;
                        break;
                    case "bf":
                        imageResource = R.drawable.bf;
                        break;
                    case "bg":
                        imageResource = R.drawable.bg;
                        break;
                    case "bh":
                        imageResource = R.drawable.bh;
                        break;
                    case "bi":
                        imageResource = R.drawable.bi;
                        break;
                    case "bj":
                        imageResource = R.drawable.bj;
                        break;
                    case "bl":
                        imageResource = R.drawable.bl;
                        break;
                    case "bm":
                        imageResource = R.drawable.bm;
                        break;
                    case "bn":
                        imageResource = R.drawable.bn;
                        break;
                    case "bo":
                        imageResource = R.drawable.bo;
                        break;
                    case "br":
                        imageResource = R.drawable.br;
                        break;
                    case "bs":
                        imageResource = R.drawable.bs;
                        break;
                    case "bt":
                        imageResource = R.drawable.bt;
                        break;
                    case "bw":
                        imageResource = R.drawable.bw;
                        break;
                    case "by":
                        imageResource = R.drawable.by;
                        break;
                    case "bz":
                        imageResource = R.drawable.bz;
                        break;
                    case "ca":
                        imageResource = R.drawable.ca;
                        break;
                    case "Canda.png":
                        imageResource = R.drawable.ca;
                        break;
                    case "cd":
                        imageResource = R.drawable.cd;
                        break;
                    case "cf":
                        imageResource = R.drawable.cf;
                        break;
                    case "cg":
                        imageResource = R.drawable.cg;
                        break;
                    case "ch":
                        imageResource = R.drawable.ch;
                        break;
                    case "ck":
                        imageResource = R.drawable.ck;
                        break;
                    case "cl":
                        imageResource = R.drawable.cl;
                        break;
                    case "cm":
                        imageResource = R.drawable.cm;
                        break;
                    case "cn":
                        imageResource = R.drawable.cn;
                        break;
                    case "co":
                        imageResource = R.drawable.co;
                        break;
                    case "cr":
                        imageResource = R.drawable.cr;
                        break;
                    case "cu":
                        imageResource = R.drawable.cu;
                        break;
                    case "cv":
                        imageResource = R.drawable.cv;
                        break;
                    case "cx":
                        imageResource = R.drawable.cx;
                        break;
                    case "cy":
                        imageResource = R.drawable.cy;
                        break;
                    case "cz":
                        imageResource = R.drawable.cz;
                        break;
                    case "de":
                        imageResource = R.drawable.de;
                        break;
                    case "dj":
                        imageResource = R.drawable.dj;
                        break;
                    case "dk":
                        imageResource = R.drawable.dk;
                        break;
                    case "dm":
                        imageResource = R.drawable.dm;
                        break;
                    case "dz":
                        imageResource = R.drawable.dz;
                        break;
                    case "ec":
                        imageResource = R.drawable.ec;
                        break;
                    case "ee":
                        imageResource = R.drawable.ee;
                        break;
                    case "eg":
                        imageResource = R.drawable.eg;
                        break;
                    case "eh":
                        imageResource = R.drawable.eh;
                        break;
                    case "er":
                        imageResource = R.drawable.er;
                        break;
                    case "es":
                        imageResource = R.drawable.es;
                        break;
                    case "et":
                        imageResource = R.drawable.et;
                        break;
                    case "fff":
                        imageResource = R.drawable.fff;
                        break;
                    case "fi":
                        imageResource = R.drawable.fi;
                        break;
                    case "fo":
                        imageResource = R.drawable.fo;
                        break;
                    case "fr":
                        imageResource = R.drawable.fr;
                        break;
                    case "ga":
                        imageResource = R.drawable.ga;
                        break;
                    case "gb":
                        imageResource = R.drawable.gb;
                        break;
                    case "gd":
                        imageResource = R.drawable.gd;
                        break;
                    case "ge":
                        imageResource = R.drawable.ge;
                        break;
                    case "gg":
                        imageResource = R.drawable.gg;
                        break;
                    case "gh":
                        imageResource = R.drawable.gh;
                        break;
                    case "gi":
                        imageResource = R.drawable.gi;
                        break;
                    case "gl":
                        imageResource = R.drawable.gl;
                        break;
                    case "gm":
                        imageResource = R.drawable.gm;
                        break;
                    case "gn":
                        imageResource = R.drawable.gn;
                        break;
                    case "gq":
                        imageResource = R.drawable.gq;
                        break;
                    case "gr":
                        imageResource = R.drawable.gr;
                        break;
                    case "gt":
                        imageResource = R.drawable.gt;
                        break;
                    case "gu":
                        imageResource = R.drawable.gu;
                        break;
                    case "gw":
                        imageResource = R.drawable.gw;
                        break;
                    case "gy":
                        imageResource = R.drawable.gy;
                        break;
                    case "HK.png":
                        imageResource = R.drawable.hk;
                        break;
                    case "hk":
                        imageResource = R.drawable.hk;
                        break;
                    case "hn":
                        imageResource = R.drawable.hn;
                        break;
                    case "hr":
                        imageResource = R.drawable.hr;
                        break;
                    case "hu":
                        imageResource = R.drawable.hu;
                        break;
                    case "id":
                        imageResource = R.drawable.id;
                        break;
                    case "ie":
                        imageResource = R.drawable.ie;
                        break;
                    case "il":
                        imageResource = R.drawable.il;
                        break;
                    case "im":
                        imageResource = R.drawable.im;
                        break;
                    case "in":
                        imageResource = R.drawable.in;
                        break;
                    case "iq":
                        imageResource = R.drawable.iq;
                        break;
                    case "ir":
                        imageResource = R.drawable.ir;
                        break;
                    case "is":
                        imageResource = R.drawable.is;
                        break;
                    case "it":
                        imageResource = R.drawable.it;
                        break;
                    case "je":
                        imageResource = R.drawable.je;
                        break;
                    case "jm":
                        imageResource = R.drawable.jm;
                        break;
                    case "jo":
                        imageResource = R.drawable.jo;
                        break;
                    case "jp":
                        imageResource = R.drawable.jp;
                        break;
                    case "ke":
                        imageResource = R.drawable.ke;
                        break;
                    case "kg":
                        imageResource = R.drawable.kg;
                        break;
                    case "kh":
                        imageResource = R.drawable.kh;
                        break;
                    case "ki":
                        imageResource = R.drawable.ki;
                        break;
                    case "km":
                        imageResource = R.drawable.km;
                        break;
                    case "kn":
                        imageResource = R.drawable.kn;
                        break;
                    case "kp":
                        imageResource = R.drawable.kp;
                        break;
                    case "kr":
                        imageResource = R.drawable.kr;
                        break;
                    case "kw":
                        imageResource = R.drawable.kw;
                        break;
                    case "ky":
                        imageResource = R.drawable.ky;
                        break;
                    case "kz":
                        imageResource = R.drawable.kz;
                        break;
                    case "lb":
                        imageResource = R.drawable.lb;
                        break;
                    case "lc":
                        imageResource = R.drawable.lc;
                        break;
                    case "li":
                        imageResource = R.drawable.li;
                        break;
                    case "lk":
                        imageResource = R.drawable.lk;
                        break;
                    case "lr":
                        imageResource = R.drawable.lr;
                        break;
                    case "ls":
                        imageResource = R.drawable.ls;
                        break;
                    case "lt":
                        imageResource = R.drawable.lt;
                        break;
                    case "lu":
                        imageResource = R.drawable.lu;
                        break;
                    case "lv":
                        imageResource = R.drawable.lv;
                        break;
                    case "ly":
                        imageResource = R.drawable.ly;
                        break;
                    case "ma":
                        imageResource = R.drawable.ma;
                        break;
                    case "mc":
                        imageResource = R.drawable.mc;
                        break;
                    case "md":
                        imageResource = R.drawable.md;
                        break;
                    case "me":
                        imageResource = R.drawable.me;
                        break;
                    case "mf":
                        imageResource = R.drawable.mf;
                        break;
                    case "mh":
                        imageResource = R.drawable.mh;
                        break;
                    case "ml":
                        imageResource = R.drawable.ml;
                        break;
                    case "mm":
                        imageResource = R.drawable.mm;
                        break;
                    case "mn":
                        imageResource = R.drawable.mn;
                        break;
                    case "mo":
                        imageResource = R.drawable.mo;
                        break;
                    case "mr":
                        imageResource = R.drawable.mr;
                        break;
                    case "mt":
                        imageResource = R.drawable.mt;
                        break;
                    case "mu":
                        imageResource = R.drawable.mu;
                        break;
                    case "mv":
                        imageResource = R.drawable.mv;
                        break;
                    case "mx":
                        imageResource = R.drawable.mx;
                        break;
                    case "my":
                        imageResource = R.drawable.my;
                        break;
                    case "MY.png":
                        imageResource = R.drawable.my;
                        break;
                    case "mz":
                        imageResource = R.drawable.mz;
                        break;
                    case "na":
                        imageResource = R.drawable.na;
                        break;
                    case "ne":
                        imageResource = R.drawable.ne;
                        break;
                    case "nf":
                        imageResource = R.drawable.nf;
                        break;
                    case "ng":
                        imageResource = R.drawable.ng;
                        break;
                    case "ni":
                        imageResource = R.drawable.ni;
                        break;
                    case "nl":
                        imageResource = R.drawable.nl;
                        break;
                    case "no":
                        imageResource = R.drawable.no;
                        break;
                    case "np":
                        imageResource = R.drawable.np;
                        break;
                    case "nr":
                        imageResource = R.drawable.nr;
                        break;
                    case "nu":
                        imageResource = R.drawable.nu;
                        break;
                    case "nz":
                        imageResource = R.drawable.nz;
                        break;
                    case "om":
                        imageResource = R.drawable.om;
                        break;
                    case "pa":
                        imageResource = R.drawable.pa;
                        break;
                    case "pe":
                        imageResource = R.drawable.pe;
                        break;
                    case "pg":
                        imageResource = R.drawable.pg;
                        break;
                    case "ph":
                        imageResource = R.drawable.ph;
                        break;
                    case "pk":
                        imageResource = R.drawable.pk;
                        break;
                    case "pl":
                        imageResource = R.drawable.pl;
                        break;
                    case "pm":
                        imageResource = R.drawable.pm;
                        break;
                    case "pr":
                        imageResource = R.drawable.pr;
                        break;
                    case "ps":
                        imageResource = R.drawable.ps;
                        break;
                    case "pt":
                        imageResource = R.drawable.pt;
                        break;
                    case "pw":
                        imageResource = R.drawable.pw;
                        break;
                    case "py":
                        imageResource = R.drawable.py;
                        break;
                    case "qa":
                        imageResource = R.drawable.qa;
                        break;
                    case "ro":
                        imageResource = R.drawable.ro;
                        break;
                    case "rs":
                        imageResource = R.drawable.rs;
                        break;
                    case "ru":
                        imageResource = R.drawable.ru;
                        break;
                    case "rw":
                        imageResource = R.drawable.rw;
                        break;
                    case "sa":
                        imageResource = R.drawable.sa;
                        break;
                    case "sb":
                        imageResource = R.drawable.sb;
                        break;
                    case "sc":
                        imageResource = R.drawable.sc;
                        break;
                    case "sd":
                        imageResource = R.drawable.sd;
                        break;
                    case "se":
                        imageResource = R.drawable.se;
                        break;
                    case "SG.png":
                        imageResource = R.drawable.sg;
                        break;
                    case "sg":
                        imageResource = R.drawable.sg;
                        break;
                    case "si":
                        imageResource = R.drawable.si;
                        break;
                    case "sk":
                        imageResource = R.drawable.sk;
                        break;
                    case "sl":
                        imageResource = R.drawable.sl;
                        break;
                    case "sm":
                        imageResource = R.drawable.sm;
                        break;
                    case "sn":
                        imageResource = R.drawable.sn;
                        break;
                    case "so":
                        imageResource = R.drawable.so;
                        break;
                    case "sr":
                        imageResource = R.drawable.sr;
                        break;
                    case "st":
                        imageResource = R.drawable.st;
                        break;
                    case "sv":
                        imageResource = R.drawable.sv;
                        break;
                    case "sy":
                        imageResource = R.drawable.sy;
                        break;
                    case "sz":
                        imageResource = R.drawable.sz;
                        break;
                    case "td":
                        imageResource = R.drawable.td;
                        break;
                    case "tg":
                        imageResource = R.drawable.tg;
                        break;
                    case "th":
                        imageResource = R.drawable.th;
                        break;
                    case "tj":
                        imageResource = R.drawable.tj;
                        break;
                    case "tk":
                        imageResource = R.drawable.tk;
                        break;
                    case "tl":
                        imageResource = R.drawable.tl;
                        break;
                    case "tm":
                        imageResource = R.drawable.tm;
                        break;
                    case "tn":
                        imageResource = R.drawable.tn;
                        break;
                    case "to":
                        imageResource = R.drawable.to;
                        break;
                    case "tr":
                        imageResource = R.drawable.tr;
                        break;
                    case "tt":
                        imageResource = R.drawable.tt;
                        break;
                    case "tv":
                        imageResource = R.drawable.tv;
                        break;
                    case "tw":
                        imageResource = R.drawable.tw;
                        break;
                    case "tz":
                        imageResource = R.drawable.tz;
                        break;
                    case "ua":
                        imageResource = R.drawable.ua;
                        break;
                    case "ug":
                        imageResource = R.drawable.ug;
                        break;
                    case "pubg":
                        imageResource = R.drawable.pubg;
                        break;
                    case "uk":
                        imageResource = R.drawable.uk;
                        break;
                    case "UK.png":
                        imageResource = R.drawable.uk;
                        break;
                    case "us":
                        imageResource = R.drawable.us;
                        break;
                    case "US.png":
                        imageResource = R.drawable.us;
                        break;
                    case "uy":
                        imageResource = R.drawable.uy;
                        break;
                    case "uz":
                        imageResource = R.drawable.uz;
                        break;
                    case "vc":
                        imageResource = R.drawable.vc;
                        break;
                    case "ve":
                        imageResource = R.drawable.ve;
                        break;
                    case "vi":
                        imageResource = R.drawable.vi;
                        break;
                    case "vn":
                        imageResource = R.drawable.vn;
                        break;
                    case "vu":
                        imageResource = R.drawable.vu;
                        break;
                    case "ws":
                        imageResource = R.drawable.ws;
                        break;
                    case "ye":
                        imageResource = R.drawable.ye;
                        break;
                    case "za":
                        imageResource = R.drawable.za;
                        break;
                    case "zm":
                        imageResource = R.drawable.zm;
                        break;
                    case "zw":
                        imageResource = R.drawable.zw;
                        break;
                    // Any key not listed above gets the -1 marker, which leaves whatever image the
                    // flag view already shows.
                    default:
                        imageResource = -1;
                        break;
                }
                if (imageResource != -1) {
                    _contry_flag.setImageResource(imageResource);
                }

            } catch (Exception e) {
               showToast("Please try aging Select country ");
            }


            // The label is set outside the try block, so it shows the country name even when the
            // flag lookup failed.
            _contry_text.setText(ServerData._contryName);

            try {
                // Reads the bundled asset line by line and appends each line with "\n", so a
                // three-line file yields three newline-terminated lines in config. Any failure,
                // including a missing asset name, is swallowed and leaves config with whatever had
                // been read so far.
                InputStream inputStream = getAssets().open(ServerData._OvpnFilename);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    config = config + line + "\n";
                }
                bufferedReader.close();
            } catch (Exception e) {
            }
        }

        // Both calls run whether or not a country is selected: the subscription query only logs,
        // and myIPCheck refreshes the location label.
        checkSubscription();
        myIPCheck();

        // ServerData._start is static, so a tunnel that was already running when this activity was
        // created shows the connected state straight away, without waiting for a broadcast.
        if (ServerData._start) {
            _connected_img.setVisibility(View.VISIBLE);
            _connect_time.setVisibility(View.VISIBLE);
            _connect_img.setVisibility(View.GONE);
            _connect_animation.setVisibility(View.GONE);
        }

    }

    /**
     * Issues three consent-info updates on the same ConsentInformation object. Only the second
     * call's success listener acts, loading the form when one is available. The third call sends
     * debug settings that force the EEA geography and list a placeholder test-device id; its
     * listeners are empty, like those of the first call.
     */
    void GDPR()
    {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInformation= UserMessagingPlatform.getConsentInformation(this);
        ConsentInformation.OnConsentInfoUpdateSuccessListener consentInfoUpdateSuccessListener = new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
            }
        };
        ConsentInformation.OnConsentInfoUpdateFailureListener consentInfoUpdateFailureListener = new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
            }
        };
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                consentInfoUpdateSuccessListener,
                consentInfoUpdateFailureListener);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                consentInfoUpdateFailureListener);

        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID")
                .build();
        ConsentRequestParameters paramsg = new ConsentRequestParameters
                .Builder()
                .setConsentDebugSettings(debugSettings)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        ConsentInformation.OnConsentInfoUpdateSuccessListener consentInfoUpdateSuccessListenerg = new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
            }
        };
        ConsentInformation.OnConsentInfoUpdateFailureListener consentInfoUpdateFailureListenerg = new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
            }
        };
        consentInformation.requestConsentInfoUpdate(
                this,
                paramsg,
                consentInfoUpdateSuccessListenerg,
                consentInfoUpdateFailureListenerg);

    }
    /**
     * Loads a consent form and shows it only while the status is REQUIRED. On dismissal it loads
     * again, so the form keeps reappearing until the status is no longer REQUIRED. A load failure
     * is ignored and no form is shown.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // The loaded form is kept in the field, but only the local parameter is
                        // used to show it.
                        MainActivity.this.consentForm = consentForm;
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener(){
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Handle dismissal by reloading form.
                                            consentInformation.getConsentStatus();
                                            loadForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }

    /**
     * Asks MyAPI for the current location and shows only the country name, not the IP. A null
     * country code makes the callback start another lookup at once, so lookups repeat until one
     * returns a code. It is called after every connect, disconnect and ad path.
     */
    void myIPCheck()
    {

        MyAPI.getData(new MyAPI.Callback() {
            @Override
            public void onResult(String country, String city, String ip, String countryCode, String location) {
                if (countryCode==null) {
                    myIPCheck();
                }
                else
                {
                    _MyIp.setText("Location: "+country);
                }
            }
        });

    }

    /**
     * Creates a new BillingClient, stores it in the field that onDestroy closes, and connects.
     * Only when setup returns OK does it query active subscriptions. Each purchase's JSON and its
     * position are written to the log; nothing in the UI or in ServerData changes. The
     * purchases-updated listener is empty.
     */
    void checkSubscription()
    {
        BillingClient finalBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener((billingResult,list) -> {
        }).build();
        billingClient=finalBillingClient;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    finalBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),(billingResult1,list)->{
                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK )
                        {
                            Log.d("testOffer", list.size()+" size");
                            if (list.size()>0)
                            {
                                // The counter exists only for the log line; with two purchases the
                                // log shows " index0" and then " index1".
                                int index = 0 ;
                                for (Purchase purchase : list)
                                {
                                    Log.d("testOffer", purchase.getOriginalJson());
                                    Log.d("testOffer", " index" + index);
                                    index++ ;
                                }
                            }
                        }
                    });

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }
    /**
     * Sets up the navigation drawer: it fills in the UID menu title, connects the drawer toggle,
     * routes menu item clicks, and makes the menu image open the drawer.
     */
    public void Mymenu()
    {
        drawerLayout=findViewById(R.id.drawer_layout);
        navigationView=findViewById(R.id.nav_View);
        imageMenu=findViewById(R.id.imageMenu);


        MenuItem menuItem=navigationView.getMenu().findItem(R.id.myuid);
        // When no UID is cached yet, it asks UserUtil to create one. On success the callback reads
        // ServerData._get_uid rather than its uid argument, so the title depends on getUID having
        // stored the value there before calling back.
        if (ServerData._get_uid==null)
        {
            try{
                UserUtil.getUID(this, new UserUtil.UIDCallback() {
                    @Override
                    public void onUIDGenerated(Integer uid) {
                        if (uid != null) {
                            // UID generated and retrieved successfully
                            menuItem.setTitle("UID:"+ServerData._get_uid);
                        } else {
                            // UID generation or retrieval failed
                            showToast("Failed to generate UID");
                        }
                    }
                });
            }
            catch (Exception e)
            {
                showToast(e.toString());
            }

        }
        else
        {
            menuItem.setTitle("UID:"+ServerData._get_uid);
        }




        // The toggle keeps its drawer-state icon in step through the listener and syncState; the
        // drawer itself is opened by the imageMenu click handler set below.
        toggle=new ActionBarDrawerToggle(this,drawerLayout,R.string.open,R.string.close);

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();



        // Every branch closes the drawer after acting. The listener always returns false, so the
        // tapped item is never shown as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId())
                {
                    case R.id.Policy:
                        Intent intent1=new Intent(Intent.ACTION_VIEW);
                        String urlpolicy="https://policy.example/privacy.html";
                        intent1.setData(Uri.parse(urlpolicy));
                        startActivity(intent1);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.mysub:
                        Intent intent=new Intent(MainActivity.this,allpayment.class);
                        startActivity(intent);
                        drawerLayout.closeDrawers();
                        break;
                    // The destination depends on ServerData._isbd, which the onCreate lookup sets.
                    // A tap made before that lookup answers uses whatever value the field held
                    // before.
                    case R.id.mysubbks:
                        if (ServerData._isbd)
                        {
                            Intent intent2=new Intent(MainActivity.this,bkpage.class);
                            startActivity(intent2);
                        }
                        else
                        {
                            Intent intent2=new Intent(MainActivity.this,sub.class);
                            startActivity(intent2);
                        }
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.shareapp:
                        Intent intent3=new Intent(Intent.ACTION_VIEW);
                        String url="https://play.google.com/store/apps/developer?id=Example+Developer";
                        intent3.setData(Uri.parse(url));
                        startActivity(intent3);
                        drawerLayout.closeDrawers();
                        break;
                    // The tier check only chooses whether a toast appears: one shows when either
                    // _pro or _proBks is non-zero. The sup link is opened in every case, including
                    // when the tier check throws.
                    case R.id.support:
                        try{
                        if (ServerData._pro(MainActivity.this)==0)
                        {
                            if (ServerData._proBks(MainActivity.this)==0) { }
                            else
                            {
                                showToast("Only paid user 24h support");
                            }
                        }
                        else
                        {
                            showToast("Only paid user 24h support");
                        }
                        } catch (Exception e)
                        {
                            showToast(e.toString());
                        }
                        Intent intent4=new Intent(Intent.ACTION_VIEW);
                        intent4.setData(Uri.parse(sup));
                        startActivity(intent4);
                        drawerLayout.closeDrawers();
                        break;
                    // Copies the UID in "UID:<value>" form to the clipboard; with a null cache,
                    // string concatenation produces "UID:null".
                    case R.id.myuid:
                        String uidText="UID:"+ServerData._get_uid;
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text label", uidText);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(MainActivity.this,"Your UID is  copied",Toast.LENGTH_SHORT).show();
                        drawerLayout.closeDrawers();
                        break;
                    // Builds a plain-text share whose body ends with a store link built from this
                    // package name, and opens it through a chooser titled "Share using".
                    case  R.id.mShare:
                        Toast.makeText(MainActivity.this,"Thank You for share",Toast.LENGTH_SHORT).show();
                        drawerLayout.closeDrawers();
                        Intent shareintent =new Intent(Intent.ACTION_SEND);
                        shareintent.setType("text/plain");
                        String link="This vpn Fast Gaming ping Download this vpn and fast gaming link:https://play.google.com/store/apps/details?id="+getPackageName();
                        String sublink ="Download this vpn and fast gaming link "+getPackageName();
                        shareintent.putExtra(Intent.EXTRA_SUBJECT,sublink);
                        shareintent.putExtra(Intent.EXTRA_TEXT,link);
                        startActivity(Intent.createChooser(shareintent,"Share using"));
                        drawerLayout.closeDrawers();
                        break;


                }
                return false;
            }
        });
        // Looks up the same view already assigned at the top of this method, then attaches the
        // click handler that opens the drawer from its start edge.
        imageMenu=findViewById(R.id.imageMenu);
        imageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }
    /**
     * Connect button handler. With the placeholder country it only toasts, and while the profile
     * is not ready it also only toasts. If running with _wg set, it only vibrates and shows the
     * animation. If running without _wg, it stops the tunnel, through an ad on the free tier. If
     * not running, online and without _wg, it starts OpenVPN. When not running with _wg set,
     * nothing happens.
     */
    public void ConnectBtn(View view) {
        if (ServerData._contryName=="Selete contry") {
            showToast("Please select your country");
        }
        else
        {
            if (_vpnready) {
                if (ServerData._start) {
                    if (ServerData._wg) {
                        vibrator.vibrate(200);
                        _connect_animation.setVisibility(View.VISIBLE);
                    } else {

                        _connected_img.setVisibility(View.GONE);
                        _connect_animation.setVisibility(View.VISIBLE);
                        // Same two-level tier test as onCreate. Only when both values are 0 does
                        // the disconnect go through the interstitial; every other combination
                        // resets the UI and stops at once.
                        if (ServerData._pro(this)==0)
                        {
                            if (ServerData._proBks(this)==0) {
                                callAdrequestOpnStp();
                                vibrator.vibrate(200);
                            }
                            else
                            {

                                try {
                                    _connect_animation.setVisibility(View.GONE);
                                    _connect_time.setVisibility(View.GONE);
                                    _connect_time.setText("00:00:00");
                                    _connect_img.setVisibility(View.VISIBLE);
                                    _connected_img.setVisibility(View.GONE);
                                    vpnStart = false;
                                    ServerData._contryName = "Selete contry";
                                    _contry_text.setText("Select Country");
                                    ServerData._start = false;
                                    // Flags and views are reset before stop(), so if stop()
                                    // throws, the screen already shows disconnected and only a
                                    // toast reports the error.
                                    vpnThread.stop();
                                } catch (Exception e) {
                                    showToast(e.toString());
                                }
                            }
                        }
                        else
                        {
                            try {
                                _connect_animation.setVisibility(View.GONE);
                                _connect_time.setVisibility(View.GONE);
                                _connect_time.setText("00:00:00");
                                _connect_img.setVisibility(View.VISIBLE);
                                _connected_img.setVisibility(View.GONE);
                                vpnStart = false;
                                ServerData._contryName = "Selete contry";
                                _contry_text.setText("Select Country");
                                ServerData._start = false;
                                vpnThread.stop();
                            } catch (Exception e) {
                                showToast(e.toString());
                            }
                        }


                    }

                } else if (getInternetStatus()) {
                    if (!ServerData._wg) {
                        // Permission is checked again here. If it is still missing, the system
                        // dialog is shown and this tap starts nothing, so the user has to tap
                        // again after granting.
                        Intent intent = VpnService.prepare(this);
                        if (intent != null) {
                            startActivityForResult(intent, 1);
                        } else {
                            // StartOpn takes (profile, username, password, serverName) and passes
                            // them on to OpenVpnApi.startVpn in the order profile, serverName,
                            // username, password. The argument order here has to match StartOpn's
                            // own signature, not the library's.
                            StartOpn(Config, _myid, _mypass, _myname);
                            vibrator.vibrate(200);
                            _connect_img.setVisibility(View.GONE);
                            _connect_animation.setVisibility(View.VISIBLE);
                        }
                    }
                    ;
                } else {
                    showToast("you have no internet connection !!");
                }
            }else
            {
                showToast("Your vpn not ready please wait");
            }

        }

    }
    /**
     * Follows the same decision tree as ConnectBtn, with an extra toast first. Opn calls it only
     * after setting _vpnready and only when ServerData._start is false, so from that call site it
     * always reaches the online check and then the start branch.
     */
    public void autostart()
    {
        showToast("start auto");
        if (ServerData._contryName=="Selete contry") {
            showToast("Please select your country");
        }
        else
        {
            if (_vpnready) {
                if (ServerData._start) {
                    if (ServerData._wg) {
                        vibrator.vibrate(200);

                        _connect_animation.setVisibility(View.VISIBLE);
                    } else {
                        _connected_img.setVisibility(View.GONE);
                        _connect_animation.setVisibility(View.VISIBLE);
                        if (ServerData._pro(this)==0)
                        {
                            if (ServerData._proBks(this)==0) {
                                callAdrequestOpnStp();
                                vibrator.vibrate(200);
                            }
                            else
                            {
                                try {
                                    _connect_animation.setVisibility(View.GONE);
                                    _connect_time.setVisibility(View.GONE);
                                    _connect_time.setText("00:00:00");
                                    _connect_img.setVisibility(View.VISIBLE);
                                    _connected_img.setVisibility(View.GONE);
                                    vpnStart = false;
                                    ServerData._start = false;

                                    ServerData._contryName = "Selete contry";
                                    _contry_text.setText("Select Country");
                                    vpnThread.stop();
                                } catch (Exception e) {
                                    showToast(e.toString());
                                }
                            }
                        }
                        else
                        {
                            try {

                                _connect_animation.setVisibility(View.GONE);
                                _connect_time.setVisibility(View.GONE);
                                _connect_time.setText("00:00:00");
                                _connect_img.setVisibility(View.VISIBLE);
                                _connected_img.setVisibility(View.GONE);
                                vpnStart = false;
                                ServerData._start = false;

                                ServerData._contryName = "Selete contry";
                                _contry_text.setText("Select Country");
                                vpnThread.stop();
                            } catch (Exception e) {
                                showToast(e.toString());
                            }
                        }





                    }

                } else if (getInternetStatus()) {
                    if (!ServerData._wg) {
                        Intent intent = VpnService.prepare(this);
                        if (intent != null) {
                            startActivityForResult(intent, 1);
                        } else {
                            StartOpn(Config, _myid, _mypass, _myname);
                            vibrator.vibrate(200);
                            _connect_img.setVisibility(View.GONE);
                            _connect_animation.setVisibility(View.VISIBLE);
                        }
                    }
                    ;
                } else {
                    showToast("you have no internet connection !!");
                }
            }
            else
            {
                showToast("Your vpn not ready please wait");
            }

        }


    }
    /**
     * Loads an interstitial and shows it as soon as it loads, then attaches the callbacks in
     * callmeOpnStd. Dismissal reports CONNECTED through setStatus. A failed load only clears the
     * field; it shows no dialog and changes no state.
     */
    void callAdrequestOpnStd()
    {
        AdRequest adRequest= new AdRequest.Builder().build();
        InterstitialAd.load(this,_interstitialAdId,adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd1=interstitialAd;
                mInterstitialAd1.show(MainActivity.this);
                callmeOpnStd();

            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd1 = null;
            }
        });

    }
    /**
     * Has to be called after mInterstitialAd1 is assigned. When the ad is dismissed, the UI moves
     * to the connected state. When the ad fails to show, the full disconnect reset runs, including
     * vpnThread.stop() and closing any progress dialog.
     */
    public void callmeOpnStd() {
        mInterstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd1 = null;
                setStatus("CONNECTED");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                mInterstitialAd1 = null;
                _connect_animation.setVisibility(View.GONE);
                _connect_time.setVisibility(View.GONE);
                _connect_time.setText("00:00:00");
                _connect_img.setVisibility(View.VISIBLE);
                _connect_img.setVisibility(View.GONE);
                vpnStart = false;
                ServerData._start = false;
                ServerData._contryName = "Selete contry";
                _contry_text.setText("Select Country");
                vpnThread.stop();
                dismissLoadingDialog();

            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
            }
        });

    }
    /**
     * Disconnect path for the free tier. The blocking progress dialog goes up first and every
     * outcome takes it down. If no ad loads, the tunnel is stopped straight away, so the
     * disconnect still happens without an ad, and the location label is refreshed.
     */
    void callAdrequestOpnStp()
    {
        showLoadingDialog();
        AdRequest adRequest= new AdRequest.Builder().build();
        InterstitialAd.load(this,_interstitialAdId,adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd1=interstitialAd;
                mInterstitialAd1.show(MainActivity.this);
                callmeOpnStp();

            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd1 = null;
                dismissLoadingDialog();
                _connect_animation.setVisibility(View.GONE);
                _connect_time.setVisibility(View.GONE);
                _connect_time.setText("00:00:00");
                _connect_img.setVisibility(View.VISIBLE);
                _connected_img.setVisibility(View.GONE);
                vpnStart = false;
                vpnThread.stop();
                ServerData._contryName = "Selete contry";
                _contry_text.setText("Select Country");
                ServerData._start = false;
                myIPCheck();
            }
        });
    }
    /**
     * After the ad is dismissed, the reset, stop, dialog dismissal and location refresh happen in
     * that order. If the ad cannot show, setStatus("CONNECTED") puts the connected UI back, the
     * tunnel is not stopped, and a toast asks the user to try again.
     */
    public void callmeOpnStp() {
        mInterstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd1 = null;
                _connect_animation.setVisibility(View.GONE);
                _connect_time.setText("00:00:00");
                _connect_time.setVisibility(View.GONE);
                _connect_img.setVisibility(View.VISIBLE);
                _connected_img.setVisibility(View.GONE);
                vpnStart = false;
                ServerData._start = false;
                ServerData._contryName = "Selete contry";
                _contry_text.setText("Select Country");
                vpnThread.stop();
                dismissLoadingDialog();
                myIPCheck();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                mInterstitialAd1 = null;
                setStatus("CONNECTED");
                dismissLoadingDialog();
                myIPCheck();
                showToast("please try aging");
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
            }
        });
    }
    /**
     * Installs callbacks that only clear the stored ad and close the progress dialog, whether the
     * ad is dismissed or fails to show; neither outcome changes the connection state or the views.
     */
    public void callmeShowWg(boolean setStatus) {
        mInterstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                mInterstitialAd1 = null;
                dismissLoadingDialog();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                mInterstitialAd1 = null;
                dismissLoadingDialog();

            }

            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
            }
        });
    }
    /**
     * Builds a new non-cancellable dialog on each call and replaces the field.
     * dismissLoadingDialog closes only the most recent one, so each caller must reach a dismiss
     * call on every outcome.
     */
    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Disconnect please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * The null and isShowing checks make this harmless to call when no dialog was ever shown, as
     * on the NONETWORK state or the ad-show failure in callmeOpnStd.
     */
    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the tunnel through the OpenVPN library. Only RemoteException is caught; it shows a
     * toast and puts the idle connect image back. Unchecked exceptions from startVpn reach the
     * caller.
     */
    void StartOpn(String ovpn, String username, String password, String serverName) {
        try {
            OpenVpnApi.startVpn(this, ovpn, serverName, username, password);
        } catch (RemoteException e) {
            e.printStackTrace();
            Toast.makeText(this, "NO NETWORK", Toast.LENGTH_SHORT).show();
            _connect_animation.setVisibility(View.GONE);
            _connect_img.setVisibility(View.VISIBLE);
            _connected_img.setVisibility(View.GONE);
        }
    }


    /**
     * Picks the preferences file from the server name, with "VIP" appended when ServerData._isVIP
     * is set: a name "A" reads "AVIP", otherwise "A". From that file it reads the credentials and
     * a Storage path, downloads the profile, marks it ready, and starts a connection when no
     * tunnel is running.
     */
    protected void Opn()
    {
        if (ServerData._isVIP)
        {
            try {
                _myname=ServerData._servername;
                SharedPreferences prefs = getSharedPreferences(_myname+"VIP", Context.MODE_PRIVATE);
                _myid = prefs.getString("id", "");
                _mypass = prefs.getString("pas", "");
                String configName = prefs.getString("config", "");
                FirebaseStorage storage = FirebaseStorage.getInstance();
                StorageReference storageRef = storage.getReference();
                StorageReference configRef = storageRef.child(configName);
                // Long.MAX_VALUE as the maximum download size means the whole object is fetched
                // into memory, whatever its size.
                final long MAX_BYTES = Long.MAX_VALUE;
                configRef.getBytes(MAX_BYTES)
                        .addOnSuccessListener(new OnSuccessListener<byte[]>() {
                            @Override
                            public void onSuccess(byte[] bytes) {
                                // The bytes are decoded with the platform default charset, and
                                // _vpnready is set before autostart runs, which lets autostart get
                                // past its readiness check.
                                Config = new String(bytes);
                                _vpnready=true;
                                if (!ServerData._start){
                                    autostart();
                                    // Logs an analytics event named after the server with
                                    // item_name "vip"; the free branch below logs item_name
                                    // "Free". The event is logged only when the connection was
                                    // auto-started here.
                                    eventmanager("vip",_myname);

                                }

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                showToast(e.toString());
                                _vpnready=false;
                            }
                        });
            }
            catch (Exception e)
            {
                // This catch covers errors raised while building the request, such as reading
                // preferences or making the Storage reference; download failures arrive in the
                // listener above instead.
                showToast("VPN not Ready please try agin selete your contry");
                _vpnready=false;
            }

        }
        else
        {

            try {
                _myname=ServerData._servername;
                SharedPreferences prefs = getSharedPreferences(_myname, Context.MODE_PRIVATE);
                _myid = prefs.getString("id", "");
                _mypass = prefs.getString("pas", "");
                String configName = prefs.getString("config", "");
                FirebaseStorage storage = FirebaseStorage.getInstance();
                StorageReference storageRef = storage.getReference();
                StorageReference configRef = storageRef.child(configName);
                final long MAX_BYTES = Long.MAX_VALUE;
                configRef.getBytes(MAX_BYTES)
                        .addOnSuccessListener(new OnSuccessListener<byte[]>() {
                            @Override
                            public void onSuccess(byte[] bytes) {
                                Config = new String(bytes);
                                _vpnready=true;
                                if (!ServerData._start){
                                    autostart();
                                    eventmanager("Free",_myname);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                showToast(e.toString());
                                _vpnready=false;
                            }
                        });
            }
            catch (Exception e)
            {
                _vpnready=false;
                showToast("vpn not Ready please try aging select your country");
            }
        }
    }

    /**
     * The second argument becomes the event name and the first the item_name value, so Opn's call
     * eventmanager("vip", name) logs an event named after the server.
     */
    void eventmanager(String itemName,String eventName)
    {
        FirebaseAnalytics firebaseAnalytics=FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("item_name", itemName);
        firebaseAnalytics.logEvent(eventName, params);
    }
    /**
     * Runs for every broadcast that reaches the receiver. The duration text is shown as received,
     * and a failed connectivity check stops the tunnel right away.
     */
    public void updateConnectionStatus(String duration) {
        _connect_time.setText(duration);
        if (!getInternetStatus()) {
          vpnThread.stop();
        }
    }


    /**
     * Applies a state string from the broadcast or from ad callbacks. Null and unlisted states are
     * ignored, and matching is exact and case-sensitive. DISCONNECTED and CONNECTED update the
     * flags, views and location. WAIT, AUTH and RECONNECTING only toast. NONETWORK puts the idle
     * views back and closes the dialog but leaves vpnStart, ServerData._start and the selected
     * country as they were.
     */
    public void setStatus(String connectionState) {

            if (connectionState!= null)
            switch (connectionState) {
                case "DISCONNECTED":
                    vpnStart = false;
                    ServerData._start=false;
                    _connect_img.setVisibility(View.VISIBLE);
                    _connected_img.setVisibility(View.GONE);
                    _connect_animation.setVisibility(View.GONE);
                    _connect_time.setVisibility(View.GONE);
                    myIPCheck();
                    // After a disconnect the country falls back to the placeholder, so the next
                    // connect tap asks for a server until a new selection is made.
                    ServerData._contryName = "Selete contry";
                    _contry_text.setText("Select Country");
                    break;
                case "CONNECTED":
                    vpnStart = true;
                    ServerData._start=true;
                    _connected_img.setVisibility(View.VISIBLE);
                    _connect_time.setVisibility(View.VISIBLE);
                    _connect_img.setVisibility(View.GONE);
                    _connect_animation.setVisibility(View.GONE);
                    myIPCheck();

                    break;
                case "WAIT":
                    showToast("Wait");
                    break;
                case "AUTH":
                    showToast("Auth please wait");
                    break;
                case "RECONNECTING":
                    showToast("Reconnecting please wait");
                    break;
                    case "NONETWORK":
                    _connect_img.setVisibility(View.VISIBLE);
                    _connected_img.setVisibility(View.GONE);
                    _connect_animation.setVisibility(View.GONE);
                    _connect_time.setVisibility(View.GONE);
                    myIPCheck();
                    showToast("Please try aging");
                    dismissLoadingDialog();
                    break;
            }

    }
    /**
     * Delegates to CheckInternetConnection, which is created in onCreate, using this activity as
     * the context.
     */
    public boolean getInternetStatus() {
        return connection.netCheck(this);
    }

    /**
     * Only calls super, so the VPN permission result from request code 1 is not acted on here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Unregistering first keeps a single registration, since onCreate has already registered the
     * same receiver before the first onResume.
     */
    @Override
    public void onResume() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
        super.onResume();
    }
    /**
     * While paused, no broadcasts are received, and missed states are not replayed; the screen
     * catches up only with the next broadcast after onResume.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }
    public void SeleteServer(View view) {
        startActivity(new Intent(this, allserver.class));
    }
    public void rate(View view) {
        final String appPackageName = getPackageName();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
    }
    /**
     * billingClient is assigned in onCreate through checkSubscription. If onCreate stopped with an
     * exception before that call, this line would dereference null.
     */
    @Override
    protected void onDestroy() {
        billingClient.endConnection();
        super.onDestroy();
    }
    /**
     * Logs a click event with a button_name parameter before opening the bkpage screen; prmbtn
     * does the same for the allpayment screen.
     */
    public void bks(View view) {
            Bundle bundle = new Bundle();
            bundle.putString("button_name", "GetPremiumBks");
            firebaseAnalytics.logEvent("GetPremiumBks_click", bundle);
        startActivity(new Intent(this,bkpage.class));
    }
    public void  ipbtn(View view) {
        startActivity(new Intent(this, myipcheck.class));
    }
    public void prmbtn(View view) {

            Bundle bundle = new Bundle();
            bundle.putString("button_name", "GetPremium");
            firebaseAnalytics.logEvent("GetPremium_click", bundle);
        startActivity(new Intent(this,allpayment.class));
    }
    /**
     * Back presses always show the exit confirmation instead of the default behaviour, so this
     * activity is never closed by the back button alone.
     */
    @Override
    public void onBackPressed() {
        CancelAlert();
    }
    /**
     * "Yes" calls finishAffinity, which finishes this activity and those below it in the task. The
     * button colours are set after show() because AlertDialog.getButton returns null until the
     * dialog has been shown.
     */
    private  void CancelAlert() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Want to exit?");
        builder.setCancelable(false);
        builder.setIcon(R.drawable.splogo);
        builder.setTitle("Alert!");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog d=builder.create();
        d.show();
        d.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FC0000"));
        d.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#60FC00"));


    }
    /**
     * Runs the system ping binary once against the given host, with the host appended to the
     * command string, and reads all of its output before waiting for it to exit. On exit code 0 it
     * returns the first time value: output containing "time=23.4 ms" yields "23.4". A time without
     * a decimal point, such as "time=23 ms", does not match and gives "Ping failed.".
     */
    private class PingTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String ipAddress = params[0];
            StringBuilder result = new StringBuilder();
            try {
                // Execute ping command
                Process process = Runtime.getRuntime().exec("/system/bin/ping -c 1 " + ipAddress);
                // Read the output
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line).append("\n");
                }
                // Check the exit value of the ping process
                int exitValue = process.waitFor();
                if (exitValue == 0) {
                    // Ping succeeded, parse the ping time from the response
                    Pattern pattern = Pattern.compile("time=(\\d+\\.\\d+) ms");
                    Matcher matcher = pattern.matcher(result.toString());
                    if (matcher.find()) {
                        return matcher.group(1);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // I/O and interrupt errors are only logged, and the method falls through to the
                // failure string.
                e.printStackTrace();
            }
            return "Ping failed.";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread. The suffix is added even on failure, giving "Ping time:
            // Ping failed. ms".
            _MyIp.setText("Ping time: " + result+" ms");
            showToast(result);
        }
    }



}
