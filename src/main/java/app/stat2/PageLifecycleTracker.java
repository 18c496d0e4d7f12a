/*
 * Keeps, for each page key, the moment the page was last shown, in one static map shared by all
 * callers. onResume records the start. onPause removes it and, given a record, adds the whole
 * seconds in between and hands the record to StatUploadHelper.addToDB. The get_act_sr methods
 * build the view record that onPause expects. onPause must follow onResume for the same key, or
 * nothing is stored.
 */
package app.stat2;

import java.util.HashMap;
import java.util.Map;

import app.stat.StatUploadHelper;
import text.GsonHolder;

/**
 * Measures how long a page (a screen, tab, dialog or list, named by any key object) stays shown:
 * onResume starts the clock for the key, onPause stops it and stores the given record with the
 * time shown, in seconds, as its "duration" action parameter.
 */
public final class PageLifecycleTracker {

    /**
     * Keys match by equals and hashCode; an entry stays until onPause for that key, so a page that
     * is never paused keeps its entry.
     */
    private static final Map<Object, Long> STARTED = new HashMap<>();

    private PageLifecycleTracker() {
    }

    /** The page of {@code key} is shown from now on. */
    public static void onResume(Object key) {
        if (key == null) {
            return;
        }
        // Every map access holds the map's lock, so calls from several threads don't corrupt it. A
        // second onResume before onPause restarts the clock.
        synchronized (STARTED) {
            STARTED.put(key, System.currentTimeMillis());
        }
    }

    /** The same, for a page shown by the screen {@code from}. */
    public static void onResume(Object key, String from) {
        // The from screen is not used; this behaves exactly like onResume(key).
        onResume(key);
    }

    /**
     * The page of {@code key} is hidden: the record gets the time shown and is stored. A page that
     * was not resumed stores nothing.
     */
    public static void onPause(Object key, StatRecord sr) {
        Long start;
        synchronized (STARTED) {
            // Removing the start means a second onPause without a new onResume finds nothing and
            // stores nothing.
            start = key == null ? null : STARTED.remove(key);
        }
        if (start == null || sr == null) {
            return;
        }
        // Integer division drops the part below a second, so 2999 ms gives 2. max keeps a clock
        // set backwards from giving a negative duration.
        long seconds = Math.max(0, (System.currentTimeMillis() - start) / 1000);
        sr.addParamForAction("duration", seconds);
        StatUploadHelper.addToDB(sr);
    }

    /** A record of the time a page was shown. */
    public static StatRecord get_act_sr() {
        // A view action aimed at StatPage.page_end, with the page left unset.
        return StatRecord.getNewInstance().setAction(ActionType.view.name()).setTarget(StatPage.page_end.name());
    }

    /** A record of the time {@code page} was shown, with the page's parameters. */
    public static StatRecord get_act_sr(String page, Map<String, Object> pageParams) {
        StatRecord sr = get_act_sr().setPage(page);
        // Null or empty parameters leave page_params unset rather than storing "{}".
        if (pageParams != null && !pageParams.isEmpty()) {
            sr.setPageParams(GsonHolder.getGson().toJson(pageParams));
        }
        return sr;
    }
}
