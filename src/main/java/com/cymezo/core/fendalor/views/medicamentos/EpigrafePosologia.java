/*
 * Shows the dosage section of a drug record, or of an active-ingredient record, as HTML in a
 * WebView, with one tab button for the general text and one each for IH and IR. The arguments
 * bundle supplies the record id, the toolbar title and a flag that chooses between the two record
 * kinds. onCreate reads the trace paths and sends a creation trace. onCreateView binds the views
 * and loads the section titles. onActivityCreated decides which buttons to show and renders the
 * general page. Each button click rebuilds its page from EpigrafeDataSource and sends a trace.
 * Every data-source helper opens and closes its own EpigrafeDataSource instance.
 */
package com.cymezo.core.fendalor.views.medicamentos;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource;
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the single click listener for all three tab buttons, and onClick dispatches on
 * the view id.
 */
public class EpigrafePosologia extends FendalorFragment implements View.OnClickListener {
    protected static final String TAG = "EpigrafePosologia";

    /**
     * Prefixes every trace screen name. This default is overwritten in onCreate according to
     * isPrincipioActivo, and later traces use whichever value was set there.
     */
    String prefixPath = "/Medicamentos/Ficha";

    private Button btnPosologia;
    private Button btnPosologiaIH;
    private Button btnPosologiaIR;
    private LinearLayout botonera;

    //traza
    private String trazaGeneral = "/Posología/General";
    /**
     * These defaults and trazaGeneral are replaced in onCreate by paths read through
     * getPathEpigrafe, so traces normally carry the stored paths rather than these literals.
     */
    private String trazaIH = "/Posología/IH";
    private String trazaIR = "/Posología/IR";

    /**
     * Keys the caller must put in the fragment arguments. Id, title and flag are all read in
     * onCreateView outside any try block.
     */
    public static final String BUNDLE_ID_MEDICAMENTO = "ID_MEDICAMENTO";
    public static final String BUNDLE_TITTLE = "TITTLE";
    public static final String BUNDLE_IS_PRINCIPIO_ACTIVO = "IS_PRINCIPIO_ACTIVO";

    private WebView webView;
    /**
     * Resource id of the highlighted tab, set only by botonSeleccionado. It stays 0 until the
     * first selection, and onResume treats any value other than the IR or IH id as the general
     * tab.
     */
    private int idBotonSeleccionado;
    private int idMedicamento;
    private boolean isPrincipioActivo;
    /**
     * Section headings filled in onCreateView and inserted unescaped into each page's h2.
     */
    private String titleEpigrafeGeneral = "";
    private String titleEpigrafeIR = "";
    private String titleEpigrafeIH = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any exception in this block is caught and dropped, for example when the arguments are
        // missing. In that case no creation trace is sent, and some fields may keep their
        // defaults.
        try {

            Bundle args = getArguments();
            idMedicamento = args.getInt(BUNDLE_ID_MEDICAMENTO);
            isPrincipioActivo = args.getBoolean(BUNDLE_IS_PRINCIPIO_ACTIVO);

            // Must run before the trace below so that trazaGeneral already holds the stored path.
            getPathEpigrafe();
            JSONObject json = new JSONObject();
            // The flag picks both the JSON key and the prefix. For example, flag true and id 42
            // send screen "/PA/Ficha" + trazaGeneral + "/Creada" with {"id_pa":42}; flag false
            // sends {"id_medicamento":42} under "/Medicamentos/Ficha".
            if (isPrincipioActivo) {
                try {
                    json.put("id_pa", idMedicamento);
                } catch (JSONException e) {
                }
                prefixPath = "/PA/Ficha";
            } else {
                try {
                    json.put("id_medicamento", idMedicamento);
                } catch (JSONException e) {
                }
                prefixPath = "/Medicamentos/Ficha";
            }
            sendTrazaScreen(prefixPath + trazaGeneral + "/Creada", json);
        }catch (Exception e){
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.epigrafe_posologia, container, false);
        // Id and flag are read again here, so a failure in onCreate's try block does not leave
        // them unset once this succeeds.
        Bundle args = getArguments();
        String title = args.getString(BUNDLE_TITTLE);
        idMedicamento = args.getInt(BUNDLE_ID_MEDICAMENTO);
        isPrincipioActivo = args.getBoolean(BUNDLE_IS_PRINCIPIO_ACTIVO);
        setTitleToolbar(title);

