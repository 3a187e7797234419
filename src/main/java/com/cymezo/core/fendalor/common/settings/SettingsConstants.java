/*
 * Persists and reads user, session, version-sync and UI settings through Android
 * SharedPreferences, spread across five named preference files: version, app, login, GCM and
 * cookies. Every member is static, so callers pass a Context on each call and the class keeps no
 * state of its own. The preference files are the shared state, and several keys written by one
 * method are read or reset by others, such as the login state, the user id and the theme flag.
 * deletePreferencesData resets the login, app, version and GCM files on logout, and
 * saveDbUpdateResult records a finished database update. Higher-level helpers combine stored
 * values: applyNewTheme decides the UI version from promo codes and a stored flag, and
 * initAnalitycsUser sends the stored profile to Sentry and Firebase Analytics.
 */
package com.cymezo.core.fendalor.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymezo.core.fendalor.api.reponses.PatrocinadoresResponse;
import com.cymezo.core.fendalor.api.responses.AppVersion;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.entities.user.ItemLogin;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.sentry.Sentry;
import io.sentry.protocol.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only holder of preference key names and typed get/set helpers. Most setters use commit(),
 * which writes synchronously. setRefreshDocalerts, setNewTheme and setInvalidSession use apply()
 * instead, so their disk write finishes in the background, although later reads in the same
 * process see the new value at once.
 */
public class SettingsConstants {

    /**
     * Kept in VERSION_PREFERENCES, where deletePreferencesData resets it to 0.
     */
    public static final String PREF_VERSION_LAST_CHECK_SESSION = "lastCheckSession";
    /**
     * File name for version and sync data. It holds database versions, download state, per-module
     * last-update times in milliseconds, the theme flags and the invalid-session flag.
     */
    public final static String VERSION_PREFERENCES = "versionPrefs";
    /**
     * File name for app-level values. It holds per-zone access codes and texts, sponsor and
     * carousel state, the push setting, analytics session tracking and the session timestamp.
     */
    public static final String APP_PREFERENCES = "appPreferences";
    public static final String PREF_APP_LAST_TRAZAS_BACK_UPDATE = "backUpdate";
    public static final String PREF_APP_LAST_AVISO_CADUCIDAD = "last_aviso_caducidad";
    public static final String PREF_APP_PERIODO_PRUEBA = "periodo_prueba";
    public static final String PREF_APP_PERIODO_PRUEBA_USADO = "periodo_prueba_usado";
    public static final String PREF_APP_CADUCIDAD_CODIGO_TIMESTAMP = "caducidad_codigo_timestamp";
    public static final String PREF_APP_CODIGO_APP = "codigo_app";
    public static final String PREF_APP_NEW_THEME = "theme";

    /**
     * Written by setSessionTimestamp in seconds, unlike the millisecond timestamps used elsewhere
     * in this class.
     */
    public static final String PREF_APP_SESSION_TIMESTAMP = "session_timestamp";
    /**
     * Despite its PREF_APP prefix, this key is stored in VERSION_PREFERENCES. isInvalidSession,
     * setInvalidSession and deletePreferencesData all use that file.
     */
    public static final String PREF_APP_INVALID_SESSION = "invalid_session";

    /**
     * Zone access keys that can be passed as zona to getAccesoZonaCodigo, getAccesoZonaDefault and
     * setAccesoZona, which store ints in APP_PREFERENCES. On logout deletePreferencesData resets
     * only PREF_APP_ACCESO_VIH and PREF_APP_ACCESO_PATOLOGIA_VIH to 0.
     */
    public static final String PREF_APP_ACCESO_GTAM = "gtam";
    public static final String PREF_APP_ACCESO_SEMI = "semi";
    public static final String PREF_APP_ACCESO_IDP = "fendalor_ped";
    public static final String PREF_APP_ACCESO_CORTICOIDES = "corticoides";
    public static final String PREF_APP_ACCESO_MOD_VACUNAS = "modulo_vacunas";
    public static final String PREF_APP_ACCESO_VACUNAS = "vacunas";
    public static final String PREF_APP_ACCESO_MORFICOS = "morficos";
    public static final String PREF_APP_ACCESO_DOSIS_PED = "dosis";
    public static final String PREF_APP_ACCESO_ANTICOAGULANTES = "anticoagulantes";
    public static final String PREF_APP_ACCESO_HERRAMIENTAS = "herramientas";
    public static final String PREF_APP_ACCESO_ACNE = "acne";
    public static final String PREF_APP_ACCESO_PATOLOGIA_VIH = "manejo_vih";

