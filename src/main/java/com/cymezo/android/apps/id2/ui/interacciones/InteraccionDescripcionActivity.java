/*
 * Shows the description of one drug interaction in a WebView. onCreate reads the interaction id
 * from the "interaccion" extra, loads that interaction's active-ingredient rows, and builds an
 * HTML page from the first row's name and description. It copies the first row's two ingredient
 * ids into the inherited variables object before the base onCreate runs. The home menu item goes
 * to the module named by the "modulo" extra, or to the home screen when there is none.
 */
package com.cymezo.android.apps.id2.ui.interacciones;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.model.db.interacciones.InteraccionesDataSource;
import com.cymezo.core.fendalor.model.entities.interacciones.InteraccionPrincipioActivo;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class InteraccionDescripcionActivity extends FendalorActivity {

	protected static final String TAG = "InteraccionDescripcionActivity";
		
	/**
	 * Ids of the two active ingredients taken from the first row; they stay 0 when the query
	 * returns no rows.
	 */
	private int idPa = 0, idPa1 = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
			
		// The data source is opened, queried once and closed before any view setup; getInt yields
		// 0 when the "interaccion" key is absent.
		InteraccionesDataSource dataSourceInteraccion = new InteraccionesDataSource(this);
		dataSourceInteraccion.open();
		ArrayList<InteraccionPrincipioActivo> listaInteraccionPAs = dataSourceInteraccion.getInteraccionPrincipioActivoByIdInteraccion(getIntent().getExtras().getInt("interaccion"));
		dataSourceInteraccion.close();
	
		ArrayList<String> listahtml = new ArrayList<String>();
		listahtml.add("<html><head><style type='text/css'>body { margin:0; padding:0; } br { display: block; margin: 10px 0; line-height:22px; content: \" \"; } h2 { font-size: 1.2em; color:#3b4652; background-color:#F5F5F5; margin:0; padding: 10px; } hr { margin:0; } .contenido { padding:10px; } </style></head><body style=\"background-color:#ffffff;\">");
		// Only the first row is rendered; with a null or empty list the page holds just the style
		// block and the closing tags.
		if(listaInteraccionPAs != null && listaInteraccionPAs.size() > 0){
			idPa = listaInteraccionPAs.get(0).getPaId();
			idPa1 = listaInteraccionPAs.get(0).getPaId1();
			listahtml.add("<h2 align='center'>" + listaInteraccionPAs.get(0).getNombre() +  "</h2>" + "<hr>");
			listahtml.add("<div class='contenido'>");
			listahtml.add(listaInteraccionPAs.get(0).getDescripcion());
		}
		listahtml.add("</div></body></html>");
		String htmlString = "";
		for (String str : listahtml) {
			htmlString += str;
		}
		
		// Runs before super.onCreate, so the inherited variables already hold both ids, read from
		// the query above, when the base onCreate runs.
		setVariables();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		
		initializeToolbar();
		
		setTitleToolbar(getResources().getString(R.string.ID_3400_titulo_controller));
		
		modulo = getIntent().getStringExtra("modulo");
		if (modulo != null) setModuleStyle(modulo, false);
		
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setBuiltInZoomControls(true);
		// The page is passed as a string with no base or history URL, so it is not fetched from
		// anywhere.
		webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);

	}
	
	/**
	 * Stores the ids as strings, for example idPa 12 becomes "12"; a JSONException is swallowed,
	 * so any put already done is kept.
	 */
	private void setVariables(){
		try {
			variables.put("id_pa", String.valueOf(idPa));
			variables.put("id_pa1", String.valueOf(idPa1));
		} catch (JSONException e) {}
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home){
        	super.onBackPressed();
			return true;
        } else if (id == R.id.menu_home) {
        	// With no modulo the home item opens the home screen; a modulo other than "acne" or
        	// "modulo_vacunas" leads nowhere, but the click is still consumed by returning true.
        	if (modulo != null) {
    			if (modulo.equals("acne")) {
    				navigation.goModuloAcneActivity();
    			}
                else if (modulo.equals("modulo_vacunas")) {
                    navigation.goModuloVacunasActivity();
                }
    		}
    		else {
    			navigation.goHomeActivity();
    		}
			return true;
        }

        return super.onOptionsItemSelected(item);
    }
	
}
