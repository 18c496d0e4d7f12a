/*
 * Creates one Gson with default settings when the class is initialized; getGson returns that same
 * object every time.
 */
package text;

import com.google.gson.Gson;

/**
 * One shared Gson for all JSON parsing and writing; Gson is thread-safe, so a single instance
 * spares building one per response.
 */
public class GsonHolder {

    private static final Gson GSON = new Gson();

    private GsonHolder() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
