/*
 * Builds one screen of a depression-criteria tool, choosing it from a section ordinal stored in
 * the fragment arguments: a yes/no calculator, a menu of info pages, short text pages, or local
 * HTML pages in a WebView. In calculator mode, ten switches are registered in the inherited
 * controles list and given the inherited listenerCheckedChange. calcularIfDatos counts checked
 * switches in two groups (three main, seven additional) and picks one of four grade and
 * recommendation texts. Two header rows open and close the view group that follows each of them
 * with slide animations. Each header's activated flag records whether its group is open.
 */
package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.taldedor.android.threeways.stwidoctus.controles.STWSwitchSiNoCustom;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import java.util.Iterator;

import io.sentry.android.core.SentryLogcatAdapter;

public class STWFragmentDepresion extends STWFragmentBase
{
	/**
	 * Log tag for both the Sentry logcat adapter and android.util.Log calls below.
	 */
	private static final String TAG 										= "STWFragmentDepresion";
	private static final boolean D											= false;

	/**
	 * Clickable headers of the two collapsible groups; isActivated() true means the group after
	 * the header is open or opening.
	 */
	private RelativeLayout cabeceraDesplegablePrincipales;
	private RelativeLayout cabeceraDesplegableAdicionales;
	private ImageButton botonNotaPrincipales;
	private ImageButton botonNotaAdicionales;
	private TextView tx_grado;
	private TextView tx_recomendacion;
	/**
	 * Switches bound only in the CALCULADORA section; the first three feed the main count incl1
	 * and the remaining seven the additional count incl2 in calcularIfDatos.
	 */
	private STWSwitchSiNoCustom 											switchEstadoAnimico;
	private STWSwitchSiNoCustom 											switchPerdidaInteres;
	private STWSwitchSiNoCustom 											switchPlacer;
	private STWSwitchSiNoCustom 											switchPeso;
	private STWSwitchSiNoCustom 											switchInsomnio;
	private STWSwitchSiNoCustom 											switchPensar;
	private STWSwitchSiNoCustom												switchCansancio;
	private STWSwitchSiNoCustom 											switchCulpa;
	private STWSwitchSiNoCustom												switchConcentracion;
	private STWSwitchSiNoCustom 											switchSuicida;

	public STWFragmentDepresion()
	{
		// Ties the base fragment to the DEPRESION calculator; getCalculadora() later passes this
		// value to navigation.
		super(CALCULADORA.DEPRESION);
	}

