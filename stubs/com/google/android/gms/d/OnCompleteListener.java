/** Stand-in for Play services' OnCompleteListener. */
package com.google.android.gms.d;

public interface OnCompleteListener<T> {
    void a(Task<T> task);
}
