/*
 * Stand-in for the maker's com.mgyun sign-in screen (a sign-in service, not rebuilt): opening it
 * signs in at once as a local user, keeps the user and a token in preferences and broadcasts
 * com.mgyun.login.action.success to this app.
 */
package com.mgyun.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mgyun.login.account.LoginUser;

import java.util.UUID;

public class LoginAllFragment {

    public static final String ACTION_SUCCESS = "com.mgyun.login.action.success";

    public static void startLogin(Context context) {
        context.getSharedPreferences(LoginUser.PREFS, Context.MODE_PRIVATE).edit()
                .putLong(LoginUser.KEY_USER_ID, 1)
                .putString(LoginUser.KEY_NICK_NAME, Build.MODEL)
                .putString(LoginUser.KEY_TOKEN, UUID.randomUUID().toString())
                .apply();
        context.sendBroadcast(new Intent(ACTION_SUCCESS).setPackage(context.getPackageName()));
    }
}
