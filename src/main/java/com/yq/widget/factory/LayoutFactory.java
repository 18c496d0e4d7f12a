/*
 * Lets layouts name widgets of package com.yq.widget by their bare class name. onCreateView builds
 * such a view by reflection through its (Context, AttributeSet) constructor, and returning null
 * for any other tag hands that tag back to the inflater's usual lookup.
 */
package com.yq.widget.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * The main screen's inflater factory: a layout may name the app's own widgets
 * (com.yq.widget) by their simple class names; every other tag is left to the inflater.
 */
public class LayoutFactory implements LayoutInflater.Factory {
    private static final String WIDGET_PACKAGE = "com.yq.widget.";

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Qualified names such as com.yq.widget.tagview.TagsView are left to the inflater, which
        // loads them itself.
        if (name.indexOf('.') >= 0) {
            return null;
        }
        try {
            // Only classes directly in com.yq.widget can match: a tag like Button looks for
            // com.yq.widget.Button, fails, and falls through to null.
            Class<?> cls = Class.forName(WIDGET_PACKAGE + name, false, context.getClassLoader());
            if (!View.class.isAssignableFrom(cls)) {
                return null;
            }
            Constructor<?> ctor = cls.getConstructor(Context.class, AttributeSet.class);
            return (View) ctor.newInstance(context, attrs);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // A missing class or constructor means the tag is not one of these widgets, so the
            // inflater carries on; a failure inside the constructor is raised below instead.
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + name, e);
        }
    }
}