	/**
	 * Stores the section as its enum ordinal under the key stw_arg_seccion_mostrando; with a null
	 * section no arguments are set at all.
	 */
	public static STWFragmentDepresion newInstance(SECCIONES seccion)
	{
		STWFragmentDepresion fragment = new STWFragmentDepresion();
		if (seccion != null)
		{
			Bundle args = new Bundle();
			args.putInt("stw_arg_seccion_mostrando", seccion.ordinal());
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Empties the container before inflating, so no views from a previously shown section
		// remain; inflate below uses attachToRoot false.
		container.removeAllViews();

		SECCIONES seccionMostrada;
		// An out-of-range ordinal, including a negative one, throws
		// ArrayIndexOutOfBoundsException, which this catch handles by falling back to the
		// calculator section.
		try { seccionMostrada = SECCIONES.values()[getSeccionActual()]; }
		catch(IndexOutOfBoundsException iobe)
		{
			SentryLogcatAdapter.e(TAG, "Sección solicitada no encontrada en el enum de secciones. Se recupera la sección por defecto");
			seccionMostrada = SECCIONES.CALCULADORA;
		}

		// titulo stays null unless a text-page section sets it; only then does the
		// paragraph-building block after the switch run, one paragraph per id in textos.
		Integer titulo 								= null;
		int[] textos 								= {};
		View rootView 								= null;

		switch (seccionMostrada)
		{
			case CALCULADORA:
				callbackNavigation.setOrientacionForzada(false);
				// This layout must contain every view id looked up below; findViewById returns
				// null for a missing id, and the casts and listener calls that follow would then
				// fail.
				rootView = inflater.inflate(R.layout.stw_calculadora_depresion, container, false);

				asignarControlesResultados(rootView);

				//Se añaden las notas
				botonNotaPrincipales = (ImageButton) rootView.findViewById (R.id.stw_depresion_nota1);
				botonNotaAdicionales = (ImageButton) rootView.findViewById (R.id.stw_depresion_nota2);
				// Both note buttons open a dialog with a fixed explanatory string and no title.
				botonNotaPrincipales.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String texto = getString(R.string.stw_depresion_nota_principales_tx);
						showAlertDialog (null, "" + texto);
					}
				});
				botonNotaAdicionales.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String texto = getString(R.string.stw_depresion_nota_adicionales_tx);
						showAlertDialog (null, "" + texto);
					}
				});

				tx_grado                    = (TextView) rootView.findViewById(R.id.stw_depresion_grado_tx);
				tx_recomendacion            = (TextView) rootView.findViewById(R.id.stw_depresion_recomendacion_tx);

				cabeceraDesplegablePrincipales = (RelativeLayout) rootView.findViewById(R.id.stw_depresion_desplegable_principales);
				cabeceraDesplegableAdicionales = (RelativeLayout) rootView.findViewById(R.id.stw_depresion_desplegable_adicionales);

				switchEstadoAnimico = (STWSwitchSiNoCustom)rootView.findViewById(R.id.stw_switch_depresion_estado_animico);
				// Each switch is added to the shared controles list so the loop below can attach
				// the change listener to all of them generically.
				controles.add(switchEstadoAnimico);
				switchPerdidaInteres = (STWSwitchSiNoCustom)rootView.findViewById(R.id.stw_switch_depresion_interes);
				controles.add(switchPerdidaInteres);
				switchPlacer = (STWSwitchSiNoCustom)rootView.findViewById(R.id.stw_switch_depresion_placer);
				controles.add(switchPlacer);
				switchPeso = (STWSwitchSiNoCustom)rootView.findViewById(R.id.stw_switch_depresion_cambio_peso);
				controles.add(switchPeso);
				switchInsomnio = (STWSwitchSiNoCustom)rootView.findViewById(R.id.stw_switch_depresion_insomnio);
				controles.add(switchInsomnio);
				switchPensar = (STWSwitchSiNoCustom)rootView.findViewById(R.id.stw_switch_depresion_pensar);
				controles.add(switchPensar);
				switchCansancio = (STWSwitchSiNoCustom)rootView.findViewById(R.id.stw_switch_depresion_cansancio);
				controles.add(switchCansancio);
				switchCulpa = (STWSwitchSiNoCustom)rootView.findViewById(R.id.stw_switch_depresion_culpa);
				controles.add(switchCulpa);
				switchConcentracion = (STWSwitchSiNoCustom)rootView.findViewById(R.id.stw_switch_depresion_concentracion);
				controles.add(switchConcentracion);
				switchSuicida = (STWSwitchSiNoCustom)rootView.findViewById(R.id.stw_switch_depresion_suicida);
				controles.add(switchSuicida);

				cabeceraDesplegablePrincipales.setOnClickListener(listenerToggleDesplegables);
				cabeceraDesplegableAdicionales.setOnClickListener(listenerToggleDesplegables);

				// Clearing the flag first makes toggleDesplegar take the open path, so the main
				// group starts expanded.
				cabeceraDesplegablePrincipales.setActivated(false);
				toggleDesplegar(cabeceraDesplegablePrincipales);

				// The additional group's header starts inactive, so its first tap opens it; its
				// visibility until then comes from the layout.
				cabeceraDesplegableAdicionales.setActivated(false);

				//Asignar listener para el calculo updateControles
				for (Iterator<STWControl> it = controles.iterator(); it.hasNext(); )
				{
					STWControl eachView = it.next();
					// Only STWSwitchSiNoCustom entries get the listener; any other STWControl in
					// the list is skipped.
					if (eachView instanceof STWSwitchSiNoCustom)
					{
						STWSwitchSiNoCustom uiviewSNCustom = (STWSwitchSiNoCustom) eachView;
						uiviewSNCustom.setOnCheckedChangeListener(listenerCheckedChange);
					}
				}
				break;

			case INFO_MENU:
				callbackNavigation.setOrientacionForzada(false);
				rootView = inflater.inflate(R.layout.stw_masinfo_menu, container, false);

				Button btnDefinicion = (Button)rootView.findViewById(R.id.btn_masinfo_defiinicio);
				Button btnParaQue = (Button)rootView.findViewById(R.id.btn_masinfo_paraque);
				Button btnEnQue = (Button)rootView.findViewById(R.id.btn_masinfo_enque);
				Button btnIntepretacion = (Button)rootView.findViewById(R.id.btn_masinfo_intepretacion);
				Button btnBibliografia = (Button)rootView.findViewById(R.id.btn_masinfo_bibliografia);

				((LinearLayout)btnIntepretacion.getParent()).setVisibility(View.GONE);

				// Each button's tag is expected to hold a SECCIONES ordinal as text; for example
				// tag "3" navigates to SECCIONES.values()[3]. A missing, non-numeric or
				// out-of-range tag is swallowed and the click does nothing.
				View.OnClickListener listenerMasInfo = new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							String tag = (String)v.getTag();
							Integer index = Integer.valueOf(tag);

							if (index != null)
							{
								SECCIONES seccion = SECCIONES.values()[index];
								callbackNavigation.navegarA(getCalculadora(), seccion);
							}
						}
						catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException ex){}
					}
				};
				btnDefinicion.setOnClickListener(listenerMasInfo);
				btnParaQue.setOnClickListener(listenerMasInfo);
				btnEnQue.setOnClickListener(listenerMasInfo);
				btnBibliografia.setOnClickListener(listenerMasInfo);
				break;

			case INFO_DEFINICION:
				callbackNavigation.setOrientacionForzada(false);
				rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
				titulo = R.string.stw_masinfo_definicion;
				textos = new int[]{R.string.stw_depresion_info_definicion_p1};
				break;

			case INFO_PARA_QUE_SE_USA:
				callbackNavigation.setOrientacionForzada(false);
				rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
				titulo = R.string.stw_masinfo_paraque;
				textos = new int[]{R.string.stw_depresion_info_paraque_p1};
				break;

			case INFO_EN_QUE_SE_BASA:
				// The WebView sections are the only ones that pass true to setOrientacionForzada;
				// every other section passes false.
				callbackNavigation.setOrientacionForzada(true);
				rootView = inflater.inflate(R.layout.stw_webview_embedded, container, false);
				WebView webview = (WebView)rootView.findViewById(R.id.webview);
				webview.setWebChromeClient(new WebChromeClient());
				WebSettings webSettings = webview.getSettings();
				// Overview mode with a wide viewport fits the page width to the screen, and the
				// zoom settings let the user pinch into it.
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(true);
				// Clears the WebView cache before loading the asset page; the OBJETIVO branch
				// loads its page without clearing.
				webview.clearCache(true);

				webview.loadUrl("file:///android_asset/html/depresion/depresion_dx_tto_enquesebasa.html");
				break;

			case INFO_BIBLIOGRAFIA:
				callbackNavigation.setOrientacionForzada(false);
				rootView = inflater.inflate(R.layout.stw_masinfo_item, container, false);
				titulo = R.string.stw_masinfo_bibliografia;
				textos = new int[]{R.string.stw_depresion_info_bibliografia_p1};
				break;

			case OBJETIVO:
				callbackNavigation.setOrientacionForzada(true);
				rootView = inflater.inflate(R.layout.stw_webview_embedded, container, false);
				webview = (WebView)rootView.findViewById(R.id.webview);
				webview.setWebChromeClient(new WebChromeClient());
				webSettings = webview.getSettings();
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(true);
				webview.loadUrl("file:///android_asset/html/depresion/depresion_tto_farmacologico.html");
				break;
		}

		// The navigator views are assigned by the base for this layout and section; each may be
		// null, hence the separate checks before setting its label.
		asignarControlesNavigator(rootView, seccionMostrada);
		if (navigatorMid != null)
		{
			navigatorMid.setText(R.string.stw_depresion_anchor_mid_navigator);
		}
		if (navigatorLeft != null)
		{
			navigatorLeft.setText(R.string.stw_depresion_anchor_left_navigator);
		}
		if (navigatorRight != null)
		{
			navigatorRight.setText(R.string.stw_depresion_anchor_right_navigator);
		}

		//Si hemos llegado hasta aqui y titulo es diferente de Nulo, ponemos los textos
		if (titulo != null)
		{
			// These ids exist in stw_masinfo_item, the layout inflated by every branch that sets
			// titulo.
			TextView txtTitulo = (TextView) rootView.findViewById(R.id.masinfo_item_title);
			LinearLayout container_paragraphs = (LinearLayout) rootView.findViewById(R.id.masinfo_paragraph_container);
			txtTitulo.setText(titulo);

			for (int itexto = 0, textosLength = textos.length; itexto < textosLength; itexto++)
			{
				int texto = textos[itexto];
				// Each paragraph is inflated against the container for its layout parameters but
				// added explicitly after AddLiksToTextViews has filled it.
				TextView txtParagraph = (TextView) inflater.inflate(R.layout.stw_masinfo_item_paragraph, container_paragraphs, false);
				AddLiksToTextViews(txtParagraph, texto);
				container_paragraphs.addView(txtParagraph);
			}
		}

		if (savedInstanceState == null)
		{
			Log.i(TAG, "Fragment recreado con savedInstance no nula");
		}

		//Se asigna la tipografia Proxima Nova a todos los controles elegibles como un TextView
		STWFontManager.setTipoFuente(rootView, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);

		// Only the calculator section binds the switches; running the calculation in another
		// section would read null fields.
		if (seccionMostrada.equals(SECCIONES.CALCULADORA))
		{
			calcularIfDatos();
		}

		return rootView;
	}

	/**
	 * Ignores all activity results.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	/**
	 * Precondition: the calculator section was inflated so every switch and result TextView is
	 * bound.
	 */
	@Override
	public void calcularIfDatos(){


		// Switches to the missing-data display first; it stays that way unless at least one main
		// criterion is checked, since the results display is shown only inside the branch below.
		super.showVisualizacionFaltanDatos();

		int incl1 = 0;
		int incl2 = 0;

		// incl1 counts the three main criteria (0 to 3); incl2 is counted only when incl1 is at
		// least 1.
		if (switchEstadoAnimico.isChecked()) { incl1 = 1;}
		if (switchPerdidaInteres.isChecked()) { incl1 = incl1 + 1;}
		if (switchPlacer.isChecked()) { incl1 = incl1 + 1;}

		if (incl1 >= 1)
		{

			// incl2 counts the seven additional criteria, so it ranges from 0 to 7.
			if (switchPeso.isChecked()) { incl2 = 1;}
			if (switchInsomnio.isChecked()) { incl2 = incl2 + 1;}
			if (switchPensar.isChecked()) { incl2 = incl2 + 1;}
			if (switchCansancio.isChecked()) { incl2 = incl2 + 1;}
			if (switchCulpa.isChecked()) { incl2 = incl2 + 1;}
			if (switchConcentracion.isChecked()) { incl2 = incl2 + 1;}
			if (switchSuicida.isChecked()) { incl2 = incl2 + 1;}

			StringBuilder grado = new StringBuilder();
			StringBuilder recomendacion = new StringBuilder();

			// Worked case: one main and two additional switches checked gives incl1 = 1 and incl2
			// = 2, so the caso2 texts are shown.
			if (incl2 < 4){
				grado.append(getString(R.string.stw_depresion_caso2_grado));
				recomendacion.append(getString(R.string.stw_depresion_caso2_recomendacion));

			} else if (incl2 == 4) {
				grado.append(getString(R.string.stw_depresion_caso3_grado));
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion1)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion2)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion3)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion_experto1)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion_experto2)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion_experto3)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion_experto4)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion_experto5));

			} else if ((incl2 == 5) || (incl2 == 6)) {
				grado.append(getString(R.string.stw_depresion_caso4_grado));
				recomendacion.append(getString(R.string.stw_depresion_caso4_recomendacion1)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion_experto1)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion_experto2)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion_experto3)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion_experto4)).append("<br>");
				recomendacion.append(getString(R.string.stw_depresion_caso3_recomendacion_experto5));

			} else {
				grado.append(getString(R.string.stw_depresion_caso5_grado));
				recomendacion.append(getString(R.string.stw_depresion_caso5_recomendacion));

			}

			tx_grado.setText(grado.toString());
			// Html.fromHtml turns the appended <br> tags into line breaks; the grade text is set
			// as plain text.
			tx_recomendacion.setText (Html.fromHtml(recomendacion.toString()));

			super.showVisualizacionResultados();

		}

	}

	/**
	 * Toggles the desplegable by clicking on its header
	 * @param cabecera			The header of the desplegable
	 */
	private void toggleDesplegar(RelativeLayout cabecera)
	{
		// The header's activated flag chooses the direction: active means collapse, inactive means
		// expand.
		if (cabecera.isActivated()){
			replegarDeCabecera(cabecera);
		}else{
			desplegarDeCabecera(cabecera);
		}
	}

	/**
	 * finds the ViewGroup following the header. This ViewGroup holds all the controls within the desplegable (except the header)
	 * @param cabecera		The header
	 * @return				The next ViewGroup following the header
	 */
	private View findGrupoDesplegableDeCabecera(RelativeLayout cabecera)
	{
		// Relies on the layout placing each group directly after its header in the same parent;
		// getChildAt returns null when the header is the parent's last child.
		int indiceCabecera 			= ((ViewGroup)cabecera.getParent()).indexOfChild(cabecera);
		View grupo 					= ((ViewGroup)cabecera.getParent()).getChildAt(indiceCabecera + 1);
		return grupo;
	}

	/**
	 * Desplega un desplegable
	 * @param cabecera		La cabecera del desplegable
	 */
	private void desplegarDeCabecera(RelativeLayout cabecera)
	{
		// Does nothing when already open; the flag is set before the animation starts, so the
		// header counts as open while the group slides in.
		if (!cabecera.isActivated())
		{
			View grupo = findGrupoDesplegableDeCabecera(cabecera);
			cabecera.setActivated(true);

			final Animation animacion = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
			if (animacion != null)
			{
				animacion.reset();
				if (grupo != null)
				{
					final View grupoAux = grupo;
					animacion.setAnimationListener(
							new Animation.AnimationListener()
							{
								@Override
								public void onAnimationStart(Animation animation) { grupoAux.setVisibility(View.VISIBLE);}
								@Override
								public void onAnimationRepeat(Animation animation) { }
								@Override
								public void onAnimationEnd(Animation animation)
								{
									// Clearing and resetting at the end leaves the group at rest.
									grupoAux.clearAnimation();
									animacion.reset();
								}
							});
					grupo.startAnimation(animacion);
				}
			}
		}
	}

	private void replegarDeCabecera(RelativeLayout cabecera)
	{
		// Does nothing when already closed; unlike opening, the flag is cleared only when the
		// slide-up ends.
		if (cabecera.isActivated())
		{
			View grupo = findGrupoDesplegableDeCabecera(cabecera);
			final Animation animacion = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
			if (animacion != null)
			{
				animacion.reset();
				final RelativeLayout cabeceraAux = cabecera;
				final View grupoAux = grupo;
				animacion.setAnimationListener(
						new Animation.AnimationListener()
						{
							@Override
							public void onAnimationStart(Animation animation) {}
							@Override
							public void onAnimationRepeat(Animation animation) {}
							@Override
							public void onAnimationEnd(Animation animation)
							{
								// The group becomes GONE only after the animation, so it stays
								// visible while sliding out; the header stays activated until
								// then.
								cabeceraAux.setActivated(false);
								grupoAux.setVisibility(View.GONE);
								grupoAux.clearAnimation();
								animacion.reset();
							}
						});
				grupo.startAnimation(animacion);
			}
		}
	}


	/**********************************************************************************************
	 * LISTENERS
	 **********************************************************************************************/


	/**
	 * Despliega o repliega el desplegable de la cabecera pulsada
	 */
	View.OnClickListener listenerToggleDesplegables = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v instanceof RelativeLayout)
			{
				RelativeLayout cabeceraDesplegable = (RelativeLayout) v;
				toggleDesplegar(cabeceraDesplegable);
			}
		}
	};

}
