/*
 * Receives deep-link intents, both custom-scheme links and web links, records UTM analytics for
 * them, and routes each link to a screen. onCreate first diverts share-session links, then either
 * hands the link to the new-theme home action (UI3) or keeps it in this legacy container. In the
 * legacy path it dispatches by scheme to manageUrlInterna or manageUrlExterna. The outcome is a
 * fragment loaded here, another activity started through the inherited navigation helper, or a
 * web/PDF viewer fallback. onCreate sets the title and modulo fields before dispatching because
 * the routing methods read them.
 */
package com.cymezo.android.apps.id2.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.biblioteca.ui.BibliotecaListFragment;
import com.cymezo.android.apps.id2.ui.multimedia.MediaDetailFragment;
import com.cymezo.android.apps.id2.ui.notificaciones.NotificacionesFragment;
import com.cymezo.android.apps.id2.ui.patologias.PatologiaFichaFragment;
import com.cymezo.android.apps.id2.ui.reto.RetoFragment;
import com.cymezo.android.apps.fendalor.acne.io.db.documentacion.DocumentacionDataSource;
import com.cymezo.android.apps.fendalor.acne.views.documentacion.DocOnlineFragment;
import com.cymezo.android.apps.fendalor.gtam.GtamPreferences;
import com.cymezo.core.fendalor.BuildConfig;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.analytics.model.LogEvent;
import com.cymezo.core.fendalor.common.FendalorConstants;
import com.cymezo.core.fendalor.common.IntentLogger;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt;
import com.cymezo.core.fendalor.common.ui.FendalorPdfFragment;
import com.cymezo.core.fendalor.common.ui.FendalorWebviewFragment;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;
import com.cymezo.core.fendalor.tools.CoreApp;
import com.cymezo.core.fendalor.tools.OnBackPressedListener;
import com.cymezo.core.fendalor.tools.SharedData;
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment;
import com.cymezo.core.fendalor.views.indice.ATCnextLevelFragmentLegacy;
import com.cymezo.core.fendalor.views.indice.PaMedListFragmentLegacy;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;
import com.taldedor.android.stwidoctus.visortemas.tools.NavigatorVisorTemas;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Relies on members inherited from FendalorCallbackHelper (navigation, modulo, irc, loadFragment,
 * loadAccion, setModuleStyle, initializeToolbar), since none of them is declared in this class.
 */
public class UrlsOpenFendalorActivity extends FendalorCallbackHelper {

    /**
     * Constants
     */
    protected static final String TAG = UrlsOpenFendalorActivity.class
            .getSimpleName();

    /**
     * Replaced in onCreate by the "title" extra or a default string, then passed as the "title"
     * argument to the library list and to the web and PDF viewers. onNewIntent does not reset it,
     * so later links reuse the first intent's title.
     */
    private String title = "";
    /**
     * Values of the "action=" parameter in old-style links. They are compared with case-sensitive
     * equality, except openUrl, which is also accepted in all lowercase.
     */
    public static String ACTION_VIEW_CONTENT = "viewContent";
    public static String ACTION_OPEN_URL = "openUrl";
    public static String ACTION_PLAY_VIDEO = "playVideo";
    /**
     * Values of the "contentType=" parameter in old-style links, matched by exact case-sensitive
     * equality in manageUrlInterna. Unknown values fall through to the home screen.
     */
    public static String CONTENT_TYPE_PA = "pa";
    public static String CONTENT_TYPE_COMBINACIONES = "asociacion";
    public static String CONTENT_TYPE_MD = "medicamento";
    public static String CONTENT_TYPE_MD_CODIGO_NACIONAL = "id_md_unico";
    public static String CONTENT_TYPE_PATOLOGIA = "patologia";
    public static String CONTENT_TYPE_GRUPO_TERAPEUTICO = "gt";
    public static String CONTENT_TYPE_DOCALERT = "docalert";
    public static String CONTENT_TYPE_RETO = "poll";
    public static String CONTENT_TYPE_MULTIMEDIA = "multimedia";
    public static String CONTENT_TYPE_HERRAMIENTA = "herramienta";
    public static String CONTENT_TYPE_NAV_INDEX= "indiceNavegacion";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The container layout is set before any branch, so the early returns for share-session
        // and UI3 still leave the activity with a content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        LogFendalor.d(TAG, "********** onCreate action: " + getIntent());
        IntentLogger.logFullContent(getIntent());

        // Share-session links are resolved first and finish this activity themselves. Returning
        // here keeps the tracking and routing below from running on them.
        if (handleShareSession()) {
            return;
        }

        // This link string is what the module checks and the UI3 hand-off work on. Later, the
        // dispatch reads the data again.
        Uri uriUTMs = getIntent().getData();
        String link = uriUTMs.toString();

        // Seguimiento de deepLink open con UTMs
        String scheme = uriUTMs.getScheme();
        String type = "deeplink";
        if (scheme.equals("fendalor") || scheme.equals("idp")) {
            type = "scheme";
        }
        trackDeepLinkOpen(uriUTMs, type, getApplicationContext());

        // Normalised to "" so the equals calls below cannot throw when the intent carries no
        // "modulo" extra.
        modulo = getIntent().getStringExtra("modulo");
        if (modulo == null) {
            modulo = "";
        }

