/*
 * Gathers the values the app shares as static fields: six-digit version thresholds, relative REST
 * paths, two HTML heads for WebView pages, module, user-type and country keys, cache folder names,
 * and absolute ad and legal-page addresses. FendalorWS turns each relative path into a full URL by
 * putting API_BASE_URL in front of it and a version query after it. Every field except HTML_BASE
 * and HTML_BASE_CHALLENGES is static final with a constant value. javac therefore copies the value
 * into each class that reads it, and a change takes effect there only after that class is
 * recompiled.
 */
package com.cymezo.core.fendalor.common;

/**
 *
 * Clase donde se almacenan la mayor parte de las constantes de la aplicación fendaLor. Estas
 * constantes son estáticas.
 *
 * Está dividido en constantes de versiones de aplicación, para saber si está activa una función
 * en función de la versión de la app, constantes de integración, entre las que se incluye la URL
 * base del web service de fendaLor, y constantes de apis, entre las que se incluyen todas las urls
 * de llamadas a servicios de las diferentes apis con las que cuenta fendaLor.
 *
 */

public class FendalorConstants {

    /**
     * Kept false; javac drops if blocks guarded by a constant false, so code under this flag is
     * absent from builds until it is set to true.
     */
    public static final boolean REMOTE_CONFIGS_DEVELOPER_MODE_ENABLED = false;

    // region CONSTANTES APP
    public static final int VERSION_BOTONES_COMBINACIONES = 224100;
    /**
     * VERSION_BOTONES_MED and VERSION_VISIBLE_KCS share the value 212001 but are separate
     * constants, so raising one leaves the other where it is. The thresholds are not sorted, so
     * their order in the file says nothing about which feature comes first.
     */
    public static final int VERSION_BOTONES_MED = 212001;
    public static final int VERSION_VISIBLE_KCS = 212001;
    public static final int VERSION_BOTONES_BIBLIOTECA = 243000;
    public static final int VERSION_IMAGEN_DOCALERTS = 222000;
    public static final int VERSION_ID_MD_UNICO = 220000;
    public static final int VERSION_BOTONES_PAS= 224000; // Version a partir de la cual se muestran los botones:  Interacciones Medicamentos, Atención
                                                        // Primaria, Dosis Pediátricas y Coberturas Locales en el menu principal
    public static final int VERSION_BUSQUEDAS_ESPONSORIZADAS = 219000; // Version a partir de la cual se muestran palabras esponsorizadas
    public static final int VERSION_RETOS_2019 = 231000; // Version a partir de la cual se muestran los Retos de la semana 2019.
    public static final int VERSION_LINK_APP = 216000;
    public static final int VERSION_BUZON_NOTIFICACIONES = 232000;
    public static final int VERSION_COMBINACION_VACUNAS = 252005;
    // endregion

    // region CONSTANTES INTEGRACION
    public static final String URL_GET_APPS = "/services/rest/general_data/getApps.json";
    /**
     * Relative paths: FendalorWS.getUrlWebService puts API_BASE_URL in front and appends a query
     * that starts with '?', so none of these may carry a query of its own. Some end in .json and
     * some don't; each path is sent exactly as written.
     */
    public static final String URL_GET_CARRUSEL = "/services/rest/multimedia/getCarrusel.json";

    /**
     * Named for tools, but the path points at the html5 version endpoint; the path, not the name,
     * is what the server receives.
     */
    public static final String URL_GET_HERRAMIENTAS = "/services/rest/html5/getVersionHtml5.json";

