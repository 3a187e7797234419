/*
 * Hosts a search screen picked from the "screen" intent extra and placed in R.id.container without
 * a back stack entry. "/Docalerts" and "/General" get their own search fragments, and any other
 * value gets BuscadorSimpleFragment, which receives that screen and the "buscar" extra as
 * arguments. The toolbar home button goes back and the home menu item goes to the home activity,
 * and both hide the soft keyboard first.
 */
package com.cymezo.android.apps.id2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.views.buscador.BuscadorFragmentLegacy;
import com.cymezo.core.fendalor.views.buscador.BuscadorSimpleFragment;
import com.cymezo.core.fendalor.views.docalerts.BuscadorDocalertsFragment;

// Pantalla de entrada al buscador de la app
public class BuscadorActivity extends BaseFendalorActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        initializeToolbar();
        setTitleToolbar(getResources().getString(R.string.ID_1100_titulo_controller));

        // Elige el buscador según la pantalla de origen
        String screen = getIntent().getStringExtra("screen");
        // Defaults to 0 when the extra is absent, so the simple search always receives an int.
        int buscar = getIntent().getIntExtra("buscar", 0);

        // docalerts
        if (screen.equals("/Docalerts")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new BuscadorDocalertsFragment()).commit();
        }
        // general
        else if (screen.equals("/General")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new BuscadorFragmentLegacy()).commit();
        }
        // resto de tipos
        else {
            // Only this branch forwards the extras; the two dedicated fragments are created with
            // no arguments.
            Bundle args = new Bundle();
            args.putString("screen", screen);
            args.putInt("buscar", buscar);
            Fragment f = new BuscadorSimpleFragment();
            f.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Hides the keyboard while this activity's focused view still exists, before
            // navigating away.
            hideSoftKeyboard(this);
            onBackPressed();
            return true;
        }

        if (id == R.id.menu_home) {
            hideSoftKeyboard(this);
            navigation.goHomeActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void hideSoftKeyboard(Activity pActivity) {
        try {
            InputMethodManager imm = (InputMethodManager) pActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // When no view has focus, getCurrentFocus returns null, the call throws, and the empty
            // catch turns the method into a no-op.
            imm.hideSoftInputFromWindow(pActivity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }
}
