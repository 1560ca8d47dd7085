/** Stand-in for Firebase's InstanceIdResult (obfuscated name): carries the token. */
package com.google.firebase.iid;

public final class a_2 {
    private final String token;

    a_2(String token) {
        this.token = token;
    }

    /** getToken */
    public String a() {
        return token;
    }
}
