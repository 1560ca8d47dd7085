/** Stand-in for the Facebook SDK's FacebookCallback (obfuscated name). */
package com.facebook;

public interface i<T> {
    /** onSuccess */
    void a(T result);

    /** onCancel */
    void a();

    /** onError */
    void a(k error);
}
