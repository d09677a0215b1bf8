/*
 * Stand-in for the maker's com.mgyun sign-in service (a sign-in service, not rebuilt): the user
 * that LoginAllFragment signed in, kept in preferences.
 */
package com.mgyun.login.account;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginUser {

    public static final String PREFS = "mgyun_login";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_NICK_NAME = "nick_name";
    public static final String KEY_TOKEN = "token";

    private final long userId;
    private final String nickName;
    private final String token;

    private LoginUser(long userId, String nickName, String token) {
        this.userId = userId;
        this.nickName = nickName;
        this.token = token;
    }

    /**
     * The signed-in user; with nobody signed in, id 0 and no name or token.
     */
    public static LoginUser load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new LoginUser(prefs.getLong(KEY_USER_ID, 0), prefs.getString(KEY_NICK_NAME, null),
                prefs.getString(KEY_TOKEN, null));
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }
}
