/** Stand-in for the Facebook SDK's AppEvent: a named analytics event. */
package com.facebook.appevents;

public class AppEvent {
    private final String name;

    AppEvent(String name) {
        this.name = name;
    }
}