    public static final String PREF_APP_ACCESO_VIH = "kcvih";
    public static final String PREF_APP_TITLE_SPONSOR = "titleSponsor";
    public static final String PREF_APP_MSG_SPONSOR = "msgSponsor";
    /**
     * -1 is both the read default in getLastPositionSponsor and the value deletePreferencesData
     * restores, so -1 means no position is stored.
     */
    public static final String PREF_APP_LAST_POSITION_SPONSOR = "lastPositionSponsor";
    /**
     * Holds the JSON array of integer ids written by setLastCarruselImgs and parsed by
     * getLastCarruselImgs.
     */
    public static final String PREF_APP_LAST_CARRUSEL_IMGS = "last_carrusel_imgs";
    public static final String PREF_APP_CARRUSEL_BATCH = "carrusel_batch";
    public static final String PREF_APP_ALERT_SPONSOR = "alertSponsor";
    public static final String PREF_APP_ALERT_EXCIP = "alertExcipientes";
    public static final String PREF_APP_FIRST_LOGIN = "first_login";
    public static final String PREF_APP_REFRESH_DOCALERTS = "refresh";
    /**
     * In the code here, this file holds only the optional-update dialog timestamp.
     */
    public static final String COOKIES_PREFERENCES = "cookiesPrefs";
    /**
     * File for the signed-in user's data: credentials, login response JSON, profile fields, GDPR
     * flags and login state. deletePreferencesData resets most of these keys.
     */
    public static final String LOGIN_PREFERENCES = "loginPrefs";
    public static final String ACNE_PREFERENCES = "acnePreferences";
    public static final String VACUNAS_PREFERENCES = "vacunasPreferences";
    public static final String PREF_APP_NOTIF_PUSH = "pushNotif";
    public static final String PREF_APP_PARAM_3G = "connect3G";
    public static final String PREF_APP_PATH_PHOTO_CAMERA = "path_photo";
    /**
     * File for the push registration id and the app version stored with it by storeRegistrationId.
     */
    public static final String GCM_PREFERENCES = "gcmPrefs";
    public static final String PREF_GCM_REG_ID = "registration_id";
    public static final String PREF_GCM_LAST_PERMISSION_REQUEST = "PREF_GCM_LAST_PERMISSION_REQUEST";
    public static final String PREF_GCM_APP_VERSION = "appVersion";
    public static final String PREF_LOGIN_USERNAME = "username";
    /**
     * deletePreferencesData passes null for this key and for PREF_LOGIN_USERNAME, which removes
     * both entries. It sets the cypher entry to an empty string instead.
     */
    public static final String PREF_LOGIN_PASSWORD = "password";
    public static final String PREF_LOGIN_PASSWORD_CYPHER = "password_cypher";
    /**
     * Raw login response JSON, parsed by initAnalitycsUser into an ItemLogin. It is reset to an
     * empty string on logout.
     */
    public static final String PREF_LOGIN_RESPONSE = "login_response";
    public static final String PREF_LOGIN_PATROCINADORES = "patrocinadores";
    public static final String PREF_LOGIN_ESPECIALIDAD = "especialidad";
    public static final String PREF_LOGIN_ESPECIALIDAD_ID = "especialidad_id";
    public static final String PREF_LOGIN_ESPECIALIDAD_PARENT_ID = "especialidad_parent_id";

    public static final String PREF_LOGIN_STATE = "login_state";
    public static final String PREF_LOGIN_COUNTRY_NAME = "country_name";

    /**
     * Separate from the literal key "pais" that setPerfilData writes and getPaisUser reads. The
     * two country values are stored and changed independently.
     */
    public static final String PREF_LOGIN_COUNTRY_USER = "country_user";
    public static final String PREF_LOGIN_ESPECIALIDAD_PRI = "especialidad_pri";
    public static final String PREF_LOGIN_RAN = "ran";

    /**
     * Stored as a string. "0" is both the read default in getUserID and the value written on
     * logout.
     */
    public static final String PREF_LOGIN_UID = "uid";
    public static final String PREF_LOGIN_PUEDE_PRESCRIBIR = "puede_prescribir";
    public static final String PREF_LOGIN_COHORTE = "cohorte";
    /**
     * The literal keys "variable1" and "variable2" used by getVariable1 and getVariable2 equal
     * these constants' values, so both spellings reach the same entries.
     */
    public static final String PREF_LOGIN_VAR1 = "variable1";
    public static final String PREF_LOGIN_VAR2 = "variable2";
    public static final String PREF_LOGIN_TIPO_USUARIO = "tipo_usuario";
    public static final String PREF_LOGIN_PHOTO_USER = "userphoto";
    public static final String PREF_LOGIN_INTERESES = "intereses";
    public static final String BANNER_ADS_FORCED_CONTENT = "bannerAdsForcedContent";
    public static final String ANALYTICS_SESSION_TRACKING_LAST_TIMESTAMP = "analytics_session_tracking_last_timestamp";
    public static final String ANALYTICS_SESSION_TRACKING_SESSION_ID = "analytics_session_tracking_session_id";
    public static final String ANALYTICS_SESSION_TRACKING_SESSION_START_TIMESTAMP = "analytics_session_tracking_session_start_timestamp";
    public static final String PREF_VERSION_LAST_MY_DOCLAERTS_UPDATE = "lastMyDocalertsUpdate";
    public static final String PREF_VERSION_LAST_BIBLIOTECA_UPDATE = "lastBibliotecaUpdate";


    public static final String PREF_LOGIN_ESPECIALIDADES = "especialidades";

    public static final String PREF_LOGIN_ACEPTA_GDPR = "acepta_gdpr";
    public static final String PREF_LOGIN_ACEPTA_GDPR_PENDING_PUSH = "acepta_gdpr_pending_push";

