/*
 * Loads and shows an app open ad each time the whole process comes to the foreground, unless
 * either ServerData flag is nonzero. The constructor registers the one instance both for the
 * application's per-activity callbacks and as an observer of the process lifecycle, whose ON_START
 * fires once when the first activity starts, not for every activity. Activity start and resume
 * record the visible activity in currentActivity, and destruction clears it. onStart loads an ad
 * with the unit id saved under "IntersitalAd" in the "Server" preferences, then shows it on
 * whatever currentActivity holds when the load answers.
 */
package com.torvador.singapore.vpn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final MyApplication myApplication;
    private Activity currentActivity;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    // App comes to the foreground: free users see an app open ad
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (ServerData._pro(myApplication) == 0 && ServerData._proBks(myApplication) == 0) {
            String adId = myApplication.getSharedPreferences("Server", Context.MODE_PRIVATE).getString("IntersitalAd", "");
            AppOpenAd.load(myApplication, adId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    // The load answers later, so the activity that was visible at the start may be
                    // gone by then; with none tracked, the loaded ad is dropped unshown.
                    if (currentActivity != null) {
                        ad.show(currentActivity);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying an older activity does not clear a newer one that
        // has already started or resumed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
