/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): see README.md, "Stand-ins". */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that takes its place in the layout and shows nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * No ad is requested here, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
