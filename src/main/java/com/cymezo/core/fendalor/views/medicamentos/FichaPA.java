/*
 * Shows the detail sheet of one principio activo (pa), chosen by the "id" fragment argument. The
 * pa is loaded in onCreate; if it is missing, the host activity is finished instead of building
 * the screen. Once loaded, the header gets the pa name and its commercial medicine names, and each
 * main epigraph becomes a clickable row whose view id is the epigraph id. A horizontal strip mixes
 * data-driven buttons with fixed ones, and clickBotones dispatches on the view id. Adding the pa
 * to interactions stores local rows and computes results against rows already stored; the options
 * menu toggles the favourite both locally and remotely.
 */
package com.cymezo.core.fendalor.views.medicamentos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.ui.FendalorPdfFragment;
import com.cymezo.core.fendalor.common.ui.FendalorWebviewFragment;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.common.utils.V3StyleUtils;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.interacciones.InteraccionesDataSource;
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource;
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource;
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource;
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceLegacy;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;
import com.cymezo.core.fendalor.model.entities.interacciones.InteraccionPrincipioActivo;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;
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
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class FichaPA extends FendalorFragment implements OnClickListener {

    private ScrollView scrollFicha;
    private BannerView banner;
    private LinearLayout epigrafesContainer;
    private LinearLayout botonesScroll;
    private TextView nombrePa, marcas;
    /**
     * Main epigraphs of the pa, loaded in onActivityCreated; each entry becomes one row in
     * epigrafesContainer.
     */
    ArrayList<Epigrafe> epigrafes = new ArrayList<Epigrafe>();
    /**
     * Refreshed by checkNotes and read by the notes button, both to pick its active icon and to
     * choose between viewer and editor.
     */
    boolean hasNote = false;
    int posAnterior = 0;
    /**
     * Read from the arguments in onCreate before super.onCreate, so getPA and setVariables already
     * have it, and again in onCreateView.
     */
    private int id = 0;

    public static final String BTN_DOSIS = "dosis";
    private static final String BTN_INTERACCIONES = "interacciones";
    private static final String BTN_CONSEJOS = "consejos_paciente";
    private static final String BTN_NOTAS = "notas";
    private static final String BTN_LABORATORIO = "laboratorio";
    /**
     * Fixed buttons use ids 20 to 23. Data-driven buttons get 24 + their index, so
     * ID_BTN_LABORATORIO is also the base id, and any id >= 24 is treated as a data button in
     * clickBotones.
     */
    public static final int ID_BTN_DOSIS = 20;
    private static final int ID_BTN_INTERACCIONES = 21;
    private static final int ID_BTN_CONSEJOS = 22;
    private static final int ID_BTN_NOTAS = 23;
    private static final int ID_BTN_LABORATORIO = 24;

    /**
     * Trace names of the data-driven buttons, kept at the same index as iconosPas so that vid - 24
     * finds both.
     */
    private ArrayList<String> botones_nombres = new ArrayList<String>();

    private PrincipioActivo pa = null;
    /**
     * Icon data keyed by the BTN_* names; setIconoData looks fixed buttons up here.
     */
    private HashMap<String, IconoFicha> iconos = new HashMap<String, IconoFicha>();
    /**
     * Data-driven buttons for this pa, reloaded on every setBotones call.
     */
    private ArrayList<IconoFicha> iconosPas = new ArrayList<IconoFicha>();
    private LinearLayout botonera;
    private HorizontalScrollView scrollFunc;
    private ImageView btnFuncionalidades;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when "id" is absent. getPA and setVariables run before
        // super.onCreate so that pa and variables are ready for later lifecycle steps.
        id = getArguments().getInt("id");
        getPA();
        setVariables();
        super.onCreate(savedInstanceState);
        if(SharedData.getInstance().backModuleName.isBlank() && SettingsConstants.applyNewTheme(getActivity())){
            Intent i = new Intent();
            String link = "fendalor://pa/" + id;
            i.putExtra("link", link);
            i.setPackage(getActivity().getPackageName());
            i.setAction(navigation.getPackage() + "." + navigation.getHomeFendalor());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            getActivity().finish();
            SharedData.getInstance().redirectModule = true;
        }

    }

    /**
     * Puts id_pa, and the pa name once pa is loaded, into the shared trace variables; a
     * JSONException is ignored. Each button branch calls it again so events carry current values.
     */
    private void setVariables() {
        try {
            variables.put("id_pa", id);
            if (pa != null) {
                variables.put("nombre", pa.getNombre());
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Favourite state cached when the menu is built and flipped by onOptionsItemSelected.
     */
    private boolean isFav = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        id = getArguments().getInt("id");

        View fragmentView = inflater.inflate(R.layout.ficha_pa, container, false);
        setTitleToolbar(getResources().getString(R.string.ID_2415_pa));
        RelativeLayout cabecera = fragmentView.findViewById(R.id.cabecera);
        // Tapping the header opens FichaDorsoPA with the same pa id through the host's navigation
        // callback.
        cabecera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putInt("id", id);
                Fragment fichaDorso = new FichaDorsoPA();
                fichaDorso.setArguments(args);
                callbackNavigation.loadFragment(fichaDorso);
            }
        });

        epigrafesContainer = fragmentView.findViewById(R.id.container_epigrafes);
        botonesScroll = fragmentView.findViewById(R.id.botonesScroll);
        nombrePa = fragmentView.findViewById(R.id.title);
        marcas = fragmentView.findViewById(R.id.subtitle);
        botonera = fragmentView.findViewById(R.id.botonera);
        scrollFicha = fragmentView.findViewById(R.id.scroll_ficha);
        scrollFunc = fragmentView.findViewById(R.id.scroll_func);
        btnFuncionalidades = fragmentView.findViewById(R.id.btn_funcionalidades);
        // Toggles the advanced functions strip. isShown is also false while an ancestor is hidden,
        // in which case a tap shows the strip.
        btnFuncionalidades.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(scrollFunc.isShown()){
                    hideAdvancedFunctions();
                }else{
                    showAdvancedFunctions();
                }
            }
        });

        banner = fragmentView.findViewById(R.id.banner_view);

        return fragmentView;
    }

    /**
     * The up arrow marks the collapsed state; showAdvancedFunctions swaps it back.
     */
    private void hideAdvancedFunctions(){
        scrollFunc.setVisibility(View.GONE);
        btnFuncionalidades.setImageResource(R.drawable.flecha_desplegar_up);
    }
    private void showAdvancedFunctions(){
        scrollFunc.setVisibility(View.VISIBLE);
        btnFuncionalidades.setImageResource(R.drawable.flecha_desplegar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All population needs pa. getDataIconos must run here, before onResume calls setBotones,
        // because setIconoData reads the iconos map.
        if (pa != null) {
            gestionCabecera();
            getDataIconos();
            getEpigrafesData();
            setEpigrafes();
            // The banner request is keyed by the pa id as a string under "id_pa".
            HashMap<String, String> paramsBanner = new HashMap<>();
            paramsBanner.put("id_pa", String.valueOf(pa.getId()));
            getBanners(banner, "/Ficha/PrincipioActivo", paramsBanner);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons are rebuilt on every resume, so the notes icon reflects a note created or
        // deleted in another activity.
        if (pa != null) {
            checkNotes();
            setBotones();
        }
    }

    /**
     * pa stays null when the lookup finds nothing; onActivityCreated handles that by finishing the
     * activity.
     */
    private void getPA() {
        PrincipioActivoDataSource source = new PrincipioActivoDataSource(getActivity());
        source.open();
        pa = source.getPrincipioActivoById(id);
        source.close();
    }

    /**
     * Joins commercial names with ", ". For medicines A, B, C the subtitle is "A, B, C"; an empty
     * list leaves it blank.
     */
    private void gestionCabecera() {
        nombrePa.setText(pa.getNombre());
        //Montamos los nombres comerciales
        MedicamentDataSource sourceMedicamento = new MedicamentDataSource(getActivity());
        sourceMedicamento.open();
        List<Medicamento> commercialMedicamentsByPaId = sourceMedicamento.getCommercialMedicamentsByPaId(pa.getId());
        sourceMedicamento.close();
        String comercialNames = "";
        int i = 0;
        for (Medicamento medicamento : commercialMedicamentsByPaId) {
            if (i > 0) {
                comercialNames = comercialNames + ", " + medicamento.getName();
            } else {
                comercialNames = medicamento.getName();
            }
            i++;
        }
        marcas.setText(comercialNames);
    }

    /**
     * The map is cleared and then replaced by the data source's map, so only the returned map is
     * used afterwards.
     */
    private void getDataIconos() {
        iconos.clear();
        EpigrafeDataSource source = new EpigrafeDataSource(getActivity());
        source.open();
        iconos = source.getIconosFichaMedicamentos();
        source.close();
    }

    private void getEpigrafesData() {
        EpigrafeDataSource source = new EpigrafeDataSource(getActivity());
        source.open();
        epigrafes = source.getEpigrafesMainByPaId(id);
        source.close();
    }


    /**
     * Removes the first epigraph whose id matches; when no entry matches, the list is left
     * unchanged.
     */
    private void deleteEpigrafe(int id) {
        int deletePos = -1;
        for (int i = 0; i < epigrafes.size(); i++) {
            if (epigrafes.get(i).getIdEpigrafe() == id) {
                deletePos = i;
                break;
            }
        }
        if (deletePos > -1) {
            epigrafes.remove(deletePos);
        }
    }

    /**
     * Clearing the container first keeps repeated calls from duplicating rows.
     */
    private void setEpigrafes() {
        epigrafesContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < epigrafes.size(); i++) {
            addEpigrafe(inflater, epigrafes.get(i).getTitle(), epigrafes.get(i).getIdEpigrafe());
        }
    }

    /**
     * Inflates one row, then a separator after it. The row's view id is set to the epigraph id so
     * onClick can tell rows apart.
     */
    private View addEpigrafe(LayoutInflater inflater, String title, int id) {
        View view = inflater.inflate(R.layout.row_epigrafe, null);

        TextView titulo = view.findViewById(R.id.TextView01);
        titulo.setText(title);

        epigrafesContainer.addView(view);

        View line = inflater.inflate(R.layout.line_separator, null);
        epigrafesContainer.addView(line);


        view.setId(id);
        view.setOnClickListener(this);

        //En el epigrafe 500 se muestran los iconos de advertencia o alerta del pa
        if (id == Epigrafe.EPI_ADVERTENCIAS) {
            ImageView advertencia = view.findViewById(R.id.advertencia);
            ImageView aviso = view.findViewById(R.id.aviso);
            if (pa.getTieneAdvertencia() == 1) {
                advertencia.setVisibility(View.VISIBLE);
            }

            if (pa.getTieneAlerta() == 1) {
                aviso.setVisibility(View.VISIBLE);
            }
        }else if(id == Epigrafe.EPI_PRESENTACIONES || id == Epigrafe.EPI_PRESENTACIONES_PRECIOS){
            // Presentation rows get a tinted background only for users whose country is "MX".
            if(SettingsConstants.getCountryUser(getActivity()).equals("MX")){
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.fendalor_blue_20));
            }
        }

        return view;
    }


    /**
     * Rebuilds the whole strip. The fixed buttons go in just before the first data button whose
     * orden is > 0. For ordenes [0, 0, 3, 5] the order is two data buttons, the fixed set, then
     * two more. If no orden is positive, the fixed set goes last; with no data buttons it is the
     * only content.
     */
    private void setBotones() {
        botonesScroll.removeAllViews();
        botones_nombres.clear();
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        PrincipioActivoDataSource source = new PrincipioActivoDataSource(getActivity());
        source.open();
        iconosPas = source.getBotonesPas(pa.getId());
        source.close();

        if (iconosPas.size() > 0) {
            boolean fijosPuestos = false;
            for (int i = 0; i < iconosPas.size(); i++) {
                IconoFicha boton = iconosPas.get(i);
                //Los botones fijos se insertan antes del primer boton con orden mayor que 0
                if (boton.getOrden() > 0 && !fijosPuestos) {
                    setBotonesFijos();
                    fijosPuestos = true;
                }
                View view = inflater.inflate(R.layout.boton_ficha, botonesScroll, false);
                ImageView img = view.findViewById(R.id.imagen_ficha);
                TextView txt = view.findViewById(R.id.texto_ficha);

                // An empty icon string keeps the layout's default image, and so does a base64
                // string that decodes to null.
                if (!boton.getIcono().isEmpty()) {
                    Bitmap bitmap = Utils.decodeB64(boton.getIcono());
                    if (bitmap != null) {
                        img.setImageBitmap(bitmap);
                    }
                }
                txt.setText(boton.getTexto());
                botonesScroll.addView(view);

                View line = inflater.inflate(R.layout.line_separator_v, null);
                botonesScroll.addView(line);

                botones_nombres.add(boton.getnombreTraza());

                // The id 24 + i lets clickBotones recover i as vid - ID_BTN_LABORATORIO. For
                // example, the third data button gets 26 and index 2.
                view.setId(24 + i);
                view.setOnClickListener(clickBotones);
            }

            if (!fijosPuestos) {
                setBotonesFijos();
            }

        }else {
            setBotonesFijos();
        }


    }

    /**
     * The interactions and notes buttons are always added. Dosis is added only when
     * gestionDosiPediatricas returns true, and consejos only when the pa has a patient-advice
     * epigraph. Interactions is drawn active when the pa is already stored locally, and notes when
     * a note exists.
     */
    private void setBotonesFijos() {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        addBoton(inflater, BTN_INTERACCIONES, ID_BTN_INTERACCIONES, checkInteracciones());
        if (gestionDosiPediatricas()) {
            addBoton(inflater, BTN_DOSIS, ID_BTN_DOSIS, false);
        }

        //Verificamos si tiene el epigrafe de consejos al paciente
        EpigrafeDataSource source = new EpigrafeDataSource(getActivity());
        source.open();
        boolean tieneEpiConsejos = source.getEpigrafesConsejosPacienteByPaId(pa.getId());
        source.close();

        if (tieneEpiConsejos) {
            addBoton(inflater, BTN_CONSEJOS, ID_BTN_CONSEJOS, false);
        }


        // Refreshes hasNote right before the notes button picks its icon.
        checkNotes();
        addBoton(inflater, BTN_NOTAS, ID_BTN_NOTAS, hasNote);
    }

    /**
     * Same layout as data buttons, but icon and text come from the iconos map by name. Every
     * button shares the clickBotones listener.
     */
    private void addBoton(LayoutInflater inflater, String nombreBoton, int id, boolean esta_activo) {
        View view = inflater.inflate(R.layout.boton_ficha, botonesScroll, false);
        ImageView img = view.findViewById(R.id.imagen_ficha);
        TextView txt = view.findViewById(R.id.texto_ficha);
        setIconoData(nombreBoton, img, txt, esta_activo);
        botonesScroll.addView(view);

        View line = inflater.inflate(R.layout.line_separator_v, null);
        botonesScroll.addView(line);

        view.setId(id);
        view.setOnClickListener(clickBotones);
    }

    /**
     * Uses the active icon when esta_activo is true, otherwise the normal one. If the name is
     * missing from iconos, get returns null, and the resulting exception is swallowed, leaving the
     * button with no icon or text.
     */
    private void setIconoData(String tipoIcono, ImageView img, TextView txt, boolean esta_activo) {
        try {
            IconoFicha icono = iconos.get(tipoIcono);
            String base_data = "";
            if (esta_activo) {
                base_data = icono.getIconoActivo();
            } else {
                base_data = icono.getIcono();
            }

            if (!base_data.isEmpty()) {
                Bitmap bitmap = Utils.decodeB64(base_data);
                if (bitmap != null) {
                    img.setImageBitmap(bitmap);
                }
            }
            txt.setText(icono.getTexto());
        } catch (Exception e) {
        }
    }

    /**
     * Comprueba si el pa ya se ha añadido a interacciones
     */
    private boolean checkInteracciones() {
        boolean encontrado = false;
        LocalInteraccionesDataSourceLegacy source = new LocalInteraccionesDataSourceLegacy(getActivity());
        source.open();
        // A stored entry with this pa id and 0 as second key counts as "already added".
        LocalInteraccion local = source.getLocalInteraccion(pa.getId(), 0);
        source.close();

        if (local != null) {
            encontrado = true;
        }

        return encontrado;
    }

    /**
     * Comprueba si el pa tiene una nota guardada
     */
    private void checkNotes() {
        // Any exception leaves hasNote at its previous value.
        try {
            NotasDataSourceLegacy source = new NotasDataSourceLegacy(getActivity());
            source.open();
            Nota note = source.getNoteByTipoId("pa", pa.getId());
            source.close();
            if (note != null) {
                hasNote = true;
            } else {
                hasNote = false;
            }

        } catch (Exception e) {
        }

    }

    /**
     * Returns the data source's verdict for this pa id; it decides whether the pediatric dose
     * button is shown.
     */
    private boolean gestionDosiPediatricas() {
        boolean resultado = false;

        PrincipioActivoDataSource source = new PrincipioActivoDataSource(getActivity());
        source.open();
        resultado = source.getAllActiveIngredientsByCodAct(pa.getId());
        source.close();
        return resultado;
    }


    @Override
    public void onClick(View view) {
        // The row's view id is its epigraph id. The module name comes from the host, which must be
        // a FendalorActivity for the cast to succeed.
        int vid = view.getId();
        String modulo = ((FendalorActivity) getActivity()).getModulo();
        if(vid == Epigrafe.EPI_ADVERTENCIAS){
            // Advertencias, posologia and any other epigraph without its own branch open the same
            // epigraph screen with identical arguments.
            navigation.goEpigrafeActivity(pa.getId(), vid, pa.getNombre(), true, modulo);
        }else if(vid == Epigrafe.EPI_POSOLOGIA){
            navigation.goEpigrafeActivity(pa.getId(), vid, pa.getNombre(), true, modulo);
        }else if(vid == Epigrafe.EPI_INTERACCIONES){
            //Interacciones
            setInteraccionesPA(pa.getId());
        }else if (vid == Epigrafe.EPI_PRESENTACIONES_PRECIOS || vid == Epigrafe.EPI_PRESENTACIONES) {
            //Presentaciones
            navigation.goPresentacionesActivity(pa.getId(), 0, "", modulo);
        } else {
            //Esta es la gestion para el resto de epigrafes
            navigation.goEpigrafeActivity(pa.getId(), vid, pa.getNombre(), true, modulo);
        }

    }

    /**
     * Each branch refreshes the trace variables and sends its trace event before navigating.
     */
    private View.OnClickListener clickBotones = new OnClickListener() {
        @Override
        public void onClick(View view) {

            int vid = view.getId();
            if (vid == ID_BTN_INTERACCIONES) {

                setVariables();
                sendTrazaEvent("/PA/Ficha/Botones/Evento/Interacciones", variables);
                addToInteracciones();

            } else if (vid == ID_BTN_DOSIS) {
                // Pediatric doses need access code 1 for the "herramientas" zone; any other value
                // shows the access-code alert instead.
                int acceso = SettingsConstants.getAccesoZonaCodigo(getActivity(), "herramientas");
                if (acceso == 1) {
                    setVariables();

                    try {
                        variables.put("nombre_herramienta", "Dosis pediatricas");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendTrazaEvent("/PA/Ficha/Botones/Evento/Dosis pediatricas", variables);
                    navigation.goPediatricDosis(pa.getId());
                } else {
                    Utils.alerta(R.string.ID_4500_necesita_codigo, getActivity());
                }

            } else if (vid == ID_BTN_CONSEJOS) {
                setVariables();
                sendTrazaEvent("/PA/Ficha/Botones/Evento/Consejos al paciente", variables);
                String modulo = ((FendalorActivity) getActivity()).getModulo();
                //Los consejos al paciente -> es el epigrafe 8
                navigation.goEpigrafeActivity(pa.getId(), Epigrafe.EPI_CONSEJOS_PACIENTE, pa.getNombre(), true, modulo);
            } else if (vid == ID_BTN_NOTAS) {
                setVariables();
                sendTrazaEvent("/PA/Ficha/Botones/Evento/Notas", variables);
                // With an existing note, opens the viewer with has_ficha set; otherwise opens the
                // editor. Both get the pa id, type "pa" and the pa name.
                if (hasNote) {
                    Bundle args = new Bundle();
                    args.putInt("content_id", pa.getId());
                    args.putString("content_type", "pa");
                    args.putString("content_title", pa.getNombre());
                    args.putBoolean("has_ficha", true);
                    Intent intent = new Intent(getActivity(), NotasVisorActivity.class);
                    intent.putExtras(args);
                    startActivity(intent);

                } else {
                    Bundle args = new Bundle();
                    args.putInt("content_id", pa.getId());
                    args.putString("content_type", "pa");
                    args.putString("content_title", pa.getNombre());
                    Intent intent = new Intent(getActivity(), NotesEditorActivity.class);
                    intent.putExtras(args);
                    startActivity(intent);
                }
            } else if (vid >= ID_BTN_LABORATORIO) {
                setVariables();
                int index = vid - ID_BTN_LABORATORIO;
                String nombrePadre = "/" + botones_nombres.get(index);
                sendTrazaEvent("/PA/Ficha/Botones/Evento" + nombrePadre, variables);
                String modulo = ((FendalorActivity) getActivity()).getModulo();
                //Acciones del resto de botones
                if (index < iconosPas.size()) {
                    IconoFicha buttonData = iconosPas.get(index);
                    int tipo = buttonData.getTipo();
                    if (tipo == 1) {

                        Bundle args = new Bundle();
                        args.putString("link", buttonData.getContenido());
                        args.putString("title", buttonData.getTextoCabecera());

                        Fragment fragmentBoton = new FendalorPdfFragment();
                        fragmentBoton.setArguments(args);
                        callbackNavigation.loadFragment(fragmentBoton);
                    } else if(tipo == 0 || tipo == 2){

                        Bundle args = new Bundle();
                        args.putString("link", buttonData.getContenido());
                        args.putString("title", buttonData.getTextoCabecera());

                        Fragment fragmentBoton = new FendalorWebviewFragment();
                        fragmentBoton.setArguments(args);
                        callbackNavigation.loadFragment(fragmentBoton);
                    }else if(tipo == 3){
                        navigation.goFendalorUrlDispatcher(buttonData.getContenido(), "", modulo, "");
                    }

                }
            }
        }
    };


    /**
     * If the pa is already stored, only an alert is shown. A pa whose origin country is MX, CO or
     * BR gets a warning dialog and is not added. Any other pa is stored, its results are computed,
     * and the interactions screen is opened.
     */
    private void addToInteracciones() {
        LocalInteraccionesDataSourceLegacy source = new LocalInteraccionesDataSourceLegacy(getActivity());
        source.open();
        LocalInteraccion local = source.getLocalInteraccion(pa.getId(), 0);
        source.close();

        if (local == null) {
            String country_code = pa.getPaisOrigen();
            boolean mza = country_code.equals("MX") || country_code.equals("CO")
                    || country_code.equals("BR");
            if (mza) {
                lanzarAlertaMX("principio activo");
            } else {
                gestionarInterracciones();
                callbackNavigation.loadAccion("fendalor://interacciones", null);
            }

        } else {
            Utils.alerta(R.string.ID_2120_añadido_interacciones, getActivity());
        }

    }

    public void lanzarAlertaMX(String name) {
        // The resource string is a format template, and name fills its placeholder. The accept
        // button only dismisses the dialog.
        String message = String.format(getResources().getString(R.string.ID_3400_alerta_elemento_no_aemps), name);

        new AlertDialog.Builder(getActivity()).setTitle(R.string.ID_0000_aviso)
                .setMessage(message)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    }

    /**
     * The pa is stored before results are computed, so later additions see it among the stored
     * rows.
     */
    private void gestionarInterracciones() {
        //Primero añadimos el pa, despues hacemos el calculo
        LocalInteraccionesDataSourceLegacy source = new LocalInteraccionesDataSourceLegacy(getActivity());
        source.open();
        ArrayList<PrincipioActivo> listaPas = null;
        LocalInteraccion local = PrincipioActivo.toLocalInteracion(pa);
        // Tipo 1: the pa list comes from the linked medicine. Its non-null names are joined into
        // the subtext, and one sub-row per pa is stored alongside the main row.
        if (local.getTipoVinculante() == 1) { //Si es comercial
            MedicamentDataSource msource = new MedicamentDataSource(getActivity());
            msource.open();
            ArrayList<PrincipioActivo> listpas = msource.getPrincipiosActivosMedicamento(local.getIdMedicamento());
            msource.close();
            listaPas = new ArrayList<PrincipioActivo>();
            //Montamos el texto
            String pas = "";
            // i counts only non-null entries, so a null first element doesn't add a leading comma;
            // for X, null, Y the text is "X, Y".
            int i = 1;
            for (PrincipioActivo pam : listpas) {
                if (pam != null) {
                    listaPas.add(pam);
                    if (i > 1) {
                        pas = pas + ", " + pam.getNombre();
                    } else {
                        pas = pam.getNombre();
                    }
                    i++;
                }
            }

            local.setSubTexto(pas);
            for (PrincipioActivo pam : listaPas) {
                LocalInteraccion subLocal = LocalInteraccion.Companion.toLocalInteracion(local, pam);
                source.storeLocalInteraccion(subLocal);
            }


        } else if (local.getTipoVinculante() == 0) {
            // Tipo 0: a bare PrincipioActivo carrying only the id stands in for the pa list, since
            // calculoInteracciones only reads ids and names from it.
            listaPas = new ArrayList<PrincipioActivo>();
            PrincipioActivo pam = new PrincipioActivo();
            pam.setId(local.getIdPa());
            listaPas.add(pam);
        }

        source.storeLocalInteraccion(local);
        source.close();

        //Calculos para la interaccion introducida
        calculoInteracciones(local, listaPas);
    }

    /**
     * Compares each stored row, except those of the same medicine or pa, with each pa of the new
     * entry. With two pas and three stored rows that is six queries. Only the first interaction
     * found per pair is stored as a result, with its id, severity and both texts.
     */
    private void calculoInteracciones(LocalInteraccion localInter, ArrayList<PrincipioActivo> listPa) {
        LocalInteraccionesDataSourceLegacy source = new LocalInteraccionesDataSourceLegacy(getActivity());
        source.open();
        //Elementos con los que se van a calcular interacciones
        ArrayList<LocalInteraccion> convivencias = null;
        // Excluding the new entry's own medicine or pa keeps it from being paired with itself.
        if (localInter.getTipoVinculante() == 1) {
            convivencias = source.getLocalInteraccionesExcludeIdMed(localInter.getIdMedicamento());
        } else if (localInter.getTipoVinculante() == 0) {
            convivencias = source.getLocalInteraccionesExcludeIdPa(localInter.getIdPa());
        }

        InteraccionesDataSource isource = new InteraccionesDataSource(getActivity());
        isource.open();
        for (LocalInteraccion conv : convivencias) {
            //El calculo se va a hacer sobre la lista de pas actuales
            for (PrincipioActivo pas : listPa) {

                ArrayList<InteraccionPrincipioActivo> listpaList = isource.getInteraccionPrincipioActivo(pas.getId(), conv.getIdPa());
                if (listpaList != null && listpaList.size() > 0) {
                    LocalInteraccionResultado resultado = new LocalInteraccionResultado();
                    resultado.setInteraccion(listpaList.get(0).getId());
                    resultado.setSeveridad(listpaList.get(0).getSeveridad());
                    resultado.setTexto1(localInter.getTexto());
                    resultado.setSubtexto1(pas.getNombre());
                    resultado.setTexto2(conv.getTexto());
                    resultado.setSubtexto2(conv.getSubTexto());
                    if (localInter.getTipoVinculante() == 1) {
                        localInter.setIdVinculante(localInter.getIdMedicamento());
                    } else {
                        localInter.setIdVinculante(localInter.getIdPa());
                    }
                    resultado.setParent(localInter.getTexto());
                    source.storeInteraccionesResultado(resultado);
                }
            }

        }
        isource.close();
        source.close();
    }

    /**
     * Builds the list passed to the results screen: an optional epigraph header, a header row for
     * non-"ES" users when interactions exist, then one row per interaction. For an "MX" user with
     * epigraph text and two interactions, that gives four rows. With neither epigraph text nor
     * interactions, the no-info screen opens instead, using the pa's origin country.
     */
    private void setInteraccionesPA(int id) {
        String modulo = ((FendalorActivity) getActivity()).getModulo();
        LocalInteraccionResultado interaccionAdvertencias = getTextoEpigrafePA(id, 6);

        //Obtenemos las interacciones del pa
        InteraccionesDataSource source = new InteraccionesDataSource(getActivity());
        source.open();
        ArrayList<InteraccionPrincipioActivo> listPa = source.getAllInteraccionesPrincipioActivo(id);
        source.close();

        if ((listPa == null || listPa.size() == 0) && interaccionAdvertencias == null) {
            //no info
            navigation.goInteraccionesNoInfoActivity(pa.getPaisOrigen(), modulo);
        } else {
            // A null result from the data source is treated as an empty list from here on.
            if (listPa == null) {
                listPa = new ArrayList<InteraccionPrincipioActivo>();
            }
            ArrayList<LocalInteraccionResultado> listaInteracciones = new ArrayList<LocalInteraccionResultado>();
            if (interaccionAdvertencias != null) {
                listaInteracciones.add(interaccionAdvertencias);
            }

            //Añadimos el texto Pas con contraindicaciones
            String country_user = SettingsConstants.getCountryUser(getActivity());
            if (!country_user.equals("ES") && listPa.size() > 0) {
                LocalInteraccionResultado cabecera = new LocalInteraccionResultado();
                cabecera.setSeveridad(-1);
                cabecera.setId_vinculante(pa.getId());
                cabecera.setCabeceraLista(3);
                listaInteracciones.add(cabecera);
            }

            //Montamos la lista de interacciones a mostrar
            for (InteraccionPrincipioActivo interaccion : listPa) {
                LocalInteraccionResultado resultado = new LocalInteraccionResultado();
                resultado.setInteraccion(interaccion.getId());
                resultado.setSeveridad(interaccion.getSeveridad());
                resultado.setTexto1(interaccion.getPaNombre1());
                resultado.setTexto2(interaccion.getPaNombre());
                listaInteracciones.add(resultado);
            }
            navigation.goMedicamentoInteraccionesResultsActivity(id, false, listaInteracciones, modulo);
        }

    }

    /**
     * Returns a header marker with severity -1, the pa id and cabeceraLista 1 when the pa has
     * interactions epigraph text, otherwise null. The marker itself carries no text.
     */
    private LocalInteraccionResultado getTextoEpigrafePA(int nid, int id_epigrafe) {
        /* Obtenemos el texto del epigrafe del pa */
        LocalInteraccionResultado local = null;
        EpigrafeDataSource source = new EpigrafeDataSource(getActivity());
        source.open();
        ArrayList<String> textoEpi = source.getTextoEpigrafePa(nid, Epigrafe.EPI_INTERACCIONES);
        source.close();

        if (textoEpi != null && textoEpi.size() > 0) {
            local = new LocalInteraccionResultado();
            local.setSeveridad(-1);
            local.setId_vinculante(pa.getId());
            local.setCabeceraLista(1);
        }
        return local;
    }

    private void gestionAdvertencias() {
    }


    /* Menu Favoritos */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps the items from appearing twice alongside any items the host added.
        menu.clear();
        inflater.inflate(R.menu.menu_home_favoritos, menu);

        // Favourite state is re-read from the database each time the menu is built.
        isFav = thisIsFavorito();

        MenuItem item = menu.findItem(R.id.menu_favoritos);
        MenuItem item_home = menu.findItem(R.id.menu_home);
        if (isFav) {
            item.setIcon(R.drawable.ic_menu_favorito_activo);
        }

        V3StyleUtils.applyMenuItemStyle(requireContext(),item);
        V3StyleUtils.applyMenuItemStyle(requireContext(),item_home);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Looks for a favourite mark of type "principio activo" with this pa id. Any exception counts
     * as not a favourite.
     */
    private boolean thisIsFavorito() {
        boolean encontrado = false;
        try {
            FavoritosDataSourceLegacy source = new FavoritosDataSourceLegacy(getActivity());
            source.open();
            Favorito fav = source.getFavoritoMarkByTipoId("principio activo", pa.getId());
            source.close();
            if (fav != null) {
                encontrado = true;
            }

        } catch (Exception e) {
        }

        return encontrado;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // isFav flips first. Removal calls updateFavorito with 0 instead of deleting the record,
        // then sends an unbookmark request. Adding reactivates an existing record with 1, or
        // creates a new one stamped with the current time and app versionCode, then sends a
        // bookmark request. Both paths send the analytics event with 0 or 1.
        if (item.getItemId() == R.id.menu_favoritos) {

            FavoritosDataSourceLegacy source = new FavoritosDataSourceLegacy(getActivity());
            source.open();
            if (isFav) {
                isFav = false;
                source.updateFavorito(pa.getId(), 0);
                item.setIcon(R.drawable.ic_menu_favorito);
                analytics.sendTrazaFavAnalytics(String.valueOf(pa.getId()),"PA",0);
                //Quitar de bbdd remota
                RequestParams params = new RequestParams();
                params.put("nid",String.valueOf(pa.getId()));
                params.put("type","principio activo");
                favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/unbookmark"),params);
            } else {
                isFav = true;
                Favorito fav_exist = source.getFavoritoByTipoId("principio activo", pa.getId());
                if (fav_exist == null) {
                    Favorito fav = new Favorito();
                    fav.setId_contenido(pa.getId());
                    fav.setActivated(1);
                    fav.setSeccion("principio activo");
                    fav.setTimestamp(System.currentTimeMillis());
                    fav.setTipoContenido("principio activo");
                    fav.setTitulo(pa.getNombre());
                    try {
                        // If the package info lookup fails, the error is logged and a fixed
                        // version number is stored instead.
                        fav.setVersion(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogFendalor.e(TAG, "error", e);
                        fav.setVersion(89);
                    }
                    source.createFavorito(fav);
                } else {
                    source.updateFavorito(pa.getId(), 1);
                }
                item.setIcon(R.drawable.ic_menu_favorito_activo);
                analytics.sendTrazaFavAnalytics(String.valueOf(pa.getId()),"PA",1);
                //Añadir a bbdd remota
                RequestParams params = new RequestParams();
                params.put("nid",String.valueOf(pa.getId()));
                params.put("type","principio activo");
                favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/bookmark"),params);
            }
            // The source is closed after both branches. The item style is reapplied because the
            // icon has just been replaced.
            source.close();
            V3StyleUtils.applyMenuItemStyle(requireContext(),item);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
