package com.cymezo.android.apps.fendalor.vacunas.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.android.apps.fendalor.vacunas.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorCallback;
import com.cymezo.core.fendalor.tools.SharedData;

/**
 * Host activity for the vaccines module. VacunasHomeFragment is its root screen, and other screens
 * are stacked above it through loadFragment.
 */
public class VacunasHome extends  FendalorActivity implements FendalorCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The status bar colour set below only shows once the translucent flag is cleared and the
        // window draws the system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorVacunasPrimaryDark));

        setContentView(R.layout.vacunas_container);

        // Inicializar toolbar personalizado
        initializeToolbar();

        // Actualizar toolbar para v3.0
        updateToolbarStylesForV3();

        modulo="modulo_vacunas";

        // The home fragment is added without addToBackStack, so it is never popped and Back from
        // it leaves the activity.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new VacunasHomeFragment())
                    .commit();
        }

        // This listener only logs and changes no state.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Obtén el FragmentManager para gestionar los fragmentos
                FragmentManager fragmentManager = getSupportFragmentManager();

                // Obtén el número de fragmentos en la pila de retroceso
                int backStackEntryCount = fragmentManager.getBackStackEntryCount();

                // Verifica que la pila de retroceso no esté vacía
                if (backStackEntryCount > 0) {
                    // Obtén el último fragmento añadido a la pila de retroceso
                    FragmentManager.BackStackEntry lastFragment = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1);

                    LogFendalor.d("BackStackListener", "Fragment added to back stack: " + lastFragment.getName());
                } else {
                    LogFendalor.d("BackStackListener", "Back stack is empty.");
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Popping with a null name and INCLUSIVE empties the whole back stack, leaving only the
        // home fragment.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void loadAccion(String accion, Bundle bundle) {

    }

    // region menu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // respond to menu item selection
        if (id == android.R.id.home) {
            hideSoftKeyboard(this);

            // This is cleared before going back, so the screen underneath reads an empty module
            // name.
            SharedData.getInstance().backModuleName = "";

            onBackPressed();
            return true;
        }

        if (id == R.id.menu_home) {
            hideSoftKeyboard(this);

            navigation.goModuloVacunasActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // endregion

    // Método para cargar un Fragment dinámicamente
    @Override
    public void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 1. Si ya hay un Fragment cargado, usar replace()
        if (fragmentManager.findFragmentById(R.id.container) != null) {
            // Replace is used when a fragment is already present, and add only when the container
            // is empty. Either way the step goes on the back stack, so Back undoes it.
            transaction.replace(R.id.container, fragment);
        } else {
            // 2. Si el contenedor está vacío, cargar por primera vez
            transaction.add(R.id.container, fragment);
        }

        // 3. Agregar a la pila para permitir regresar con Back
        transaction.addToBackStack(null);

        // 4. Confirmar la transacción
        transaction.commit();
    }
}