    /**
     * Favourites use three paths: one reads the list and one each adds or removes a bookmark.
     * Notes likewise have separate get, set and delete paths, so each action must use its own
     * constant.
     */
    public static final String URL_GET_FAV = "/services/rest/favoritos/getfavoritos";
    public static final String URL_SET_NOTE = "/services/rest/notas/setNota";
    public static final String URL_DEL_NOTE = "/services/rest/notas/delNota";
    public static final String URL_GET_NOTES = "/services/rest/notas/getNotas";
    public static final String URL_GET_ACCESOS = "/services/rest/codigospromocionales/getAccesos";
    public static final String URL_FAV = "/services/rest/favoritos/bookmark";
    public static final String URL_UN_FAV = "/services/rest/favoritos/unbookmark";
    /**
     * Start of an HTML page for WebView content that stops right after the opening body tag, so
     * callers append the content and closing tags. It is not final, so assigning it changes the
     * page for every later reader. Because html font-size is 100%, h1 at 1.15rem is 15% larger
     * than body text at 1rem. ul drops native markers, and li::before draws a coloured bullet in
     * the 1.3rem left padding. In a run of three .br-hackh2-spacer elements the heights come out
     * 0.8rem, 0 and 0, as each spacer right after another is forced to 0.
     */
    public static String HTML_BASE = "<html><head><style type='text/css'>@font-face {\n" +
            "      font-family: 'Manrope';\n" +
            "      src:url(\"file:///android_res/font/manrope.ttf\") format('truetype')\n" +
            "   }" +
            "html {\n" +
            "    font-size: 100%;\n" +
            "}" +
            "body { margin:0;" +
            "    padding: 1rem;" +
            "    font-family: \"Manrope\";\n" +
            "   color:#161E49;\n" +
            "   font-size: 1rem; \n" +
            "    overflow-wrap: break-word;\n" +
            "    word-wrap: break-word;" +
            "   background-color:#ffffff;} .contenido { padding-top: 0; 0.6rem; } " +
            "h1 { font-size: 1.15rem; font-weight: 500;}\n" +
            "h2 { font-size: 1.10rem; font-weight: 500;}\n" +
            "h3 { font-size: 1.08rem; font-weight: 500;}\n" +
            "h4 { font-size: 1.06rem; font-weight: 500;}\n" +
            "h5 { font-size: 1.03rem; font-weight: 500;}\n" +
            "h6 { font-size: 0.9rem; font-weight: 500;}\n" +
            "div, p { margin-top: 0.75rem; margin-bottom: 0.85rem;}\n" +
            "strong {font-weight:600;}\n" +
            ".br-spacer { display: block; height: 0.8rem; margin-bottom: 0; padding-bottom: 0; }\n" +
            ".br-hackh2-spacer { display: block; height: 0.8rem; margin-bottom: 0; padding-bottom: 0; }\n" +
            ".br-hackh2-spacer + .br-hackh2-spacer { display: block; height: 0 !important; margin-bottom: 0; padding-bottom: 0; }\n" +
            ".br-hackh2-spacer + .br-hackh2-spacer + .br-hackh2-spacer { display: block; height: 0 !important; margin-bottom: 0; padding-bottom: 0; }"+
            "ul, ol {" +
            "   padding-left: 0;"+
            "}"+
            "ul li {\n" +
            "    list-style: none;\n" +
            "    padding: 0.05rem 1.3rem;\n" +
            "    line-height: 1.7rem;\n" +
            "    position: relative;\n" +
            "}\n" +
            "ul li::before {\n" +
            "    color: #4340FC;" +
            "    left: 0;\n" +
            "    position: absolute;\n" +
            "    content: \"•\";\n" +
            "    font-size: 1.7rem;\n" +
            "    height: 100%;\n" +
            "    display: inline-block;\n" +
            "    width: 1.2rem;\n" +
            "    margin-left: -0.2rem;\n" +
            "    padding-left: 0;\n" +
            "    top: -0.05rem;\n" +
            "}"+
            "ol li::marker {font-size: 0.9em;}"+
            "</style></head><body style=\"background-color:#ffffff;\">";
    /**
     * Variant of HTML_BASE with the same heading, spacer and list rules, so a change to those
     * normally belongs in both strings. It has no html font-size rule, gives .contenido a 0.1rem
     * top padding and adds a second body rule that restates font family and size. It is also
     * non-final and ends at the opening body tag.
     */
    public static String HTML_BASE_CHALLENGES = "<html><head><style type='text/css'>@font-face {\n" +
            "      font-family: 'Manrope';\n" +
            "      src:url(\"file:///android_res/font/manrope.ttf\") format('truetype')\n" +
            "   }body { margin:0;" +
            "    padding: 1rem;" +
            "    font-family: \"Manrope\";\n" +
            "   color:#161E49\n" +
            "   font-size: 1rem; \n" +
            "    overflow-wrap: break-word;\n" +
            "    word-wrap: break-word;" +
            "   background-color:#ffffff;} .contenido { padding-top: 0.1rem; } body {\n" +
            "      font-family: 'Manrope'; font-size: 1rem;\n" +
            "      color:#161E49\n" +
            "   }" +
            "h1 { font-size: 1.15rem; font-weight: 500;}\n" +
            "h2 { font-size: 1.10rem; font-weight: 500;}\n" +
            "h3 { font-size: 1.08rem; font-weight: 500;}\n" +
            "h4 { font-size: 1.06rem; font-weight: 500;}\n" +
            "h5 { font-size: 1.03rem; font-weight: 500;}\n" +
            "h6 { font-size: 0.9rem; font-weight: 500;}\n" +
            "div, p { margin-top: 0.75rem; margin-bottom: 0.85rem;}\n" +
            "strong {font-weight:600;}\n" +
            ".br-spacer { display: block; height: 0.8rem; margin-bottom: 0; padding-bottom: 0; }\n" +
            ".br-hackh2-spacer { display: block; height: 0.8rem; margin-bottom: 0; padding-bottom: 0; }\n" +
            ".br-hackh2-spacer + .br-hackh2-spacer { display: block; height: 0 !important; margin-bottom: 0; padding-bottom: 0; }\n" +
            ".br-hackh2-spacer + .br-hackh2-spacer + .br-hackh2-spacer { display: block; height: 0 !important; margin-bottom: 0; padding-bottom: 0; }"+
            "ul, ol {" +
            "   padding-left: 0;"+
            "}"+
            "ul li {\n" +
            "    list-style: none;\n" +
            "    padding: 0.05rem 1.3rem;\n" +
            "    line-height: 1.7rem;\n" +
            "    position: relative;\n" +
            "}\n" +
            "ul li::before {\n" +
            "    color: #4340FC;" +
            "    left: 0;\n" +
            "    position: absolute;\n" +
            "    content: \"•\";\n" +
            "    font-size: 1.7rem;\n" +
            "    height: 100%;\n" +
            "    display: inline-block;\n" +
            "    width: 1.2rem;\n" +
            "    margin-left: -0.2rem;\n" +
            "    padding-left: 0;\n" +
            "    top: -0.05rem;\n" +
            "}"+
            "ol li::marker {font-size: 0.9em;}"+
            "</style></head><body style=\"background-color:#ffffff;\">";
    // endregion

