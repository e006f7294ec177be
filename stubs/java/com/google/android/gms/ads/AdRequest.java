/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): see README.md, "Stand-ins". */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
