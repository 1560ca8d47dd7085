/** Stand-in for the Facebook SDK's AppEvent (obfuscated name): a named analytics event. */
package com.facebook.a;

public class c_2 {
    private final String name;

    c_2(String name) {
        this.name = name;
    }
}
