package com.taldedor.android.stwidoctus.visortemas.activities;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.cymezo.core.fendalor.analytics.AnalyticsSessionTracking;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;
import com.taldedor.android.stwidoctus.visortemas.tools.VisorTemasConfig;

/**
 * Clase base para heredar de Activity en toda la app.
 * Se realizan las acciones comunes que deban compartir todas las activities.
 *
 */
public class ActivityBase extends AppCompatActivity {

    public static final String ARG_CONTENIDO_ID = "vt_contenidoId";
    public static final String ARG_TIPO_CONTENIDO_ID = "vt_tipoContenidoId";
    public static final String ARG_CONTENIDO_ID_ORIGEN = "vt_contenidoIdOrigen";
    public static final String ARG_SECCION_ID_ORIGEN = "vt_seccionIdOrigen";
    public static final String ARG_CONTEXTO_DB = "vt_contextoDB";
    public static final String ARG_SECCION_ID = "vt_seccionId";
    public static final String ARG_ID_STRING_TITULO_ACTIONBAR = "vt_id_titulo_action_bar";

    /**
     * Referencia al contexto de acceso a la BD.
     * El valor será tomado del intent de apertura de la activity,
     * si no existe se aplica el valor por defecto.
     */
    protected ContextoVisorTemas contextoDB;

    protected AnalyticsTracks analytics;

    public ActivityBase() {
        super();
        contextoDB = VisorTemasConfig.getContextoVisorPorDefecto();
    }

    public AnalyticsTracks getAnalytics() {
        if (analytics == null) {
            analytics = new AnalyticsTracks(this);
        }
        return analytics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int idContexto = extras.getInt(ARG_CONTEXTO_DB, 0);
            contextoDB = VisorTemasConfig.getContextoPorId(idContexto);
            if (contextoDB != null && contextoDB.getIdTema() > 0) {
                setTheme(contextoDB.getIdTema());
            }
        }

    }

    /*
    * llamadas a los metodos de analytics para el
    *  control de session
    * */

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsSessionTracking.Companion.onUserActivity(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            AnalyticsSessionTracking.Companion.onUserActivity(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /* ************** *
     * ACCESO A DATOS *
     * ************** */



    public ContextoVisorTemas getContextoDB() {
        return contextoDB;
    }

}
