/*
 * Downloads challenges from a REST service through the injected client, turns their JSON into
 * Challenge objects and stores them in the local database. A single-challenge request ends with an
 * app-local broadcast: ACTION_RETO_OK carrying the challenge, or ACTION_RETO_ERROR. A bulk request
 * parses each array element, replaces stored copies that have the same id, and then calls the
 * optional service delegate's didFinishTasks. On failure it instead writes 0 to lastRetosUpdate
 * before calling didFinishTasks. Rating submission posts the user id, challenge id and rating, and
 * only logs the outcome.
 */
package com.cymezo.android.apps.id2.model.rest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource;
import com.cymezo.android.apps.id2.model.entities.reto.Author;
import com.cymezo.android.apps.id2.model.entities.reto.Challenge;
import com.cymezo.android.apps.id2.model.entities.reto.ChallengeAnswer;
import com.cymezo.android.apps.id2.model.entities.reto.Links;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.cymezo.core.fendalor.model.entities.Especialidad;
import com.cymezo.core.fendalor.model.entities.Etiqueta;
import com.cymezo.core.fendalor.model.entities.Serie;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one context, used for broadcasts, preferences, database access and analytics, and the
 * client that carries every request.
 */
public class RestRetoSource {

	private static final String TAG = RestRetoSource.class.getSimpleName();
	private Context mcontext;
	/**
	 * Receivers tell success from failure by the intent action alone; both actions share the same
	 * receiver setup.
	 */
	public static final String ACTION_RETO_OK = "com.cymezo.android.apps.fendalor.RETO_OK";
	public static final String ACTION_RETO_ERROR = "com.cymezo.android.apps.fendalor.RETO_ERROR";
	private FendalorRestClient irc;
	/**
	 * Optional listener for bulk downloads; while it is null, their completion is not reported to
	 * anyone.
	 */
	private FendalorServiceDelegate serviceDelegate;
	private AnalyticsTracks analytics;

	/**
	 * The analytics tracker is built from the same context and is used only to record timeout
	 * events.
	 */
	public RestRetoSource(Context mcontext, FendalorRestClient irc) {
		super();
		this.mcontext = mcontext;
		this.irc = irc;
		analytics = new AnalyticsTracks(mcontext);
	}

