/*
 * Sets up the toolbar and the acne module style, then shows AcneHomeFragment in R.id.container
 * without a back-stack entry. loadFragment replaces the container and records each change, so Back
 * undoes one screen at a time. A new intent pops every entry at once and returns to the home
 * fragment. Up hides the keyboard and clears SharedData's backModuleName before acting as Back,
 * and the menu_home item calls navigation.goModuloAcneActivity.
 */
package com.cymezo.android.apps.fendalor.acne.views.homeacne;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorCallback;
import com.cymezo.core.fendalor.tools.SharedData;

/**
 * Host activity for the acne module. AcneHomeFragment is its root screen, and other screens are
 * stacked above it through loadFragment.
 */
public class AcneHome extends FendalorActivity implements FendalorCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vacunas_container);
        initializeToolbar();

        modulo = "acne";
        setModuleStyle(modulo, false);

        // The home fragment is not on the back stack, so Back from it leaves the activity.
        if (savedInstanceState == null) {
            // Skipped on recreation, when the FragmentManager restores the shown fragment and its
            // back stack by itself.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new AcneHomeFragment())
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; with three screens pushed,
        // all three go at once.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void loadAccion(String accion, Bundle bundle) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            hideSoftKeyboard(this);
            SharedData.getInstance().backModuleName = "";
            onBackPressed();
            return true;
        }
        if (id == R.id.menu_home) {
            hideSoftKeyboard(this);
            navigation.goModuloAcneActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
