/*
 * Stand-in for Google Play licensing's result callback (licence service, not rebuilt).
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

    void allow();

    void dontAllow();

    void applicationError(ApplicationErrorCode errorCode);

    /**
     * The stand-in checker never reports an application error, so no code is named.
     */
    enum ApplicationErrorCode {
    }
}