	/**
	 * Convierte un JSONObject que representa un Reto en un objeto reto
	 *
	 * @param response El JSONObject con los datos del reto
	 * @return El reto parseado
	 */
	public static Challenge getRetoFromJsonObject(JSONObject response) {
		// Required fields are read with getInt or getString, which throw JSONException when a key
		// is missing or has the wrong type. The outer catch turns that into a null return, so
		// callers must check for null. Optional groups sit in their own try blocks and keep the
		// Challenge defaults when absent.
		try {
			Challenge reto = new Challenge();
			ArrayList<ChallengeAnswer> answers = new ArrayList<ChallengeAnswer>();
			Author author = new Author();
			List<Links> links = new ArrayList<>();
			reto.setId(response.getInt("id"));
			reto.setQuestion(response.getString("pregunta"));
			reto.setImagenURL(response.getString("imagenURL"));
			reto.setThumbURL(response.getString("thumbURL"));
			reto.setDetail(response.getString("detalle"));
			reto.setExplanation(response.getString("explicacion"));
			reto.setTotalAnswers(response.getInt("totalRespuestas"));
			// isNull is true both for a missing key and for a JSON null, so either case stores an
			// empty bibliography.
			if (!response.isNull("bibliografia")) {
				reto.setBibliografia(response.getString("bibliografia"));
			} else {
				reto.setBibliografia("");
			}
			// Both timestamps share one try block, so a missing changed also leaves created
			// unread.
			try {
				reto.setChanged(response.getLong("changed"));
				reto.setCreated(response.getLong("created"));
			} catch (JSONException e) {
			}

			// If the first of the three keys fails, the later ones are skipped. If a later one
			// fails, values already set are kept.
			try {
				reto.setVerMasInfoTxt(response.getString("verMasInfoTexto"));
				reto.setVerMasInfoUrl(response.getString("verMasInfoUrl"));
				reto.setVerMasInfoTextoBoton(response.getString("verMasInfoTextoBoton"));
			} catch (JSONException e) {
			}

			// -1 stands for "no campaign" when id_campana is missing or null.
			if (!response.isNull("id_campana")) {
				reto.setPatrocinado(response.getInt("id_campana"));
			} else {
				reto.setPatrocinado(-1);
			}

			// A missing texto_reto_1 stores the four-character text "null", not a Java null.
			try {
				reto.setTextoPatrocinador(response.getString("texto_reto_1"));
			} catch (JSONException e) {
				reto.setTextoPatrocinador("null");
			}

			// The answer list and the correct answer are required; if either is missing, the
			// method returns null.
			JSONArray respuestas = response.getJSONArray("respuestas");
			JSONObject respuestaCor = response.getJSONObject("respuestaCorrecta");
			int respuestaCorrectaId = respuestaCor.getInt("respuestaId");
			// Each answer is flagged by comparing its id with the correct answer's id. For
			// example, ids 11, 12 and 13 with correct id 12 give flags 0, 1 and 0. If nothing
			// matches, every flag is 0.
			for (int y = 0; y < respuestas.length(); y++) {
				// A non-object element raises ClassCastException, which is not a JSONException and
				// so leaves this method instead of yielding null.
				JSONObject respuesta = (JSONObject) respuestas.get(y);
				ChallengeAnswer answer = new ChallengeAnswer();
				int respuestaId = respuesta.getInt("respuestaId");
				answer.setRespuestaId(respuestaId);
				answer.setTag(respuesta.getString("etiqueta"));
				answer.setNumRespuestas(respuesta.getInt("numRespuestas"));
				if (respuestaCorrectaId == respuestaId) {
					answer.setCorrect(1);
				} else {
					answer.setCorrect(0);
				}
				answers.add(answer);
			}
			reto.setAnswers(answers);

			// The correct answer is also kept as a separate object whose correct flag is never set
			// here. Its count falls back to 0 when numRespuestas is absent.
			ChallengeAnswer correcta = new ChallengeAnswer();
			correcta.setRespuestaId(respuestaCor.getInt("respuestaId"));
			correcta.setTag(respuestaCor.getString("etiqueta"));
			try{
				correcta.setNumRespuestas(respuestaCor.getInt("numRespuestas"));
			}catch(JSONException e){
				correcta.setNumRespuestas(0);
			}
			reto.setRespuestaCorrecta(correcta);

				// The author object and its four text fields are required. Only its links are
				// optional.
				JSONObject autor = response.getJSONObject("autor");
				author.setNombre(autor.getString("nombre"));
				author.setImageURL(autor.getString("url_foto"));
				author.setCargo(autor.getString("cargo"));
				author.setFiliacion(autor.getString("filiacion"));

				// A malformed link ends the loop, but links parsed before it are kept, because the
				// list is attached afterwards.
				try {
					if (autor.has("links")) {
						JSONArray jsonLinks = autor.getJSONArray("links");
						for (int y = 0; y < jsonLinks.length(); y++) {
							JSONObject jsonLink = (JSONObject) jsonLinks.get(y);
							Links link = new Links();
							link.setUrl(jsonLink.getString("url"));
							link.setTitle(jsonLink.getString("title"));
							links.add(link);
						}
					}
				} catch (Exception e) {
					LogFendalor.w(TAG, "Error al obtener los links del autor", e);
				}
				author.setLinks(links);

			reto.setAuthor(author);

			// All four rating fields share one try block. If any of them is missing, the remaining
			// ratings and all three category lists below are skipped.
			try {
				reto.setMostrarValoracion(response.getInt("mostrar_valoracion"));
				reto.setCantidadValoraciones(response.getInt("cantidad_valoraciones"));
				reto.setValoracion(response.getDouble("valoracion"));
				reto.setValoracionUsuario(response.getDouble("valoracion_usuario"));

				try {
					// Each category list has its own try block. A bad entry stops only that list,
					// and the entries added before it stay on the challenge.
					JSONArray especialidades = response.getJSONArray("especialidades");
					for (int y = 0; y < especialidades.length(); y++) {
						JSONObject esp = (JSONObject) especialidades.get(y);
						Especialidad especialidad = new Especialidad();
						especialidad.setId(esp.getInt("id"));
						especialidad.setEspecialidad((esp.getString("nombre")));
						reto.getEspecialidades().add(especialidad);
					}
				} catch (Exception e) {
					LogFendalor.w(TAG, "Error al obtener la especialidad");
				}

				try {
					JSONArray series = response.getJSONArray("series");
					for (int y = 0; y < series.length(); y++) {
						JSONObject ser = (JSONObject) series.get(y);
						Serie serie = new Serie();
						serie.setId(ser.getInt("id"));
						serie.setNombre((ser.getString("nombre")));
						reto.getSeries().add(serie);
					}
				} catch (Exception e) {
					LogFendalor.w(TAG, "Error al obtener la serie");
				}

				try {
					JSONArray keywords = response.getJSONArray("keywords");
					for (int y = 0; y < keywords.length(); y++) {
						JSONObject kwd = (JSONObject) keywords.get(y);
						Etiqueta etiqueta = new Etiqueta();
						etiqueta.setId(kwd.getInt("id"));
						etiqueta.setNombre((kwd.getString("nombre")));
						reto.getEtiquetas().add(etiqueta);
					}
				} catch (Exception e) {
					LogFendalor.w(TAG, "Error al obtener las etiquetas");
				}

			} catch (Exception e) {
				LogFendalor.w(TAG, "Error al obtener los campos 2019");
			}

			// The two external fields are independent of each other and stay unset when absent.
			try {
				reto.setReto_externo(response.getString("reto_externo"));
			} catch (Exception e) {
			}

			try {
				reto.setUrl_externa(response.getString("url_externa"));
			} catch (Exception e) {
			}

			if (reto.getId() == 24038) {
				LogFendalor.w(TAG, "Este es el que quiero");
			}

			LogFendalor.d(TAG, "Valoracion: " + reto.getValoracion() + ", valoracion usuario: " + reto.getValoracionUsuario() + ", cantidad valoraciones: " + reto.getCantidadValoraciones()+ ", mostrar valoracion: " + reto.mostrarValoracion() + ", especialidades: " + reto.getEspecialidades().size() +  ", series: " + reto.getSeries().size() + ", reto_externo: " + reto.getReto_externo() + ", url_externa: " + reto.getUrl_externa());

			return reto;
		} catch (JSONException e) {
			// Any required field that is missing or has the wrong type ends up here, and the
			// caller gets null.
			LogFendalor.e(TAG, "JSONException en onSuccess()", e);
		}
		return null;
	}

