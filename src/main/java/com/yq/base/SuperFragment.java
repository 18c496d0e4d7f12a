/*
 * Fragments read the statistics trail from the hosting activity's intent through the static
 * helpers of SupperActivity, so both share one format. When the fragment is detached, hostIntent
 * yields null and the getters fall back to null or an empty map. A fragment that overrides
 * getCurPageParams gets them turned into JSON for the pages it opens.
 */
package com.yq.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.core.log.BaseFragment;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the app's fragments (on {@link BaseFragment}): the statistics trail, read from the
 * hosting screen's intent like {@link SupperActivity} does, and this page's own parameters for
 * the pages it opens.
 */
public abstract class SuperFragment extends BaseFragment {

    /** Inflater of the fragment, made on first use (initInflater). */
    protected LayoutInflater inflater;

    protected void initInflater() {
        // Does nothing while the fragment has no activity, so a caller must still check inflater
        // for null.
        if (inflater == null && getActivity() != null) {
            inflater = LayoutInflater.from(getActivity());
        }
    }

    /** The popup the fragment shows (its choice or edit menu), closed by dismissPopupWindow. */
    protected PopupWindow popupWindow;

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private Intent hostIntent() {
        // Null whenever the fragment is not attached, which the two getters below handle.
        return getActivity() == null ? null : getActivity().getIntent();
    }

    /** The page the hosting screen was opened from. */
    public String getParentPage() {
        return SupperActivity.getParentPage(hostIntent());
    }

    /** The trail the hosting screen was opened with. */
    public Map<String, String> getPageHistoryMap() {
        Intent intent = hostIntent();
        // A detached fragment gets a fresh empty map, never null.
        return intent == null ? new HashMap<String, String>() : SupperActivity.getPageHistoryMap(intent);
    }

    /** The parameters of this page for statistics; none unless a fragment has some. */
    public Map<String, Object> getCurPageParams() {
        return null;
    }

    /** This page's parameters as JSON, handed to the pages it opens; null if it has none. */
    public String getFromUrlParams() {
        Map<String, Object> params = getCurPageParams();
        // An empty map counts as none, so the pages it opens get no parameters extra. Example:
        // {"bookId": 5} becomes {"bookId":5}.
        return params == null || params.isEmpty() ? null : new Gson().toJson(params);
    }
}
