package com.core.log;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen's top bar shows: a title, an optional back icon and the item views on the right.
 * A screen returns one from onActionBarCreate; BaseActivity builds the bar from it and binds the
 * bar's views back here, so the screen can recolour or change them later.
 */
public class ActionBarMenu {

    /** One view on the right of the bar; a clickable item reports its clicks to the screen. */
    public static class ActionBarMenuItem {
        private final View view;
        private boolean clickable;

        public ActionBarMenuItem(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }

        public int getId() {
            return view == null ? View.NO_ID : view.getId();
        }

        public boolean isClickable() {
            return clickable;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }
    }

    private String title;
    private int icon;
    private List<ActionBarMenuItem> items = new ArrayList<>();

    private ViewGroup viewGroup;
    private ViewGroup leftLayout;
    private ImageView iconView;
    private TextView titleView;
    private View borderView;
    private ViewGroup itemsLayout;

    public ActionBarMenu(String title) {
        this.title = title;
    }

    public ActionBarMenu(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    /** Changes the title, on the bar too once it is shown. */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** The back icon's drawable resource, or 0 for the default. */
    public int getIcon() {
        return icon;
    }

    public List<ActionBarMenuItem> getItems() {
        return items;
    }

    public void setItems(List<ActionBarMenuItem> items) {
        this.items = items == null ? new ArrayList<ActionBarMenuItem>() : items;
    }

    /** Adds an item; on a bar already shown it appears at once. */
    public void addMenuItem(ActionBarMenuItem item) {
        items.add(item);
        if (itemsLayout != null && item.getView() != null && item.getView().getParent() == null) {
            itemsLayout.addView(item.getView());
        }
    }

    /** The view of the item at {@code index}, or null. */
    public View getChildItemView(int index) {
        return index >= 0 && index < items.size() ? items.get(index).getView() : null;
    }

    /** Called by BaseActivity once the bar's views exist. */
    public void bind(ViewGroup viewGroup, ViewGroup leftLayout, ImageView iconView, TextView titleView,
                     View borderView, ViewGroup itemsLayout) {
        this.viewGroup = viewGroup;
        this.leftLayout = leftLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.borderView = borderView;
        this.itemsLayout = itemsLayout;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public ViewGroup getLeftLayout() {
        return leftLayout;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getBorderView() {
        return borderView;
    }
}
