/** Stand-in for Play services' ApiException (obfuscated name): a failure with a status code. */
package com.google.android.gms.common.api;

public class b_2 extends Exception {
    private final int statusCode;

    public b_2(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    /** getStatusCode */
    public int a() {
        return statusCode;
    }
}
