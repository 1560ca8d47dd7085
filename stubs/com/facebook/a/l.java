/** Stand-in for the Facebook SDK's SessionEventsState (obfuscated name): events kept for one key. */
package com.facebook.a;

import com.facebook.internal.a_2;

import java.util.ArrayList;
import java.util.List;

public class l {
    private final a_2 identifiers;
    private final String anonymousId;
    private final List<c_2> events = new ArrayList<>();

    l(a_2 identifiers, String anonymousId) {
        this.identifiers = identifiers;
        this.anonymousId = anonymousId;
    }

    /** adds an event */
    public synchronized void a(c_2 event) {
        events.add(event);
    }

    /** event count */
    public synchronized int a() {
        return events.size();
    }
}
