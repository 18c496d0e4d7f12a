// Stand-in for the Facebook SDK's CallbackManager (no Facebook service here): routes activity results to registered share callbacks.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, by request code, what wants to hear the result of a Facebook screen and hands each
 * activity result to it.
 */
public class CallbackManager {

    /** What hears the result of one request code. */
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    public void registerCallback(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    /** Returns whether a registered handler took the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler h = handlers.get(requestCode);
        if (h == null) {
            return false;
        }
        // Always true once a handler is found; the SDK's manager returns its callback's own
        // answer.
        h.onActivityResult(resultCode, data);
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
