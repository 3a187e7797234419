/*
 * Asks a logged-in user to accept the privacy terms through a modal dialog, stores the acceptance
 * locally, and later reports it to the server. checkPoliticasPrivacidadGDPR decides whether to
 * show the dialog, and its OK button writes acepta_gdpr and acepta_gdpr_pending_push to the
 * loginPrefs preferences. pendingPushGdpr tells the caller whether an acceptance is waiting to be
 * sent. pushPoliticasPrivacidadAceptadas posts it and clears the pending flag on success. The
 * dialog reference is state shared between the show method and its listeners, and the optional
 * service delegate is told when the push finishes.
 */
package com.cymezo.android.apps.id2.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class GdprHelper {
    private static final String TAG = GdprHelper.class.getSimpleName();

    private Context context;
    private FendalorWS fendalorWS;
    private FendalorRestClient irc;
    /**
     * Holds the dialog built by showModalPoliticasGDPR, and the click and cancel listeners reach
     * that dialog through this field rather than through a local variable.
     */
    private Dialog dialogGdpr;
    /**
     * Optional; when set, it is called from onFinish of the push request, after success and
     * failure alike.
     */
    private FendalorServiceDelegate serviceDelegate;

    /**
     * The web-service helper and REST client are used only by pushPoliticasPrivacidadAceptadas;
     * the context serves preferences, settings and the dialog.
     */
    public GdprHelper(Context mcontext, FendalorWS fendalorWS, FendalorRestClient irc) {
        context = mcontext;
        this.fendalorWS = fendalorWS;
        this.irc = irc;
    }

    public void setServiceDelegate(FendalorServiceDelegate delegate){
        this.serviceDelegate = delegate;
    }

    /**
     * Comprobamos la aceptacion de las nuevas politicas GDPR
     */
    public void checkPoliticasPrivacidadGDPR() {
        LogFendalor.i(TAG, "checkPoliticasPrivacidadGDPR");

        // A missing logued_in_v2 key reads as false, so a user with no stored login never sees the
        // dialog.
        SharedPreferences prefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        boolean userlogged = prefs.getBoolean("logued_in_v2", false);
        if(!userlogged) {
            return;
        }
        // The dialog appears only when the login flag is true and SettingsConstants reports no
        // acceptance.
        boolean aceptaGDPR = SettingsConstants.getAceptaGdpr(context);
        if (!aceptaGDPR){
            //Mostramos la modal GDPR
            showModalPoliticasGDPR();
        }
    }

    /**
     * Returns true only when both settings are true. For example, accepted but already pushed
     * gives true && false = false, and not accepted gives false whatever the pending value.
     */
    public boolean pendingPushGdpr(){
        LogFendalor.i(TAG, "pendingPushGdpr");
        boolean gdpr = SettingsConstants.getAceptaGdpr(context);
        boolean pendingPush = SettingsConstants.getAceptaGdprPendignPush(context);
        return gdpr && pendingPush;
    }


    private void showModalPoliticasGDPR() {
        LogFendalor.i(TAG, "showModalPoliticasGDPR");
        // The null check keeps repeated calls from stacking a second dialog. The field is set
        // back to null when the dialog is accepted or cancelled.
        if(dialogGdpr == null) {
            // The country code does two jobs: it chooses the text language and fills the [DOMINIO]
            // placeholder in each link.
            String dominio = SettingsConstants.getCountryUser(context);
            String txtAvisoGdpr = "Conforme al nuevo reglamento general de protecci\u00f3n de datos de Europa, GDPR (General Data Protection Regulation), le informamos de nuestros <a href='http://public.clinicapp.example/pagina=terminos-servicio/dominio=[DOMINIO]'>T\u00e9rminos del Servicio</a>, nuestro <a href='http://public.clinicapp.example/pagina=aviso-legal/dominio=[DOMINIO]'>Aviso Legal</a> y nuestra <a href='http://public.clinicapp.example/pagina=politica-privacidad/dominio=[DOMINIO]'>Pol\u00edtica de Privacidad</a>. Aceptando, usted da su consentimiento para el tratamiento y comunicaci\u00f3n de sus datos personales establecidos y manifiesta su conformidad al respecto.";
            // Only the exact value BR switches to the second text; any other code keeps the first.
            if(dominio.equals("BR")) {
                txtAvisoGdpr = "Conforme o novo regulamento geral de prote\u00e7\u00e3o de dados da Europa, o GDPR (Regulamento Geral de Prote\u00e7\u00e3o de Dados), o informatics de nuestros <a href='http://public.clinicapp.example/pagina=terminos-servicio/dominio=[DOMINIO]'> Termos do Servi\u00e7o </a>, <a href='http://public.clinicapp.example/pagina=aviso-legal/dominio=[DOMINIO]'> Aviso Legal </a> y nuestra <a href='http://public.clinicapp.example/pagina=politica-privacidad/dominio=[DOMINIO]'> Pol\u00edtica de Privacidad </a>. Aceitando, consentiu o tratamento e a comunica\u00e7\u00e3o de dados pessoais estabelecidos e manifiesta em conformidade com o mesmo.";
            }
            // replace swaps every occurrence, so with dominio ES all three links end in
            // dominio=ES.
            txtAvisoGdpr = txtAvisoGdpr.replace("[DOMINIO]",dominio);

            String mensaje = "<html><body>";
            mensaje += "<p align='justify'>";
            mensaje += txtAvisoGdpr;
            mensaje += "</p>";
            mensaje += "</body></html>";

            dialogGdpr = new Dialog(context, R.style.Theme_Dialog);
            dialogGdpr.setContentView(R.layout.dialog_gdpr);
            // Touches outside the dialog do not close it. A cancel, such as the back key, runs the
            // listener below and writes no acceptance.
            dialogGdpr.setCanceledOnTouchOutside(false);
            dialogGdpr.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The identity check keeps the listener of an earlier dialog from clearing the
                    // field once it points at a newer one.
                    if (dialogGdpr == dialog) {
                        dialogGdpr = null;
                    }
                }
            });

            WebView body = dialogGdpr.findViewById(R.id.contenido);
            // The MIME type carries charset utf-8 so that the accented characters in the notice
            // render correctly.
            body.loadData(mensaje, "text/html; charset=utf-8", "utf-8");

            Button siguiente = dialogGdpr.findViewById(R.id.boton_ok);
            siguiente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Actualizamos preferencias
                    SharedPreferences prefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
                    // Both flags are set together: the acceptance itself, and a marker that it
                    // still has to be sent to the server.
                    prefsPrivateEditor.putBoolean("acepta_gdpr", true);
                    prefsPrivateEditor.putBoolean("acepta_gdpr_pending_push", true);
                    // commit writes synchronously, so the flags are stored before the dialog
                    // closes.
                    prefsPrivateEditor.commit();

                    // cancel also fires the cancel listener, which clears the field when it still
                    // matches; the explicit null that follows clears it either way.
                    dialogGdpr.cancel();
                    dialogGdpr = null;
                }
            });
            dialogGdpr.show();
        }
    }

    public void pushPoliticasPrivacidadAceptadas(){
        LogFendalor.i(TAG, "pushPoliticasPrivacidadAceptadas");
        // FendalorWS resolves the path to a full URL, and the single parameter acepta=1 states the
        // acceptance.
        String url = fendalorWS.getUrlWebService("/services/rest/perfilusuario/aceptaPoliticasPrivacidad.json");

        RequestParams params = new RequestParams();
        params.put("acepta", "1");

        JsonHttpResponseHandler iJsonHttpResponseHandler = new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogFendalor.d(TAG,"Result status:"+statusCode);

                // Only the pending marker is cleared, and the acceptance flag stays true. On any
                // failure the marker stays set, so the push can be made again later.
                SharedPreferences prefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
                prefsPrivateEditor.putBoolean("acepta_gdpr_pending_push", false);
                prefsPrivateEditor.commit();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG, "Result status:"+statusCode + " " + errorResponse, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogFendalor.e(TAG, "Result status:"+statusCode+" "+responseString, throwable);
            }
            @Override
            public void onFinish() {
                // onFinish runs after success and failure alike, so the delegate learns the push
                // is over whatever its outcome.
                super.onFinish();
                if(serviceDelegate != null)
                    serviceDelegate.didFinishTasks();
            }
        };

        irc.post(url, params, iJsonHttpResponseHandler);
    }
}
