/* Stand-in for the User Messaging Platform (a consent service, not rebuilt here): see README.md, "Stand-ins". */
package com.google.android.ump;

public class FormError {
    /**
     * Code and message are not kept, unlike the real FormError.
     */
    public FormError(int errorCode, String message) {
    }
}
