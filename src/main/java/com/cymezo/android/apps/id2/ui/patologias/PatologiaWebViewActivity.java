package com.cymezo.android.apps.id2.ui.patologias;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.patologia.PatologiaDataSource;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_bibliografia_patologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_cuadropatologia;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_mediapatologia;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONException;

public class PatologiaWebViewActivity extends FendalorActivity {

    protected static final String TAG = PatologiaWebViewActivity.class.getSimpleName();
	private WebView wv;
	
	/**
	 * Stays -1 when no "id" extra is given, and every data source lookup and the detail intent use
	 * this value.
	 */
	long ID = -1; //id_patologia
	String CAPITULO = "";
	String SUBCAPITULO = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//obtengo las variables
        String textoContenido = "";
        String titulo = getResources().getString(R.string.ID_2700_titulo_controller);
        String seccion = "";
        String textoEpigrafe = "";
        // With no extras at all, the title falls back to the string resource and all text parts
        // stay empty.
        Bundle extras = getIntent().getExtras();
		if(extras!=null) {
            String temp = extras.getString("titulo");
            if (temp!=null){
                titulo = temp;
            }

            temp = extras.getString("capitulo");
            if (temp!=null){
                CAPITULO = temp;
            }

            //tomo el epígrafe para colocarlo al inicio
            textoEpigrafe = extras.getString("texto_epigrafe");
            if (textoEpigrafe == null){
                textoEpigrafe = "";
            }

            temp = extras.getString("subcapitulo");
            if (temp!=null){
                SUBCAPITULO = temp;
            }

            seccion = extras.getString("text");
            if (seccion == null){
                seccion = "";
            }

            ID = extras.getLong("id", -1);

            LogFendalor.d("WEBVIEW", "TEXTO: " + seccion);
		}
        // Must run after the extras are parsed, because it copies ID, CAPITULO and SUBCAPITULO.
        setVariables();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.patologia_webview);
		
		initializeToolbar();

		setTitleToolbar(titulo);

        TextView textCapitulo = findViewById(R.id.textcapituloPatologiaWebView);
        // An empty chapter hides the header view completely instead of showing a blank line.
        if (CAPITULO.equals(""))
            textCapitulo.setVisibility(View.GONE);
		else
			textCapitulo.setText(CAPITULO);

		//preparo el contenido
        if (!SUBCAPITULO.equals("")) {
            // The heading is prepended first and the epigraph second, so the epigraph ends up on
            // top; for epigraph "E", subchapter "S" and text "T" the result is "E<br><h2>S</h2>T".
            seccion = "<br><h2>" + SUBCAPITULO + "</h2>" + seccion;
        }

        //pongo epígrafe
        if (!textoEpigrafe.equals(""))
		    seccion = textoEpigrafe + seccion;


		wv = this.findViewById(R.id.webViewPatologiaWebView);
		
		wv.setWebViewClient(new PatologiaWebViewClient());
		wv.getSettings().setBuiltInZoomControls(true);

        // The asset base URL lets the relative "style.css" link in getHtmlPage resolve to the
        // app's bundled assets.
        wv.loadDataWithBaseURL("file:///android_asset/", getHtmlPage(seccion), "text/html", "utf-8", null);
	}

    /**
     * id_epigrafe takes the subchapter when one is set, otherwise the chapter; a JSONException
     * from the inherited variables object is swallowed, so a failed put leaves the key out.
     */
    private void setVariables() {
        try {
            variables.put("id_patologia", ID);
            if (SUBCAPITULO.equals("")) {
                variables.put("id_epigrafe", CAPITULO);
            }
            else {
                variables.put("id_epigrafe", SUBCAPITULO);
            }
        }catch (JSONException e){
        }
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    // The home item in this menu is handled in onOptionsItemSelected.
	    inflater.inflate(R.menu.menu_home, menu);
	    
	    return super.onCreateOptionsMenu(menu);
	}
	@Override
	public void onBackPressed() {
        // Back steps through WebView history first, reloading the page it returns to; only with no
        // history left does it leave the activity.
        if (wv.canGoBack()) {
        	wv.goBack();
        	wv.reload();
		}
		else
			super.onBackPressed();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar up arrow follows the same rule as the hardware back button.
        if (id == android.R.id.home) {
            if (wv.canGoBack()) {
                wv.goBack();
                wv.reload();
            }
            else
                super.onBackPressed();
            return true;
        }
        else if (id == R.id.menu_home){
            navigation.goHomeActivity();
            return true;
        }

		return super.onOptionsItemSelected(item);
	}

	class PatologiaWebViewClient extends WebViewClient {

		@Override  
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
	    }
		
		@Override  
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        super.onReceivedError(view, errorCode, description, failingUrl);  
	    }

		@Override 
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    if (url.startsWith("myApp://") || url.startsWith("myapp://")) {
		        url = url.substring(8);
		        if (url.startsWith("bibliografia=")){
                    url = url.substring(13);
                    StringTokenizer parse = new StringTokenizer(url);
                    String aux = "";
                    while (parse.hasMoreElements()) {
                        url = parse.nextToken();
                        Item_bibliografia_patologia temp = getBiblioByID(url);
                        aux += "\n" + temp.get_texto() + "\n";
                    }
                    showDialogBiblio(aux);
                }
		        else if (url.startsWith("cuadro=")){
                    // 7 is the length of "cuadro="; the table's HTML is wrapped by getHtmlPage and
                    // replaces the current page in this same WebView.
                    url = url.substring(7);

                    Item_cuadropatologia temp = getCuadroByID(url);
                    wv.loadDataWithBaseURL("file:///android_asset/", getHtmlPage(temp.get_html()), "text/html", "utf-8", null);
                }
		        else if (url.startsWith("media=")){

                    // 6 is the length of "media="; the figure IDs are whitespace-separated, as
                    // with bibliography links.
                    url = url.substring(6);

                    StringTokenizer token = new StringTokenizer(url); //divido las figuras
                    ArrayList<String> figuras = new ArrayList<>();
                    while (token.hasMoreElements()){
                        figuras.add(token.nextToken());
                    }

                    //si no hay figuras asociadas, no hago nada
                    if (figuras.size() < 1)
                        return true;

                    activityDetalle(ID, figuras);
                }
		    }
		    else {
		        return true;
		    }
		    // Returning true means the WebView itself never loads a custom link; the actions above
		    // replace navigation.
		    return true;
		}  
	}

    /**
     * Opens the data source, fetches one reference by the current ID plus the reference ID, and
     * closes it again; the two lookups below follow the same pattern.
     */
    Item_bibliografia_patologia getBiblioByID(String idbilio){
        PatologiaDataSource datasource = new PatologiaDataSource(PatologiaWebViewActivity.this);
        datasource.open();
        Item_bibliografia_patologia temp = datasource.get_bibliografia_patologiaByPatologia_id_and_ID(ID, idbilio);
        datasource.close();
        return  temp;
    }
    Item_cuadropatologia getCuadroByID(String idcuadro){
        PatologiaDataSource datasource = new PatologiaDataSource(PatologiaWebViewActivity.this);
        datasource.open();
        Item_cuadropatologia temp = datasource.get_cuadropatologiaByPatologia_id_and_ID(ID, idcuadro);
        datasource.close();
        return temp;
    }

    Item_mediapatologia get_mediapatologiaByIDandFig(long id_patologia, String Figura_id){
        PatologiaDataSource datasource = new PatologiaDataSource(PatologiaWebViewActivity.this);
        datasource.open();
        Item_mediapatologia temp = datasource.get_mediapatologiaByIDandFig(id_patologia, Figura_id);
        datasource.close();
        return temp;
    }

    //abro una nueva ventana con los items que quiero mostrar
    void activityDetalle(long id_patologia, ArrayList<String> figuras){
        // The detail screen receives only the figures that have a media record.
        Intent intent = new Intent(PatologiaWebViewActivity.this, PatologiaDetalleActivity.class);
        Bundle bundle = new Bundle();

        // The bundle stores the field ID while the lookups use the parameter; the only caller
        // passes ID, so both agree.
        bundle.putLong("id_patologia", ID);
        bundle.putInt("id", 0);

        //obtengo las imagenes para mostrar según el número de figuras
        int len = figuras.size();
        ArrayList<Item_mediapatologia> mediaDetalles = new ArrayList<>();
        for (int i = 0; i < len; i++){
            Item_mediapatologia temp = get_mediapatologiaByIDandFig(id_patologia, figuras.get(i));
            // Figure IDs with no record are skipped, and if none match, no activity is started.
            if (temp != null){
                mediaDetalles.add(temp);
            }
        }

        //no se encontraron medios
        if (mediaDetalles.size() < 1)
            return;

        bundle.putParcelableArrayList("items_mediapatologia", mediaDetalles);

        intent.putExtras(bundle);
        // CLEAR_TOP reuses an existing PatologiaDetalleActivity in the task and clears any
        // activities above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

	@Override
	public void onPause(){
        super.onPause();
	}

    @Override
    protected void onResume() {
        super.onResume();
    }
	
	/**
	 * The dialog can be dismissed with back or with its single accept button, which cancels it.
	 */
	void showDialogBiblio(String biblio){
		new AlertDialog.Builder(PatologiaWebViewActivity.this)
		.setTitle(R.string.ID_2810_alert_bibliografia_titulo)
		.setMessage(biblio)
		.setCancelable(true)        
		.setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {         
			@Override         
			public void onClick(DialogInterface dialog, int which) {             
				dialog.cancel();         
			} 
			})
			.show();
	}
	
	String getHtmlPage(String seccion){
	String  texto = 
            "<html>" +
            "<head>"+
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" +
            "</head>" +
            "<body>" +
            "<div class='contenido'>" + seccion +
	        "</div>" +
            "</body></html>";
                
	    
	    return texto;
	}
}
