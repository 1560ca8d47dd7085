/** Stand-in for the Facebook SDK's LoginManager: only log-out is needed. */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the current access token. */
    public void logOut() {
        // The SDK also clears the current Profile; this stub does not.
        AccessToken.setCurrentAccessToken(null);
    }
}