    // region APIS
    public static final String NOTICIAS_ABBOTT_URL_JSON = "/services/rest/noticias_abbott/getNoticias";
    /**
     * More relative paths, completed by FendalorWS in the same way as those above.
     */
    public static final String BIBLIOTECA_URL_JSON = "/services/rest/biblioteca/getDocumentos.json";
    /**
     * Marks a docalert as read; NOTIFICACIONES_MARK_AS_READ further down is a separate markAsRead
     * endpoint for notifications, so the two are not interchangeable.
     */
    public static final String DOCALERT_READ_URL_JSON = "/services/rest/docalerts/markAsRead.json";
    /**
     * The five ID_ constants take the distinct values 202 to 206 with no gaps; nothing enforces
     * uniqueness, so a new ID needs a value not already taken here.
     */
    public static final int ID_VACUNAS = 205;
    public static final int ID_MORFICOS = 204;
    public static final int ID_CORTICOIDES = 203;
    public static final int ID_ANTICOAGULANTES = 202;
    public static final int ID_PED_DOSIS = 206;
    /**
     * Module keys are bare lower-case words with no leading slash, so they are identifiers, not
     * paths to pass to getUrlWebService.
     */
    public static final String MODULE_ACNE = "acne";
    public static final String MODULE_SEMI = "semi";
    public static final String MODULE_GTAM = "gtam";
    public static final String MODULE_PEDIATRIC_DOSIS = "pediatric_dosis";
    public static final String MODULE_VACUNAS = "modulo_vacunas";
    public static final String MODULE_FENDALOR = "fendalor";
    /**
     * FendalorWS.getWsURLCarrousel uses this path when Utils.isFendalorPediatrico is true and
     * strips the version query from the result; DOCALERTS_CARROUSEL_URL_JSON is the path taken
     * otherwise.
     */
    public static final String DOCALERTS_CARROUSEL_PEDIATRICO_URL_JSON = "/services/rest/docalerts_pediatricas/docalerts_V2.json";
    public static final String DOCALERTS_GET_MY_DOCALERTS = "/services/rest/docalerts/getMyDocalerts.json";
    public static final String DOCALERTS_GET_UPDATE_DOCALERTS= "/services/rest/docalerts/getUpdateDocalerts.json";
    public static final String DOCALERTS_GET_ALERT_URL_JSON = "/services/rest/docalerts/getDocalert.json";
    public static final String DOCALERTS_GET_MODULO_DOCALERTS = "/services/rest/docalerts/getModuleDocalerts.json";
    /**
     * Despite the carousel name, the path is getUpdateMyDocalerts, which differs from the
     * getUpdateDocalerts and getMyDocalerts paths above. Only this one serves as the non-pediatric
     * carousel source in FendalorWS.
     */
    public static final String DOCALERTS_CARROUSEL_URL_JSON = "/services/rest/docalerts/getUpdateMyDocalerts.json";
    public static final String REMEMBER_PASSWORD_URL_JSON = "/services/rest/user/restorepassword.json";
    /**
     * User-type words are kept in lower case; the register region below has a separate student
     * endpoint, REGISTER_USER_URL_ESTUDIANTE, besides REGISTER_USER_URL.
     */
    public static final String MEDICO = "medico";
    public static final String PROFESIONAL = "profesional";
    public static final String ESTUDIANTE = "estudiante";
    /**
     * The path segment must stay spelt exactly as here, since it is sent to the server unchanged.
     */
    public static final String SHARE_BY_WHATS_APP = "/services/rest/docalerts/compartirWhatssap.json";
    // endregion

