// Stand-in for Firebase's InstanceIdResult: the push token of this app instance.
package com.google.firebase.iid;

/** The instance's push token. */
public interface InstanceIdResult {

    String getToken();
}
