// Stand-in for the Audience Network ads SDK (com.facebook.ads): no ad server is reached.
package com.facebook.ads;

public class AdError {

    public final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
