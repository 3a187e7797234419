/*
 * Opens the app's screens in one of two ways: by starting Intents, or by handing fragments and
 * in-app links to a FendalorCallback. Intent actions are built as the package name plus "." plus
 * one of the suffix constants, and most of these Intents are pinned to the current package.
 * Screens inside the current activity are built as fragments whose arguments travel in a Bundle.
 * The link dispatcher picks a target package from the link, opens the store page when that app is
 * missing, and can build a back stack when started from a notification. Feature flags and the
 * theme setting choose between variant actions. Methods that cast the Context to Activity need an
 * Activity context.
 */
package com.cymezo.core.fendalor.common.navigation;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.ads.SendTrackingPixelTask;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.domain.feature_flags.FeatureFlags;
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource;
import com.cymezo.core.fendalor.model.entities.ads.Banner;
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido;
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;
import com.cymezo.core.fendalor.tools.FendalorCallback;
import com.cymezo.core.fendalor.tools.SharedData;
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment;
import com.cymezo.core.fendalor.views.indice.PaMedListFragmentLegacy;
import com.cymezo.core.fendalor.views.medicamentos.FichaCombi;
import com.cymezo.core.fendalor.views.medicamentos.FichaMedLegacy;
import com.cymezo.core.fendalor.views.medicamentos.FichaPA;
import com.cymezo.core.fendalor.views.noticias.ui.fragment.NoticiasFragment;
import com.cymezo.core.fendalor.views.perfil.PerfilUsuario;