	/**
	 * Realiza una petición para obtener un reto y lo guarda en la base de datos interna.
	 * 
	 * @param resource
	 *            URL del webservice
	 * @param params
	 *            Parámetros para llamada al webservice
	 */
	public void doRestChallengeByID(String resource, RequestParams params) {
		// Each overridden callback sends exactly one broadcast restricted to this app's package.
		irc.post(resource, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A null result means the response object lacked required fields, so the error
				// action is broadcast instead.
				Challenge reto = getRetoFromJsonObject(response);

				if (reto != null) {

					// guardamos el reto en la bd interna
					RetoDataSource rds = new RetoDataSource(mcontext);
					// The challenge is written to the database before the broadcast is sent, so a
					// receiver that reads the database already finds it.
					rds.open();
					rds.storeReto(reto);
					rds.close();

					// The action passed to the constructor is replaced by setAction, so only the
					// ACTION_RETO_* value reaches receivers.
					Intent intent = new Intent("RetoIntent");
					intent.setPackage(mcontext.getPackageName());
					intent.setAction(RestRetoSource.ACTION_RETO_OK);
					// The whole challenge travels as an extra, so receivers do not need to query
					// the database.
					intent.putExtra("reto", reto);
					mcontext.sendBroadcast(intent);
				} else {
					Intent intent = new Intent("RetoIntent");
					intent.setPackage(mcontext.getPackageName());
					intent.setAction(RestRetoSource.ACTION_RETO_ERROR);
					mcontext.sendBroadcast(intent);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				// A top-level JSON array is treated as an error, since this path expects a single
				// challenge object.
				LogFendalor.d(TAG, "Seems we are trying to get an unpublished challenge");
				Intent intent = new Intent("RetoIntent");
				intent.setPackage(mcontext.getPackageName());
				intent.setAction(RestRetoSource.ACTION_RETO_ERROR);
				mcontext.sendBroadcast(intent);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// Both kinds of timeout are recorded under the same analytics event; other
				// failures are only broadcast.
				if (throwable instanceof SocketTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/getReto", null);
				} else if (throwable instanceof ConnectTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/getReto", null);
				}
				Intent intent = new Intent("RetoIntent");
				intent.setPackage(mcontext.getPackageName());
				intent.setAction(RestRetoSource.ACTION_RETO_ERROR);
				mcontext.sendBroadcast(intent);
			}

			@Override
			public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				Intent intent = new Intent("RetoIntent");
				intent.setPackage(mcontext.getPackageName());
				intent.setAction(RestRetoSource.ACTION_RETO_ERROR);
				mcontext.sendBroadcast(intent);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// This callback receives a response that is not JSON, and the raw body is logged
				// before the error broadcast.
				super.onFailure(statusCode, headers, responseString, throwable);
				LogFendalor.d(TAG, "doRestChallengeByID error, response: " + responseString, throwable);
				LogFendalor.e(TAG, "doRestChallengeByID error", throwable);
				Intent intent = new Intent("RetoIntent");
				intent.setPackage(mcontext.getPackageName());
				intent.setAction(RestRetoSource.ACTION_RETO_ERROR);
				mcontext.sendBroadcast(intent);
			}
		},5000);
	}

	/**
	 * Expects a JSON array of challenges and reports completion through the service delegate
	 * rather than through broadcasts.
	 */
	public void doRestChallengesRequest(String resource, RequestParams params) {
		irc.post(resource, params, new JsonHttpResponseHandler() {

			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				ArrayList<Challenge> retos = new ArrayList<Challenge>();
				LogFendalor.d("CACHE_RETOS", "INICIO de descarga de retos");

				// Each element is parsed on its own, so a broken one is skipped. For example, 10
				// elements with one unparsable give 9 stored challenges.
				for (int i = 0; i < response.length(); i++) {

					try {
						Challenge reto = getRetoFromJsonObject((JSONObject) response.get(i));
						if (reto != null) {
							retos.add(reto);
						}
					} catch (Exception e) {
						LogFendalor.w(TAG, "No se pudo parsear el reto.", e);
					}
				}

				// Saving runs even for an empty list, and the delegate is notified only after the
				// database work is finished.
				saveChallengesinDB(retos);

				if (serviceDelegate != null) {
					serviceDelegate.didFinishTasks();
				}
			}

			@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogFendalor.d(TAG, "doRestChallengesRequest error, statuscode: " + statusCode + ", response: " + errorResponse, throwable);
                LogFendalor.e(TAG, "doRestChallengesRequest error", throwable);

				if (throwable instanceof SocketTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/getRetos", null);
				} else if (throwable instanceof ConnectTimeoutException) {
					analytics.sendTrazaEvent("/Evento/Timeout/getRetos", null);
				}

                // Writes 0 to lastRetosUpdate with a synchronous commit before notifying the
                // delegate, so the value is stored by the time didFinishTasks runs.
                SharedPreferences timePrefs = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor timeEditor = timePrefs.edit();
                timeEditor.putLong("lastRetosUpdate", 0l);
                timeEditor.commit();

                if (serviceDelegate != null) {
                    serviceDelegate.didFinishTasks();
                }
            }

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogFendalor.d(TAG, "doRestChallengesRequest error, statuscode: " + statusCode + ", response: " + responseString + "status code", throwable);
				LogFendalor.e(TAG, "doRestChallengesRequest error", throwable);

				// Same reset as the JSON failure path, for responses whose body is not JSON.
				SharedPreferences timePrefs = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor timeEditor = timePrefs.edit();
				timeEditor.putLong("lastRetosUpdate", 0l);
				timeEditor.commit();

				if (serviceDelegate != null) {
					serviceDelegate.didFinishTasks();
				}
			}
		});
	}

	/**
	 * Deletes every stored challenge whose id appears in the new batch, then stores the whole
	 * batch, which amounts to replacing by id. Stored challenges that are not in the batch remain.
	 * The nested loop compares every stored challenge with every downloaded one.
	 */
	private void saveChallengesinDB(ArrayList<Challenge> retos) {
		Challenge reto = null;
		LogFendalor.d("CACHE_RETOS", "Retos descargados: " + retos.size());

		RetoDataSource rds = new RetoDataSource(mcontext);
		rds.open();
		try {

			// los retos que se han vuelto a descargar se borran para guardarlos de nuevo
			for (Challenge existing : rds.getAllRetos()) {
				for (Challenge newChall : retos) {
					if (newChall.getId() == existing.getId()) {
						rds.deleteRetoByID(existing.getId());
						// One delete per stored challenge is enough, so the inner loop stops at
						// the first matching id.
						break;
					}
				}
			}

			if (retos.size() > 0) {
				// Looper.prepare throws if the thread already has a looper, hence the check before
				// calling it.
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				Iterator<Challenge> itR = retos.iterator();
				while (itR.hasNext()) {
					reto = itR.next();
					rds.storeReto(reto);
				}
			}

		} catch (Exception e) {
			LogFendalor.e(TAG, "Error al guardar el reto. ", e);
		}

		rds.close();
		LogFendalor.d("CACHE_RETOS", "FIN de descarga de retos");
	}

	/**
	 * Fire-and-forget: every value is sent as a string, and the server's answer is only logged,
	 * never returned to the caller.
	 */
	public void pushValoracionUsuario(long id, double valoracion) {
		String urlFinal = new FendalorWS(mcontext).getUrlWebService("/services/rest/retosemana/valorarReto.json");
		RequestParams rParams = new RequestParams();
		rParams.put("uid", String.valueOf(SettingsConstants.getUserID(mcontext)));
		rParams.put("id_reto", String.valueOf(id));
		rParams.put("valoracion", String.valueOf(valoracion));

		irc.post(urlFinal, rParams, new JsonHttpResponseHandler() {
			@Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                LogFendalor.d(TAG, "Result status:" + statusCode);
            }

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogFendalor.d(TAG, "Result status:" + statusCode + " " + responseString, throwable);
				LogFendalor.e(TAG, "pushValoracionUsuario error", throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				LogFendalor.d(TAG, "Result status:" + statusCode + " " + errorResponse, throwable);
				LogFendalor.e(TAG, "pushValoracionUsuario error", throwable);
			}

		});
	}

	public FendalorServiceDelegate getServiceDelegate() {
		return serviceDelegate;
	}

	/**
	 * Must be set before a bulk response arrives for that response to be reported.
	 */
	public void setServiceDelegate(FendalorServiceDelegate serviceDelegate) {
		this.serviceDelegate = serviceDelegate;
	}
}
