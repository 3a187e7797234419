/*
 * Builds one of several screens for the same calculator, chosen by a section index: a calculator
 * page of eight note buttons, a menu of further-information links, text pages with a title and
 * paragraphs, or an embedded web page. The index comes from getSeccionActual, which is filled from
 * the arguments that newInstance writes. onCreateView inflates the layout for that section, binds
 * the shared navigator controls and applies the custom font. Each note button shows a dialog whose
 * HTML message is joined from string resources. Each menu button navigates to the section ordinal
 * stored in its tag.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Passes CALCULADORA.TARPAUTAS to the base class; getCalculadora later returns this identity when
 * the menu asks callbackNavigation to change section.
 */
public class STWFragmentTarPautas extends STWFragmentBase {

    /** Debug */
    private static final boolean D = false;
    /**
     * Tag used for both the Sentry error report and the Logcat info message in onCreateView.
     */
    private static final String TAG = "STWFragmentTarPautas";

    /**
     * Stores the section as its enum ordinal, so the stored int depends on the declaration order
     * of SECCIONES. When seccion is null no arguments are attached at all.
     */
    public static STWFragmentTarPautas newInstance (SECCIONES seccion) {
        STWFragmentTarPautas tarPautas = new STWFragmentTarPautas();
        if (seccion != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("stw_arg_seccion_mostrando", seccion.ordinal());
            tarPautas.setArguments(bundle);
        }
        return tarPautas;
    }

    /** STWFragment -> Controles UI Calculadora */
    private ImageButton btnNota1;
    private ImageButton btnNota2;
    private ImageButton btnNota3;
    private ImageButton btnNota4;
    private ImageButton btnNota5;
    private ImageButton btnNota6;
    private ImageButton btnNota7;
    private ImageButton btnNota8;
    private TextView captionCabecera;

    /** STWFragment -> Constructor */
    public STWFragmentTarPautas() {
        super(CALCULADORA.TARPAUTAS);
    }

    /** STWFragment -> Crear enlaces */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops whatever views the container still holds from a previous section. Layouts below
        // are inflated with attachToRoot false, and the one returned is attached by the fragment
        // framework.
        container.removeAllViews();
        // titulo stays null unless a text-page section sets it; the check after the switch relies
        // on that. parrafos defaults to an empty array, so the paragraph loop never sees null.
        Integer titulo = null;
        int[] parrafos = new int[0];
        View layout = null;
        SECCIONES seccion;

        // A stored ordinal outside the enum range falls back to the calculator page. For example,
        // an index equal to SECCIONES.values().length throws IndexOutOfBoundsException, and
        // CALCULADORA is shown instead.
        try {
            seccion = SECCIONES.values()[getSeccionActual()];
        } catch (IndexOutOfBoundsException e) {
            SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            seccion = SECCIONES.CALCULADORA;
        }

