/*
 * Android fragment that shows the sheet for a combination of active principles, loaded by the "id"
 * argument. onCreate loads the combination and fills the trace variables, and may hand the link
 * over to a home activity. onActivityCreated builds either the combination's epigraph rows or one
 * row per active principle plus a presentations row, then fills the header and banner. onResume
 * rebuilds the button strip, mixing buttons from the database with fixed interactions and notes
 * buttons. Row clicks go through onClick and button clicks through clickBotones, which share
 * combi, pas, hasNote and the button lists with the loaders.
 */
package com.cymezo.core.fendalor.views.medicamentos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.analytics.model.LogEvent;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.ui.FendalorPdfFragment;
import com.cymezo.core.fendalor.common.ui.FendalorWebviewFragment;
import com.cymezo.core.fendalor.common.utils.MedicineTypes;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.interacciones.InteraccionesDataSource;
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource;
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource;
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceLegacy;
import com.cymezo.core.fendalor.model.entities.interacciones.InteraccionPrincipioActivo;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;
import com.cymezo.core.fendalor.model.entities.medicamentos.CombinacionPA;
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe;
import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;
import com.cymezo.core.fendalor.model.entities.notas.Nota;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.tools.SharedData;
import com.cymezo.core.fendalor.views.notas.NotasVisorActivity;
import com.cymezo.core.fendalor.views.notas.NotesEditorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * The Class FichaCombi. Clase que muestra la ficha de una combinacion de PAs
 */
public class FichaCombi extends FendalorFragment implements View.OnClickListener {

    /**
     * View id of the fixed notes button; clickBotones matches it directly, and it stays below
     * ID_BTN_LABORATORIO so it never falls into the dynamic-button range.
     */
    private static final int ID_BTN_NOTAS = 23;

    /**
     * View id of the fixed interactions button, also below the dynamic range starting at
     * ID_BTN_LABORATORIO.
     */
    private static final int ID_BTN_INTERACCIONES = 21;

    /**
     * Base id for buttons read from the database: button i gets id i + 24, so the third one (i =
     * 2) gets 26, and clickBotones recovers position 26 - 24 = 2.
     */
    private static final int ID_BTN_LABORATORIO = 24;

    /**
     * The combi
     */
    private CombinacionPA combi;

    /**
     * The id
     */
    private int id = 0;

    /**
     * The epigrafes.
     */
    ArrayList<Epigrafe> epigrafes = new ArrayList<>();

    /**
     * The epigrafes container.
     */
    private LinearLayout epigrafesContainer;

    /**
     * The has note.
     */
    boolean hasNote = false;

    /**
     * The nombre combi
     */
    private TextView nombreCombi;
    /**
     * The marcas
     */
    private TextView marcas;

    /**
     * The botones scroll
     */
    private LinearLayout botonesScroll;

    /**
     * Los principios activos de la combinación
     */
    private ArrayList<PrincipioActivo> pas = new ArrayList<PrincipioActivo>();
    /**
     * Los iconos de los botones de la ficha de PA
     */
    private HashMap<String, IconoFicha> iconos = new HashMap<String, IconoFicha>();

    /**
     * Los iconos de los botones de la ficha de la combinación
     */
    private ArrayList<IconoFicha> iconosCombinaciones = new ArrayList<IconoFicha>();

    /**
     * Trace names of the database buttons in the order they were added, so index i matches the
     * button whose view id is i + ID_BTN_LABORATORIO; setBotones clears it before rebuilding.
     */
    private ArrayList<String> botones_nombres = new ArrayList<String>();
    private static final String BTN_NOTAS = "notas";
    private static final String BTN_INTERACCIONES = "interacciones";

    private BannerView banner;

    private AnalyticsTracks analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The combination is loaded and the trace variables filled before super.onCreate so that
        // later steps can use combi; if the argument is absent, Bundle.getInt yields 0 and
        // getCombiPA looks up id 0.
        id = getArguments().getInt("id");
        getCombiPA();

        setVariables();

        super.onCreate(savedInstanceState);