        webView = (WebView) view.findViewById(R.id.webview);
        // An alpha of zero makes the WebView transparent until the loaded HTML paints its own
        // white body.
        webView.setBackgroundColor(0x00000000);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        botonera = (LinearLayout) view.findViewById(R.id.ll_botonera);
        btnPosologia = (Button) view.findViewById(R.id.btn_posologia);
        btnPosologiaIH = (Button) view.findViewById(R.id.btn_posologia_ih);
        btnPosologiaIR = (Button) view.findViewById(R.id.btn_posologia_ir);
        btnPosologia.setOnClickListener(this);
        btnPosologiaIH.setOnClickListener(this);
        btnPosologiaIR.setOnClickListener(this);

        //titulo epigrafe
        titleEpigrafeGeneral = getEpigrafeTitle(Epigrafe.EPI_POSOLOGIA);
        // Each title comes from a separate open/query/close of the data source.
        titleEpigrafeIR = getEpigrafeTitle(Epigrafe.EPI_POSOLOGIA_IR);
        titleEpigrafeIH = getEpigrafeTitle(Epigrafe.EPI_POSOLOGIA_IH);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateView because botonSeleccionado finds the buttons
        // through getActivity().findViewById, which needs the fragment's view already attached to
        // the activity.
        setVisibleButtons();

