/*
 * Loads an active ingredient from the database using the "pa" id extra and shows three dose
 * fragments in separate containers: pediatric, inhaled and special. Three buttons switch which
 * container is visible, and only the pediatric fragment receives the loaded ingredient as an
 * argument. The menu toggles this tool as a favorite. Each toggle updates a local favorites table,
 * sends an analytics event and calls a REST bookmark or unbookmark endpoint. While the screen is
 * open, a shared back-module name is set, and it is cleared again only when the user leaves
 * through the toolbar up arrow.
 */
package com.cymezo.android.apps.id2.ui.dosisped;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.BaseFendalorActivity;
import com.cymezo.android.apps.id2.ui.dosisped.fragment.DCFragment;
import com.cymezo.android.apps.id2.ui.dosisped.fragment.IDFragment;
import com.cymezo.android.apps.id2.ui.dosisped.fragment.SDFragment;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;
import com.cymezo.core.fendalor.tools.SharedData;
import com.loopj.android.http.RequestParams;

/**
 * Clase que se encarga de gestionar las vistas de los fragment que se utilizaran para mostrar las
 * dosis pediatricas, inhaladas y especiales. Mediante botones el usuario puede elegir la opcion
 * que desea ver.
 */
public class PediatricDosisActivity extends BaseFendalorActivity {
    protected static final String TAG = PediatricDosisActivity.class.getSimpleName();
    /**
     * Numeric content id under which this tool is stored in the local favorites table and reported
     * to analytics; the server call uses a text nid instead.
     */
    public static final int ID_PED_DOSIS = 206;

    /**
     * Cached favorite state. It is loaded from the database each time the menu is created and
     * flipped on every toggle, and it decides whether the next toggle adds or removes the
     * favorite.
     */
    private boolean isFav = false;