    /**
     * Version and sync keys in VERSION_PREFERENCES. The PREF_VERSION_LAST_* entries hold
     * millisecond times and can go through setLastUpdateDate and getLastUpdateDate.
     * deletePreferencesData resets many of them to 0, but not, for example,
     * PREF_VERSION_LAST_DB_UPDATE or PREF_VERSION_LAST_LOCATION_UPDATE.
     */
    public static final String PREF_VERSION_REQUIRED_DB = "wsRequireUpdateDB";
    public static final String PREF_VERSION_SAVED_DB = "savedVersionDb";
    public static final String PREF_VERSION_CACHE = "savedVersionDbCache";
    public static final String PREF_VERSION_DB_SDCARD = "versionSDcardDB";
    public static final String PREF_VERSION_WS_DB = "wsVersionDB";
    public static final String PREF_VERSION_LAST_DB_UPDATE = "lastDBUpdate";
    public static final String PREF_VERSION_LAST_UPDATE_DOCALERTS_MEDIAS = "lastUpdateDocalertsMedias";
    public static final String PREF_VERSION_LAST_RETOS_UPDATE = "lastRetosUpdate";
    public static final String PREF_VERSION_LAST_NOTAS_UPDATE = "lastNotasUpdate";
    public static final String PREF_VERSION_LAST_APPS_UPDATE = "lastAppsUpdate";
    public static final String PREF_VERSION_LAST_IMAGES_UPDATE = "lastImagesUpdate";
    public static final String PREF_VERSION_LAST_OPTIONAL_UPDATE_DIALOG = "lastOpUpdate";
    public static final String PREF_VERSION_LAST_DOCALERTS_UPDATE = "lastDocalertsUpdate";
    public static final String PREF_VERSION_LAST_GTAM_MODULO_UPDATE = "lastGtamModuloUpdate";
    public static final String PREF_VERSION_LAST_DOCALERTS_ACNE_UPDATE = "lastDocalertsAcneUpdate";
    public static final String PREF_VERSION_LAST_DOCALERTS_VACUNAS_UPDATE = "lastDocalertsVacunasUpdate";
    public static final String PREF_VERSION_LAST_VACUNAS_MODULO_UPDATE = "lastVacunasModuloUpdate";
    public static final String PREF_VERSION_LAST_ACNE_MODULO_UPDATE = "lastAcneModuloUpdate";
    public static final String PREF_VERSION_LAST_ACNE_CABECERA_UPDATE = "lastAcneCabeceraUpdate";
    public static final String PREF_VERSION_LAST_VACUNAS_CABECERA_UPDATE = "lastVacunasCabeceraUpdate";
    public static final String PREF_VERSION_HERRAMIENTAS = "herramientasHtml5";

    public static final String PREF_VERSION_LAST_CHECK_DB = "lastCheckDDBB";
    public static final String PREF_VERSION_LAST_FAVORITOS_UPDATE = "lastFavoritesUpdate";
    public static final String PREF_VERSION_LAST_NOTIFICATIONS_UPDATE = "lastNotificationsUpdate";
    public static final String PREF_VERSION_LAST_LOCATION_UPDATE = "lastLocationUpdate";
    /**
     * saveDbUpdateResult sets this flag to false once a database update has been stored.
     */
    public static final String PREF_VERSION_IS_DOWNLOAD = "downloadDB";
    public static final String PREF_VERSION_DB_DOWNLOADED = "downloadedDbFile";
    public static final String PREF_VERSION_LAST_DOCALERT_UPDATE = "lastUpdate";
    /**
     * Long id saved by setDownloadDbId. getDbDownloadId returns 0 when none is stored.
     */
    public static final String DB_DOWNLOAD_ID = "download_id";
    public static final String PREF_VERSION_LAST_GDPR_UPDATE = "lastGdprUpdate";
    public static final String PREF_VERSION_URI_DB = "uriDB";
    public static final String PREF_VERSION_RESTATING_DUE_TO_DB_UPDATE = "restatingFromDBUpdate";

    public static final String PREF_VERSION_DID_UPDATE_DB = "didUpdateDB";

    public static final String PREF_VERSION_LAST_UPDATE_NOTIFICACIONES = "lastNotificacionesUpdate";

    /**
     * Values for PREF_LOGIN_STATE. getStateUser falls back to USER_STATE_LOGOUT when the key is
     * absent, and deletePreferencesData writes USER_STATE_LOGOUT back on logout.
     */
    public static final int USER_STATE_LOGOUT = 0;
    public static final int USER_STATE_LOGIN_NO_ACCESO = 1;
    public static final int USER_STATE_LOGIN_ACCESO = 2;

    /**
     * Tiempo de las ùltimas notificaciones vistas.
     */
    public static final String NO_SEEN_LAST_TIME = "nslt";
    public static final String GTAM_WELLCOME_SEEN = "gtamWellcomeSeen";


    /**
     * Fecha de la última actualización de usuarios bloqueados
     */
    public static final String PREF_VERSION_LAST_USER_BLOCKED_UPDATE = "lastUserBlockedUpdate";

    /**
     * The key string equals the constant's own name. setNewTheme sets it to true on every call,
     * and hasChangedThemeAfterServerSyncUpdate reads it with default false.
     */
    public static final String PREF_APP_NEW_THEME_UPDATED_AFTER_SERVER_SYNC_UPDATE = "PREF_APP_NEW_THEME_UPDATED_AFTER_SERVER_SYNC_UPDATE";