    // region APIS, LOCATION PUSH TOKEN ID
    public static final String VALIDATE_DOMAIN_EMAIL = "/services/rest/domains/check_domain.json";
    public static final String URL_REGISTER_PUSH_NOTIFICATIONS = "/services/rest/push_notifications.json";
    public static final String UPDATE_USER_UI_VERSION = "/services/rest/perfilusuario/update_ui_version";
    // endregion

    // region APIS, LOGIN
    public static final String LOGOUT_URL_JSON = "/services/rest/user/logout.json";
    /**
     * The four login-region paths sit under three different resources (user, session and
     * perfilusuario), so they cannot be built from one shared prefix.
     */
    public static final String LOGIN_URL_JSON = "/services/rest/user/login.json";
    public static final String REGENERATE_SESSION_URL_JSON = "/services/rest/session/regenerateSession.json";
    public static final String REGENERATE_CHECK_USER_BLOCKED = "/services/rest/perfilusuario/isBlocked.json";
    // endregion

    // region APIS, REGISTER
    public static final String REGISTER_PAISES_URL = "/services/rest/perfilusuario/getPaises";
    /**
     * Specialities have two lookup paths, one filtered by user type and one plain.
     * UPDATE_SPECIALITY_URL in the profile region is a third, separate path for updating them.
     */
    public static final String REGISTER_ESPECIALIDADES_TIPO_USUARIO_URL = "/services/rest/perfilusuario/getEspecialidadesTipoUsuario";
    public static final String REGISTER_ESPECIALIDADES_URL = "/services/rest/perfilusuario/getEspecialidades";
    public static final String REGISTER_UNIVERSIDADES_URL = "/services/rest/perfilusuario/getUniversidades";
    /**
     * Registration has three separate validation paths: membership number, OCR and SEP, each its
     * own endpoint.
     */
    public static final String REGISTER_NUM_COLEGIADO = "/services/rest/perfilusuario/validaNumeroColegiado.json";
    public static final String REGISTER_OCR_URL = "/services/rest/perfilusuario/validaOCR";
    public static final String REGISTER_VALIDATE_SEP = "/services/rest/perfilusuario/validateSep.json";
    public static final String REGISTER_USER_URL = "/services/rest/perfilusuario/register";
    public static final String REGISTER_USER_URL_ESTUDIANTE = "/services/rest/perfilusuario/registroEstudiantes.json";
    /**
     * The first registration step goes to checkRegister, a different path from both
     * REGISTER_USER_URL and REGISTER_USER_URL_ESTUDIANTE.
     */
    public static final String REGISTER_STEP_ONE_URL = "/services/rest/perfilusuario/checkRegister.json";
    // endregion

    // region APIS, CHALLENGES
    public static final String CHALLENGES_URL_JSON = "/services/rest/retosemana/getRetos.json";
    /**
     * The list path and the single-challenge path differ only by a plural, getRetos against
     * getReto, so they are easy to swap by mistake.
     */
    public static final String GET_CHALLENGE_URL_JSON = "/services/rest/retosemana/getReto.json";
    public static final String ANSWER_CHALLENGE_URL_JSON = "/services/rest/retosemana/answerReto.json";
    public static final String CHALLENGES_PUSH_VALORACION = "/services/rest/retosemana/valorarReto.json";

    // endregion

    // region APIS, USER PROFILE
    public static final String GET_PERFIL_URL = "/services/rest/perfilusuario/getPerfil";
    public static final String UPLOAD_AVATAR_URL = "/services/rest/perfilusuario/uploadAvatar.json";
    public static final String UPDATE_PASS_URL = "/services/rest/perfilusuario/updatePassword";
    public static final String UPDATE_SPECIALITY_URL = "/services/rest/perfilusuario/updateEspecialidades";
    public static final String UPDATE_INTEREST_URL = "/services/rest/perfilusuario/updateIntereses";
    public static final String GET_INTEREST_URL = "/services/rest/intereses/getIntereses";
    public static final String GET_PROVINCIAS = "/services/rest/perfilusuario/getProvincias";
    public static final String URL_ACEPTA_GDPR = "/services/rest/perfilusuario/aceptaPoliticasPrivacidad.json";
    // endregion

