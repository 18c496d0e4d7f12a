// Stand-in for Firebase's FirebaseInstanceId (no Firebase service here): no push token is ever issued.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

/** Issues push tokens; with no Firebase service there is none. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** No token: null. */
    public String getToken() {
        return null;
    }

    /** A task that failed: the service cannot be reached. */
    public Task<InstanceIdResult> getInstanceId() {
        return Task.forFailure(new IllegalStateException("Firebase is not available"));
    }
}
