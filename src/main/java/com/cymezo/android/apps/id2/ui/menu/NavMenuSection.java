/*
 * Holds the id and label of a title row; both of its flags are fixed to false.
 */
package com.cymezo.android.apps.id2.ui.menu;

/**
 * A section title of the drawer; it cannot be selected.
 */
public class NavMenuSection implements NavDrawerItem {
    /**
     * 0, the section kind in NavDrawerItem.
     */
    public static final int SECTION_TYPE = 0;

    private int id;
    private String label;

    public static NavMenuSection create(int id, String label) {
        NavMenuSection section = new NavMenuSection();
        section.id = id;
        section.label = label;
        return section;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getType() {
        return SECTION_TYPE;
    }

    /**
     * Fixed, unlike NavMenuItem, which is always enabled.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * selectItem never changes the activity title from this row.
     */
    @Override
    public boolean updateActionBarTitle() {
        return false;
    }
}
