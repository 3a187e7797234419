package com.cymezo.android.apps.id2.ui.menu;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.FendalorCallbackHelper;

/**
 * An activity with the legacy side drawer, built from getNavDrawerConfiguration(): its layout, the
 * drawer list and its adapter, and a toolbar toggle. Choosing a row closes the drawer and hands the
 * row's id to onNavItemSelected.
 */
public abstract class AbstractNavDrawerActivity extends FendalorCallbackHelper {

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private NavDrawerActivityConfiguration navConf;

    protected abstract NavDrawerActivityConfiguration getNavDrawerConfiguration();

    public abstract void onNavItemSelected(int id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navConf = getNavDrawerConfiguration();
        setContentView(navConf.getMainLayout());
        initializeToolbar();

        drawerLayout = findViewById(navConf.getDrawerLayoutId());
        drawerList = findViewById(navConf.getLeftDrawerId());
        drawerList.setAdapter(navConf.getBaseAdapter());
        drawerList.setOnItemClickListener((parent, view, position, id) -> selectItem(position));
        drawerLayout.setDrawerShadow(navConf.getDrawerShadow(), Gravity.START);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                navConf.getDrawerOpenDesc(), navConf.getDrawerCloseDesc());
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Rebuilds the entries, for example after the profile or the unread count changed.
     */
    protected void updateDrawer() {
        navConf = getNavDrawerConfiguration();
        drawerList.setAdapter(navConf.getBaseAdapter());
    }

    public void selectItem(int position) {
        NavDrawerItem item = navConf.getNavItems()[position];
        drawerList.setItemChecked(position, true);
        if (item.updateActionBarTitle()) {
            setTitle(item.getLabel());
        }
        drawerLayout.closeDrawer(drawerList);
        onNavItemSelected(item.getId());
    }
}
