/*
 * Runs a pediatric dose calculator screen: the user picks an active ingredient (from a spinner or
 * a text search), then one of its presentations, then an age and/or a weight on seek bars, and the
 * matching dosing text appears with buttons for notes, sources and a calculations screen.
 * onCreateView runs first and fills the ingredient spinner, so the list and spinner already exist
 * when onActivityCreated wires the remaining views and preselects an ingredient. Picking an
 * ingredient loads its presentations, and picking a presentation loads its doses and decides which
 * sliders show and the tipo mode. Every slider change goes through progressChanged, which feeds
 * the doses through the shared DoseUtils instance and leaves the chosen dose there for the info
 * buttons to read.
 */
package com.cymezo.android.apps.id2.ui.dosisped.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.dosisped.BuscadorDataSource;
import com.cymezo.android.apps.id2.model.db.dosisped.DoseDataSource;
import com.cymezo.android.apps.id2.model.db.dosisped.PresentationDataSource;
import com.cymezo.android.apps.id2.model.entities.dosisped.ActiveIngredient;
import com.cymezo.android.apps.id2.model.entities.dosisped.Dose;
import com.cymezo.android.apps.id2.model.entities.dosisped.DoseUtils;
import com.cymezo.android.apps.id2.model.entities.dosisped.Presentation;
import com.cymezo.android.apps.id2.model.entities.dosisped.SearchItem;
import com.cymezo.android.apps.id2.ui.dosisped.VerCalculosActivity;
import com.cymezo.android.apps.id2.ui.dosisped.adapter.ActiveIngredientAdapter;
import com.cymezo.android.apps.id2.ui.dosisped.adapter.PresentationAdapter;
import com.cymezo.android.apps.id2.ui.dosisped.adapter.SearchAdapter;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.comun.ShowDisclaimerActvity;
import com.taldedor.android.stwidoctus.visortemas.tools.Herramientas;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DCFragment extends FendalorFragment {

    protected static final String TAG = "DCFragment";

    /**
     * Ingredient passed in the "pa" argument; used only in onActivityCreated, to preselect the
     * spinner row whose getCodAct equals its id.
     */
    private PrincipioActivo pa;
    /**
     * Doses of the selected presentation, replaced by SpinnerPresListener and scanned in list
     * order on every slider change; the order matters because most scans stop at the first dose
     * that fits.
     */
    private List<Dose> doses;
    private List<Presentation> presentations;
    /**
     * Slider labels indexed by age seek bar progress: index 0 is the "-" slot meaning no age
     * chosen, and with 19 entries the bar runs 0 to 18. These Spanish labels are also what
     * DoseUtils receives for the calculation, whatever the user's country.
     */
    String[] ages = {"-", "0 - 3 meses", "3 - 6 meses", "6 - 12 meses", "1 año", "2 años", "3 años", "4 años", "5 años",
            "6 años", "7 años", "8 años", "9 años", "10 años", "11 años", "12 años", "13 años", "14 años", "15 años"};
    /**
     * Portuguese labels kept in step with ages position by position, so one progress index picks
     * matching entries in both; they are only displayed and stored in edad for users whose country
     * is BR.
     */
    String[] agesPT = {"-", "0 - 3 meses", "3 - 6 meses", "6 - 12 meses", "1 ano", "2 anos", "3 anos", "4 anos",
            "5 anos", "6 anos", "7 anos", "8 anos", "9 anos", "10 anos", "11 anos", "12 anos", "13 anos", "14 anos", "15 anos"};
    /**
     * Weight labels indexed by the weight seek bar: index 0 is the "-" slot, then 3 to 9.75 kg in
     * 0.25 kg steps (28 entries) and 10 to 60 kg in 1 kg steps (51 entries), 80 entries in all, so
     * the bar runs 0 to 79. Index 5 gives "4 kgs", and that label string itself is handed to
     * DoseUtils.
     */
    String[] weights = {"-", "3 kgs", "3.25 kgs", "3.50 kgs", "3.75 kgs", "4 kgs", "4.25 kgs", "4.50 kgs", "4.75 kgs", "5 kg", "5.25 kgs",
            "5.50 kgs", "5.75 kgs", "6 kg", "6.25 kgs", "6.50 kgs", "6.75 kgs", "7 kg", "7.25 kgs", "7.50 kgs", "7.75 kgs", "8 kg",
            "8.25 kgs", "8.50 kgs", "8.75 kgs", "9 kg", "9.25 kgs", "9.50 kgs", "9.75 kgs", "10 kgs", "11 kgs", "12 kgs", "13 kgs",
            "14 kgs", "15 kgs", "16 kgs", "17 kgs", "18 kgs", "19 kgs", "20 kgs", "21 kgs", "22 kgs", "23 kgs", "24 kgs", "25 kgs",
            "26 kgs", "27 kgs", "28 kgs", "29 kgs", "30 kgs", "31 kgs", "32 kgs", "33 kgs", "34 kgs", "35 kgs", "36 kgs", "37 kgs",
            "38 kgs", "39 kgs", "40 kgs", "41 kgs", "42 kgs", "43 kgs", "44 kgs", "45 kgs", "46 kgs", "47 kgs","48 kgs", "49 kgs",
            "50 kgs", "51 kgs", "52 kgs", "53 kgs", "54 kgs", "55 kgs", "56 kgs", "57 kgs", "58 kgs", "59 kgs", "60 kgs" };

    /**
     * Outcome of the last calcularDosisTotalDiariaEdadPeso call in two-slider mode; reset to false
     * whenever an ingredient or presentation is picked, so a previous match cannot carry over.
     */
    boolean hayTramo = false;
    /**
     * Slider mode chosen by SpinnerPresListener: 2 for age plus weight, 1 for age only, 0 for
     * weight only or for a fixed dose with no sliders; forwarded to VerCalculosActivity.
     */
    private int tipo = 0;
    /**
     * edad and peso hold the labels of the last non-zero slider positions and go to
     * VerCalculosActivity; neither is cleared when a slider returns to 0 or a new presentation is
     * picked.
     */
    private String edad = "";
    private String peso = "";
    /**
     * Presentation picked in the second spinner; set only for a real row, not the placeholder, and
     * given to DoseUtils along with each dose.
     */
    private Presentation item;
    /**
     * Shared DoseUtils instance: setDose and setPresentation load its state before each
     * calculation, and whichever dose was set last is what vistaInformacionAdicional reads back as
     * the result.
     */
    private DoseUtils doseUtils;
    /**
     * Dose whose caution, special situation and comment texts the info buttons show; filled from
     * DoseUtils after a slider change, or taken straight from the list for a fixed dose.
     */
    private Dose finalDose;
    private Spinner spinnerPA;
    private Button botonToFicha;
    private SeekBar ageSeekBar;
    private SeekBar weightSeekBar;
    private TextView infoAge;
    private TextView infoWeight;
    private TextView textViewSeekBarAge;
    private TextView textViewSeekBarWeight;
    private TextView textViewDatosPaciente;
    private TextView textViewDose;
    private TextView textoResultado;
    private LinearLayout extraInfo;
    private LinearLayout cautionButton;
    private LinearLayout specialButton;
    private LinearLayout commentButton;
    private LinearLayout fuentesButton;
    private LinearLayout calculosButton;
    private List<ActiveIngredient> valuesPA;
    private BannerView banner;

    /**
     * Whether the calculations button is offered; set by progressChanged according to whether a
     * dose matched, and read in vistaInformacionAdicional, so it has to be set before that call.
     */
    private boolean showCalculos = false;

    private EditText textoBuscado;
    private ListView listaBusqueda;
    /**
     * Results of the latest search; item clicks index into this list, so it has to be the same
     * list the current SearchAdapter was built on.
     */
    private ArrayList<SearchItem> searchList = new ArrayList<SearchItem>();
    private SearchAdapter searchAdapter;
    /**
     * Fallback dose text used when no dose fits the chosen slider value and no matching dose
     * carries a no-dose comment.
     */
    private static final String NO_DOSE_LITERAL = "No hay pautas de dosificación para el rango seleccionado";

    //datos paciente
    private String datosPacienteEdadPeso = "";
    /**
     * Patient header prefixes for each slider mode, built in onActivityCreated from string
     * resources and applied by SpinnerPresListener when a presentation is picked.
     */
    private String datosPacienteEdad = "";
    private String datosPacientePeso = "";

    /**
     * Ingredient selected in the first spinner, the placeholder row included; its name goes into
     * tracking events and the object itself to the calculations screen.
     */
    private ActiveIngredient activeIngr;

    /**
     * Runs after onCreateView, so valuesPA, spinnerPA and banner already exist here. Every other
     * view is looked up through the hosting activity's findViewById, which only finds them once
     * the fragment's view is attached, so this lookup cannot move earlier.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arg = getArguments();
        if(arg != null) {
            pa = arg.getParcelable("pa");
        }

        // Only a reference to the singleton is kept; its dose and presentation are reloaded before
        // each use.
        doseUtils = DoseUtils.getInstance();
        getBanners(banner, "/Herramientas/DosisPediatrica", null);

        //initialize extra info buttons
        extraInfo = (LinearLayout) getActivity().findViewById(R.id.extra_info);
        cautionButton = (LinearLayout) getActivity().findViewById(R.id.button_caution);
        // Each button gets its own listener instance; MyButtonListener tells them apart by view
        // id.
        cautionButton.setOnClickListener(new MyButtonListener());
        specialButton = (LinearLayout) getActivity().findViewById(R.id.button_special);
        specialButton.setOnClickListener(new MyButtonListener());
        commentButton = (LinearLayout) getActivity().findViewById(R.id.button_comment);
        commentButton.setOnClickListener(new MyButtonListener());
        fuentesButton = (LinearLayout) getActivity().findViewById(R.id.button_fuentes);
        fuentesButton.setOnClickListener(new MyButtonListener());
        calculosButton = (LinearLayout) getActivity().findViewById(R.id.button_calculos);
        calculosButton.setOnClickListener(new MyButtonListener());

        //initialize seekbars
        ageSeekBar = (SeekBar) getActivity().findViewById(R.id.age_seekbar);
        ageSeekBar.setOnSeekBarChangeListener(new MySeekBarListener());
        // Max is the last array index, so progress indexes ages and weights directly with no
        // conversion; progress 0 is the "-" slot.
        ageSeekBar.setMax(ages.length-1);
        weightSeekBar = (SeekBar) getActivity().findViewById(R.id.weight_seekbar);
        weightSeekBar.setOnSeekBarChangeListener(new MySeekBarListener());
        weightSeekBar.setMax(weights.length-1);
        textViewSeekBarAge = (TextView) getActivity().findViewById(R.id.textview_seekbar_age);
        // The slider value labels stay hidden but are still written on every change, because
        // progressChanged reads their text back to build the patient header.
        textViewSeekBarAge.setVisibility(View.GONE);
        textViewSeekBarWeight = (TextView) getActivity().findViewById(R.id.textview_seekbar_weight);
        textViewSeekBarWeight.setVisibility(View.GONE);

        //initialize textview
        textViewDatosPaciente = (TextView) getActivity().findViewById(R.id.datos_paciente);
        infoAge = (TextView) getActivity().findViewById(R.id.info_age);
        infoWeight = (TextView) getActivity().findViewById(R.id.info_weight);
        textViewDose = (TextView) getActivity().findViewById(R.id.textview_dose);

        ((TextView) getActivity().findViewById(R.id.ver_mas)).setOnClickListener(new MyButtonListener());

        // Gives 0, the placeholder row, when no argument was passed or nothing matches. Selecting
        // a row makes the spinner report it to SpinnerPasListener, which then loads that
        // ingredient's presentations.
        int posicionPA = getItem(valuesPA, pa);
        spinnerPA.setSelection(posicionPA);

        datosPacienteEdadPeso = getResources().getString(R.string.ID_3814_datos_paciente) + " " + getResources().getString(R.string.ID_3814_label_slider_edad) + " " + getResources().getString(R.string.ID_3814_label_slider_peso);
        datosPacienteEdad = getResources().getString(R.string.ID_3814_datos_paciente) + " " + getResources().getString(R.string.ID_3814_label_slider_edad);
        datosPacientePeso = getResources().getString(R.string.ID_3814_datos_paciente) + " " + getResources().getString(R.string.ID_3814_label_slider_peso);

        // Hooks up the search box, its clear button and the result list.
        establecerAcciones();
    }

    /**
     * Inflates the layout and fills the ingredient spinner from the database; it has to run before
     * onActivityCreated, which reads valuesPA and spinnerPA.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dosis_calculations_fragment, container, false);

        // The data source is open only around the one query and closed straight after.
        final DoseDataSource doseh = new DoseDataSource(getActivity());

        doseh.open();
        valuesPA = doseh.getAllActiveIngredients();
        doseh.close();

        // Placeholder row with id 0 at index 0: SpinnerPasListener treats id 0 as no ingredient
        // chosen, and since every real entry shifts by one, spinner positions equal valuesPA
        // indices.
        ActiveIngredient paSeleccionarPA = new ActiveIngredient();
        paSeleccionarPA.setId(0);
        paSeleccionarPA.setName(getResources().getString(R.string.ID_3814_seleccionar_pa));
        paSeleccionarPA.setComment("");
        valuesPA.add(0, paSeleccionarPA);

        ActiveIngredientAdapter adapter = new ActiveIngredientAdapter(valuesPA, this);

        spinnerPA = (Spinner) v.findViewById(R.id.spinner_pas);
        spinnerPA.setAdapter(adapter);

        spinnerPA.setOnItemSelectedListener(new SpinnerPasListener());

        botonToFicha = (Button) v.findViewById(R.id.boton_ficha);
        botonToFicha.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Position 0 is the placeholder, which has no record to open.
                if (spinnerPA.getSelectedItemPosition() > 0) {
                    ActiveIngredient pa = valuesPA.get(spinnerPA.getSelectedItemPosition());

                    // Any exception from tracking or navigation is swallowed, so a failed open
                    // leaves the screen as it was.
                    try {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("nombre_pa", pa.getName());
                        } catch (JSONException e) {
                            LogFendalor.e(TAG, "JSONException - onListItemClick()", e);
                        }
                        sendTrazaScreen("/Herramientas/Dosis pediatrica/VerPA", object);

                        // The record is opened by getCodAct, the same code getItem compares with
                        // an incoming ingredient's id, not by getId.
                        int idPa = pa.getCodAct();
                        openFichaPa(idPa);
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Kept for onActivityCreated, which loads the ad into it.
        banner = (BannerView) v.findViewById(R.id.banner_view);
        return v;
    }

    /**
     * Linear search for the row whose getCodAct equals pa.getId(), returning its spinner position.
     * For a list of placeholder, A with code 5 and B with code 9, an id of 9 gives 2. A null pa or
     * no match gives 0, which leaves the placeholder selected.
     */
    private int getItem(List<ActiveIngredient> listaPas, PrincipioActivo pa) {

        if (pa != null) {
            int posicion = 0;
            for (ActiveIngredient ingr : listaPas) {
                if (ingr.getCodAct() == pa.getId()) {
                    return posicion;
                }
                posicion++;
            }
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closes the soft keyboard the search box may have opened before the screen goes away.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard(getActivity());
    }

    /**
     * Central handler for both sliders, run for user drags and programmatic setProgress calls
     * alike, since fromUser is never checked. Progress 0 clears the result; otherwise the mode
     * comes from which bars are showing: both, age only, or weight only. Each mode walks the doses
     * through DoseUtils and shows a dosing pattern, a dose's no-dose comment or NO_DOSE_LITERAL,
     * then refreshes the info buttons. The patient header is rebuilt at the end in every case.
     */
    private void progressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Index 0 is the "-" entry, meaning no value, so the result and info area are cleared. A
        // slider's own label is cleared here only while the user presses it; the spinner listeners
        // that reset bars to 0 clear the labels themselves.
        if (progress == 0) {
            extraInfo.setVisibility(View.GONE);
            if (textViewDose != null) {
                textViewDose.setText("");
            }
            if (ageSeekBar != null && ageSeekBar.isPressed()) {
                if (textViewSeekBarAge != null) {
                    textViewSeekBarAge.setText("");
                }
            }
            if (weightSeekBar != null && weightSeekBar.isPressed()) {
                if (textViewSeekBarWeight != null) {
                    textViewSeekBarWeight.setText("");
                }
            }
        } else {
            try {

                // isShown is true only when the bar and all its ancestors are visible, so the
                // visibility set by SpinnerPresListener decides the mode here.
                if (ageSeekBar.isShown() && weightSeekBar.isShown()) {
                    //tipo 2
                    if (seekBar.getId() == R.id.age_seekbar) {//eje X
                        // Always true given the bar's max, but keeps the array access in range if
                        // the max ever changes.
                        if (progress < ages.length) {
                            for (Dose dose : doses) {
                                // Moving the age resets the weight to "-", so a weight picked for
                                // another age is not reused; when the weight was not already 0,
                                // setProgress(0) re-enters this method with progress 0 and clears
                                // the dose text.
                                weightSeekBar.setProgress(0);
                                textViewSeekBarWeight.setText("");

                                // Doses are tried in order, and the first age band for which
                                // DoseUtils reports a match stays loaded in it, ready for the
                                // weight step.
                                doseUtils.setDose(dose);
                                doseUtils.setPresentation(item);
                                if (dose.getDoseTramoAge() == 1) {
                                    doseUtils.setAge(ages[progress]);
                                    hayTramo = doseUtils.calcularDosisTotalDiariaEdadPeso(false);
                                    if (hayTramo) {
                                        break;
                                    }
                                }
                            }
                            // Only the visible label and edad switch language; the calculation
                            // above already used the Spanish ages entry.
                            String countryUser = SettingsConstants.getCountryUser(getActivity());
                            if (countryUser != null && countryUser.equalsIgnoreCase("BR")) {
                                textViewSeekBarAge.setText(agesPT[progress]);
                                edad = agesPT[progress];
                            } else {
                                textViewSeekBarAge.setText(ages[progress]);
                                edad = ages[progress];
                            }
                        }
                    } else if (seekBar.getId() == R.id.weight_seekbar) {//eje Y
                        if (progress < weights.length) {
                            for (Dose dose : doses) {
                                doseUtils.setDose(dose);
                                doseUtils.setPresentation(item);
                                if (dose.getDoseKg() == 1) {
                                    doseUtils.setWeight(weights[progress]);
                                    hayTramo = doseUtils.calcularDosisTotalDiariaEdadPeso(true);
                                    String current = doseUtils.calcularPautaDosificacion();
                                    textViewDose.setText(current);
                                    if (hayTramo) {
                                        break;
                                    }
                                } else if (dose.getDoseTramoKg() == 1) {
                                    doseUtils.setWeight(weights[progress]);
                                    hayTramo = doseUtils.calcularDosisTotalDiariaEdadPeso(true);
                                    String current = doseUtils.calcularPautaDosificacion();
                                    textViewDose.setText(current);

                                    if (hayTramo) {
                                        break;
                                    }
                                } else if (dose.getDoseTramoAge() == 1) {
                                    hayTramo = doseUtils.calcularDosisTotalDiariaEdadPeso(true);
                                    String current = doseUtils.calcularPautaDosificacion();
                                    textViewDose.setText(current);
                                    if (hayTramo) {
                                        break;
                                    }
                                }

                            }
                            // Fallback when no dose fits: every dose is checked, and the last one
                            // whose weight range (upper end exclusive) or age range (upper end
                            // inclusive) holds the range DoseUtils computed supplies its no-dose
                            // comment; a null or empty comment falls back to NO_DOSE_LITERAL.
                            if (!hayTramo) {
                                String current = "";
                                for (Dose dose : doses) {

                                    if ((dose.getMinWeight() <= doseUtils.getMinWeight()) && (doseUtils.getMaxWeight() < dose.getMaxWeight())) {
                                        current = dose.getCommentarioSinDosis();
                                    } else if ((dose.getMinAge() <= doseUtils.getMinAge()) && (doseUtils.getMaxAge() <= dose.getMaxAge())) {
                                        current = dose.getCommentarioSinDosis();
                                    }
                                }
                                if (current != null && !current.equals("")) {
                                    textViewDose.setText(current);
                                } else {
                                    textViewDose.setText(NO_DOSE_LITERAL);
                                }
                                showCalculos = false;
                            } else {
                                showCalculos = true;
                            }
                            peso = weights[progress];
                            textViewSeekBarWeight.setText(weights[progress]);
                        }


                    }

                } else if (seekBar.getId() == R.id.age_seekbar) {//eje X
                    if (progress < ages.length) {

                        boolean hayDosis = false;
                        for (Dose dose : doses) {
                            doseUtils.setDose(dose);
                            doseUtils.setPresentation(item);
                            if (dose.getDoseTramoAge() == 1) {
                                doseUtils.calcularDosisTotalDiariaEdad(ages[progress]);
                                if ((dose.getMinAge() <= doseUtils.getMinAge()) && (doseUtils.getMaxAge() <= dose.getMaxAge())) {
                                    String current = doseUtils.calcularPautaDosificacion();
                                    textViewDose.setText(current);
                                    hayDosis = true;
                                    showCalculos = true;
                                    break;
                                }
                            }
                        }

                        // With no match, the last dose whose age range holds the computed range
                        // supplies the no-dose comment; unlike the weight fallbacks, weight ranges
                        // are not checked here.
                        if (!hayDosis) {
                            String current = "";
                            for (Dose dose : doses) {
                                if ((dose.getMinAge() <= doseUtils.getMinAge()) && (doseUtils.getMaxAge() <= dose.getMaxAge())) {
                                    current = dose.getCommentarioSinDosis();
                                }
                            }
                            if (current != null && !current.equals("")) {
                                textViewDose.setText(current);
                            } else {
                                textViewDose.setText(NO_DOSE_LITERAL);
                            }
                            showCalculos = false;
                        }
                        String countryUser = SettingsConstants.getCountryUser(getActivity());
                        if (countryUser != null && countryUser.equalsIgnoreCase("BR")) {
                            textViewSeekBarAge.setText(agesPT[progress]);
                            edad = agesPT[progress];
                        } else {
                            textViewSeekBarAge.setText(ages[progress]);
                            edad = ages[progress];
                        }
                    }
                } else if (seekBar.getId() == R.id.weight_seekbar) {//eje Y
                    if (progress < weights.length) {

                        boolean hayDosis = false;
                        for (Dose dose : doses) {
                            doseUtils.setDose(dose);
                            doseUtils.setPresentation(item);
                            if (dose.getDoseKg() == 1) {
                                doseUtils.calcularDosisTotalDiariaPeso(weights[progress]);
                                if ((dose.getMinWeight() <= doseUtils.getMinWeight()) && (doseUtils.getMaxWeight() < dose.getMaxWeight())) {
                                    String current = doseUtils.calcularPautaDosificacion();
                                    textViewDose.setText(current);
                                    hayDosis = true;
                                    break;
                                }else if(dose.getMinWeight() == 0 && dose.getMaxWeight() == 0){
                                    String current = doseUtils.calcularPautaDosificacion();
                                    textViewDose.setText(current);
                                    hayDosis = true;
                                }
                            }
                            else if (dose.getDoseTramoKg() == 1) {
                                doseUtils.calcularDosisTotalDiariaPeso(weights[progress]);
                                if ((dose.getMinWeight() <= doseUtils.getMinWeight()) && (doseUtils.getMaxWeight() < dose.getMaxWeight())) {
                                    String current = doseUtils.calcularPautaDosificacion();
                                    textViewDose.setText(current);
                                    hayDosis = true;
                                    break;
                                }else if(dose.getMinWeight() == 0 && dose.getMaxWeight() == 0){
                                    String current = doseUtils.calcularPautaDosificacion();
                                    textViewDose.setText(current);
                                    hayDosis = true;
                                }
                            }
                        }
                        // Same fallback as in the two-slider weight step, so age-band doses can
                        // supply the no-dose comment too.
                        if (!hayDosis) {
                            String current = "";
                            for (Dose dose : doses) {
                                if ((dose.getMinWeight() <= doseUtils.getMinWeight()) && (doseUtils.getMaxWeight() < dose.getMaxWeight())) {
                                    current = dose.getCommentarioSinDosis();
                                }else if ((dose.getMinAge() <= doseUtils.getMinAge()) && (doseUtils.getMaxAge() <= dose.getMaxAge())) {
                                    current = dose.getCommentarioSinDosis();
                                }
                            }
                            if (current != null && !current.equals("")) {
                                textViewDose.setText(current);
                            } else {
                                textViewDose.setText(NO_DOSE_LITERAL);
                            }
                            showCalculos = false;
                        } else {
                            showCalculos = true;
                        }

                        peso = weights[progress];
                        textViewSeekBarWeight.setText(weights[progress]);
                    }
                }

                // Logs the raw slider index, not its label.
                LogFendalor.d("DOSIS_PED", progress + "");
                // Reached only after a non-zero value was processed, so it reads the dose the loop
                // above left in DoseUtils. Any exception in this block is swallowed, leaving the
                // display as far as it got.
                vistaInformacionAdicional();
            } catch (Exception x) {
            }

        }


        // The header is rebuilt from the label texts, which also covers progress 0, where a
        // pressed slider's label was just cleared.
        if (textViewDatosPaciente != null) {
            if (ageSeekBar.isShown() && weightSeekBar.isShown()) {
                textViewDatosPaciente.setText(getResources().getString(R.string.ID_3814_datos_paciente) + " " + getResources().getString(R.string.ID_3814_label_slider_edad) + " " + textViewSeekBarAge.getText() + " " + getResources().getString(R.string.ID_3814_label_slider_peso) + " " + textViewSeekBarWeight.getText());
            } else if (ageSeekBar.isShown()) {
                textViewDatosPaciente.setText(getResources().getString(R.string.ID_3814_datos_paciente) + " " + getResources().getString(R.string.ID_3814_label_slider_edad) + " " + textViewSeekBarAge.getText());
            } else if (weightSeekBar.isShown()) {
                textViewDatosPaciente.setText(getResources().getString(R.string.ID_3814_datos_paciente) + " " + getResources().getString(R.string.ID_3814_label_slider_peso) + " " + textViewSeekBarWeight.getText());
            }
        }
    }

    /**
     * Shows the info buttons for the dose last set in DoseUtils: the matching dose when a loop
     * broke early, otherwise the last one tried. Caution appears when the dose has caution text or
     * DoseUtils flags a dose caution; special and comment follow their own texts; sources always
     * show; calculations follow showCalculos.
     */
    private void vistaInformacionAdicional() {
        finalDose = doseUtils.getDose();

        extraInfo.setVisibility(View.VISIBLE);

        if (finalDose.getCautionUse().equalsIgnoreCase("")) {
            if (doseUtils.isPrecaucionDosis()) {
                cautionButton.setVisibility(View.VISIBLE);
            } else {
                cautionButton.setVisibility(View.GONE);
            }
        } else {
            cautionButton.setVisibility(View.VISIBLE);
        }

        if (finalDose.getSpecialSituation().equalsIgnoreCase("")) {
            specialButton.setVisibility(View.GONE);
        } else {
            specialButton.setVisibility(View.VISIBLE);
        }
        if (finalDose.getCommentary().equalsIgnoreCase("")) {
            commentButton.setVisibility(View.GONE);
        } else {
            commentButton.setVisibility(View.VISIBLE);
        }
        fuentesButton.setVisibility(View.VISIBLE);
        if (showCalculos) {
            calculosButton.setVisibility(View.VISIBLE);
        } else {
            calculosButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the text for a fixed dose with no sliders: the daily total or its min - max range
     * with its unit, then the interval or interval range, then an optional drops hint. Any
     * exception leaves the result empty, while an exception only in the drops part loses just that
     * hint.
     */
    private String calculateStaticDosis(Dose dose, Presentation item) {
        String pauta = "";
        try {
            // The per-dose amount is the daily total divided by the number of doses per day, 24
            // over the minimum interval, and both ends use that minimum interval. Example: a 45 to
            // 60 daily total every 8 hours gives 24 / 8 = 3 doses, so 15 to 20 per dose.
            float minDosisInterval = dose.getMinDtd() / (24 / dose.getMinInterval());
            float maxDosisInterval = dose.getMaxDtd() / (24 / dose.getMinInterval());

            String dtd = (dose.getMinDtd() == dose.getMaxDtd()) ? DoseUtils.formateoNumero(dose.getMinDtd()) :
                    DoseUtils.formateoNumero(dose.getMinDtd()) + " - " + DoseUtils.formateoNumero(dose.getMaxDtd());
            // A max interval of 0 means a single interval value; equal min and max also collapse
            // to one number.
            String interval = (dose.getMaxInterval() != 0) ? (
                    (dose.getMinInterval() == dose.getMaxInterval()) ? DoseUtils.formateoNumero(dose.getMinInterval()) :
                            DoseUtils.formateoNumero(dose.getMinInterval()) + " - " + DoseUtils.formateoNumero(dose.getMaxInterval()))
                    : DoseUtils.formateoNumero(dose.getMinInterval());

            String gotas = "";
            try {
                // An equivalence of -1 or below means no drops hint. A volume of -1 makes the
                // concentration the divisor. Example: 20 per dose with an equivalence of 20 and
                // volume 5 gives 20 * 20 / 5 = 80, rounded to one decimal. The hint quotes only
                // the minimum interval.
                if (item.getGotasEquiv() > -1) {
                    float volumen = (item.getVolume() == -1) ? item.getConcentration() : item.getVolume();
                    gotas = "(" + DoseUtils.formateoNumero(DoseUtils.round(minDosisInterval * item.getGotasEquiv() / volumen, 1)) + " a " +
                            DoseUtils.formateoNumero(DoseUtils.round(maxDosisInterval * item.getGotasEquiv() / volumen, 1)) + " " + item.getGotasUnit() + " cada " +
                            DoseUtils.formateoNumero(dose.getMinInterval()) + " " + dose.getUnitsInterval() + ")";
                }
            } catch (Exception x) {
            }
            // Result format: daily dose and unit, a slash, interval and its unit, then the drops
            // hint if there is one.
            pauta = dtd + " " + dose.getUnitsDtd() + " / " + interval + " " + dose.getUnitsInterval() + " " + gotas;


        } catch (Exception e) {
        }
        return pauta;
    }

    /**
     * Wires the search box: each edit runs a query and fills the list, picking a result selects
     * that ingredient in the spinner, and the cancel image clears the box and hides the list.
     */
    private void establecerAcciones() {
        textoResultado = (TextView) getActivity().findViewById(R.id.texto_resultado);
        // Hint text shown in the result area until the user taps the box or starts typing.
        textoResultado.setText(R.string.ID_3814_placeholder_buscador);

        textoBuscado = (EditText) getActivity().findViewById(R.id.texto_buscado);

        textoBuscado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textoResultado.setText("");
            }
        });

        // This watcher is registered before listaBusqueda is looked up below; it works because the
        // watcher only fires on later edits, by which time listaBusqueda is set.
        textoBuscado.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                textoResultado.setText("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                listaBusqueda.setVisibility(View.VISIBLE);
                // Empties the previous results before a new query; an empty box runs no query and
                // leaves the visible list empty.
                searchList.clear();
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                String textoMostrado = "";
                textoMostrado = editable.toString();
                // A single character is enough to start a search.
                if (textoMostrado.length() >= 1) {
                    mostrarBusqueda(textoMostrado);
                }

            }
        });

        ImageView borrar = (ImageView) getActivity().findViewById(R.id.img_boton_cancel);

        borrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which makes the list visible again, so the
                // list is hidden only after this call.
                textoBuscado.setText("");
                textoResultado.setText("");
                listaBusqueda.setVisibility(View.GONE);
            }
        });

        listaBusqueda = (ListView) getActivity().findViewById(R.id.listSearch);
        listaBusqueda.setOnScrollListener(scrollListener);
        listaBusqueda.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Search ids are matched to valuesPA by getId, not getCodAct; with no match, index
                // 0, the placeholder, is selected. The spinner then reports the selection to
                // SpinnerPasListener, which loads the presentations.
                SearchItem item = searchList.get(i);
                int id = item.getId();

                int codeIndex = 0;

                for (int j = 0; j < valuesPA.size(); j++) {
                    if (valuesPA.get(j).getId() == id) {
                        codeIndex = j;
                        break;
                    }
                }

                ((Spinner) getActivity().findViewById(R.id.spinner_pas)).setSelection(codeIndex);
                listaBusqueda.setVisibility(View.GONE);
                // Clearing the box fires beforeTextChanged, which empties textoResultado, so the
                // chosen name has to be written after this line.
                textoBuscado.setText("");
                textoResultado.setText(item.getDisplayName());
                hideSoftKeyboard(getActivity());
            }
        });

    }

    /**
     * Replaces searchList with a fresh query result and builds a new adapter on it, so item clicks
     * and the displayed rows use the same list. The parameter is the query string and hides the
     * EditText field of the same name. If the query throws, the error is logged and the earlier,
     * already emptied list is shown.
     */
    private void mostrarBusqueda(String textoBuscado) {

        BuscadorDataSource bs = new BuscadorDataSource(getActivity());

        try {
            bs.open();
            searchList = bs.getSearch(textoBuscado);
        } catch (Exception x) {
            LogFendalor.e(TAG, "Error:" + x.getCause(), x);
        }

        searchAdapter = new SearchAdapter(getActivity(), searchList);

        listaBusqueda.setAdapter(searchAdapter);

        // Closed once the adapter is set; the results are already held in searchList by then.
        bs.close();
    }

    /**
     * Any scroll state change in the results takes focus off the search box and hides the
     * keyboard.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            textoBuscado.clearFocus();
            absListView.requestFocus();
            hideSoftKeyboard(getActivity());
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * One click handler for the disclaimer link, the calculations button and the four info
     * buttons. The info buttons share one dialog path that shows message, which each id branch
     * sets on the click; a sources click takes a string resource instead of dose data.
     */
    private class MyButtonListener implements View.OnClickListener {

        private String message;

        public void onClick(View v) {

            if (v.getId() == R.id.ver_mas) {
                Intent mDisclaimerIntent = new Intent(getActivity(), ShowDisclaimerActvity.class);
                mDisclaimerIntent.putExtra("texto", getResources().getString(R.string.ID_3814_disclaimer));
                mDisclaimerIntent.putExtra("screen", "/Herramientas/Dosis pediatrica");
                startActivity(mDisclaimerIntent);
            } else if (v.getId() == R.id.button_calculos) {
                Intent intentVerCalculos = new Intent(getActivity(), VerCalculosActivity.class);
                intentVerCalculos.putExtra("pa", activeIngr);
                intentVerCalculos.putExtra("presentacion", item);
                intentVerCalculos.putExtra("tipo", tipo);
                intentVerCalculos.putExtra("dose", finalDose);
                intentVerCalculos.putExtra("edad", edad);
                intentVerCalculos.putExtra("peso", peso);
                getActivity().startActivity(intentVerCalculos);
            } else {

                // Caution text is trimmed before display; the other texts are shown as stored.
                if (v.getId() == R.id.button_caution) {
                    try {
                        message = finalDose.getCautionUse();
                        message = message.trim();
                        try {
                            JSONObject object = new JSONObject();
                            try {
                                // activeIngr is the ingredient selected in the spinner. Any
                                // tracking exception is swallowed and the dialog still opens.
                                object.put("nombre_pa", activeIngr.getName());
                            } catch (JSONException e) {
                                LogFendalor.e(TAG, "JSONException - onListItemClick()", e);
                            }
                            sendTrazaScreen("/Herramientas/Dosis pediatrica/Precauciones", object);
                        } catch (Exception e) {
                        }
                    } catch (Exception x) {
                    }
                } else if (v.getId() == R.id.button_special) {
                    // Special situations open without a tracking event; only caution and comment
                    // clicks send one.
                    message = finalDose.getSpecialSituation();
                } else if (v.getId() == R.id.button_comment) {
                    message = finalDose.getCommentary();
                    try {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("nombre_pa", activeIngr.getName());
                        } catch (JSONException e) {
                            LogFendalor.e(TAG, "JSONException - onListItemClick()", e);
                        }
                        sendTrazaScreen("/Herramientas/Dosis pediatrica/ComentariosDosificacion", object);
                    } catch (Exception e) {
                    }
                } else if (v.getId() == R.id.button_fuentes) {
                    message = getResources().getString(R.string.ID_3814_fuentes);
                }
                // The accept button needs no action of its own, since AlertDialog dismisses itself
                // when a button is clicked.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message).setTitle(R.string.ID_0000_informacion);
                builder.setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();


            }

        }

    }

    /**
     * Forwards every progress change to progressChanged; touch start and stop are not used.
     */
    private class MySeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            progressChanged(seekBar, progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Handles a new ingredient: resets sliders, result and header, then either loads its
     * presentations into the second spinner or, for the placeholder, hides the sliders and shows a
     * one-item placeholder spinner with no listener.
     */
    private class SpinnerPasListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            hayTramo = false;
            extraInfo.setVisibility(View.GONE);
            // When a bar was not already at 0, this runs progressChanged with progress 0, which
            // hides the info area and clears the dose text.
            ageSeekBar.setProgress(0);
            weightSeekBar.setProgress(0);
            textViewDose.setText("");
            textViewSeekBarAge.setText("");
            textViewSeekBarWeight.setText("");
            textViewDatosPaciente.setText(R.string.ID_3814_datos_paciente);

            activeIngr = (ActiveIngredient) parent.getItemAtPosition(pos);

            // Id 0 is the placeholder added in onCreateView.
            if (activeIngr.getId() != 0) {

                PresentationDataSource presention = new PresentationDataSource(getActivity());

                presention.open();
                // Presentations are looked up by getId, while the ingredient record is opened by
                // getCodAct.
                presentations = presention.getAllPresentations(activeIngr.getId());
                presention.close();

                Presentation presentacionSeleccionarPresentacion = new Presentation();
                presentacionSeleccionarPresentacion.setAdministration(getResources().getString(R.string.ID_3814_seleccionar_presentacion));
                // The placeholder presentation uses -1 for volume and concentration, the same
                // "absent" marker calculateStaticDosis checks for volume.
                presentacionSeleccionarPresentacion.setVolume(-1);
                presentacionSeleccionarPresentacion.setConcentration(-1);
                presentacionSeleccionarPresentacion.setConcentrationUnit("");
                // Placeholder at index 0, so SpinnerPresListener treats position 0 as no
                // presentation chosen.
                presentations.add(0,presentacionSeleccionarPresentacion);

                PresentationAdapter adapter = new PresentationAdapter(presentations, DCFragment.this);
                Spinner spinnerPres = (Spinner) getActivity().findViewById(R.id.spinner_pres);
                spinnerPres.setAdapter(adapter);

                spinnerPres.setOnItemSelectedListener(new SpinnerPresListener());

                try {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("nombre_pa", activeIngr.getName());
                    } catch (JSONException e) {
                    }
                    sendTrazaEvent("/Herramientas/Dosis pediatrica/Evento/Seleccionar principio activo", object);
                } catch (Exception e) {
                }

            } else {
                ageSeekBar.setVisibility(View.GONE);
                weightSeekBar.setVisibility(View.GONE);
                Spinner spinnerPres = (Spinner) getActivity().findViewById(R.id.spinner_pres);
                List<String> lables = new ArrayList<String>();
                lables.add(getResources().getString(R.string.ID_3814_seleccionar_presentacion));
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, lables);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerPres.setAdapter(adapter);

                // Removing the listener keeps the placeholder row from running the presentation
                // logic.
                spinnerPres.setOnItemSelectedListener(null);
            }

            hideSoftKeyboard(getActivity());

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    }


    /**
     * Handles a presentation pick: clears slider state, loads its doses and, from the first dose
     * that belongs to it, decides which sliders show and the tipo mode; a dose with no age or
     * weight flags shows a fixed result at once.
     */
    private class SpinnerPresListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            hayTramo = false;
            ageSeekBar.setProgress(0);
            weightSeekBar.setProgress(0);
            textViewDose.setText("");
            textViewSeekBarAge.setText("");
            textViewSeekBarWeight.setText("");
            // Position 0 leaves doses as an empty list, so later slider changes have nothing to
            // match.
            if (doses != null) {
                doses.clear();
            } else {
                doses = new ArrayList<Dose>();
            }

            if (pos != 0) {
                item = (Presentation) parent.getItemAtPosition(pos);

                PresentationDataSource presDS = new PresentationDataSource(getActivity());
                presDS.open();
                // The loaded list replaces the cleared one, so the clear above only matters for
                // the placeholder row.
                doses = presDS.getDosesDataWithPresentationId(item.getIdPresentation());
                presDS.close();

                //the cycle to call the right seekbar/range
                int sizeDoses = doses.size();
                int countDoses = 0;
                for (Dose dose : doses) {
                    if (item.getIdPresentation() == dose.getIdPresentation()) {
                        if (dose.getDoseTramoAge() == 1 && dose.getDoseTramoKg() == 1 && dose.getDoseKg() == 1) {
                            ageSeekBar.setVisibility(View.VISIBLE);
                            weightSeekBar.setVisibility(View.VISIBLE);
                            infoAge.setVisibility(View.VISIBLE);
                            infoWeight.setVisibility(View.VISIBLE);
                            textViewDatosPaciente.setText(datosPacienteEdadPeso);
                            tipo = 2;
                            break;
                        } else if (dose.getDoseTramoAge() == 1 && dose.getDoseTramoKg() == 1 && dose.getDoseKg() == 0) {
                            ageSeekBar.setVisibility(View.VISIBLE);
                            weightSeekBar.setVisibility(View.VISIBLE);
                            infoAge.setVisibility(View.VISIBLE);
                            infoWeight.setVisibility(View.VISIBLE);
                            textViewDatosPaciente.setText(datosPacienteEdadPeso);
                            tipo = 2;
                            break;
                        } else if (dose.getDoseTramoAge() == 1 && dose.getDoseTramoKg() == 0 && dose.getDoseKg() == 1) {
                            ageSeekBar.setVisibility(View.VISIBLE);
                            weightSeekBar.setVisibility(View.VISIBLE);
                            infoAge.setVisibility(View.VISIBLE);
                            infoWeight.setVisibility(View.VISIBLE);
                            textViewDatosPaciente.setText(datosPacienteEdadPeso);
                            tipo = 2;
                            break;
                        } else if (dose.getDoseTramoAge() == 0 && dose.getDoseTramoKg() == 1 && dose.getDoseKg() == 1) {
                            ageSeekBar.setVisibility(View.GONE);
                            weightSeekBar.setVisibility(View.VISIBLE);
                            infoAge.setVisibility(View.GONE);
                            infoWeight.setVisibility(View.VISIBLE);
                            textViewDatosPaciente.setText(datosPacientePeso);
                            tipo = 0;
                            break;
                        } else if (dose.getDoseKg() == 0 && dose.getDoseTramoAge() == 1 && dose.getDoseTramoKg() == 0) {
                            ageSeekBar.setVisibility(View.VISIBLE);
                            weightSeekBar.setVisibility(View.GONE);
                            infoAge.setVisibility(View.VISIBLE);
                            infoWeight.setVisibility(View.GONE);
                            textViewDatosPaciente.setText(datosPacienteEdad);
                            tipo = 1;
                            break;
                        } else if (dose.getDoseTramoAge() == 0 && dose.getDoseKg() == 1 && dose.getDoseTramoKg() == 0) {
                            ageSeekBar.setVisibility(View.GONE);
                            weightSeekBar.setVisibility(View.VISIBLE);
                            infoAge.setVisibility(View.GONE);
                            infoWeight.setVisibility(View.VISIBLE);
                            textViewDatosPaciente.setText(datosPacientePeso);
                            tipo = 0;
                            break;
                        } else if (dose.getDoseTramoAge() == 0 && dose.getDoseKg() == 0 && dose.getDoseTramoKg() == 1) {
                            ageSeekBar.setVisibility(View.GONE);
                            weightSeekBar.setVisibility(View.VISIBLE);
                            infoAge.setVisibility(View.GONE);
                            infoWeight.setVisibility(View.VISIBLE);
                            textViewDatosPaciente.setText(datosPacientePeso);
                            tipo = 0;
                            break;
                        } else if ((dose.getDoseTramoAge() == 0) && (dose.getDoseKg() == 0) && (dose.getDoseTramoKg() == 0)) {
                            ageSeekBar.setVisibility(View.GONE);
                            weightSeekBar.setVisibility(View.GONE);
                            infoAge.setVisibility(View.GONE);
                            infoWeight.setVisibility(View.GONE);

                            tipo = 0;

                            if (sizeDoses - 1 == countDoses) {
                                // Each id branch makes the same calculateStaticDosis call, so the
                                // shown text is the same whatever the id.
                                if (dose.getIdPresentation() == 197) {
                                    textViewDose.setText(calculateStaticDosis(dose, item));
                                } else if (dose.getIdPresentation() == 92) {
                                    textViewDose.setText(calculateStaticDosis(dose, item));
                                } else if (dose.getIdPresentation() == 93) {
                                    textViewDose.setText(calculateStaticDosis(dose, item));
                                } else if (dose.getIdPresentation() == 85) {
                                    textViewDose.setText(calculateStaticDosis(dose, item));
                                } else if (dose.getIdPresentation() == 133) {
                                    textViewDose.setText(calculateStaticDosis(dose, item));
                                } else if (dose.getIdPresentation() == 134) {
                                    textViewDose.setText(calculateStaticDosis(dose, item));
                                } else {
                                    textViewDose.setText(calculateStaticDosis(dose, item));
                                }

                                // Set directly so the info buttons read this dose; unlike
                                // vistaInformacionAdicional, caution here depends only on the
                                // stored text, and the calculations button stays hidden.
                                finalDose = dose;
                                extraInfo.setVisibility(View.VISIBLE);
                                if (dose.getCautionUse().equalsIgnoreCase("")) {
                                    cautionButton.setVisibility(View.GONE);
                                } else {
                                    cautionButton.setVisibility(View.VISIBLE);
                                }

                                if (dose.getSpecialSituation().equalsIgnoreCase("")) {
                                    specialButton.setVisibility(View.GONE);
                                } else {
                                    specialButton.setVisibility(View.VISIBLE);
                                }
                                if (dose.getCommentary().equalsIgnoreCase("")) {
                                    commentButton.setVisibility(View.GONE);
                                } else {
                                    commentButton.setVisibility(View.VISIBLE);
                                }
                                fuentesButton.setVisibility(View.VISIBLE);
                                calculosButton.setVisibility(View.GONE);
                                break;
                            }

                            countDoses++;
                        }
                    }
                }


            } else {
                // Placeholder presentation: neither slider is shown.
                ageSeekBar.setVisibility(View.GONE);
                weightSeekBar.setVisibility(View.GONE);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    }

    /**
     * Pediatric builds open the ficha in the separate fendaLor app, or send the user to the store
     * when it is missing. Other builds navigate internally.
     */
    private void openFichaPa(int idPA) {

        Bundle dataFicha = new Bundle();
        // The same bundle goes out in both paths: under the "midata" extra to the other app, or to
        // the navigation helper.
        dataFicha.putInt("id", idPA);

        if (Utils.isFendalorPediatrico(getContext())) {
            if (Herramientas.isAppInstalada(getContext(), NavigationCore.PACKAGE_FENDALOR)) {
                Intent intent = new Intent();
                // The action is the other app's package name plus ".OPEN_CLEAN", and the "accion"
                // extra carries the same route used for internal navigation below.
                intent.setAction(NavigationCore.PACKAGE_FENDALOR + ".OPEN_CLEAN");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("accion", "fendalor://ficha/pa");
                intent.putExtra("midata", dataFicha);
                getContext().startActivity(intent);
            } else {
                Utils.openAppInPlayStore(getActivity(), NavigationCore.PACKAGE_FENDALOR);
            }
        } else {
            navigation.goFendalorOpenClean("fendalor://ficha/pa", dataFicha);
        }

    }

}
