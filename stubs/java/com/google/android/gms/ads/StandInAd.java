/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): see README.md, "Stand-ins". */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What this stand-in's full-screen ads share (not an SDK class). Answers come posted to the main looper,
 * never inside the call: an ad unit id loads, an empty one fails; show() reports shown, then dismissed.
 */
public abstract class StandInAd {
    /** How many ads this process has shown. */
    public static int shown;
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public static <T extends StandInAd> void load(String adUnitId, T ad, AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    protected void present(Runnable beforeDismiss) {
        new Handler(Looper.getMainLooper()).post(() -> {
            shown++;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            beforeDismiss.run();
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
