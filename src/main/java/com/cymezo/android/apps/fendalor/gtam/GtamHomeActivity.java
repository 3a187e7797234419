/*
 * Hosts the GTAM module. It sets the status bar colour and toolbar, then places GtamHomeFragment
 * in the container. It also acts as the FendalorCallback that child fragments call to swap
 * screens. Fragments loaded through loadFragment go onto the back stack. Back presses also drop
 * the newest entry from the shared lastIntents list.
 */
package com.cymezo.android.apps.fendalor.gtam;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorCallback;
import com.cymezo.core.fendalor.tools.SharedData;

public class GtamHomeActivity extends FendalorActivity implements FendalorCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorGTAMPrimary));

        setContentView(R.layout.gtam_container);
        initializeToolbar();

        // Module key kept on the base activity; "gtam" here matches the backModuleName set by
        // GtamModuleOpener.
        modulo = "gtam";
        // On recreation the fragment manager restores the existing fragment, so the home fragment
        // is only added on first creation; adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.container,
                            new GtamHomeFragment()
                    ).commit();
        }

        SharedPreferences appPreferences = getSharedPreferences("appPreferences",
                Context.MODE_PRIVATE);
        appPreferences.getInt("gtamWellcomeSeen", 0);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The size check keeps remove(size - 1) from failing on an empty list; entries are pushed
        // by GtamHomeFragment when it leaves through the URL dispatcher.
        if (SharedData.getInstance().lastIntents.size() > 0) {
            SharedData.getInstance().lastIntents.remove(SharedData.getInstance().lastIntents.size() - 1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reopening the activity with a new intent pops every back-stack entry, leaving only the
        // home fragment that was added without addToBackStack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            hideSoftKeyboard(this);
            // The toolbar up arrow goes through onBackPressed, so it also trims lastIntents.
            onBackPressed();
            return true;
        } else if (itemId == R.id.menu_home) {
            hideSoftKeyboard(this);
            navigation.goModuloGtamActivity();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    //Callback
    @Override
    public void loadFragment(Fragment fragment) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction(); //Iniciamos una transaccion de fragment
        // If a fragment already occupies the container it is replaced; otherwise the new fragment
        // is added into the empty container.
        final Fragment containerFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (containerFragment != null) { //Si existe el container en la vista cargamos el fragment
            ft.replace(R.id.container, fragment); //Seteamos el fragmento en el contendor
        } else { //En caso de coexistir un hostcallback pero no tener un contendor en la vista
            ft.add(R.id.container, fragment); //Agregamos el fragmento
        }
        // Each loaded fragment is recorded on the back stack, so back returns to the previous
        // screen and onNewIntent can clear all of them at once.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void loadAccion(String accion, Bundle data) {

    }
}