    // region APIS, ADS
    public static final String ADS_BANNER_URL = "https://ads01.medinfo.example/www/delivery/ws/get_banner.php";
    /**
     * Both ad URLs are absolute and on their own host, so they must be used as they stand. Passing
     * them to FendalorWS.getUrlWebService would put API_BASE_URL in front of them.
     */
    public static final String ADS_PUSH_BANNER_STATS_URL = "https://ads01.medinfo.example/www/delivery/ws/push_stats.php";
    // endregion

    // region APIS TEST GA4
    public static final String TRACKING_ANDROID = "/services/rest/accesslog/tracking_android";
    /**
     * FendalorWS.getUrlTrazas completes TRACKING_ANDROID above; this sponsored-words tracking path
     * is separate and is not built by that method.
     */
    public static final String TRACKING_PALABRAS_SPONSORIZADAS = "/services/rest/palabras_esponsorizadas/tracking.json";

    // endregion

    // region APIS, version, updates
    public static final String CHECK_UPDATES_URL_JSON = "/services/rest/version/getVersionPlus";
    // endregion

    // region APIS, accypro, codigo promocional
    public static final String ADD_PROMO_CODE_URL = "/services/rest/perfilusuario/addCodigoPromocional";
    // endregion

    // region APIS, notificaciones
    public static final String NOTIFICACIONES_GET = "/services/rest/notificaciones/getNotifications.json";
    public static final String NOTIFICACIONES_MARK_AS_READ = "/services/rest/notificaciones/markAsRead.json";
    // endregion

    // region APIS metodos utilizados localizacion ocr
    public static final String PUSH_LOCATION = "/services/rest/perfilusuario/saveLocation.json";
    // endregion

    // region PDFS
    public static final String PATH_CACHE = "fendaLor_cache/";
    /**
     * Relative folder segments, each ending in '/', that join in this order: PATH_CACHE +
     * PATH_PDFS gives "fendaLor_cache/pdfs/".
     */
    public static final String PATH_PDFS = "pdfs/";
    // endregion

    // region CONSTANTES PAISES
    public static final String INTERNACIONAL_CODE = "INT";
    /**
     * Codes are upper case; INTERNACIONAL_CODE has three letters while the others are two-letter
     * ISO 3166-1 codes, so handling of these must not assume a length of two.
     */
    public static final String ESPANA_CODE = "ES";
    public static final String MEXICO_CODE = "MX";
    public static final String COLOMBIA_CODE = "CO";
    public static final String BRASIL_CODE = "BR";
    // endregion

    // region WEBS DE LEGALES POR PAIS
    public static final String POLITICA_BR = "https://public.medinfo.example/politica-privacidad-br";
    /**
     * Each legal document comes in three variants, BR, ES and OTHER, with no MX or CO entry. The
     * OTHER variants sit on a different host from the BR and ES ones, so a host change must be
     * made in both groups.
     */
    public static final String POLITICA_OTHER = "https://mx-public.medinfo.example/politica-privacidad-no_es";
    public static final String POLITICA_ES = "https://public.medinfo.example/politica-privacidad-es";

    public static final String TERMINOS_BR = "https://public.medinfo.example/terminos-servicio-br";
    public static final String TERMINOS_OTHER = "https://mx-public.medinfo.example/terminos-servicio-no_es";
    public static final String TERMINOS_ES = "https://public.medinfo.example/terminos-servicio-es";

    public static final String AVISO_LEGAL_BR = "https://public.medinfo.example/aviso-legal-br";
    public static final String AVISO_LEGAL_OTHER = "https://mx-public.medinfo.example/aviso-legal-no_es";
    public static final String AVISO_LEGAL_ES = "https://public.medinfo.example/aviso-legal-es";

    public static final String COKKIE_ES = "https://public.medinfo.example/politica-cookies-es";
    public static final String COKKIE_BR = "https://public.medinfo.example/politica-cookies-br";
    public static final String COKKIE_OTHER = "https://mx-public.medinfo.example/politica-cookies-no_es";
    // endregion

    // region BASE URL
    public static final String API_BASE_URL = "https://api.medinfo.example";
    // endregion
}
