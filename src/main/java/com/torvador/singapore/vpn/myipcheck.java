/*
 * Shows the same IP, city, country and location lookup as the other screen, bound to its own view
 * ids, and adds a banner ad. onCreate makes the window full-screen, binds the views, starts
 * ipfinder, then reads an ad unit id from the "Server" shared preferences. It creates a
 * SMART_BANNER AdView and puts it in the myads container only when ServerData._pro and
 * ServerData._proBks both return 0. An exception during ad setup is ignored, so the IP details
 * still display without a banner.
 */
package com.torvador.singapore.vpn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class myipcheck extends AppCompatActivity {
    private ProgressDialog progressDialog;


    TextView _ip,_city,_contry,_location;
    /**
     * Stays null unless the ad branch in onCreate runs.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myipcheck);
        getSupportActionBar().hide();
        Window window = getWindow();
        View view = window.getDecorView();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, view);
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);


        _ip=findViewById(R.id.myipfinderr);
        _city=findViewById(R.id.ipcityr);
        _location=findViewById(R.id.iplocationr);
        _contry=findViewById(R.id.ipcontryr);
        ipfinder();


        SharedPreferences serverPrefs = getSharedPreferences("Server", Context.MODE_PRIVATE);
        // Falls back to an empty string when no "bannerad" entry has been stored.
        String bannerAdId=serverPrefs.getString("bannerad", "");
        try {
            // Both checks must return 0; any other value from either one skips the ad entirely.
            if(ServerData._pro(this)==0) {
                if(ServerData._proBks(this)==0) {
                    mAdView = new AdView(this);
                    // The size and unit id are set before loadAd, which the ads library requires.
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(bannerAdId);
                    LinearLayout adContainer = findViewById(R.id.myads);
                    adContainer.addView(mAdView);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
            }
        }catch (Exception ex){

        }
    }

    void ipfinder(){
        MyAPI.getData(new MyAPI.Callback() {
            @Override
            public void onResult(String country, String city, String ip, String countryCode, String location) {
                // A null ip leaves the views as they are, while other null fields would print as
                // "null".
                if (ip != null) {
                    _ip.setText("IP: "+ip);
                    _city.setText("City :"+city);
                    _contry.setText("Country:"+country);
                    _location.setText("Location:"+location);
                }
            }
        });
    }

    public void bck(View view){
        // Opens MainActivity on top of this activity instead of returning to an existing instance.
        startActivity(new Intent(this, MainActivity.class));
    }
    public void st(View view) {
        String packageName = getPackageName();
        String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opening an https URI lets the store app or a browser handle the app's listing page.
        intent.setData(Uri.parse(storeUrl));
        startActivity(intent);
    }
}
