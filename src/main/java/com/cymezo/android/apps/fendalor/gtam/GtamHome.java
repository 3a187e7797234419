package com.cymezo.android.apps.fendalor.gtam;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.android.apps.fendalor.vacunas.views.VacunasHomeFragment;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorCallback;

/**
 * Host activity for the vaccines home screen; fragments opened through FendalorCallback are placed
 * in the shared container.
 */
public class GtamHome extends FendalorActivity implements FendalorCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        // The bar-background flag must be set and translucent status cleared, or the status bar
        // colour set next has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorVacunasPrimaryDark));

        setContentView(com.cymezo.android.apps.id2.R.layout.vacunas_container);
        initializeToolbar();

        modulo = "modulo_vacunas";
        // The home fragment is not added to the back stack, so back from it leaves the activity
        // instead of showing an empty container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            com.cymezo.ui.R.id.container,
                            new VacunasHomeFragment()
                    ).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new launch of this activity pops every entry added by loadFragment, so the user lands
        // on the home fragment again.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            hideSoftKeyboard(this);
            onBackPressed();
            return true;
        } else if (itemId == com.cymezo.android.apps.id2.R.id.menu_home) {
            hideSoftKeyboard(this);
            navigation.goModuloVacunasActivity();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    //Callback
    @Override
    public void loadFragment(Fragment fragment) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction(); //Iniciamos una transaccion de fragment
        final Fragment containerFragment = getSupportFragmentManager().findFragmentById(com.cymezo.ui.R.id.container);

        if (containerFragment != null) { //Si existe el container en la vista cargamos el fragment
            ft.replace(com.cymezo.ui.R.id.container, fragment); //Seteamos el fragmento en el contendor
        } else { //En caso de coexistir un hostcallback pero no tener un contendor en la vista
            ft.add(com.cymezo.ui.R.id.container, fragment); //Agregamos el fragmento
        }
        // Each loaded fragment becomes a back stack entry, so back returns to the previous one and
        // onNewIntent can pop them all.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void loadAccion(String accion, Bundle data) {

    }
}
