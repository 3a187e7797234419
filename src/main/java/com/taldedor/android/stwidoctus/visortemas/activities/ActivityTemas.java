/*
 * Hosts the viewer for one content item. It shows either the item's section index or a single
 * section in the R.id.container slot, and acts as the NavegadorArbolSecciones that the fragments
 * call. onCreate fixes contenidoId and tipoContenido from the launching Intent. When only a
 * section is given, it finds the owning content through BDSeccionesAdapter, and every later
 * fragment is built with that same contenidoId. The navigation methods swap fragments in the
 * container, and onBackPressed lets the current fragment close its modal or step back before the
 * default back handling runs.
 */
package com.taldedor.android.stwidoctus.visortemas.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.core.fendalor.tools.SharedData;
import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDContenidosAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDSeccionesAdapter;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.fragments.FragmentBase;
import com.taldedor.android.stwidoctus.visortemas.fragments.FragmentIndiceTema;
import com.taldedor.android.stwidoctus.visortemas.fragments.FragmentSeccionTema;

public class ActivityTemas extends ActivityBase implements NavegadorArbolSecciones {

	private static final String TAG = "ActivityPatologias";
	private static final boolean D = false;
	
	/**
	 * Stays 0 when no content id arrives and no section lookup runs; every fragment created here
	 * receives this value.
	 */
	private long contenidoId = 0;
	
	private TextView tituloActionBar;
	
	private TIPO_CONTENIDO tipoContenido;
	
	////////////////////////////////////////
	///////// VISULALIZACIÓN ACTIVITY /////
	////////////////////////////////////////
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity);

		// Leemos el id, que en principio tendríamos que haberlo recibido por Intent
		Bundle extras = getIntent().getExtras(); 
		// 0 means no section was requested; a value of 1 or more opens that section directly.
		long seccion = 0;
		if (extras != null) {
			contenidoId = extras.getLong("vt_contenidoId");
			seccion = extras.getLong("vt_seccionId", 0);
			// Falls back to PATOLOGIA when the extra is absent.
			tipoContenido = TIPO_CONTENIDO.newInstance(extras.getInt("vt_tipoContenidoId", TIPO_CONTENIDO.PATOLOGIA.getId()));
			
			// Runs only when a section is given without a content: for example, vt_seccionId 12
			// with vt_contenidoId 0 asks the sections table for the content that owns section 12.
			if (seccion > 0 && contenidoId < 1) {
				// Buscar el tema asociado a la sección
				BDSeccionesAdapter db = new BDSeccionesAdapter(this, contextoDB);
				db.open();
				contenidoId = db.findTemaDeSeccion(seccion);
				db.close();
			}
		}
		
		tituloActionBar = (TextView) findViewById(R.id.action_title);
		
		// After recreation the fragment manager restores the fragment already shown.
		if (savedInstanceState != null) return;

		// A section id of 1 or more shows that section; anything else shows the content's index.
		if (seccion >= 1) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, FragmentSeccionTema.newInstance(Long.valueOf(contenidoId), seccion))
			.commit();
		}
		else {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, FragmentIndiceTema.newInstance(tipoContenido.getId(), Long.valueOf(contenidoId)))
			.commit();
		}
	}
	
	///////////////////////////////////////////
	///////// NAVEGACION POR CONTENIDOS ///////
	///////////////////////////////////////////
	
	@Override
	public void showSeccion(long seccion) {
		showSeccion(seccion, Boolean.TRUE);
	}
	
	@Override
	public void showSeccion(long seccion, Boolean addToBackStack) {
		FragmentSeccionTema fSeccion = FragmentSeccionTema.newInstance(contenidoId, seccion);
		FragmentTransaction frgTrans = getSupportFragmentManager().beginTransaction()
		.replace(R.id.container, fSeccion);
		
		// The flag is unboxed here, so a null flag throws; with true, Back returns to the previous
		// fragment.
		if (addToBackStack) {
			frgTrans.addToBackStack(null);
		}
		frgTrans.commit();
	}

	@Override
	public void executeBack(Long idtema) {
		// Null goes back to the index without a back stack entry; any other id opens that section,
		// and Back can undo it.
		if (idtema == null) {
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.container, FragmentIndiceTema.newInstance(tipoContenido.getId(), Long.valueOf(contenidoId)))
			.commit();
		}
		else {
			FragmentSeccionTema fSeccion = FragmentSeccionTema.newInstance(contenidoId, idtema);
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.container, fSeccion)
			.addToBackStack(null)
			.commit();
		}
	}

	@Override
	public void ponerNombreTemaActionBar(Long idTema, TextView tituloActionBar) {
		// The title is looked up off the main thread for the current contenidoId and then written
		// into the given view.
		new LoaderNombreTema(this, contenidoId, tituloActionBar).execute();
	}
	
	@Override
	public int getResIdTituloActionBar() {
		return tipoContenido.getIdTitleActionBar();
	}

	@Override
	public long getContenidoIdShowing() {
		return contenidoId;
	}

	@Override
	public long getSeccionIdShowing() {
		// Returns 0 unless the container currently holds a section fragment, for example while the
		// index is shown.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
		
		if (fragment instanceof FragmentSeccionTema) {
			return ((FragmentSeccionTema)fragment).getIdSeccion();
		}
		return 0; 
	}

	@Override
	public int getTipoContenidoShowing() {
		return tipoContenido.getId();
	}

	// //////////////////////////////////////
	// /////// CLASES AUXILIARES ///////////
	// //////////////////////////////////////

	// AsyncTask Loader para cargar el nombre del tema en el campo indicado
	private class LoaderNombreTema extends AsyncTask<Void, Void, String> {
		private final Context context;
		private final long idTema;
		private final TextView campo;

		public LoaderNombreTema(Context context, long idTema, TextView campo) {
			this.context = context;
			this.idTema = idTema;
			this.campo = campo;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs on a background thread and opens and closes its own adapter for this single
			// lookup.
			BDContenidosAdapter db = new BDContenidosAdapter(context, contextoDB);
			db.open();
			String titulo = db.findTitulo(idTema);
			db.close();

			return titulo;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (campo != null) {
				campo.setText(result);
				// The selected state lets a marquee-ellipsized TextView scroll a long title.
				campo.setSelected(true); 
			}
		}
	}

	// //////////////////////////////////////
	// /////// SOBRECARGA BOTONES ///////////
	// //////////////////////////////////////

	@Override
	public void onBackPressed() {
		Fragment frg = getSupportFragmentManager()
				.findFragmentById(R.id.container);

		if (frg != null) {
			// Drops the newest entry of the shared lastIntents history but always keeps at least
			// one; this happens before the modal and in-section checks.
			if (SharedData.getInstance().lastIntents.size() > 1)
				SharedData.getInstance().lastIntents
						.remove(SharedData.getInstance().lastIntents.size() - 1);
			
			if (frg instanceof FragmentBase) {
				// Los fragmentos que son del tipo FragmentBase, tienen control sobre si el modal
				// está abierto para cerrarlo
				if (((FragmentBase)frg).isModalOpened()) {
					((FragmentBase)frg).closeModal();
					// Back only closed the modal, so the fragment stays.
					return;
				}
				if (frg instanceof FragmentSeccionTema) {
					if (((FragmentSeccionTema) frg).canGoBack()) {
						((FragmentSeccionTema) frg).goBack();
						return;
					}
				}
			}
		}
		super.onBackPressed();
	}

}
