// Stand-in for the Facebook Audience Network ads SDK, not the real one:
// no network, callbacks are posted to the main looper.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * The code is dropped; the real AdError returns it from getErrorCode.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
