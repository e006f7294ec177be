/* Stand-in for Google Play Billing (a billing service, not rebuilt here): see README.md, "Stand-ins". */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