        // Every listed case first tells the navigation callback whether to force orientation; only
        // INFO_EN_QUE_SE_BASA passes true. Sections without a case leave layout null.
        switch (seccion) {
            case CALCULADORA:
                callbackNavigation.setOrientacionForzada(false);
                layout = inflater.inflate(R.layout.stw_calculadora_tarpautas, container, false);
                asignarControlesResultados(layout);
                captionCabecera = (TextView)layout.findViewById(R.id.stw_tarpautas_titulo);
                btnNota1 = (ImageButton)layout.findViewById(R.id.stw_tarpautas_nota1);
                btnNota2 = (ImageButton)layout.findViewById(R.id.stw_tarpautas_nota2);
                btnNota3 = (ImageButton)layout.findViewById(R.id.stw_tarpautas_nota3);
                btnNota4 = (ImageButton)layout.findViewById(R.id.stw_tarpautas_nota4);
                btnNota5 = (ImageButton)layout.findViewById(R.id.stw_tarpautas_nota5);
                btnNota6 = (ImageButton)layout.findViewById(R.id.stw_tarpautas_nota6);
                btnNota7 = (ImageButton)layout.findViewById(R.id.stw_tarpautas_nota7);
                btnNota8 = (ImageButton)layout.findViewById(R.id.stw_tarpautas_nota8);
                // The title resource is parsed with Html.fromHtml, so it may carry HTML markup.
                captionCabecera.setText(Html.fromHtml(getString(R.string.stw_tarpautas_title)));
                // All eight buttons share one listener, which tells them apart by comparing the
                // clicked view with each field.
                btnNota1.setOnClickListener(listenerShowNota);
                btnNota2.setOnClickListener(listenerShowNota);
                btnNota3.setOnClickListener(listenerShowNota);
                btnNota4.setOnClickListener(listenerShowNota);
                btnNota5.setOnClickListener(listenerShowNota);
                btnNota6.setOnClickListener(listenerShowNota);
                btnNota7.setOnClickListener(listenerShowNota);
                btnNota8.setOnClickListener(listenerShowNota);
                break;

            case INFO_MENU:
                callbackNavigation.setOrientacionForzada(false);
                layout = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
                // Obtemos todos Tipo Button Para ponerlos a escuchar el click
                Button btnMasInfoDefinicion = (Button)layout.findViewById(R.id.btn_masinfo_defiinicio);
                Button btnMasInfoParaQue = (Button)layout.findViewById(R.id.btn_masinfo_paraque);
                Button btnMasInfoEnQue = (Button)layout.findViewById(R.id.btn_masinfo_enque);
                Button btnMasInfoInterpretacion = (Button)layout.findViewById(R.id.btn_masinfo_intepretacion);
                Button btnMasInfoBibliografia = (Button)layout.findViewById(R.id.btn_masinfo_bibliografia);
                //Ponerlos a escuchar les eventos
                View.OnClickListener onClickListenerMasInfo = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A tag of "3" opens SECCIONES.values()[3]. A null or non-numeric tag
                            // throws NumberFormatException, and an out-of-range value throws
                            // IndexOutOfBoundsException; both are caught and ignored, so the click
                            // does nothing.
                            Integer idSeccion = Integer.valueOf( (String)view.getTag() );
                            if (idSeccion != null) {
                                SECCIONES seccion = SECCIONES.values()[idSeccion];
                                callbackNavigation.navegarA(getCalculadora(), seccion);
                            }
                        } catch (NullPointerException ignore) {
                        } catch (NumberFormatException ignore) {}
                        catch (IndexOutOfBoundsException ignore) {}
                    }
                };
                btnMasInfoDefinicion.setOnClickListener(onClickListenerMasInfo);
                btnMasInfoParaQue.setOnClickListener(onClickListenerMasInfo);
                btnMasInfoEnQue.setOnClickListener(onClickListenerMasInfo);
                btnMasInfoInterpretacion.setOnClickListener(onClickListenerMasInfo);
                btnMasInfoBibliografia.setOnClickListener(onClickListenerMasInfo);
                break;

            case INFO_DEFINICION:
                callbackNavigation.setOrientacionForzada(false);
                layout = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                // Only the title and paragraph resource ids are chosen here; they are filled into
                // the shared item layout after the switch.
                titulo = R.string.stw_masinfo_definicion;
                parrafos = new int[]{R.string.stw_tarpautas_info_definicion_p1};
                break;
            case INFO_PARA_QUE_SE_USA:
                callbackNavigation.setOrientacionForzada(false);
                layout = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                titulo = R.string.stw_masinfo_paraque;
                parrafos = new int[]{R.string.stw_tarpautas_info_paraque_p1};
                break;
            case INFO_EN_QUE_SE_BASA:
                String urlRoot = "file:///android_asset/html/tarpautas/";
                String filePath = urlRoot + "TAR_farmacos_enquesebasa.html";
                callbackNavigation.setOrientacionForzada(true);
                layout = inflater.inflate(R.layout.stw_webview_embedded, container, false);
                WebView webView = (WebView)layout.findViewById(R.id.webview);
                // A WebChromeClient is set so the page's browser-chrome callbacks are handled.
                // Overview mode together with a wide viewport fits the page to the screen width,
                // and zoom is enabled with the built-in controls.
                webView.setWebChromeClient(new WebChromeClient());
                WebSettings webSettings = webView.getSettings();
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                // Clears the WebView cache, including disk files, before loading, so the asset is
                // read again rather than served from an older cached copy.
                webView.clearCache(true);
                webView.loadUrl(filePath);
                break;
            case INFO_INTERPRETACION:
                callbackNavigation.setOrientacionForzada(false);
                layout = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                titulo = R.string.stw_masinfo_interpretacion;
                // Six paragraphs, so the loop below inflates six paragraph views for this section.
                parrafos = new int[]{
                        R.string.stw_tarpautas_info_interpretacion_p1,
                        R.string.stw_tarpautas_info_interpretacion_p2,
                        R.string.stw_tarpautas_info_interpretacion_p3,
                        R.string.stw_tarpautas_info_interpretacion_p4,
                        R.string.stw_tarpautas_info_interpretacion_p5,
                        R.string.stw_tarpautas_info_interpretacion_p6
                };
                break;
            case INFO_BIBLIOGRAFIA:
                callbackNavigation.setOrientacionForzada(false);
                layout = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                titulo = R.string.stw_masinfo_bibliografia;
                parrafos = new int[]{
                        R.string.stw_tarpautas_info_bibliografia_p1,
                        R.string.stw_tarpautas_info_bibliografia_p2,
                        R.string.stw_tarpautas_info_bibliografia_p3,
                        R.string.stw_tarpautas_info_bibliografia_p4,
                };
                break;
        }
        // The navigator is bound for every section. The left and right labels are the same on
        // every screen, and the middle control is always hidden; each one is null-checked first.
        asignarControlesNavigator(layout, seccion);
        if (navigatorMid != null)
            navigatorMid.setVisibility(View.GONE);
        if (navigatorLeft != null)
            navigatorLeft.setText(R.string.stw_tarpautas_anchor_left_navigator);
        if (navigatorRight != null)
            navigatorRight.setText(R.string.stw_tarpautas_anchor_right_navigator);

        // Runs only for the four text-page sections. Each paragraph view is inflated with the
        // container as parent but not attached, filled by AddLiksToTextViews from its resource id,
        // and then added explicitly, so the paragraphs appear in array order.
        if (titulo != null) { //Identifica secciones que son masInfo y le añadimos la info
            TextView textTitle = (TextView)layout.findViewById(R.id.masinfo_item_title);
            LinearLayout masInfoParaContainer = (LinearLayout)layout.findViewById(R.id.masinfo_paragraph_container);
            textTitle.setText(titulo);
            TextView textoParrafo;
            for (int parrafo : parrafos) {
                textoParrafo = (TextView)inflater.inflate(R.layout.stw_masinfo_item_paragraph, masInfoParaContainer, false);
                AddLiksToTextViews(textoParrafo, parrafo);
                masInfoParaContainer.addView(textoParrafo);
            }
        }

        // The saved state is only logged; nothing is restored from it, because the section always
        // comes from getSeccionActual.
        if (savedInstanceState != null) {
            Log.i(TAG, "Fragment recreado con savedInstance no nula");
        }

        // The font is applied last so that it also reaches the paragraph views added in the loop
        // above.
        STWFontManager.setTipoFuente(layout, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);
        return layout;
    }

    /** Métodos generales */

    @Override
    public void calcularIfDatos() {
        //NOT USED
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //NOT USED
    }

    /** STWFragmentTarPautas -> Controles UI Calculadora */
    private View.OnClickListener listenerShowNota = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StringBuilder sb = new StringBuilder();
            if (view.equals(btnNota1)) {
                sb.append(getString(R.string.stw_tarpautas_nota1_p1)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota1_p2)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota1_p3)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota1_p4));
            }
            else if (view.equals(btnNota2)) {
                sb.append(getString(R.string.stw_tarpautas_nota2_p1)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota2_p2)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota2_p3)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota2_p4)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota2_p5)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota2_p6));
            }
            else if (view.equals(btnNota3)) {
                sb.append(getString(R.string.stw_tarpautas_nota3_p1)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota3_p2));
            }
            else if (view.equals(btnNota4)) {
                sb.append(getString(R.string.stw_tarpautas_nota4_p1)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota4_p2)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota4_p3));
            }
            else if (view.equals(btnNota5)) {
                sb.append(getString(R.string.stw_tarpautas_nota5_p1)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota5_p2)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota5_p3)).append("<br><br>");
                sb.append(getString(R.string.stw_tarpautas_nota5_p4));
            }
            else if (view.equals(btnNota6)) {
                sb.append(getString(R.string.stw_tarpautas_nota6_p1));
            }
            else if (view.equals(btnNota7)){
                sb.append(getString(R.string.stw_tarpautas_nota7_p1)).append("<br>");
                sb.append(getString(R.string.stw_tarpautas_nota7_p2));
            }
            else if (view.equals(btnNota8)) {
                sb.append(getString(R.string.stw_tarpautas_nota8_p1));
            }
            // Shows the dialog with a null title, so the joined HTML string is its only content.
            showAlertDialog(null, sb.toString());
        }
    };
}
