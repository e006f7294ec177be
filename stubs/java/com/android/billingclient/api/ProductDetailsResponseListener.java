/* Stand-in for Google Play Billing (a billing service, not rebuilt here): see README.md, "Stand-ins". */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
