/*
 * Builds the screens of a depression screening calculator, one layout per section of the SECCIONES
 * enum. newInstance stores the section's ordinal in the fragment arguments, and onCreateView maps
 * the index from getSeccionActual() back to an enum value. From that value it picks the layout,
 * the forced orientation and the listeners. The text info sections fill a title and paragraphs,
 * the basis section loads a bundled HTML page into a WebView, and the menu and calculator buttons
 * move to other sections through callbackNavigation.navegarA. After that, the base class's
 * navigator controls are bound, relabelled and partly hidden.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * Each section is a separate view of the same fragment class, and moving between sections goes
 * through callbackNavigation.
 */
public class STWFragmentCribDepresion extends STWFragmentBase {
    private static final boolean D = false;
    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = "STWFragmentCribDepre";

    /**
     * Set only when the CALCULADORA section is inflated.
     */
    private Button btnPoblacion;

    /**
     * Set only when the CALCULADORA section is inflated, like btnPoblacion.
     */
    private Button btnDetectar;

    /**
     * Fixes the calculator identity in the base class as CRIBDEPRESION.
     */
    public STWFragmentCribDepresion() {
        super(CALCULADORA.CRIBDEPRESION);
    }

    /**
     * Stores the section as its ordinal, so a section with ordinal 3 puts 3 under the key. A null
     * section attaches no Bundle at all.
     */
    public static STWFragmentCribDepresion newInstance(SECCIONES seccion) {
        STWFragmentCribDepresion fragment = new STWFragmentCribDepresion();
        if(seccion != null) {
            Bundle args = new Bundle();
            args.putInt("stw_arg_seccion_mostrando", seccion.ordinal());
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Left empty on purpose, because no control here starts an activity for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //No hay controles con resultados desde el Activity padre
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears any views left in the container before the new layout is inflated into it, so the
        // container must not be null.
        container.removeAllViews();

        View v = null;
        SECCIONES seccionActual;
        try {
            // The stored index is an ordinal. A negative or too-large value throws an
            // ArrayIndexOutOfBoundsException, which the catch handles by falling back to the
            // CALCULADORA section.
            seccionActual = SECCIONES.values() [getSeccionActual ()];
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Secci\u00f3n solicitada no encontrada en el enum de secciones. Se recupera la secci\u00f3n por defecto");
            seccionActual = SECCIONES.CALCULADORA;
        }

        // Stays null except in the three text info sections, and that null check later decides
        // whether title and paragraphs get filled in.
        Integer layoutMasInfoTitulo = null;
        int[]   layoutMasInfoParragraphs = {};
        // Each case first sets the forced orientation and then inflates its own layout into v.
        switch (seccionActual) {
            case INFO_DEFINICION:
                super.callbackNavigation.setOrientacionForzada(false);
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                layoutMasInfoTitulo = R.string.stw_masinfo_definicion;
                layoutMasInfoParragraphs = new int[] { R.string.stw_cribdepresion_info_definicion_p1 };

                break;
            case INFO_PARA_QUE_SE_USA:
                super.callbackNavigation.setOrientacionForzada(false);
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                layoutMasInfoTitulo = R.string.stw_masinfo_paraque;
                layoutMasInfoParragraphs = new int[] { R.string.stw_cribdepresion_info_paraque_p1,
                                                       R.string.stw_cribdepresion_info_paraque_p2,
                                                       R.string.stw_cribdepresion_info_paraque_p3 };
                break;
            case INFO_EN_QUE_SE_BASA:
                // The only section that passes true to setOrientacionForzada, and the only one
                // that shows an embedded web page.
                super.callbackNavigation.setOrientacionForzada(true);
                v = inflater.inflate(R.layout.stw_webview_embedded, container, false);
                WebView webView = (WebView) v.findViewById(R.id.webview);

                webView.setWebChromeClient(new WebChromeClient());

                WebSettings ws = webView.getSettings();
                // Overview mode with a wide viewport fits the page to the screen width, and zoom
                // plus built-in zoom controls let the user enlarge it.
                ws.setLoadWithOverviewMode(true);
                ws.setUseWideViewPort(true);
                ws.setSupportZoom(true);
                ws.setBuiltInZoomControls(true);
                // Clears the WebView cache, including disk files, before the asset page is loaded.
                webView.clearCache(true);

                // Loads a page bundled in the app's assets, not one from the network.
                webView.loadUrl("file:///android_asset/html/cribdepresion/depresion_cribado_enquesebasa.html");
                break;
            case INFO_BIBLIOGRAFIA:
                super.callbackNavigation.setOrientacionForzada(false);
                v = inflater.inflate(R.layout.stw_masinfo_item, container, false);
                layoutMasInfoTitulo = R.string.stw_masinfo_bibliografia;
                layoutMasInfoParragraphs = new int[] { R.string.stw_cribdepresion_info_bibliografia_p1 };
                break;
            case INFO_MENU:
                super.callbackNavigation.setOrientacionForzada(false);
                v = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
                // The menu buttons share one listener, and each button's tag tells it which
                // section to open.
                Button   btnMasInfoDefinicion     = (Button)v.findViewById(R.id.btn_masinfo_defiinicio);
                Button   btnMasInfoParaQue        = (Button)v.findViewById(R.id.btn_masinfo_paraque);
                Button   btnMasInfoEnQue          = (Button)v.findViewById(R.id.btn_masinfo_enque);
                Button   btnMasInfoIntepretacion  = (Button)v.findViewById(R.id.btn_masinfo_intepretacion);
                Button   btnMasInfoBibliografia   = (Button)v.findViewById(R.id.btn_masinfo_bibliografia);

                //Esta calculadora no tiene más información sobre intepretación. Anulamos el botón
                btnMasInfoIntepretacion.setVisibility(View.GONE);

                //Escuchador genérico para los botones del menú de "más info"
                View.OnClickListener escuchadorMasInfoGeneral = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navegar a la sección indicada en el tag del botón pulsado
                        SECCIONES seccionDestino;
                        try {
                            // The tag must be a String holding a section ordinal, so a tag of "2"
                            // opens SECCIONES.values()[2].
                            Integer tagSeccionInt = Integer.valueOf((String)v.getTag());
                            if (tagSeccionInt != null) {
                                seccionDestino = SECCIONES.values()[tagSeccionInt];
                                callbackNavigation.navegarA(getCalculadora(), seccionDestino);
                            }

                        } catch (NullPointerException npe) {
                        } catch (NumberFormatException nfex) {
                        } catch (IndexOutOfBoundsException ioobe) {
                        }
                    }
                };
                btnMasInfoDefinicion.setOnClickListener(escuchadorMasInfoGeneral);
                btnMasInfoParaQue.setOnClickListener(escuchadorMasInfoGeneral);
                btnMasInfoEnQue.setOnClickListener(escuchadorMasInfoGeneral);
                btnMasInfoBibliografia.setOnClickListener(escuchadorMasInfoGeneral);

                break;
            case CALCULADORA:
                super.callbackNavigation.setOrientacionForzada(false);
                v = inflater.inflate(R.layout.stw_calculadora_cribdepresion, container, false);
                btnPoblacion = (Button) v.findViewById(R.id.stw_cribdepresion_btn_poblacion);
                btnDetectar = (Button) v.findViewById(R.id.stw_cribdepresion_btn_detectar);

                // Establecer los listener de los botones principales
                btnPoblacion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both main buttons stay within this calculator and only change the
                        // section that is shown.
                        callbackNavigation.navegarA(getCalculadora(), SECCIONES.DEPRESION_POBLACION);
                    }
                });

                btnDetectar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callbackNavigation.navegarA(getCalculadora(), SECCIONES.DEPRESION_DETECTAR);
                    }
                });

                break;
            case DEPRESION_POBLACION:
                super.callbackNavigation.setOrientacionForzada(false);
                v = inflater.inflate(R.layout.stw_calculadora_cribdepresion_poblacion, container, false);
                ImageButton btnNotaPoblacion = (ImageButton) v.findViewById(R.id.stw_cribdepresion_btnnota);
                btnNotaPoblacion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Obtener el contenido de las notas en HTML
                        StringBuilder htmlNotas = new StringBuilder();
                        // Joins the four note strings with HTML line breaks and shows them in a
                        // dialog with no title.
                        htmlNotas.append(getString(R.string.stw_cribdepresion_poblacion_nota_p1)).append("<br>");
                        htmlNotas.append(getString(R.string.stw_cribdepresion_poblacion_nota_p2)).append("<br>");
                        htmlNotas.append(getString(R.string.stw_cribdepresion_poblacion_nota_p3)).append("<br>");
                        htmlNotas.append(getString(R.string.stw_cribdepresion_poblacion_nota_p4));

                        //Presentar las notas en formato HTML
                        showAlertDialog(null, htmlNotas.toString());
                    }
                });
                break;
            // This section only inflates its layout and attaches no listeners. Being the last
            // case, it needs no break.
            case DEPRESION_DETECTAR:
                super.callbackNavigation.setOrientacionForzada(false);
                v = inflater.inflate(R.layout.stw_calculadora_cribdepresion_detectar, container, false);
        }

        // Binds the base class navigator controls from v for this section, and it has to run
        // before the null-checked uses of those controls below.
        super.asignarControlesNavigator(v, seccionActual);

        //Desactivar botonera resultado por defecto
        if(super.navigatorMid != null)
            super.navigatorMid.setVisibility(View.GONE);

        //Personalizar las anclas y anexarlas al navegador
        if (super.navigatorLeft != null) {
            // The left and right navigator labels are the same in every section.
            super.navigatorLeft.setText(R.string.stw_cribdepresion_anchor_left_navigator);
        }
        if (super.navigatorRight != null) {
            super.navigatorRight.setText(R.string.stw_cribdepresion_anchor_right_navigator);
        }

        // Fills the info item: one paragraph view is inflated per string resource. For example,
        // INFO_PARA_QUE_SE_USA adds three paragraphs in array order.
        if(layoutMasInfoTitulo != null) {
            TextView      masInfoTitulo        = (TextView)      v.findViewById(R.id.masinfo_item_title);
            LinearLayout  masInfoParragraphs   = (LinearLayout)  v.findViewById(R.id.masinfo_paragraph_container);
            TextView      masInfoParragraph;

            masInfoTitulo.setText(layoutMasInfoTitulo);
            for (int strParragraph: layoutMasInfoParragraphs) {
                // Inflated with the paragraph container as parent for layout params but not
                // attached, because addView attaches it afterwards.
                masInfoParragraph = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, masInfoParragraphs, false);
                AddLiksToTextViews(masInfoParragraph, strParragraph);
                masInfoParragraphs.addView(masInfoParragraph);
            }
        }

        // Logs only when there is no saved state.
        if(savedInstanceState == null) {
            Log.i(TAG, "Fragment recreado con savedInstance no nula");
        }

        //Asignar la tipografía
        STWFontManager.setTipoFuente(v, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);
        // v is the view inflated by whichever case ran.
        return v;
    }

    /**
     * Left empty because this calculator has no input fields to compute from.
     */
    @Override
    public void calcularIfDatos() {
        // Inicialmente, la calculadora no posee campos con datos
    }
}
