package com.cymezo.android.apps.id2.ui.menu;

/**
 * A row of the legacy drawer. getType() picks the row kind in NavDrawerAdapter: 1 an item, 2 the
 * profile header, 0 a section title.
 */
public interface NavDrawerItem {
    int getId();

    String getLabel();

    int getType();

    boolean isEnabled();

    boolean updateActionBarTitle();
}
