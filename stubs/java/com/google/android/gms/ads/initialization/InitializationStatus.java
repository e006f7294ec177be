/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): see README.md, "Stand-ins". */
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the SDK's interface gives an adapter status map.
 */
public interface InitializationStatus {
}