        Boolean goToNewActivity = true;

        if (modulo.equals("modulo_vacunas")) {
            if (link.contains("contentType=gt") || link.contains("fendalor://vacunas") || link.contains("fendalor://docalerts/module/vacunas")) {
                goToNewActivity = false;
            }
        } else if (modulo.equals("gtam")) {
            if (!link.contains("fendalor://herramientas/280")) {
                goToNewActivity = false;
            }
        }

        // Vamos a comprobar si venimos desde otro modulo
        Boolean isMainActivity = SharedData.getInstance().backModuleName.isBlank();
        // UI3 is used only when all three conditions hold: no module back-navigation, the new
        // theme enabled, and no module rule above keeping the link here.
        Boolean isUI3 = isMainActivity && SettingsConstants.applyNewTheme(this) && goToNewActivity;

        if (isUI3) {
            LogFendalor.d(TAG, "Opening link for UI3");
            // An implicit intent limited to this app's package, with the action built from the
            // navigation package name. The raw link travels as the "link" extra for the new home
            // screen to route.
            Intent intent = new Intent();
            intent.putExtra("link", link);
            intent.setPackage(getPackageName());
            intent.setAction(navigation.getPackage() + "." + NavigationCore.ACTION_HOME_FENDALOR_V3);
            startActivity(intent);
            // When earlier intents are queued in SharedData, redirectModule is flagged for the
            // code that reads it.
            if (SharedData.getInstance().lastIntents.size() > 0) {
                SharedData.getInstance().redirectModule = true;
            }
            // Returning skips the toolbar setup and the legacy routing below.
            return;
        } else {
            LogFendalor.d(TAG, "Opening link for UI2");
        }

        initializeToolbar();
        setTitleToolbar(getResources().getString(R.string.ID_0000_app_name));

