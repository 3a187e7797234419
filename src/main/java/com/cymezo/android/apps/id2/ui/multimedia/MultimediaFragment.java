/*
 * Shows a multimedia screen with two tabs: media items for the user's own parent specialty, or a
 * list of specialties that opens a per-specialty list fragment. Both lists come from
 * MultimediaDataSource, and each open is paired with a close. A filter overlay offers five groups
 * (specialty, format, source, date, order) built by prepareListData. Applying or clearing the
 * filter runs loadDataFiltrosTask, which reloads data in the background and then either shows the
 * filtered media with both tab buttons unhighlighted or restores the selected tab. The fields
 * selectedView and filtroActivo decide what the list shows and how a row tap is handled.
 */
package com.cymezo.android.apps.id2.ui.multimedia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.multimedia.MultimediaDataSource;
import com.cymezo.android.apps.id2.model.entities.multimedia.FiltroMultimedia;
import com.cymezo.android.apps.id2.model.entities.multimedia.HeaderFiltro;
import com.cymezo.android.apps.id2.model.entities.multimedia.ItemMedia;
import com.cymezo.android.apps.id2.ui.multimedia.adapter.ExpandableMMListAdapter;
import com.cymezo.android.apps.id2.ui.multimedia.adapter.MediasAdapter;
import com.cymezo.android.apps.id2.ui.tools.adapter.EspecialidadesAdapter;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class MultimediaFragment extends FendalorFragment implements View.OnClickListener {

    // LogCat tag
    protected static final String TAG = "MultimediaFragment";

    /**
     * One shared list view that shows media rows, specialty rows or filtered media rows, depending
     * on the adapter last set.
     */
    private ListView lista;
    private MediasAdapter   adapterMedias;
    private EspecialidadesAdapter   adapterEspec;
    /**
     * noResults is shown whenever the adapter's backing list is empty; txtResultFiltro is shown
     * only while filtered results are displayed.
     */
    private LinearLayout    noResults, txtResultFiltro;
    private ExpandableListView  expListView;
    private BannerView banner;

    /**
     * Five filter group headers in fixed order: specialty, format, source, date, order. Code
     * elsewhere indexes them by position 0 to 4, so this order must not change.
     */
    List<HeaderFiltro> listDataHeader;
    /**
     * Maps each header title to its selectable options. It is keyed by the title string, so two
     * headers with the same title would share one entry.
     */
    HashMap<String, List<FiltroMultimedia>> listDataChild;

    /**
     * Each selectedfiltro list holds at most one option. The filter button clears them and adds
     * only the first selected option of its group before it breaks out of the loop.
     */
    List<FiltroMultimedia> selectedfiltroEspecialidad = new ArrayList<>();
    List<FiltroMultimedia> selectedfiltroFormato = new ArrayList<>();
    List<FiltroMultimedia> selectedfiltroProcedencia = new ArrayList<>();
    List<FiltroMultimedia> selectedfiltroFecha = new ArrayList<>();
    List<FiltroMultimedia> selectedfiltroVerPor = new ArrayList<>();

    /**
     * Media for the user's parent specialty, replaced by loadDataMedias.
     */
    private List<ItemMedia> mediasList = new ArrayList<>();
    private List<Especialidad> especsList = new ArrayList<>();

    /**
     * Result of the last applied filter, shown by setAdapterFinderFiltro.
     */
    private List<ItemMedia> itemsFiltro = new ArrayList<>();

    /**
     * Id of the highlighted tab button, either boton_mi_espec or boton_especialidades. Row taps,
     * the filter-clear reload and tab restoration all read it.
     */
    private int selectedView = R.id.boton_mi_espec;

    /**
     * True while the list shows filtered results. Row taps then always open a media detail,
     * whatever tab was selected before.
     */
    private boolean filtroActivo = false;

    private ProgressDialog  progressDialog;

    /**
     * Inflates the layout and wires the search bar, list taps and tab buttons. Tab highlighting
     * and adapters are applied later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

		View view = inflater.inflate(com.cymezo.android.apps.id2.R.layout.multimedia_tabs, container, false);

        setTitleToolbar(this.getResources().getString(R.string.ID_4000_titulo_controller));

        TextView hintBuscador = ((TextView) view.findViewById(R.id.hint_buscador));
        hintBuscador.setText(R.string.ID_4000_placeholder_buscador);
        this.noResults = ((LinearLayout) view.findViewById(R.id.no_results));

        LinearLayout lyBuscar = ((LinearLayout) view.findViewById(R.id.ll_buscador));
        lyBuscar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Search goes to a separate activity with this section path; the meaning of the 6
                // is not defined here.
                navigation.goFendalorBuscadorActivity("/Multimedia", 6);
            }

        });

        this.lista = ((ListView) view.findViewById(R.id.lista));
        this.lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The kind of row tapped depends on the current adapter: filtered media,
                // own-specialty media, or specialties.
                if (filtroActivo) {
                    ItemMedia medias = adapterMedias.getItem(position);
                    goDetailMM(medias.getId());
                } else {
                    if (selectedView == R.id.boton_mi_espec) {
                        ItemMedia medias = adapterMedias.getItem(position);
                        goDetailMM(medias.getId());
                    } else if (selectedView == R.id.boton_especialidades) {
                        // A specialty row opens MultimediaListFragment with the specialty id and
                        // its name as title.
                        Especialidad item = adapterEspec.getItem(position);

                        Bundle bundle = new Bundle();
                        bundle.putLong("especId", item.getId());
                        bundle.putString("title", item.getEspecialidad());

                        Fragment listFrag = new MultimediaListFragment();
                        listFrag.setArguments(bundle);

                        callbackNavigation.loadFragment(listFrag);
                    }

                }


            }

        });

        this.txtResultFiltro = ((LinearLayout) view.findViewById(R.id.txt_result_filtro));
        // Hidden at start because no filter is applied yet.
        this.txtResultFiltro.setVisibility(View.GONE);

        Button botonMisEspe = (Button) view.findViewById(R.id.boton_mi_espec);
        Button botonEspecialidades = (Button) view.findViewById(R.id.boton_especialidades);
        botonMisEspe.setOnClickListener(this);
        botonEspecialidades.setOnClickListener(this);

        banner = (BannerView) view.findViewById(com.cymezo.android.apps.id2.R.id.banner_view);

		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs once the activity exists, so getActivity().findViewById in botonSeleccionado can
        // find the tab buttons. They are not attached yet during onCreateView.
        super.onActivityCreated(savedInstanceState);

        // Loads from the database only when both lists are empty, so returning to an instance that
        // kept its lists skips the reload.
        if (this.mediasList.size() <= 0 && this.especsList.size() <= 0) {
			this.loadDataMedias();
			this.loadDataEspecialidades();
		}

        // With no own-specialty media, the specialties tab is selected instead, so the user does
        // not open on an empty list.
        if (this.mediasList.size() == 0)
            selectedView = R.id.boton_especialidades;

        this.botonSeleccionado(selectedView);

        getBanners(banner, "/Multimedia/ListadoMedias", null);
	}

    /**
     * Rebuilds the filter options on every resume, which also resets each option and header to
     * unselected.
     */
    @Override
    public void onResume() {
        super.onResume();

        this.prepareListData();
    }

    private void goDetailMM(int id) {
        Intent intent = new Intent(getActivity(), MediaDetail.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * The parent specialty id comes from the stored settings; the query returns the media for that
     * id.
     */
    private void loadDataMedias() {
        int idEspecialidadParent = SettingsConstants.getEspecialidadIDparent(getActivity());

        MultimediaDataSource datasource = new MultimediaDataSource(getActivity());
        datasource.open();
        this.mediasList = datasource.getAllMediasByEspecialidades(idEspecialidadParent);
        datasource.close();

    }

    private void loadDataEspecialidades() {
        MultimediaDataSource datasource = new MultimediaDataSource(getActivity());
        datasource.open();
        this.especsList = datasource.getAllEspecialidades();
        datasource.close();
    }

    /**
     * Tab button handler: switches the list and sends a screen trace for the chosen tab.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.boton_mi_espec) {
            this.botonSeleccionado(R.id.boton_mi_espec);
            sendTrazaScreen("/Multimedia/Listado multimedias/Especialidad propia", null);
        } else if (v.getId() == R.id.boton_especialidades) {
            this.botonSeleccionado(R.id.boton_especialidades);
            sendTrazaScreen("/Multimedia/Listado especialidades", null);
        }
    }

    /**
     * Leaves filter mode and hides the filter result label. It resets both tab buttons to the
     * unselected background and then highlights the chosen one, so exactly one of the two looks
     * selected.
     */
    private void botonSeleccionado(final int id) {
        filtroActivo = false;
        txtResultFiltro.setVisibility(View.GONE);
        Button btnSelected = (Button) getActivity().findViewById(id);
        ((Button) getActivity().findViewById(R.id.boton_mi_espec))
                .setBackgroundResource(R.drawable.btn_blue_line_selector);
        ((Button) getActivity().findViewById(R.id.boton_especialidades))
                .setBackgroundResource(R.drawable.btn_blue_line_selector);
        btnSelected.setBackgroundResource(R.drawable.background_blue_line);

        // Store the tab before building the adapter, so later row taps and reloads use the same
        // tab.
        selectedView = id;
        setAdapterFinder(id);

    }

    /**
     * Builds a new adapter over the current list for the given tab and toggles the empty view. Any
     * other id leaves the list unchanged.
     */
    private void setAdapterFinder(int id) {

        if (id == R.id.boton_mi_espec) {
            this.adapterMedias = new MediasAdapter(getActivity(),
                    R.layout.row_media, mediasList);
            this.lista.setAdapter(adapterMedias);
            this.adapterMedias.notifyDataSetChanged();
            if (mediasList.size() > 0)
                noResults.setVisibility(View.GONE);
            else
                noResults.setVisibility(View.VISIBLE);
        } else if (id == R.id.boton_especialidades) {
            this.adapterEspec = new EspecialidadesAdapter(getActivity(),
                    R.layout.row, especsList);
            this.lista.setAdapter(adapterEspec);
            this.adapterEspec.notifyDataSetChanged();
            if (especsList.size() > 0)
                noResults.setVisibility(View.GONE);
            else
                noResults.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu first so items from other screens are not kept next to the filter entry.
        menu.clear();
        inflater.inflate(R.menu.menu_home_filtros, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_filtrar) {
            showFilterDialog();
            sendTrazaScreen("/Multimedia/Filtro avanzado", null);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds fresh headers and options, all unselected, so calling it drops any previous choices.
     * Specialty options carry database ids; the other groups carry only the display strings from
     * resource arrays.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Filter group headers
        HeaderFiltro especialidad = new HeaderFiltro(getResources()
                .getString(R.string.ID_4010_especialidad), false);
        listDataHeader.add(especialidad);

        HeaderFiltro formato = new HeaderFiltro(getResources().getString(
                R.string.ID_4010_formato), false);
        listDataHeader.add(formato);

        HeaderFiltro procedencia = new HeaderFiltro(getResources()
                .getString(R.string.ID_4010_procedencia), false);
        listDataHeader.add(procedencia);

        HeaderFiltro fecha = new HeaderFiltro(getResources().getString(
                R.string.ID_4010_orden_fecha), false);
        listDataHeader.add(fecha);

        HeaderFiltro verPor = new HeaderFiltro(getResources().getString(
                R.string.ID_4010_ver_por), false);
        listDataHeader.add(verPor);

        ArrayList<String> formatoValues = this.getFormatoValues();
        ArrayList<String> procedenciaValues = this.getProcedenciaValues();
        ArrayList<String> fechavalues = this.getFechaValues();
        ArrayList<String> verPorValues = this.getVerPorValues();
        ArrayList<FiltroMultimedia> espValues = this.getEspecValues();

        List<FiltroMultimedia> listFormato = this.getItemFiltros(formatoValues);
        List<FiltroMultimedia> listEspec = espValues;
        List<FiltroMultimedia> listProcedencia = this.getItemFiltros(procedenciaValues);
        List<FiltroMultimedia> listFecha = this.getItemFiltros(fechavalues);
        List<FiltroMultimedia> listVerPor = this.getItemFiltros(verPorValues);

        // Keyed by header title, in the same index order as listDataHeader, which the filter
        // button relies on.
        listDataChild.put(listDataHeader.get(0).getTitle(), listEspec);
        listDataChild.put(listDataHeader.get(1).getTitle(), listFormato);
        listDataChild.put(listDataHeader.get(2).getTitle(), listProcedencia);
        listDataChild.put(listDataHeader.get(3).getTitle(), listFecha);
        listDataChild.put(listDataHeader.get(4).getTitle(), listVerPor);

    }

    /**
     * Wraps each string as an unselected option without an id. An empty input gives an empty list.
     */
    private List<FiltroMultimedia> getItemFiltros(List<String> values) {
        List<FiltroMultimedia> items = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            FiltroMultimedia item = new FiltroMultimedia(values.get(i), false);
            items.add(item);
        }
        return items;
    }

    /**
     * Queries the specialties again rather than reusing especsList. The long id is narrowed to int
     * for the option, and that id later becomes the filter's specialty id.
     */
    private ArrayList<FiltroMultimedia> getEspecValues() {
        ArrayList<FiltroMultimedia> items = new ArrayList<>();

        MultimediaDataSource datasource = new MultimediaDataSource(getActivity());
        datasource.open();
        ArrayList<Especialidad> especs = datasource.getAllEspecialidades();
        datasource.close();
        for (Especialidad esp : especs) {
            FiltroMultimedia item = new FiltroMultimedia(esp.getEspecialidad(), (int) esp.getId(), false);
            items.add(item);
        }

        return items;
    }

    private ArrayList<String> getFormatoValues() {
        String[] formatos = getResources().getStringArray(
                R.array.formato_array);
        ArrayList<String> resultado = new ArrayList<>();
        for (int i = 0; i < formatos.length; i++) {
            resultado.add(formatos[i]);
        }
        return resultado;

    }

    private ArrayList<String> getProcedenciaValues() {
        String[] procedencias = getResources().getStringArray(
                R.array.procedencia_array);
        ArrayList<String> resultado = new ArrayList<>();
        for (int i = 0; i < procedencias.length; i++) {
            resultado.add(procedencias[i]);
        }
        return resultado;

    }

    private ArrayList<String> getFechaValues() {
        String[] fechas = getResources().getStringArray(R.array.fecha_array);
        ArrayList<String> resultado = new ArrayList<>();
        for (int i = 0; i < fechas.length; i++) {
            resultado.add(fechas[i]);
        }
        return resultado;

    }

    private ArrayList<String> getVerPorValues() {
        String[] verpor = getResources().getStringArray(R.array.orden_array);
        ArrayList<String> resultado = new ArrayList<>();
        for (int i = 0; i < verpor.length; i++) {
            resultado.add(verpor[i]);
        }
        return resultado;

    }

    /**
     * Shows the filter panel as a view added on top of relative_padre rather than a system dialog.
     * It reuses an inflated panel if one still exists and gives it a new adapter over the current
     * filter data each time.
     */
    protected void showFilterDialog() {
        layPadre = (RelativeLayout) getActivity().findViewById(R.id.relative_padre);

        if (alertDialog == null) {
            alertDialog = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                    com.cymezo.android.apps.id2.R.layout.dialog_filtros_presentaciones, null);
        }

        TextView title = (TextView) alertDialog.findViewById(R.id.titulo_dialog);
        title.setText(R.string.ID_4000_titulo_controller_desde_filtro);

        expListView = (ExpandableListView) alertDialog.findViewById(R.id.filtros_list);
        ExpandableMMListAdapter listAdapter = new ExpandableMMListAdapter(
                getActivity(), listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        Button filtrar = (Button) alertDialog.findViewById(R.id.btn_filtrar);
        filtrar.setOnClickListener(new View.OnClickListener() {

            // Applies the filter. For each group it takes the first selected option and marks that
            // header active; a group with options but none selected ends inactive. Then it starts
            // the background query, removes the panel and sends a trace event.
            public void onClick(View v) {
                selectedfiltroEspecialidad.clear();
                selectedfiltroFormato.clear();
                selectedfiltroProcedencia.clear();
                selectedfiltroFecha.clear();
                selectedfiltroVerPor.clear();
                JSONObject jsonFiltroApplied = new JSONObject();
                List<FiltroMultimedia> listEspec = listDataChild
                        .get(listDataHeader.get(0).getTitle());
                // Example: if the second of three options is selected, the first pass marks the
                // header inactive, the second marks it active, adds that option and stops the
                // loop.
                for (int i = 0; i < listEspec.size(); i++) {
                    if (listEspec.get(i).isSelected()) {
                        listDataHeader.get(0).setActive(true);
                        selectedfiltroEspecialidad.add(listEspec.get(i));
                        break;
                    } else
                        listDataHeader.get(0).setActive(false);
                }
                List<FiltroMultimedia> listFormato = listDataChild
                        .get(listDataHeader.get(1).getTitle());
                for (int i = 0; i < listFormato.size(); i++) {
                    if (listFormato.get(i).isSelected()) {
                        listDataHeader.get(1).setActive(true);
                        selectedfiltroFormato.add(listFormato.get(i));
                        break;
                    } else
                        listDataHeader.get(1).setActive(false);

                }
                List<FiltroMultimedia> listProcedencia = listDataChild
                        .get(listDataHeader.get(2).getTitle());
                for (int i = 0; i < listProcedencia.size(); i++) {
                    if (listProcedencia.get(i).isSelected()) {
                        listDataHeader.get(2).setActive(true);
                        selectedfiltroProcedencia.add(listProcedencia.get(i));
                        break;
                    } else
                        listDataHeader.get(2).setActive(false);

                }
                List<FiltroMultimedia> listFecha = listDataChild.get(listDataHeader
                        .get(3).getTitle());
                for (int i = 0; i < listFecha.size(); i++) {
                    if (listFecha.get(i).isSelected()) {
                        listDataHeader.get(3).setActive(true);
                        selectedfiltroFecha.add(listFecha.get(i));
                        break;
                    } else
                        listDataHeader.get(3).setActive(false);

                }
                List<FiltroMultimedia> listVerPor = listDataChild
                        .get(listDataHeader.get(4).getTitle());
                for (int i = 0; i < listVerPor.size(); i++) {
                    if (listVerPor.get(i).isSelected()) {
                        listDataHeader.get(4).setActive(true);
                        selectedfiltroVerPor.add(listVerPor.get(i));
                        break;
                    } else
                        listDataHeader.get(4).setActive(false);

                }

                // true makes the task run filtrarMultimedias and show filtered results.
                new loadDataFiltrosTask().execute(true);

                // alertDialog is set to null so the next showFilterDialog inflates a new panel.
                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;

                try {
                    // Each trace field is the chosen option's display name, or an empty string
                    // when that group has no selection.
                    if (selectedfiltroEspecialidad.size() > 0)
                        jsonFiltroApplied.put("filtro_especialidad", selectedfiltroEspecialidad.get(0).getNombre());
                    else
                        jsonFiltroApplied.put("filtro_especialidad", "");

                    if (selectedfiltroFormato.size() > 0)
                        jsonFiltroApplied.put("filtro_formato", selectedfiltroFormato.get(0).getNombre());
                    else
                        jsonFiltroApplied.put("filtro_formato", "");

                    if (selectedfiltroProcedencia.size() > 0)
                        jsonFiltroApplied.put("filtro_procedencia", selectedfiltroProcedencia.get(0).getNombre());
                    else
                        jsonFiltroApplied.put("filtro_procedencia", "");

                    if (selectedfiltroFecha.size() > 0)
                        jsonFiltroApplied.put("filtro_fecha", selectedfiltroFecha.get(0).getNombre());
                    else
                        jsonFiltroApplied.put("filtro_fecha", "");

                    if (selectedfiltroVerPor.size() > 0)
                        jsonFiltroApplied.put("filtro_orden", selectedfiltroVerPor.get(0).getNombre());
                    else
                        jsonFiltroApplied.put("filtro_orden", "");

                } catch (JSONException e) {
                    // nothing to do
                }


                sendTrazaEvent("/Multimedia/Filtrar/Evento/Filtrar", jsonFiltroApplied);

            }
        });

        Button limpiar = (Button) alertDialog.findViewById(R.id.btn_limpiar);
        limpiar.setOnClickListener(new View.OnClickListener() {

            // Clears all choices, rebuilds unselected options, reloads the current tab's data
            // through the task with false, and removes the panel.
            public void onClick(View v) {
                selectedfiltroEspecialidad.clear();
                selectedfiltroFormato.clear();
                selectedfiltroProcedencia.clear();
                selectedfiltroFecha.clear();
                selectedfiltroVerPor.clear();

                prepareListData();
                new loadDataFiltrosTask().execute(false);

                alertDialog.removeAllViews();
                layPadre.removeView(alertDialog);
                alertDialog = null;

                sendTrazaEvent("/Multimedia/Filtrar/Evento/Limpiar Filtro", null);
            }
        });

        // A touch that reaches the panel itself closes it. After removal alertDialog is null, so
        // later touches return false.
        alertDialog.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (alertDialog != null) {
                    alertDialog.removeAllViews();
                    layPadre.removeView(alertDialog);
                    alertDialog = null;
                    return true;
                }
                return false;
            }
        });

        // Adds the panel only if it is not attached yet, so a reused panel is not added a second
        // time.
        if (alertDialog.getParent() == null)
            layPadre.addView(alertDialog);
        // Pushes the panel content down by one third of the parent height; for example a 1200 px
        // parent gives 400 px of top padding.
        int padre = layPadre.getHeight();
        alertDialog.setPadding(alertDialog.getPaddingLeft(), padre / 3,
                alertDialog.getPaddingRight(), alertDialog.getPaddingBottom());
    }

    /**
     * Shows the filter result label and draws both tab buttons unselected, without changing
     * selectedView, so clearing the filter can restore the previous tab.
     */
    private void desactivarBotones() {
        txtResultFiltro.setVisibility(View.VISIBLE);
        ((Button) getActivity().findViewById(R.id.boton_mi_espec))
                .setBackgroundResource(R.drawable.btn_blue_line_selector);
        ((Button) getActivity().findViewById(R.id.boton_especialidades))
                .setBackgroundResource(R.drawable.btn_blue_line_selector);
    }

    /**
     * Shows filtered media with a media adapter, which the row tap handler reads while
     * filtroActivo is true.
     */
    private void setAdapterFinderFiltro() {
        this.adapterMedias = new MediasAdapter(getActivity(),
                R.layout.row_media, itemsFiltro);
        this.lista.setAdapter(adapterMedias);
        this.adapterMedias.notifyDataSetChanged();
        if (itemsFiltro.size() > 0)
            noResults.setVisibility(View.GONE);
        else
            noResults.setVisibility(View.VISIBLE);

    }

    /**
     * Parameter true applies the selected filters; false reloads the data of the current tab. The
     * parameter is returned so onPostExecute picks the matching display.
     */
    private class loadDataFiltrosTask extends AsyncTask<Boolean, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A blocking, non-cancelable progress dialog covers the query until onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "",
                    getResources().getString(R.string.ID_0000_cargando));
            progressDialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(Boolean... filtro) {
            // Only the first argument is read; execute must be given at least one Boolean.
            boolean activeFiltro = filtro[0];

            if (activeFiltro) {
                filtroActivo = true;
                filtrarMultimedias();
            } else {
                filtroActivo = false;
                // Only the list of the tab in selectedView is reloaded; the other tab keeps its
                // earlier data.
                if (selectedView == R.id.boton_mi_espec) {
                    loadDataMedias();
                } else {
                    loadDataEspecialidades();
                }

            }

            return activeFiltro;
        }

        @Override
        protected void onPostExecute(Boolean activeFiltro) {
            super.onPostExecute(activeFiltro);

            progressDialog.dismiss();

            // Filtered results unhighlight both tabs; otherwise botonSeleccionado rebuilds the
            // adapter for the stored tab and sets filtroActivo back to false.
            if (activeFiltro) {
                desactivarBotones();
                setAdapterFinderFiltro();
            } else {
                botonSeleccionado(selectedView);
            }

        }
    }

    /**
     * Turns the single selection of each group into query arguments: the specialty id, or 0 when
     * none is chosen, and format, source, date and order values translated from the display
     * strings by their position in the resource arrays.
     */
    private void filtrarMultimedias() {
        int idSpec = 0;

        if (selectedfiltroEspecialidad.size() > 0) {
            idSpec = selectedfiltroEspecialidad.get(0).getId();
        }

        String formato = "";
        if (selectedfiltroFormato.size() > 0) {
            formato = selectedfiltroFormato.get(0).getNombre();
        }
        String[] formatosArray = getResources().getStringArray(
                R.array.formato_array);

        // The display string is matched by position in formato_array: entry 0 becomes empty and
        // entries 1 to 3 become fixed stored format values. A string that matches no entry is
        // passed on unchanged.
        if (formato.equals(formatosArray[0])) {
            formato = "";
        } else if (formato.equals(formatosArray[1])) {
            formato = "Vídeo";
        } else if (formato.equals(formatosArray[2])) {
            formato = "Imagen";
        } else if (formato.equals(formatosArray[3])) {
            formato = "Audio";
        }

        String procedencia = "";
        if (selectedfiltroProcedencia.size() > 0) {
            procedencia = selectedfiltroProcedencia.get(0).getNombre();
        }
        String[] procedenciasArray = getResources().getStringArray(
                R.array.procedencia_array);

        // Same positional mapping for the source: entry 0 becomes empty and entries 1 to 3 become
        // fixed stored source values.
        if (procedencia.equals(procedenciasArray[0])) {
            procedencia = "";
        } else if (procedencia.equals(procedenciasArray[1])) {
            procedencia = "American Academy Orthopaedic Surgery";
        } else if (procedencia.equals(procedenciasArray[2])) {
            procedencia = "fendaLor";
        } else if (procedencia.equals(procedenciasArray[3])) {
            procedencia = "usuarios";
        }

        String fecha = "";
        if (selectedfiltroFecha.size() > 0) {
            fecha = selectedfiltroFecha.get(0).getNombre();
        }
        String[] fechasArray = getResources().getStringArray(
                R.array.fecha_array);

        // Date choices 1 to 3 become a lower-bound timestamp one week, one month or one year
        // before now, from calculateFecha.
        if (fecha.equals(fechasArray[0])) {
            fecha = "";
        } else if (fecha.equals(fechasArray[1])) {
            fecha = calculateFecha("semana");
        } else if (fecha.equals(fechasArray[2])) {
            fecha = calculateFecha("mes");
        } else if (fecha.equals(fechasArray[3])) {
            fecha = calculateFecha("ano");
        }

        String verPor = "";
        if (selectedfiltroVerPor.size() > 0) {
            verPor = selectedfiltroVerPor.get(0).getNombre();
        }
        String[] verPorArray = getResources().getStringArray(
                R.array.orden_array);

        // The order choice becomes an ordering expression: entry 0 by visit count descending,
        // entry 1 by date descending, entry 2 by title.
        if (verPor.equals(verPorArray[0])) {
            verPor = "count_visitas DESC";
        } else if (verPor.equals(verPorArray[1])) {
            verPor = "fecha DESC";
        } else if (verPor.equals(verPorArray[2])) {
            verPor = "titulo";
        }

        MultimediaDataSource datasource = new MultimediaDataSource(
                getActivity());
        datasource.open();
        // Replaces itemsFiltro with the query result; setAdapterFinderFiltro reads it after the
        // task finishes.
        itemsFiltro = datasource.filtrarMultimediasTOTAL(idSpec, formato,
                procedencia, fecha, verPor);
        datasource.close();

    }

    /**
     * Subtracts one week, month or year from the current local time using Joda-Time and formats
     * the result as yyyy-MM-dd HH:mm:ss with the default locale. Any other argument returns the
     * current time unchanged in the same format.
     */
    public String calculateFecha(String tiempo) {
        DateTime date = new DateTime();
        if (tiempo.equals("semana")) {
            date = date.minusWeeks(1);
        } else if (tiempo.equals("mes")) {
            date = date.minusMonths(1);
        } else if (tiempo.equals("ano")) {
            date = date.minusYears(1);
        }
        Date dateRes = date.toDate();

        String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(dateRes);

        return dateString;
    }

}
