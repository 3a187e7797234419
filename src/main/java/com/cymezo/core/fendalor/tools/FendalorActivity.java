/*
 * Base activity that the app's screens extend for shared setup, analytics and toolbar styling.
 * onCreate builds the REST client, analytics, navigation and data sources that subclasses use
 * through protected fields. It sends a "/Creada" trace when TrazasDiccionario maps the class's
 * simple name to a non-empty trace, and onResume sends "/Mostrada" the same way. onResume and
 * onPause drive CoreApp's background timer, so the application object must be a CoreApp. The
 * toolbar helpers expect R.id.toolbar and an action bar set by initializeToolbar.
 */
package com.cymezo.core.fendalor.tools;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.analytics.AnalyticsSessionTracking;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.analytics.TrazasDiccionario;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.KoinBridge;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.cymezo.core.fendalor.model.rest.RestFavoritosSource;
import com.cymezo.core.fendalor.model.rest.RestUserSource;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

import org.json.JSONObject;

@SuppressWarnings("ThrowablePrintedToSystemOut")
public class FendalorActivity extends KoinBridge {

    private final static String TAG = FendalorActivity.class.getName();
    protected FendalorRestClient irc;
    protected AnalyticsTracks analytics;
    /**
     * The same object goes with every screen trace this class sends, so entries a subclass adds
     * appear in later traces too.
     */
    protected JSONObject variables = new JSONObject();
    /**
     * Null unless a subclass assigns it; getModulo returns it unchanged.
     */
    protected String modulo = null;
    protected NavigationCore navigation;
    protected RestUserSource restUser;
    protected FendalorWS fendalorWS;
    protected RestFavoritosSource favoritosSource;

    /**
     * Built on the first storage prompt and then kept for the life of this activity instance.
     */
    private Dialog dialogPrimerLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window resizes around the soft keyboard from the first
        // layout onward.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);

        irc = FendalorRestClient.getInstance();
        analytics = new AnalyticsTracks(this);
        navigation = new NavigationCore(this);
        restUser = new RestUserSource(this, irc);
        fendalorWS = new FendalorWS(this);
        favoritosSource = new RestFavoritosSource(this, irc);

        if(!TrazasDiccionario.getTrazaFromClassName(this.getClass().getSimpleName()).equals("")){
            this.sendTrazaScreen(
                    TrazasDiccionario.getTrazaFromClassName(this.getClass().getSimpleName()) + "/Creada",
                    variables
            );
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!TrazasDiccionario.getTrazaFromClassName(this.getClass().getSimpleName()).equals("")){
            this.sendTrazaScreen(
                    TrazasDiccionario.getTrazaFromClassName(this.getClass().getSimpleName()) + "/Mostrada",
                    variables
            );
        }

        // Throws ClassCastException if the manifest names an Application class other than CoreApp.
        CoreApp appInstance = ((CoreApp)getApplication());
        // Read before stopActivityTransitionTimer clears the flag; this order is what lets a
        // return from background start a new session timestamp.
        if(appInstance.wasInBackground){
            LogFendalor.d(TAG, "****- RESUME -****");

            // reset session timestamp
            SettingsConstants.setSessionTimestamp(this);
        }

