/*
 * Shows interaction results read from a local data source, grouped by severity, with each group in
 * its own list fragment swapped into one container. onCreate opens the legacy data source,
 * normalizes its results into searchList and closes it. orderBySeveridad then fills the three
 * severity lists, and each list goes into a fragment's arguments under "tipo" and "lista". The
 * all-results fragment is shown first, and actionChangeSeveridad swaps fragments when a severity
 * button is tapped. The per-severity counts are stored in the inherited variables object and sent
 * with every screen trace.
 */
package com.cymezo.android.apps.id2.ui.interacciones;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.BaseFendalorActivity;
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCase;
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceLegacy;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;

import java.util.ArrayList;

import org.json.JSONException;

public class InteraccionesResultadosActivity extends BaseFendalorActivity {

    //region Atributos
    private static final String trazaListadoInicio = "/Interacciones/Listado";

    /**
     * Trace paths sent when the user switches to each tab.
     */
    private static final String trazaListadoLeves = "/Interacciones/Listado/Leves";
    private static final String trazaListadoModeradas = "/Interacciones/Listado/Moderadas";
    private static final String trazaListadoGraves = "/Interacciones/Listado/Graves";
    private static final String trazaListadoTodas = "/Interacciones/Listado/Todas";

    /**
     * Values passed under "tipo" in each fragment's arguments, one per tab.
     */
    public static final String FILTRO_LEVES = "LEVES";
    public static final String FILTRO_MODERADAS = "MODERADAS";
    public static final String FILTRO_GRAVES = "GRAVES";
    public static final String FILTRO_TODAS = "TODAS";

    /**
     * Inclusive upper bounds checked in order, so a severity of 3 is leve, 5 is moderada and 9 is
     * grave; a severity above 10 matches none of them and appears only in the all-results list.
     */
    public static final int MAXIMO_SEVERIDAD_LEVE = 3;
    public static final int MAXIMO_SEVERIDAD_MODERADA = 6;
    public static final int MAXIMO_SEVERIDAD_GRAVE = 10;

    /**
     * Holds the trace path of the tab last chosen. It starts on the all-results path because that
     * fragment is the one onCreate shows.
     */
    private String tabActivated = trazaListadoTodas;

    protected RelativeLayout alertDialog = null;

    protected RelativeLayout layPadre = null;

    /**
     * Replaced in onCreate with the normalized query result, which every tab list is built from.
     */
    private ArrayList<LocalInteraccionResultado> searchList = new ArrayList<LocalInteraccionResultado>();

    /**
     * Filled only by orderBySeveridad. Each item lands in at most one of these lists.
     */
    private ArrayList<LocalInteraccionResultado> searchLeve = new ArrayList<LocalInteraccionResultado>();
    private ArrayList<LocalInteraccionResultado> searchModerada = new ArrayList<LocalInteraccionResultado>();
    private ArrayList<LocalInteraccionResultado> searchGrave = new ArrayList<LocalInteraccionResultado>();

    /**
     * One fragment per tab, kept as fields so that isResumed can tell which tab is currently on
     * screen.
     */
    private Fragment fragmentTodas;
    private Fragment fragmentLeves;
    private Fragment fragmentModeradas;
    private Fragment fragmentGraves;
    //endregion

