package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Fragment for the nephropathy calculator. The SECCIONES value in its arguments decides which
 * layout it shows: the calculator, the info menu, the info pages or the HIV management page.
 */
public class STWFragmentNefropatia extends STWFragmentBase
{
    private static final String TAG = "STWFragmentNefropatia";
    private static final boolean D = false;

    // Variables de referencia a los controles de la UI
    private STWCompound compoundFiltradoGlomerular;
    private STWCompound compoundCociente;
    private TextView tx_resultado_second_line;
    private TextView tx_manejo_vih;
    private ImageButton btnLaunchCalculadoraExterna;


    /**
     * Constructor
     */
    public STWFragmentNefropatia()
    {
        // Registers this fragment as the NEFROPATIA calculator in the base class.
        super(CALCULADORA.NEFROPATIA);
    }


    /**
     * Devuelve una instancia de esta clase con los datos especificados
     * @param seccion sección a mostrar
     * @return nueva instancia del fragment
     */
    public static STWFragmentNefropatia newInstance(SECCIONES seccion)
    {
        STWFragmentNefropatia f = new STWFragmentNefropatia();

        if(seccion != null)
        {
            Bundle args = new Bundle();
            // Stores the ordinal, not the name. A null section leaves the fragment without
            // arguments.
            args.putInt("stw_arg_seccion_mostrando", seccion.ordinal());
            f.setArguments(args);
        }

        return f;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	// Clears the container before inflating, because every layout below is inflated with
    	// attachToRoot false.
    	container.removeAllViews();
        View v = null;
        Integer resTitle = null;
        int[] paragraphs = new int[0];  // Inicializo a vacío para evitar chequeos null a lo largo del código
        SECCIONES seccion = null;
        
        //Obtengo la sección actual en su tipo enum
        try
        {
            // The section is stored as an enum ordinal, so reordering SECCIONES changes which
            // section saved arguments point to. An out-of-range ordinal falls back to the
            // calculator.
            seccion = SECCIONES.values()[getSeccionActual()];
        }
        catch(IndexOutOfBoundsException e)
        {
            SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            seccion = SECCIONES.CALCULADORA;
        }
        
        switch(seccion)
        {
            case CALCULADORA:
			{
				// The calculator releases any orientation lock left by the INFO_EN_QUE_SE_BASA
				// section.
				callbackNavigation.setOrientacionForzada(false);
				
				v = inflater.inflate(R.layout.stw_calculadora_nefropatia, container,false);
				
				// Obtengo y guardo las referencias a los controles de resultado de la UI
				asignarControlesResultados(v);
				// These result controls exist only in the calculator layout and are null in every
				// other section.
				tx_resultado_second_line = (TextView)v.findViewById(R.id.stw_result_content_second_line);
				tx_manejo_vih = (TextView)v.findViewById(R.id.stw_nefropatia_manejo_vih);
				btnLaunchCalculadoraExterna = (ImageButton) v.findViewById(R.id.stw_nefropatia_btn_launch_calc);
				
                // Filtrado Glomerular
                compoundFiltradoGlomerular = (STWCompound)v.findViewById(R.id.stw_nefropatia_compound_filtrado_glomerular);
                compoundFiltradoGlomerular.setFragmentCallback(this);
    			compoundFiltradoGlomerular.setValoresWarning(null, null, STWConstantes.getCte_warning_max_filtrado_glomerular_nefropatia(), null);
    			controles.add(compoundFiltradoGlomerular);
    			// Cociente
                compoundCociente = (STWCompound)v.findViewById(R.id.stw_nefropatia_compound_cociente);
                compoundCociente.setFragmentCallback(this);
    			compoundCociente.setValoresWarning(null, null, STWConstantes.getCte_warning_max_cociente_proteinas_creatinina(), null);
    			controles.add(compoundCociente);

                // Botón para lanzar calculadora externa
    			btnLaunchCalculadoraExterna.setOnClickListener(listenerLaunchCalculadoraMDRD4);
    			
    			// Asigno listener para comprobar si se viene de otro compound (comprobación de warnings)
    			for( STWControl control : controles )
                {
                    if(control instanceof STWCompound)
                    {
                        STWCompound compound = (STWCompound)control;
                        compound.setFocoPerdidoListener(cambioDeFocoEnCompoundsListener);
                    }
                }
                
                //Añadir listener al texto manejo de VIH
                tx_manejo_vih.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Opens the MANEJO_NEFROPATIAS section of this same calculator.
                        callbackNavigation.navegarA(getCalculadora(), SECCIONES.MANEJO_NEFROPATIAS);
                        
                    }
                });
			}
            break;

            // INFO_MENU: Página de la sección con el índice de contenidos
			case INFO_MENU:
			{
				callbackNavigation.setOrientacionForzada(false);
				
				v = inflater.inflate(R.layout.stw_masinfo_menu, container,false);

				// Obtengo referencias de los botones
				Button btnDefinicion = (Button)v.findViewById(R.id.btn_masinfo_defiinicio);
				Button btnParaQue = (Button)v.findViewById(R.id.btn_masinfo_paraque);
				Button btnEnQue = (Button)v.findViewById(R.id.btn_masinfo_enque);
				Button btnIntepretacion = (Button)v.findViewById(R.id.btn_masinfo_intepretacion);
				Button btnBibliografia = (Button)v.findViewById(R.id.btn_masinfo_bibliografia);
				
				// Establezco manejador único para todos los botones
				View.OnClickListener infoButtonListener = new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							// Devolverá la sección apuntada, en el tag del botón
							Integer idSeccion = Integer.valueOf((String)v.getTag());
						
							if(idSeccion != null)
							{
								SECCIONES seccionNavegacion = SECCIONES.values()[idSeccion];
								callbackNavigation.navegarA(getCalculadora(), seccionNavegacion);
							}
						}
						catch(NullPointerException e)
						{
							// Sin tag: se ignora la pulsación
						}
						catch(NumberFormatException e)
						{
							// Tag no numérico: se ignora la pulsación
						}
						catch(IndexOutOfBoundsException e)
						{
							// Sección inexistente en el enum: se ignora la pulsación
						}
					}
				};
				
				
				btnDefinicion.setOnClickListener(infoButtonListener);
				btnParaQue.setOnClickListener(infoButtonListener);
				btnEnQue.setOnClickListener(infoButtonListener);
				btnIntepretacion.setOnClickListener(infoButtonListener);
				btnBibliografia.setOnClickListener(infoButtonListener);
			}
            break;

	        // INFO: En qué consiste
	        case INFO_DEFINICION:
	        	callbackNavigation.setOrientacionForzada(false);
	        	v = inflater.inflate(R.layout.stw_masinfo_item, container,false);
	        	resTitle = R.string.stw_masinfo_definicion;
	        	paragraphs = new int[]{R.string.stw_nefropatia_info_definicion_p1};
			break;

	        // INFO: Para qué sirve
	        case INFO_PARA_QUE_SE_USA:
	        	callbackNavigation.setOrientacionForzada(false);
	        	v = inflater.inflate(R.layout.stw_masinfo_item, container,false);
	        	resTitle = R.string.stw_masinfo_paraque;
	        	paragraphs = new int[]{R.string.stw_nefropatia_info_paraque_p1};
	        break;
	        
	        // INFO: ¿En qué se basa este cálculo?
	        case INFO_EN_QUE_SE_BASA:
	        {
	        	// Se fuerza la orientación en esta sección
	        	callbackNavigation.setOrientacionForzada(true);
	        
				v = inflater.inflate(R.layout.stw_webview_embedded, container,false);

	        	// Inicializar WebView para mostrar el detalle de las variables
	        	WebView webView = (WebView)v.findViewById(R.id.webview);
	        	webView.setWebChromeClient(new WebChromeClient());
	        	WebSettings settings = webView.getSettings();
	        	settings.setLoadWithOverviewMode(true);
	        	settings.setUseWideViewPort(true);
	        	settings.setSupportZoom(true);
	        	settings.setBuiltInZoomControls(true);
	        	// Only this WebView clears its cache, including disk files, before loading the
	        	// local asset.
	        	webView.clearCache(true);
	        	
	        	// Cargo el HTML en el WebView
	        	webView.loadUrl("file:///android_asset/html/nefropatia/nefropatia_enquesebasa.html");
	        }
	        break;

	     // Interpretación de resultados
	        case INFO_INTERPRETACION:
	        {
	        	// Especificamos que esta sección siga el sentido físico del dispositivo
	        	callbackNavigation.setOrientacionSensor();
	        	
				v = inflater.inflate(R.layout.stw_webview_embedded, container,false);
	        	
	        	// Inicializar WebView para mostrar la interpretación de resultados
	        	WebView webView = (WebView)v.findViewById(R.id.webview);
	        	webView.setWebChromeClient(new WebChromeClient());
	        	WebSettings settings = webView.getSettings();
	        	settings.setLoadWithOverviewMode(true);
	        	settings.setUseWideViewPort(true);
	        	settings.setSupportZoom(true);
	        	settings.setBuiltInZoomControls(true);
	        	
	        	// Cargo el HTML en el WebView
	        	webView.loadUrl("file:///android_asset/html/nefropatia/nefropatia_resultados.html");
	        }
	        break;
	        
	        // INFO: Bibliografía
	        case INFO_BIBLIOGRAFIA:
	        {
				callbackNavigation.setOrientacionForzada(false);
				
				v = inflater.inflate(R.layout.stw_masinfo_item, container,false);
				resTitle = R.string.stw_masinfo_bibliografia;
				paragraphs = new int[]{R.string.stw_nefropatia_info_bibliografia_p1};
	        }
			break;
			
			case MANEJO_NEFROPATIAS: {
				callbackNavigation.setOrientacionForzada(false);

				
				v = inflater.inflate(R.layout.stw_calculadora_nefropatia_manejo_vih, container,
						false);
			}
			break;
		}
        
        // Asignar botonera
        asignarControlesNavigator(v, seccion);
        // The navigator controls may be absent in some layouts, so each is null-checked before
        // use. The middle one is always hidden here.
        if(navigatorMid != null)
        {
        	navigatorMid.setVisibility(View.GONE);
        }
        if(navigatorLeft != null)
        {
        	navigatorLeft.setText(R.string.stw_nefropatia_anchor_left_navigator);
        }
        if(navigatorRight != null)
        {
        	navigatorRight.setText(R.string.stw_nefropatia_anchor_right_navigator);
        }
        
        // Llenar los items de más info con el título y los párrafos
        if(resTitle != null)
        {
        	TextView txtTitle = (TextView)v.findViewById(R.id.masinfo_item_title);
        	LinearLayout lytParagraphs = (LinearLayout)v.findViewById(R.id.masinfo_paragraph_container);
        	
        	txtTitle.setText(resTitle.intValue());
        	
        	// Each paragraph resource gets its own inflated TextView, added in array order. An
        	// empty array adds none.
        	for(int resParagraph : paragraphs)
        	{
            	TextView txtParagraph = (TextView)inflater.inflate(R.layout.stw_masinfo_item_paragraph, lytParagraphs, false);
            	AddLiksToTextViews(txtParagraph, resParagraph);
            	lytParagraphs.addView(txtParagraph);
        	}
        }
        
        if(savedInstanceState == null)
        {
            Log.i(TAG, "Fragment recreado con savedInstance no nula");
        }

        STWFontManager.setTipoFuente(v, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);

        // On the calculator, values already present in the compounds are recalculated so the
        // previous result reappears after the view is rebuilt.
        if(seccion.equals(SECCIONES.CALCULADORA))
        {
            // Caso de rehacer el cálculo anterior
            calcularIfDatos();
        }

        return v;
    }


    @Override@SuppressWarnings("deprecation")
    public void onActivityResult(final int requestCode, int resultCode, final Intent data)
    {
        // El request code es la clave, Si fué el Activity lanzado le saco el resultado
        if(requestCode == STWConstantes.REQUEST_CODE_PICK_MDRD4_CALC_VALUE && resultCode == Activity.RESULT_OK)
        {
            // A missing extra yields -1, so any negative value is treated as no result and
            // ignored.
            final float valor = data.getFloatExtra(STWConstantes.EXTRA_MDRD4_VALUE, -1);

            // Si el resultado es un valor válido lo establezco en el compound
            if(valor >= 0)
            {
                // Sets the filtrado glomerular value 500 ms later on this thread's Handler. It
                // relies on compoundFiltradoGlomerular having been assigned by the CALCULADORA
                // branch of onCreateView.
                new Handler().postDelayed(new Runnable(){

                    @Override
                    public void run()
                    {
                        compoundFiltradoGlomerular.setValor(valor);
                    }}, 500);
            }
        }
    }


    @Override
    public void calcularIfDatos()
    {
        // Comprobar el compound con el foco: si su EditText tiene el foco y valida los warnings, no calculo.
        // Al cambiar de foco se lanzará
        View focused = getActivity().getCurrentFocus();
        // If the focused EditText belongs to an STWCompound whose warnings validate, nothing is
        // calculated yet. The focus-lost listener set on each compound recalculates later. This
        // return happens before the missing-data view is shown, so the current display stays as it
        // is.
        if(focused != null && focused instanceof EditText && focused.getParent() instanceof STWCompound && ((STWCompound)focused.getParent()).validarWarnings())
        {
            return;
        }
    	
    	// Resets to the missing-data view first, so it stays visible whenever either value is
    	// missing or unreadable.
    	super.showVisualizacionFaltanDatos();
        
        // Both compounds must report data and both floats must be non-null; otherwise the
        // missing-data view remains.
        if(compoundFiltradoGlomerular.hasDato() && compoundCociente.hasDato())
        {
            Float filtradoGlomerular = compoundFiltradoGlomerular.getDatoFloat();
            Float cociente = compoundCociente.getDatoFloat();

            if(filtradoGlomerular != null && cociente != null)
            {
                StringBuilder sb = new StringBuilder();
                // Thresholds apply in this order. FG >= 60 with cociente < 50 means regular
                // follow-up. Otherwise, FG < 30, or cociente > 100 with 30 <= FG < 60, gives case
                // 3. Everything else gives case 2. For example, FG 45 with cociente 120 is case 3,
                // FG 45 with cociente 100 is case 2 (100 is not > 100), and FG 70 with cociente 80
                // is case 2.
                if(filtradoGlomerular >= 60 && cociente < 50)
                {
                	sb.append(getString(R.string.stw_nefropatia_seguimiento_regular));
                }
                else if(filtradoGlomerular < 30 || (cociente > 100 && filtradoGlomerular >= 30 && filtradoGlomerular < 60))
                {
                    sb.append(getString(R.string.stw_nefropatia_caso3p1)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso3p2)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso3p3)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso3p4)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso3p5));
                }
                else
                {
                	// Si no es uno de los dos anteriores
                    sb.append(getString(R.string.stw_nefropatia_caso2p1)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso2p2)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso2p3)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso2p4)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso2p5)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso2p6)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso2p7)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso2p8)).append("<br>");
                    sb.append(getString(R.string.stw_nefropatia_caso2p9));
                }

                // Switches to the results view before filling the second line, which carries the
                // whole recommendation as HTML joined with <br>.
                super.showVisualizacionResultados();
            	
                // Comprobar si hay diagnóstico para mostrar en el segundo apartado del Cuadro de resultados
                if(sb.length()>0)
                {
                    tx_resultado_second_line.setText(Html.fromHtml(sb.toString()));
                    tx_resultado_second_line.setVisibility(View.VISIBLE);
                }
                else
                {
                	tx_resultado_second_line.setText("");
                    tx_resultado_second_line.setVisibility(View.GONE);
                }
            }
        }
    }
}
