/*
 * Lists the FAQ groups of the expert-answers section and sends taps on to the next screen. Two
 * toggle buttons switch the list between categories (row_folder rows) and topics (row rows). Each
 * switch rebuilds the adapter from a new database query and restyles the buttons through
 * botonActivado, which also sends a tracking event. Tapping an entry first checks whether it has a
 * sub-index. If it does, or if it holds more than one answer, RespuestasNavFragment opens with
 * "isRespuestas" saying which case applies; a single answer opens RespuestasDetailFragment
 * directly. The search bar opens the search fragment, and the banner starts an email chooser.
 */
package com.cymezo.android.apps.fendalor.acne.views.respuestas;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.db.home.AcneDataSource;
import com.cymezo.android.apps.fendalor.acne.io.db.respuestas.RespuestasExpertasDataSource;
import com.cymezo.android.apps.fendalor.acne.io.model.FaqCategoria;
import com.cymezo.android.apps.fendalor.acne.io.model.RespuestasExpertas;
import com.cymezo.android.apps.fendalor.acne.views.buscador.BuscadorAcneFragment;
import com.cymezo.android.apps.fendalor.acne.views.respuestas.adapter.FaqCategoriasAdapter;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.entities.ads.Banner;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

public class RespuestasListFragment extends FendalorFragment {
	protected static final String TAG = "RespuestasListFragment";
	private FaqCategoriasAdapter faqCategoriasAdapter;
	private ListView lista;
	private Button btnCatgorias;
	private Button btnAlfabetico;
	private Button btnSendPregunsta;
	private ImageView banner;
	/**
	 * Set by botonActivado to the id of the highlighted toggle button; it starts on categories
	 * because that is the list shown first.
	 */
	private int botonActivo = R.id.boton_categorias;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.respuestas_list, container,
				false);

		TextView hint = (TextView)rootView.findViewById(R.id.hint_buscador);
		hint.setText(R.string.hint_buscador_respuestas);
		LinearLayout buscador = (LinearLayout)rootView.findViewById(R.id.buscador);
		buscador.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorAcnePrimary));
		LinearLayout llBuscador = (LinearLayout)rootView.findViewById(R.id.ll_buscador);
		llBuscador.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				// The search fragment receives "buscar" set to 1.
				args.putInt("buscar", 1);
				Fragment fragment = new BuscadorAcneFragment();
				fragment.setArguments(args);
				callbackNavigation.loadFragment(fragment);
			}
		});

		lista = (ListView) rootView.findViewById(R.id.lista);

		// clickLista is a field set when the fragment is constructed, so it already exists when
		// onCreateView attaches it here.
		lista.setOnItemClickListener(clickLista);

		btnCatgorias = (Button) rootView.findViewById(R.id.boton_categorias);
		btnAlfabetico = (Button) rootView.findViewById(R.id.boton_alfabetico);
		btnCatgorias.setOnClickListener(buttonsListener);
		btnAlfabetico.setOnClickListener(buttonsListener);

		// Highlights categories to match the categories adapter set in onActivityCreated. Each
		// time the view is created, this also sends the categories tracking event.
		botonActivado(R.id.boton_categorias);

		btnSendPregunsta = (Button)rootView.findViewById(R.id.button_enviar_pregunta);
		// The send-question button stays hidden; the banner opens the email composer instead.
		btnSendPregunsta.setVisibility(View.GONE);

		banner = (ImageView)rootView.findViewById(R.id.banner);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ArrayList<FaqCategoria> categorias = getFaqCategorias();
		faqCategoriasAdapter = new FaqCategoriasAdapter(
				getActivity(), R.layout.row_folder, categorias);
		lista.setAdapter(faqCategoriasAdapter);
		getBannerPregunta();
	}

	/**
	 * Loads banner record 3 for this device type from the local database. If the record exists and
	 * its image decodes, that image is shown; if not, the bundled drawable is used. In both
	 * branches the banner is made visible and a tap on it opens the email composer.
	 */
	private void getBannerPregunta(){
		AcneDataSource datasource = new AcneDataSource(getActivity());
		datasource.open();
		Banner bannerDB = datasource.getBannerByID(3,getResources().getString(R.string.tipo_device));
		if(bannerDB != null){
			// The image field holds base64 data; a null decode falls back to the bundled drawable.
			Bitmap bitmap = Utils.decodeB64(bannerDB.getImageUrl());
			if(bitmap != null){
				banner.setImageBitmap(bitmap);
			}else{
				banner.setImageResource(R.drawable.banner_respuestas_experto);
			}
			banner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sendMailExperto();
				}
			});
			banner.setVisibility(View.VISIBLE);
		}else{
			banner.setImageResource(R.drawable.banner_respuestas_experto);
			banner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sendMailExperto();
				}
			});
			banner.setVisibility(View.VISIBLE);
		}
		// The data source is closed only after the banner record has been fully used.
		datasource.close();
	}

	/**
	 * Sends a tracking event, then builds an ACTION_SENDTO intent with a mailto URI so that only
	 * email apps can handle it. The subject and the HTML body are filled in beforehand, and a
	 * chooser lets the user pick the app.
	 */
	private void sendMailExperto(){
		sendTrazaEvent("/Acne/Respuestas expertas/Evento/Consulta experto",null);
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:consultas@experto.example"));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Consulta sobre el tratamiento con isotretino\u00edna oral");
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p style='font-size:14px'>Solicitud de consulta al Dr. Juan P\u00e9rez G\u00f3mez sobre el tratamiento del acn\u00e9 con isotretino\u00edna oral, quien le contestar\u00e1 a trav\u00e9s de la direcci\u00f3n de correo consultas@experto.example.</p><p style='font-size:14px'>Solo se responder\u00e1n las preguntas relacionadas con dicho tratamiento.</p><p style='font-size:14px'>Servicio facilitado por Laboratorios Ejemplo.</p>"+"<p style='font-size:14px'>Escriba su consulta a continuaci\u00f3n:</p>"));
		startActivity(Intent.createChooser(emailIntent, "Enviar correo"));
	}

	/**
	 * Opens, queries and closes a new data source, returning the category list used by the default
	 * view.
	 */
	private ArrayList<FaqCategoria> getFaqCategorias() {
		RespuestasExpertasDataSource datasource = new RespuestasExpertasDataSource(getActivity());
		datasource.open();
		ArrayList<FaqCategoria> categorias = datasource.getCategoriasFaqs();
		datasource.close();
		return categorias;
	}
	
	/**
	 * Same pattern as getFaqCategorias, but returns the topic list used by the alphabetical
	 * button.
	 */
	private ArrayList<FaqCategoria> getFaqTemas() {
		RespuestasExpertasDataSource datasource = new RespuestasExpertasDataSource(getActivity());
		datasource.open();
		ArrayList<FaqCategoria> categorias = datasource.getTemasFaqs();
		datasource.close();
		return categorias;
	}

	/**
	 * Shared by both toggle buttons, which it tells apart by comparing the view. A view that
	 * matches neither button leaves the current adapter in place, and botonActivado then does
	 * nothing.
	 */
	private View.OnClickListener buttonsListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			ArrayList<FaqCategoria> listaCategorias = new ArrayList<FaqCategoria>();
			if (view.equals(btnCatgorias)) {
				listaCategorias = getFaqCategorias();
				faqCategoriasAdapter = new FaqCategoriasAdapter(getActivity(),
						R.layout.row_folder, listaCategorias);
			} else if (view.equals(btnAlfabetico)) {
				listaCategorias = getFaqTemas();
				faqCategoriasAdapter = new FaqCategoriasAdapter(getActivity(),
						R.layout.row, listaCategorias);
			}
			lista.setAdapter(faqCategoriasAdapter);
			botonActivado(view.getId());
		}
	};

	/**
	 * Routes a tap based on what the database holds for the tapped entry.
	 */
	private AdapterView.OnItemClickListener clickLista = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			FaqCategoria cat = faqCategoriasAdapter
					.getItem(position);
			RespuestasExpertasDataSource datasourceIndex = new RespuestasExpertasDataSource(
					getActivity());
			datasourceIndex.open();
			// The sub-index check comes first, so an entry with a sub-index always opens the
			// navigation screen, whatever its answer count.
			boolean hasNextIndex = datasourceIndex.hasNextIndex(cat.getId());
			datasourceIndex.close();
			if (hasNextIndex) {
				//Cargar el index
				Bundle args = new Bundle();
				args.putInt("id", cat.getId());
				args.putBoolean("isRespuestas", false);
				Fragment fragment = new RespuestasNavFragment();
				fragment.setArguments(args);
				callbackNavigation.loadFragment(fragment);
			} else {
				//consultar las opciones de la categoria
				RespuestasExpertasDataSource datasourceRespuestas = new RespuestasExpertasDataSource(getActivity());
				datasourceRespuestas.open();
				// Answers are fetched only when there is no sub-index, using a separate data
				// source that is closed before routing.
				ArrayList<RespuestasExpertas> respuestas = datasourceRespuestas.getRespuestasByID(cat.getId());
				datasourceRespuestas.close();
				// More than one answer opens the navigation screen in answers mode; exactly one
				// opens the detail view; zero answers does nothing.
				if(respuestas.size() > 1){
					Bundle args = new Bundle();
					args.putInt("id", cat.getId());
					args.putBoolean("isRespuestas", true);
					Fragment fragment = new RespuestasNavFragment();
					fragment.setArguments(args);
					callbackNavigation.loadFragment(fragment);
				}else if(respuestas.size() == 1){
					Bundle args = new Bundle();
					// The detail screen looks up an answer id, so it gets the entry's FAQ id
					// rather than its category id.
					args.putInt("id", cat.getId_faq());
					Fragment fragment = new RespuestasDetailFragment();
					fragment.setArguments(args);
					callbackNavigation.loadFragment(fragment);
				} 
			}
		}
	};

	/**
	 * Highlights the button whose id is given, sets the other button to its selector background
	 * and text colour, and records the choice. Any other id changes nothing.
	 */
	private void botonActivado(int id) {
		if (id == R.id.boton_categorias) {
			btnCatgorias.setBackgroundResource(R.drawable.btn_ios_line_ini_on);
			btnCatgorias.setTextColor(Color.WHITE);
			btnAlfabetico.setBackgroundResource(R.drawable.btn_ios_fin_selector);
			btnAlfabetico.setTextColor(ContextCompat.getColor(getActivity(),R.color.texto));
			botonActivo = R.id.boton_categorias;
			sendTrazaEvent("/Acne/Respuestas expertas/Evento/Categorias",null);
		} else if (id == R.id.boton_alfabetico) {
			btnAlfabetico.setBackgroundResource(R.drawable.btn_ios_line_fin_on);
			btnAlfabetico.setTextColor(Color.WHITE);
			btnCatgorias.setBackgroundResource(R.drawable.btn_ios_ini_selector);
			btnCatgorias.setTextColor(ContextCompat.getColor(getActivity(),R.color.texto));
			botonActivo = R.id.boton_alfabetico;
			sendTrazaEvent("/Acne/Respuestas expertas/Evento/Temas",null);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears the menu and inflates menu_home, in the same way as the detail fragment.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

}
