/*
 * Stand-in for Google Play licensing's obfuscator (licence service, not rebuilt): the stand-in
 * policy stores nothing, so nothing is obfuscated.
 */
package com.android.vending.licensing;

public class AESObfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
