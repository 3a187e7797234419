/*
 * Holds one clickable drawer row built through create(), which resolves the icon name to a
 * resource id once.
 */
package com.cymezo.android.apps.id2.ui.menu;

import android.content.Context;

/**
 * A selectable drawer entry; its icon is given by drawable name. A highlighted ("destacado") entry
 * uses the navdrawer_item_destacado row.
 */
public class NavMenuItem implements NavDrawerItem {
    /**
     * Matches 1, the item row kind in NavDrawerItem.
     */
    public static final int ITEM_TYPE = 1;

    private int id;
    private String label;
    private int icon;
    private boolean updateActionBarTitle;
    private boolean destacado;

    public static NavMenuItem create(int id, String label, String icon, boolean updateActionBarTitle, boolean destacado, Context context) {
        NavMenuItem item = new NavMenuItem();
        item.id = id;
        item.label = label;
        // getIdentifier looks the name up among the app's drawables and returns 0 when none
        // matches.
        item.icon = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        item.updateActionBarTitle = updateActionBarTitle;
        item.destacado = destacado;
        return item;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isDestacado() {
        return destacado;
    }

    @Override
    public int getType() {
        return ITEM_TYPE;
    }

    /**
     * Always true, unlike the header and section rows.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * When true, AbstractNavDrawerActivity.selectItem sets the activity title to the label.
     */
    @Override
    public boolean updateActionBarTitle() {
        return updateActionBarTitle;
    }
}
