/*
 * Splits a list of interaction results from the launching intent into three severity bands and
 * shows them through four list fragments: one for all results and one for each band. The fragments
 * take turns in a single container. onCreate reads the extras, sends a screen trace, builds the
 * toolbar and runs orderBySeveridad to fill the band lists. It then gives each list, with its
 * filter tag, to its own fragment and loads the fragment for all results first.
 * actionChangeSeveridad swaps the shown fragment when a band button is tapped, and the options
 * menu picks the home screen from the module extra.
 */
package com.cymezo.android.apps.id2.ui.interacciones;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.BaseFendalorActivity;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;

import java.util.ArrayList;

public class MedicamentoInteraccionesResultadosActivity extends BaseFendalorActivity {

    /**
     * Four fragments are built once in onCreate, each with the arguments set there.
     * actionChangeSeveridad reuses the same instances when switching the container.
     */
    private Fragment fragmentTodas;

    private Fragment fragmentGraves;

    private Fragment fragmentModeradas;

    private Fragment fragmentLeves;

    /**
     * Filter tags that reach each fragment under the "tipo" key.
     */
    public static final String FILTRO_TODAS = "TODAS";

    public static final String FILTRO_GRAVES = "GRAVES";

    public static final String FILTRO_MODERADAS = "MODERADAS";

    public static final String FILTRO_LEVES = "LEVES";

    /**
     * Inclusive upper bounds of the bands: 0 to 3 is LEVE, 4 to 6 is MODERADA and 7 to 10 is
     * GRAVE. The result adapters use the same bounds to choose the colour square of each row.
     */
    public static final int MAXIMO_SEVERIDAD_LEVE = 3;

    public static final int MAXIMO_SEVERIDAD_MODERADA = 6;

    public static final int MAXIMO_SEVERIDAD_GRAVE = 10;

    /**
     * The full result list from the intent. The three lists below are filled from it by
     * orderBySeveridad, so an item is in this list and in at most one band list.
     */
    private ArrayList<LocalInteraccionResultado> searchList;

    private ArrayList<LocalInteraccionResultado> searchLeve;

    private ArrayList<LocalInteraccionResultado> searchModerada;

    private ArrayList<LocalInteraccionResultado> searchGrave;

    /**
     * Chooses between the two families of trace paths and is forwarded unchanged to every
     * fragment.
     */
    boolean isMedicamento = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchList = new ArrayList<LocalInteraccionResultado>();
        searchLeve = new ArrayList<LocalInteraccionResultado>();
        searchModerada = new ArrayList<LocalInteraccionResultado>();
        searchGrave = new ArrayList<LocalInteraccionResultado>();

        // Bundle datos de la anterior activity.
        searchList = getIntent().getExtras().getParcelableArrayList("lista");
        getIntent().getExtras().getInt("idMedicamento");
        // The caller must put extras on the intent, because getExtras() returns null when there
        // are none. It must also send "lista", since orderBySeveridad iterates searchList.
        isMedicamento = getIntent().getExtras().getBoolean("isMedicamento");

        if (isMedicamento) {
            sendTrazaScreen("/Medicamentos/Ficha/Interacciones/Creada",null);
        } else {
            sendTrazaScreen("/PA/Ficha/Interacciones/Creada",null);
        }
        // The layout must be set before the fragment transaction at the end, because it provides
        // fragment_container.
        setContentView(R.layout.interacciones_resultado_action_tab);

        //toolbar
        initializeToolbar();
        setTitleToolbar(getResources().getString(
                R.string.ID_3400_titulo_controller));


        // modulo is declared outside this class. Storing the extra there lets
        // onOptionsItemSelected choose the home target later; without the extra no module style is
        // applied.
        if ( (modulo = getIntent().getStringExtra("modulo")) != null)
            setModuleStyle(modulo, false);

        // Fills the band lists before the bundles are built, so each fragment receives the items
        // of its own band.
        orderBySeveridad();

        // All four bundles use the same keys ("tipo", "lista", "isMedicamento"), which lets a
        // single fragment class serve all four tabs.
        Bundle dataTodas = new Bundle();
        dataTodas.putString("tipo", FILTRO_TODAS);
        dataTodas.putParcelableArrayList("lista", searchList);
        dataTodas.putBoolean("isMedicamento", isMedicamento);