        //al arrancar, pintamos la general
        botonSeleccionado(R.id.btn_posologia);
        logicaGeneral();

    }

    @Override
    public void onResume() {
        // The trace names the tab that is currently selected. For example, after tapping IH and
        // coming back, it sends prefixPath + trazaIH + "/Mostrada". On the first resume after
        // onActivityCreated it sends the general path.
        super.onResume();
        //Traza
        String traza = idBotonSeleccionado == R.id.btn_posologia_ir ? trazaIR
                : idBotonSeleccionado == R.id.btn_posologia_ih ? trazaIH : trazaGeneral;
        sendTrazas(prefixPath + traza + "/Mostrada");
    }

    /**
     * Opens a data source, reads one section title and closes it again.
     */
    private String getEpigrafeTitle(int idEpigrafe) {
        EpigrafeDataSource ds = new EpigrafeDataSource(getActivity());
        ds.open();
        String title = ds.getEpigrafeTitle(idEpigrafe);
        ds.close();
        return title;
    }

    /**
     * Visibilidad de botones
     */
    private void setVisibleButtons() {
        // The code only ever sets VISIBLE, so initial visibility comes from the layout. The
        // general button is shown whenever IH or IR has text. weightSum becomes 2 for one extra
        // tab and 3 for two. For example, IH with 2 paragraphs and IR empty gives botonesTrue 1:
        // general and IH are shown with weightSum 2. With no IH or IR text the layout's own
        // weightSum is kept.
        if (isPrincipioActivo) {
            //ih solo a true
            ArrayList<String> textosForIH = getTextosForPosologiaIHPa();
            //ir solo a true
            ArrayList<String> textosForIR = getTextosForPosologiaIRPa();

            int botonesTrue = 0;

            if (textosForIH.size() > 0) {
                btnPosologia.setVisibility(View.VISIBLE);
                btnPosologiaIH.setVisibility(View.VISIBLE);
                botonesTrue++;
            }
            if (textosForIR.size() > 0) {
                btnPosologia.setVisibility(View.VISIBLE);
                btnPosologiaIR.setVisibility(View.VISIBLE);
                botonesTrue++;
            }

            if (botonesTrue == 1) {
                botonera.setWeightSum(2);
            } else if (botonesTrue == 2) {
                botonera.setWeightSum(3);
            }
        } else {
            //ih solo a true
            ArrayList<String> textosForIH = getTextosForPosologiaIHMed();
            //ir solo a true
            ArrayList<String> textosForIR = getTextosForPosologiaIRMed();
            int botonesTrue = 0;

            if (textosForIH.size() > 0) {
                btnPosologia.setVisibility(View.VISIBLE);
                btnPosologiaIH.setVisibility(View.VISIBLE);
                botonesTrue++;
            }
            if (textosForIR.size() > 0) {
                btnPosologia.setVisibility(View.VISIBLE);
                btnPosologiaIR.setVisibility(View.VISIBLE);
                botonesTrue++;
            }

            if (botonesTrue == 1) {
                botonera.setWeightSum(2);
            } else if (botonesTrue == 2) {
                botonera.setWeightSum(3);
            }
        }
    }

    /**
     * Logica general
     */
    private void logicaGeneral() {

        // The page is assembled as a list of HTML fragments: header, heading, content div, then
        // closing tags. The fragments are concatenated in order at the end.
        ArrayList<String> datos = new ArrayList<>();

        //cabecera
        datos.add(
                new String(
                        "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" /></head><body style=\"background-color:#ffffff;\">"));
        datos.add(new String("<hr><h2 align='center'>" + titleEpigrafeGeneral + "</h2><hr>"));
        datos.add(new String("<div class='contenido'>"));

        //textos y hijos de la general
        ArrayList<String> textosForPosologia = new ArrayList<>();
        if (isPrincipioActivo) {
            textosForPosologia = getTextosForPosologiaPa();
            for (String txt : textosForPosologia) {
                // Each stored text is inserted as raw HTML followed by a line break, so markup
                // inside the texts is rendered, not escaped.
                String parrafos = txt + new String("<br/>");
                datos.add(parrafos);
            }
        } else {
            textosForPosologia = getTextosForPosologiaMed();
            for (String txt : textosForPosologia) {
                String parrafos = txt + new String("<br/>");
                datos.add(parrafos);
            }
        }


        //buscamos los hijos
        ArrayList<Epigrafe> childEpigrafesList = getChildEpigrafes();

        // Children with the IH or IR section id are skipped because each has its own tab. A child
        // with no text contributes nothing, since addEpigrafe then returns an empty list.
        for (int i = 0; i < childEpigrafesList.size(); i++) {
            //No metemos los de insuficiencia
            if (childEpigrafesList.get(i).getIdEpigrafe() != Epigrafe.EPI_POSOLOGIA_IH && childEpigrafesList.get(i).getIdEpigrafe() != Epigrafe.EPI_POSOLOGIA_IR) {
                ArrayList<String> txtEpi = addEpigrafe(childEpigrafesList.get(i).getIdEpigrafe(), childEpigrafesList.get(i).getTitle());
                datos.addAll(txtEpi);
            }
        }

        datos.add(new String("</div>"));
        datos.add(new String("</body></html>"));
        String txt = "";
        for (String t : datos) {
            txt += t;
        }
        // The base URL lets the relative href "style.css" in the header resolve against the app's
        // asset folder.
        webView.loadUrl("about:blank");
        webView.loadDataWithBaseURL("file:///android_asset/", txt, "text/html", "utf-8", null);
    }

    /**
     * This and the five similar helpers differ only in the section id (general, IH or IR) and the
     * query used: the Pa variant for active ingredients, the Med variant for drugs. All six use
     * idMedicamento.
     */
    private ArrayList<String> getTextosForPosologiaPa() {
        EpigrafeDataSource ds = new EpigrafeDataSource(getActivity());
        ds.open();
        int idEpigrafe = Epigrafe.EPI_POSOLOGIA;
        ArrayList<String> textoEpigrafePa = ds.getTextoEpigrafePa(idMedicamento, idEpigrafe);
        ds.close();
        return textoEpigrafePa;
    }

    private ArrayList<String> getTextosForPosologiaMed() {
        EpigrafeDataSource ds = new EpigrafeDataSource(getActivity());
        ds.open();
        int idEpigrafe = Epigrafe.EPI_POSOLOGIA;
        ArrayList<String> textoEpigrafeMed = ds.getTextoEpigrafeMed(idMedicamento, idEpigrafe);
        ds.close();
        return textoEpigrafeMed;
    }

    /**
     * Child sections are looked up by the general section id alone. The record id is applied
     * later, when addEpigrafe reads each child's texts.
     */
    private ArrayList<Epigrafe> getChildEpigrafes() {
        EpigrafeDataSource ds = new EpigrafeDataSource(getActivity());
        ds.open();
        int idEpigrafe = Epigrafe.EPI_POSOLOGIA;
        ArrayList<Epigrafe> epigrafesChild = ds.getEpigrafesChild(idEpigrafe);
        ds.close();
        return epigrafesChild;
    }


    /**
     * Añade el epígrafe
     */
    private ArrayList<String> addEpigrafe(int idEpigrafe, String title) {

        EpigrafeDataSource ds = new EpigrafeDataSource(getActivity());
        ds.open();
        ArrayList<String> datosFin = new ArrayList<>();
        boolean todosVacios = true;

        datosFin.add("<h4>" + title + "</h4>");
        datosFin.add("<div>");
        //añadimos contenidos
        if (isPrincipioActivo) {
            ArrayList<String> textosEpigrafe = ds.getTextoEpigrafePa(idMedicamento, idEpigrafe);
            for (String txt : textosEpigrafe) {
                txt += "<br/>";
                datosFin.add(txt);
                todosVacios = false;
            }

        } else {
            ArrayList<String> textosEpigrafe = ds.getTextoEpigrafeMed(idMedicamento, idEpigrafe);
            for (String txt : textosEpigrafe) {
                txt += "<br/>";
                datosFin.add(txt);
                todosVacios = false;
            }
        }

        datosFin.add("</div>");
        ds.close();


        if (todosVacios) {
            datosFin.clear();
        }

        return datosFin;
    }

    /**
     * Logica IH
     */
    private void logicaIH() {

        // Same page structure as logicaGeneral, but without child sections.
        ArrayList<String> datos = new ArrayList<>();

        //cabecera
        datos.add(
                new String(
                        "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" /></head><body style=\"background-color:#ffffff;\">"));
        datos.add(new String("<hr><h2 align='center'>" + titleEpigrafeIH + "</h2><hr>"));

        datos.add(new String("<div class='contenido'>"));


        //textos y hijos de IH
        ArrayList<String> textosForPosologia = new ArrayList<>();
        if (isPrincipioActivo) {
            textosForPosologia = getTextosForPosologiaIHPa();
            for (String txt : textosForPosologia) {
                String parrafos = txt + new String("<br/>");
                datos.add(parrafos);
            }

        } else {
            textosForPosologia = getTextosForPosologiaIHMed();
            for (String txt : textosForPosologia) {
                String parrafos = txt + new String("<br/>");
                datos.add(parrafos);
            }

        }

        datos.add(new String("</div>"));
        datos.add(new String("</body></html>"));
        String txt = "";
        for (String t : datos) {
            txt += t;
        }
        webView.loadUrl("about:blank");
        webView.loadDataWithBaseURL("file:///android_asset/", txt, "text/html", "utf-8", null);
    }

    private ArrayList<String> getTextosForPosologiaIHPa() {
        EpigrafeDataSource ds = new EpigrafeDataSource(getActivity());
        ds.open();
        int idEpigrafe = Epigrafe.EPI_POSOLOGIA_IH;
        ArrayList<String> textoEpigrafePa = ds.getTextoEpigrafePa(idMedicamento, idEpigrafe);
        ds.close();
        return textoEpigrafePa;
    }

    private ArrayList<String> getTextosForPosologiaIHMed() {
        EpigrafeDataSource ds = new EpigrafeDataSource(getActivity());
        ds.open();
        int idEpigrafe = Epigrafe.EPI_POSOLOGIA_IH;
        ArrayList<String> textoEpigrafeMed = ds.getTextoEpigrafeMed(idMedicamento, idEpigrafe);
        ds.close();
        return textoEpigrafeMed;
    }

    /**
     * Logica IR
     */
    private void logicaIR() {

        // Same page structure as logicaIH, using the IR title and texts.
        ArrayList<String> datos = new ArrayList<>();

        //cabecera
        datos.add(
                new String(
                        "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" /></head><body style=\"background-color:#ffffff;\">"));
        datos.add(new String("<hr><h2 align='center'>" + titleEpigrafeIR + "</h2><hr>"));

        datos.add(new String("<div class='contenido'>"));


        //textos y hijos de IR
        ArrayList<String> textosForPosologia = new ArrayList<>();
        if (isPrincipioActivo) {
            textosForPosologia = getTextosForPosologiaIRPa();
            for (String txt : textosForPosologia) {
                String parrafos = txt + new String("<br/>");
                datos.add(parrafos);
            }

        } else {
            textosForPosologia = getTextosForPosologiaIRMed();
            for (String txt : textosForPosologia) {
                String parrafos = txt + new String("<br/>");
                datos.add(parrafos);
            }

        }

        datos.add(new String("</div>"));
        datos.add(new String("</body></html>"));
        String txt = "";
        for (String t : datos) {
            txt += t;
        }
        webView.loadUrl("about:blank");
        webView.loadDataWithBaseURL("file:///android_asset/", txt, "text/html", "utf-8", null);
    }

    private ArrayList<String> getTextosForPosologiaIRPa() {
        EpigrafeDataSource ds = new EpigrafeDataSource(getActivity());
        ds.open();
        int idEpigrafe = Epigrafe.EPI_POSOLOGIA_IR;
        ArrayList<String> textoEpigrafePa = ds.getTextoEpigrafePa(idMedicamento, idEpigrafe);
        ds.close();
        return textoEpigrafePa;
    }

    private ArrayList<String> getTextosForPosologiaIRMed() {
        EpigrafeDataSource ds = new EpigrafeDataSource(getActivity());
        ds.open();
        int idEpigrafe = Epigrafe.EPI_POSOLOGIA_IR;
        ArrayList<String> textoEpigrafeMed = ds.getTextoEpigrafeMed(idMedicamento, idEpigrafe);
        ds.close();
        return textoEpigrafeMed;
    }

    /**
     * @param id resId del botón seleccionado
     */
    private void botonSeleccionado(final int id) {
        // All three buttons are reset to the normal style first, and only then is the selected one
        // made bold. Reversing that order would undo the highlight, because the selected button is
        // one of the three. The stored id drives the trace in onResume.
        Button btnSelect = (Button) getActivity().findViewById(id);
        Button btnGeneral = (Button) getActivity().findViewById(R.id.btn_posologia);
        btnGeneral.setBackgroundResource(R.drawable.btn_blue_line_selector);
        btnGeneral.setTypeface(null, Typeface.NORMAL);
        Button btnIH = (Button) getActivity().findViewById(R.id.btn_posologia_ih);
        btnIH.setBackgroundResource(R.drawable.btn_blue_line_selector);
        btnIH.setTypeface(null, Typeface.NORMAL);
        Button btnIR = (Button) getActivity().findViewById(R.id.btn_posologia_ir);
        btnIR.setBackgroundResource(R.drawable.btn_blue_line_selector);
        btnIR.setTypeface(null, Typeface.NORMAL);

        btnSelect.setBackgroundResource(R.drawable.background_blue_line);
        btnSelect.setTypeface(null, Typeface.BOLD);
        idBotonSeleccionado = id;
    }

    @Override
    public void onClick(View view) {
        // Any click that is not on the IR or IH button is handled as the general tab.
        if (view.getId() == R.id.btn_posologia_ir) {
            botonSeleccionado(R.id.btn_posologia_ir);
            logicaIR();
            sendTrazas(prefixPath + trazaIR + "/Mostrada");
        } else if (view.getId() == R.id.btn_posologia_ih) {
            botonSeleccionado(R.id.btn_posologia_ih);
            logicaIH();
            sendTrazas(prefixPath + trazaIH + "/Mostrada");
        } else {
            botonSeleccionado(R.id.btn_posologia);
            logicaGeneral();
            sendTrazas(prefixPath + trazaGeneral + "/Mostrada");
        }


    }

    private void sendTrazas(String screen) {
        // Builds the same id payload as onCreate: key "id_pa" when the flag is set, otherwise
        // "id_medicamento".
        JSONObject json = new JSONObject();
        if (isPrincipioActivo) {
            try {
                json.put("id_pa", idMedicamento);
            } catch (JSONException e) {
            }
        } else {
            json = new JSONObject();
            try {
                json.put("id_medicamento", idMedicamento);
            } catch (JSONException e) {
            }
        }
        sendTrazaScreen(screen, json);
    }

    /**
     * Overwrites all three default trace paths in a single open/close of the data source. It is
     * called from onCreate before the first trace is sent.
     */
    private void getPathEpigrafe() {
        EpigrafeDataSource epi = new EpigrafeDataSource(getActivity());
        epi.open();
        trazaGeneral = epi.getEpigrafePath(Epigrafe.EPI_POSOLOGIA);
        trazaIH = epi.getEpigrafePath(Epigrafe.EPI_POSOLOGIA_IH);
        trazaIR = epi.getEpigrafePath(Epigrafe.EPI_POSOLOGIA_IR);
        epi.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first removes items that were already in the menu, so only menu_home's items
        // appear while this fragment is shown.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
