/** Stand-in for Firebase's FirebaseMessaging: records topic subscriptions locally. */
package com.google.firebase.messaging;

import com.google.android.gms.d.Task;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    /** getInstance */
    public static FirebaseMessaging a() {
        return INSTANCE;
    }

    /** subscribeToTopic */
    public synchronized Task<Void> a(String topic) {
        topics.add(topic);
        return new Task<>(null, null);
    }
}
