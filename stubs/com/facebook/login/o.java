/** Stand-in for the Facebook SDK's LoginResult (obfuscated name). */
package com.facebook.login;

import com.facebook.AccessToken;

public class o {
    private final AccessToken accessToken;

    public o(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** getAccessToken */
    public AccessToken a() {
        return accessToken;
    }
}
