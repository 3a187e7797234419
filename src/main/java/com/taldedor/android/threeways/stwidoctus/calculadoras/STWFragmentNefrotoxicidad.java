/*
 * Builds one of several screens of the nephrotoxicity calculator, chosen by the section index that
 * getSeccionActual() returns: a submenu of info buttons, text pages filled from string resources,
 * a bundled HTML page in a WebView, or the calculator screen of collapsible groups. onCreateView
 * inflates the layout for that section, then sets the navigator labels, fills the paragraph list
 * when a title was chosen, and applies the font. On the calculator screen, each of three header
 * layouts opens the view that follows it in its parent, and the four buttons inside each group act
 * as an accordion. Each header or button keeps its open or closed state in its activated flag, and
 * slide animations drive when the content shows or hides.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import io.sentry.android.core.SentryLogcatAdapter;

public class STWFragmentNefrotoxicidad extends STWFragmentBase {
	private static final String TAG = "STWFragmentNefrotoxi";
    private static final boolean D = false;
	
	/**
	 * Passes NEFROTOXICIDAD to the base class, which getCalculadora() later returns when the info
	 * submenu navigates.
	 */
	public STWFragmentNefrotoxicidad() {super(CALCULADORA.NEFROTOXICIDAD);}
   	// Constructor de ejemplares obligatorio
   	public static STWFragmentNefrotoxicidad newInstance(SECCIONES seccion) {
   		STWFragmentNefrotoxicidad f = new STWFragmentNefrotoxicidad();
       	// With a null section no arguments Bundle is set at all, so the fragment carries no
       	// section argument.
       	if(seccion != null) {
       		Bundle args = new Bundle();
           	// Only the enum ordinal is stored, so the order of SECCIONES constants must stay the
           	// same for a restored fragment to map back to the same section.
           	args.putInt("stw_arg_seccion_mostrando", seccion.ordinal());
           	f.setArguments(args);
       	}
       	return f; 
   	}
    // CONTROLES DE SECCIÓN DE INFORMACIÓN PREVIA
	private RelativeLayout cabeceraDesplegableTubulopatia, cabeceraDesplegableNefrolitiasis, cabeceraDesplegableNefritis;
	private Button despTubulopatiaDefinicion, despTubulopatiaSospecha, despTubulopatiaPruebas, despTubulopatiaCuando;
	private Button despNefrolitiasisDefinicion, despNefrolitiasisSospecha, despNefrolitiasisPruebas, despNefrolitiasisCuando;
	private Button despNefritisDefinicion, despNefritisSospecha, despNefritisPruebas, despNefritisCuando;
	private ImageButton stw_nefotoxicidad_tubulopatia_nota;
	/**
	 * These three arrays group each header's four child buttons; listenerToggleDesplegables
	 * searches them to find the clicked button's siblings. They are assigned only in the
	 * CALCULADORA case.
	 */
	private Button[] botonesTubulopatia, botonesNefrolitiasis, botonesNefritis;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Empties the container before the new view is inflated into it, so views from an earlier
        // section are not left in it.
        container.removeAllViews();
        // An index outside the enum falls back to the calculator screen; for example, an index
        // equal to values().length throws ArrayIndexOutOfBoundsException, which is an
        // IndexOutOfBoundsException and is caught here.
        SECCIONES seccionMostrando; try {seccionMostrando = SECCIONES.values()[getSeccionActual()];} catch (IndexOutOfBoundsException e) {
        	SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
            seccionMostrando = SECCIONES.CALCULADORA;
        }
        View vistaConstruida = null;
    	// A non-null title is what tells the shared block after the switch to fill a text page;
    	// sections that leave it null skip that block, and the empty array keeps the loop
    	// harmless.
    	Integer stw_itemLayout_masinfo_titulo = null;
    	int[] stw_itemLayout_masinfo_paragraph_rids = {};
		switch(seccionMostrando) {
			// Sección con el Submenu de información
			case INFO_MENU:
				callbackNavigation.setOrientacionForzada(false);
				vistaConstruida = inflater.inflate(R.layout.stw_masinfo_menu, container, false);
				Button masinfo_btn_definicion = (Button) vistaConstruida.findViewById(R.id.btn_masinfo_defiinicio),
							masinfo_btn_paraquesesusa = (Button) vistaConstruida.findViewById(R.id.btn_masinfo_paraque),
							masinfo_btn_enquesebasa = (Button) vistaConstruida.findViewById(R.id.btn_masinfo_enque),
							masinfo_btn_interpretacion = (Button) vistaConstruida.findViewById(R.id.btn_masinfo_intepretacion),
							masinfo_btn_bibliografia = (Button) vistaConstruida.findViewById(R.id.btn_masinfo_bibliografia);
				// Asignación de listener de navegación de este submenu
				OnClickListener listenerNavegacion = new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Each submenu button's tag must hold a section ordinal as text, e.g.
							// tag "3" navigates to SECCIONES.values()[3]. A null tag does nothing,
							// and a non-numeric or out-of-range tag is swallowed by the catches
							// below, so the tap is ignored.
							String strTag = (String) v.getTag();
							if (strTag!=null) {
								Integer seccionIndexCast = Integer.valueOf(strTag);
								if (seccionIndexCast != null) {
									SECCIONES seccion = SECCIONES.values()[seccionIndexCast];
									callbackNavigation.navegarA(getCalculadora(), seccion);
								}
							}
						} 
						catch(NullPointerException e) {} 
						catch(NumberFormatException e) {}
						catch(IndexOutOfBoundsException e){}
					}
				};	
				masinfo_btn_definicion.setOnClickListener(listenerNavegacion);
				masinfo_btn_paraquesesusa.setOnClickListener(listenerNavegacion);
				masinfo_btn_enquesebasa.setOnClickListener(listenerNavegacion);
				masinfo_btn_interpretacion.setOnClickListener(listenerNavegacion);
				masinfo_btn_bibliografia.setOnClickListener(listenerNavegacion);
				break;
				
			case INFO_DEFINICION:
				callbackNavigation.setOrientacionForzada(false);
				vistaConstruida = inflater.inflate(R.layout.stw_masinfo_item, container, false);
				// Only the title and paragraph ids are chosen here; the text views are filled
				// after the switch, shared with the other text sections.
				stw_itemLayout_masinfo_titulo = R.string.stw_masinfo_definicion;
				stw_itemLayout_masinfo_paragraph_rids = new int[] {
					R.string.stw_nefrotoxicidad_info_definicion_p1
				};
				 break;
					 
			case INFO_PARA_QUE_SE_USA:
				callbackNavigation.setOrientacionForzada(false);
				vistaConstruida = inflater.inflate(R.layout.stw_masinfo_item, container, false);
				stw_itemLayout_masinfo_titulo = R.string.stw_masinfo_paraque;
				stw_itemLayout_masinfo_paragraph_rids = new int[] {
					R.string.stw_nefrotoxicidad_info_paraque_p1
				};
				 break;
				 
			case INFO_INTERPRETACION:
				callbackNavigation.setOrientacionForzada(false);
				vistaConstruida = inflater.inflate(R.layout.stw_masinfo_item, container, false);
				stw_itemLayout_masinfo_titulo = R.string.stw_masinfo_interpretacion;
				stw_itemLayout_masinfo_paragraph_rids = new int[] {
					R.string.stw_nefrotoxicidad_info_interpretacion_p1,
					R.string.stw_nefrotoxicidad_info_interpretacion_p2,
					R.string.stw_nefrotoxicidad_info_interpretacion_p3
				};
				break;
				
			case INFO_EN_QUE_SE_BASA:
				// Only this section forces orientation; all the others pass false.
				callbackNavigation.setOrientacionForzada(true);
				vistaConstruida = inflater.inflate(R.layout.stw_webview_embedded, container, false);
				WebView viewFrame=(WebView)vistaConstruida.findViewById(R.id.webview);
				viewFrame.setWebChromeClient(new WebChromeClient());
				final WebSettings webSettings = viewFrame.getSettings();
				// Overview mode together with a wide viewport lets the page fit the screen width,
				// and zoom support plus built-in controls allow pinch zoom on the fixed HTML.
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(true);
				// clearCache(true) also deletes disk cache files, so the asset page is read again
				// on every visit.
				viewFrame.clearCache(true);// delete the cache
				viewFrame.loadUrl("file:///android_asset/html/nefrotoxicidad/TAR_nefrotoxicidad_enquesebasa.html");
				break;
				
			case INFO_BIBLIOGRAFIA:
				callbackNavigation.setOrientacionForzada(false);
				vistaConstruida = inflater.inflate(R.layout.stw_masinfo_item, container, false);
				stw_itemLayout_masinfo_titulo = R.string.stw_masinfo_bibliografia;
				stw_itemLayout_masinfo_paragraph_rids = new int[] {
					R.string.stw_nefrotoxicidad_info_bibliografia_p1,
					R.string.stw_nefrotoxicidad_info_bibliografia_p2,
					R.string.stw_nefrotoxicidad_info_bibliografia_p3,
					R.string.stw_nefrotoxicidad_info_bibliografia_p4
				};
				 break;
					 	
					 
			case CALCULADORA:
				callbackNavigation.setOrientacionForzada(false);
				vistaConstruida = inflater.inflate(R.layout.stw_calculadora_nefrotoxicidad, container, false);

				cabeceraDesplegableTubulopatia = (RelativeLayout) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_tubulopatia);
				despTubulopatiaDefinicion = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_tubulopatia_definicion);
				despTubulopatiaSospecha = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_tubulopatia_sospecha);
				despTubulopatiaPruebas = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_tubulopatia_pruebas);
				despTubulopatiaCuando = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_tubulopatia_cuando);

                // The note button shows the tubulopathy note string in an alert dialog with a null
                // title.
                stw_nefotoxicidad_tubulopatia_nota = (ImageButton)vistaConstruida.findViewById(R.id.stw_nefotoxicidad_tubulopatia_nota);
                stw_nefotoxicidad_tubulopatia_nota.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                    String textoEmergente = getString(R.string.stw_nefrotoxicidad_tubulopatia_nota);
		                    STWFragmentNefrotoxicidad.super.showAlertDialog(null, "" + textoEmergente);
		            }
                });
				botonesTubulopatia = new Button[]{despTubulopatiaDefinicion, despTubulopatiaSospecha, despTubulopatiaPruebas, despTubulopatiaCuando};
				
				cabeceraDesplegableNefrolitiasis = (RelativeLayout) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_nefrolitiasis);
				despNefrolitiasisDefinicion = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_nefrolitiasis_definicion);
				despNefrolitiasisSospecha = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_nefrolitiasis_sospecha);
				despNefrolitiasisPruebas = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_nefrolitiasis_pruebas);
				despNefrolitiasisCuando = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_nefrolitiasis_cuando);
				botonesNefrolitiasis = new Button[]{despNefrolitiasisDefinicion, despNefrolitiasisSospecha, despNefrolitiasisPruebas, despNefrolitiasisCuando};
				
				cabeceraDesplegableNefritis = (RelativeLayout) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_nefritis);
				despNefritisDefinicion = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_nefritis_definicion);
				despNefritisSospecha = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_nefritis_sospecha);
				despNefritisPruebas = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_nefritis_pruebas);
				despNefritisCuando = (Button) vistaConstruida.findViewById(R.id.stw_nefotoxicidad_desp_nefritis_cuando);
				botonesNefritis = new Button[]{despNefritisDefinicion, despNefritisSospecha, despNefritisPruebas, despNefritisCuando};
				
				// Asignación de listeners a los botones
				cabeceraDesplegableTubulopatia.setOnClickListener(listenerToggleDesplegablesFirstLevel);
				cabeceraDesplegableNefrolitiasis.setOnClickListener(listenerToggleDesplegablesFirstLevel);
				cabeceraDesplegableNefritis.setOnClickListener(listenerToggleDesplegablesFirstLevel);
				// Child buttons get the sibling-collapsing listener, while the three headers above
				// use the first-level listener that collapses the other headers.
				for (Button b : botonesTubulopatia) b.setOnClickListener(listenerToggleDesplegables);
				for (Button b : botonesNefrolitiasis) b.setOnClickListener(listenerToggleDesplegables);
				for (Button b : botonesNefritis) b.setOnClickListener(listenerToggleDesplegables);
				break;
		}
		// Navigator controls may be null after this call, so each is checked before use; the
		// middle one is hidden and the side ones get this calculator's labels.
		asignarControlesNavigator(vistaConstruida, seccionMostrando);
		if (navigatorMid != null) navigatorMid.setVisibility(View.GONE); // No necesitado. Ocultar.
		if (navigatorLeft != null) navigatorLeft.setText(R.string.stw_nefrotoxicidad_anchor_left_navigator);
		if (navigatorRight != null) navigatorRight.setText(R.string.stw_nefrotoxicidad_anchor_right_navigator);
		
		// Runs only for sections that set a title. One paragraph view is inflated per resource id,
		// with attachToRoot false so it can be added explicitly; INFO_INTERPRETACION, for example,
		// adds three paragraphs in array order.
		if(stw_itemLayout_masinfo_titulo != null) {
			TextView masinfo_item_title = (TextView) vistaConstruida.findViewById(R.id.masinfo_item_title);
	    	 LinearLayout masinfo_paragraph_container = (LinearLayout) vistaConstruida.findViewById(R.id.masinfo_paragraph_container);
	    	 masinfo_item_title.setText(stw_itemLayout_masinfo_titulo);
	    	 for(int stw_masinfo_p_rid : stw_itemLayout_masinfo_paragraph_rids) {
	    		 TextView textViewParrafo = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, masinfo_paragraph_container, false);
	    		 AddLiksToTextViews(textViewParrafo, stw_masinfo_p_rid);
	    		 masinfo_paragraph_container.addView(textViewParrafo);
	    	 }
		}
		
		if (savedInstanceState == null) {
			Log.i(TAG, "Fragment recreado con savedInstance no nula");
		}
        // Asignación de fuente
    	STWFontManager.setTipoFuente(vistaConstruida, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);
		return vistaConstruida;
	}
	/**
	 * This screen takes no input, so there is nothing to compute and activity results are ignored.
	 */
	@Override public void calcularIfDatos() {/* Método no implementado en esta calculadora*/}
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {/* Método no implementado en esta calculadora*/}
	/**
	 * Accordion behaviour for child buttons: the group array that contains the clicked view is
	 * found, every other activated button in it is closed, then the clicked one is toggled. For
	 * example, with Sospecha open, tapping Pruebas hides Sospecha's content at once and slides
	 * Pruebas' content down. A view found in no array is only toggled.
	 */
	OnClickListener listenerToggleDesplegables = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v instanceof Button || v instanceof RelativeLayout) {
				Button[] actividadMaterial = null;
				for(Button b : botonesTubulopatia) if(v.equals(b))  {actividadMaterial = botonesTubulopatia; break;}
				if (actividadMaterial == null) for(Button b : botonesNefrolitiasis) if(v.equals(b)) {actividadMaterial = botonesNefrolitiasis; break;}
				if (actividadMaterial == null) for(Button b : botonesNefritis) if(v.equals(b))  {actividadMaterial = botonesNefritis; break;}
				if (actividadMaterial != null) {
					// colapsar todos los demás (salvo el presente)
					for(Button otro : actividadMaterial) {
						if(!v.equals(otro)) {
							if(otro.isActivated()) { 
								otro.setActivated(false); 
								// Siblings are closed immediately, without the slide-up animation,
								// so only the clicked item animates.
								findGrupoDesplegableDeCabecera(otro).setVisibility(View.GONE); 
							}
						}
					}
				}
				// toggle del presente
				toggleDesplegar(v);
			}
		}
	};
	// listener de secciones padre
	OnClickListener listenerToggleDesplegablesFirstLevel = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Header behaviour: any other header that is open is deactivated and its group hidden
			// without animation, then the clicked header is toggled. The comparisons are against
			// the fields set in the CALCULADORA case, which is the only place this listener is
			// attached.
			if (v instanceof RelativeLayout) {
				// Colapsar todos los otros Padres.
				if(!v.equals(cabeceraDesplegableTubulopatia) && cabeceraDesplegableTubulopatia.isActivated()) {
					cabeceraDesplegableTubulopatia.setActivated(false);
					 findGrupoDesplegableDeCabecera(cabeceraDesplegableTubulopatia).setVisibility(View.GONE);
				}
				if(!v.equals(cabeceraDesplegableNefrolitiasis) && cabeceraDesplegableNefrolitiasis.isActivated()) {
					cabeceraDesplegableNefrolitiasis.setActivated(false);
					 findGrupoDesplegableDeCabecera(cabeceraDesplegableNefrolitiasis).setVisibility(View.GONE);
				}
				if(!v.equals(cabeceraDesplegableNefritis) && cabeceraDesplegableNefritis.isActivated()) {
					cabeceraDesplegableNefritis.setActivated(false);
					 findGrupoDesplegableDeCabecera(cabeceraDesplegableNefritis).setVisibility(View.GONE);
				}
				toggleDesplegar((RelativeLayout) v); // desplegar o replegar el actual
			}
		}
	};
    // método de desplegado / replegado de cajas desplegables
	private void toggleDesplegar(View destinoDesplegable) {
		// The activated flag is the only record of whether a header or button is open; the methods
		// below read and set it.
		if(destinoDesplegable.isActivated()) {
			// marcar como desactivado y plegar hacia arriba
			replegarDeCabecera(destinoDesplegable);
		}else
		{
			// marcar como activado y plegar hacia abajo.
			desplegarDeCabecera(destinoDesplegable);
		}
	}
	/**
	 * A collapsible's content is the sibling right after its header in the same parent; a header
	 * at index 2 opens the child at index 3. If the header is the last child, getChildAt returns
	 * null.
	 */
	private View findGrupoDesplegableDeCabecera(View cabeceraDesplegableOrigen) {
		ViewGroup parent = (ViewGroup) cabeceraDesplegableOrigen.getParent();
		int currentIndex = parent.indexOfChild(cabeceraDesplegableOrigen);
		return parent.getChildAt(currentIndex+1);
	}
    private void desplegarDeCabecera(View cabeceraDestino) {
    	// The flag is set before the animation starts, so a second tap during slide_down already
    	// takes the collapse path.
    	if (!cabeceraDestino.isActivated()) {
    		// obtener grupo desplegable que sigue a la cabecera
    		final View grupoAMostrarOcultar = findGrupoDesplegableDeCabecera(cabeceraDestino);
    		
    		// modificar aspecto
    		cabeceraDestino.setActivated(true);
    		final Animation animacion = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
    		if (animacion != null) {
    			animacion.reset();
	    		// When no content view follows the header, nothing animates or shows; only the
	    		// header's activated flag changes.
	    		if (grupoAMostrarOcultar != null) {
	    			animacion.setAnimationListener(new Animation.AnimationListener() {
						@Override public void onAnimationStart(Animation animation) {
							// Content is made visible when the slide starts, so the whole
							// slide_down animation can be seen.
							grupoAMostrarOcultar.setVisibility(View.VISIBLE);
						}
						@Override public void onAnimationRepeat(Animation animation) {}
						@Override public void onAnimationEnd(Animation animation) {
							// Clearing and resetting at the end leaves the view without an
							// attached animation, ready for the next toggle.
							grupoAMostrarOcultar.clearAnimation();
							animacion.reset();
						}
					});
	    			grupoAMostrarOcultar.startAnimation(animacion);
	            }
    		}
    	}
    }
    /**
     * Mirrors desplegarDeCabecera, but the flag is cleared and the content hidden only when
     * slide_up ends, so the content stays visible while it slides away.
     */
    private void replegarDeCabecera(final View cabeceraDestino) {
    	if (cabeceraDestino.isActivated()) {
    		// obtener grupo desplegable que sigue a la cabecera
    		final View grupoAMostrarOcultar = findGrupoDesplegableDeCabecera(cabeceraDestino);
    		
    		
    		// modificar aspecto
    		final Animation animacion = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
    		if (animacion != null) {
    			animacion.reset();
	    		animacion.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
			    		cabeceraDestino.setActivated(false);
						grupoAMostrarOcultar.setVisibility(View.GONE);
						grupoAMostrarOcultar.clearAnimation();
						animacion.reset();
					}
				});
	    		// If the animation fails to load, none of this runs: the header stays activated
	    		// and its content stays shown.
	    		grupoAMostrarOcultar.startAnimation(animacion);
    		}
    	}
    }
}
