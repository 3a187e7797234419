/*
 * Lists a product's presentations and prices by adding one fragment to R.id.container, chosen from
 * the Intent's tipo and the user's stored country. Spain gets a dedicated fragment for each tipo,
 * while every other country shares one Latam fragment that receives tipo as an argument. The
 * module extra restyles the screen and decides where the toolbar home item navigates. Back
 * presses, including the toolbar Up arrow, go through onBackPressed, which lets the visible
 * fragment consume them before the activity does.
 */
package com.cymezo.android.apps.id2.ui.medicamentos;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.BaseFendalorActivity;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.tools.OnBackPressedListener;
import com.cymezo.core.fendalor.views.presentaciones.PresentacionesCombiFragment;
import com.cymezo.core.fendalor.views.presentaciones.PresentacionesMedFragment;
import com.cymezo.core.fendalor.views.presentaciones.PresentacionesPAFragment;
import com.cymezo.core.fendalor.views.presentaciones.latam.PresentacionesLatamFragment;

import java.util.List;

public class PresentacionesActivity extends BaseFendalorActivity {

    protected static final String TAG = "PresentacionesActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        initializeToolbar();
        // The title comes from resources and ignores the Intent; the name extra reaches only the
        // Spanish medicine fragment.
        setTitleToolbar(getResources().getString(R.string.ID_2100_presentaciones_precios));

        int id = getIntent().getIntExtra("id", 0);
        int tipo = getIntent().getIntExtra("tipo", 0);
        String name = getIntent().getStringExtra("name");
        // Kept for onOptionsItemSelected, which routes the home item by this value.
        modulo = getIntent().getStringExtra("modulo");

        if (modulo != null) {
            setModuleStyle(modulo, false);
        }

        // Only an exact, case-sensitive match with "ES" takes the Spanish fragments; any other
        // country takes the shared Latam fragment for every tipo.
        String countryUser = SettingsConstants.getCountryUser(this);
        // Returning here keeps a second fragment from being added on top of the one the manager
        // restored.
        if (savedInstanceState != null) {
            // The FragmentManager restores the fragment after recreation.
            return;
        }
        // Only tipo 0, 1 and 8 are handled; any other value adds no fragment and leaves the
        // container empty. A missing extra reads as 0 and so shows the active-ingredient list.
        if (tipo == 0) {
            // Principio activo
            if (countryUser.equals("ES")) {
                Bundle args = new Bundle();
                args.putInt("id", id);
                PresentacionesPAFragment presentacionesPAFragment = new PresentacionesPAFragment();
                presentacionesPAFragment.setArguments(args);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, presentacionesPAFragment)
                        .commit();
            } else {
                Bundle args = new Bundle();
                args.putInt("id", id);
                // The Latam fragment gets tipo explicitly because one class serves all three
                // cases; for example, the kit-combi branch below passes 8.
                args.putInt("tipo", 0);
                PresentacionesLatamFragment presentacionesLatamFragment = new PresentacionesLatamFragment();
                presentacionesLatamFragment.setArguments(args);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, presentacionesLatamFragment)
                        .commit();
            }
        } else if (tipo == 1) {
            // Medicamento
            if (countryUser.equals("ES")) {
                Bundle args = new Bundle();
                args.putInt("id", id);
                // Only the medicine fragment receives the display name, under the key nameMed.
                args.putString("nameMed", name);
                PresentacionesMedFragment presentacionesMedFragment = new PresentacionesMedFragment();
                presentacionesMedFragment.setArguments(args);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, presentacionesMedFragment)
                        .commit();
            } else {
                Bundle args = new Bundle();
                args.putInt("id", id);
                args.putInt("tipo", 1);
                PresentacionesLatamFragment presentacionesLatamFragment = new PresentacionesLatamFragment();
                presentacionesLatamFragment.setArguments(args);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, presentacionesLatamFragment)
                        .commit();
            }
        } else if (tipo == 8) {
            // Kit-combi
            if (countryUser.equals("ES")) {
                Bundle args = new Bundle();
                args.putInt("id", id);
                PresentacionesCombiFragment presentacionesCombiFragment = new PresentacionesCombiFragment();
                presentacionesCombiFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.container, presentacionesCombiFragment).commit();
            } else {
                Bundle args = new Bundle();
                args.putInt("id", id);
                args.putInt("tipo", 8);
                PresentacionesLatamFragment presentacionesLatamFragment = new PresentacionesLatamFragment();
                presentacionesLatamFragment.setArguments(args);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, presentacionesLatamFragment)
                        .commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Calls this class's onBackPressed override, so a visible fragment implementing
            // OnBackPressedListener sees the Up arrow before the default back handling runs.
            onBackPressed();
            return true;
        }else if (id == R.id.menu_home){
            // Unknown module names are consumed here without navigating, while a null module goes
            // to the home screen.
            if (modulo != null) {
                if (modulo.equals("acne")) {
                    navigation.goModuloAcneActivity();
                } else if (modulo.equals("modulo_vacunas")) {
                    navigation.goModuloVacunasActivity();
                }
            } else {
                navigation.goHomeActivity();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the first fragment that is null or visible decides. A visible OnBackPressedListener
     * returning true consumes the press; false, or no listener, passes it to the activity. When
     * the list is empty or every fragment is hidden, the press goes to the activity.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment == null) {
                    super.onBackPressed();
                    return;
                } else if (fragment.isVisible()) {
                    if (fragment instanceof OnBackPressedListener) {
                        // A listener returning false falls through to the default handling, so the
                        // activity can still pop its back stack or finish.
                        if (!((OnBackPressedListener) fragment).onBackPressed()) {
                            super.onBackPressed();
                            return;
                        }
                        // True means the fragment handled the press itself, so the activity must
                        // not act as well; otherwise one press would do two things.
                        return;
                    }
                    // A visible fragment without the listener ends the loop here, so fragments
                    // later in the list are never consulted.
                    super.onBackPressed();
                    return;
                }
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
            return;
        }
    }
}
