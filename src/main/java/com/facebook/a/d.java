package com.facebook.a;

import android.content.Context;

import com.facebook.o;

import java.util.HashMap;
import java.util.Set;

class d {
    private final HashMap<a_2, l> a = new HashMap<>();

    // Looks up the entry for the key, creating one when missing
    private synchronized l b(a_2 sessionKey) {
        l stats = a.get(sessionKey);
        if (stats == null) {
            Context context = o.f();
            stats = new l(com.facebook.internal.a_2.a(context),
                    g.b(context));
        }

        a.put(sessionKey, stats);
        return stats;
    }

    public d() {
    }

    public synchronized l a(a_2 sessionKey) {
        return a.get(sessionKey);
    }

    public synchronized Set<a_2> a() {
        return a.keySet();
    }

    public synchronized void a(a_2 sessionKey, c_2 statsEvent) {
        b(sessionKey).a(statsEvent);
    }

    public synchronized void a(k events) {
        if (events == null) {
            return;
        }

        for (a_2 sessionKey : events.a()) {
            l sessionStats = b(sessionKey);
            for (c_2 statsEvent : events.a(sessionKey)) {
                sessionStats.a(statsEvent);
            }
        }
    }

    public synchronized int b() {
        int sum = 0;
        for (l sessionStats : a.values()) {
            sum += sessionStats.a();
        }
        return sum;
    }
}
