/*
 * Resolves resource ids by name for one skin suffix. getIdentifier tries the suffixed name first
 * and falls back to the plain name. getColor and getDrawableId are typed wrappers over it, and
 * getColor turns a missing id into an exception.
 */
package theme;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks up the app's resources by name for one skin. A skin overrides a resource by defining it
 * under the same name followed by "_" and the skin's name (e.g. skin_action_bar_bg_pink, or
 * skin_action_bar_bg_night for the night theme); names it does not override fall back to the
 * default resource.
 */
public class SkinResources {

    private final Context context;
    private final String skinName;

    public SkinResources(Context context, String skinName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Null becomes "", which getIdentifier treats as no skin, skipping the suffixed lookup.
        this.skinName = skinName == null ? "" : skinName;
    }

    /** Id of the named resource of the given type in this skin, or 0 when neither form exists. */
    public int getIdentifier(String name, String type) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        if (skinName.length() > 0) {
            // For the name "text_main" and the skin "night", this asks for "text_main_night"
            // first.
            int id = res.getIdentifier(name + "_" + skinName, type, pkg);
            if (id != 0) {
                return id;
            }
        }
        return res.getIdentifier(name, type, pkg);
    }

    /** The named colour of this skin; throws Resources.NotFoundException when it does not exist. */
    @SuppressWarnings("deprecation")
    public int getColor(String name) {
        int id = getIdentifier(name, "color");
        if (id == 0) {
            throw new Resources.NotFoundException("color " + name);
        }
        // Resources.getColor(int) is used without a theme; it is deprecated from API 23, hence the
        // suppression.
        return context.getResources().getColor(id);
    }

    /** Id of the named drawable of this skin, or 0 when it does not exist. */
    public int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }
}
