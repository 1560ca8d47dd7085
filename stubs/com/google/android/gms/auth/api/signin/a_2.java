/**
 * Stand-in for GoogleSignIn (obfuscated name). There is no sign-in screen: the result Intent handed
 * to onActivityResult carries the account in the String extras "email" and "name". No Intent, or
 * one without "email", fails with ApiException status 12501 (sign-in cancelled).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.b_2;
import com.google.android.gms.d.Task;

public final class a_2 {
    private static final int SIGN_IN_CANCELLED = 12501;

    private a_2() {
    }

    /** getSignedInAccountFromIntent */
    public static Task<GoogleSignInAccount> a(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            return new Task<>(null, new b_2(SIGN_IN_CANCELLED));
        }
        return new Task<>(new GoogleSignInAccount(email, data.getStringExtra("name")), null);
    }

    /** getClient */
    public static c_2 a(Activity activity, GoogleSignInOptions options) {
        return new c_2(options);
    }
}
