/*
 * Keeps one SessionEventsState per AccessTokenAppIdPair and adds live or persisted events into
 * them. Each state is built on first use from the application context's attribution identifiers
 * and anonymous device GUID. Every public method locks the instance, so the private
 * lookup-or-create only runs under that lock, and getEventCount reads a map that is not changing.
 */
package com.facebook.appevents;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.internal.AttributionIdentifiers;

import java.util.HashMap;
import java.util.Set;

class AppEventCollection {
    /**
     * Keyed by AccessTokenAppIdPair, so lookups rest on that class's equals and hashCode; entries
     * are never removed here.
     */
    private final HashMap<AccessTokenAppIdPair, SessionEventsState> stateMap = new HashMap<>();

    // Looks up the entry for the key, creating one when missing
    private synchronized SessionEventsState getSessionEventsState(AccessTokenAppIdPair sessionKey) {
        SessionEventsState stats = stateMap.get(sessionKey);
        if (stats == null) {
            Context context = FacebookSdk.getApplicationContext();
            stats = new SessionEventsState(AttributionIdentifiers.getAttributionIdentifiers(context),
                    AppEventsLogger.getAnonymousAppDeviceGUID(context));
        }

        stateMap.put(sessionKey, stats);
        return stats;
    }

    public AppEventCollection() {
    }

    public synchronized SessionEventsState get(AccessTokenAppIdPair sessionKey) {
        return stateMap.get(sessionKey);
    }

    public synchronized Set<AccessTokenAppIdPair> keySet() {
        return stateMap.keySet();
    }

    public synchronized void addEvent(AccessTokenAppIdPair sessionKey, AppEvent statsEvent) {
        getSessionEventsState(sessionKey).addEvent(statsEvent);
    }

    public synchronized void addPersistedEvents(PersistedEvents events) {
        // A null batch is ignored rather than thrown on.
        if (events == null) {
            return;
        }

        for (AccessTokenAppIdPair sessionKey : events.keySet()) {
            SessionEventsState sessionStats = getSessionEventsState(sessionKey);
            for (AppEvent statsEvent : events.get(sessionKey)) {
                sessionStats.addEvent(statsEvent);
            }
        }
    }

    public synchronized int getEventCount() {
        int sum = 0;
        // Sums the accumulated counts of every pair; with no pairs the result is 0.
        for (SessionEventsState sessionStats : stateMap.values()) {
            sum += sessionStats.getAccumulatedEventCount();
        }
        return sum;
    }
}
