/** Stand-in for Google Sign-In's GoogleSignInOptions: records whether the e-mail is requested. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN */
    public static final GoogleSignInOptions f = new GoogleSignInOptions(false);

    private final boolean requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    /** Builder */
    public static final class a_2 {
        private boolean requestEmail;

        public a_2(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
        }

        /** requestEmail */
        public a_2 b() {
            requestEmail = true;
            return this;
        }

        /** build */
        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}