    /**
     * Records the current time in milliseconds in COOKIES_PREFERENCES.
     * canShowUpdateOptinalDialogShow measures the one-day gap from this time.
     */
    public static void setLastUpdateOptinalDialogShow(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(COOKIES_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(PREF_VERSION_LAST_OPTIONAL_UPDATE_DIALOG, System.currentTimeMillis());
        editor.commit();
    }


    public static boolean canShowUpdateOptinalDialogShow(Context context) {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        Long dayTime = (long) 24 * 60 * 60 * 1000;
        SharedPreferences preferences = context.getSharedPreferences(COOKIES_PREFERENCES, Context.MODE_PRIVATE);
        Long lastShow = preferences.getLong(PREF_VERSION_LAST_OPTIONAL_UPDATE_DIALOG, 0);
        // With no stored time, lastShow is 0, so the difference is the whole current epoch time
        // and the result is true. Math.abs also gives true when the stored time is more than a day
        // ahead of now. Example: shown at 10,000,000 and checked at 90,000,000 gives 80,000,000,
        // which is below 86,400,000, so the result is false.
        return Math.abs(System.currentTimeMillis() - lastShow) >= dayTime;
    }

    public static void setSavedVersionDB(Context context, String savedVersion) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_VERSION_SAVED_DB, savedVersion);
        editor.commit();
    }

    /**
     * Returns an empty string when no database version has been saved. saveDbUpdateResult sets
     * this key, and deletePreferencesData clears it.
     */
    public static String getSavedVersionDB(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(PREF_VERSION_SAVED_DB, "");
    }

    public static void setCacheAppVersion(Context context, String savedVersion) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_VERSION_CACHE, savedVersion);
        editor.commit();
    }

    /**
     * Reads the key that setDownloadedDbFile writes. An empty string means no downloaded file name
     * is stored.
     */
    public static String getUpdateFile(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(PREF_VERSION_DB_DOWNLOADED, "");
    }

    public static void setDownloadedDbFile(Context context, String dbFileName) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_VERSION_DB_DOWNLOADED, dbFileName);
        editor.commit();
    }

    /**
     * Stored in VERSION_PREFERENCES and read back by getRestartingAppFromUpgrade, which defaults
     * to false. Nothing in deletePreferencesData resets it.
     */
    public static void setRestartingAppFromUpgrade(Context context, boolean isRestarting) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_VERSION_RESTATING_DUE_TO_DB_UPDATE, isRestarting);
        editor.commit();
    }

    public static boolean getRestartingAppFromUpgrade(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_VERSION_RESTATING_DUE_TO_DB_UPDATE, false);
    }

    public static String getCacheAppVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(PREF_VERSION_CACHE, "");
    }

    public static void setDownloadDbId(Context context, Long dbId) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        // dbId is a boxed Long, so passing null throws a NullPointerException when it is unboxed
        // for putLong.
        prefs.edit().putLong(DB_DOWNLOAD_ID, dbId).commit();

    }

    public static Long getDbDownloadId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getLong(DB_DOWNLOAD_ID, 0);
    }

    public static String getUserID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        // Returns the string "0" rather than null when no user id is stored, which is also the
        // value deletePreferencesData writes on logout.
        return prefs.getString(PREF_LOGIN_UID, "0");
    }

    public static String getCountryUser(Context context) {
        // A null context yields null here, while most getters in this class call
        // getSharedPreferences on the context directly. With a valid context, a missing key yields
        // an empty string.
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(PREF_LOGIN_COUNTRY_USER, "");
    }
    public static String getPaisUser(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        // Reads the literal "pais" key filled by setPerfilData, not PREF_LOGIN_COUNTRY_USER.
        return prefs.getString("pais", "");
    }

    public static void setCountryUser(Context context, String country) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_LOGIN_COUNTRY_USER, country);
        editor.commit();
    }

    public static String getPhotoUser(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(PREF_LOGIN_PHOTO_USER, "");
    }

    public static void setPhotoUser(Context context, String urlPhoto) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_LOGIN_PHOTO_USER, urlPhoto);
        editor.commit();
    }


    /**
     * Guardar el estado del usuario, por defecto 0, logout.
     *
     * @param loginState USER_STATE_LOGIN_NO_ACCESO || USER_STATE_LOGIN_ACCESO || USER_STATE_LOGOUT
     */
    public static void setStateUser(Context context, int loginState) {
        // Any int is stored as given. Nothing here restricts it to the three USER_STATE_* values.
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_LOGIN_STATE, loginState);
        editor.commit();
    }

    public static int getStateUser(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        // A missing key reads as USER_STATE_LOGOUT (0), so a fresh install looks logged out.
        return prefs.getInt(PREF_LOGIN_STATE, USER_STATE_LOGOUT);
    }

    /**
     * Almacena el tiempo de las últimas notificaciones vistas.
     */
    public static void saveLastNotSeenTime(Context context, Long time) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // time is a boxed Long, so passing null throws when it is unboxed for putLong.
        prefs.edit().putLong(NO_SEEN_LAST_TIME, time).commit();
    }

    /**
     * Recupera el tiempo de las últimas notificaciones vistas; si no hay ninguno guarda el actual.
     */
    public static DateTime getLastNotSeenTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        Long time = prefs.getLong(NO_SEEN_LAST_TIME, 0);
        // A missing key reads as 0. In that case the current time is stored and returned, so the
        // first call fixes the start at now, and later calls return that same instant until
        // saveLastNotSeenTime stores another.
        if (time.intValue() == 0) {
            time = new DateTime().getMillis();
            saveLastNotSeenTime(context, time);
        }
        return new DateTime(time);
    }

    public static String getEspecialidad(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(PREF_LOGIN_ESPECIALIDAD, "");
    }

    public static int getEspecialidadID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getInt(PREF_LOGIN_ESPECIALIDAD_ID, 0);
    }
    public static int getEspecialidadIDparent(Context context) {
        // A null context returns 0, the same as the missing-key default.
        if (context!=null){
            SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
            return prefs.getInt(PREF_LOGIN_ESPECIALIDAD_PARENT_ID, 0);
        }else return 0;
    }

    public static String getCohorte(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(PREF_LOGIN_COHORTE, "");
    }

    public static String getVariable1(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString("variable1", "");
    }

    public static String getVariable2(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString("variable2", "");
    }

    public static String getIdCalendario(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        // Literal key filled by setPerfilData from its idCalendario argument. It reads as an empty
        // string until then.
        return prefs.getString("idCalendario", "");
    }

    /**
     * Writes the whole profile in one commit, so readers see either all of the new values or none.
     */
    public static void setPerfilData(Context context, String especialidad, int especilidadID, int especilidadIDparent, String cohorte, String var1, String var2, boolean aceptaGdpr, boolean puedePrescribir, String country, String idCalendario, String tipo_usuario)
    {
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_LOGIN_ESPECIALIDAD, especialidad);
        editor.putInt(PREF_LOGIN_ESPECIALIDAD_ID, especilidadID);
        editor.putInt(PREF_LOGIN_ESPECIALIDAD_PARENT_ID, especilidadIDparent);
        editor.putString(PREF_LOGIN_COHORTE, cohorte);
        editor.putString(PREF_LOGIN_VAR1, var1);
        editor.putString(PREF_LOGIN_VAR2, var2);
        editor.putString(PREF_LOGIN_TIPO_USUARIO, tipo_usuario);

        // GDPR acceptance is only ever set to true here. A false argument leaves an earlier true
        // in place, and only deletePreferencesData writes false.
        if (aceptaGdpr)
            editor.putBoolean(PREF_LOGIN_ACEPTA_GDPR,true);
        editor.putBoolean(PREF_LOGIN_PUEDE_PRESCRIBIR, puedePrescribir);
        // The country goes to the literal "pais" key, read by getPaisUser. The separate
        // PREF_LOGIN_COUNTRY_USER entry is not touched.
        editor.putString("pais", country);
        editor.putString("idCalendario", idCalendario);
        editor.commit();
    }

    /**
     * Obtain an instance of the preferences related with GCM.
     */
    public static SharedPreferences getGCMPreferences(Context context) {
        // Used by storeRegistrationId. deletePreferencesData opens the same GCM_PREFERENCES file
        // directly to clear the registration.
        return context.getSharedPreferences(GCM_PREFERENCES, Context.MODE_PRIVATE);
    }


    /**
     * Stores the registration id and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param appVersion app version
     * @param regId registration id
     */
    public static void storeRegistrationId(Context context, int appVersion, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // Logs the registration id and version before storing them together in one commit.
        LogFendalor.d("SettingsConstants", "regId: " + regId + "appVersion:" + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_GCM_REG_ID, regId);
        editor.putInt(PREF_GCM_APP_VERSION, appVersion);
        editor.commit();
    }

    public static int getLastPositionSponsor(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // -1 when nothing is stored. deletePreferencesData writes -1 back on logout.
        return prefs.getInt(PREF_APP_LAST_POSITION_SPONSOR, -1);
    }

    public static void setLastPositionSponsor(Context context, int pos)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_APP_LAST_POSITION_SPONSOR, pos);
        editor.commit();
    }
    public static int getCaducidadCodigoTimestamp(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Stored as an int, unlike the long timestamps elsewhere. It reads as 0 when absent and is
        // reset to 0 on logout.
        return prefs.getInt(PREF_APP_CADUCIDAD_CODIGO_TIMESTAMP, 0);
    }

    public static void setCaducidadCodigoTimestamp(Context context, int pos)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_APP_CADUCIDAD_CODIGO_TIMESTAMP, pos);
        editor.commit();
    }
    public static String getCodigoApp(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(PREF_APP_CODIGO_APP, "");
    }

    public static void setCodigoApp(Context context, String codigo)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_APP_CODIGO_APP, codigo);
        editor.commit();
    }
    public static int getAccesoZonaCodigo(Context context, String zona)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Reads the same key as getAccesoZonaDefault with a different default: 0 here, 1 there.
        // The caller's choice of method decides how an unset zone reads.
        return prefs.getInt(zona, 0);
    }
    public static int getAccesoZonaDefault(Context context, String zona) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getInt(zona, 1);
    }

    public static void setAccesoZona(Context context, String zona, int valorCodigo)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(zona, valorCodigo);
        editor.commit();
    }
    public static String getTextoZona(Context context, String zona)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // A zone's text is stored under the zone key plus "_texto". For example, zona "acne" reads
        // "acne_texto", so the text never collides with the int stored under the bare zone key.
        return prefs.getString(zona + "_texto", "");
    }

    public static void setTextoZona(Context context, String zona, String texto)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(zona + "_texto", texto);
        editor.commit();
    }
    public static int getCarruselBatch (Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Reads as 0 when absent. deletePreferencesData does not reset it.
        return prefs.getInt(PREF_APP_CARRUSEL_BATCH, 0);
    }

    public static void setCarruselBatch (Context context, int batch)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_APP_CARRUSEL_BATCH, batch);
        editor.commit();
    }

    public static ArrayList<Integer> getLastCarruselImgs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        String stringImgs = prefs.getString(PREF_APP_LAST_CARRUSEL_IMGS, "");
        Gson gson = new Gson();
        // An absent key gives an empty string, for which Gson returns null, so the method returns
        // a new empty list rather than null. Malformed JSON makes Gson throw, and that is not
        // caught here.
        ArrayList<Integer> ids = gson.fromJson(stringImgs,
                new TypeToken<ArrayList<Integer>>() {
                }.getType());
        if (ids == null)
            ids = new ArrayList<Integer>();
        return ids;
    }

    public static void setLastCarruselImgs (Context context, ArrayList<Integer> idsImgs)
    {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Serialised as a JSON array such as [3,7,12]. A null list becomes the text null, which
        // getLastCarruselImgs also turns into an empty list.
        String ids = new Gson().toJson(idsImgs);

        editor.putString(PREF_APP_LAST_CARRUSEL_IMGS, ids);
        editor.commit();
    }

    public static boolean getFirstLogin(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Reads as true until setFirstLogin stores otherwise. deletePreferencesData does not reset
        // it.
        return prefs.getBoolean(PREF_APP_FIRST_LOGIN, true);
    }


    public static void setFirstLogin(Context context, boolean firstLogin) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_APP_FIRST_LOGIN, firstLogin);
        editor.commit();
    }

    public static boolean getRefreshDocalerts(Context context) {
        // A null context gives false, but a missing key gives true, so with a valid context a
        // refresh is requested until setRefreshDocalerts stores false.
        if (context==null)
            return false;
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_APP_REFRESH_DOCALERTS, true);
    }



    public static void enablePushNotification(Context context, boolean pushEnabled) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_APP_NOTIF_PUSH, pushEnabled);
        editor.commit();
    }

    public static boolean isPushNotificationEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Push notifications count as enabled unless explicitly turned off. deletePreferencesData
        // also sets this back to true.
        return prefs.getBoolean(PREF_APP_NOTIF_PUSH, true);
    }

    public static void setRefreshDocalerts(Context context, boolean refresh) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_APP_REFRESH_DOCALERTS, refresh);
        // apply() returns without waiting for the disk write, but getRefreshDocalerts in this
        // process sees the new value immediately.
        editor.apply();
    }


    public static long getLastCheckDDBB(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        // 0 means never checked. setLastCheckDDBB stores the current time in milliseconds, and
        // logout sets it back to 0.
        return prefs.getLong(PREF_VERSION_LAST_CHECK_DB, 0);
    }

    public static void setLastCheckDDBB(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PREF_VERSION_LAST_CHECK_DB, System.currentTimeMillis());
        editor.commit();
    }


    /**
     * This getter and the four that follow manage three analytics session-tracking entries in
     * APP_PREFERENCES: last timestamp, session id and session start. Unset values read as 0 or an
     * empty string, and deletePreferencesData does not reset any of them.
     */
    public static long getAnalyticsSessionTrackingLastTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getLong(ANALYTICS_SESSION_TRACKING_LAST_TIMESTAMP, 0);
    }


    public static void setAnalyticsSessionTrackingLastTimestamp(Context context, Long timestamp) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // timestamp is a boxed Long, so passing null throws when it is unboxed. The same holds for
        // setAnalyticsSessionTrackingSessionStartTimestamp.
        editor.putLong(ANALYTICS_SESSION_TRACKING_LAST_TIMESTAMP, timestamp);
        editor.commit();
    }


    public static String getAnalyticsSessionTrackingSessionId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(ANALYTICS_SESSION_TRACKING_SESSION_ID, "");
    }


    public static void setAnalyticsSessionTrackingSessionId(Context context, String sessionId) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ANALYTICS_SESSION_TRACKING_SESSION_ID, sessionId);
        editor.commit();
    }


    public static long getAnalyticsSessionTrackingSessionStartTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getLong(ANALYTICS_SESSION_TRACKING_SESSION_START_TIMESTAMP, 0);
    }


    public static void setAnalyticsSessionTrackingSessionStartTimestamp(Context context, Long timestamp) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(ANALYTICS_SESSION_TRACKING_SESSION_START_TIMESTAMP, timestamp);
        editor.commit();
    }


    public static long getSessionTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getLong(PREF_APP_SESSION_TIMESTAMP, 0);
    }

    public static void setSessionTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored in seconds, not milliseconds. For example, a current time of 5,000,123 ms is
        // stored as 5,000, so readers of getSessionTimestamp must compare in seconds.
        editor.putLong(PREF_APP_SESSION_TIMESTAMP, System.currentTimeMillis()/1000);
        editor.commit();
    }

    public static String getCurrentPathPhoto(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getString(PREF_APP_PATH_PHOTO_CAMERA, "");
    }

    public static void setCurrentPathPhoto(Context context, String urlPhoto) {
        SharedPreferences prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_APP_PATH_PHOTO_CAMERA, urlPhoto);
        editor.commit();
    }

    public static boolean getAceptaGdpr(Context contex) {
        SharedPreferences prefs = contex.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        // Reads as false until setPerfilData receives aceptaGdpr true. Logout resets it to false.
        return prefs.getBoolean(PREF_LOGIN_ACEPTA_GDPR, false);
    }

    public static boolean getAceptaGdprPendignPush(Context contex) {
        SharedPreferences prefs = contex.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        // Reads with default false. deletePreferencesData also writes false on logout.
        return prefs.getBoolean(PREF_LOGIN_ACEPTA_GDPR_PENDING_PUSH, false);
    }


    /**
     * Logout wipe. It resets four files in order (login, app, version, GCM), each with its own
     * commit, so an interruption between commits leaves the earlier files already reset. Only the
     * listed keys change, and entries such as first login, theme flags, analytics tracking and the
     * cookies file survive.
     */
    public static void deletePreferencesData(Context context) {
        //Limpiamos los datos de login.
        SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_LOGIN_USERNAME, null);
        edit.putString(PREF_LOGIN_PASSWORD, null);
        edit.putString(PREF_LOGIN_PASSWORD_CYPHER, "");
        edit.putInt(PREF_LOGIN_STATE, USER_STATE_LOGOUT);
        edit.putString(PREF_LOGIN_COUNTRY_NAME, "");
        edit.putString(PREF_LOGIN_RESPONSE, "");
        edit.putString(PREF_LOGIN_PATROCINADORES, "");
        edit.putString(PREF_LOGIN_UID, "0");
        edit.putString(PREF_LOGIN_ESPECIALIDAD, "");
        edit.putInt(PREF_LOGIN_ESPECIALIDAD_ID, 0);
        edit.putInt(PREF_LOGIN_ESPECIALIDAD_PARENT_ID, 0);
        edit.putString(PREF_LOGIN_COHORTE, "");
        edit.putString(PREF_LOGIN_VAR1, "");
        edit.putString(PREF_LOGIN_VAR2, "");
        edit.putString(PREF_LOGIN_PHOTO_USER, "");
        edit.putBoolean(PREF_LOGIN_ACEPTA_GDPR, false);
        edit.putBoolean(PREF_LOGIN_ACEPTA_GDPR_PENDING_PUSH,false);

        // Literal key with no constant in this class. It is reset to 0 here.
        edit.putInt("count_popup_geolocation", 0);

        edit.commit();
        prefs = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        edit = prefs.edit();
        edit.putBoolean(PREF_APP_ALERT_SPONSOR, false);
        edit.putString(PREF_APP_MSG_SPONSOR, "");
        // Push is set back to enabled, matching isPushNotificationEnabled's read default.
        edit.putBoolean(PREF_APP_NOTIF_PUSH, true);

        edit.putInt(PREF_APP_LAST_POSITION_SPONSOR, -1);
        // These two zone access keys drop back to 0, which getAccesoZonaCodigo also returns when a
        // key is absent.
        edit.putInt(PREF_APP_ACCESO_VIH, 0);
        edit.putInt(PREF_APP_ACCESO_PATOLOGIA_VIH, 0);
        edit.putInt(PREF_APP_CADUCIDAD_CODIGO_TIMESTAMP, 0);
        edit.putLong(PREF_APP_LAST_AVISO_CADUCIDAD, 0);
        edit.putString(PREF_APP_CODIGO_APP, "");
        edit.commit();

        prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        edit = prefs.edit();

        // Clearing the saved and web-service database versions and zeroing the last-update times
        // makes getSavedVersionDB return an empty string and getLastUpdateDate return 0, as on a
        // fresh install.
        edit.putString(PREF_VERSION_SAVED_DB, "");
        edit.putString(PREF_VERSION_WS_DB, "");
        edit.putLong(PREF_VERSION_LAST_DOCALERT_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_RETOS_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_CHECK_DB, 0);
        edit.putLong(PREF_VERSION_LAST_FAVORITOS_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_NOTAS_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_APPS_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_IMAGES_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_UPDATE_DOCALERTS_MEDIAS, 0);
        edit.putLong(PREF_VERSION_LAST_CHECK_SESSION, 0);
        edit.putLong(PREF_VERSION_LAST_MY_DOCLAERTS_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_DOCALERTS_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_DOCALERTS_ACNE_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_DOCALERTS_VACUNAS_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_VACUNAS_MODULO_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_VACUNAS_CABECERA_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_ACNE_MODULO_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_ACNE_CABECERA_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_GTAM_MODULO_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_NOTIFICATIONS_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_GDPR_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_BIBLIOTECA_UPDATE, 0);
        edit.putLong(PREF_VERSION_LAST_UPDATE_NOTIFICACIONES, 0);
        // PREF_APP_INVALID_SESSION is written into VERSION_PREFERENCES here, the same file
        // isInvalidSession reads.
        edit.putBoolean(PREF_APP_INVALID_SESSION, false);


        edit.commit();

        SharedPreferences gcmPrfs = context.getSharedPreferences(GCM_PREFERENCES, Context.MODE_PRIVATE);
        edit = gcmPrfs.edit();
        // Clears the stored registration id and sets the stored app version to 0 in
        // GCM_PREFERENCES.
        edit.putString(PREF_GCM_REG_ID, "");
        edit.putInt(PREF_GCM_APP_VERSION, 0);
        edit.commit();

        // El usuario cerró sesión, notificar a Flutter
        FlutterEventFromCoreManager.Companion.postEvent("userLogout", null);
    }

    /**
     * Guarda la hora actual como fecha de última actualización para la clave indicada.
     *
     * @param keyFecha clave de la fecha que queremos guardar
     */
    public static void setLastUpdateDate(Context context, String keyFecha) {
        // Any key can be passed, and the time always goes into VERSION_PREFERENCES. Using a key
        // that belongs to another file therefore creates a separate entry here.
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(keyFecha, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Obtener la fecha de última actualización para la clave indicada, 0 si no existe.
     *
     * @param keyFecha clave de la fecha que queremos obtener
     */
    public static long getLastUpdateDate(Context context, String keyFecha) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getLong(keyFecha, 0);
    }

    public static String getHerramientasVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        // Returns the fixed default "160" until setHerramientasVersion stores a value. The value
        // is handled as a string, not a number.
        return prefs.getString(PREF_VERSION_HERRAMIENTAS, "160");
    }

    public static void setHerramientasVersion(Context context, String version) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_VERSION_HERRAMIENTAS, version);
        editor.commit();
    }

    public static String getHerramientasRootDir(Context context) {

        // Precondition: getExternalFilesDir(null) returns null when shared storage is unavailable,
        // and this line would then throw a NullPointerException. The result is the app-specific
        // external directory joined with "html5-tools". Nothing here creates that directory.
        return context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "html5-tools";

    }

    /************
     *  PARTE CRÍTICA: ACTUALIZACIÓN DE LAS VERSIONES TRAS REALIZAR UNA ACTUALIZACIÓN DE LA DB
     ******************/

    public static void saveDbUpdateResult(AppVersion version, Context context) {
        // One commit stores the new database version and update time together, so readers never
        // see one without the other.
        SharedPreferences prefs = context.getSharedPreferences(SettingsConstants.VERSION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The same version string becomes both the saved version and the SD-card version, so
        // getSavedVersionDB and PREF_VERSION_DB_SDCARD agree after an update.
        String savedVersion = version.getVersiondb();
        editor.putString(SettingsConstants.PREF_VERSION_SAVED_DB, savedVersion);
        editor.putLong(SettingsConstants.PREF_VERSION_LAST_DB_UPDATE, System.currentTimeMillis());
        // Zeroing the retos and apps times makes their next getLastUpdateDate return 0, as if
        // never updated. The download-in-progress flag is cleared in the same commit.
        editor.putLong(SettingsConstants.PREF_VERSION_LAST_RETOS_UPDATE, 0);
        editor.putLong(SettingsConstants.PREF_VERSION_LAST_APPS_UPDATE, 0);
        editor.putBoolean(SettingsConstants.PREF_VERSION_IS_DOWNLOAD, false);
        editor.putString(SettingsConstants.PREF_VERSION_SAVED_DB, savedVersion);
        editor.putString(SettingsConstants.PREF_VERSION_DB_SDCARD, savedVersion);
        editor.commit();
    }


    public static void setNewTheme(Context context, boolean isFendalor3, String updatedFrom) {
        // Stored in VERSION_PREFERENCES despite the PREF_APP key prefix. applyNewTheme and
        // hasEverChangedTheme read the same file.
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_APP_NEW_THEME, isFendalor3);
        // Set to true on every call, whatever isFendalor3 is.
        editor.putBoolean(PREF_APP_NEW_THEME_UPDATED_AFTER_SERVER_SYNC_UPDATE, true);
        editor.apply();
    }


    public static boolean hasForcedV3Theme(Context context) {
        SettingsConstantsKt settingsKt = new SettingsConstantsKt(context);
        // Reads the saved sponsor response through SettingsConstantsKt. With no saved response the
        // result is false.
        PatrocinadoresResponse patrocinadores = settingsKt.getSavedPatrocinadoresResponse();
        if (patrocinadores != null && patrocinadores.hasPromoCode("fendalor3-norollback")) {
            return true;
        }
        return false;
    }

    public static boolean hasV3PromoCode(Context context) {
        SettingsConstantsKt settingsKt = new SettingsConstantsKt(context);
        // Checks the "fendalor3" code, separate from the "fendalor3-norollback" code that
        // hasForcedV3Theme looks for.
        PatrocinadoresResponse patrocinadores = settingsKt.getSavedPatrocinadoresResponse();
        if (patrocinadores != null && patrocinadores.hasPromoCode("fendalor3")) {
            return true;
        }
        return false;
    }

    /**
     * Checks run in order. First, Utils.isFendalor false returns false. Second, the forced code
     * returns true whatever the stored flag says. Otherwise it needs the promo code or the debug
     * feature and the stored flag. Example: with code "fendalor3" present, setNewTheme(context,
     * true, x) gives true, while false or no call at all (default false) gives false.
     */
    public static boolean applyNewTheme(Context context) {
        if (!Utils.isFendalor(context)) {
            return false;
        }
        if (hasForcedV3Theme(context)) {
            return true;
        }
        return (hasV3PromoCode(context) || shouldShowDebugFeature(context)) && context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_APP_NEW_THEME, false);
    }


    public static boolean hasEverChangedTheme(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        // contains() is true once setNewTheme has stored either value, so a stored false still
        // counts as a change. deletePreferencesData leaves this key in place.
        return prefs.contains(PREF_APP_NEW_THEME);
    }


    public static boolean hasChangedThemeAfterServerSyncUpdate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(VERSION_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_APP_NEW_THEME_UPDATED_AFTER_SERVER_SYNC_UPDATE, false);
    }



    public static boolean isInvalidSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SettingsConstants.VERSION_PREFERENCES, Context.MODE_PRIVATE);
        // Reads as false when absent. setInvalidSession writes it with apply(), and logout resets
        // it to false.
        return prefs.getBoolean(PREF_APP_INVALID_SESSION, false);
    }


    public static void setInvalidSession(Context context, boolean isInvalidSession) {
        SharedPreferences prefs = context.getSharedPreferences(SettingsConstants.VERSION_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_APP_INVALID_SESSION, isInvalidSession);
        editor.apply();
    }

    /**
     * Builds the analytics identity from stored data: login JSON, saved database version,
     * specialty and the theme decision. It then sets the Sentry user and the Firebase Analytics
     * user id and properties.
     */
    public static void initAnalitycsUser(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SettingsConstants.LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        String login_response = pref.getString(SettingsConstants.PREF_LOGIN_RESPONSE, "");

        String dbVersion = getSavedVersionDB(context);
        String specialty = getEspecialidad(context);


        // The ui_version property is "3" when applyNewTheme is true, otherwise "2". It is computed
        // before the try block, so it runs even when parsing later fails.
        String uiVersion = applyNewTheme(context) ? "3" : "2";

        try {
            // With no stored response the string is empty, JSONObject throws a JSONException, and
            // the empty catch skips both the Sentry and the Firebase updates.
            ItemLogin user = new ItemLogin(new JSONObject(login_response));
            String userName = user.getUser().getNombreApellidos().trim();
            String eMailUser = user.getUser().getName().trim();
            String countryUser = user.getUser().getCountry();
            Map<String, Object> extras = new HashMap<>();
            extras.put("country", countryUser);
            User sentryUser = new User();
            // The Sentry id and the Firebase user id both come from getUserID, so "0" is sent when
            // no id is stored.
            sentryUser.setId(getUserID(context));
            sentryUser.setEmail(eMailUser);
            sentryUser.setName(userName);
            // The country travels as an extra field on the Sentry user and also as the Firebase
            // "country" property.
            sentryUser.setUnknown(extras);

            Sentry.setUser(sentryUser);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.setUserId(getUserID(context));
            mFirebaseAnalytics.setUserProperty("country", countryUser);
            mFirebaseAnalytics.setUserProperty("db_version", dbVersion);
            mFirebaseAnalytics.setUserProperty("app_version", VersionManager.APP_VERSION_GLOBAL);
            mFirebaseAnalytics.setUserProperty("specialty", specialty);
            mFirebaseAnalytics.setUserProperty("uid", getUserID(context));
            mFirebaseAnalytics.setUserProperty("ui_version", uiVersion);

        } catch (JSONException e) {
        }
    }

    public static void updateUserProperty(Context context, String property, String param) {
        // Sets one Firebase Analytics user property. Passing a name used in initAnalitycsUser,
        // such as "specialty", overwrites that value.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserProperty(property, param);
    }


    public static Boolean shouldShowDebugFeature(Context context) {
        if (!Objects.equals("production", "production")) return true;

        SharedPreferences pref = context.getSharedPreferences(SettingsConstants.LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        // The login username is treated as an email here. An absent key gives an empty string,
        // which matches neither suffix, so the result is false.
        String userEmail = pref.getString(SettingsConstants.PREF_LOGIN_USERNAME, "");

        // Returns true only when the username ends with one of the two domain suffixes. endsWith
        // is case-sensitive, so a differently capitalised domain does not match.
        if (userEmail.endsWith("@test.company.example") || userEmail.endsWith("@company.example")) return true;
        return false;
    }
}