        Bundle dataGraves = new Bundle();
        dataGraves.putString("tipo", FILTRO_GRAVES);
        dataGraves.putParcelableArrayList("lista", searchGrave);
        dataGraves.putBoolean("isMedicamento", isMedicamento);

        Bundle dataModeradas = new Bundle();
        dataModeradas.putString("tipo", FILTRO_MODERADAS);
        dataModeradas.putParcelableArrayList("lista", searchModerada);
        dataModeradas.putBoolean("isMedicamento", isMedicamento);

        Bundle dataLeves = new Bundle();
        dataLeves.putString("tipo", FILTRO_LEVES);
        dataLeves.putParcelableArrayList("lista", searchLeve);
        dataLeves.putBoolean("isMedicamento", isMedicamento);

        fragmentTodas = new ListadoInterraccionesMedicamentoFragment();
        fragmentTodas.setArguments(dataTodas);
        fragmentGraves = new ListadoInterraccionesMedicamentoFragment();
        fragmentGraves.setArguments(dataGraves);
        fragmentModeradas = new ListadoInterraccionesMedicamentoFragment();
        fragmentModeradas.setArguments(dataModeradas);
        fragmentLeves = new ListadoInterraccionesMedicamentoFragment();
        fragmentLeves.setArguments(dataLeves);

        //Cargamos fragment TODAS por defecto
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses replace, not add, so actionChangeSeveridad can later swap this fragment out of the
        // same container.
        fragmentTransaction.replace(R.id.fragment_container, fragmentTodas);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "Mostrada" trace is sent every time the screen resumes, while the "Creada" trace in
        // onCreate is sent once per creation.
        if (isMedicamento) {
            sendTrazaScreen("/Medicamentos/Ficha/Interacciones/Mostrada",null);
        } else {
            sendTrazaScreen("/PA/Ficha/Interacciones/Mostrada",null);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's up button behaves as back and returns to the previous screen.
            case android.R.id.home:
                // app icon in action bar clicked; go home
                super.onBackPressed();
                return true;
            // With a module extra, "acne" and "modulo_vacunas" each open their module screen; any
            // other value opens nothing, but the event is still reported as handled. Without the
            // extra, the general home screen opens.
            case R.id.menu_home:
                if (modulo != null) {
                    if ((modulo).equals("acne")) {
                        this.navigation.goModuloAcneActivity();
                    } else if ((modulo).equals("modulo_vacunas")) {
                        this.navigation.goModuloVacunasActivity();
                    }
                } else {
                    this.navigation.goHomeActivity();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Places each result in one band using the inclusive bounds above. For example, severity 5
     * fails <= 3 and passes <= 6, so it goes to searchModerada. Negative severities and those
     * above 10 go to no band list and appear only under TODAS.
     */
    private void orderBySeveridad(){

        for (LocalInteraccionResultado lir: searchList) {
            int severidad = lir.getSeveridad();
            if (severidad >= 0){
                if (severidad <= MAXIMO_SEVERIDAD_LEVE){
                    searchLeve.add(lir);
                } else if (severidad <= MAXIMO_SEVERIDAD_MODERADA) {
                    searchModerada.add(lir);
                } else if (severidad <= MAXIMO_SEVERIDAD_GRAVE) {
                    searchGrave.add(lir);
                }
            }
        }
    }

    /*
     * Al pulsar los botones de cada nivel de severidad, carga el fragment
     * correspondiente a cada nivel de severidad (en la misma activity
     * usando un FrameLayout).
     */
    public void actionChangeSeveridad(View v) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // Each branch also checks isResumed, so tapping the button of the fragment already shown
        // does nothing. A view with any other id leaves the transaction uncommitted.
        if (v.getId() == R.id.boton_leve && !fragmentLeves.isResumed()) {

            fragmentTransaction.replace(R.id.fragment_container, fragmentLeves);
            fragmentTransaction.commit();

        } else if (v.getId() == R.id.boton_moderada && !fragmentModeradas.isResumed()) {
            fragmentTransaction.replace(R.id.fragment_container, fragmentModeradas);
            fragmentTransaction.commit();

        } else if (v.getId() == R.id.boton_grave && !fragmentGraves.isResumed()) {
            fragmentTransaction.replace(R.id.fragment_container, fragmentGraves);
            fragmentTransaction.commit();

        } else if (v.getId() == R.id.boton_todas && !fragmentTodas.isResumed()) {
            fragmentTransaction.replace(R.id.fragment_container, fragmentTodas);
            fragmentTransaction.commit();
        }

    }
}
