/** Stand-in for the Facebook SDK's SessionEventsState: events kept for one key. */
package com.facebook.appevents;

import com.facebook.internal.AttributionIdentifiers;

import java.util.ArrayList;
import java.util.List;

public class SessionEventsState {
    private final AttributionIdentifiers identifiers;
    private final String anonymousId;
    private final List<AppEvent> events = new ArrayList<>();

    SessionEventsState(AttributionIdentifiers identifiers, String anonymousId) {
        this.identifiers = identifiers;
        this.anonymousId = anonymousId;
    }

    public synchronized void addEvent(AppEvent event) {
        // No cap here; the SDK skips events once its buffer is full.
        events.add(event);
    }

    public synchronized int getAccumulatedEventCount() {
        return events.size();
    }
}
