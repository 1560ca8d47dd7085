/** Stand-in for GoogleSignInClient (obfuscated name): hands out the sign-in Intent. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class c_2 {
    private final GoogleSignInOptions options;

    c_2(GoogleSignInOptions options) {
        this.options = options;
    }

    /** getSignInIntent */
    public Intent a() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
