package com.cymezo.android.apps.id2.ui.menu;

/**
 * The profile header of the drawer: the user's name. Its speciality and photo are shown from the
 * stored settings by NavDrawerAdapter; the row itself cannot be selected, only its buttons.
 */
public class NavMenuHeader implements NavDrawerItem {
    public static final int HEADER_TYPE = 2;

    private int id;
    private String name;

    public static NavMenuHeader create(int id, String name, String speciality, String photo) {
        NavMenuHeader header = new NavMenuHeader();
        header.id = id;
        header.name = name;
        return header;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public int getType() {
        return HEADER_TYPE;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean updateActionBarTitle() {
        return false;
    }
}
