/** Stand-in for the Facebook SDK's LoginManager (obfuscated name): only log-out is needed. */
package com.facebook.login;

import com.facebook.AccessToken;

public class m {
    private static final m INSTANCE = new m();

    private m() {
    }

    /** getInstance */
    public static m a() {
        return INSTANCE;
    }

    /** logOut: forgets the current access token */
    public void b() {
        AccessToken.setCurrentAccessToken(null);
    }
}
