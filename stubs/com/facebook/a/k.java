/** Stand-in for the Facebook SDK's PersistedEvents (obfuscated name): saved events by key. */
package com.facebook.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class k {
    private final HashMap<a_2, List<c_2>> events;

    k(Map<a_2, List<c_2>> events) {
        this.events = new HashMap<>(events);
    }

    /** keys */
    public Set<a_2> a() {
        return events.keySet();
    }

    /** events for a key */
    public List<c_2> a(a_2 key) {
        List<c_2> list = events.get(key);
        return list == null ? new ArrayList<c_2>() : list;
    }
}
