/*
 * Shows one expert answer, picked by the integer "id" argument, read from the local answers
 * database along with its bibliography. The id is read in onCreate and again in onCreateView, and
 * each time it is copied into the inherited variables object through setVariables.
 * onActivityCreated runs after the views are bound. It fills in the author, category, quoted
 * question and HTML answer, turns the author's base64 photo into a circular bitmap, and inflates
 * one clickable row per bibliography entry. Tapping a row passes that entry's URL to a web view
 * fragment through the navigation callback, and the banner is loaded last whether or not an answer
 * was found.
 */
package com.cymezo.android.apps.fendalor.acne.views.respuestas;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.db.home.AcneDataSource;
import com.cymezo.android.apps.fendalor.acne.io.db.respuestas.RespuestasExpertasDataSource;
import com.cymezo.android.apps.fendalor.acne.io.model.Bibliografia;
import com.cymezo.android.apps.fendalor.acne.io.model.RespuestasExpertas;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.ui.FendalorWebviewFragment;
import com.cymezo.core.fendalor.common.utils.CircleTransform;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

import org.json.JSONException;

public class RespuestasDetailFragment extends FendalorFragment {

	protected static final String TAG = "RespuestasDetailFragment";
	/**
	 * Database key of the answer on screen, and the value for every query this fragment makes; it
	 * stays 0 when the argument is missing.
	 */
	private int id;

	private TextView nameAutor;
	private TextView categoria;
	private TextView question;
	private TextView answer;
	private ImageView imgAutor;
	private LinearLayout llBiblio;
	private ImageView banner;

	public RespuestasDetailFragment() {
		id = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		id = getArguments().getInt("id", 0);
		setVariables();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.respuestas_detail, container,
				false);
		// Read again here so the id matches the current arguments before the views are bound.
		id = getArguments().getInt("id", 0);
		imgAutor = (ImageView) rootView.findViewById(R.id.img_author);
		nameAutor = (TextView) rootView.findViewById(R.id.name_author);
		categoria = (TextView) rootView.findViewById(R.id.categoria);
		question = (TextView) rootView.findViewById(R.id.question);
		answer = (TextView) rootView.findViewById(R.id.answer);
		llBiblio = (LinearLayout) rootView.findViewById(R.id.ll_biblio);
		banner = (ImageView)rootView.findViewById(R.id.banner);
		setVariables();
		return rootView;
	}

	/**
	 * Stores id under "id" in the inherited variables object. A JSONException is logged and any
	 * other exception is ignored, so a failure here never stops the fragment from being created.
	 */
	private void setVariables() {
		try {
			variables.put("id", id);
		} catch (JSONException e) {
			LogFendalor.e(TAG, "JSONException en onStart()", e);
		} catch (Exception e){
			
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both queries use the same id, and the bibliography is loaded even when no answer matches
		// it.
		RespuestasExpertas respuesta = getRespuestaExperta();
		final ArrayList<Bibliografia> biblioList = getBibliografia();
		// When no answer matches, the views keep their layout defaults and only the banner is
		// loaded.
		if(respuesta != null){
			respuesta.setBibliographyList(biblioList);
			nameAutor.setText(respuesta.getAutor().getName());
			categoria.setText(respuesta.getCategory().getName());
			// The title is wrapped in double quotes, so a title Foo is shown as "Foo".
			question.setText("\""+respuesta.getTitle()+"\"");
			answer.setText(Html.fromHtml(respuesta.getAnswer()));
			// The photo is decoded only when it is present and not empty; a decode that returns
			// null leaves the layout's own image in place.
			if(respuesta.getAutor().getImage() != null && !respuesta.getAutor().getImage().isEmpty()){
				Bitmap crop = Utils.decodeB64(respuesta.getAutor().getImage());
				if(crop != null){
                    CircleTransform circleTransform = new CircleTransform();
					Bitmap circle = circleTransform.transform(crop);
					imgAutor.setImageBitmap(circle);
				}
			}		
			if(biblioList.size() > 0){
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Clears any existing rows first so that entries are never listed twice.
				llBiblio.removeAllViews();
				TextView name;
				View biblio;
				for (int i = 0; i < biblioList.size(); i++) {
					biblio = inflater
							.inflate(R.layout.item_biblio, null);
					// The final copy is captured by the click listener, so each row opens the URL
					// of its own entry.
					final Bibliografia bibliografia = biblioList.get(i);
					name = (TextView) biblio.findViewById(R.id.name);
					name.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Bundle args = new Bundle();
							args.putString("link", bibliografia.getUrl());
							args.putString("title", "M\u00e1s informaci\u00f3n");
							Fragment fragment = new FendalorWebviewFragment();
							fragment.setArguments(args);
							callbackNavigation.loadFragment(fragment);
						}
					});
					// The title is parsed as HTML and followed by a coloured "Ver fuente" label,
					// which marks the row as a link.
					name.setText(Html
							.fromHtml(biblioList.get(i).getTitle()
									+ "  <font color='#2b79c2'>Ver fuente</font>"));
					llBiblio.addView(biblio);
				}
			}
		}
		AcneDataSource.getBanner(getActivity(), banner);
	}

	/**
	 * Opens a new data source, reads the answer by id and closes the source; the result may be
	 * null.
	 */
	private RespuestasExpertas getRespuestaExperta() {
		RespuestasExpertasDataSource datasource = new RespuestasExpertasDataSource(
				getActivity());
		datasource.open();
		RespuestasExpertas respuesta = datasource.getRespuestaByID(id);
		datasource.close();
		return respuesta;
	}
	
	/**
	 * Same open, query, close pattern as above, returning the bibliography list for the same id.
	 */
	private ArrayList<Bibliografia> getBibliografia() {
		RespuestasExpertasDataSource datasource = new RespuestasExpertasDataSource(
				getActivity());
		datasource.open();
		ArrayList<Bibliografia> lista = datasource.getBibliografiaByID(id);
		datasource.close();
		return lista;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears the menu before inflating menu_home, so only this fragment's items are shown.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

}