        if (SharedData.getInstance().backModuleName.isBlank() && SettingsConstants.applyNewTheme(getActivity())) {
            Intent i = new Intent();
            String link = "fendalor://comb/" + id;
            i.putExtra("link", link);
            i.setPackage(getActivity().getPackageName());
            i.setAction(navigation.getPackage() + "." + navigation.getHomeFendalor());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

            getActivity().finish();
            SharedData.getInstance().redirectModule = true;
        }
        //Inicializamos los analytics
        analytics = new AnalyticsTracks(this.getContext());
        //Creamos el evento de analytics
        LogEvent event = new LogEvent.MedicineShowActivePrinciplesScreenViewCreada();
        //Registramos el evento
        analytics.logEvent(event);
    }

    /**
     * Writes the combination id, and the name only when combi was found, into the inherited
     * variables used by sendTrazaEvent; a JSONException is ignored, leaving whatever was already
     * put.
     */
    private void setVariables() {
        try {
            variables.put("id_comb_pas", id);
            if (combi != null) {
                variables.put("nombre", combi.getNombre());
            }
        } catch (JSONException e) {
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The id is read again here from the same argument, so both lifecycle steps work on the
        // same combination.
        setHasOptionsMenu(true);
        id = getArguments().getInt("id");
        View view = inflater.inflate(R.layout.ficha_pa, container, false);
        setTitleToolbar(getResources().getString(R.string.ID_2100_titulo_combinacion));

        RelativeLayout cabecera = view.findViewById(R.id.cabecera);
        // Tapping the header opens FichaDorsoCombi for the same combination id through the
        // navigation callback.
        cabecera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putInt("id", id);
                Fragment frag = new FichaDorsoCombi();
                frag.setArguments(args);
                callbackNavigation.loadFragment(frag);
            }
        });

        epigrafesContainer = view.findViewById(R.id.container_epigrafes);
        botonesScroll = view.findViewById(R.id.botonesScroll);
        nombreCombi = view.findViewById(R.id.title);
        marcas = view.findViewById(R.id.subtitle);

        ImageView btn_funcionalidades = view.findViewById(R.id.btn_funcionalidades);
        // The functions button of the shared ficha_pa layout is hidden on this screen.
        btn_funcionalidades.setVisibility(View.GONE);

        banner = view.findViewById(R.id.banner_view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // A missing combination closes the hosting activity instead of showing an empty sheet. The
        // icon map is loaded here so it is ready when onResume builds the buttons through
        // setIconoData.
        if (combi != null) {
            getDataIconos();
            // Combinations with their own sheet (tieneFicha == 1) list stored epigraphs; any other
            // value lists a link row per active principle instead.
            if (combi.getTieneFicha() == 1) {
                getEpigrafesData();
                setEpigrafes();
                // The active principles are loaded after the rows but before gestionCabecera,
                // which passes pas to the commercial-medicine query.
                getPAsFromCombinacionPAs();
            } else {
                gestionLinkPas();
            }
            gestionCabecera();

            // The banner request is tagged with the combination id under "id_combinacion".
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id_combinacion", String.valueOf(combi.getId()));
            getBanners(banner, "/Ficha/Combinacion", params);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Notes state and buttons are rebuilt on each resume, so returning from the notes viewer
        // or editor updates the notes icon; the analytics event is logged even when combi is null.
        if (combi != null) {
            checkNotes();
            setBotones();
        }

        //Creamos el evento de analytics
        LogEvent event = new LogEvent.MedicineShowActivePrinciplesScreenViewMostrada();
        //Registramos el evento
        analytics.logEvent(event);
    }

    /**
     * Loads the current combiPA.
     */
    private void getCombiPA() {
        // Opens the data source only for this query and closes it straight after; a null result is
        // handled by the null checks in onActivityCreated and onResume.
        PrincipioActivoDataSource data = new PrincipioActivoDataSource(getActivity());
        data.open();
        combi = data.getCombinacionPAsById(id);
        data.close();
    }

    /**
     * Gets the epigrafes.
     */
    private void getEpigrafesData() {
        // Replaces the epigraph list with the main epigraphs whose association id is this
        // combination id.
        EpigrafeDataSource data = new EpigrafeDataSource(getActivity());
        data.open();
        epigrafes = data.getEpigrafesMainByAsociacionId(id);
        data.close();
    }

    /**
     * Deletes the epigrafe with the given id.
     */
    private void deleteEpigrafe(int idEpigrafe) {

        // Removes only the first epigraph with a matching id and stops; the rows already shown
        // stay until setEpigrafes rebuilds the container.
        for (int i = 0; i < epigrafes.size(); i++) {

            if (epigrafes.get(i).getIdEpigrafe() == idEpigrafe) {
                epigrafes.remove(i);
                break;
            }
        }
    }

    /**
     * Sets the epigrafes.
     */
    private void setEpigrafes() {

        // The container is emptied first so a rebuild does not duplicate rows.
        epigrafesContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < epigrafes.size(); i++) {
            addEpigrafe(inflater, epigrafes.get(i).getTitle(), epigrafes.get(i).getIdEpigrafe());
        }
    }

    /**
     * Gestiona los datos de la cabecera de la ficha
     */
    private void gestionCabecera() {
        // Joins the names of the commercial medicines with ", ": names A, B and C give "A, B, C",
        // a single name is shown alone, and an empty result leaves the subtitle empty. The size
        // counter only tells the first name from the rest.
        nombreCombi.setText(combi.getNombre());
        String marcasvalue = "";
        PrincipioActivoDataSource ds = new PrincipioActivoDataSource(getActivity());
        ds.open();
        List<Medicamento> buscadorValues = ds.getMedicamentsComercialesFromCombinacionPAs(pas, id);
        ds.close();

        int size = 0;
        for (Medicamento m : buscadorValues) {
            if (size > 0) {
                marcasvalue = marcasvalue + ", " + m.getName();
            } else {
                marcasvalue = m.getName();
            }
            size++;
        }
        marcas.setText(marcasvalue);
    }

    /**
     * Obtiene los PAs de la combinación de PAs
     */
    private void getPAsFromCombinacionPAs() {
        PrincipioActivoDataSource ds = new PrincipioActivoDataSource(getActivity());
        ds.open();
        pas = ds.getPAsFromCombinacionPAs(combi.getId());
        ds.close();
    }

    /**
     * Gestiona los links de las PAs
     */
    private void gestionLinkPas() {
        // Collects the id of each active principle while building its row and, after the loop,
        // stores the list on combi through setIdsPas.
        final ArrayList<Integer> ids = new ArrayList<Integer>();
        getPAsFromCombinacionPAs();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        epigrafesContainer.removeAllViews();

        for (int i = 0; i < pas.size(); i++) {
            final PrincipioActivo pa = pas.get(i);
            ids.add(pa.getId());

            @SuppressLint("InflateParams") final View v = inflater.inflate(R.layout.row_epigrafe_pa, null);
            @SuppressLint("InflateParams") final View sep = inflater.inflate(R.layout.line_separator, null);

            TextView tv = v.findViewById(R.id.TextView01);

            tv.setText(pa.getNombre());

            // Each row opens the sheet of its own active principle; pa is final so every listener
            // keeps the principle of its own iteration.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigation.goFichaPA(callbackNavigation, pa.getId());
                }
            });

            epigrafesContainer.addView(v);
            epigrafesContainer.addView(sep);
        }

        // Users whose country is "ES" get the presentations-and-prices label, others the plain
        // presentations label; either way the row uses the EPI_PRESENTACIONES_PRECIOS id, which
        // onClick sends to the presentations screen.
        String text_presentaciones = SettingsConstants.getCountryUser(getActivity()).equals("ES") ? getResources().getString(R.string.ID_2100_presentaciones_precios) : getResources().getString(R.string.ID_2100_presentaciones);
        addEpigrafe(inflater, text_presentaciones, Epigrafe.EPI_PRESENTACIONES_PRECIOS);

        combi.setIdsPas(ids);
    }

    /**
     * Crea la fila de un epígrafe y la añade a la lista de epígrafes
     *
     * @param inflater
     * @param epigrafe
     * @param id
     * @return
     */
    @SuppressLint("InlinedApi")
    private View addEpigrafe(LayoutInflater inflater, String epigrafe, int id) {
        // Each row is followed by a separator; its view id is set to the epigraph id so the
        // fragment's onClick can tell which epigraph or presentations row was tapped.
        @SuppressLint("InflateParams") final View v = inflater.inflate(R.layout.row_epigrafe, null);
        TextView tv = v.findViewById(R.id.TextView01);
        tv.setText(epigrafe);

        epigrafesContainer.addView(v);

        @SuppressLint("InflateParams") final View sep = inflater.inflate(R.layout.line_separator, null);
        epigrafesContainer.addView(sep);

        v.setId(id);
        v.setOnClickListener(this);

        return v;
    }

    /**
     * Obtiene todos los iconos desde la BBDD
     */
    private void getDataIconos() {
        // Builds the map of button icons keyed by button type, such as "notas" and
        // "interacciones", which setIconoData looks up; the returned map replaces the cleared one.
        iconos.clear();
        EpigrafeDataSource ds = new EpigrafeDataSource(getActivity());
        ds.open();
        iconos = ds.getIconosFichaMedicamentos();
        ds.close();
    }

    /**
     * Carga los botones de la ficha
     */
    private void setBotones() {

        // Rebuilds the strip from scratch on each call. The fixed buttons are inserted just before
        // the first database button whose order is above 0: orders 0, 0, 1, 2 give two database
        // buttons, then interactions and notes, then the other two. If no order is above 0 they go
        // last, and with no database buttons they are the only ones.
        botonesScroll.removeAllViews();
        botones_nombres.clear();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PrincipioActivoDataSource ds = new PrincipioActivoDataSource(getActivity());
        ds.open();
        iconosCombinaciones = ds.getBotonesCombinaciones(combi.getId());
        ds.close();

        if (iconosCombinaciones.size() > 0) {

            boolean botonesFijosAdded = false;
            for (int i = 0; i < iconosCombinaciones.size(); i++) {

                IconoFicha ic = iconosCombinaciones.get(i);

                if (ic.getOrden() > 0 && !botonesFijosAdded) {
                    setBotonesFijos();
                    botonesFijosAdded = true;
                }

                @SuppressLint("InflateParams") View vTab = inflater.inflate(R.layout.boton_ficha, botonesScroll, false);

                ImageView imagen = vTab.findViewById(R.id.imagen_ficha);
                TextView texto = vTab.findViewById(R.id.texto_ficha);

                // An empty icon string, or one that does not decode to a bitmap, leaves the image
                // from the layout.
                if (!ic.getIcono().isEmpty()) {
                    Bitmap bitmap = Utils.decodeB64(ic.getIcono());
                    if (bitmap != null) {
                        imagen.setImageBitmap(bitmap);
                    }
                }
                texto.setText(ic.getTexto());

                botonesScroll.addView(vTab);

                @SuppressLint("InflateParams") final View sep = inflater.inflate(R.layout.line_separator_v, null);
                botonesScroll.addView(sep);

                // The trace name is added at the same index i that the view id below encodes,
                // which keeps clickBotones' lookups aligned.
                botones_nombres.add(ic.getnombreTraza());

                vTab.setId(i + ID_BTN_LABORATORIO);
                vTab.setOnClickListener(clickBotones);
            }
            if (!botonesFijosAdded) {
                setBotonesFijos();
            }

        } else {
            setBotonesFijos();
        }
    }

    /**
     * Carga los botones fijos de la ficha
     */
    private void setBotonesFijos() {

        // Interactions go before notes; checkNotes runs just before the notes button so its icon
        // reflects the stored note at that moment.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addBoton(inflater, BTN_INTERACCIONES, ID_BTN_INTERACCIONES, checkInteracciones());
        checkNotes();
        addBoton(inflater, BTN_NOTAS, ID_BTN_NOTAS, hasNote);
    }

    /**
     * Crea un botón a partir del tipo indicado
     *
     * @param inflater
     * @param tipo
     * @param id
     * @param nota
     */
    private void addBoton(LayoutInflater inflater, String tipo, int id, boolean nota) {

        // The nota flag picks the active icon variant in setIconoData; it is true when the
        // combination is already in interactions or already has a note.
        @SuppressLint("InflateParams") final View vTab = inflater.inflate(R.layout.boton_ficha, botonesScroll, false);

        ImageView imagen = vTab.findViewById(R.id.imagen_ficha);
        TextView texto = vTab.findViewById(R.id.texto_ficha);

        setIconoData(tipo, imagen, texto, nota);

        botonesScroll.addView(vTab);

        @SuppressLint("InflateParams") final View sep = inflater.inflate(R.layout.line_separator_v, null);
        botonesScroll.addView(sep);

        vTab.setId(id);
        vTab.setOnClickListener(clickBotones);

    }

    /**
     * Crea un click listener para todos los botones de la ficha
     */
    private android.view.View.OnClickListener clickBotones = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Fixed buttons match their constant ids; any other id of at least ID_BTN_LABORATORIO
            // is a database button. Every branch refreshes the variables before sending its trace
            // event.
            int id = v.getId();
            switch (id) {
                case ID_BTN_INTERACCIONES:
                    setVariables();
                    sendTrazaEvent("/Combinacion/Ficha/Botones/Evento/Interacciones", variables);
                    addToInteracciones();
                    break;
                case ID_BTN_NOTAS:
                    setVariables();
                    sendTrazaEvent("/Combinacion/Ficha/Botones/Evento/Notas", variables);
                    // An existing note opens the notes viewer with has_ficha set; otherwise the
                    // editor opens to create one, both keyed by content type "combinacion" and the
                    // combination id.
                    if (hasNote) {
                        Bundle args = new Bundle();
                        args.putInt("content_id", combi.getId());
                        args.putString("content_type", "combinacion");
                        args.putString("content_title", combi.getNombre());
                        args.putBoolean("has_ficha", true);
                        Intent intent;
                        intent = new Intent(getActivity(), NotasVisorActivity.class);
                        intent.putExtras(args);
                        startActivity(intent);
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("content_id", combi.getId());
                        args.putString("content_type", "combinacion");
                        args.putString("content_title", combi.getNombre());
                        Intent intent;
                        intent = new Intent(getActivity(), NotesEditorActivity.class);
                        intent.putExtras(args);
                        startActivity(intent);
                    }
                    break;

                default:
                    // The trace path is built from the stored trace name: a name x gives
                    // "/Combinacion/Ficha/Botones/Evento/x". The button's type then picks the
                    // target: 0 and 2 load a web fragment, 1 a PDF fragment, and 3 passes the
                    // content to the URL dispatcher with the current module; other types only send
                    // the trace.
                    if (id >= ID_BTN_LABORATORIO) {
                        setVariables();
                        int pos = id - ID_BTN_LABORATORIO;
                        String nombre_traza = "/" + botones_nombres.get(pos);
                        String url_traza = "/Combinacion/Ficha/Botones/Evento" + nombre_traza;
                        sendTrazaEvent(url_traza, variables);
                        String mod = ((FendalorActivity) getActivity()).getModulo();
                        if (pos < iconosCombinaciones.size()) {
                            IconoFicha ficha = iconosCombinaciones.get(pos);
                            switch (ficha.getTipo()) {
                                case 0:
                                case 2:
                                    //pantalla web
                                    Bundle bundle = new Bundle();
                                    bundle.putString("link", ficha.getContenido());
                                    bundle.putString("title", ficha.getTextoCabecera());
                                    FendalorWebviewFragment frag = new FendalorWebviewFragment();
                                    frag.setArguments(bundle);
                                    callbackNavigation.loadFragment(frag);
                                    break;
                                case 1:
                                    //pantalla pdf
                                    Bundle b = new Bundle();
                                    b.putString("link", ficha.getContenido());
                                    b.putString("title", ficha.getTextoCabecera());
                                    FendalorPdfFragment f = new FendalorPdfFragment();
                                    f.setArguments(b);
                                    callbackNavigation.loadFragment(f);
                                    break;
                                case 3:
                                    navigation.goFendalorUrlDispatcher(ficha.getContenido(), "", mod, "");
                                    break;
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Escribe en la view el icono y el texto pasado
     *
     * @param tipo
     * @param imagen
     * @param texto
     * @param nota
     */
    private void setIconoData(String tipo, ImageView imagen, TextView texto, boolean nota) {
        try {
            // A type missing from the map makes ic null, and the resulting exception, like any
            // other here, is swallowed, leaving the button with its layout defaults.
            IconoFicha ic = iconos.get(tipo);
            String icono;
            if (nota) {
                icono = ic.getIconoActivo();
            } else {
                icono = ic.getIcono();
            }
            if (!icono.isEmpty()) {
                Bitmap bitmap = Utils.decodeB64(icono);
                if (bitmap != null) {
                    imagen.setImageBitmap(bitmap);
                }
            }
            texto.setText(ic.getTexto());
        } catch (Exception e) {
        }
    }

    /**
     * Comprueba si la combinación de PAs ya está añadida a las interacciones
     *
     * @return true si está añadida, false en caso contrario
     */
    private boolean checkInteracciones() {
        // Looks up a stored local interaction with this combination id and link type 8; found
        // gives true, and not found or any exception gives false.
        boolean result = false;
        try {
            LocalInteraccionesDataSourceLegacy localData = new LocalInteraccionesDataSourceLegacy(getActivity());
            localData.open();
            LocalInteraccion combiInt = localData.getLocalInteraccion(combi.getId(), 8);
            localData.close();
            if (combiInt == null) {
                return false;
            }
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Check notes.
     */
    private void checkNotes() {
        // Sets hasNote from whether a "combinacion" note exists for this id; if the lookup throws,
        // hasNote keeps its previous value.
        try {
            NotasDataSourceLegacy db = new NotasDataSourceLegacy(getActivity());
            db.open();
            Nota note = db.getNoteByTipoId("combinacion", combi.getId());
            db.close();

            if (note != null) {
                hasNote = true;
            } else {
                hasNote = false;
            }
        } catch (Exception e) {
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Both presentations ids open the presentations screen with link type 8; any other row id
        // is treated as an epigraph id and opens that epigraph with the combination name and the
        // COMBINACION ordinal.
        int id = v.getId();
        String mod = ((FendalorActivity) getActivity()).getModulo();
        switch (id) {
            case Epigrafe.EPI_PRESENTACIONES_PRECIOS:
            case Epigrafe.EPI_PRESENTACIONES:
                navigation.goPresentacionesActivity(combi.getId(), 8, "", mod);
                break;
            default:
                navigation.goEpigrafeActivity(combi.getId(), id, combi.getNombre(), false, MedicineTypes.COMBINACION.ordinal());
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating menu_home so entries from the previous screen are
        // not kept.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * ADD TO INTERACCIONES
     */

    /**
     * Add to interacciones.
     */
    private void addToInteracciones() {
        // Adds the combination only when no type-8 entry for its id is stored yet, then opens the
        // interactions screen; otherwise it only shows the already-added alert.
        LocalInteraccionesDataSourceLegacy localData = new LocalInteraccionesDataSourceLegacy(getActivity());
        localData.open();
        LocalInteraccion combiInt = localData.getLocalInteraccion(combi.getId(), 8);
        localData.close();
        if (combiInt == null) {
            gestionarInterracciones();
            String url = "fendalor://interacciones";
            callbackNavigation.loadAccion(url, null);
        } else {
            Utils.alerta(R.string.ID_2120_añadido_interacciones, getActivity());
        }
    }

    /**
     * Gestionar interracciones.
     */
    private void gestionarInterracciones() {
        // Builds the linking entry from combi. For type 8 its subtext joins the names of the
        // non-null principles, so X, null, Y gives "X, Y", and one entry per principle, derived
        // from the linking entry, is stored before the linking entry itself. The results are then
        // computed against what was already stored.
        LocalInteraccionesDataSourceLegacy localData = new LocalInteraccionesDataSourceLegacy(getActivity());
        localData.open();
        LocalInteraccion vinculante = CombinacionPA.toLocalInteracion(combi, 0, "");
        if (vinculante.getTipoVinculante().intValue() == 8) {
            String combiParte = "";
            int i = 1;
            for (PrincipioActivo paData : pas) {
                if (paData != null) {
                    if (i > 1) {
                        combiParte = combiParte + ", " + paData.getNombre();
                    } else {
                        combiParte = paData.getNombre();
                    }
                    i++;
                }
            }
            vinculante.setSubTexto(combiParte);

            for (PrincipioActivo paData : pas) {
                LocalInteraccion localInteracion = LocalInteraccion.Companion.toLocalInteracion(vinculante, paData);
                localData.storeLocalInteraccion(localInteracion);
            }
        }
        localData.storeLocalInteraccion(vinculante);
        localData.close();
        calculoInteracciones(vinculante, pas);
    }

    /**
     * Calculo interacciones.
     *
     * @param localInteraccion the local interaccion
     * @param pas              the pas
     */
    private void calculoInteracciones(LocalInteraccion localInteraccion, ArrayList<PrincipioActivo> pas) {
        // The stored entries to compare against are chosen by link type: 1 excludes by medicine
        // id, 0 by principle id, and 8 passes the combination id to the medicine-exclusion query.
        LocalInteraccionesDataSourceLegacy localData = new LocalInteraccionesDataSourceLegacy(getActivity());
        localData.open();
        ArrayList<LocalInteraccion> interacciones = null;
        if (localInteraccion.getTipoVinculante().intValue() == 1) {
            interacciones = localData.getLocalInteraccionesExcludeIdMed(localInteraccion.getIdMedicamento());
        } else if (localInteraccion.getTipoVinculante().intValue() == 0) {
            interacciones = localData.getLocalInteraccionesExcludeIdPa(localInteraccion.getIdPa());
        } else if (localInteraccion.getTipoVinculante().intValue() == 8) {
            interacciones = localData.getLocalInteraccionesExcludeIdMed(localInteraccion.getIdCombiPAs());
        }
        InteraccionesDataSource inteData = new InteraccionesDataSource(getActivity());
        inteData.open();
        ArrayList<InteraccionPrincipioActivo> interaccionPrincipiosActivos;
        // Every stored entry is checked against every principle, so 3 entries and 2 principles
        // make 6 queries. For each pair that has an interaction, the first match's id and severity
        // are saved as a result naming both sides.
        for (LocalInteraccion local : interacciones) {
            for (PrincipioActivo paData : pas) {
                interaccionPrincipiosActivos = inteData.getInteraccionPrincipioActivo(paData.getId(), local.getIdPa());
                if (interaccionPrincipiosActivos != null && interaccionPrincipiosActivos.size() > 0) {
                    LocalInteraccionResultado res = new LocalInteraccionResultado();
                    res.setInteraccion(interaccionPrincipiosActivos.get(0).getId());
                    res.setSeveridad(interaccionPrincipiosActivos.get(0).getSeveridad());
                    res.setTexto1(localInteraccion.getTexto());
                    res.setSubtexto1(paData.getNombre());
                    res.setTexto2(local.getTexto());
                    res.setSubtexto2(local.getSubTexto());
                    res.setParent(localInteraccion.getTexto());
                    if (localInteraccion.getTipoVinculante().intValue() == 8) {
                        localInteraccion.setIdVinculante(localInteraccion.getIdCombiPAs());
                    } else {
                        localInteraccion.setIdVinculante(localInteraccion.getIdPa());
                    }
                    localData.storeInteraccionesResultado(res);
                }
            }
        }
        // Both data sources are closed once all pairs are checked, the interaction source first.
        inteData.close();

        localData.close();
    }
}