    /**
     * Ingredient handed to DCFragment; it is null when the extra is -1.
     */
    private PrincipioActivo pa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pediatric_dosis);
        initializeToolbar();
        setTitleToolbar(getResources().getString(R.string.ID_3814_titulo_controller));

        Intent intent = getIntent();
        // A missing extra defaults to 0 rather than -1, so it still goes through the database
        // lookup below.
        int idPa = intent.getIntExtra("pa", 0);
        PrincipioActivoDataSource paDTSource = new PrincipioActivoDataSource(this);
        // The data source must be opened before the query and is closed straight after it, so the
        // connection is held only during onCreate.
        paDTSource.open();
        if (idPa == -1) {
            this.pa = null;
        } else {
            pa = paDTSource.getPrincipioActivoById(idPa);
        }
        paDTSource.close();

        // Must run after pa is assigned, because the argument bundle captures pa at the moment the
        // fragments are built.
        setFragments();

        findViewById(R.id.disclaimer)
                .setOnClickListener(v -> {
                    // The positive button's empty listener is enough to close the dialog, because
                    // AlertDialog dismisses itself when a button is pressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.ID_0000_informacion_disclaimer_text)
                            .setTitle(R.string.ID_0000_informacion_disclaimer);
                    builder.setPositiveButton(R.string.ID_0000_aceptar,
                            (dialog, which) -> {
                                /* Cerrar dialog */
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                });

        // Stays set until onOptionsItemSelected handles the toolbar up arrow; leaving by any other
        // path does not clear it.
        SharedData.getInstance().backModuleName = "pediatric_dosis";
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from a screen opened by a fragment, switches back to
        // the pediatric tab. A null view is accepted here because this handler uses the focused
        // view, not its argument.
        actionDosisPediatricas(null);
    }

    /**
     * Places the pediatric, inhaled and special dose fragments in their containers
     */
    private void setFragments() {
        Bundle bd = new Bundle();
        // Only DCFragment gets this bundle; IDFragment and SDFragment are created with no
        // arguments.
        bd.putParcelable("pa", pa);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace the FrameLayout with new Fragment
        Fragment dcFragment = new DCFragment();
        dcFragment.setArguments(bd);
        fragmentTransaction.replace(R.id.fragment_container, dcFragment);
        // Each container gets its own transaction. commitAllowingStateLoss does not throw if the
        // activity state has already been saved. On recreation onCreate runs again, and replace
        // swaps out any restored fragment in the container.
        fragmentTransaction.commitAllowingStateLoss();

        fragmentManager = getSupportFragmentManager();
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace the FrameLayout with new Fragment
        fragmentTransaction.replace(R.id.fragment_container_inha,
                new IDFragment());
        fragmentTransaction.commitAllowingStateLoss();

        fragmentManager = getSupportFragmentManager();
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        fragmentTransaction = fragmentManager.beginTransaction();
        // replace the FrameLayout with new Fragment
        fragmentTransaction.replace(R.id.fragment_container_espec,
                new SDFragment());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Resets all three buttons to the selector drawable and then highlights the one passed in.
     * Exactly one button ends up highlighted only when idButton is one of those three.
     */
    private void botonSeleccionado(int idButton) {
        Button button = findViewById(idButton);
        findViewById(R.id.boton_pediatricas)
                .setBackgroundResource(R.drawable.btn_blue_line_selector);
        findViewById(R.id.boton_inhaladas)
                .setBackgroundResource(R.drawable.btn_blue_line_selector);
        findViewById(R.id.boton_especiales)
                .setBackgroundResource(R.drawable.btn_blue_line_selector);
        button.setBackgroundResource(R.drawable.background_blue_line);
    }

    public void actionDosisPediatricas(View view) {
        botonSeleccionado(R.id.boton_pediatricas);
        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        findViewById(R.id.fragment_container_inha).setVisibility(View.GONE);
        findViewById(R.id.fragment_container_espec).setVisibility(View.GONE);
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when nothing has focus, which throws here; the catch
            // absorbs any such failure and leaves the keyboard as it is.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignore) {
            // Nada que hacer si no se puede cerrar el teclado
        }
    }

    public void actionDosisInhaladas(View view) {
        botonSeleccionado(R.id.boton_inhaladas);
        findViewById(R.id.fragment_container).setVisibility(View.GONE);
        findViewById(R.id.fragment_container_inha).setVisibility(View.VISIBLE);
        findViewById(R.id.fragment_container_espec).setVisibility(View.GONE);

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            // Unlike the pediatric handler, this one uses the view argument's window token, so a
            // null view throws inside the try and the keyboard stays open.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignore) {
            // Nada que hacer si no se puede cerrar el teclado
        }
    }


    public void actionDosisEspeciales(View view) {
        botonSeleccionado(R.id.boton_especiales);
        findViewById(R.id.fragment_container).setVisibility(View.GONE);
        findViewById(R.id.fragment_container_inha).setVisibility(View.GONE);
        findViewById(R.id.fragment_container_espec).setVisibility(View.VISIBLE);

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignore) {
            // Nada que hacer si no se puede cerrar el teclado
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home_favoritos, menu);
        MenuItem item = menu.findItem(R.id.menu_favoritos);
        // The favorite state is read from the database each time the menu is built. The active
        // icon is set only when a favorite row exists; otherwise the icon defined in the menu
        // resource stays.
        isFav = thisIsFavorito();
        if (isFav) {
            item.setIcon(R.drawable.ic_menu_favorito_activo);
        }

        // Para usuarios pediatricos no se puede anadir a favoritos
        if (Utils.isFendalorPediatrico(this)) {
            // The favorite item is only hidden, so isFav is still computed for these users.
            item.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Clears the shared back-module name before leaving, which undoes the assignment made
            // in onCreate.
            SharedData.getInstance().resetBackModuleName();
            super.onBackPressed();
            return true;
        } else if (id == R.id.menu_home) {
            navigation.goHomeActivity();
            return true;
        } else if (id == R.id.menu_favoritos) {

            // Opened once for whichever branch runs and closed after both branches.
            FavoritosDataSourceLegacy dataSource = new FavoritosDataSourceLegacy(this);
            dataSource.open();

            if (isFav) {
                // Removal keeps the row and passes 0, while re-adding an existing row passes 1.
                dataSource.updateFavorito(ID_PED_DOSIS, 0);
                item.setIcon(R.drawable.ic_menu_favorito);
                isFav = false;
                // The last analytics argument mirrors the new state: 0 here and 1 in the add
                // branch.
                analytics.sendTrazaFavAnalytics(
                        String.valueOf(ID_PED_DOSIS), "herramientas", 0);
                // Se quita de favoritos en el servidor
                RequestParams params = new RequestParams();
                // The server identifies this tool by the fixed text nid and type, not by
                // ID_PED_DOSIS.
                params.put("nid", "dosis-pediatricas");
                params.put("type", "herramientas");
                favoritosSource.doRestBookmarkFavoritos(
                        fendalorWS.getUrlWebService("/services/rest/favoritos/unbookmark"),
                        params);
            } else {
                // A row found here is reused and updated with 1; a new row is built and inserted
                // only when none exists.
                Favorito fav = dataSource.getFavoritoByTipoId("herramientas", (long) ID_PED_DOSIS);
                if (fav == null) {
                    fav = new Favorito();
                    fav.setId_contenido(ID_PED_DOSIS);
                    fav.setActivated(1);
                    fav.setSeccion("herramientas");
                    fav.setTimestamp(System.currentTimeMillis());
                    fav.setTipoContenido("herramientas");
                    fav.setTitulo(getResources()
                            .getString(R.string.ID_3814_titulo_controller));
                    try {
                        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                        // The stored version is the app's versionCode; if the package info lookup
                        // fails, a fixed fallback value is stored instead.
                        fav.setVersion(info.versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogFendalor.e("PediatricDosis", "error", e);
                        fav.setVersion(55);
                    }
                    dataSource.createFavorito(fav);
                } else {
                    dataSource.updateFavorito(ID_PED_DOSIS, 1);
                }

                item.setIcon(R.drawable.ic_menu_favorito_activo);
                isFav = true;
                analytics.sendTrazaFavAnalytics(
                        String.valueOf(ID_PED_DOSIS), "herramientas", 1);
                // Se marca como favorito en el servidor
                RequestParams params = new RequestParams();
                params.put("nid", "dosis-pediatricas");
                params.put("type", "herramientas");
                // Same request parameters as the remove branch; only the endpoint path differs.
                favoritosSource.doRestBookmarkFavoritos(
                        fendalorWS.getUrlWebService("/services/rest/favoritos/bookmark"),
                        params);
            }
            dataSource.close();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true whenever getFavoritoMarkByTipoId finds a row for ("herramientas",
     * ID_PED_DOSIS). The toggle uses getFavoritoByTipoId instead. The local isFav shadows the
     * field, so the caller must assign the result itself.
     */
    private boolean thisIsFavorito() {
        boolean isFav = false;
        FavoritosDataSourceLegacy dataSource = new FavoritosDataSourceLegacy(this);
        dataSource.open();

        Favorito fav = dataSource.getFavoritoMarkByTipoId("herramientas", (long) ID_PED_DOSIS);
        if (fav != null) {
            isFav = true;
        }

        dataSource.close();
        return isFav;
    }

}