import com.taldedor.android.threeways.stwidoctus.enumeraciones.IDS_CALCULADORA;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationCore {

    private static final String TAG = "NavigationCore";

    /**
     * Used for every startActivity, package lookup and system service call. The casts to Activity
     * in transitions, keyboard hiding and NavUtils need this to be an Activity.
     */
    private final Context context;
    /**
     * Prefix for every action string. The constructor sets it to the current package name, so it
     * matches the setPackage targets used alongside it.
     */
    private String PACKAGE;

    /**
     * Action suffixes are joined as PACKAGE + "." + suffix. For example, package "a.b" with
     * ACTION_START gives the action "a.b.START", which must match an intent filter for the Intent
     * to resolve.
     */
    public final static String ACTION_INTERACCIONES_MEDICAMENTO = "INTERACCIONES_MEDICAMENTO";
    public final static String ACTION_INTERACCIONES_NO_INFO = "INTERACCIONES_NO_INFO";
    public final static String ACTION_HERRAMIENTA_VIH = "HERRAMIENTA_VIH";
    public final static String ACTION_MODULO_VACUNAS = "MODULO_VACUNAS";
    public final static String ACTION_PATOLOGIA_VACUNAS = "MODULO_PAT_VACUNAS";
    public final static String ACTION_MODULO_ACNE = "ACNE";
    public final static String ACTION_MODULO_GTAM = "GTAM";
    public final static String ACTION_HOME_SEMI = "HOME_SEMI";
    public final static String ACTION_COMPRAS_SEMI = "COMPRAS";
    public final static String ACTION_OPEN_CLEAN = "OPEN_CLEAN";
    public final static String ACTION_CODE_EXPIRE = "CODE_EXPIRE";
    public final static String ACTION_HOME_FENDALOR = "HOME_FENDALOR";
    public final static String ACTION_HOME_FENDALOR_V3 = "HOME_FENDALOR_V3";
    public final static String ACTION_HOME_FENDALOR_FLUTTER = "HOME_FENDALOR_FLUTTER";
    public final static String ACTION_BIENVENIDA_SEMI = "BIENVENIDA";
    public final static String ACTION_SHARE_SESSION = "SHARE_SESSION";
    public final static String ACTION_URL_DISPATCHER = "URL_DISPATCHER";
    public final static String ACTION_PDF = "VER_PDF";
    public final static String ACTION_PDF_ASSETS = "VER_PDF_ASSETS";
    public final static String ACTION_PDF_DW_LIB = "VER_PDF_DW_LIB";
    public final static String ACTION_BUSCADOR = "BUSCADOR";
    public final static String ACTION_BUSCADOR_V3 = "BUSCADOR_V3";
    public final static String ACTION_SPONSOR_V2 = "SPONSOR_V2";
    public final static String ACTION_SPONSOR_V3 = "SPONSOR_V3";
    public final static String ACTION_HERRAMIENTA = "HERRAMIENTA";
    public final static String ACTION_PRESENTACIONES = "PRESENTACIONES";
    public final static String ACTION_START = "START";
    public final static String ACTION_EPIGRAFE = "EPIGRAFE_DEFAULT";
    public final static String ACTION_WEBVIEW = "VER_WEBVIEW";
    public final static String ACTION_PEDIATRIC_DOSIS = "PEDIATRIC_DOSIS";

    /**
     * Objects.equals("production", "production") is true, so the ternary adds "" and the constant
     * is just the base package name.
     */
    public final static String PACKAGE_FENDALOR = "com.cymezo.android.apps.fendalor" +
            ( (Objects.equals("production", "production")) ? "":  ".production");
    /**
     * The negated comparison is false, so this also adds "" and the value is the base name plus
     * ".pediatrico".
     */
    public final static String PACKAGE_PEDIATRIA = "com.cymezo.android.apps.fendalor.pediatrico"+
            ( (!Objects.equals("production", "production") ? ".production" : "") );
    public final static String PACKAGE_SEMI = "com.taldedor.android.stwidoctus.idoctussemi";

    /**
     * The dispatcher matches this against the lowercased link to send it to the pediatric package.
     */
    public final static String LINK_PEDIATRICO = "idp://";
    public final static String LINK_ACNE = "fendalor://acne";
    public final static String LINK_GTAM = "fendalor://gtam";
    public final static String LINK_MANEJO_VIH = "fendalor://manejo_vih";
    public final static String LINK_KCVIH = "kcvih://";
    public final static String LINK_SEMI = "semi://";

    /**
     * Not assigned by this class's constructor. sendTrazaScreen dereferences it, so it must be set
     * before that method is called.
     */
    protected AnalyticsTracks analytics;

    /**
     * Caches the package name once, so later action strings don't need to query the Context again.
     */
    public NavigationCore(Context context){
        this.context = context;
        PACKAGE = context.getPackageName();
    }

    /**
     * Returns the cached package. If PACKAGE is null it falls back to PACKAGE_FENDALOR and stores
     * that value. The notification path uses it to find a launch intent.
     */
    public String getPackage(){
        if (PACKAGE == null){
            PACKAGE = PACKAGE_FENDALOR;
        }
        return PACKAGE;
    }


    /**
     * Resolves the home variant through getHomeFendalor. If no activity handles the action,
     * ActivityNotFoundException is caught and nothing happens.
     */
    public void goHomeActivity(){
        try{
            String action = PACKAGE + "." + getHomeFendalor();
            Intent intent = new Intent();
            intent.setAction(action);
            intent.setPackage(context.getPackageName());

            context.startActivity(intent);

        }catch (ActivityNotFoundException a){

        }
    }

    /**
     * Builds the same Intent as goHomeActivity but returns it unstarted, so the caller can add
     * flags or wrap it before starting it.
     */
    public Intent getHomeActivityIntent(){
        String action = PACKAGE + "." +  getHomeFendalor();
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(context.getPackageName());

        return intent;
    }

    /**
     * Get the action name for home fendalor
     * @return String
     */
    public String getHomeFendalor(){
        // The Flutter flag is checked first, so it wins. With both the flag and the new theme on,
        // the result is ACTION_HOME_FENDALOR_FLUTTER. With neither on, it is the legacy
        // ACTION_HOME_FENDALOR.
        if (FeatureFlags.INSTANCE.isFlutterHomeEnabled(context)) {
            return ACTION_HOME_FENDALOR_FLUTTER;
        } else if (SettingsConstants.applyNewTheme(context)) {
            return ACTION_HOME_FENDALOR_V3;
        }
        return ACTION_HOME_FENDALOR;
    }

    /**
     * Navigates to the Sponsor view
     */
    public void goSponsorActivity(){
        // The new theme selects the V3 sponsor action and otherwise V2. Both are resolved only
        // inside this package.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());

            if (SettingsConstants.applyNewTheme(context)){
                intent.setAction(PACKAGE + "." + ACTION_SPONSOR_V3);
            }else {
                intent.setAction(PACKAGE + "." + ACTION_SPONSOR_V2);
            }

            // setFlags replaces any earlier flags. CLEAR_TOP closes the activities above an
            // existing sponsor instance in the task instead of stacking a new copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);

        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * Navigates to the Start Activity
     */
    public void goStartActivity(){
        try{
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_START);

            context.startActivity(intent);

        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the existing task, so Start becomes its root and
     * Back does not return to earlier screens. NEW_TASK also lets this run from a non-Activity
     * Context.
     */
    public void goStartActivityClearStack() {
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_START);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Navigates to the Buscador activity
     * @param escena - Escena to show in the Buscador activity
     */
    public void goFendalorBuscadorActivity(String escena, int buscar){
        // The target screen reads the scene under "screen" and the search value under "buscar".
        // The action follows the theme through getActionBuscador.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + getActionBuscador());
            intent.putExtra("screen", escena);
            intent.putExtra("buscar", buscar);

            context.startActivity(intent);

        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * Returns ACTION_BUSCADOR_V3 when the new theme is on and ACTION_BUSCADOR otherwise.
     */
    private String getActionBuscador(){
        String action = ACTION_BUSCADOR;
        if (SettingsConstants.applyNewTheme(context)){
            action = ACTION_BUSCADOR_V3;
        }
        return action;
    }


    /**
     * Navigates to the Epígrafe Default view
     * @param idePa     - Local database ID
     * @param tipo      - Epígrafe
     * @param name      - Name
     * @param desdeBusc - If it is a PA
     * @param medicineType      - Medicine type
     */
    public void goEpigrafeActivity(int idePa, int tipo, String name, boolean desdeBusc, int medicineType){
        // Passes the medicine type under "medicine_type". The overload below passes a "modulo"
        // string instead, so the receiver has to handle either extra.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_EPIGRAFE);
            intent.putExtra("id", idePa);
            intent.putExtra("epigrafe", tipo);
            intent.putExtra("title", name);
            intent.putExtra("is_pa", desdeBusc);
            intent.putExtra("medicine_type", medicineType);
            // overridePendingTransition must come right after startActivity so the fade applies to
            // this transition. The cast throws ClassCastException for a non-Activity Context, and
            // only ActivityNotFoundException is caught here.
            context.startActivity(intent);

            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * Navigates to the Epígrafe Default view
     * @param idePa     - Local database ID
     * @param tipo      - Epígrafe
     * @param name      - Name
     * @param desdeBusc - If it is a PA
     * @param modulo    - Module name to track analytics
     */
    public void goEpigrafeActivity(int idePa, int tipo, String name, boolean desdeBusc, String modulo){
        // Same Intent as the overload above, but it carries the analytics module name under
        // "modulo" instead of a medicine type.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_EPIGRAFE);
            intent.putExtra("id", idePa);
            intent.putExtra("epigrafe", tipo);
            intent.putExtra("title", name);
            intent.putExtra("is_pa", desdeBusc);
            intent.putExtra("modulo", modulo);
            context.startActivity(intent);

            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * Navigates to the Presentaciones view
     * @param id        - Local database ID
     * @param tipo      - Type
     * @param name      - Name
     * @param modulo    - Module name to track analytics
     */
    public void goPresentacionesActivity(int id, int tipo, String name, String modulo){
        // Presentaciones reads "id", "tipo", "name" and "modulo". It is started with the same fade
        // transition, so it also needs an Activity context.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_PRESENTACIONES);
            intent.putExtra("id", id);
            intent.putExtra("tipo", tipo);
            intent.putExtra("name", name);
            intent.putExtra("modulo", modulo);
            context.startActivity(intent);

            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to open all the fendaLor supported links.
     * @param link - fendaLor supported link
     */

    public void goFendalorUrlDispatcher(String link) {
        // Delegates with an empty title, which the chain below turns into a null orientation and
        // an empty module.
        goFendalorUrlDispatcher(link, "");
    }

    public void goFendalorUrlDispatcher(String link, String title) {
        // Passes a null orientation, so no "orientation" extra is added in the legacy branch.
        goFendalorUrlDispatcherOrientation(link, title, null);
    }

    public void goFendalorUrlDispatcherFromNotification(String link, String title) {
        // Passes a null module and sets fromNotification. A null module never matches the vaccines
        // or gtam checks, so with the new theme on, the link goes through the V3 home.
        goFendalorUrlDispatcher(link, title, null, null, true);
    }

    /**
     * url must be non-null. A null target URL is only logged inside the dispatcher, but
     * url.contains then throws to the caller.
     */
    public void navigateBanner(Banner banner) {
        String url = banner.getTargetUrl();
        String title = banner.getTitle();
        try {
            // The keyboard is hidden before navigating. The broad catch covers a null current
            // focus and a non-Activity Context, where no window token is available.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
        } //can cause exception if there is no windows token
        goFendalorUrlDispatcher(url, title);

        //run endpoint tracking image
        if (url.contains("fendaLor://") || url.contains("fendalor://")) {
            // The pixel is requested with the banner's click URL, after the navigation has already
            // been started.
            new SendTrackingPixelTask(context, banner.getClickUrl()).doInBackground();
        }
    }

    public void goFendalorUrlDispatcherOrientation(String link, String title, String orientation) {
        // Passes "" as the module. That is neither null nor a special module, so the legacy branch
        // adds an empty "modulo" extra and sets NO_HISTORY.
        goFendalorUrlDispatcher(link, title, "", orientation, false);
    }

    public void goFendalorUrlDispatcher(String link, String title, String modulo, String orientation) {
        goFendalorUrlDispatcher(link, title, modulo, orientation, false);
    }

    /**
     * Central link router. Matching uses a lowercased copy, but the original link is what gets
     * passed on, so its case is kept in extras and data.
     */
    public void goFendalorUrlDispatcher(
            String link,
            String title,
            String modulo,
            String orientation,
            boolean fromNotification
    ) {
        LogFendalor.d(TAG, "goFendalorUrlDispatcher: " + link);
        try {
            String lowerLink = link.toLowerCase();
            String packageToGo = PACKAGE_FENDALOR;

            // A telephone destination skips all app routing. For a link ending "?OADEST=TEL:600",
            // the lowercased copy yields "tel:600", which opens the dialer prefilled. ACTION_DIAL
            // does not place the call.
            if (lowerLink.contains("oadest=tel")) {
                int startIndex = lowerLink.indexOf("oadest") + "oadest=".length();
                int endIndex = lowerLink.length();
                // The substring runs from just after the first "oadest=" to the end of the
                // lowercased link, so any following parameters are kept in the dialed data.
                String data = lowerLink.substring(startIndex, endIndex);
                LogFendalor.d(TAG, data);

                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(data));
                context.startActivity(call);
                return;
            }

            // A pediatric scheme anywhere in the link routes to the pediatric app. Inside the
            // pediatric app, plain http or https links also stay there; every other link defaults
            // to PACKAGE_FENDALOR.
            if (lowerLink.contains(LINK_PEDIATRICO)) {
                packageToGo = PACKAGE_PEDIATRIA;
            } else if (Utils.isFendalorPediatrico(context) && lowerLink.startsWith("http")) {
                packageToGo = PACKAGE_PEDIATRIA;
            }

            // The current app's own package is always accepted. Another target app must be
            // installed, otherwise the store page of the chosen target opens.
            if (packageToGo.equals(context.getPackageName()) || Utils.appIsInstalled(context, packageToGo)) {
                // With the new theme on, and no module or a module other than vaccines and gtam,
                // the link goes to the V3 home as "link" and "title" extras. In that case
                // orientation and module are not forwarded. A module of "gtam" always takes the
                // legacy branch.
                Intent intent = new Intent();
                if (SettingsConstants.applyNewTheme(context) && (modulo == null || (!modulo.equals("modulo_vacunas") && !modulo.equals("gtam")))){
                    intent.putExtra("link", link);
                    intent.putExtra("title", title);
                    intent.setPackage(packageToGo);
                    intent.setAction(packageToGo + "." + ACTION_HOME_FENDALOR_V3);
                }else{
                    // Legacy path: the link travels as the Intent's data URI to the target
                    // package's URL dispatcher action.
                    intent.setAction(packageToGo + "." + ACTION_URL_DISPATCHER);
                    intent.setPackage(packageToGo);
                    intent.setData(Uri.parse(link));
                    intent.putExtra("title", title);

                    // NO_HISTORY keeps the dispatcher out of the back stack once the user leaves
                    // it. Links from the vaccines module skip the flag, so Back can return to that
                    // screen. A null module still gets the flag.
                    if (!Objects.equals(modulo, "modulo_vacunas")){
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    }

                    if (modulo != null) {
                        intent.putExtra("modulo", modulo);
                    }

                    if (orientation != null) {
                        intent.putExtra("orientation", orientation);
                    }
                }

                // Building the back stack here means Back from a notification-opened link lands on
                // a parent screen instead of leaving the app.
                if (fromNotification) {
                    intent.putExtra("fromNotification", true);
                    // The parent comes from the current activity's declared parent. Without one,
                    // it falls back to the launch intent of getPackage().
                    Intent parentIntent = NavUtils.getParentActivityIntent((Activity) context);
                    if (parentIntent == null) {
                        parentIntent = context.getPackageManager().getLaunchIntentForPackage(getPackage());
                    }

                    // TaskStackBuilder places the parent stack first and the target last. Request
                    // code 0 with FLAG_UPDATE_CURRENT means an existing PendingIntent with the
                    // same identity gets its extras replaced. FLAG_IMMUTABLE is set because recent
                    // Android versions require an explicit mutability flag.
                    PendingIntent pendingIntent =
                            TaskStackBuilder.create(context)
                                            .addNextIntentWithParentStack(parentIntent)
                                            .addNextIntent(intent)
                                            .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);

                    // send() fires the stack as if the notification had been tapped.
                    // PendingIntent.CanceledException falls into the catch below.
                    pendingIntent.send();
                } else {
                    context.startActivity(intent);
                }
            } else {
                // The target app is neither this app nor installed, so its store listing is opened
                // instead.
                Utils.openAppInPlayStore(context, packageToGo);
            }
        } catch (Exception e) {
            LogFendalor.d(TAG, "Exception opening link", e);
        }
    }

    /**
     * This method allows to open an fendalor webview
     * @param url - Webview url to show
     */
    public void goFendalorWebviewActivity(String url, String title){
        // The webview screen reads the URL under "link", not as data.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_WEBVIEW);
            intent.putExtra("link", url);
            intent.putExtra("title", title);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to open an fendalor webview
     * @param url - Webview url to show
     */

    public void goFendalorWebviewActivity(String url, String title, String module){
        // Same as the overload above, plus the analytics module under "modulo".
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_WEBVIEW);
            intent.putExtra("link", url);
            intent.putExtra("title", title);
            intent.putExtra("modulo", module);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to open pdfs
     * @param url - PDF url
     */
    public void goFendalorPdfActivity(String url, String title){
        // The PDF viewer action with URL and title extras, resolved only inside this package.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_PDF);
            intent.putExtra("link", url);
            intent.putExtra("title", title);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to open the Biblioteca detail of a PDF
     * @param url - PDF url
     */
    public void goBibliotecaDetailActivity(String url, String title, String document_id, String boton_compartir, String texto_boton_compartir){
        // The action suffix is written inline here. The document id travels under "documentId",
        // and the share button flag and its text use their parameter names as keys.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + "BIBLIOTECA_DETAIL");
            intent.putExtra("link", url);
            intent.putExtra("title", title);
            intent.putExtra("documentId", document_id);
            intent.putExtra("boton_compartir", boton_compartir);
            intent.putExtra("texto_boton_compartir", texto_boton_compartir);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to open PDFs in the PDF assets view
     * @param url PDF to open
     */
    public void goFendalorPdfAssetsActivity(String url, String title, String orientation){
        // Assets PDF viewer. The orientation extra is added even when null, so the receiver must
        // allow for that.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_PDF_ASSETS);
            intent.putExtra("link", url);
            intent.putExtra("title", title);
            intent.putExtra("orientation", orientation);

            context.startActivity(intent);

        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * Same as the three-argument overload, plus the module under "modulo".
     */
    public void goFendalorPdfAssetsActivity(String url, String title, String module, String orientation){
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_PDF_ASSETS);
            intent.putExtra("link", url);
            intent.putExtra("title", title);
            intent.putExtra("modulo", module);
            intent.putExtra("orientation", orientation);

            context.startActivity(intent);

        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to open pdfs in the PDF download library view
     * @param url - PDF url
     */
    public void goFendalorPdfDwLibActivity(String url, String title){
        // The inline suffix has the same value as ACTION_PDF_DW_LIB.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + "VER_PDF_DW_LIB");
            intent.putExtra("link", url);
            intent.putExtra("title", title);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to call an action in the fendaLor app
     * @param action    - Action to done in the app
     * @param data      - Data to use in the action
     */

    public void goFendalorOpenClean(String action, Bundle data){
        // The receiving screen finds the requested action under "accion" and its payload Bundle
        // under "midata".
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_OPEN_CLEAN);
            intent.putExtra("accion", action);
            intent.putExtra("midata", data);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to open the herramienta VIH view
     * @param idTool - ID of the tool
     */

    public void goHerramientaVIHActivity(int idTool){
        // The tool screen reads the id under "idTool". goHerramientaActivity also routes known
        // calculator ids here.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_HERRAMIENTA_VIH);
            intent.putExtra("idTool", idTool);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to open the vacunas fendalor view
     */
    public void goModuloVacunasActivity(){
        // Opens the vaccines module with no extras. continueModuleActivity uses this for the
        // "modulo_vacunas" return.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_MODULO_VACUNAS);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * Opens the vaccine pathologies screen with no extras.
     */
    public void goPatologiasVacunasActivity(){
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_PATOLOGIA_VACUNAS);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to open the Acne view
     */
    public void goModuloAcneActivity(){
        // Opens the acne module with no extras. It is the "acne" target of continueModuleActivity.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_MODULO_ACNE);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to open the GTAM view
     */
    public void goModuloGtamActivity(){
        // Unlike its sibling methods, a missing GTAM activity is logged rather than silently
        // ignored.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_MODULO_GTAM);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            LogFendalor.d(TAG, "Error abriend módulo GTAM", e);
        }
    }

    /**
     * Navigates back to the module pending redirection
     */
    public void continueModuleActivity(){
        // Acts only when the shared redirectModule flag is set. backModuleName must then be
        // non-null, because equals is called on it. Names other than the three listed do nothing,
        // and the flag is not cleared here.
        if (SharedData.getInstance().redirectModule){
            if (SharedData.getInstance().backModuleName.equals("modulo_vacunas")) {
                goModuloVacunasActivity();
            }else if (SharedData.getInstance().backModuleName.equals("gtam")) {
                goModuloGtamActivity();
            }else if (SharedData.getInstance().backModuleName.equals("acne")) {
                goModuloAcneActivity();
            }
        }
    }

    /**
     * This method allows to open the InteraccionesNoInfo view
     */
    public void goInteraccionesNoInfoActivity(String pais, String modulo){
        // The no-information screen reads the country under "pais" and the module under "modulo".
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_INTERACCIONES_NO_INFO);
            intent.putExtra("pais", pais);
            intent.putExtra("modulo", modulo);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allows to open the resultadoInteraccionesMedicamento view
     */
    public void goMedicamentoInteraccionesResultsActivity(int idMedicamento, boolean isMedicamento, ArrayList<LocalInteraccionResultado> lista, String modulo){
        // The result list is added through the Serializable overload of putExtra, so its elements
        // must be serializable for the Intent to be delivered.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_INTERACCIONES_MEDICAMENTO);
            intent.putExtra("idMedicamento", idMedicamento);
            intent.putExtra("isMedicamento", isMedicamento);
            intent.putExtra("lista", lista);
            intent.putExtra("modulo", modulo);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allow to open the pediatric doses tool
     *
     * @param idPA - PA ID
     */
    public void goPediatricDosis(int idPA) {
        // The pediatric dose tool reads the PA id under "pa".
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_PEDIATRIC_DOSIS);

            intent.setPackage(context.getPackageName());
            intent.putExtra("pa", idPA);

            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * This method allow to open a tool view.
     * @param id - Tool ID
     */
    public void goHerramientaActivity(int id){
        // The native clinical calculators open in their own activity
        for (IDS_CALCULADORA calculadora : IDS_CALCULADORA.values()) {
            // A match against any calculator's database id hands off to the VIH tool activity and
            // returns, so the generic tool Intent is never built for those ids.
            if (calculadora.getIdBBDD() == id) { goHerramientaVIHActivity(id); return; }
        }
        // Ids that match no calculator open the generic tool screen with the id under "id".
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_HERRAMIENTA);

            intent.setPackage(context.getPackageName());
            intent.putExtra("id", id);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allow to open a tool view.
     * @param id - Tool ID
     * @param modulo - Module to track which view open the tool
     */
    public void goHerramientaActivityFromModulo(int id, String modulo){
        // Goes straight to the generic tool action and skips the calculator check in
        // goHerramientaActivity.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_HERRAMIENTA);
            intent.putExtra("id", id);
            intent.putExtra("modulo", modulo);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allow to open a tool view.
     * @param id - Tool ID
     * @param modulo - Module to track which view open the tool
     */
    public void goHerramientaActivityFromModulo(int id, String modulo, String page, String title){
        // Also passes the starting page and title, which the tool screen reads under "page" and
        // "title".
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_HERRAMIENTA);
            intent.putExtra("id", id);
            intent.putExtra("modulo", modulo);
            intent.putExtra("page", page);
            intent.putExtra("title", title);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * This method allow to open a tool view.
     * @param id - Tool ID
     * @param modulo - Module to track which view open the tool
     */
    public void goHerramientaActivityFromModuloBanner(int id, String modulo, String page, String title, String img_banner, String img_click){
        // Adds the banner image and click values under "banner_img" and "banner_click". These keys
        // differ from the parameter names.
        try {
            Intent intent = new Intent();
            intent.setPackage(context.getPackageName());
            intent.setAction(PACKAGE + "." + ACTION_HERRAMIENTA);
            intent.putExtra("id", id);
            intent.putExtra("modulo", modulo);
            intent.putExtra("page", page);
            intent.putExtra("title", title);
            intent.putExtra("banner_img", img_banner);
            intent.putExtra("banner_click",img_click);


            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * Navigates to the PA Ficha
     * @param idPA - PA ID
     */

    public void goFichaPA (FendalorCallback fendalorCallback, int idPA){

        // Fragment navigation goes through the caller's FendalorCallback, not an Intent, so it
        // stays in the current activity.
        Bundle bundle = new Bundle();
        Fragment fragment = new FichaPA();
        bundle.putInt("id", idPA);

        fragment.setArguments(bundle);

        // The fragment reads the PA id from its arguments under "id".
        fendalorCallback.loadFragment(fragment);
    }

    /**
     * Navigate to Noticias patrocinador
     */
    public void goNoticiasPatrocinador (FendalorCallback fendalorCallback){
        // Loaded without arguments, so the news fragment falls back to its own defaults.
        Fragment fragment = new NoticiasFragment();
        fendalorCallback.loadFragment(fragment);
    }

    /**
     * Navigates to the Medicamento Ficha, or to its combination or first PA when it has none
     * @param idMed - Medicine ID
     */
    public void goFichaMed(FendalorCallback fendalorCallback, int idMed){
        // The data source is opened for the lookups and closed at the end. A fragment is loaded
        // only when the medicine has its own record, a nonzero combination id, or a nonzero first
        // PA id. If every lookup returns 0, nothing is shown.
        MedicamentDataSource medicamentDataSource = new MedicamentDataSource(context);
        medicamentDataSource.open();

        if (medicamentDataSource.tieneFicha(idMed)){
            Bundle bundle = new Bundle();
            bundle.putInt("id", idMed);

            Fragment fragment = new FichaMedLegacy();
            fragment.setArguments(bundle);

            fendalorCallback.loadFragment(fragment);

        }else{
            JSONObject properties = new JSONObject();
            try {
                properties.put("id_medicamento", idMed);
            } catch (JSONException ignored) {
            }
            // The redirect is recorded as an event, with the medicine id, before the fallback
            // target is chosen.
            Utils.sendTrazaEvent("/Medicamentos/Ficha/Redirect", properties, context);

            int idCombi = medicamentDataSource.getIdCombinacion(idMed);
            // 0 means there is no combination, so the first PA linked to the medicine is tried
            // next.
            if (idCombi != 0){
                goFichaCombiPA(fendalorCallback, idCombi);
            }else{
                int idPA = medicamentDataSource.getIdFisrtPAbyMedId(idMed);
                if (idPA != 0){
                    goFichaPA(fendalorCallback, idPA);
                }
            }
        }
        medicamentDataSource.close();
    }

    /**
     * This method allows to sends screen by traza
     *
     * @param screen - Name of screen
     * @param attr   - Attributes
     */
    protected void sendTrazaScreen(String screen, JSONObject attr) {
        // Passes straight to analytics, which must already be assigned.
        analytics.sendTrazaScreen(screen, attr);
    }

    public void goPerfil(
            FendalorCallback fendalorCallback, String from) {

            // The title is fixed. The caller's origin goes under "defaultAction" so the profile
            // screen can choose its first action.
            Bundle bundle = new Bundle();
            bundle.putString("title", "Mi perfil");
            bundle.putString("defaultAction", from);

            PerfilUsuario fragment = new PerfilUsuario();
            fragment.setArguments(bundle);

            fendalorCallback.loadFragment(fragment);

    }

    /**
     * Navigates to the Medicamento Ficha
     * @param especod - id especial for a medicine
     */

    public void goFichaMedByEspecod(FendalorCallback fendalorCallback, int especod){
        MedicamentDataSource medicamentDataSource = new MedicamentDataSource(context);
        medicamentDataSource.open();

        // Maps the special code to an internal medicine id, where 0 means not found and nothing
        // opens. goFichaMed opens its own second data source while this one is still open.
        int idMd = medicamentDataSource.getEspeciForIdMdUnico(especod);

        if (idMd != 0) {
            goFichaMed(fendalorCallback, idMd);
        }

        medicamentDataSource.close();
    }

    /**
     * Navigates to the PA Combi Ficha
     * @param idCombi - Medicamento Combi ID
     */
    public void goFichaCombiPA(FendalorCallback fendalorCallback, int idCombi){
        // FichaCombi reads the combination id under "id".
        Bundle bundle = new Bundle();
        bundle.putInt("id", idCombi);

        Fragment fragment = new FichaCombi();
        fragment.setArguments(bundle);

        fendalorCallback.loadFragment(fragment);
    }

    /**
     * Navigates to the Retos
     * @param localContenido - LocalContenido object with names, url, ids. etc.
     */
    public void goRetos(FendalorCallback fendalorCallback, LocalContenido localContenido){
        // loadAccion resolves the content's app URL, passing a tag filter whose id is stored as a
        // long under "filterIds".
        Bundle bundle = new Bundle();
        bundle.putString("filterType", "ETIQUETA");
        bundle.putLong("filterIds", localContenido.getIdVinculante());
        bundle.putString("title", localContenido.getDisplayText());

        fendalorCallback.loadAccion(localContenido.getUrlApp(), bundle);
    }

    /**
     * Navigates to Docalert
     * @param idDocAlert - Docalert
     */
    public void goDocAlertDetail(FendalorCallback fendalorCallback, int idDocAlert){
        // The DocAlert detail fragment reads its id under "id".
        Bundle bundle = new Bundle();
        bundle.putInt("id", idDocAlert);

        Fragment fragment = new DocalertDetailFragment();
        fragment.setArguments(bundle);

        fendalorCallback.loadFragment(fragment);
    }

    public void goIndiceNavegacion(FendalorCallback fendalorCallback, NavigationIndex indice) {
        // Every index field is passed as a String, including the id and the parent id.
        Bundle bundle = new Bundle();
        bundle.putString("tipo", indice.getTipo());
        bundle.putString("nivel", indice.getNivel());
        bundle.putString("parent", indice.getParent_id());
        bundle.putString("id", indice.getId());
        bundle.putString("title", indice.getName());

        Fragment fragment = new PaMedListFragmentLegacy();
        fragment.setArguments(bundle);

        fendalorCallback.loadFragment(fragment);
    }

    public void goPatologias(FendalorCallback fendalorCallback, int id){
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);

        // The pathology detail is opened through a fixed in-app link, with the id in the Bundle.
        fendalorCallback.loadAccion("fendalor://patologias/detalle", bundle);
    }

    public void goMultimedia(FendalorCallback fendalorCallback, int id){
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);

        // The multimedia detail is opened the same way, through a fixed in-app link with the id in
        // the Bundle.
        fendalorCallback.loadAccion("fendalor://multimedia/detalle", bundle);
    }

    /**
     * Navigates to the Semi app's Bienvenida view
     */
    public void goSemiBienvenida(){
        // Unlike most methods here, these intents get no setPackage call, so they resolve on the
        // action string alone.
        try {
            Intent intent = new Intent();
            intent.setAction(PACKAGE + "." + ACTION_BIENVENIDA_SEMI);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * Navigates to the Semi app's Home view
     */
    public void goSemiHome(){
        // The home action is resolved from the action string only. A missing handler is ignored.
        try {
            Intent intent = new Intent();
            intent.setAction(PACKAGE + "." + ACTION_HOME_SEMI);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * Navigates to the Semi app's Purchase view
     */
    public void goSemiPurchase(){
        // The purchase screen is resolved from its action string, with no package restriction.
        try {
            Intent intent = new Intent();
            intent.setAction(PACKAGE + "." + ACTION_COMPRAS_SEMI);

            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    /**
     * Navigates to the Semi app's Code Expire view
     */
    public void goSemiCodeExpire(){
        try {
            Intent intent = new Intent();
            intent.setAction(PACKAGE + "." + ACTION_CODE_EXPIRE);

            // A missing handler for the code-expiry action is caught and ignored.
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){

        }
    }

    public void openFendalorApp() {
        String packageName;

        packageName = PACKAGE_FENDALOR;

        // getLaunchIntentForPackage returns null when the app is not installed, which selects the
        // store branch below.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        if (intent != null) {
            // NEW_TASK lets the launch work from a non-Activity Context and starts the other app
            // in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {

            Intent playIntent = new Intent(Intent.ACTION_VIEW);
            playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The market: URI opens the store listing for the app's package.
            playIntent.setData(Uri.parse("market://details?id=" + packageName));

            context.startActivity(playIntent);
        }
    }
}
