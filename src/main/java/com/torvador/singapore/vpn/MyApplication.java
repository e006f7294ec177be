/*
 * On process start, keeps the application in a static field, starts the Mobile Ads SDK and creates
 * the AppOpenManager; an exception in the ad setup is swallowed, leaving _appOpenManager null.
 */
package com.torvador.singapore.vpn;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    public static MyApplication _instance;

    // For app open
    public static AppOpenManager _appOpenManager;


    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the try, so _instance exists even if ad setup fails.
        _instance = this;
        try {
            // Init adMob
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            _appOpenManager = new AppOpenManager(this);
        }catch (Exception e){

        }

    }

}
