/* Stand-in for the User Messaging Platform (a consent service, not rebuilt here): see README.md, "Stand-ins". */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
