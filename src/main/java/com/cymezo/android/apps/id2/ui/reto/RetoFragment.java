/*
 * Shows one challenge (question, author, image, answer rows and rating) and reports the answer the
 * user taps. onCreate resolves the challenge id and reads the stored challenge to fill the
 * analytics map. onActivityCreated creates the REST source and calls getDataReto. getDataReto
 * either fills the views from the local database or shows a progress dialog and asks the server
 * for the challenge. The server result arrives as a broadcast to onRetoLoad, which is registered
 * only between onResume and onPause; it reloads the challenge from the database and calls
 * setDatafromChallenge. Answer rows, the statistics toggle, the author and image taps, and the
 * share menu all read the reto field, so they do nothing useful until it is loaded.
 */
package com.cymezo.android.apps.id2.ui.reto;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource;
import com.cymezo.android.apps.id2.model.entities.reto.Challenge;
import com.cymezo.android.apps.id2.model.entities.reto.ChallengeAnswer;
import com.cymezo.android.apps.id2.model.rest.RestRetoSource;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.CircleTransform;
import com.cymezo.core.fendalor.common.utils.ShareUtils;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.math.RoundingMode;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetoFragment extends FendalorFragment implements View.OnClickListener {

    protected static final String TAG = "RetoFragment";

    private Button btnEstadisticas;
    private Button btnMasRetos;
    private TextView nombreAutor;
    private TextView especialidadAutor;
    private TextView questionReto;
    private ImageView imagenReto;
    private ImageView imagenAutor;
    private TextView txtPuntuacion;
    private LinearLayout conteinerRespuestas;
    /**
     * Zero means no id was passed in the arguments; the code then falls back to the latest stored
     * challenge and, once one is found, replaces this with that challenge's id.
     */
    private int challengeID = 0;
    /**
     * Created only when a network fetch starts, so it is still null when the challenge came from
     * the database; onRetoLoad guards its dismiss with a try for that case.
     */
    private ProgressDialog dialog;
    private RestRetoSource restReto;
    private LinearLayout llValoracion;
    private ImageView fondoCirclePuntuacion;
    /**
     * Custom action view of the share menu item, kept so a click listener can be attached to it.
     */
    private LinearLayout rootViewIconWhatsApp;


    /**
     * Referencia a la vista de banner
     */
    private BannerView banner;
    /**
     * Referencia al modelo del reto
     */
    private Challenge reto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The id is read before setVariables runs, because setVariables needs it to choose between
        // the latest stored challenge and a lookup by id.
        challengeID = getArguments().getInt("retoID", 0);
        setVariables();

        super.onCreate(savedInstanceState);
    }

    /**
     * Inicializa el diccionario con las variables que queremos mandar a Google Analytics
     */
    private void setVariables() {

        // Both branches open and close their own database handle, so no connection outlives this
        // method.
        if (challengeID == 0) {
            RetoDataSource database = new RetoDataSource(getActivity());
            database.open();
            reto = database.getLastReto();
            database.close();

            if (reto != null) {
                challengeID = reto.getId();
            }
        } else {
            RetoDataSource database = new RetoDataSource(getActivity());
            database.open();
            reto = database.getRetoByID(challengeID);
            database.close();
        }

        // If nothing is stored, reto is null and getPatrocinado throws. The catch then leaves
        // id_reto in the map without destacado.
        try {
            // Añadimos el id del reto
            variables.put("id_reto", challengeID);
            // Añadimos si es destacado
            variables.put("destacado", reto.getPatrocinado());
        } catch (Exception e) {
            // NOP
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // This resets challengeID to the argument value, undoing any id that setVariables copied
        // from the latest stored challenge; getDataReto then repeats that lookup itself.
        if (getArguments() != null) {
            //Se almacena el valor que viene en caso de que ya se tuviera sólo el identificador del reto.
            challengeID = getArguments().getInt("retoID", 0);
        }


        View rootView = inflater.inflate(R.layout.reto_detail, container, false);
        setTitleToolbar(getResources().getString(R.string.ID_3000_titulo_controller));
        nombreAutor = (TextView) rootView.findViewById(R.id.name_author);
        especialidadAutor = (TextView) rootView.findViewById(R.id.speciality_author);
        questionReto = (TextView) rootView.findViewById(R.id.question_reto);
        txtPuntuacion = (TextView) rootView.findViewById(R.id.txtValoracion);
        conteinerRespuestas = (LinearLayout) rootView.findViewById(R.id.listadoRespuestas);

        btnEstadisticas = (Button) rootView.findViewById(R.id.btn_ver_estadisticas);
        btnMasRetos = (Button) rootView.findViewById(R.id.btn_ver_mas_retos);
        imagenReto = (ImageView) rootView.findViewById(R.id.img_reto);
        imagenAutor = (ImageView) rootView.findViewById(R.id.img_author);
        banner = (BannerView) rootView.findViewById(R.id.banner_view);

        llValoracion = (LinearLayout) rootView.findViewById(R.id.semicirclePuntuacion);
        fondoCirclePuntuacion = (ImageView) rootView.findViewById(R.id.bkgr_semicirclePuntuacion);

        // All five views share this fragment as listener; onClick tells them apart by comparing
        // view references.
        imagenReto.setOnClickListener(this);
        btnEstadisticas.setOnClickListener(this);
        btnMasRetos.setOnClickListener(this);
        nombreAutor.setOnClickListener(this);
        imagenAutor.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restReto has to exist before getDataReto, whose network branch calls doRestChallengeByID
        // on it.
        restReto = new RestRetoSource(getActivity(), irc);
        getDataReto();

        // Llamamos a la superclase para manejar la vista de banners
        HashMap<String, String> keyValues = new HashMap<String, String>();
        // The receiver is not registered until onResume, so no broadcast can update challengeID
        // before this line. When nothing was found locally for id 0, the banner therefore gets
        // "0".
        keyValues.put("id_reto", String.valueOf(challengeID));
        getBanners(banner, "/RetoDeLaSemana", keyValues);

    }

    @Override
    public void onResume() {
        super.onResume();
        // From API 33 the receiver is registered as not exported, so only this app's broadcasts
        // reach it; older versions pass 0 as the flag.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Context.RECEIVER_NOT_EXPORTED : 0;
        // The same receiver is registered once per action. A single unregisterReceiver in onPause
        // removes both registrations, and any result that arrives while the fragment is paused is
        // not received.
        getActivity().registerReceiver(onRetoLoad, new IntentFilter("com.cymezo.android.apps.fendalor.RETO_OK"), flag);
        getActivity().registerReceiver(onRetoLoad, new IntentFilter("com.cymezo.android.apps.fendalor.RETO_ERROR"), flag);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch ignores that case.
        try {
            getActivity().unregisterReceiver(onRetoLoad);
        } catch (Exception e) {
            //
        }
    }

    /**
     * Loads the challenge: from the database when present, otherwise from the server. The server
     * path returns nothing here; the response arrives later through onRetoLoad. Offline with
     * nothing stored, only an alert is shown and the views stay empty.
     */
    private void getDataReto() {

        RetoDataSource database = new RetoDataSource(getActivity());
        database.open();
        if (challengeID == 0) {
            reto = database.getLastReto();

            if (reto != null) {
                setDatafromChallenge();
            } else {
                // Both fetch branches show the same blocking, non-cancelable dialog; onRetoLoad
                // dismisses it on success or error.
                if (Utils.isOnline(getActivity())) {
                    dialog = new ProgressDialog(getActivity());
                    dialog.setTitle(R.string.ID_0000_cargando);
                    dialog.setMessage(getResources().getString(R.string.ID_0000_aguarde_por_favor));
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(false);
                    dialog.onBackPressed();
                    dialog.show();

                    // No parameters are sent, so no id is passed for the id-zero case.
                    restReto.doRestChallengeByID(fendalorWS.getUrlWebService("/services/rest/retosemana/getReto.json"),
                            null);
                } else {
                    Utils.alerta(R.string.ID_0010_no_se_pudo_acceder_al_contenido_por_falta_de_conexion, getActivity());
                }
            }
        } else {
            reto = database.getRetoByID(challengeID);

            if (reto != null) {
                setDatafromChallenge();
            } else {
                if (Utils.isOnline(getActivity())) {
                    dialog = new ProgressDialog(getActivity());
                    dialog.setTitle(R.string.ID_0000_cargando);
                    dialog.setMessage(getResources().getString(R.string.ID_0000_aguarde_por_favor));
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(false);
                    dialog.onBackPressed();
                    dialog.show();

                    // The id is sent as a string parameter named id to the same endpoint used for
                    // the latest challenge.
                    RequestParams params = new RequestParams();
                    params.put("id", String.valueOf(challengeID));

                    restReto.doRestChallengeByID(fendalorWS.getUrlWebService("/services/rest/retosemana/getReto.json"),
                            params);
                } else {
                    Utils.alerta(R.string.ID_0010_no_se_pudo_acceder_al_contenido_por_falta_de_conexion, getActivity());
                }
            }
        }
        // The database is closed even when a fetch was started, because onRetoLoad opens its own
        // handle when the result arrives.
        database.close();
    }

    /**
     * Fills every view from reto and requires reto to be non-null. It is called from getDataReto
     * or from onRetoLoad after a successful fetch.
     */
    private void setDatafromChallenge() {
        // Keeps challengeID in step with the shown challenge, so the share trace uses the real id
        // even when the fragment started with 0.
        challengeID = reto.getId();

        if (reto.getAuthor() != null) {

            nombreAutor.setText(reto.getAuthor().getNombre());
            String bio = "";

            // The job title is skipped when it is null, empty or the literal text "null". For
            // example, title "A" and affiliation "B" give "A\nB", while no title gives just "B".
            if (reto.getAuthor().getCargo() != null && !reto.getAuthor().getCargo().equals("") && !reto.getAuthor().getCargo().equals("null")) {
                bio = reto.getAuthor().getCargo() + "\n";
            }
            bio += reto.getAuthor().getFiliacion();

            especialidadAutor.setText(bio);
            // Controlamos la carga de la imagen desde b64 o desde el servidor
            //si el campo de la imagen b64 tiene algo se pone la imagen desde ahí si no la coge de la url.
            if (reto.getAuthor().getFotoB64() != null && !reto.getAuthor().getFotoB64().isEmpty()) {
                Bitmap imagenDecodificada = Utils.decodeB64(reto.getAuthor().getFotoB64());
                // If the base64 photo cannot be decoded, the code loads the photo from its URL
                // instead, with the same default-image fallback as the branch below.
                if (imagenDecodificada != null) {
                    Bitmap circleBitmap = new CircleTransform().transform(imagenDecodificada);
                    imagenAutor.setImageBitmap(circleBitmap);
                } else {
                    Picasso.with(getActivity())
                            .load(reto.getAuthor().getImageURL())
                            .transform(new CircleTransform())
                            .into(imagenAutor, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    // On a failed URL load the default user drawable is shown,
                                    // cropped to a circle like the real photo.
                                    Picasso.with(getActivity())
                                            .load(R.drawable.default_user)
                                            .transform(new CircleTransform())
                                            .into(imagenAutor);
                                }
                            });
                }
            } else {
                Picasso.with(getActivity())
                        .load(reto.getAuthor().getImageURL())
                        .transform(new CircleTransform())
                        .into(imagenAutor, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                Picasso.with(getActivity())
                                        .load(R.drawable.default_user)
                                        .transform(new CircleTransform())
                                        .into(imagenAutor);
                            }
                        });
            }
        }

        // The base64 thumbnail is shown at once, so the view has an image while the full image
        // loads from its URL.
        if (reto.getThumbnailImage() != null && !reto.getThumbnailImage().isEmpty()) {
            Bitmap imagenDecodificada = Utils.decodeB64(reto.getThumbnailImage());
            imagenReto.setImageBitmap(imagenDecodificada);
        }

        // A successful load replaces the thumbnail; on error the thumbnail is decoded and set
        // again.
        Picasso.with(getActivity()).
                load(reto.getImagenURL())
                .fit()
                .centerCrop()
                .into(imagenReto, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // Si falla la carga con Picasso, cargamos la imagen de b64
                        if (reto.getThumbnailImage() != null && !reto.getThumbnailImage().isEmpty()) {
                            Bitmap imagenDecodificada = Utils.decodeB64(reto.getThumbnailImage());
                            imagenReto.setImageBitmap(imagenDecodificada);
                        }
                    }
                });

        // The question text holds markup, so Html.fromHtml renders it instead of showing the tags.
        questionReto.setText(Html.fromHtml(reto.getTextoPreguntaCompleto()));
        // Rows are appended to the container; this method does not clear it first.
        cargarListadoRespuestas();

        try {
            // Drawing and rating errors are caught and only logged, so a bad rating value never
            // stops the series button check below.
            RetoUtils.drawSemicircle(fondoCirclePuntuacion, getActivity());
            // The rating shows only when the flag equals 1 and at least one rating exists;
            // otherwise both the background and the rating box are hidden.
            if (reto.mostrarValoracion() == 1 && reto.getCantidadValoraciones() > 0) {
                // Example: a rating of 4.25 formats with one decimal as "4.3" in a locale that
                // uses a point. The replace then gives "4,3 ★"; in a comma locale the replace
                // changes nothing.
                String puntuacion = String.format("%.1f", reto.getValoracion()) + " " + '\u2605';
                puntuacion = puntuacion.replace(".", ",");
                txtPuntuacion.setText(puntuacion);
            } else {
                fondoCirclePuntuacion.setVisibility(View.GONE);
                llValoracion.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogFendalor.w(TAG, "Error al pintar la caja de valoraciones del reto");
        }

        try {

            // The more-challenges button is hidden when the challenge belongs to no series,
            // whether the list is null or empty.
            if (reto.getSeries() == null || reto.getSeries().size() == 0) {
                btnMasRetos.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogFendalor.w(TAG, "Error al ocultar el botón de ver más retos de la serie");
        }
    }

    /**
     * Carga el listado de respuestas del reto que se está mostrando en la vista
     */
    private void cargarListadoRespuestas() {
        // Every row gets the same total, so each row's bar and percentage are relative to all
        // answers together.
        List<ChallengeAnswer> challengeAnswers = reto.getAnswers();
        int numTotal;
        boolean showStats = true;
        //TODO comprobar si deben verse stats o no

        numTotal = getNumeroTotalRespuestas(challengeAnswers);

        // Builds one row per answer, in list order.
        for (final ChallengeAnswer answer : challengeAnswers) {
            conteinerRespuestas.addView(getRespuestaView(answer, showStats, numTotal));
        }
    }

    /**
     * Obtiene el número total de respuestas para la lista de respuestas de un reto.
     *
     */
    private int getNumeroTotalRespuestas(List<ChallengeAnswer> challengeAnswers) {
        // Sums the per-answer counts; an empty list gives 0, which getRespuestaView treats as zero
        // percent.
        int numTotal = 0;

        for (ChallengeAnswer answer : challengeAnswers) {
            numTotal += answer.getNumRespuestas();
        }

        return numTotal;
    }

    /**
     * Genera la interfaz de usuario correspondiente a una respuesta.
     * Esta respuesta es generada a partir de un layout para una fila de respuesta en forma de estadística.
     *
     * @param answer Objeto de respuesta para el que se quiere crear la interfaz de usuario
     * @return La interfaz de usuario con la información de la fila de respuesta
     */
    private View getRespuestaView(final ChallengeAnswer answer, boolean showStats, int numTotal) {
        // Inflated without a parent, so the row's root layout parameters are not applied until
        // addView attaches it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.row_respuestas_reto_new, null);
        TextView respuesta = (TextView) view.findViewById(R.id.respuesta);
        respuesta.setText(answer.getTag());

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Bar maximum is the total and progress is this answer's count, so with 3 of 8 answers the
        // bar is three eighths full.
        progressBar.setMax(numTotal);
        progressBar.setProgress(answer.getNumRespuestas());

        double percentage = 0;
        // The check avoids division by zero when nobody has answered yet. Example: 1 of 3 gives
        // 33.33… and shows "33.3%", and 4 of 8 gives 50.0 and shows "50%" because the pattern
        // drops a trailing zero.
        if (numTotal > 0) {
            percentage = answer.getNumRespuestas() * 100.0 / numTotal;
        }

        DecimalFormat df = new DecimalFormat("#.#");
        // HALF_DOWN rounds ties down. For example, 1 of 80 is 1.25 and shows "1.2", where HALF_UP
        // would give "1.3".
        df.setRoundingMode(RoundingMode.HALF_DOWN);
        TextView porcentaje = (TextView) view.findViewById(R.id.porcentaje);
        porcentaje.setText(df.format(percentage) + "%");

        //Tarjeta clicable
        progressBar.setVisibility(View.GONE);
        // Bar and percentage start hidden; actionVerRespuestas shows or hides them across all rows
        // together.
        porcentaje.setVisibility(View.GONE);

        view.setClickable(true);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                // isCorrect returns an int, and only 1 counts as correct.
                if (answer.isCorrect() == 1) {
                    respuestaCorrecta();
                } else {
                    respuestaIncorrecta();
                }

                // The answer is posted and traced whatever the outcome, after the next screen or
                // dialog has been requested.
                setAnswer(reto.getId(), answer.getRespuestaId(), answer.isCorrect());
            }
        });

        return view;
    }

    /**
     * Muestra la pantalla de respuesta correcta con la explicación del reto.
     */
    private void respuestaCorrecta() {
        // These extras feed the correct-answer screen. The id is stored as a long even though
        // getId returns an int, so the receiver must read it with getLong.
        Bundle extras = new Bundle();
        extras.putString("explanation", reto.getExplanation());
        extras.putString("verMasInfoBtn", reto.getVerMasInfoTextoBoton());
        extras.putString("verMasInfoUrl", reto.getVerMasInfoUrl());
        extras.putString("verMasInfoTxt", reto.getVerMasInfoTxt());
        extras.putString("bibliografia", reto.getBibliografia());
        extras.putLong("retoId", reto.getId());
        Fragment nextFragment = new CorrectAnswerFragment();
        nextFragment.setArguments(extras);
        callbackNavigation.loadFragment(nextFragment);
    }

    private void respuestaIncorrecta() {
        // Shows a styled dialog whose only button closes it; the challenge screen stays as it was.
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.setContentView(R.layout.alert_respuesta_incorrecta);
        Button buttonOK = (Button) dialog.findViewById(R.id.boton_ok);

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Enviamos la respuesta pinchada por el usuario al servidor.
     *
     * @param retoId ID del reto respondido
     * @param respuestaId ID de la respuesta seleccionada
     * @param respuestaCorrecta Valor de la respuesta seleccionada. 1 si es correcta, 0 en caso contrario
     */
    protected void setAnswer(int retoId, int respuestaId, int respuestaCorrecta) {
        // Sends the ids as strings in form parameters; the correctness flag goes only to the
        // trace, not to the server.
        RequestParams params = new RequestParams();
        params.put("retoId", String.valueOf(retoId));
        params.put("respuestaId", String.valueOf(respuestaId));
        // The post gives no result back to the UI; doRestRequest only logs its outcome.
        doRestRequest(fendalorWS.getUrlWebService("/services/rest/retosemana/answerReto.json"), params);

        // Añadimos en la traza el id del reto y el id de la respuesta seleccionada
        JSONObject jsonValues = new JSONObject();
        try {
            jsonValues.put("id_reto", retoId);
            jsonValues.put("id_respuesta", String.valueOf(respuestaId));
            jsonValues.put("respuesta_correcta", respuestaCorrecta);
        } catch (JSONException e) {
            // NOP
        }
        // If a JSON put fails, the partly filled object is still sent with the trace.
        sendTrazaEvent("/Reto/Evento/Enviar respuesta", jsonValues);
    }

    /**
     * Realiza una petición al servidor con los parámetros establecidos
     *
     * @param urlService URL del servicio
     * @param params     Parámetros
     */
    private void doRestRequest(String urlService, RequestParams params) {

        // Only failures that come with a JSON body reach this onFailure overload. Socket read
        // timeouts and connect timeouts both send the same timeout trace, and other errors are
        // only logged.
        irc.post(urlService, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogFendalor.d(TAG, "[doRestRequest] Llamada al WS OK");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                LogFendalor.d(TAG, "[doRestRequest] Llamada al WS OK");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.e(TAG, "Error en la llamada al WS: " + errorResponse, throwable);
                if (throwable instanceof SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/answerReto", null);
                } else if (throwable instanceof ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/answerReto", null);
                }
            }

        });
    }


    /**
     * The toggle state lives in the button label itself. The label showing the see-answers text
     * means the statistics are hidden, so the click reveals them and swaps the label.
     */
    public void actionVerRespuestas() {
        int childNum = conteinerRespuestas.getChildCount();
        View child;

        // The comparison depends on the label being set only from these two string resources.
        if (btnEstadisticas.getText().equals(getResources().getString(R.string.ID_3000_ver_respuestas_de_otros_medicos))) {

            for (int i = 0; i < childNum; i++) {
                child = conteinerRespuestas.getChildAt(i);

                TextView tvAnswer = (TextView) child.findViewById(R.id.porcentaje);
                tvAnswer.setVisibility(TextView.VISIBLE);
                final ProgressBar progressBar = (ProgressBar) child.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            // Only the label changes; the rows keep the percentages computed when they were built.
            btnEstadisticas.setText(getResources().getString(R.string.ID_3000_ocultar_respuestas_otros_medicos));

            //Traza
            sendTrazaEvent("/Reto/Evento/Ver respuestas", variables);
        } else {
            for (int i = 0; i < childNum; i++) {
                child = conteinerRespuestas.getChildAt(i);
                TextView tvAnswer = (TextView) child.findViewById(R.id.porcentaje);
                tvAnswer.setVisibility(TextView.GONE);
                final ProgressBar progressBar = (ProgressBar) child.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
            }

            btnEstadisticas.setText(getResources().getString(R.string.ID_3000_ver_respuestas_de_otros_medicos));

            //Traza
            sendTrazaEvent("/Reto/Evento/Ocultar respuestas", variables);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a challenge is loaded, because every branch reads reto.
        if (reto != null) {
            if (v == btnEstadisticas) {
                actionVerRespuestas();
            } else if (v == btnMasRetos) {
                // Opens the challenge list filtered by this challenge's series, passing the
                // current id too.
                RetoModule.openListadoRetosWithSerie(getContext(), callbackNavigation, reto.getSerieId(), reto.getId());
            } else if (v == imagenReto) {
                // The full-screen image activity receives only the image URL, not the base64
                // thumbnail.
                Intent intent = new Intent(getActivity(), TouchImageActivity.class);
                intent.putExtra("imageURL", reto.getImagenURL());
                startActivity(intent);
            } else if (v == nombreAutor || v == imagenAutor) {
                // The author screen receives only the challenge id, not the author object.
                Bundle args = new Bundle();
                args.putInt("retoID", reto.getId());
                Fragment autorFragment = new AutorRetoFragment();
                autorFragment.setArguments(args);
                callbackNavigation.loadFragment(autorFragment);
            }
        }
    }

    /**
     * Handles the fetch result. It dismisses the progress dialog first, then either shows the
     * challenge or alerts the user.
     */
    BroadcastReceiver onRetoLoad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // When the challenge came from the database the dialog is null; the catch absorbs the
            // resulting exception.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                //
            }

            if (intent.getAction().equals("com.cymezo.android.apps.fendalor.RETO_OK")) {
                // The parcel only shows that the fetch succeeded. What is displayed is read again
                // from the database by the fetched challenge's id, so the fetched challenge must
                // already be stored under that id.
                reto = intent.getParcelableExtra("reto");

                // A success broadcast without a challenge gets the same connection alert as an
                // error broadcast.
                if (reto != null) {
                    RetoDataSource database = new RetoDataSource(getContext());
                    database.open();

                    reto = database.getRetoByID(reto.getId());
                    database.close();

                    // The database result is not checked for null before this call, so it needs
                    // the stored copy to exist.
                    setDatafromChallenge();
                } else {

                    Utils.alerta(R.string.ID_0010_no_se_pudo_acceder_al_contenido_por_falta_de_conexion,
                            getActivity());
                }
            } else if (intent.getAction().equals("com.cymezo.android.apps.fendalor.RETO_ERROR")) {
                Utils.alerta(R.string.ID_0010_no_se_pudo_acceder_al_contenido_por_falta_de_conexion,
                        getActivity());
            }

        }
    };

    // ------------------------------------------------- MENU DE COMPARTIR POR WHATSAPP

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the activity or other fragments, so only the share
        // item shows.
        menu.clear();
        inflater.inflate(R.menu.menu_share, menu);

        MenuItem item = menu.findItem(R.id.menu_share);
        // With a custom action view, taps on the item do not reach onOptionsItemSelected, so the
        // view gets its own listener that calls the same share method.
        rootViewIconWhatsApp = (LinearLayout) item.getActionView();

        rootViewIconWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareByWhatsApp();
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Covers selection of the item by other routes, such as the overflow menu.
        if (item.getItemId() == R.id.menu_share) {
            shareByWhatsApp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Comparte el reto actual por WhatsApp con texto formateado y URL de compartir con UTM
     */
    private void shareByWhatsApp() {
        // Does nothing before a challenge is loaded.
        if (reto == null) return;

        // Obtener el texto del reto (limpiar HTML)
        String texto = Utils.stripHtml(reto.getQuestion()).trim();

        // Limitar el texto a 250 caracteres
        if (texto.length() > 250) {
            // Example: a 300-character question keeps its first 250 characters plus "...", 253 in
            // total.
            texto = texto.substring(0, 250) + "...";
        }

        // Construir la URL pública del reto con UTM
        String baseUrl = fendalorWS.getBaseUrl() + "/public/reto/" + reto.getId();
        // The public URL path ends in the challenge id, followed by fixed UTM parameters that mark
        // the source and medium.
        String shareText = baseUrl + "/?utm_source=app&utm_medium=whatsapp&utm_campaign=none";

        // Crear el mensaje formateado para WhatsApp
        String mensaje = "*Reto fendaLor*\n\n" + texto + "\n\n";

        // Agregar invitación a descargar la app
        mensaje += "_Compartido desde fendaLor - Desc\u00e1rgalo aqu\u00ed:_ https://redirector.example/stores\n\n";

        // Agregar la URL del reto con UTM
        mensaje += shareText;

        // Usar la utilidad de compartir que ya existe
        ShareUtils.shareByWhatsApp(getActivity(), mensaje);

        // Enviar traza de evento
        JSONObject variables = new JSONObject();
        // This local JSON object shadows the analytics map field, so the share trace carries only
        // the challenge id.
        try {
            variables.put("id_reto", String.valueOf(challengeID));
        } catch (final JSONException e) {
            // No agregamos la variable en caso de error
        }
        sendTrazaEvent("/Reto/Detalle/Evento/WhatsApp", variables);
    }



}
