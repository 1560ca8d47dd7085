/** Stand-in for the Facebook SDK's PersistedEvents: saved events by key. */
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersistedEvents {
    private final HashMap<AccessTokenAppIdPair, List<AppEvent>> events;

    PersistedEvents(Map<AccessTokenAppIdPair, List<AppEvent>> events) {
        this.events = new HashMap<>(events);
    }

    public Set<AccessTokenAppIdPair> keySet() {
        return events.keySet();
    }

    public List<AppEvent> get(AccessTokenAppIdPair key) {
        List<AppEvent> list = events.get(key);
        // An unknown key gives an empty list here; the SDK returns null.
        return list == null ? new ArrayList<AppEvent>() : list;
    }
}
