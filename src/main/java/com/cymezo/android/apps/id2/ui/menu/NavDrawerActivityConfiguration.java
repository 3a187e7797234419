/*
 * Plain holder filled through setters and read by AbstractNavDrawerActivity in onCreate and
 * updateDrawer. It checks nothing, and an int left unset is 0.
 */
package com.cymezo.android.apps.id2.ui.menu;

import android.widget.BaseAdapter;

/**
 * What AbstractNavDrawerActivity builds its screen from: the layout, the drawer and list ids, the
 * entries, their adapter, the shadow and the accessibility texts of the toggle.
 */
public class NavDrawerActivityConfiguration {
    /**
     * Layout resource given to setContentView; the two ids below are looked up in it.
     */
    private int mainLayout;
    private int drawerLayoutId;
    private int leftDrawerId;
    /**
     * selectItem indexes this array by the clicked row position, so it must line up with the rows
     * of baseAdapter.
     */
    private NavDrawerItem[] navItems;
    /**
     * Drawable resource of the drawer shadow at the start edge.
     */
    private int drawerShadow;
    /**
     * String resources for the toggle's accessibility descriptions when the drawer opens and
     * closes.
     */
    private int drawerOpenDesc;
    private int drawerCloseDesc;
    /**
     * Set on the drawer list; updateDrawer swaps in a new one.
     */
    private BaseAdapter baseAdapter;

    public int getMainLayout() { return mainLayout; }
    public void setMainLayout(int mainLayout) { this.mainLayout = mainLayout; }
    public int getDrawerLayoutId() { return drawerLayoutId; }
    public void setDrawerLayoutId(int drawerLayoutId) { this.drawerLayoutId = drawerLayoutId; }
    public int getLeftDrawerId() { return leftDrawerId; }
    public void setLeftDrawerId(int leftDrawerId) { this.leftDrawerId = leftDrawerId; }
    public NavDrawerItem[] getNavItems() { return navItems; }
    public void setNavItems(NavDrawerItem[] navItems) { this.navItems = navItems; }
    public int getDrawerShadow() { return drawerShadow; }
    public void setDrawerShadow(int drawerShadow) { this.drawerShadow = drawerShadow; }
    public int getDrawerOpenDesc() { return drawerOpenDesc; }
    public void setDrawerOpenDesc(int drawerOpenDesc) { this.drawerOpenDesc = drawerOpenDesc; }
    public int getDrawerCloseDesc() { return drawerCloseDesc; }
    public void setDrawerCloseDesc(int drawerCloseDesc) { this.drawerCloseDesc = drawerCloseDesc; }
    public BaseAdapter getBaseAdapter() { return baseAdapter; }
    public void setBaseAdapter(BaseAdapter baseAdapter) { this.baseAdapter = baseAdapter; }
}
