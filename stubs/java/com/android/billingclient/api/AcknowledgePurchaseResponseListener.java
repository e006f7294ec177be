/* Stand-in for Google Play Billing (a billing service, not rebuilt here): see README.md, "Stand-ins". */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
