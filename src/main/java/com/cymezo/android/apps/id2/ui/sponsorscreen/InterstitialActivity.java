/*
 * Shows a welcome screen that greets the logged-in user by name from the stored login response,
 * then moves on to VersionActivity. Along the way it fetches the user's promotional access codes
 * and decides whether to show a sponsor message first. The Continue button stays dimmed until two
 * things happen: the access-code request finishes and onBannerLoaded's delay passes. A 6 second
 * timer can also force it on. These flags are written from Timer threads and HTTP callbacks, but
 * the button is only touched on the UI thread. The access-code response fills codigosUserList and
 * the sponsor flag, which the click handler, getTitleSponsor and getMessageSponsor read later. The
 * sponsor title, the message and the user's "don't show" choice are kept in the appPreferences
 * file between runs.
 */
package com.cymezo.android.apps.id2.ui.sponsorscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.GsonUtils;
import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.common.SincronizeApps;
import com.cymezo.core.fendalor.api.reponses.PatrocinadoresResponse;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.entities.user.CodigoUsuario;
import com.cymezo.core.fendalor.model.entities.user.ItemLogin;
import com.cymezo.core.fendalor.tools.CoreApp;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.views.download.VersionActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialActivity extends FendalorActivity implements View.OnTouchListener {

    private static final String TAG = InterstitialActivity.class.getSimpleName();
    private Button buttonContinuar;
    /**
     * Set true in onSuccess when any code carries popup content; nothing in this class sets it
     * back to false.
     */
    private boolean sponsor = false;
    private ArrayList<CodigoUsuario> codigosUserList = new ArrayList<>();

    private boolean loadedCodes = false;
    private boolean loadedBanner = false;
    private boolean forceCanContinue = false;

    /**
     * A successful banner waits 5 seconds before it counts as loaded, while a failed one counts at
     * once. The Timer runs on its own thread, which is why updateContinueButton posts to the UI
     * thread.
     */
    public void onBannerLoaded(boolean success) {

        long delay = 0;
        if (success) {
            delay = 5000;
        }

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                loadedBanner = true;
                updateContinueButton();
            }
        }, delay);

    }

    public void updateContinueButton() {
        runOnUiThread(() -> {
            // The button is only dimmed, never disabled; the click handler checks canContinue
            // again and ignores taps while it is false.
            buttonContinuar.setAlpha(canContinue() ? 1.0f : 0.2f);
        });

    }

    private boolean canContinue() {
        // forceCanContinue overrides the other two flags once the 6 second timer in onCreate has
        // run.
        return forceCanContinue || (loadedBanner && loadedCodes);
    }


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsConstants.setRefreshDocalerts(this, true);
        setContentView(R.layout.interstitial_main);

        buttonContinuar = (Button) findViewById(R.id.buttonInterstitialContinuar);
        // Must come after the findViewById above, since updateContinueButton dereferences
        // buttonContinuar.
        updateContinueButton();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                forceCanContinue = true;
                updateContinueButton();
            }
        }, 6000);


        // Stored credentials default to empty strings and are sent as they are. The request is
        // made only when online. Offline, loadedCodes stays false, so Continue becomes usable only
        // through the 6 second timer.
        SharedPreferences sharedPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        String usermail = sharedPreferences.getString("username", "");
        String passCypher = sharedPreferences.getString("password_cypher", "");
        RequestParams codigos_params = new RequestParams();
        codigos_params.put("usermail", usermail);
        codigos_params.put("password", passCypher);

        if (Utils.isOnline(this)) {
            String url_getAccesos = fendalorWS.getUrlWebService("/services/rest/codigospromocionales/getAccesos");
            doGetAccesosJSON(url_getAccesos, codigos_params);
        }

        String bienvenido = getResources().getString(R.string.ID_0400_bienvenido);

        String nombre = "";
        SharedPreferences prefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        String ran = prefs.getString("ran", null);
        // Marks that this screen has run at least once; an existing value is left untouched.
        if (ran == null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ran", "1");
            editor.commit();
        }
        // An empty or unparsable login response throws here and closes the screen before the click
        // listener is set. The timer and the access-code request above have already been started
        // by then.
        try {
            String loginResponse = prefs.getString("login_response", "");
            ItemLogin itemLogin = new ItemLogin(new JSONObject(loginResponse));
            nombre = itemLogin.getUser().getNombreApellidos().trim();
        } catch (Exception e) {
            finish();
            return;
        }

        TextView bienvenido_txt = (TextView) findViewById(R.id.textInterstitialBienvenido);

        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!canContinue()) {
                    return;
                }

                SharedPreferences prefs = getSharedPreferences("appPreferences", MODE_PRIVATE);
                boolean alertSponsor = prefs.getBoolean("alertSponsor", false);
                String titleSponsor = prefs.getString("titleSponsor", "");
                String msgSponsor = prefs.getString("msgSponsor", "");

                // When this session's codes carry a sponsor message and the user earlier chose
                // "don't show", compareSponsorMessages decides whether the popup appears again;
                // otherwise the popup is shown directly.
                if (sponsor) {
                    if (alertSponsor) {
                        compareSponsorMessages();
                    } else {
                        showSponsorDialog();
                    }
                } else {

                    //Comprobacion para borrar mensaje patrocinador si no aplica
                    if (msgSponsor.equals("")) {
                        goNextScreen();

                    } else {
                        // A cached message from an earlier run is shown again from the stored
                        // title and text, unless the user chose "don't show".
                        if (alertSponsor) {
                            goNextScreen();
                        } else {
                            showSponsorDialogCache(titleSponsor, msgSponsor);
                        }
                    }
                }
            }
        });

        bienvenido_txt.setText(bienvenido + " " + nombre);

        if (Utils.isFendalorPediatrico(this)) {
            TextView txtFendalorSub = (TextView) findViewById(R.id.txtSubtitleFendalor);
            txtFendalorSub.setVisibility(View.GONE);

            TextView txtFendalorPediatria = (TextView) findViewById(R.id.txtSubtitlePediatria);
            txtFendalorPediatria.setVisibility(View.VISIBLE);
        }

        try {
            // Any exception from starting the sync task is ignored, so the welcome screen still
            // opens.
            new SincronizeApps(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
        }
    }


    /**
     * A differing message resets alertSponsor to false before showing the popup, so a changed
     * sponsor text overrides an earlier "don't show" choice.
     */
    private void compareSponsorMessages() {
        //Guardamos el mensaje actual y lo comparamos con el antiguo. Si son iguales, no mostraremos popup de patrocinador
        SharedPreferences prefs = getSharedPreferences("appPreferences", MODE_PRIVATE);
        String msgSponsorNuevo = getMessageSponsor();
        String msgSponsorAntiguo = prefs.getString("msgSponsor", "");

        if (msgSponsorNuevo.equals(msgSponsorAntiguo)) {
            goNextScreen();
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("alertSponsor", false);
            editor.putString("titleSponsor", getTitleSponsor());
            editor.putString("msgSponsor", msgSponsorNuevo);
            editor.commit();
            showSponsorDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
    }

    @Override
    protected void onResume() {

        // The goToUrl flag is cleared before finishing so it is acted on only once.
        // super.onResume() is still called afterwards, as the framework requires.
        if (((CoreApp) getApplication()).goToUrl()) {
            ((CoreApp) getApplication()).setGoToUrl(false);
            finish();
        }

        super.onResume();
    }


    protected void doGetAccesosJSON(String url_ws, RequestParams params) {


        // Each of the three callbacks sets loadedCodes first, so a failed or unparsable response
        // still lets Continue become usable.
        irc.post(url_ws, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                loadedCodes = true;
                updateContinueButton();

                LogFendalor.d(TAG, "Result status:" + statusCode);
                String result = response.toString();
                // The same response is read twice. First it is read whole into
                // PatrocinadoresResponse and stored through SettingsConstantsKt. Then it is read
                // field by field below for codigos_usuario.
                PatrocinadoresResponse pt = GsonUtils.fromJson(result,PatrocinadoresResponse.class);
                SettingsConstantsKt scks = new SettingsConstantsKt(getApplicationContext());
                scks.updatePatrocinadoresResponse(pt);
                try {
                    JSONArray codigosUsers = response.getJSONArray("codigos_usuario");
                    for (int i = 0; i < codigosUsers.length(); i++) {

                        JSONObject codigosUser = (JSONObject) codigosUsers.get(i);
                        CodigoUsuario codigoUser = new CodigoUsuario();
                        // A missing codigo_promocional, fecha_activacion or tipo_patrocinador key
                        // throws JSONException to the outer catch. That stops the loop, keeps only
                        // the entries already added and skips the preference write below.
                        codigoUser.setCodigoPromocional(codigosUser.getString("codigo_promocional"));
                        codigoUser.setFechaActivacion(codigosUser.getString("fecha_activacion"));

                        String popup_tittle = "";
                        String popup_content = "";

                        try {
                            // Missing popup keys fall back to empty strings. A JSON null comes
                            // back from getString as the text "null", so that text does not count
                            // as sponsor content.
                            popup_tittle = codigosUser.getString("app_mobile_popup_title");
                            popup_content = codigosUser.getString("app_mobile_popup_content");

                            //comprobacion para verificar que es patrocinador
                            if (popup_content != null && !popup_content.equals("") && !popup_content.equals("null")) {
                                sponsor = true;
                            }
                        } catch (NullPointerException | JSONException e) {
                            LogFendalor.e(TAG, "mensaje de sponsor vacio", e);
                            popup_tittle = "";
                            popup_content = "";
                        }

                        codigoUser.setPopupTitle(popup_tittle);
                        codigoUser.setPopupContent(popup_content);
                        codigoUser.setTipoPatrocinador(codigosUser.getString("tipo_patrocinador"));
                        codigosUserList.add(codigoUser);

                    }

                    // Stores the title and message as soon as the codes arrive, without touching
                    // alertSponsor.
                    if (sponsor) {
                        SharedPreferences prefs = getSharedPreferences("appPreferences", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        editor.putString("titleSponsor", getTitleSponsor());
                        editor.putString("msgSponsor", getMessageSponsor());

                        editor.commit();
                    }
                } catch (Exception e) {
                    LogFendalor.e(TAG, "Error parseando datos de getAccesos", e);
                }
            }  // onSuccess()

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                loadedCodes = true;
                updateContinueButton();

                LogFendalor.e(TAG, "Failure JSONObject " + errorResponse, throwable);
                // Both timeout kinds are reported under the same analytics event; other errors are
                // only logged.
                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getAccesos", null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getAccesos", null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadedCodes = true;
                updateContinueButton();

                //print errors
                LogFendalor.e(TAG, "Failure String " + responseString, throwable);
            }

        }, 5000);

    }

    /**
     * Takes the title of the first entry whose content is not the text "null"; an empty title lets
     * a later entry fill in. For entries [content "null"], [title "A"], [title "B"] the result is
     * "A".
     */
    private String getTitleSponsor() {
        String tileSpon = "";
        for (int i = 0; i < codigosUserList.size(); i++) {
            if (tileSpon.equals("") && !codigosUserList.get(i).getPopupContent().equals("null")) {
                tileSpon = codigosUserList.get(i).getPopupTitle();
            }
        }
        return tileSpon;
    }

    /**
     * Wraps each content that is not the text "null" in a paragraph tag, in list order, so
     * contents "x" and "y" give "<p>x</p><p>y</p>". An empty list gives "", and entries whose keys
     * were missing add "<p></p>".
     */
    private String getMessageSponsor() {
        String msgSpon = "";
        for (int i = 0; i < codigosUserList.size(); i++) {
            if (!codigosUserList.get(i).getPopupContent().equals("null")) {
                msgSpon += "<p>" + codigosUserList.get(i).getPopupContent() + "</p>";
            }
        }
        return msgSpon;
    }

    private void showSponsorDialog() {
        final String title = getTitleSponsor();
        final String message = getMessageSponsor();

        // Title and message are rendered as HTML. Both buttons store the shown title and message
        // and continue, but only the negative button also sets alertSponsor so later runs skip
        // this popup.
        new AlertDialog.Builder(InterstitialActivity.this)
                .setTitle(Html.fromHtml(title))
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SharedPreferences prefs = getSharedPreferences("appPreferences", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("titleSponsor", title);
                        editor.putString("msgSponsor", message);
                        editor.commit();

                        goNextScreen();
                    }
                }).setNegativeButton(R.string.ID_0400_no_mostrar_aviso, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SharedPreferences prefs = getSharedPreferences("appPreferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("alertSponsor", true);
                editor.putString("titleSponsor", title);
                editor.putString("msgSponsor", message);
                editor.commit();
                goNextScreen();
            }
        }).show();

    }

    private void showSponsorDialogCache(String title, String message) {

        if (title == null || title.equals("null")) {
            title = "";
        }
        final String title_spons = title;
        // Shows cached values. Accepting continues without writing anything, while "don't show"
        // sets alertSponsor and keeps the stored texts.
        new AlertDialog.Builder(InterstitialActivity.this)
                .setTitle(Html.fromHtml(title_spons))
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        goNextScreen();

                    }
                }).setNegativeButton(R.string.ID_0400_no_mostrar_aviso, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SharedPreferences prefs = getSharedPreferences("appPreferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("alertSponsor", true);
                editor.commit();
                goNextScreen();

            }
        }).show();

    }

    private void goNextScreen() {

        // With goToUrl set, the flag is used up and the screen closes instead of opening
        // VersionActivity. Otherwise this activity is not finished, so it stays beneath
        // VersionActivity.
        if (((CoreApp) getApplication()).goToUrl()) {
            ((CoreApp) getApplication()).setGoToUrl(false);
            finish();
        } else {
            startActivity(new Intent(InterstitialActivity.this, VersionActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }

    ////////////////////////////////////////////////////////////////////////////
    //
    //                             Touch Event Listeners
    //
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so the view's normal handling
        // continues.
        return false;
    }
}
