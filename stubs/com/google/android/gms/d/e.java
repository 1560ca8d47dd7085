/** Stand-in for Play services' OnSuccessListener (obfuscated name). */
package com.google.android.gms.d;

public interface e<T> {
    void a(T result);
}
