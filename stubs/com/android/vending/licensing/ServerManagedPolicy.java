/*
 * Stand-in for Google Play licensing's policy (licence service, not rebuilt): with no licence
 * server every answer is a refusal, so there is nothing to keep.
 */
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
