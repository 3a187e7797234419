/*
 * Shows the detail sheet of one pathology record. The record id arrives in the fragment arguments
 * and is read in onCreate. onCreateView loads the record and its top-level chapters from
 * PatologiaDataSource once. Every onResume then rebuilds the tappable rows in four containers from
 * that loaded data. Each row starts another screen and passes it extras built from the shared ID,
 * TITULO and the row's text, so onCreateView must run before setLayouts can use itemPat, itemsEpi
 * and the container fields.
 */
package com.cymezo.android.apps.id2.ui.patologias;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.patologia.PatologiaDataSource;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_bibliografia_patologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_cuadropatologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_epigrafepatologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_mediapatologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_patologia;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class PatologiaFichaFragment extends FendalorFragment{
	protected static final String TAG = "PatologiaFichaFragment";
	
	private BannerView banner;

	/**
	 * Starts empty and is replaced in onCreateView by a resource string, or by the "titulo"
	 * argument when one is given.
	 */
	String TITULO = "";
    /**
     * Stays -1 when there are no arguments or no "id" key, and that -1 is then passed unchanged to
     * every data source query, to the banner parameters and to every launched screen.
     */
    long ID = -1;
    
    /**
     * Holds an empty Item_patologia until onCreateView replaces it with whatever get_patologiaByID
     * returns.
     */
    private Item_patologia itemPat = new Item_patologia();
    private ArrayList<Item_epigrafepatologia> itemsEpi = new ArrayList<Item_epigrafepatologia>();
    
    private LinearLayout llContainer1;
    private LinearLayout llContainer2;
    private LinearLayout llContainer3;
    private LinearLayout llContainer4;
    private LinearLayout imagenesPatolo;
    private LinearLayout btnVerImagenes;
    private LinearLayout imagenesScroll;

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        
        // The id is read before setVariables so the stored variable holds the real id, and both
        // steps run before super.onCreate.
        Bundle extras = getArguments();
        if (extras != null) {
        	ID = extras.getLong("id", -1);
        }
        
        setVariables();
    	super.onCreate(savedInstanceState);
    }

    /**
     * Puts the id under "id_patologia" in the inherited variables object. A JSONException is
     * swallowed, so a failed put leaves the key absent without any error.
     */
    private void setVariables(){
    	try {
			variables.put("id_patologia", ID);
		} catch (JSONException e) {}
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	
    	// Without this call the fragment's onCreateOptionsMenu would not be called.
    	setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.patologia_ficha, container, false);
        
        // ----- Toolbar
        TITULO = getResources().getString(R.string.ID_2700_titulo_controller);
        
        // The arguments are read again with the same "id" key, so ID keeps the value it got in
        // onCreate.
        Bundle extras = getArguments();
        if (extras != null) {
        	String titulo = extras.getString("titulo");
        	if      (titulo!=null)		TITULO = titulo;
        	ID = extras.getLong("id", -1);
         }
        
        // The title may be set twice: first to the argument or resource text, then to the record's
        // own title when that is non-null.
        setTitleToolbar(TITULO);
        
    	imagenesPatolo = (LinearLayout) v.findViewById(R.id.imagenesPatolo);
    	btnVerImagenes = (LinearLayout) v.findViewById(R.id.btn_ver_imagenes);
    	imagenesScroll = (LinearLayout) v.findViewById(R.id.imagenesScroll);
    	
        banner = (BannerView) v.findViewById(R.id.banner_view);

        // ----- Lay out de la pantalla
		llContainer1 = (LinearLayout) v.findViewById(R.id.llPatologiaFichaContainer1);
		llContainer2 = (LinearLayout) v.findViewById(R.id.llPatologiaFichaContainer2);
		llContainer3 = (LinearLayout) v.findViewById(R.id.llPatologiaFichaContainer3);
		llContainer4 = (LinearLayout) v.findViewById(R.id.llPatologiaFichaContainer4);
		
		// ----- Cargar la ficha:
		itemPat        = getDataDBByID(ID);
		itemsEpi       = getDataDBCapitulosByID(ID);

        if(itemPat.get_title()!=null) 		setTitleToolbar(itemPat.get_title());
        
        return v;
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The banner request gets the id as a string, for example "42", under the
		// "/Patologias/Ficha" section path.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id_patologia", String.valueOf(ID));

		getBanners(banner, "/Patologias/Ficha", params);
	}
	
	@Override public void onResume() { 
	    super.onResume();
	    
	    // Rows are rebuilt on each return to the foreground, which is why setLayouts clears its
	    // containers first.
	    setLayouts();
	}

	/**
	 * This helper and the three below each open a fresh data source, run one query and close it
	 * before returning.
	 */
	private Item_patologia getDataDBByID(long id){
		PatologiaDataSource datasource = new PatologiaDataSource(getActivity());
		datasource.open();
		Item_patologia data = datasource.get_patologiaByID(id);
		datasource.close();
		return data;
	}
	private ArrayList<Item_epigrafepatologia> getDataDBCapitulosByID(long id)
	{
		PatologiaDataSource datasource = new PatologiaDataSource(getActivity());
		datasource.open();
		ArrayList<Item_epigrafepatologia> data;
		data = datasource.get_epigrafeCapitulosByID(id);
		datasource.close();
		return data;
	}
	
	private ArrayList<Item_cuadropatologia> getCuadrosByID(long id){
		PatologiaDataSource datasource = new PatologiaDataSource(getActivity());
		datasource.open();
		ArrayList<Item_cuadropatologia> data = datasource.get_cuadrospatologiaByID(id);
		datasource.close();
		return data;
	}
	
	private ArrayList<Item_bibliografia_patologia> getBiblioByID(long id){
		PatologiaDataSource datasource = new PatologiaDataSource(getActivity());
		datasource.open();
		ArrayList<Item_bibliografia_patologia> data;
		data = datasource.getAll_bibliografia_patologiaByPatologia_id(id);
		datasource.close();
		return data;
	}	

	/**
	 * Fills the containers in this order: the image strip when the record has media, the summary
	 * in container 1, then chapters, bibliography and authors in container 2, then updates and
	 * society info in container 3. Container 4 is always hidden.
	 */
	private void setLayouts() {
		final LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View child;

		// ----- Limpiar
    	llContainer1.removeAllViews();
    	llContainer2.removeAllViews();
    	llContainer3.removeAllViews();
    	llContainer4.removeAllViews();
    	
    	// Imagenes
    	imagenesScroll.removeAllViews();
    	// Media rows are queried again on each resume, and only when the multimedia flag is
    	// nonzero. When the flag is zero, imagenesPatolo's visibility is left as it was.
    	if(itemPat.get_tienemultimedia() != 0)	{
    		imagenesPatolo.setVisibility(View.VISIBLE);
    	
			PatologiaDataSource datasource = new PatologiaDataSource(getActivity());
			datasource.open();
			final ArrayList<Item_mediapatologia> itemsMediaPatologia;
			itemsMediaPatologia = datasource.getAll_mediapatologiaByID(ID);
			datasource.close();
	    	
	    	for(int i = 0; i < itemsMediaPatologia.size(); i++){
	    		child = inflater.inflate(R.layout.itempatologia_imagen, null);
	    		// The loop index cannot be captured by the anonymous listener, so it is copied
	    		// into a final local. For example, the third thumbnail launches the detail screen
	    		// with "id" 2.
	    		final int position = i;
	    		child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), PatologiaDetalleActivity.class);
					    Bundle extras = new Bundle();
					    extras.putLong("id_patologia", ID);
						extras.putInt("id", position);
						// The whole media list travels with the chosen index. With CLEAR_TOP, an
						// existing PatologiaDetalleActivity in the task is reused, and the
						// activities above it are finished.
						extras.putParcelableArrayList("items_mediapatologia", itemsMediaPatologia);
					    intent.putExtras(extras);
					    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});
	    		
	    		ImageView pat_imagen = (ImageView) child.findViewById(R.id.pat_imagen);
	    		// Picasso loads the URL asynchronously and shows icon_patologias if the load
	    		// fails.
	    		Picasso.with(getActivity())
	    			   .load(itemsMediaPatologia.get(i).get_media_url())
	    			   .error(R.drawable.icon_patologias)
	    		       .into(pat_imagen);
	    		
	    		imagenesScroll.addView(child);
	    	}
	    	
			btnVerImagenes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), PatologiaVerImagenesActivity.class);
				    Bundle extras = new Bundle();
				    extras.putLong("id", ID);
					extras.putString("titulo", TITULO);
				    intent.putExtras(extras);
					startActivity(intent);
				}
			});
    	}
    	
    	// ----- Ficha
    	child = inflater.inflate(R.layout.itempatologia_ficha, null);
    	llContainer1.addView(child);
    	((TextView)child.findViewById(R.id.textTituloPatologiaFichaItem)).setText(getResources().getString(R.string.ID_2705_resumen));
    	setClickWebViewActivity(child, ID, TITULO, getResources().getString(R.string.ID_2705_resumen), "", itemPat.get_abstract());
    	llContainer1.addView(getLineSeparator(inflater));
    	
    	// Items epigrafe
    	for(int i = 0; i < itemsEpi.size(); i++){
    		Item_epigrafepatologia itemEpi = itemsEpi.get(i);
    		child = inflater.inflate(R.layout.itempatologia_ficha, null);
    		llContainer2.addView(child);
    		((TextView)child.findViewById(R.id.textTituloPatologiaFichaItem)).setText(itemEpi.get_title());
    		if(itemEpi.get_tiene_subcapitulos() == 0)	setClickWebViewActivity(child, ID, TITULO, itemEpi.get_title(), "", itemEpi.get_content());
    		else 										setClickFichaSubActivity(child, ID, itemEpi.get_id(), TITULO, itemEpi.get_title(),"", itemEpi.get_content());
        	llContainer2.addView(getLineSeparator(inflater));
    	}
    	
    	// Ficha: Bibliografia
    	if(itemPat.get_tienebibliografia() != 0)	{
    		child = inflater.inflate(R.layout.itempatologia_ficha, null);
    		llContainer2.addView(child);
    		((TextView)child.findViewById(R.id.textTituloPatologiaFichaItem)).setText(R.string.ID_2820_bibliografia);
    		llContainer2.addView(getLineSeparator(inflater));
    		// Bibliografias:
    		final ArrayList<Item_bibliografia_patologia> itemsBiblio = getBiblioByID(ID);
    		String bibliografia = ""; 
    		for(int i = 0; i < itemsBiblio.size(); i++){
    			bibliografia += "<i>" + itemsBiblio.get(i).get_texto() + "</i>" + "<br><br>";
    		}
        	setClickWebViewActivity(child, ID, TITULO, getResources().getString(R.string.ID_2820_bibliografia), "", bibliografia);
    	}
    	
    	// ----- Autores
    	child = inflater.inflate(R.layout.itempatologia_ficha, null);
    	child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PatologiaAutoresActivity.class);
			    Bundle extras = new Bundle();
			    extras.putLong("id", ID);
				extras.putString("titulo", TITULO);
				extras.putString("autores", itemPat.get_autores());
				extras.putString("copyright", itemPat.get_copyright());
				extras.putString("referencias", itemPat.get_referencias());
			    intent.putExtras(extras);
				startActivity(intent);
			}
		});
    	llContainer2.addView(child);
    	((TextView)child.findViewById(R.id.textTituloPatologiaFichaItem)).setText(R.string.ID_2705_autores_y_copyright);
        llContainer2.addView(getLineSeparator(inflater));
        
    	// ----- Vacio si !=
        if(!itemPat.get_actualizaciones().equals("") || !itemPat.get_informacionsociedades().equals("")){
        	llContainer3.setVisibility(View.VISIBLE);
        	// ----- Labels: Actualizaciones
        	if(!itemPat.get_actualizaciones().equals("")){
        		child = inflater.inflate(R.layout.itempatologia_ficha, null);
        		llContainer3.addView(child);
        		((TextView)child.findViewById(R.id.textTituloPatologiaFichaItem)).setText(R.string.ID_2705_actualizaciones_fendalor);
        		setClickWebViewActivity(child, ID, TITULO, getResources().getString(R.string.ID_2705_actualizaciones_fendalor), "", itemPat.get_actualizaciones());
        		llContainer3.addView(getLineSeparator(inflater));
        	}
        	//  ----- Labels: Sociedades
        	if(!itemPat.get_informacionsociedades().equals("")){
        		child = inflater.inflate(R.layout.itempatologia_ficha, null);
        		llContainer3.addView(child);
        		((TextView)child.findViewById(R.id.textTituloPatologiaFichaItem)).setText(R.string.ID_2705_informacion_de_sociedades);
        		setClickWebViewActivity(child, ID, TITULO, getResources().getString(R.string.ID_2705_informacion_de_sociedades), "", itemPat.get_informacionsociedades());
        		llContainer3.addView(getLineSeparator(inflater));
        	}
        }
        // Vacio:
        else llContainer3.setVisibility(View.GONE);
        // Container 4 is hidden here whatever the data holds.
        llContainer4.setVisibility(View.GONE);
    }
	
	private View getLineSeparator(LayoutInflater inflater)
	{
		final View child = inflater.inflate(R.layout.line_separator, null);
		return child;
	}
	/**
	 * Every value the web view receives is fixed when the listener is attached, not when the row
	 * is tapped.
	 */
	private void setClickWebViewActivity(View child, final long id, final String titulo, final String capitulo, final String subcapitulo, final String text)
	{
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PatologiaWebViewActivity.class);
			    Bundle extras = new Bundle();
			    extras.putLong("id", id);
			    extras.putString("titulo", titulo);
			    extras.putString("capitulo", capitulo);
			    extras.putString("subcapitulo", subcapitulo);
			    extras.putString("text", text);
			    intent.putExtras(extras);
				startActivity(intent);
			}
		});
	}
	/**
	 * The keys written here, "id_epigrafe", "capitulo" and "texto_epigrafe", are the ones
	 * PatologiaFichaSubActivity.onCreate reads.
	 */
	private void setClickFichaSubActivity(View child, final long id, final String id_epigrafe, final String titulo, final String capitulo, final String subcapitulo, final String text)
	{
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PatologiaFichaSubActivity.class);
			    Bundle extras = new Bundle();
			    extras.putLong("id", id);
			    extras.putString("id_epigrafe", id_epigrafe);
			    extras.putString("titulo", titulo);
			    extras.putString("capitulo", capitulo);
			    extras.putString("subcapitulo", subcapitulo);
			    extras.putString("texto_epigrafe", text);
			    intent.putExtras(extras);
				startActivity(intent);
			}
		});
	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only menu_home's items remain.
        menu.clear();
        
        inflater.inflate(R.menu.menu_home, menu);
		
        super.onCreateOptionsMenu(menu, inflater);
    }
	
	/**
	 * Returns true when the favorites store has a mark of type "patologia" for the current ID.
	 */
	private boolean thisIsFavorito(){
		FavoritosDataSourceLegacy datasource = new FavoritosDataSourceLegacy(getActivity());
		datasource.open();
		Favorito data = datasource.getFavoritoMarkByTipoId("patologia", ID);
		datasource.close();
		return (data!=null);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// -------------- Favorito:
        if (item.getItemId() == R.id.menu_favoritos) {;
        	return true;
        }
        else return super.onOptionsItemSelected(item);
	}
	
}
