/*
 * Shows one section of a medicine's information. onCreate reads the medicine id, section id,
 * title, active-ingredient flag, medicine type and optional module from the launching Intent, then
 * adds one fragment to R.id.container, chosen by the section id. Warnings and dosage sections each
 * get their own fragment; every other section goes to a generic fragment that also receives the
 * section id and medicine type. The module string is kept in a field: it restyles the screen and
 * decides where the toolbar home item navigates.
 */
package com.cymezo.android.apps.id2.ui.medicamentos;

import android.os.Bundle;
import android.view.MenuItem;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.BaseFendalorActivity;
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe;
import com.cymezo.core.fendalor.views.medicamentos.EpigrafeAdvertencias;
import com.cymezo.core.fendalor.views.medicamentos.EpigrafeDefault;
import com.cymezo.core.fendalor.views.medicamentos.EpigrafePosologia;

public class EpigrafeActivity extends BaseFendalorActivity {

    protected static final String TAG = "EpigrafeActivity";

    private String modulo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        initializeToolbar();

        // Missing extras fall back to 0 for the ints and to true for is_pa, so an Intent without
        // epigrafe sends the section value 0 through the same comparisons below.
        int id = getIntent().getIntExtra("id", 0);
        int idEpigrafe = getIntent().getIntExtra("epigrafe", 0);
        String title = getIntent().getStringExtra("title");
        boolean isPrincipioActivo = getIntent().getBooleanExtra("is_pa", true);
        int medicineType = getIntent().getIntExtra("medicine_type", 0);
        modulo = getIntent().getStringExtra("modulo");

        if (modulo != null) {
            setModuleStyle(modulo, false);
        }

        if (title != null) setTitleToolbar(title);

        // Adding a fragment on recreation too would stack a second copy over the one already
        // restored into the container.
        if (savedInstanceState != null) {
            // The fragment manager restores the fragment that was already shown.
        } else if (idEpigrafe == Epigrafe.EPI_ADVERTENCIAS) {
            // Advertencias
            Bundle args = new Bundle();
            // Each fragment reads its own key names, so these keys must match what the warnings
            // fragment expects, not the Intent's keys.
            args.putInt("ID", id);
            args.putString("TITLE", title);
            args.putBoolean("IS_PA", isPrincipioActivo);
            EpigrafeAdvertencias epigrafeAdvertenciasActivity = new EpigrafeAdvertencias();
            epigrafeAdvertenciasActivity.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, epigrafeAdvertenciasActivity).commit();
        } else if (idEpigrafe == Epigrafe.EPI_POSOLOGIA) {
            // Posologia
            Bundle args = new Bundle();
            // The dosage fragment takes a different key set; medicineType is passed only to the
            // generic fragment below.
            args.putInt("ID_MEDICAMENTO", id);
            args.putString("TITTLE", title);
            args.putBoolean("IS_PRINCIPIO_ACTIVO", isPrincipioActivo);
            EpigrafePosologia epigrafePosologiaActivity = new EpigrafePosologia();
            epigrafePosologiaActivity.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, epigrafePosologiaActivity).commit();
        } else {
            Bundle args = new Bundle();
            args.putInt("id", id);
            args.putInt("id_epigrafe", idEpigrafe);
            args.putString("title", title);
            args.putBoolean("is_pa", isPrincipioActivo);
            args.putInt("medicine_type", medicineType);
            EpigrafeDefault epigrafeDefaultActivity = new EpigrafeDefault();
            epigrafeDefaultActivity.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, epigrafeDefaultActivity).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The dispatcher runs any registered back callbacks first and falls back to the
            // activity's default back handling.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        } else if (id == R.id.menu_home) {
            // A module other than acne or modulo_vacunas navigates nowhere but still reports the
            // click as handled.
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
}