        // The resume itself counts as user activity.
        AnalyticsSessionTracking.Companion.onUserActivity(this);
        appInstance.stopActivityTransitionTimer();
    }

    @Override public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only the first touch of a gesture is reported, not every move or release.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            AnalyticsSessionTracking.Companion.onUserActivity(this);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        ((CoreApp)getApplication()).startActivityTransitionTimer();

        LogFendalor.d(TAG, "****- PAUSE -****");
    }

    protected void initializeToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // setSupportActionBar throws when the theme already provides an action bar; such
            // failures are swallowed and the toolbar stays as inflated.
            try {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            } catch ( Exception ignored){}
        }
    }

    protected void setTitle(String title) {
        // Requires an action bar, normally set by initializeToolbar, or this throws
        // NullPointerException.
        getSupportActionBar().setTitle(title);
    }

    /**
     * isAboutCymezo must not be null, since it is unboxed. A visible logo replaces the title
     * and hides the up arrow, unless isAboutCymezo is true, which leaves the up state
     * untouched.
     */
    protected void setNotLogoToolbar( boolean visible, Boolean isAboutCymezo) {
        if (visible) {
            getSupportActionBar().setLogo(R.drawable.logotipo_fendalor);
            setTitleToolbar("");
        } else {
            getSupportActionBar().setLogo(null);
        }
        if(!isAboutCymezo) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!visible);
        }
    }

    /**
     * The three title setters share toolbar_title, toolbar_title_alternative and toolbar_home.
     * Each writes its own view and blanks the others plus the action bar title, so only one text
     * shows. Here the alternative view is cleared even for a null title, but home and the action
     * bar title only when a title is written.
     */
    protected void setTitleToolbar(String title) {
        TextView toolbarTitleAlternative = findViewById(R.id.toolbar_title_alternative);
        if(toolbarTitleAlternative != null){
            toolbarTitleAlternative.setText("");
        }

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        TextView toolbarHome = findViewById(R.id.toolbar_home);
        if(toolbarTitle != null && title != null){
            // Html.fromHtml interprets markup in the title; setSelected lets a marquee-ellipsized
            // TextView scroll.
            toolbarTitle.setText(Html.fromHtml(title));
            toolbarTitle.setSelected(true);
            if(toolbarHome != null) {
                toolbarHome.setText("");
            }
            getSupportActionBar().setTitle("");
        }
    }

    protected void setTitleToolbarAlt(String title) {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        if(toolbarTitle != null){
            toolbarTitle.setText("");
        }

        TextView toolbarTitleAlternative = findViewById(R.id.toolbar_title_alternative);
        TextView toolbarHome = findViewById(R.id.toolbar_home);
        if(toolbarTitleAlternative != null && title != null){
            toolbarTitleAlternative.setText(Html.fromHtml(title));
            toolbarTitleAlternative.setSelected(true);
            if(toolbarHome != null) {
                toolbarHome.setText("");
            }
            getSupportActionBar().setTitle("");
        }
    }

    protected void setTitleToolbarHome(String title) {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        TextView toolbarHome = findViewById(R.id.toolbar_home);
        if(toolbarTitle != null && title != null){
            // The two literals are equal, so the suffix is empty and the home text is the title
            // alone. Unlike the other setters, this one leaves toolbar_title_alternative as it
            // was.
            String flavorSuffix = !Objects.equals("production", "production") ? " (production)" : "";
            if(toolbarHome != null) {
                toolbarHome.setText( Html.fromHtml(title) + flavorSuffix );
                toolbarHome.setSelected(true);
            }
            toolbarTitle.setText("");
            getSupportActionBar().setTitle("");
        }
    }

    protected void updateStatusBarColor(Activity activity, int color_id){
        Window window = activity.getWindow();
        // The system-bars flag is needed for setStatusBarColor to take effect, and a translucent
        // status bar would override the colour, so it is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(activity, color_id));
    }

    protected void updateNavigationBarColor(Activity activity, int color_id){
        Window window = activity.getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(activity, color_id));
    }

    protected void updateToolbarColor(Activity activity, int color_id){
        // No null check here: the layout must contain R.id.toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, color_id));
    }

    /**
     * acne and modulo_vacunas tint the status bar and toolbar and can set the home title, semi
     * tints only the toolbar, and gtam tints both. Null or any other key changes nothing. The
     * parameter shadows the field of the same name.
     */
    protected void setModuleStyle(String modulo, boolean titleToModuleName){
        if(modulo != null) {
            if(modulo.equals("acne")) {
                updateStatusBarColor(this, R.color.colorAcnePrimaryDark);
                updateToolbarColor(this, R.color.colorAcnePrimaryDark);
                if(titleToModuleName) {
                    setTitleToolbarHome(getResources().getString(R.string.modulo_acne_title));
                }
            }else if(modulo.equals("modulo_vacunas")) {
                updateStatusBarColor(this, R.color.colorVacunasPrimaryDark);
                updateToolbarColor(this, R.color.colorVacunasPrimaryDark);
                if(titleToModuleName) {
                    setTitleToolbarHome(getResources().getString(R.string.modulo_vacunas_title));
                }
                // Runs last for vaccines, so its base background replaces the colours set just
                // above.
                updateToolbarStylesForV3();
            }else if(modulo.equals("semi")){
                updateToolbarColor(this, R.color.colorSemiPrimary);
            }else if(modulo.equals("gtam")){
                updateStatusBarColor(this, R.color.colorGTAMPrimary);
                updateToolbarColor(this, R.color.colorGTAMPrimary);
            }
        }
    }

    /**
     * Applies the base background to the status bar and toolbar, and the light_content_high colour
     * to the title, home text and progress indicator. A missing action bar only skips the arrow
     * icon, but a missing toolbar view throws.
     */
    protected void updateToolbarStylesForV3() {
        int background = R.color.color_background_base;
        int voidForeground = R.color.light_content_high;

        updateStatusBarColor(this, background);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, background));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, voidForeground));
        try{
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.arrow_left);
        }catch (Exception ignored) {}

        TextView toolbarHome = findViewById(R.id.toolbar_home);
        if(toolbarHome != null) {
            toolbarHome.setTextColor(ContextCompat.getColor(this, voidForeground));
        }

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        if(toolbarTitle != null) {
            toolbarTitle.setTextColor(ContextCompat.getColor(this, voidForeground));
        }

        ProgressBar toolbarProgress = findViewById(R.id.toolbar_progress_bar);
        if(toolbarProgress != null) {
            // MULTIPLY tints the indeterminate drawable with the foreground colour.
            toolbarProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this,
                    voidForeground),
                    PorterDuff.Mode.MULTIPLY);
        }
    }

    public boolean haveStoragePermission(){
        // API levels above 31 return true without any check. On older levels, a missing permission
        // shows the primer and returns false. The grant arrives later through
        // onRequestPermissionsResult with request code 1, so callers get false now and must check
        // again after that.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            // No se requieren permisos para el base de datos androids mayor a 12
            return true;
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                showPrePermissionDialog();
                return false;
            }
        }
    }

    private void showPrePermissionDialog() {
        // Once the dialog exists, later calls show nothing, even after it has been dismissed.
        if (dialogPrimerLocation == null) {
            JSONObject variables = new JSONObject();

            dialogPrimerLocation = new Dialog(this, R.style.Theme_Dialog);
            dialogPrimerLocation.setContentView(R.layout.dialog_primer_location);
            dialogPrimerLocation.setCanceledOnTouchOutside(false);

            TextView titulo = dialogPrimerLocation.findViewById(R.id.titulo);
            TextView contenido = dialogPrimerLocation.findViewById(R.id.contenido);
            Button btnLuego = dialogPrimerLocation.findViewById(R.id.btnLuego);
            Button btnAceptar = dialogPrimerLocation.findViewById(R.id.btnPermitir);

            titulo.setText("Permiso para descargar la base de datos.");
            contenido.setText("fendaLor necesita acceder al almacenamiento de su dispositivo para guardar la base de datos y así permitir el funcionamiento correcto de la aplicación incluso cuando la cobertura sea limitada");
            btnAceptar.setText("Aceptar");
            // Only the accept button is offered, and touches outside the dialog do not close it.
            btnLuego.setVisibility(View.GONE);
            btnAceptar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogPrimerLocation.dismiss();
                    LogFendalor.d(TAG, "Pedimos permisos");
                    ActivityCompat.requestPermissions(FendalorActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            });

            dialogPrimerLocation.show();
        }
    }

    public String getModulo() {
        return modulo;
    }

    protected void setToolbarColor(int color) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor( color);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        try {
            // The ViewPump wrapping lets CoreApp's Calligraphy interceptor apply the default font
            // during inflation. Exceptions from wrapping are swallowed.
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        }catch(Exception e){

        }
    }

    protected void sendTrazaScreen(String traza, JSONObject variables) {
        // Analytics errors are logged and swallowed, so a failed trace does not interrupt onCreate
        // or onResume.
        try {
            analytics.sendTrazaScreen(traza, variables);
        } catch (Exception ex) {
            LogFendalor.d(TAG,"Error al enviar trazas a analytics" + ex);
            LogFendalor.e(TAG, "Error sending analytics traces");
        }
    }

    protected void sendTrazaEvent(String traza, JSONObject variables) {
        Utils.sendTrazaEvent(traza, variables, analytics);
    }

    protected void sendTrazaEventException(String traza, Exception exception) {
        Utils.sendTrazaEventException(traza, exception, analytics);
    }

    protected void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // When no view has focus, getCurrentFocus returns null and the resulting exception is
            // swallowed, so nothing happens.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch(Exception ignored){}
    }

    /**
     * Has no fields, so an instance carries only its type.
     */
    public static class DbUpdateEvent {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's layout_ attributes; fitsSystemWindows then
        // pads the root for the system bars.
        View view = getLayoutInflater().inflate(layoutResID, null);
        if (view != null) {
            view.setFitsSystemWindows(true);
        }
        super.setContentView(view);
    }
}
