/*
 * Stand-in for the maker's com.mgyun sign-in service (a sign-in service, not rebuilt): whether a
 * user is signed in.
 */
package com.mgyun.login.account;

import android.content.Context;

public class LoginHelper {

    public static boolean isLoggedIn(Context context) {
        return LoginUser.load(context).getToken() != null;
    }
}
