/*
 * Shows the reverse side of a medication record as a single scrolling list of header rows and item
 * rows, built from local databases. onCreate stores the medication id from the arguments,
 * onCreateView loads the Medicamento itself, and the first onResume builds the rows and binds them
 * to the list. The sections are active ingredients, ATC classification, pharmacological activity
 * categories and laboratory. Tapping a row opens the matching list or record and sends a screen
 * trace. The options menu toggles the medication as a favourite, both in the local table and
 * through the favourites web service.
 */
package com.cymezo.core.fendalor.views.medicamentos;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource;
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource;
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;
import com.cymezo.core.fendalor.model.entities.medicamentos.Laboratorio;
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.indice.LabMedListFragment;
import com.cymezo.core.fendalor.views.indice.PaMedListFragmentLegacy;
import com.cymezo.core.fendalor.views.medicamentos.adapter.FichaDorsoAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FichaDorsoMed extends FendalorFragment {

    // Variables
    private ListView lista;
    /**
     * Medication id taken from the "id" argument; stays 0 until onCreate reads it.
     */
    private int id = 0;
    /**
     * Loaded in onCreateView and read by every row builder, the click listener and the favourites
     * code, so all of them depend on onCreateView having run first.
     */
    private Medicamento med = null;
    /**
     * Flat list of rows with headers and items interleaved; both the adapter and the click
     * listener use it, so list position i is index i here.
     */
    private ArrayList<MedicamentDetail> listGeneral = new ArrayList<>();
    /**
     * Active ingredients of the medication, filled at the start of getDataMedicamento; the ATC,
     * ingredient and activity builders all read it afterwards.
     */
    private ArrayList<PrincipioActivo> lPAs = new ArrayList<>();
    /**
     * Favourite state, set when the options menu is built and flipped on each tap of the
     * favourites item.
     */
    private boolean isFav = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The id is read before setVariables so the JSON variables carry the current medication
        // id.
        id = getArguments().getInt("id");
        setVariables();
        // The variables are filled before the base class onCreate runs, so the key is already
        // present at that point.
        super.onCreate(savedInstanceState);
    }

    /**
     * Puts the medication id under "id_medicamento" into the inherited variables object; a
     * JSONException leaves the key unset.
     */
    private void setVariables(){
        try {
            variables.put("id_medicamento", id);
        } catch (JSONException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this flag onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        id = getArguments().getInt("id");
        // The medication is fetched after inflation and before the toolbar title is set, because
        // the title is taken from med's name.
        View v = inflater.inflate(R.layout.ficha_dorso, container, false);
        // Recogemos el medicamento de la base de datos
        getMedicamento();
        // Ponemos el nombre del medicamento en la cabecera
        setTitleToolbar(med.getName());
        // Referenciamos elementos de la vista
        lista = v.findViewById(R.id.lista);
        // Asignamos el clickListener
        lista.setOnItemClickListener(clickLista);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recogemos los datos
        if(listGeneral.size() == 0){
            // The list is only built while empty; listGeneral lives on the fragment instance, so a
            // later resume reuses the rows instead of appending a second copy.
            getDataMedicamento();
        }
        // A new adapter is created on every resume over the same list, binding it to the ListView
        // of the current view.
        FichaDorsoAdapter adapter = new FichaDorsoAdapter(getActivity(), R.layout.row_epigrafe, listGeneral);
        lista.setAdapter(adapter);
    }

    /**
     * Opens a short-lived MedicamentDataSource, looks up the medication by id and closes the
     * source again.
     */
    private void getMedicamento(){
        MedicamentDataSource medSource = new MedicamentDataSource(getActivity());
        medSource.open();
        med = medSource.getMedicamentById(id);
        medSource.close();
    }

    /**
     * Ingredients are loaded first because the non-ES ATC builder, the ingredient builder and the
     * activity builder all read lPAs. The rows are then appended in display order: ingredients,
     * ATC, activity, laboratory. This order differs from the order in which the sections are
     * computed.
     */
    private void getDataMedicamento(){
        MedicamentDataSource source = new MedicamentDataSource(getActivity());
        ArrayList<MedicamentDetail> atc;
        ArrayList<MedicamentDetail> pa;
        ArrayList<MedicamentDetail> esp;
        ArrayList<MedicamentDetail> laboratorio;
        // The source stays open until getLaboratorio has used it, and is closed at the end of the
        // method.
        source.open();
        // Obtenemos los principios activos del medicamento
        this.lPAs = source.getPrincipiosActivosMedicamento(med.getId());
        // Clasificacion ATC
        if(SettingsConstants.getCountryUser(getActivity()).equals("ES")){
            // For the "ES" user country the ATC entry is looked up by medication id rather than
            // through the ingredients.
            atc = this.getClasificacionATCes();
        }else{
            atc = this.getClasificacionATC();
        }
        // Principios activos
        pa = this.getPrincipiosActivos();
        // Especialidades AF
        esp = this.getClasificacionEspAF();
        // Laboratorio
        laboratorio = this.getLaboratorio(source);
        // Devolvemos todos los arrays en un mismo array
        if(pa != null && pa.size() > 0) {
            // Example: two ingredients, one ATC entry, no activity categories and a known
            // laboratory give 10 rows. These are header plus 2 ingredients, header plus ATC item,
            // header plus "none" row, and header plus laboratory. ATC and activity always
            // contribute at least two rows, while ingredients and laboratory can be absent.
            listGeneral.addAll(pa);
        }
        if(atc != null && atc.size() > 0) {
            listGeneral.addAll(atc);
        }
        if(esp != null && esp.size() > 0) {
            listGeneral.addAll(esp);
        }
        if(laboratorio != null && laboratorio.size() > 0) {
            listGeneral.addAll(laboratorio);
        }
        source.close();
    }

    /**
     * Looks up ATC entries through the ingredient list and passes 0 as the second argument. It
     * returns one header followed by one row per entry, or a header plus a "no classification" row
     * when the lookup returns nothing.
     */
    private ArrayList<MedicamentDetail> getClasificacionATC() {
        ArrayList<MedicamentDetail> clasificacion = new ArrayList<>();
        IndiceNavegacionDataSource indice = new IndiceNavegacionDataSource(getActivity());
        indice.open();
        List<NavigationIndex> listAtcPa = indice.getATCIndexbyPas(this.lPAs, 0);
        indice.close();
        // Comprobamos si existe clasificacion
        if (listAtcPa.size() > 0) {
            // Counts the rows added so far, so that the header is inserted only before the first
            // entry.
            int cont = 0;
            for (NavigationIndex detail : listAtcPa) {
                MedicamentDetail itemAtc = new MedicamentDetail();
                if (cont == 0) {
                    // Cabecera de ATC
                    MedicamentDetail cabecera = new MedicamentDetail();
                    cabecera.setIsCabecera(true);
                    cabecera.setCabecera(getResources().getString(R.string.ID_2200_clasificacion_atc));
                    clasificacion.add(cabecera);
                }
                // Valor de la clasificacion atc
                itemAtc.setTexto(detail.getName() + " (" + detail.getId() + ")");
                // Type "atc" routes the row to the ATC branch of the click listener, which copies
                // nivel, parent and ATC id into the navigation bundle.
                itemAtc.setTipo("atc");
                itemAtc.setNivel(detail.getNivel());
                itemAtc.setIdParent(detail.getParent_id());
                itemAtc.setIdATC(detail.getId());
                itemAtc.setIsCabecera(false);

                cont++;
                // Added to array
                clasificacion.add(itemAtc);
            }
        }else{
            // Cabecera de ATC
            MedicamentDetail cabecera = new MedicamentDetail();
            // The header is added even when there are no entries, so the ATC section always
            // appears in the list.
            cabecera.setIsCabecera(true);
            cabecera.setCabecera(getResources().getString(R.string.ID_2200_clasificacion_atc));
            clasificacion.add(cabecera);
            // Sin clasificacion ATC
            MedicamentDetail nodeNoneATC = new MedicamentDetail();
            nodeNoneATC.setTexto(getResources().getString(R.string.ID_2200_sin_clasificacion_atc));
            nodeNoneATC.setTipo("atc");
            // The placeholder gets an empty parent and no ATC id.
            nodeNoneATC.setIdParent("");
            nodeNoneATC.setIsCabecera(false);

            clasificacion.add(nodeNoneATC);
        }
        return clasificacion;
    }

    /**
     * Spanish variant: a single ATC entry fetched by medication id, giving at most one item row
     * after the header.
     */
    private ArrayList<MedicamentDetail> getClasificacionATCes() {
        ArrayList<MedicamentDetail> clasificacion = new ArrayList<>();
        IndiceNavegacionDataSource indice = new IndiceNavegacionDataSource(getActivity());
        // Comprobamos si existe clasificacion
        indice.open();
        NavigationIndex listAtcPa = indice.getATCIndexbyMedId(this.med.getId());
        indice.close();
        // A null result means the medication has no ATC entry, which leads to the header plus "no
        // classification" row.
        if (listAtcPa != null) {
            MedicamentDetail cabecera = new MedicamentDetail();
            cabecera.setIsCabecera(true);
            cabecera.setCabecera(getResources().getString(R.string.ID_2200_clasificacion_atc));
            clasificacion.add(cabecera);

            MedicamentDetail itemAtc = new MedicamentDetail();
            itemAtc.setIsCabecera(false);
            itemAtc.setTexto(listAtcPa.getName() + " (" + listAtcPa.getId() + ")");
            itemAtc.setTipo("atc");
            itemAtc.setNivel(listAtcPa.getNivel());
            itemAtc.setIdParent(listAtcPa.getParent_id());
            itemAtc.setIdATC(listAtcPa.getId());
            clasificacion.add(itemAtc);
        }else{
            // Cabecera de ATC
            MedicamentDetail cabecera = new MedicamentDetail();
            cabecera.setIsCabecera(true);
            cabecera.setCabecera(getResources().getString(R.string.ID_2200_clasificacion_atc));
            clasificacion.add(cabecera);
            // Null value
            MedicamentDetail nodeNoneATC = new MedicamentDetail();
            nodeNoneATC.setIsCabecera(false);
            nodeNoneATC.setTexto(getResources().getString(R.string.ID_2200_sin_clasificacion_atc));
            nodeNoneATC.setTipo("atc");
            nodeNoneATC.setIdParent("");
            clasificacion.add(nodeNoneATC);
        }

        return clasificacion;
    }

    /**
     * Returns an empty list when lPAs is empty, so the ingredients section is then left out.
     * Otherwise it returns a header followed by one row per ingredient.
     */
    private ArrayList<MedicamentDetail> getPrincipiosActivos() {
        ArrayList<MedicamentDetail> ListPas = new ArrayList<>();
        int cont = 0;
        for (PrincipioActivo detail : this.lPAs) {
            MedicamentDetail itemPa = new MedicamentDetail();
            if (cont == 0) {
                // Cabecera de PA
                MedicamentDetail cabecera = new MedicamentDetail();
                cabecera.setIsCabecera(true);
                cabecera.setCabecera(getResources().getString(R.string.ID_2200_principios_activos));
                ListPas.add(cabecera);
            }
            itemPa.setTexto(detail.getNombre());
            // The ingredient's own type is copied, and the click listener uses it to open either a
            // single ingredient record ("pa") or a combination record ("combinacion").
            itemPa.setTipo(detail.getTipo());
            itemPa.setId(detail.getId());
            itemPa.setIsCabecera(false);

            cont++;

            ListPas.add(itemPa);
        }
        return ListPas;
    }

    /**
     * Loads the ingredients that make up the combination with the given id, opening and closing
     * its own data source.
     */
    private List<PrincipioActivo> getPAsFromCombinacionPAs(Integer id){
        PrincipioActivoDataSource pas = new PrincipioActivoDataSource(getContext());
        pas.open();
        ArrayList<PrincipioActivo> lPas = pas.getPAsFromCombinacionPAs(id);
        pas.close();
        return lPas;
    }

    /**
     * Builds the pharmacological activity section from the ingredient list. It always returns a
     * header, followed either by one "categoria" row per entry or by a "none" row.
     */
    private ArrayList<MedicamentDetail> getClasificacionEspAF() {
        ArrayList<MedicamentDetail> clasifACAF = new ArrayList<>();
        IndiceNavegacionDataSource indice = new IndiceNavegacionDataSource(getActivity());
        // Por si es combinacion
        indice.open();
        List<NavigationIndex> listActPa = indice.getActividadFarmabyPas(this.lPAs);
        // When lPAs holds at least one entry, only the first active
        // ingredient's type decides the lookup. When that entry is a "combinacion", the list from
        // the line above is replaced by a lookup over the combination's component ingredients, so
        // the first query's result is discarded.
        if(!this.lPAs.isEmpty() && this.lPAs.get(0).getTipo().equals("combinacion")){
            listActPa = indice.getActividadFarmabyCombiPasId(this.getPAsFromCombinacionPAs(this.lPAs.get(0).getId()));
        }
        indice.close();
        // Example: three categories give four rows, one header plus three items, with the header
        // added only while cont is 0.
        if (listActPa.size() > 0) {
            int cont = 0;
            for (NavigationIndex detail : listActPa) {
                MedicamentDetail itemAF = new MedicamentDetail();
                if (cont == 0) {
                    // Cabecera del ACAF
                    MedicamentDetail cabecera = new MedicamentDetail();
                    cabecera.setIsCabecera(true);
                    cabecera.setCabecera(getResources().getString(R.string.ID_2200_clasificaciones_actividad_farmacologica));
                    clasifACAF.add(cabecera);
                }
                // Valor de la clasificacion ACAF
                itemAF.setTexto(detail.getName());
                itemAF.setTipo("categoria");
                // Any non-empty parent works here, because the click listener only checks that the
                // parent is not ""; the placeholder row below uses "" so tapping it does nothing.
                itemAF.setIdParent("xx");
                // The category id is stored in the ATC id field, and the click listener sends it
                // as the "id" argument.
                itemAF.setIdATC(detail.getId());
                itemAF.setIsCabecera(false);

                cont++;

                clasifACAF.add(itemAF);
            }
        }else{
            // Cabecera del ACAF
            MedicamentDetail cabecera = new MedicamentDetail();
            cabecera.setIsCabecera(true);
            cabecera.setCabecera(getResources().getString(R.string.ID_2200_clasificaciones_actividad_farmacologica));
            clasifACAF.add(cabecera);

            // Sin actividad farmacologica
            MedicamentDetail nodeNoneAF = new MedicamentDetail();
            nodeNoneAF.setTexto(getResources().getString(R.string.ID_2200_sin_actividad_farmacologica));
            nodeNoneAF.setTipo("categoria");
            nodeNoneAF.setIdParent("");
            nodeNoneAF.setIsCabecera(false);

            clasifACAF.add(nodeNoneAF);
        }

        return clasifACAF;
    }

    /**
     * Uses the caller's already open data source. When no laboratory is found it returns an empty
     * list, and the laboratory section is left out.
     */
    private ArrayList<MedicamentDetail> getLaboratorio(MedicamentDataSource source){
        ArrayList<MedicamentDetail> lab = new ArrayList<>();
        Laboratorio laboratorioInfo = source.getLaboratorioById(this.med.getIdLaboratory());
        if(laboratorioInfo != null){
            // Cabecera del laboratorio
            MedicamentDetail cabecera = new MedicamentDetail();
            cabecera.setIsCabecera(true);
            cabecera.setCabecera(getResources().getString(R.string.ID_2200_laboratorio));
            lab.add(cabecera);
            // Info de laboratorio
            MedicamentDetail laboratorio = new MedicamentDetail();
            laboratorio.setTipo("laboratorio");
            // The laboratory id is kept as an int and later passed with putInt to
            // LabMedListFragment.
            laboratorio.setId(laboratorioInfo.getId());
            laboratorio.setTexto(laboratorioInfo.getNombre());
            laboratorio.setIsCabecera(false);

            lab.add(laboratorio);
        }
        return lab;
    }

    /**
     * Handles row taps by indexing listGeneral with the clicked position. Header rows are ignored,
     * and item rows are dispatched on their tipo string.
     */
    private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Solo si se clica en contenido, no en cabecera
            if (!listGeneral.get(i).isCabecera()) {
                String tipo = listGeneral.get(i).getTipo();
                // Only "categoria" rows with a parent navigate; the "no activity" placeholder has
                // an empty parent and falls through with no action.
                if (tipo.equals("categoria") && !listGeneral.get(i).getIdParent().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tipo", "esp-af-ficha");
                    // Category lists are always opened at level "2", with the parent and category
                    // id taken from the row.
                    bundle.putString("nivel", "2");
                    bundle.putString("parent", listGeneral.get(i).getIdParent());
                    bundle.putString("id", listGeneral.get(i).getIdATC());
                    bundle.putString("title", listGeneral.get(i).getTexto());
                    // Abrimos el listado de medicamentos
                    PaMedListFragmentLegacy fragment = new PaMedListFragmentLegacy();
                    fragment.setArguments(bundle);
                    callbackNavigation.loadFragment(fragment);
                    // Send traza
                    JSONObject item_selected = new JSONObject();
                    try {
                        // Each navigation is followed by a trace carrying the tapped index id and
                        // the medication id.
                        item_selected.put("id_indice_medicamentos", listGeneral.get(i).getIdATC());
                        item_selected.put("id_medicamento", med.getId());
                    } catch (JSONException e) {
                    }
                    sendTrazaScreen("/Medicamentos/Ficha/Cabecera/Actividad farmacologica", item_selected);
                }else if(tipo.equals("pa") || tipo.equals("combinacion")){
                    // Abrimos la ficha del principio activo
                    if(tipo.equals("pa")){
                        // The ingredient id is forwarded unchanged; the type alone picks the
                        // record screen.
                        navigation.goFichaPA(callbackNavigation, listGeneral.get(i).getId());
                    }else{
                        navigation.goFichaCombiPA(callbackNavigation, listGeneral.get(i).getId());
                    }
                }else if(tipo.equals("atc")){
                    // Lo mandamos al listado de ATC
                    if (listGeneral.get(i).getIdATC() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tipo", "atc");
                        bundle.putString("nivel", listGeneral.get(i).getNivel());
                        bundle.putString("parent", listGeneral.get(i).getIdParent());
                        bundle.putString("id", listGeneral.get(i).getIdATC());
                        bundle.putString("title", listGeneral.get(i).getTexto());
                        // Abrimos el listado de medicamentos
                        PaMedListFragmentLegacy fragment = new PaMedListFragmentLegacy();
                        fragment.setArguments(bundle);
                        callbackNavigation.loadFragment(fragment);
                        // Analytics
                        JSONObject item_selected = new JSONObject();
                        try {
                            item_selected.put("id_indice_medicamentos", listGeneral.get(i).getIdATC());
                            item_selected.put("id_medicamento", med.getId());
                        } catch (JSONException e) {
                        }
                        sendTrazaScreen("/Medicamentos/Ficha/Cabecera/Clasificacion ATC", item_selected);
                    }
                }else if(tipo.equals("laboratorio")){
                    Bundle bundle = new Bundle();
                    // Unlike the other branches, the laboratory id is passed as an int, together
                    // with the laboratory name.
                    bundle.putInt("id", listGeneral.get(i).getId());
                    bundle.putString("nombrelab", listGeneral.get(i).getTexto());
                    // Abrimos el listado de medicamentos del laboratorio
                    LabMedListFragment fragment = new LabMedListFragment();
                    fragment.setArguments(bundle);
                    callbackNavigation.loadFragment(fragment);
                    // Send trazas
                    JSONObject item_selected = new JSONObject();
                    try {
                        // Here the id is converted to a String, to match the string ids sent by
                        // the other trace branches.
                        item_selected.put("id_indice_medicamentos", String.valueOf(listGeneral.get(i).getId()));
                        item_selected.put("id_medicamento", med.getId());
                    } catch (JSONException e) {
                    }
                    sendTrazaScreen("/Medicamentos/Ficha/Cabecera/Laboratorio", item_selected);
                }
            }
        }
    };

    // Opciones del actionBar

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items already in the menu before inflating this fragment's own menu.
        menu.clear();
        inflater.inflate(R.menu.menu_home_favoritos, menu);
        // Comprobamos si el medicamento esta o no en favoritos
        if(this.isFav=thisIsFavorito()){
            menu.findItem(R.id.menu_favoritos).setIcon(R.drawable.ic_menu_favorito_activo);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Reports the medication as a favourite when a favourite mark of type "medicamento" exists for
     * its id.
     */
    private boolean thisIsFavorito(){
        FavoritosDataSourceLegacy fDatasource = new FavoritosDataSourceLegacy(getActivity());
        fDatasource.open();
        Favorito mFav = fDatasource.getFavoritoMarkByTipoId("medicamento", this.med.getId());
        fDatasource.close();
        if(mFav != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles the favourite state, updating the local table, the icon, analytics and the web
        // service in the same step; other items go to the superclass.
        if(item.getItemId() == R.id.menu_favoritos){
            // Abrimos la base de datos
            FavoritosDataSourceLegacy fav = new FavoritosDataSourceLegacy(getActivity());
            fav.open();
            // Comporbamos el estado de favoritos
            if (this.isFav) {
                // Un-favouriting keeps the local row and sets its flag to 0, then sends analytics
                // value 0 and calls the unbookmark endpoint.
                this.isFav = false;
                fav.updateFavorito(this.med.getId(), 0);
                item.setIcon(R.drawable.ic_menu_favorito);
                this.analytics.sendTrazaFavAnalytics(String.valueOf(this.med.getId()), "MedCom", 0);
                // Borramos en ws
                RequestParams parameters = new RequestParams();
                parameters.put("nid", String.valueOf(this.med.getId()));
                parameters.put("type", "medicamento");
                favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/unbookmark"), parameters);
            } else {
                this.isFav = true;
                // Comprobamos que este medicamento ya haya sido favorito
                Favorito mFav = fav.getFavoritoByTipoId("medicamento", this.med.getId());
                if (mFav == null) {
                    // Creamos una row nueva y guardamos
                    Favorito newFav = new Favorito();
                    newFav.setId_contenido(this.med.getId());
                    newFav.setActivated(1);
                    newFav.setSeccion("medicamento");
                    newFav.setTimestamp(System.currentTimeMillis());
                    newFav.setTipoContenido("medicamento");
                    newFav.setTitulo(this.med.getName());
                    try {
                        // The app's versionCode is stored with the new favourite; if the package
                        // lookup fails, the error is logged and a fixed fallback value is used
                        // instead.
                        PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                        newFav.setVersion(pInfo.versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogFendalor.e(TAG, "error", e);
                        newFav.setVersion(89);
                    }
                    fav.createFavorito(newFav);
                } else {
                    fav.updateFavorito(this.med.getId(), 1);
                }
                // Whether the row is new or reactivated, the icon, analytics value 1 and bookmark
                // request follow.
                item.setIcon(R.drawable.ic_menu_favorito_activo);
                // Analytics
                this.analytics.sendTrazaFavAnalytics(String.valueOf(this.med.getId()), "MedCom", 1);
                // Enviamos marca al ws para que se guarde en los favoritos
                RequestParams parameters = new RequestParams();
                parameters.put("nid", String.valueOf(this.med.getId()));
                parameters.put("type", "medicamento");
                favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/bookmark"), parameters);
            }
            // Closes the local data source after either branch; returning true marks the item as
            // handled.
            fav.close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
