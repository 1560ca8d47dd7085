/** Stand-in for the Facebook SDK's AccessToken: carries the signed-in account (id, name, e-mail). */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String userId;
    private final String name;
    private final String email;

    AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only stores the token; the Facebook SDK also caches it and broadcasts the change.
     */
    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    String userId() {
        return userId;
    }

    String name() {
        return name;
    }

    String email() {
        return email;
    }
}