        // Both a missing and an empty "title" extra fall back to the default "more information"
        // string.
        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = getResources().getString(R.string.ID_0000_mas_informacion);
        }
        if (title.isEmpty()) {
            title = getResources().getString(R.string.ID_0000_mas_informacion);
        }

        // Re-reading the extra sets modulo back to null when it is absent, undoing the ""
        // normalisation above. This is why later code still checks modulo for null. The module
        // style is applied only for a non-empty value.
        modulo = getIntent().getStringExtra("modulo");
        if (modulo != null) {
            if (!modulo.isEmpty()) {
                setModuleStyle(modulo, true);
            }
        }

        // The scheme is lowercased, so the comparisons below match regardless of case.
        Uri uri = getIntent().getData();
        final String uriScheme = uri.getScheme().toLowerCase();
        String url = uri.toString();

        Boolean fendalorPediatrico = Utils.isFendalorPediatrico(this);
        if (fendalorPediatrico) {
            if (uriScheme.equals("idp")) {
                LogFendalor.d(TAG, "Handling internal intent for Fendalor Pediatrico");
                manageUrlInterna(url.replace("idp://", "fendalor://"));
            } else {
                LogFendalor.d(TAG, "Handling external intent for Fendalor Pediatrico");
                manageUrlExterna(getIntent());
            }
        } else {
            // In the standard build, only the fendalor scheme is internal. http(s), idp and any
            // other scheme go through manageUrlExterna.
            if (uriScheme.equals("fendalor")) {
                LogFendalor.d(TAG, "Handling internal intent for Fendalor");
                manageUrlInterna(url);
            } else {
                manageUrlExterna(getIntent());
                LogFendalor.d(TAG, "Handling external intent for Fendalor");
            }
        }

        // Applied after routing, and only for the exact value "land".
        String orientation = getIntent().getStringExtra("orientation");
        if (orientation != null && orientation.equals("land")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        LogFendalor.d(TAG, "Abriendo url: " + url);
    }

    /**
     * Handles share-session deeplinks (host share-session with id, expires and signature parameters)
     * @return true if the deeplink was handled, false otherwise
     */
    private boolean handleShareSession() {
        // Intents without data return false so onCreate carries on.
        Uri uri = getIntent().getData();
        if (uri == null) {
            return false;
        }

        String host = uri.getHost();
        // Only the host is checked, so any scheme with host "share-session" is caught here.
        if (host != null && host.equals("share-session")) {
            String id = getIntent().getData().getQueryParameter("id");
            String expiresStr = getIntent().getData().getQueryParameter("expires");
            String signature = getIntent().getData().getQueryParameter("signature");

            // All three parameters are required. If any is missing, the link is logged and the
            // activity finishes. It still returns true so onCreate stops.
            if (id == null || expiresStr == null || signature == null) {
                LogFendalor.d(TAG, "Invalid share-session link: " + uri);
                LogFendalor.e(TAG, "Invalid share-session link");
                finish();
                return true;
            }

            Intent intent = new Intent();
            intent.putExtra("id", id);
            // The expiry is sent as an int. A non-numeric or out-of-range value throws
            // NumberFormatException, which is not caught here.
            intent.putExtra("expires", Integer.parseInt(expiresStr));
            intent.putExtra("signature", signature);
            // The session data is handed to an in-app action named after the navigation package.
            // This activity then closes.
            intent.setPackage(getPackageName());
            intent.setAction(navigation.getPackage() + ".SHARE_SESSION");
            startActivity(intent);
            finish();
            return true;
        }

        return false;
    }

    /**
     * Extrae los parámetros UTM de una URI
     * @param uri URI desde la cual extraer los parámetros UTM
     * @return Mapa con los parámetros UTM encontrados
     */
    private Map<String, String> extractUtmParameters(Uri uri) {
        // First pass: scans the query string for the five standard UTM keys. A second pass runs
        // over the whole URL only for keys still missing.
        Map<String, String> utmParams = new HashMap<>();
        Set<String> utmKeys = new HashSet<>(Arrays.asList(
                "utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content"
        ));
        
        String query = uri.getQuery();
        if (query != null && !query.isEmpty()) {
            String[] params = query.split("&");
            for (String param : params) {
                int idx = param.indexOf('=');
                // Skips pairs with an empty key or an empty raw value. For example, "utm_source="
                // and "=x" are both ignored.
                if (idx > 0 && idx < param.length() - 1) {
                    String key = param.substring(0, idx);
                    if (utmKeys.contains(key)) {
                        try {
                            String value = URLDecoder.decode(param.substring(idx + 1), "UTF-8");
                            // Empty decoded values are dropped. A repeated key overwrites the
                            // earlier one, so "utm_source=a&utm_source=b" keeps "b".
                            if (!value.isEmpty()) {
                                utmParams.put(key, value);
                            }
                        } catch (UnsupportedEncodingException e) {
                            LogFendalor.d(TAG, "Error decoding UTM parameter: " + key, e);
                            LogFendalor.e(TAG, "Error decoding UTM parameter", e);
                        }
                    }
                }
            }
            
            // Si ya encontramos todos los parámetros UTM, retornamos
            if (utmParams.size() == utmKeys.size()) {
                return utmParams;
            }
        }
        
        // Análisis directo de la URL en caso de que no estén todos los parámetros
        String urlString = uri.toString();
        // Fallback for UTM keys outside the query, such as after a '#'. Each missing key's value
        // runs from its "=" to the next '&' or the end of the string. For example,
        // "...#x&utm_term=flu" yields "flu".
        if (urlString.contains("utm_")) {
            // Encontrar parámetros UTM que no se detectaron en query
            Set<String> foundKeys = new HashSet<>(utmParams.keySet());
            Set<String> missingKeys = new HashSet<>(utmKeys);
            missingKeys.removeAll(foundKeys);
            
            for (String key : missingKeys) {
                int startIdx = urlString.indexOf(key + "=");
                if (startIdx != -1) {
                    startIdx += key.length() + 1; // Posicionarse después del =
                    int endIdx = urlString.indexOf('&', startIdx);
                    if (endIdx == -1) {
                        endIdx = urlString.length();
                    }
                    
                    try {
                        String value = URLDecoder.decode(urlString.substring(startIdx, endIdx), "UTF-8");
                        if (!value.isEmpty()) {
                            utmParams.put(key, value);
                        }
                    } catch (UnsupportedEncodingException | StringIndexOutOfBoundsException e) {
                        LogFendalor.d(TAG, "Error parsing UTM parameter: " + key, e);
                        LogFendalor.e(TAG, "Error parsing UTM parameter", e);
                    }
                }
            }
        }
        
        return utmParams;
    }

    /**
     * Rastrea la apertura del deep link con los parámetros UTM
     * @param uri URI completa del deep link
     * @param source Fuente del deep link (deeplink, scheme, etc)
     * @param context Contexto para acceder a SharedPreferences
     */
    private void trackDeepLinkOpen(Uri uri, String source, Context context) {
        // The whole body is guarded so a tracking failure never stops the routing that follows in
        // onCreate.
        try {
            // Obtenemos versión de DB
            SharedPreferences sharedPreferences = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
            sharedPreferences.getString("savedVersionDb", "");
            
            Map<String, String> utmParameters = extractUtmParameters(uri);
            
            // An event is logged only when at least one UTM key was found. Keys not found are
            // passed to LogEvent.IntentHandler as null.
            if (!utmParameters.isEmpty()) {
                AnalyticsTracks tracks = new AnalyticsTracks(context);
                LogEvent.IntentHandler logEvent = new LogEvent.IntentHandler(
                    uri.toString(),
                    utmParameters.get("utm_source"),
                    utmParameters.get("utm_medium"),
                    utmParameters.get("utm_campaign"),
                    utmParameters.get("utm_term"),
                    utmParameters.get("utm_content")
                );
                
                tracks.logEvent(logEvent);
            }

            // Log básico para depuración
            LogFendalor.d(TAG, "Deep link tracked: " + uri.toString() + " with UTM params: " + utmParameters);
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error tracking deep link", e);
        }
    }

    /**
     * Handles links delivered to an existing instance. It skips share-session, tracking, UI3 and
     * idp rewriting, and treats only the fendalor scheme as internal. Because setIntent is not
     * called, getIntent() inside the manage methods still returns the original intent and its
     * extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        final String uriScheme = uri.getScheme().toLowerCase();
        String url = uri.toString();

        if (uriScheme.equals("fendalor")) {
            manageUrlInterna(url);
        } else {
            manageUrlExterna(intent);
        }
    }

    /**
     * Manejamos los deeplinks de tipo interno, es decir un link del tipo
     * fendalor:// o similares
     *
     * @param url link de tipo interno
     */
    private void manageUrlInterna(String url) {
        // Marks URL-driven navigation in CoreApp unless the link came from a notification. The
        // failure paths and try-new-version set the flag back to false.
        if (!getIntent().getBooleanExtra("fromNotification", false)) {
            ((CoreApp) getApplication()).setGoToUrl(true);
        }

        // http(s) strings passed in here go straight to the in-app viewer.
        if (url.startsWith("http")) {
            openFendalorWebview(url);

        } else if (url.startsWith("fendalor://biblioteca/medicamento")) {

            String[] arrayUrlsPartes = url.split("/");

            String campanaId = "";

            if (arrayUrlsPartes.length >= 5) {
                campanaId = arrayUrlsPartes[4];
            }

            Bundle arguments = new Bundle();
            arguments.putString("campanaId", campanaId);
            if (title != null) {
                arguments.putString("title", title);
            }

            Fragment fragment = new BibliotecaListFragment();
            fragment.setArguments(arguments);
            loadFragment(fragment);

        }
        else if (url.startsWith("fendalor://gtam/indice_navegacion")) {
            // Uses the same indexing as above. For example, ".../indice_navegacion/42" opens index
            // 42. A missing or non-numeric segment returns silently and leaves the activity open.
            String[] arrayUrlsPartes = url.split("/");

            String navId = "";
            // fendalor://gtam/indice_navegacion/idIndice
            if (arrayUrlsPartes.length >= 5 && arrayUrlsPartes[4].matches("\\d+")) {
                navId = arrayUrlsPartes[4];
            } else {
                return;
            }

            ContextoVisorTemas contextoVisor = GtamPreferences.getContextoVisor();


            // The topic viewer is given the gtam database context before listing. This activity
            // finishes once the list has been requested.
            NavigatorVisorTemas navigator = new NavigatorVisorTemas(this);
            navigator.setContextoDB(contextoVisor);
            navigator.showListaContenidosPorIndiceNavegacion(Long.parseLong(navId));
            finish();
        }
        else if (url.equalsIgnoreCase("fendalor://vacunas/home")) {
            navigation.goModuloVacunasActivity();
            finish();
        } else if (url.toLowerCase().equals("fendalor://perfil/editarespecialidadprincipal")) {
            navigation.goPerfil(this, "editarEspecialidadPrincipal");
            return;
        } else if (url.toLowerCase().equals("fendalor://perfil")) {
            navigation.goPerfil(this, null);
            return;
        } else if (url.equalsIgnoreCase("fendalor://try-new-version")) {
            // Deep link para activar UI3 y reiniciar la app
            new SettingsConstantsKt(this).setNewThemeAndRelaunchApp(true, "deep_link");
            ((CoreApp) getApplication()).setGoToUrl(false);
        } else {
            // Links without "action=" use the path form with a trailing id. Links with it use the
            // old query form parsed below.
            if (!url.contains("action=")) {
                urlInternaNewType(url);
            } else {

                // Es el tipo antiguo de link
                try {
                    String acccion = url.substring(url.indexOf("action=") + 7, url.indexOf("&"));
                    if (acccion.equals(ACTION_PLAY_VIDEO)) {
                        // Everything after "url=" is taken, including any later parameters.
                        String urlRecurso = url.substring(url.indexOf("url=") + 4);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlRecurso)));
                        finish();
                    } else if (acccion.equals(ACTION_OPEN_URL) || acccion.equals(ACTION_OPEN_URL.toLowerCase())) {

                        // "target=out" anywhere in the link sends the URL to an external app
                        // instead of the in-app viewer.
                        int posabrir = url.indexOf("target=out");
                        boolean browser = false;
                        if (posabrir != -1) {
                            browser = true;
                        }

                        // The URL is decoded, and the [UID] placeholder is filled with the user id
                        // only for the app's own hosts.
                        String uri = url.substring(url.indexOf("url=") + 4);
                        try {
                            uri = URLDecoder.decode(uri, "UTF-8");
                            if (isFendalorHost(uri)) {
                                uri = uri.replace("[UID]", SettingsConstants.getUserID(this));
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if (browser == false) {
                            this.openFendalorWebview(uri);

                        } else {
                            Intent inte = new Intent(Intent.ACTION_VIEW);
                            inte.setData(Uri.parse(uri));
                            startActivity(inte);
                            // After handing off to the browser, the activity closes when it was
                            // started by ACTION_VIEW or when not opened from a notification. It
                            // stays open only for a notification intent with another action.
                            String intentAction = getIntent().getAction();

                            if (intentAction != null && intentAction.equals(Intent.ACTION_VIEW)) {
                                finish(); // Cerrar la actividad si se inició desde intent de otra app
                            }

                            boolean fromNotification = getIntent().getBooleanExtra("fromNotification", false);
                            if (!fromNotification) {
                                finish();
                            }
                        }
                    } else if (acccion.equals(ACTION_VIEW_CONTENT)) {

                        // contentType runs up to the next '&' after it, so a following parameter
                        // is required. For example, "contentType=pa&contentId=12" gives "pa".
                        int postipocont = url.indexOf("contentType=");
                        String tipoContenido = url.substring(postipocont + 12, url.indexOf("&", postipocont));


                        // Both spellings are 10 characters long, so the same +10 offset below
                        // works for either key.
                        int contentIdPos = url.indexOf("contentId=");
                        if (contentIdPos == -1) {
                            contentIdPos = url.indexOf("contentld=");
                        }
                        // Si no conseguimos contentId aqui lanzara una excepcion y entrara en el catch global de esta URL

                        // Han mal escrito contentId
                        String idContenido = url.substring(contentIdPos + 10).trim();
                        // Solo el grupo terapeutico lee los parametros que siguen al id (tipoListado, filtroLab)
                        if (!tipoContenido.equals(CONTENT_TYPE_GRUPO_TERAPEUTICO) && idContenido.contains("&")) {
                            idContenido = idContenido.substring(0, idContenido.indexOf("&"));
                        }

                        if (tipoContenido.equals(CONTENT_TYPE_PA)) {
                            // Integer.valueOf throws on a non-numeric id, and the catch below
                            // closes the activity.
                            int id = Integer.valueOf(idContenido);
                            navigation.goFichaPA(this, id);

                        } else if (tipoContenido.equals(CONTENT_TYPE_COMBINACIONES)) {
                            int id = Integer.valueOf(idContenido);
                            navigation.goFichaCombiPA(this, id);

                        } else if (tipoContenido.equals(CONTENT_TYPE_MD)) {
                            int id = Integer.valueOf(idContenido);
                            navigation.goFichaMed(this, id);
                        } else if (tipoContenido.equals(CONTENT_TYPE_MD_CODIGO_NACIONAL)) {
                            int codigoNacionalId = Integer.valueOf(idContenido);
                            navigation.goFichaMedByEspecod(this, codigoNacionalId);

                        } else if (tipoContenido.equals(CONTENT_TYPE_PATOLOGIA)) {
                            // Pathology ids are parsed as int and widened to long for the fragment
                            // argument.
                            long id = Integer.valueOf(idContenido);
                            Fragment fragment = new PatologiaFichaFragment();
                            Bundle arguments = new Bundle();
                            arguments.putLong("id", id);
                            arguments.putString("titulo", "Patologia");
                            fragment.setArguments(arguments);
                            loadFragment(fragment);

                        } else if (tipoContenido.equals(CONTENT_TYPE_GRUPO_TERAPEUTICO)) {

                            // URL con filtros de listado (tipoListado / filtroLab)
                            if (idContenido.contains("tipoListado=") || idContenido.contains("filtroLab=")) {
                                String[] arrayIds = idContenido.split("&");
                                LogFendalor.d(TAG, arrayIds[0]);

                                String id = arrayIds[0];
                                String tipoLista = "";
                                String filtroLab = "";
                                for (int i = 1; i < arrayIds.length; i++) {
                                    String iterableVal = arrayIds[i];
                                    if (iterableVal.contains("tipoListado=")) {
                                        tipoLista = iterableVal.substring(iterableVal.indexOf("=") + 1);
                                    } else if (iterableVal.contains("filtroLab=")) {
                                        filtroLab = iterableVal.substring(iterableVal.indexOf("=") + 1);
                                    }
                                }
                                // The data source is opened, queried by ATC code and closed before
                                // the node is used. A node with a null tipo is treated as not
                                // found and leads to the home screen.
                                IndiceNavegacionDataSource dtsource = new IndiceNavegacionDataSource(this);
                                dtsource.open();
                                NavigationIndex nodoIndice = dtsource.getNavigationIndexByATC(id);
                                dtsource.close();

                                if (nodoIndice.getTipo() != null) {

                                    Bundle arguments = new Bundle();
                                    arguments.putString("tipo", nodoIndice.getTipo());
                                    arguments.putString("nivel", nodoIndice.getNivel());
                                    arguments.putString("parent", nodoIndice.getParent_id());
                                    arguments.putString("id", nodoIndice.getId());
                                    arguments.putString("title", nodoIndice.getName());
                                    arguments.putString("tipo_lista", tipoLista);
                                    arguments.putString("filtro_lab", filtroLab);
                                    Fragment fragment = new PaMedListFragmentLegacy();
                                    fragment.setArguments(arguments);


                                    loadFragment(fragment);

                                } else {
                                    navigation.goHomeActivity();
                                }
                            } else { // Normal url
                                IndiceNavegacionDataSource dtsource = new IndiceNavegacionDataSource(this);
                                dtsource.open();
                                NavigationIndex nodoIndice = dtsource.getNavigationIndexByATC(idContenido);
                                dtsource.close();

                                if (nodoIndice.getTipo() != null) {

                                    // Inside the vaccines module, the next level below the node is
                                    // opened. Its level is the node's level plus one, so "2"
                                    // becomes "3". A non-numeric level throws and reaches the
                                    // catch.
                                    if (modulo != null && (modulo.equals("modulo_vacunas"))) {

                                        Bundle arguments = new Bundle();
                                        arguments.putString("parent", nodoIndice.getId());
                                        arguments.putString("nivel", String.valueOf(Integer.parseInt(nodoIndice.getNivel()) + 1));
                                        arguments.putString("title", nodoIndice.getName());
                                        arguments.putString("pre_parent", nodoIndice.getParent_id());
                                        Fragment fragment = new ATCnextLevelFragmentLegacy();
                                        fragment.setArguments(arguments);
                                        loadFragment(fragment);

                                    } else {
                                        Bundle arguments = new Bundle();
                                        arguments.putString("tipo", nodoIndice.getTipo());
                                        arguments.putString("nivel", nodoIndice.getNivel());
                                        arguments.putString("parent", nodoIndice.getParent_id());
                                        arguments.putString("id", nodoIndice.getId());
                                        arguments.putString("title", nodoIndice.getName());
                                        Fragment fragment = new PaMedListFragmentLegacy();
                                        fragment.setArguments(arguments);
                                        loadFragment(fragment);
                                    }

                                } else {
                                    navigation.goHomeActivity();
                                }
                            }
                        } else if (tipoContenido.equals(CONTENT_TYPE_NAV_INDEX)){
                            // Looks the node up by navigation-index id rather than by ATC code. A
                            // null tipo again falls back to home.
                            IndiceNavegacionDataSource dtsource = new IndiceNavegacionDataSource(this);
                            dtsource.open();
                            NavigationIndex nodoIndice = dtsource.getNavigationIndexById(idContenido);
                            dtsource.close();

                            if (nodoIndice.getTipo() != null) {
                                Bundle arguments = new Bundle();
                                arguments.putString("tipo", nodoIndice.getTipo());
                                arguments.putString("nivel", nodoIndice.getNivel());
                                arguments.putString("parent", nodoIndice.getParent_id());
                                arguments.putString("id", nodoIndice.getId());
                                arguments.putString("title", nodoIndice.getName());
                                Fragment fragment = new PaMedListFragmentLegacy();
                                fragment.setArguments(arguments);
                                loadFragment(fragment);
                            } else {
                                navigation.goHomeActivity();
                            }
                        } else if (tipoContenido.equals(CONTENT_TYPE_DOCALERT)) {

                            int id = Integer.valueOf(idContenido);
                            Fragment fragment = new DocalertDetailFragment();
                            Bundle arguments = new Bundle();
                            arguments.putInt("id", id);
                            fragment.setArguments(arguments);
                            loadFragment(fragment);

                        } else if (tipoContenido.equals(CONTENT_TYPE_RETO)) {

                            int id = Integer.valueOf(idContenido);
                            Fragment fragment = new RetoFragment();
                            Bundle arguments = new Bundle();
                            arguments.putInt("retoID", id);
                            fragment.setArguments(arguments);
                            loadFragment(fragment);

                        } else if (tipoContenido.equals(CONTENT_TYPE_MULTIMEDIA)) {

                            int id = Integer.valueOf(idContenido);
                            Fragment fragment = new MediaDetailFragment();
                            Bundle arguments = new Bundle();
                            arguments.putInt("id", id);
                            fragment.setArguments(arguments);
                            loadFragment(fragment);

                        } else if (tipoContenido.equals(CONTENT_TYPE_HERRAMIENTA)) {

                            // Tools open only when the "herramientas" access zone value is 1.
                            // Otherwise an access-code alert is shown and the activity stays open.
                            // The pediatric dosing id opens its own screen instead of the generic
                            // tool activity.
                            if (SettingsConstants.getAccesoZonaCodigo(this, "herramientas") == 1) {
                                int id = Integer.valueOf(idContenido);
                                if (id == FendalorConstants.ID_PED_DOSIS) {
                                    navigation.goPediatricDosis(0);
                                    this.finish();
                                } else {
                                    navigation.goHerramientaActivity(id);
                                    this.finish();
                                }
                            } else {
                                Utils.alerta(R.string.ID_4500_necesita_codigo, this);
                            }

                        } else {
                            // No more content types added
                            // ---------------------------
                            navigation.goHomeActivity();
                        }

                    } else {
                        // An action that is none of the three known values leads to the home
                        // screen.
                        navigation.goHomeActivity();
                    }
                } catch (Exception e) {
                    // Any parsing or lookup failure for an old-style link logs the error, clears
                    // the URL flag and closes the activity.
                    LogFendalor.e("openAppLink", "Error en openAppLink", e);
                    ((CoreApp) getApplication()).setGoToUrl(false);
                    this.finish();
                }
            }

        }
    }

    private void urlInternaNewType(String url) {

        String subUrl = url.substring(url.lastIndexOf("/") + 1);

        Integer id;
        String urlNoId = null;

        try {
            id = Integer.valueOf(subUrl);
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);

            urlNoId = url.substring(0, url.lastIndexOf("/"));
            urlNoId = urlNoId.replace("fendaLor://", "fendalor://");

            if (urlNoId.equals("fendalor://asociaciones")) {

                navigation.goFichaCombiPA(this, id);

            } else if (urlNoId.equals("fendalor://herramientas")) {

                // A non-null modulo, even an empty one, selects the module-aware tool launch.
                if (modulo != null) {
                    navigation.goHerramientaActivityFromModulo(id, modulo);
                    finish();
                } else {
                    navigation.goHerramientaActivity(id);
                    this.finish();
                }

            } else if (urlNoId.equals("fendalor://patologias/detalle")) {

                // Overwrites the int "id" in the bundle with a long under the same key before
                // loading the pathology detail.
                bundle.putLong("id", id);
                loadAccion("fendalor://patologias/detalle", bundle);

            } else if (urlNoId.toLowerCase().startsWith("fendalor://documentos/")) {

                // Document links pass the full URL so the type segment and the id can both be
                // read.
                openDocumentLink(url);

            } else {

                // Any other prefix is handed to loadAccion together with the numeric id.
                loadAccion(urlNoId, bundle);
            }
        } catch (NumberFormatException e) {

            // Si el fallo llega tras separar el id, se usa la url sin el id
            if (urlNoId != null) {
                url = urlNoId;
            }

            if (url.equals("fendalor://manejo_vih")) {

                Bundle args = new Bundle();
                args.putLong("id", 1L);
                loadAccion("fendalor://patologias/detalle", args);

            } else {

                loadAccion(url, null, true, false);
            }
        }
    }

    private void openDocumentLink(String url) {
        int lastIndex = url.lastIndexOf("/");
        String typeDocument = url.substring("fendalor://documentos/".length(), lastIndex);
        String docId = url.substring(lastIndex + 1);

        Bundle arguments = DocumentacionDataSource.createBundleForDocument(Integer.valueOf(docId),
                typeDocument, this);

        // A null bundle from the data source means nothing is shown.
        if (arguments != null) {
            Fragment fragment = new DocOnlineFragment();
            fragment.setArguments(arguments);
            loadFragment(fragment);
        }
    }

    /**
     * Gestiona los deeplinks de tipo externo, es decir los urls construidos con
     * http:// etc
     *
     * @param intent Intent obtenido del evento
     */
    private void manageUrlExterna(Intent intent) {
        // fromNotification is read from the activity's current intent, not from the intent
        // parameter. It decides whether URL navigation is flagged.
        final boolean fromNotification = getIntent().getBooleanExtra("fromNotification", false);
        if (fromNotification == false) {
            ((CoreApp) getApplication()).setGoToUrl(true);
        }
        // When the inherited irc check reports expired, the link is dropped and the start screen
        // is opened instead.
        if (irc.isExpired(false) == false) {
            try {
                List<String> pathInfo = intent.getData().getPathSegments();
                if (pathInfo.size() > 1) {
                    String tipo = pathInfo.get(1).toLowerCase();
                    if (tipo.equals("alertas")) {
                        // Under "alertas", only the "cientificas" subtype opens natively. Other
                        // alert links open the whole URL in the viewer.
                        if (pathInfo.get(2).toLowerCase().equals("cientificas")) {
                            int id = Integer.valueOf(pathInfo.get(3));

                            Bundle arguments = new Bundle();
                            arguments.putInt("id", id);
                            Fragment fragment = new DocalertDetailFragment();
                            fragment.setArguments(arguments);
                            loadFragment(fragment);
                        } else {

                            String url = intent.getDataString();
                            openFendalorWebview(url);

                        }
                    } else if (tipo.equals("multimedia")) {

                        int id = Integer.valueOf(pathInfo.get(2));
                        Bundle arguments = new Bundle();
                        arguments.putInt("id", id);
                        Fragment fragment = new MediaDetailFragment();
                        fragment.setArguments(arguments);

                        loadFragment(fragment);
                    } else if ((tipo.equals("reto") || tipo.equals("retos"))) {
                        int id = Integer.valueOf(pathInfo.get(2));
                        Bundle arguments = new Bundle();
                        arguments.putInt("retoID", id);
                        Fragment fragment = new RetoFragment();
                        fragment.setArguments(arguments);
                        loadFragment(fragment);

                    } else if (tipo.equals("pa")) {

                        int id = Integer.valueOf(pathInfo.get(2));
                        navigation.goFichaPA(this, id);
                    } else if (tipo.equals("md")) {
                        int id = Integer.valueOf(pathInfo.get(2));
                        navigation.goFichaMed(this, id);
                    } else if (tipo.equals("patologia")) {

                        int id = Integer.valueOf(pathInfo.get(2));
                        Bundle arguments = new Bundle();
                        arguments.putLong("id", id);
                        arguments.putString("titulo", "Patologia");
                        Fragment fragment = new PatologiaFichaFragment();
                        fragment.setArguments(arguments);

                        loadFragment(fragment);
                    } else if (tipo.equals("herramienta")) {

                        if (SettingsConstants.getAccesoZonaCodigo(this, "herramientas") == 1) {
                            int id = Integer.valueOf(pathInfo.get(2));
                            if (id == FendalorConstants.ID_PED_DOSIS) {
                                navigation.goPediatricDosis(0);
                                this.finish();
                            } else {
                                navigation.goHerramientaActivity(id);
                                this.finish();
                            }
                        } else {
                            Utils.alerta(R.string.ID_4500_necesita_codigo, this);
                        }

                    } else if (tipo.equals("notificationsinbox")) {
                        // Notifications inbox links set the URL flag again on the same
                        // notification condition before showing the inbox.
                        if (fromNotification == false) {
                            ((CoreApp) getApplication()).setGoToUrl(true);
                        }
                        Fragment fragment = new NotificacionesFragment();
                        loadFragment(fragment);
                    } else if (tipo.equals("try-new-version")) {
                        // Deep link para activar UI3 y reiniciar la app
                        new SettingsConstantsKt(this).setNewThemeAndRelaunchApp(true, "deep_link");
                        ((CoreApp) getApplication()).setGoToUrl(false);
                    } else {
                        // Unknown types, and paths with fewer than two segments, go to
                        // openUrlExterna.
                        String uri = intent.getDataString();
                        this.openUrlExterna(uri);
                    }
                } else {
                    String uri = intent.getDataString();
                    this.openUrlExterna(uri);
                }
            } catch (Exception ex) {
                LogFendalor.e(TAG, "Error en url", ex);
                ((CoreApp) getApplication()).setGoToUrl(false);
                this.finish();
            }
        } else {
            navigation.goStartActivity();
            finish();
        }
    }

    /**
     * Abrir un site externo; si es un enlace de play.google.com intenta abrir
     * la ficha de la app en el market y, si no se puede, lo abre en el visor
     */
    private void openUrlExterna(String url) {

        // Any URL containing "play.google.com" opens the market URI from VersionManager, not the
        // given URL. If no app can handle it, the original URL opens in the viewer.
        boolean isMarketUrl = url.contains("play.google.com");
        if (isMarketUrl) {
            try {
                openFendalorMarket();
            } catch (ActivityNotFoundException e) {
                this.openFendalorWebview(url);
            }

        } else {
            openFendalorWebview(url);
        }

    }

    /**
     * Abre una URL en el visor del Fendalor
     *
     * @param url dirección a abrir (los pdf se abren en el visor de pdf)
     */
    private void openFendalorWebview(String url) {
        // Any URL containing ".pdf" anywhere goes to the PDF viewer undecoded. Every other URL is
        // decoded, and [UID] is filled for own hosts.
        boolean isPdf = url.endsWith(".pdf") || url.contains(".pdf");
        if (isPdf) { // pdf
            Bundle arguments = new Bundle();
            arguments.putString("link", url);
            arguments.putString("title", title);
            Fragment fragment = new FendalorPdfFragment();
            fragment.setArguments(arguments);
            loadFragment(fragment);
        } else { // WebView
            String uri = url;

            try {
                uri = URLDecoder.decode(uri, "UTF-8");
                if (isFendalorHost(uri)) {
                    uri = uri.replace("[UID]", SettingsConstants.getUserID(this));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Bundle arguments = new Bundle();
            arguments.putString("link", uri);
            arguments.putString("title", title);
            Fragment fragment = new FendalorWebviewFragment();
            fragment.setArguments(arguments);
            loadFragment(fragment);
        }
    }

    /**
     * Indica si la url es de un host propio (los dominios de las APIs y de la web de la app), los
     * unicos a los que se pasa el id del usuario en lugar de [UID]
     */
    public static boolean isFendalorHost(String url) {
        String host = Uri.parse(url).getHost();
        for (String base : new String[]{FendalorConstants.API_BASE_URL, BuildConfig.API_BASE_URL, BuildConfig.VOYAGER_API_BASE_URL}) {
            String baseHost = Uri.parse(base).getHost();
            String domain = baseHost.substring(baseHost.indexOf(".") + 1);
            if (host != null && (host.toLowerCase().equals(domain) || host.toLowerCase().endsWith("." + domain))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Abre el fendalor en el market
     */
    private void openFendalorMarket() {
        // finish runs only after startActivity returns. If no app handles the market URI, the
        // ActivityNotFoundException propagates before finish, so openUrlExterna can fall back
        // while this activity stays open.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final String url = VersionManager.getMarketUri();
        intent.setData(Uri.parse(url));
        startActivity(intent);
        finish();
    }

    /**
     * The top fragment is the last one in the manager's list. A listener that returns true
     * consumes the press. Other fragments pop the back stack only when it has more than one entry,
     * so the last screen closes the activity rather than leaving an empty container. An invisible
     * top fragment makes the press do nothing.
     */
    @Override
    public void onBackPressed() {
        // Obtener la cantidad de elementos en el back stack
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

        if (!getSupportFragmentManager().getFragments().isEmpty()) {
            Fragment topFragment = getSupportFragmentManager().getFragments()
                    .get(getSupportFragmentManager().getFragments().size() - 1);

            // Asegurarse de que el fragmento tiene visibilidad
            if (topFragment.isVisible()) {
                if (topFragment instanceof OnBackPressedListener) {
                    if (!((OnBackPressedListener) topFragment).onBackPressed()) {
                        super.onBackPressed();
                    }
                } else {
                    // Si hay más de un elemento en el back stack, permitir el comportamiento predeterminado
                    if (backStackEntryCount > 1) {
                        super.onBackPressed();
                    } else {
                        this.finish();
                    }
                }
            }
        } else {
            this.finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // The up arrow behaves exactly like the back button.
        if (itemId == android.R.id.home) {
            hideSoftKeyboard(this);
            this.onBackPressed();
            return true;
        } else if (itemId == R.id.menu_home) {
            hideSoftKeyboard(this);
            // Home returns to the main screen, or to the acne or vaccines module screen. For any
            // other non-empty modulo nothing is opened, yet the item is still reported as handled.
            if (modulo == null || modulo.isEmpty()) {
                navigation.goHomeActivity();
            } else {
                if (modulo.equals("acne"))
                    navigation.goModuloAcneActivity();
                else if (modulo.equals("modulo_vacunas"))
                    navigation.goModuloVacunasActivity();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
