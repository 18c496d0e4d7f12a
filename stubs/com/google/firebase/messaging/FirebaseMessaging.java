// Stand-in for Firebase's FirebaseMessaging (no Firebase service here): topic (un)subscriptions fail.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

/** Push topics and auto-init; with no Firebase service every subscription fails. */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /**
     * Starts false, held in memory only; Firebase defaults to true and persists it.
     */
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Task.forFailure(new IllegalStateException("Firebase is not available"));
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Task.forFailure(new IllegalStateException("Firebase is not available"));
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
