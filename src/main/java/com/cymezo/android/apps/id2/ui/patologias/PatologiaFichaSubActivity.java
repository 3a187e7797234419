/*
 * Lists the subchapters of one pathology chapter. onCreate reads the pathology id, chapter id,
 * titles and chapter text from the intent extras written by PatologiaFichaFragment. It then loads
 * the child chapters matching that id and parent id. Each onResume rebuilds one row per
 * subchapter, each opening PatologiaWebViewActivity with that subchapter's text. It also adds a
 * final entry that shows all subchapters joined into one HTML page.
 */
package com.cymezo.android.apps.id2.ui.patologias;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.patologia.PatologiaDataSource;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_epigrafepatologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_patologia;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class PatologiaFichaSubActivity extends FendalorActivity{
	protected static final String TAG = "PatologiaFichaSubActivity";
	
	/**
	 * These defaults remain when the matching extras are missing. ID_EPIGRAFE is a string and is
	 * passed as-is to the parent-id query.
	 */
	String TITULO = "";
	String CAPITULO = "";
    String TEXTO_EPIGRAFE = "";
	long ID = -1;
	String ID_EPIGRAFE = "-1";
    
    private LinearLayout llContainer1;
    private LinearLayout llContainer2;
    private LinearLayout llContainer3;
    private LinearLayout llContainer4;
    
    private ArrayList<Item_epigrafepatologia> itemsEpi = new ArrayList<Item_epigrafepatologia>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The resource title is the fallback that a non-null "titulo" extra overrides.
        TITULO = getResources().getString(R.string.ID_2700_titulo_controller);
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	String titulo = extras.getString("titulo");
        	if      (titulo!=null)		TITULO = titulo;
        	String capitulo = extras.getString("capitulo");
        	if      (capitulo!=null)	CAPITULO = capitulo;
        	String texto_epigrafe = extras.getString("texto_epigrafe");
        	if      (texto_epigrafe!=null)	TEXTO_EPIGRAFE = texto_epigrafe;
        	ID = extras.getLong("id", -1);
        	String idEpi = extras.getString("id_epigrafe");
        	if      (idEpi!=null)	ID_EPIGRAFE = idEpi;
         }
        
        // Runs after the extras are read so that the stored variables hold the real ids, and
        // before super.onCreate.
        setVariables();
    	super.onCreate(savedInstanceState);
        
        // ----- Cargar la ficha:
		itemsEpi = getDataDBCapitulosByIDandParentID(ID, ID_EPIGRAFE);
        
        // ----- Toolbar
        setContentView(R.layout.patologia_ficha_sub);
        
        initializeToolbar();
        setTitleToolbar(TITULO);
        
        ((TextView)findViewById(R.id.textcapituloPatologiaFichaSub)).setText(CAPITULO);
        
        // Lay out:
		llContainer1 = (LinearLayout) findViewById(R.id.llPatologiaFichaSubContainer1);
		llContainer2 = (LinearLayout) findViewById(R.id.llPatologiaFichaSubContainer2);
		llContainer3 = (LinearLayout) findViewById(R.id.llPatologiaFichaSubContainer3);
		llContainer4 = (LinearLayout) findViewById(R.id.llPatologiaFichaSubContainer4);
    }
    /**
     * If the first put throws, the second is skipped, because both share one try block.
     */
    private void setVariables(){
        try {
			variables.put("id_patologia", ID);
			variables.put("id_epigrafe", ID_EPIGRAFE);
		} catch (JSONException e) {}
    }
    @Override protected void onResume() { 
	    super.onResume();
	    
	    setLayouts();
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
	}
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        
        // The toolbar home button behaves like the back button.
        if (id == android.R.id.home) 
        { 
        	super.onBackPressed(); 
            return true;
        }
        // The home menu item goes to the home screen through the inherited navigation helper.
        if (id == R.id.menu_home) {;
        	navigation.goHomeActivity();
        	return true;
        }
        else return super.onOptionsItemSelected(item);
	}
    
    View getLineSeparator(LayoutInflater inflater)
	{
		final View child = inflater.inflate(R.layout.line_separator, null);
		return child;
	}
    /**
     * Containers 1 and 3 are always hidden. Container 2 holds the subchapter rows, and container 4
     * holds the full-chapter entry.
     */
    void setLayouts() {
		final LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View child;

		// ----- Limpiar
    	llContainer1.removeAllViews();
    	llContainer2.removeAllViews();
    	llContainer3.removeAllViews();
    	llContainer4.removeAllViews();
    	
    	// ----- Ficha
    	llContainer1.setVisibility(View.GONE);
    	
    	// Items epigrafe
    	for(int i = 0; i < itemsEpi.size(); i++){
    		Item_epigrafepatologia itemEpi = itemsEpi.get(i);
    		child = inflater.inflate(R.layout.itempatologia_ficha, null);
    		llContainer2.addView(child);
    		((TextView)child.findViewById(R.id.textTituloPatologiaFichaItem)).setText(itemEpi.get_title());
    		// Each subchapter's title goes in as subcapitulo and its content as text, while
    		// texto_epigrafe stays empty.
    		setClickWebViewActivity(child, ID, TITULO, CAPITULO, "", itemEpi.get_title(), itemEpi.get_content() );
        	llContainer2.addView(getLineSeparator(inflater));
    	}
    	
    	// ----- Autores
    	llContainer3.setVisibility(View.GONE);
    	
    	child = inflater.inflate(R.layout.itempatologia_ficha, null);
		llContainer4.addView(child);
		((TextView)child.findViewById(R.id.textTituloPatologiaFichaItem)).setText(R.string.ID_2810_ver_epigrafe_completo);
		// Joins every subchapter into one HTML string. Titles T1 and T2 with contents C1 and C2
		// give "<br><font color='#8193ad'><h2><i>T1</i></h2></font>C1<br><font
		// color='#8193ad'><h2><i>T2</i></h2></font>C2", and no subchapters give an empty string.
		String ver_epigrafe_completo = "";
		for(int i = 0; i < itemsEpi.size(); i++){
    		Item_epigrafepatologia itemEpi = itemsEpi.get(i);
    		ver_epigrafe_completo += "<br><font color='#8193ad'><h2><i>" + itemEpi.get_title() + "</i></h2></font>";
    		ver_epigrafe_completo += itemEpi.get_content();
    	}
		// The listener goes on the container rather than on the inflated row, and it passes the
		// chapter text with an empty subcapitulo.
		setClickWebViewActivity(llContainer4, ID, TITULO, CAPITULO, TEXTO_EPIGRAFE, "", ver_epigrafe_completo);
		
		llContainer4.addView(getLineSeparator(inflater));
    }
	
	/**
	 * Binds the values at attach time and hands them to activityPatologiaWebView when the view is
	 * clicked.
	 */
	void setClickWebViewActivity(View child, final long id, final String titulo, final String capitulo, final String texto_epigrafe, final String subcapitulo, final String text)
	{
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityPatologiaWebView(id, titulo, capitulo, texto_epigrafe, subcapitulo, text);
			}
		});
	}
	/**
	 * Opens a data source, reads one pathology record by id and closes the source before
	 * returning.
	 */
	Item_patologia getDataDBByID(long id){
		PatologiaDataSource datasource = new PatologiaDataSource(this);
		datasource.open();
		Item_patologia data = datasource.get_patologiaByID(id);
		datasource.close();
		return data;
	}
	/**
	 * Returns the chapters of pathology id whose parent is parentID, and the source is closed
	 * before returning.
	 */
	private ArrayList<Item_epigrafepatologia> getDataDBCapitulosByIDandParentID(long id, String parentID)
	{
		PatologiaDataSource datasource = new PatologiaDataSource(this);
		datasource.open();
		ArrayList<Item_epigrafepatologia> data;
		data = datasource.get_epigrafeCapitulosByIDandParentID(id, parentID);
		datasource.close();
		return data;
	}
    /**
     * The capitulo_parent argument is sent under the "texto_epigrafe" key.
     */
    void activityPatologiaWebView(long id, String titulo, String capitulo, String capitulo_parent, String subcapitulo, String text)
	{
		Intent intent = new Intent(PatologiaFichaSubActivity.this, PatologiaWebViewActivity.class);
	    Bundle extras = new Bundle();
	    extras.putLong("id", id);
	    extras.putString("titulo", titulo);
	    extras.putString("capitulo", capitulo);
	    extras.putString("texto_epigrafe", capitulo_parent);
	    extras.putString("subcapitulo", subcapitulo);
	    extras.putString("text", text);
	    intent.putExtras(extras);
		startActivity(intent);
	}
}
