/*
 * Holds the app's look through a lazily created singleton. The skin and the night flag live in
 * SharedPreferences and are read on every call. Each setter saves its value and then re-themes all
 * registered trees. Registered roots are held through weak references and pruned on unregister and
 * on the next re-theme. Theming walks a tree recursively and maps each tagged view's attribute
 * word to a colour filter, text colour, background or image.
 */
package theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.base.SupperApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the app's look: the skin the user picked ("" for the default, pink, blue, orange, wb,
 * grain) and whether the night theme is on, both kept in preferences. Views take the look from
 * tags of the form "skin:resourceName:attribute" (attribute tint, textColor, background or src);
 * {@link #applyTheme(View)} sets each tagged view in a tree from the active skin's resources, and
 * registered trees are set again whenever the skin or theme changes.
 */
public class ThemeManager {

    /** Theme name while the night theme is on; it is also the skin suffix of night resources. */
    public static final String NIGHT = "night";
    /** Theme name that turns the night theme off. */
    public static final String DAY = "day";

    private static final String PREFS = "theme_manager";
    private static final String KEY_SKIN = "skin";
    private static final String KEY_NIGHT = "night";
    private static final String TAG_PREFIX = "skin:";

    private static ThemeManager instance;

    /**
     * Weak references let a registered tree be collected even if unregister is never called.
     * Cleared entries stay until unregister or applyRegistered removes them.
     */
    private final List<WeakReference<View>> registered = new ArrayList<WeakReference<View>>();

    private ThemeManager() {
    }

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return SupperApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The skin the user picked; "" is the default skin. */
    public String getCurrentSkin() {
        return prefs().getString(KEY_SKIN, "");
    }

    /** Saves the picked skin and sets the registered views again. */
    public void setCurrentSkin(String skin) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the re-theme that follows already sees the new skin.
        prefs().edit().putString(KEY_SKIN, skin == null ? "" : skin).apply();
        applyRegistered();
    }

    /**
     * The active look: "night" while the night theme is on, else the picked skin ("" for the
     * default).
     */
    public String getThemeName() {
        // Night wins over the picked skin. With skin "pink" and night on, the look is "night";
        // turning night off restores "pink" because the skin value is kept.
        return prefs().getBoolean(KEY_NIGHT, false) ? NIGHT : getCurrentSkin();
    }

    /** "night" turns the night theme on, any other name ("day") turns it off. */
    public void setThemeName(String themeName) {
        // Any name other than exactly "night", including null, stores false.
        prefs().edit().putBoolean(KEY_NIGHT, NIGHT.equals(themeName)).apply();
        applyRegistered();
    }

    /** Resources of the active look, for colours and drawables looked up by name. */
    public SkinResources getEnableResources() {
        return new SkinResources(SupperApplication.getContext(), getThemeName());
    }

    /** Themes the view tree now and again on every later skin or theme change. */
    public synchronized void register(View view) {
        if (view == null) {
            return;
        }
        // A view already held is themed again but not added twice, so repeated register calls keep
        // a single entry.
        for (WeakReference<View> ref : registered) {
            if (ref.get() == view) {
                applyTheme(view);
                return;
            }
        }
        registered.add(new WeakReference<View>(view));
        applyTheme(view);
    }

    /** Stops theming the view tree on changes, e.g. when its screen closes. */
    public synchronized void unregister(View view) {
        Iterator<WeakReference<View>> it = registered.iterator();
        while (it.hasNext()) {
            View each = it.next().get();
            if (each == null || each == view) {
                it.remove();
            }
        }
    }

    /** Forgets every registered view. */
    public synchronized void release() {
        registered.clear();
    }

    /**
     * Called from both setters, it prunes dead references and re-themes live roots. It holds the
     * same lock as register and unregister, so the list does not change mid-iteration.
     */
    private synchronized void applyRegistered() {
        Iterator<WeakReference<View>> it = registered.iterator();
        while (it.hasNext()) {
            View view = it.next().get();
            if (view == null) {
                it.remove();
            } else {
                applyTheme(view);
            }
        }
    }

    /** Sets every view in the tree whose tag is "skin:resourceName:attribute" from the active look. */
    public void applyTheme(View root) {
        if (root == null) {
            return;
        }
        // One SkinResources is built per call and shared by the whole recursive walk, so every
        // view in the tree uses the same look.
        applyTheme(root, getEnableResources());
    }

    private void applyTheme(View view, SkinResources res) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(TAG_PREFIX)) {
            // Only tags with exactly three parts are applied; "skin:bg" and "skin:a:b:c" are
            // skipped.
            String[] parts = ((String) tag).split(":");
            if (parts.length == 3) {
                applyAttribute(view, parts[1], parts[2], res);
            }
        }
        // Children are visited even when the parent has no skin tag, so a tag anywhere under the
        // root is found.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTheme(group.getChildAt(i), res);
            }
        }
    }

    private void applyAttribute(View view, String name, String attribute, SkinResources res) {
        // An attribute that does not fit the view type, such as tint on a TextView, is ignored.
        if ("tint".equals(attribute) && view instanceof ImageView) {
            ((ImageView) view).setColorFilter(res.getColor(name), PorterDuff.Mode.SRC_IN);
        } else if ("textColor".equals(attribute) && view instanceof TextView) {
            ((TextView) view).setTextColor(res.getColor(name));
        } else if ("background".equals(attribute)) {
            int id = res.getDrawableId(name);
            // A drawable of that name wins. Otherwise the name is read as a colour, which throws
            // Resources.NotFoundException if that is missing too.
            if (id != 0) {
                view.setBackgroundResource(id);
            } else {
                view.setBackgroundColor(res.getColor(name));
            }
        } else if ("src".equals(attribute) && view instanceof ImageView) {
            int id = res.getDrawableId(name);
            // With no drawable of that name, the current image is left as it is.
            if (id != 0) {
                ((ImageView) view).setImageResource(id);
            }
        }
    }
}
