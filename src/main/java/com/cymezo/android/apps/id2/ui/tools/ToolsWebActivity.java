/*
 * Hosts a tool built from local HTML pages in three stacked WebViews: a calculator view, an
 * information view, and a result view that opens on top of the calculator. onCreate works out the
 * page base name and title from the intent or the tools database. It rejects names that resolve
 * outside the tools root, builds a country query string, attaches one shared WebViewClient to all
 * three views and loads the Index and InformacionComplementaria pages. The shared client catches
 * every navigation and routes it by URL markers to another app, to the result or info view, to the
 * calculator, or to other screens through navigation. The fields calcActive and clearHistory carry
 * state between the tab button listener, the client and onBackPressed, which steps back through
 * the visible view's history before the activity is allowed to close.
 */
package com.cymezo.android.apps.id2.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.tools.ToolsDataSource;
import com.cymezo.android.apps.id2.model.entities.tools.Tool;
import com.cymezo.android.apps.id2.ui.tools.webviews.WebViewCalculadora;
import com.cymezo.android.apps.id2.ui.tools.webviews.WebViewClientCalculadoras;
import com.cymezo.android.apps.id2.ui.tools.webviews.WebViewInfo;
import com.cymezo.android.apps.fendalor.gtam.GtamPreferences;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.ModuleUtils;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.common.utils.V3StyleUtils;
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy;
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.SharedData;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsWebActivity extends FendalorActivity {
	
	protected static final String TAG = ToolsWebActivity.class.getSimpleName();	
	/**
	 * Default asset base; onCreate overwrites this static with the configured tools root plus a
	 * separator, and setTitleNombreHerramienta uses its length to cut tool names out of URLs.
	 */
	public static String DIRECTORY_HERR = "file:///android_asset/herramientas/";

	private WebViewCalculadora mWebViewCalc;
	private WebViewInfo mWebViewInfo;
	private WebViewInfo mWebViewResult;
	private WebBackForwardList mWebBackForwardList;
	/**
	 * Set when the result view is revealed while hidden; the next onPageFinished on any of the
	 * three views clears the result view's history and resets the flag, so going back in that view
	 * starts from the newly shown page.
	 */
	boolean clearHistory=false;
	
	private Button bCalculadora;
	private Button bInformacion;
	
	private String title;
	private String page;
	private int id;
	String modulo=null;
	String bannerImg=null;
	String bannerClick=null;
	/**
	 * Query appended to local page loads; filled by getIdioma in onCreate and possibly extended
	 * for tool 280. It stays empty for countries getIdioma does not list.
	 */
	private String queryPais = "";
	
	private String linkIndex;
	private String linkInfo;
	
	/**
	 * Static, so a value stored through the bridge outlives this activity instance and is returned
	 * to any later page that calls getResult until it is overwritten.
	 */
	private static String ResultToForward;
	
	private boolean isFav = false;
	/**
	 * True while the calculator tab is selected; decides whether openUrl links load into the
	 * result view (true) or replace the info view's page (false). Set by the tab buttons and by
	 * onBackPressed when leaving the info view.
	 */
	private boolean calcActive=true;
	
	public class WebAppResultInterface {
	    Context mContext;
	    /** Instantiate the interface and set the context */
	    WebAppResultInterface(Context c) {
	        mContext = c;
	        
	    }
	    @JavascriptInterface
	    public String getResult () {
	    	LogFendalor.d(TAG,"Getting result calculado "+ResultToForward);
	        
	        return ResultToForward;
	    }
	    
	    @JavascriptInterface
	    public void setResult (String result) {
	    	LogFendalor.d(TAG,"Result calculado "+result);
	        
	        ResultToForward = result;
	    }
	    @JavascriptInterface
		public void sendTrazaResult(String resultado) {
				// A JSONException is swallowed here, and the event is sent in any case.
				JSONObject params = new JSONObject();
				try {
					params.put("resultado",resultado);
				} catch (JSONException e) {
				}
				// page is read at call time, so a tool with base name "Score" sends
				// "/Herramientas/Score/Evento/Resultado calculo".
				sendTrazaEvent("/Herramientas/" + page + "/Evento/Resultado calculo", params);
		}
	    @JavascriptInterface
		public void sendTrazaPopUp(String lugar, String ventana) {
				JSONObject params = new JSONObject();
				try {
					params.put("input",lugar);
					params.put("value",ventana);
					
				} catch (JSONException e) {
				}
				sendTrazaEvent("/Herramientas/" + page + "/Evento/Popup", params);
		}
	    
	    
	}
	/**
	 * Maps the user's country setting to a query string that starts with "?": MX, CO and ES give
	 * only the country, BR also adds a Portuguese locale, INT adds the calendar id, and any other
	 * value returns the empty string.
	 */
	public static String getIdioma(Context context) {
		String _queryPais = "";
		
		String locale = SettingsConstants.getCountryUser(context);
		if (locale.equals("MX")) {
			_queryPais = "?country=MX" ;
		} else if (locale.equals("CO")) {
			_queryPais =  "?country=CO" ;
		} else if (locale.equals("ES")) {
			_queryPais =  "?country=ES" ;
		} else if (locale.equals("BR")) {
			_queryPais =  "?country=BR&locale=pt-PT" ;
		} else if (locale.equals("INT")) {
			locale = SettingsConstants.getPaisUser(context);
			_queryPais =  "?country=INT&calendario=" +SettingsConstants.getIdCalendario(context);
		}
		
		return _queryPais;
	}
	
	public String getPage() {
		return this.page;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tool_web_new);
		// Replaces the static default before any URL is parsed, so the prefix length used in
		// setTitleNombreHerramienta matches the real root.
		DIRECTORY_HERR = SettingsConstants.getHerramientasRootDir(this) + File.separator;

		initializeToolbar();

		
		// An id of 0, which is also the default when the extra is missing, means the intent names
		// the page directly; any other id is looked up in the tools database.
		id = getIntent().getIntExtra("id", 0);

		modulo = getIntent().getStringExtra("modulo");
		if (modulo != null) setModuleStyle(modulo, false);

		bannerImg = getIntent().getStringExtra("banner_img");
		bannerClick = getIntent().getStringExtra("banner_click");

		if(id==0){
			page=getIntent().getStringExtra("page");
			title=getIntent().getStringExtra("title");
		}else{
			ToolsDataSource dataSourceTools = new ToolsDataSource(this);
			dataSourceTools.open();
			Tool herramientaById = dataSourceTools.getHerramientaById(this.id);
			dataSourceTools.close();
			
			if(herramientaById!=null){
				page =  herramientaById.getFilename();
				title = herramientaById.getName();
			}else{
				// The id was not found, so fall back to the intent extras; without a page the
				// activity finishes, but finish() does not stop onCreate, so the "none"
				// placeholders keep the following string calls working.
				page=getIntent().getStringExtra("page");
				title=getIntent().getStringExtra("title");
				if (page==null){
					page="none";
					title="none";
					finish();
				}
			}
		}

		// The Index file for the base name must canonicalise to a path inside the tools root; a
		// name such as "../x" fails, and the activity finishes while the rest of onCreate still
		// runs with "none".
		if (page != null && !isInsideHerramientasDir(page + "Index.html")) {
			page="none";
			title="none";
			finish();
		}
		
		// Both spellings of this score get a title with HTML subscript markup around each 2
		// instead of the plain name.
		if (title.equals("CHAD2DS2-VASc")||title.equals("CHA2DS2-VASc")) {
			setTitleToolbar("CHAD<sub><small><small>2</small></small></sub>DS<sub><small><small>2</small></small></sub>-VASc");
			
		} else {
			if(title.equals("CHADS2")){
				setTitleToolbar("CHADS<sub><small><small>2</small></small></sub>");
			} else {
				setTitleToolbar(title);
			}
		}

		queryPais = getIdioma(this);


		// GTAM: añade a la url el parametro teamInstalado para la herramienta 280 si el módulo GTAM está activado
		if (id == 280) {
			if (new GtamPreferences().isModuleEnabled(this)){
				// Joined with "&", so it extends the query that getIdioma returned.
				queryPais += "&teamInstalado=true";
			}
		}
		
		
		
		bCalculadora = (Button) findViewById(R.id.buttonCalc);
		bCalculadora.setOnClickListener(buttonsListener);
		
		bInformacion = (Button) findViewById(R.id.buttonInfo);
		bInformacion.setOnClickListener(buttonsListener);
		
		// Default styling with no module marks the calculator tab as selected; the module branches
		// below replace it, and a module name they do not list keeps this default.
		bCalculadora.setBackgroundResource(R.drawable.background_blue_line);

        if (modulo != null) {
			if(modulo.equals("acne")){
				bCalculadora.setBackgroundResource(R.drawable.bg_acne_tools_line_on);
				bInformacion.setBackgroundResource(R.drawable.bg_acne_tools_line_off);
				bCalculadora.setTextColor(ContextCompat.getColor(this,R.color.colorAcnePrimary));
				bInformacion.setTextColor(ContextCompat.getColor(this,R.color.colorAcnePrimary));
			} else if (modulo.equals("modulo_vacunas")){
				bCalculadora.setBackgroundResource(R.drawable.bg_vacunas_tools_line_on);
				bInformacion.setBackgroundResource(R.drawable.bg_vacunas_tools_line_off);
				bCalculadora.setTextColor(ContextCompat.getColor(this,V3StyleUtils.getV3ContentColor()));
				bInformacion.setTextColor(ContextCompat.getColor(this,V3StyleUtils.getV3ContentColor()));
			} else if(modulo.equals("gtam")){
				bCalculadora.setBackgroundResource(R.drawable.bg_gtam_tools_line_on);
				bInformacion.setBackgroundResource(R.drawable.bg_gtam_tools_line_off);
				bCalculadora.setTextColor(ContextCompat.getColor(this,R.color.colorGTAMPrimary));
				bInformacion.setTextColor(ContextCompat.getColor(this,R.color.colorGTAMPrimary));
			}
        }

		// Both URLs come from the same base name: for page "X" they are root/XIndex.html and
		// root/XInformacionComplementaria.html; the country query is appended just before loading.
		linkIndex=SettingsConstants.getHerramientasRootDir(this)+File.separator+page+"Index.html";
		linkInfo=SettingsConstants.getHerramientasRootDir(this)+File.separator+page+"InformacionComplementaria.html";


		mWebViewCalc = (WebViewCalculadora) findViewById(R.id.webview_calc);
		mWebViewResult = (WebViewInfo) findViewById(R.id.webview_resultado);
		mWebViewInfo = (WebViewInfo) findViewById(R.id.webview_info);
		
		// File URLs may be loaded, but scripts in a file page may not read other file URLs or any
		// other origin; the same settings apply to all three views.
		mWebViewCalc.getSettings().setAllowFileAccess(true);
		mWebViewCalc.getSettings().setAllowFileAccessFromFileURLs(false);
		mWebViewCalc.getSettings().setAllowUniversalAccessFromFileURLs(false);
		
		mWebViewResult.getSettings().setAllowFileAccess(true);
		mWebViewResult.getSettings().setAllowFileAccessFromFileURLs(false);
		mWebViewResult.getSettings().setAllowUniversalAccessFromFileURLs(false);
		
		mWebViewInfo.getSettings().setAllowFileAccess(true);
		mWebViewInfo.getSettings().setAllowFileAccessFromFileURLs(false);
		mWebViewInfo.getSettings().setAllowUniversalAccessFromFileURLs(false);

		
    	// One client instance serves all three views, so its callbacks work on the view passed in,
    	// and routing depends on calcActive and markers in the URL.
    	WebViewClientCalculadoras webViewClient =  new WebViewClientCalculadoras() {
		    @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Clears the 'design' key in the page's localStorage both at start and at finish
				// of each load; the script result is ignored.
				view.evaluateJavascript("window.localStorage.setItem('design','');", result -> {
				});
				super.onPageStarted(view, url, favicon);
			}
			@Override
		    public void onPageFinished(final WebView view, String url){
				view.evaluateJavascript("window.localStorage.setItem('design','');", result -> {
				});
				// This runs when any of the three views finishes loading, so the first finished
				// load after the result view is revealed wipes the result history once.
				if (clearHistory){
					clearHistory = false;
					mWebViewResult.clearHistory();
				}
				super.onPageFinished(view, url);

			}
		     @Override
		     public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String urlToLoad;
				String orientation = getOrientationFromURL(url);
				boolean newWindow = hasNewWindow(url);
				url = cleanUrl(url);
				
				    LogFendalor.d("WEBVIEW", "shouldOverrideUrlLoading "+url);
				    
				if (url.contains("openExternUrl")) {
					
					urlToLoad = url.substring(url.indexOf("=")+1);
					urlToLoad="http://"+urlToLoad;
					
					// Starting a web view class to open the link.
					Intent intent_open_with_web_view = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad));
					startActivity(intent_open_with_web_view);
				} else if (url.contains("openUrl")) {
					String fileName = url.substring(url.indexOf("=")+1);
					
					
					urlToLoad=SettingsConstants.getHerramientasRootDir(ToolsWebActivity.this)+File.separator+fileName+".html";
					// With the calculator tab active, the linked page opens in the result view
					// over the calculator, and clearHistory is set if that view was hidden;
					// otherwise the page replaces the info view's content.
					if (calcActive){
						mWebViewResult.loadUrl(urlToLoad+queryPais);
						if (!mWebViewResult.isShown()){
							clearHistory=true;
						}
						mWebViewResult.setVisibility(View.VISIBLE);
						mWebViewCalc.setVisibility(View.INVISIBLE);
					} else {
						mWebViewInfo.loadUrl(urlToLoad+queryPais);
					}
					// The first keyword found in fileName picks the tracking screen, so "XBasesY"
					// gives page + "/Bases"; a name matching none of the keywords sends no screen
					// event.
					String trazaString=null;
					if (fileName.contains("Definicion")) {
						trazaString = page+"/Definicion";
					} else{
						if (fileName.contains("Uso")) {
							trazaString = page+"/Uso";
						} else{
							if (fileName.contains("Bases")) {
								trazaString = page+"/Bases";
							} else{
								if (fileName.contains("Interpretacion")) {
									trazaString = page+"/Interpretacion";
								} else{
									if (fileName.contains("Bibliografia")) {
										trazaString = page+"/Bibliografia";
									}
								}

							}
						}
						
					}
					if (trazaString!=null){
						JSONObject params = new JSONObject();
						try {
							params.put("nombre_herramienta",trazaString);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						sendTrazaScreen("/Herramientas/" + trazaString, params);
					}
				}else if (url.contains("openTool")){
					// Everything after "filename=" (9 characters) is the tool base name; the page
					// loads in the calculator view and hides info, while calcActive and the tab
					// buttons stay unchanged.
					String fileName = url.substring(url.indexOf("filename=")+9);
					urlToLoad=SettingsConstants.getHerramientasRootDir(ToolsWebActivity.this)+File.separator+fileName+".html";
					LogUtils.d("Tools file name:" + fileName);
					mWebViewCalc.loadUrl(urlToLoad+queryPais);
					mWebViewCalc.setVisibility(View.VISIBLE);
					mWebViewInfo.setVisibility(View.INVISIBLE);
				} else {
					// PDFs: remote ones go to the URL dispatcher and local ones to the PDF asset
					// screen, with the module name passed when one is set.
					if (url.endsWith(".pdf") || url.contains(".pdf")) {
						if(url.startsWith("http")){
							if(modulo!=null)
								navigation.goFendalorUrlDispatcher(url, title, modulo, orientation);
							else
								navigation.goFendalorUrlDispatcherOrientation(url, title, orientation);
						}else{
							if(modulo!=null)
								navigation.goFendalorPdfAssetsActivity(url, title, modulo, orientation);
							else
								navigation.goFendalorPdfAssetsActivity(url, title, orientation);
						}
						
					}else{
						// App scheme links and http or https links all go to the URL dispatcher,
						// with the orientation read from the URL before it was cleaned.
						if(url.startsWith("fendalor://")){
							if(modulo!=null)
								navigation.goFendalorUrlDispatcher(url, title, modulo, orientation);
							else
								navigation.goFendalorUrlDispatcherOrientation(url, title, orientation);
						
						}else{
							if(url.startsWith("http://") || url.startsWith("https://")){
								if(modulo!=null)
									navigation.goFendalorUrlDispatcher(url, title, modulo, orientation);
								else
									navigation.goFendalorUrlDispatcherOrientation(url, title, orientation);
								}else{
								// For the remaining local URLs, a different Index page updates the
								// toolbar title and sends tracking for the new tool before it
								// loads.
								if(!url.equals(mWebViewCalc.getUrl())){
									if(url.contains("Index")){
										setTitleNombreHerramienta(url);
										
									}
								}
									// "land" forces landscape; onBackPressed switches back to
									// portrait.
									if(orientation!=null && orientation.equals("land")){
										setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
									}
									// newWindow=1 opens the page in the result view, adding
									// queryPais unless the URL already contains it; otherwise the
									// calculator view navigates.
									if(newWindow) {
										if (!url.contains(queryPais)) {
											mWebViewResult.loadUrl(url + queryPais);
										} else {
											mWebViewResult.loadUrl(url);
										}
										if (!mWebViewResult.isShown()){
											clearHistory=true;
										}
										mWebViewResult.setVisibility(View.VISIBLE);
										mWebViewCalc.setVisibility(View.INVISIBLE);
									} else {
										mWebViewCalc.loadUrl(url);
										mWebViewCalc.setVisibility(View.VISIBLE);
										mWebViewInfo.setVisibility(View.INVISIBLE);
									}
								}
						}
						
					}
				}             
		         return true;
		     }
		 };
		 
		 // Only the calculator view gets the bridge; pages in the result and info views have no
		 // "Android" object.
		 mWebViewCalc.addJavascriptInterface(new WebAppResultInterface(this), "Android");
		
		
		mWebViewCalc.setWebViewClient(webViewClient);
		// The client's onPageStarted and onPageFinished repeat this clearing for every later load
		// in each view.
		mWebViewCalc.evaluateJavascript("window.localStorage.setItem('design','');", result -> {
		});
		mWebViewResult.setWebViewClient(webViewClient);
		mWebViewResult.evaluateJavascript("window.localStorage.setItem('design','');", result -> {
		});
		mWebViewInfo.setWebViewClient(webViewClient);
		mWebViewInfo.evaluateJavascript("window.localStorage.setItem('design','');", result -> {
		});
		// Remote debugging of WebView contents is turned on only for debuggable builds; the static
		// setting applies to every WebView in the process.
		WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		
		
		// Appended to the file path, for example ".../XIndex.html?country=MX".
		linkIndex=linkIndex+queryPais;
		linkInfo=linkInfo+queryPais;
		    
		    mWebViewCalc.loadUrl("file:///"+linkIndex);
			mWebViewInfo.loadUrl("file:///"+linkInfo);
		
		JSONObject params = new JSONObject();
		
		try {
			params.put("nombre_herramienta", page);
		} catch (JSONException e) {
		     e.printStackTrace();
		}
 		// When the shared module name is "modulo_vacunas", tracking goes through sendModuleTraza
 		// with a module prefix instead of the per tool screen path; onResume makes the same
 		// choice.
 		if (SharedData.getInstance().backModuleName.equals("modulo_vacunas")){
			 sendModuleTraza("/Creada");
		} else {
			sendTrazaScreen("/Herramientas/" + this.page + "/Creada", params);
		}

		logEventInFirebase();
	}

	/**
	 * Builds "/Herramientas" + tipo_traza, for example "/Herramientas/Creada", passes it through
	 * ModuleUtils.applyPrefixToPath and sends it with the page as "calculadora" and a fixed
	 * origin. Unlike the other tracking code, a JSONException is rethrown unchecked.
	 */
	private void sendModuleTraza(String tipo_traza){
		JSONObject params = new JSONObject();
		try {
			params.put("calculadora", this.page);
			params.put("origen", "modulo_vacunas");
			String pagina = ModuleUtils.applyPrefixToPath("/Herramientas" + tipo_traza);
			sendTrazaScreen(pagina, params);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		JSONObject params = new JSONObject();
		try {
			params.put("nombre_herramienta", page);
		} catch (JSONException e) {
		     e.printStackTrace();
		}

		if (SharedData.getInstance().backModuleName.equals("modulo_vacunas")){
			sendModuleTraza("/Mostrada");
		} else {
			sendTrazaScreen("/Herramientas/" + this.page + "/Mostrada",
							params);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * Canonicalising resolves "..", "." and symlinks, and the trailing separator on the base stops
	 * a sibling such as "rootX" from matching "root". Example: root "/data/t" with
	 * "../o/aIndex.html" gives "/data/o/aIndex.html", which lacks the prefix "/data/t/", so the
	 * result is false; an IOException also gives false.
	 */
	private boolean isInsideHerramientasDir(String relativePath) {
		String root = SettingsConstants.getHerramientasRootDir(this);
		try {
			String basePath = new File(root + File.separator).getCanonicalPath();
			String targetPath = new File(root + File.separator + relativePath).getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns the value after "orientacion=" (12 characters) up to the next "&", or "" when the
	 * parameter is absent; "a.html?orientacion=land&x=1" gives "land". It never returns null.
	 */
	private String getOrientationFromURL(String urlLink) {
		String orientation = "" ;
		if(urlLink.contains("orientacion=")) {
			orientation = urlLink.substring(urlLink.indexOf("orientacion=")+12);
			if (orientation.contains("&")) {
				orientation = orientation.substring(0, orientation.indexOf("&"));
			}
		}
		
		return orientation;
	}
	
	/**
	 * True only when the value is exactly "1": "newWindow=1&x" is true, "newWindow=10" is false,
	 * and a missing parameter is false.
	 */
	private boolean hasNewWindow(String urlLink) {
		String newWindow = "" ;
		if(urlLink.contains("newWindow=")){
			newWindow = urlLink.substring(urlLink.indexOf("newWindow=")+10);
			if (newWindow.contains("&")) {
				newWindow = newWindow.substring(0, newWindow.indexOf("&"));
			}
			
		}
	    
		return newWindow.equals("1")?true:false;
	}
	
	/**
	 * Each marker cuts the URL one character before it, which drops that separator and every later
	 * parameter. For example "a.html?country=MX&orientacion=land" becomes "a.html?country=MX" and
	 * "a.html?orientacion=land" becomes "a.html"; orientation is cut first, then newWindow in what
	 * is left.
	 */
	private String cleanUrl(String url) {
		
		if(url.contains("orientacion=")){
			url = url.substring(0,url.indexOf("orientacion=")-1);
		}
	    if(url.contains("newWindow=")){
	    	url = url.substring(0,url.indexOf("newWindow=")-1);
	    }
		return url;
	}
	
	/**
	 * The text between the end of DIRECTORY_HERR and "Index" is the tracking name, and that text
	 * without its first 7 characters is the key for the database title lookup; both offsets assume
	 * the URL starts with DIRECTORY_HERR. Without "Index" the lookup key is "" and tracking uses
	 * the whole URL.
	 */
	private void setTitleNombreHerramienta(String url) {
		String titleToolIndentifier = "";
		String titleTool=url;
		
	    if(url.contains("Index")){
	    	url.lastIndexOf(DIRECTORY_HERR);
	    	int posicionIndex = url.indexOf("Index");
	    	titleToolIndentifier = url.substring(DIRECTORY_HERR.length()+7,posicionIndex);
	    	titleTool = url.substring(DIRECTORY_HERR.length(),posicionIndex);
	    }
	    
	    ToolsDataSource ds_tools = new ToolsDataSource(this);
		ds_tools.open();
		String title = ds_tools.getHerramientaTitleByFilename(titleToolIndentifier);
		ds_tools.close();
		
		setTitleToolbar(title);
		
		JSONObject params = new JSONObject();
		try {
			params.put("nombre_herramienta", titleTool);
		} catch (JSONException e) {
		     e.printStackTrace();
		}

		sendTrazaScreen("/Herramientas/" + titleTool, params);

		
	}

	
	/**
	 * True when the favourites store returns a row for this id under the two type strings; each
	 * call opens and closes its own connection.
	 */
	private boolean thisIsFavorito() {
		FavoritosDataSourceLegacy ds_fav = new FavoritosDataSourceLegacy(this);
		ds_fav.open();
		Favorito fav =  ds_fav.getFavoritoMarkByTipesId("herra_html5", "herramientas", id);

		ds_fav.close();
		if (fav==null) {
			return false;
		} else {
			return true;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_home_favoritos, menu);


		MenuItem menuSearch = menu.findItem(R.id.menu_favoritos);
		MenuItem menuhome = menu.findItem(R.id.menu_home);
		
		
		// Read again from the database every time the menu is built, so the icon matches the
		// stored state.
		isFav = thisIsFavorito();

		if (isFav) {
			menuSearch.setIcon(R.drawable.ic_menu_favorito_activo);
		}
		
		V3StyleUtils.applyMenuItemStyle(this, menuSearch);
		V3StyleUtils.applyMenuItemStyle(this, menuhome);

		// Only hidden, not removed, when Utils.isFendalorPediatrico is true.
		if (Utils.isFendalorPediatrico(this)) {
			menuSearch.setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
			onBackPressed();
			return true;
		}
		
		// Goes to the module's home screen when a module is set; an unlisted module name navigates
		// nowhere but the click is still consumed.
		if (itemId == R.id.menu_home) {

			if (modulo != null) {
				if (modulo.equals("acne")) {
					navigation.goModuloAcneActivity();
				} else if (modulo.equals("modulo_vacunas")) {
					navigation.goModuloVacunasActivity();
				} else if (modulo.equals("gtam")) {
					navigation.goModuloGtamActivity();
				}
			} else{
				navigation.goHomeActivity();
			}

			return true;

		}
		
		// Toggles the favourite both locally and on the server: removal deactivates the row and
		// calls unbookmark, while adding creates a row or reactivates an existing one and calls
		// bookmark. The content type is "herra_html5" by default and "herramientas" for native
		// tools.
		if (itemId == R.id.menu_favoritos) {
			
			
			FavoritosDataSourceLegacy ds_fav = new FavoritosDataSourceLegacy(this);
			ds_fav.open();

			ToolsDataSource dataSourceTools = new ToolsDataSource(this);
			dataSourceTools.open();
			Tool herramientaById = dataSourceTools.getHerramientaById(this.id);
			dataSourceTools.close();

			String tipo_contenido="herra_html5";
			
			if(herramientaById!=null && herramientaById.getNativo()){
				tipo_contenido = "herramientas";
			}
			
			if (isFav) {
				ds_fav.updateFavorito(id,0);
				item.setIcon(R.drawable.ic_menu_favorito);
				isFav = false;
				analytics.sendTrazaFavAnalytics(String.valueOf(id),"herramientas",0);
				RequestParams params = new RequestParams();
				params.put("nid", String.valueOf(id));
				params.put("type", tipo_contenido);
				favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/unbookmark"), params);
			} else {
				// An inactive existing row is reactivated rather than duplicated.
				Favorito oldFavorito =  ds_fav.getFavoritoMarkByTipesId("herra_html5", "herramientas", id);

				if (oldFavorito==null) {
					Favorito fav = new Favorito();
					fav.setId_contenido(id);
					fav.setActivated(1);
					fav.setTimestamp(System.currentTimeMillis());
					fav.setTipoContenido(tipo_contenido);
					fav.setTitulo(title);
					try {
						// Stores the installed versionCode; if the package lookup fails, a fixed
						// fallback number is stored instead.
						PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
						fav.setVersion(pInfo.versionCode);
					} catch (PackageManager.NameNotFoundException e) {
						LogFendalor.e(TAG,"error",e);
						fav.setVersion(55);
					}

					ds_fav.createFavorito(fav);
				} else {
					ds_fav.updateFavorito(id,1);
				}
				item.setIcon(R.drawable.ic_menu_favorito_activo);
				isFav = true;
				
				analytics.sendTrazaFavAnalytics(String.valueOf(id),"herramientas",1);
				RequestParams params = new RequestParams();
				params.put("nid", String.valueOf(id));
				params.put("type", tipo_contenido);
				favoritosSource.doRestBookmarkFavoritos(fendalorWS.getUrlWebService("/services/rest/favoritos/bookmark"), params);

			}
			ds_fav.close();
			V3StyleUtils.applyMenuItemStyle(this, item);
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		
		if (getResources().getConfiguration().orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if(mWebViewInfo.isShown()){
		    	mWebBackForwardList = mWebViewInfo.copyBackForwardList();
		    	if(mWebBackForwardList!=null && mWebBackForwardList.getCurrentIndex() != 0)
		    		mWebViewInfo.goBack();
		    	else{
		    		// At the first entry the info tab is left: the buttons and calcActive are
		    		// reset and its history is cleared, so the next visit starts fresh.
		    		setBotonesState(true);
		    		calcActive=true;
		    		mWebViewCalc.setVisibility(View.VISIBLE);
					mWebViewInfo.setVisibility(View.INVISIBLE);
					mWebViewInfo.clearHistory();
		    	}
		    } else if(mWebViewResult.isShown()){
			    	mWebBackForwardList = mWebViewResult.copyBackForwardList();
			    	if(mWebBackForwardList.getCurrentIndex() == 0){
			    		mWebViewCalc.setVisibility(View.VISIBLE);
						mWebViewResult.setVisibility(View.INVISIBLE);
						// Loading about:blank with clearHistory set means that blank load wipes
						// the result history once it finishes.
						mWebViewResult.loadUrl("about:blank");
						clearHistory=true;
			    		
			    	}else{
			    		mWebViewResult.goBack();
			    		mWebViewResult.clearHistory();
			    	}
		    	} else {
		    		mWebBackForwardList = mWebViewCalc.copyBackForwardList();
			    	if(mWebBackForwardList!=null && mWebBackForwardList.getCurrentIndex() != 0){
			   
			    		// The previous entry is inspected before goBack so the title and tracking
			    		// follow the tool being returned to.
			    		WebHistoryItem itemAtIndex = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()-1);
			    		mWebViewCalc.getOriginalUrl();
						
						if (itemAtIndex!=null) {
							
							
							if(!itemAtIndex.getUrl().equals(mWebViewCalc.getUrl())){
								if(itemAtIndex.getUrl().contains("Index")){
									setTitleNombreHerramienta(itemAtIndex.getUrl());
									
								}
							}
						}
						mWebViewCalc.goBack();
			    	}else{
			    		super.onBackPressed();
			    	}
		    		
		    	}
		
	}
	
	/**
	 * Swaps the on and off backgrounds between the two tabs for the acne and vaccine modules and
	 * for no module; any other module name, including "gtam", leaves both backgrounds unchanged.
	 */
	private void setBotonesState(boolean selectedCalc){
		if (modulo!=null) {
			if (modulo.equals("acne")) {
				
				if(selectedCalc){
					bCalculadora.setBackgroundResource(R.drawable.bg_acne_tools_line_on);
					bInformacion.setBackgroundResource(R.drawable.bg_acne_tools_line_off);
					
				}else{
					bCalculadora.setBackgroundResource(R.drawable.bg_acne_tools_line_off);
					bInformacion.setBackgroundResource(R.drawable.bg_acne_tools_line_on);
				}
				
			} else if (modulo.equals("modulo_vacunas")){
				if(selectedCalc){
					bCalculadora.setBackgroundResource(R.drawable.bg_vacunas_tools_line_on);
					bInformacion.setBackgroundResource(R.drawable.bg_vacunas_tools_line_off);
					
				}else{
					bCalculadora.setBackgroundResource(R.drawable.bg_vacunas_tools_line_off);
					bInformacion.setBackgroundResource(R.drawable.bg_vacunas_tools_line_on);
				}
			} 
		}else{
			if(selectedCalc){
				bCalculadora.setBackgroundResource(R.drawable.background_blue_line);
				bInformacion.setBackgroundResource(R.drawable.btn_blue_line_selector);
				
			}else{
				bCalculadora.setBackgroundResource(R.drawable.btn_blue_line_selector);
				bInformacion.setBackgroundResource(R.drawable.background_blue_line);
			}
		}
	}
	
	/**
	 * Shared by both tab buttons. Each tab shows its own view and hides the other two, so an open
	 * result view is hidden but keeps its page; each tab also sets calcActive and sends a screen
	 * event.
	 */
	private View.OnClickListener buttonsListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.equals(bCalculadora)){
				setBotonesState(true);
				mWebViewCalc.setVisibility(View.VISIBLE);
				mWebViewInfo.setVisibility(View.INVISIBLE);
				mWebViewResult.setVisibility(View.INVISIBLE);
				
				JSONObject params = new JSONObject();
				try {
					params.put("nombre_herramienta", page);
					
				} catch (JSONException e) {
				     e.printStackTrace();
				}
				calcActive=true;

				sendTrazaScreen("/Herramientas/" + page + "/Calculadora", params);
				
				
				
			}else if(v.equals(bInformacion)){
				setBotonesState(false);
				mWebViewInfo.setVisibility(View.VISIBLE);
				mWebViewCalc.setVisibility(View.INVISIBLE);
				mWebViewResult.setVisibility(View.INVISIBLE);
				
				JSONObject params = new JSONObject();
				try {
					params.put("nombre_herramienta", page);
					
				} catch (JSONException e) {
				     e.printStackTrace();
				}
				calcActive=false;
				sendTrazaScreen("/Herramientas/" + page + "/Informacion Complementaria", params);
			}
		}
    };
    
    /**
     * Logs a standard view_item event with the tool id (0 when the tool was opened by page name);
     * any exception is caught and only logged as a warning.
     */
    private void logEventInFirebase(){
		try{
			Bundle itemParams = new Bundle();

			itemParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "herramienta");
			itemParams.putLong(FirebaseAnalytics.Param.ITEM_ID, id);

			FirebaseAnalytics.getInstance(this)
					.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, itemParams);
		}catch (Exception e){
			LogFendalor.w(TAG, "Error al enviar la traza de ver la página detalle de una herramienta");
		}
	}
}