    //region Metodos
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.interacciones_resultado_action_tab);

        initializeToolbar();

        setTitleToolbar(getResources().getString(R.string.ID_3400_titulo_controller));

        this.layPadre = (RelativeLayout) this.findViewById(R.id.ll_padre);

        //region Consultar BBDD
        LocalInteraccionesDataSourceLegacy dataSourceLegacy = new LocalInteraccionesDataSourceLegacy(this);
        // The source is opened before the read and closed as soon as the result is normalized.
        dataSourceLegacy.open();
        searchList = CalcularInteraccionesUseCase.Companion.normalizeInteraccionesResult(dataSourceLegacy.getInteraccionesResultado());
        dataSourceLegacy.close();
        //endregion

        orderBySeveridad();

        // The severity lists must already be filled at this point, because each bundle takes the
        // list that exists when it is built.
        Bundle bundleTodas = new Bundle();
        bundleTodas.putString("tipo", FILTRO_TODAS);
        bundleTodas.putParcelableArrayList("lista", searchList);

        Bundle bundleGraves = new Bundle();
        bundleGraves.putString("tipo", FILTRO_GRAVES);
        bundleGraves.putParcelableArrayList("lista", searchGrave);

        Bundle bundleModeradas = new Bundle();
        bundleModeradas.putString("tipo", FILTRO_MODERADAS);
        bundleModeradas.putParcelableArrayList("lista", searchModerada);

        Bundle bundleLeves = new Bundle();
        bundleLeves.putString("tipo", FILTRO_LEVES);
        bundleLeves.putParcelableArrayList("lista", searchLeve);

        fragmentTodas = new ListadoInterraccionesFragment();
        fragmentTodas.setArguments(bundleTodas);

        fragmentGraves = new ListadoInterraccionesFragment();
        fragmentGraves.setArguments(bundleGraves);

        fragmentModeradas = new ListadoInterraccionesFragment();
        fragmentModeradas.setArguments(bundleModeradas);

        fragmentLeves = new ListadoInterraccionesFragment();
        fragmentLeves.setArguments(bundleLeves);

        // Puts the all-results fragment in the container as the initial tab.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragmentTodas);
        ft.commit();


        // If a put throws JSONException, the error is ignored and the trace is still sent,
        // possibly without some of the counts.
        try {
            variables.put("leves", searchLeve.size());
            variables.put("moderadas", searchModerada.size());
            variables.put("graves", searchGrave.size());
        } catch (JSONException e) {
        }

        // Sent once per creation. onResume sends the "/Mostrada" variant each time the screen
        // resumes, including right after creation.
        sendTrazaScreen(trazaListadoInicio + "/Creada", variables);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendTrazaScreen(trazaListadoInicio + "/Mostrada", variables);
    }

    /**
     * Uses the first bound that holds. For example, severity 7 fails the checks for 3 and 6,
     * passes the check for 10, and goes to searchGrave.
     */
    private void orderBySeveridad() {
        for (LocalInteraccionResultado item : searchList) {
            if (item.getSeveridad() <= MAXIMO_SEVERIDAD_LEVE) {
                searchLeve.add(item);
            } else {
                if (item.getSeveridad() <= MAXIMO_SEVERIDAD_MODERADA) {
                    searchModerada.add(item);
                } else {
                    if (item.getSeveridad() <= MAXIMO_SEVERIDAD_GRAVE) {
                        searchGrave.add(item);
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The toolbar up arrow acts like the back button, and the home menu item jumps straight to
        // the home screen.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else if (id == R.id.menu_home) {
            navigation.goHomeActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Click handler for the four severity buttons. The isResumed check skips the swap and the
     * trace when the tapped tab's fragment is already showing, so repeated taps send no duplicate
     * traces. A view id that matches no button changes nothing.
     */
    public void actionChangeSeveridad(View view) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (view.getId() == R.id.boton_leve && !fragmentLeves.isResumed()) {
            ft.replace(R.id.fragment_container, fragmentLeves);
            ft.commit();
            sendTrazaScreen(trazaListadoLeves, variables);
            tabActivated = trazaListadoLeves;
        } else if (view.getId() == R.id.boton_moderada && !fragmentModeradas.isResumed()) {
            ft.replace(R.id.fragment_container, fragmentModeradas);
            ft.commit();
            sendTrazaScreen(trazaListadoModeradas, variables);
            tabActivated = trazaListadoModeradas;
        } else if (view.getId() == R.id.boton_grave && !fragmentGraves.isResumed()) {
            ft.replace(R.id.fragment_container, fragmentGraves);
            ft.commit();
            sendTrazaScreen(trazaListadoGraves, variables);
            tabActivated = trazaListadoGraves;
        } else if (view.getId() == R.id.boton_todas && !fragmentTodas.isResumed()) {
            ft.replace(R.id.fragment_container, fragmentTodas);
            ft.commit();
            sendTrazaScreen(trazaListadoTodas, variables);
            tabActivated = trazaListadoTodas;
        }
    }
    //endregion
}
