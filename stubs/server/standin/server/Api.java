/*
 * Stand-in's answers: the core REST API (/services/rest/... under api.medinfo.example and the other API
 * hosts), the module API (headers, FAQ, documents by mail), the library API, the Voyager API (user,
 * content feed, session share), the ad server (banners, impression and click logs, stats) and files.
 * Routed by path whatever the host. Users, access codes, specialties, doc alerts, notifications,
 * challenges, apps, library, banners and module texts come from stubs/server/data; sign-in checks the
 * users file; favourites, notes, read marks, answers, ratings, push tokens and profile changes are
 * kept per user while the stand-in runs.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Answers each request the HTTP server hands it: handle picks an endpoint by path, rest picks one
 * by operation name, and each endpoint builds a Res from the loaded data files, the Catalogue's
 * databases and the per-run maps. Req parses the query, form, multipart and cookie data once, and
 * endpoints read it through p, i, first and indexed. user() finds the caller by session cookie,
 * then by mail and password, then by a bare uid, and sessions are created only by login, register
 * and regenerateSession. The JSON loaded at start is edited in place by profile, code,
 * registration and library calls, so those changes last until the process ends.
 */
public class Api {

    /**
     * serializeNulls keeps null fields such as "foto", "respuestaCorrecta" or the feed's "next"
     * link in the output instead of dropping them, and disableHtmlEscaping leaves characters like
     * <, >, = and quotes literal in the banner "html" field and in titles.
     */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String BASE = "https://api.medinfo.example";
    /**
     * Fixed for the whole run: "SESS" plus the first 32 hex digits of a SHA-256 digest, 36
     * characters in all, so the cookie it names is one that user() picks up by its SESS prefix.
     */
    static final String SESSION_NAME = "SESS" + hex(sha("api.medinfo.example")).substring(0, 32);

    final Catalogue catalogue;
    /**
     * Loaded once in the constructor; users grows on register and its objects are edited in place
     * by profile calls, and modules gains a "biblioteca" document list on each WhatsApp send.
     */
    final JsonArray users, especialidades, docalerts, notifications, retos, apps, banners;
    final JsonObject accesos, biblioteca, modules;

    // State kept while the stand-in runs.
    final Map<String, String> sessions = new ConcurrentHashMap<>();                 // sessid -> uid
    /**
     * Per user, a LinkedHashMap keyed "type:id" (for example "medicamento:12"), so the list comes
     * back in the order items were first bookmarked; bookmarking the same item again replaces its
     * entry without moving it.
     */
    final Map<String, Map<String, JsonObject>> favoritos = new ConcurrentHashMap<>(); // uid -> type:id -> favourite
    /**
     * Same layout as favoritos, keyed "content_type:content_id"; a set with blank text removes the
     * note instead of storing it.
     */
    final Map<String, Map<String, JsonObject>> notas = new ConcurrentHashMap<>();     // uid -> type:id -> note
    /**
     * Per user, the doc alert ids marked read; the sets come from ConcurrentHashMap.newKeySet in
     * mark(), so marking twice changes nothing.
     */
    final Map<String, Set<Integer>> docalertsLeidos = new ConcurrentHashMap<>();
    /**
     * Per user, the notification ids marked read; notificaciones() uses it for each item's "leido"
     * and for the unread badge.
     */
    final Map<String, Set<Integer>> notificacionesLeidas = new ConcurrentHashMap<>();
    /**
     * One answer per user per challenge, so answering again overwrites the earlier choice; the
     * constructor makes an entry for every challenge id in retos.json, and reto() and answer()
     * read it without a null check.
     */
    final Map<Integer, Map<String, Integer>> respuestas = new ConcurrentHashMap<>();  // reto -> uid -> answer
    /**
     * Seeded in the constructor with the file's ratings under "data-0", "data-1"..., keys no
     * numeric uid can equal, so they count in every average next to the ratings users give during
     * the run.
     */
    final Map<Integer, Map<String, Double>> valoraciones = new ConcurrentHashMap<>(); // reto -> uid -> rating
    final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /**
     * Counts per "word@trigger", raised by trackPalabras only for words the catalogue marks for
     * tracking.
     */
    final Map<String, Integer> palabrasTrazadas = new ConcurrentHashMap<>();
    /**
     * Counts keyed "bannerId@zone" (push stats use "value@stats"); banner() also reads impresiones
     * to rotate the banners of a zone.
     */
    final Map<String, Integer> impresiones = new ConcurrentHashMap<>(), clicks = new ConcurrentHashMap<>();
    /**
     * Share request id to {uid, expires, signature, status}; entries are never removed, so an
     * expired or resolved request still answers 410 or 409 rather than 404.
     */
    final Map<String, JsonObject> shareRequests = new ConcurrentHashMap<>();
    /**
     * A plain ArrayList, so envio() adds to it inside synchronized (envios).
     */
    final List<JsonObject> envios = new ArrayList<>();  // documents sent by mail / WhatsApp
    /**
     * Total access-log rows received; trackAccessLog raises it inside synchronized (this).
     */
    int accesslogRows;

    /**
     * Reads every data file from the given folder; a missing or malformed file fails construction,
     * and each challenge in retos.json needs an integer "id" and a "valoraciones" array of
     * numbers.
     */
    Api(File data, Catalogue catalogue) throws Exception {
        this.catalogue = catalogue;
        users = arr(data, "users.json");
        especialidades = arr(data, "especialidades.json");
        docalerts = arr(data, "docalerts.json");
        notifications = arr(data, "notifications.json");
        retos = arr(data, "retos.json");
        apps = arr(data, "apps.json");
        banners = arr(data, "banners.json");
        accesos = JsonParser.parseString(Catalogue.read(new File(data, "accesos.json"))).getAsJsonObject();
        biblioteca = JsonParser.parseString(Catalogue.read(new File(data, "biblioteca.json"))).getAsJsonObject();
        modules = JsonParser.parseString(Catalogue.read(new File(data, "modules.json"))).getAsJsonObject();
        for (JsonElement r : retos) {
            JsonObject o = r.getAsJsonObject();
            Map<String, Double> v = new ConcurrentHashMap<>();
            int i = 0;
            // Example: "valoraciones": [4, 5] becomes {"data-0": 4.0, "data-1": 5.0}, two ratings
            // that count in the challenge's average and in cantidad_valoraciones.
            for (JsonElement x : o.getAsJsonArray("valoraciones")) v.put("data-" + i++, x.getAsDouble());
            valoraciones.put(o.get("id").getAsInt(), v);
            respuestas.put(o.get("id").getAsInt(), new ConcurrentHashMap<>());
        }
    }

    private static JsonArray arr(File data, String name) throws Exception {
        return JsonParser.parseString(Catalogue.read(new File(data, name))).getAsJsonArray();
    }

    // ------------------------------------------------------------------------------------ routing

    Res handle(Req r) throws Exception {
        String p = r.path;
        // "/services/rest/" is 15 characters and a trailing ".json" is dropped, so
        // "/services/rest/user/login.json" and "/services/rest/user/login" both reach rest() as
        // "user/login".
        if (p.startsWith("/services/rest/")) return rest(r, p.substring(15).replaceAll("\\.json$", ""));
        // Strips the 7 characters of "/files/", so "/files/db/db-12.zip" asks file() for
        // "db/db-12.zip".
        if (p.startsWith("/files/")) return file(p.substring(7));
        if (p.equals("/standin/ping")) return Res.bytes("text/plain", "standin".getBytes(StandardCharsets.UTF_8));
        // Strips the 8 characters of "/images/"; any name gets a generated picture, so no image
        // path answers 404.
        if (p.startsWith("/images/")) return Res.bytes("image/png", png(p.substring(8)));
        if (p.equals("/api/user")) return voyagerUser(r);
        if (p.equals("/api/user/resolve-session-share-request")) return resolveShare(r);
        if (p.equals("/api/user/session-share-request")) return createShare(r);
        if (p.equals("/api/content-feed")) return feed(r);
        // Matched with endsWith, so the ad-server paths answer whatever prefix and host come
        // before "/www/delivery".
        if (p.endsWith("/www/delivery/ws/get_banner.php")) return banner(r);
        // Impression pixel: counts "bannerid@zone"; a missing parameter is concatenated as "null",
        // so the key becomes for example "7@null".
        if (p.endsWith("/www/delivery/lg.php")) return count(impresiones, r.p("bannerid") + "@" + r.p("zone"));
        // Click: counted like an impression, then a 302 redirect to "dest", or to BASE when dest
        // is absent.
        if (p.endsWith("/www/delivery/ck.php")) {
            count(clicks, r.p("bannerid") + "@" + r.p("zone"));
            Res res = Res.json(302, "{}");
            res.headers.put("Location", List.of(r.p("dest") == null ? BASE : r.p("dest")));
            return res;
        }
        if (p.endsWith("/www/delivery/ws/push_stats.php")) return pushStats(r);
        return notFound();
    }

    /**
     * The first switch serves operations that need no user and falls through on default to the
     * user check; so an unknown operation answers 401 when no user is found and 404 when one is.
     */
    Res rest(Req r, String op) throws Exception {
        switch (op) {
            case "user/login": return login(r);
            case "user/logout": return logout(r);
            case "user/restorepassword": return restorePassword(r);
            case "session/regenerateSession": return regenerateSession(r);
            case "version/getVersionPlus": return versionPlus(r);
            case "html5/getVersionHtml5": return html5(r);
            case "perfilusuario/getEspecialidades": return especialidades(null);
            case "perfilusuario/getEspecialidadesTipoUsuario": return especialidades(r.p("tipo_usuario"));
            case "perfilusuario/getPaises": return Res.json(GSON.toJson(List.of(Map.of("code", "ES", "nombre", "España"), Map.of("code", "MX", "nombre", "México"), Map.of("code", "CO", "nombre", "Colombia"), Map.of("code", "BR", "nombre", "Brasil"))));
            case "perfilusuario/checkRegister": return checkRegister(r);
            case "perfilusuario/register": case "perfilusuario/registroEstudiantes": return register(r);
            // Exactly nine digits give 1; "12345678" or "12345678a" give 0.
            case "perfilusuario/validaNumeroColegiado": return result(r.p("numero_colegiado") != null && r.p("numero_colegiado").matches("\\d{9}") ? 1 : 0, "");
            case "domains/check_domain": return result(r.p("email") != null && r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[a-z]+") ? 1 : 0, "");
            case "palabras_esponsorizadas/tracking": return trackPalabras(r);
            case "accesslog/tracking_android": return trackAccessLog(r);
            case "general_data/getApps": return apps(r);
            case "retosemana/getRetos": return retos(r);
            case "noticias_abbott/getNoticias": return noticias();
            // Public list limited to specialty "3"; the request's date and limit still apply.
            case "docalerts_pediatricas/docalerts_V2": return docalertsList(r, null, "3", null);
            case "biblioteca/sendDocumentBibliotecaByWhatssap": return sendWhatsApp(r);
            case "faq/getModuleFaq": return faq(r);
            case "cabeceras/getCabeceras": return cabecera(r);
            default:
        }
        JsonObject u = user(r);
        if (u == null) return Res.json(401, "[\"Access denied for user anonymous\"]");
        String uid = s(u, "uid");
        switch (op) {
            case "perfilusuario/getPerfil": return perfil(u);
            case "perfilusuario/isBlocked": return Res.json(obj("blocked", u.get("blocked").getAsInt()));
            // Only "1" accepts; any other or missing value stores "0".
            case "perfilusuario/aceptaPoliticasPrivacidad": u.addProperty("politica_gdpr", "1".equals(r.p("acepta")) ? "1" : "0"); return result(1, "");
            case "perfilusuario/saveLocation": u.addProperty("latitude", r.p("latitude")); u.addProperty("longitude", r.p("longitude")); return result(1, "");
            case "perfilusuario/update_ui_version": u.addProperty("ui_version", r.p("ui_version")); return result(1, "");
            case "perfilusuario/updatePassword": return updatePassword(u, r);
            // The ids come from fields named especialidadIds[0], especialidadIds[1] or
            // especialidadIds[], in the order they arrived.
            case "perfilusuario/updateEspecialidades": return updateList(u, "especialidades", r.indexed("especialidadIds"));
            case "perfilusuario/updateIntereses": return updateList(u, "intereses", r.indexed("interesIds"));
            case "intereses/getIntereses": return intereses(u);
            case "perfilusuario/addCodigoPromocional": return addCodigo(u, r.p("codigoPromocional"));
            case "perfilusuario/uploadAvatar": return uploadAvatar(u, r);
            case "codigospromocionales/getAccesos": return Res.json(accesos(u));
            case "favoritos/getfavoritos": return Res.json(GSON.toJson(favs(uid).values()));
            case "favoritos/bookmark": return bookmark(uid, r, true);
            case "favoritos/unbookmark": return bookmark(uid, r, false);
            case "notas/getNotas": return Res.json(GSON.toJson(notes(uid).values()));
            case "notas/setNota": return setNota(uid, r, true);
            case "notas/delNota": return setNota(uid, r, false);
            case "docalerts/getUpdateMyDocalerts": case "docalerts/getMyDocalerts": return docalertsList(r, u, null, null);
            case "docalerts/getUpdateDocalerts": return docalertsList(r, null, null, null);
            // The module name may come as "module" or "modulo"; "module" wins when both are sent.
            case "docalerts/getModuleDocalerts": return docalertsList(r, null, null, r.p("module") == null ? r.p("modulo") : r.p("module"));
            case "docalerts/getDocalert": { JsonObject d = docalert(uid, r.i("nid")); return d == null ? notFound() : Res.json(d); }
            // Marks only a doc alert that exists; an unknown or missing nid answers 404 and
            // records nothing.
            case "docalerts/markAsRead": return r.i("nid") == null || docalert(uid, r.i("nid")) == null ? notFound() : mark(docalertsLeidos, uid, r.i("nid"));
            case "docalerts/compartirWhatssap": return envio(u, "docalert", r.p("nid"), r.p("phoneNumber") == null ? r.p("telefono") : r.p("phoneNumber"));
            case "notificaciones/getNotifications": return Res.json(obj("result", notificaciones(uid, r.p("origen"))));
            case "notificaciones/markAsRead": return r.i("id_notificacion") == null ? notFound() : mark(notificacionesLeidas, uid, r.i("id_notificacion"));
            // One token per user; a later call replaces the earlier token.
            case "push_notifications": if (r.p("token") == null) return result(0, "token"); pushTokens.put(uid, r.p("token")); return result(1, "");
            case "retosemana/getReto": { JsonObject o = reto(r.i("id"), uid); return o == null ? notFound() : Res.json(o); }
            case "retosemana/answerReto": return answer(uid, r.i("retoId"), r.i("respuestaId"));
            case "retosemana/valorarReto": return valorar(uid, r.i("id_reto"), r.p("valoracion"));
            case "biblioteca/getDocumentos": return Res.json(biblioteca);
            case "documents/sendDocumentByMail": return envio(u, s(r.p("module")), r.p("id"), r.p("destination"));
            // The catalogue builds the JSON array itself with SQLite's json_group_array, and the
            // text is sent as it is.
            case "multimedia/getCarrusel": return Res.json(catalogue.lookup("SELECT json_group_array(json_object('id', id, 'titulo', titulo, 'url_thumb', url_thumb)) FROM multimedia"));
            default: return notFound();
        }
    }

    // ------------------------------------------------------------------------------- users, sessions

    JsonObject user(Req r) {
        // Cookies are tried in header order; the first whose name starts with SESS or SSESS and
        // whose value is a live session wins, and a cookie holding an unknown session is skipped
        // rather than refused.
        for (Map.Entry<String, String> c : r.cookies.entrySet())
            if (c.getKey().startsWith("SESS") || c.getKey().startsWith("SSESS")) {
                String uid = sessions.get(c.getValue());
                if (uid != null) return byUid(uid);
            }
        // With both a mail and a password, a wrong password gives null at once; it does not fall
        // back to the uid parameter below.
        String mail = r.first("usermail", "username", "email");
        String pw = r.p("password");
        if (mail != null && pw != null) {
            JsonObject u = byName(mail);
            return u != null && passwordOk(u, pw) ? u : null;
        }
        // A bare "uid" parameter identifies the user with no password at all.
        return r.p("uid") == null ? null : byUid(r.p("uid"));
    }

    JsonObject byUid(String uid) {
        for (JsonElement e : users) if (s(e.getAsJsonObject(), "uid").equals(uid)) return e.getAsJsonObject();
        return null;
    }

    JsonObject byName(String name) {
        for (JsonElement e : users) if (s(e.getAsJsonObject(), "name").equalsIgnoreCase(name.trim())) return e.getAsJsonObject();
        return null;
    }

    /** The login reply sends back a hash of the password; later calls may send that hash as "password". */
    static String cypher(JsonObject u) {
        // "$S$D" plus the unpadded URL-safe Base64 of SHA-256("uid:password"): 32 digest bytes
        // give 43 characters, 47 in all; the hash changes with the password, so after
        // updatePassword an old hash no longer signs in.
        return "$S$D" + Base64.getUrlEncoder().withoutPadding().encodeToString(sha(s(u, "uid") + ":" + s(u, "password")));
    }

    static boolean passwordOk(JsonObject u, String pw) {
        // Either the plain password from users.json or the hash the login reply sent is accepted.
        return pw.equals(s(u, "password")) || pw.equals(cypher(u));
    }

    Res login(Req r) {
        // The account name may come as username, name or usermail; with none of them, s() gives ""
        // and no user matches, so the reply is 401.
        JsonObject u = byName(s(r.first("username", "name", "usermail")));
        if (u == null || r.p("password") == null || !passwordOk(u, r.p("password")))
            return Res.json(401, "[\"Usuario o contraseña incorrectos.\"]");
        JsonObject o = newSession(u);
        Res res = Res.json(o);
        // The session id goes back both in the body and as a cookie named SESSION_NAME, which
        // user() accepts on later calls.
        res.headers.put("Set-Cookie", List.of(SESSION_NAME + "=" + s(o, "sessid") + "; path=/"));
        return res;
    }

    JsonObject newSession(JsonObject u) {
        // A random UUID without its dashes: 32 hex characters.
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, s(u, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("sessid", sid);
        o.addProperty("session_name", SESSION_NAME);
        o.add("user", loginUser(u));
        // The same access reply getAccesos answers, so the app knows its open zones right after
        // sign-in.
        o.add("codigos", accesos(u));
        return o;
    }

    JsonObject loginUser(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "name", "country", "created"}) o.addProperty(k, s(u, k));
        o.addProperty("pass", cypher(u));
        o.addProperty("mail", s(u, "name"));
        o.addProperty("status", "1");
        o.addProperty("language", "es");
        // "access" is a string of epoch seconds while "login" is a number, both taken from the
        // current time.
        o.addProperty("access", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("login", (int) (System.currentTimeMillis() / 1000));
        // No picture gives JSON null; otherwise {"filename": name}.
        o.add("picture", u.get("picture").isJsonNull() ? JsonNull.INSTANCE : obj("filename", s(u, "picture")));
        o.add("roles", obj("2", "authenticated user"));
        o.add("field_nombre", und(s(u, "nombre")));
        o.add("field_apellidos", und(s(u, "apellidos")));
        o.add("field_tratamiento", und(s(u, "tratamiento")));
        o.add("field_tipo_de_usuario", und(s(u, "tipo_usuario")));
        o.add("field_numcolegiado", und(s(u, "numero_colegiado")));
        JsonObject ub = new JsonObject();
        JsonArray a = new JsonArray();
        // The country code is lowercased here, for example "ES" becomes "es".
        a.add(obj("country", s(u, "country").toLowerCase()));
        ub.add("und", a);
        o.add("field_ubicacion", ub);
        return o;
    }

    /**
     * Wraps a value as {"und": [{"value": v, "safe_value": v}]}, the shape every field_* entry of
     * the login user takes.
     */
    private static JsonObject und(String value) {
        JsonArray a = new JsonArray();
        a.add(obj("value", value, "safe_value", value));
        JsonObject o = new JsonObject();
        o.add("und", a);
        return o;
    }

    Res logout(Req r) {
        boolean any = false;
        // Every cookie value that is a live session id is removed, whatever the cookie's name.
        for (String v : r.cookies.values()) any |= sessions.remove(v) != null;
        // Answers [true] when a session was removed or the request still names a user by password
        // or uid; otherwise 406.
        return any || user(r) != null ? Res.json("[true]") : Res.json(406, "[\"User is not logged in.\"]");
    }

    Res restorePassword(Req r) {
        // Only checks the address exists; no mail is sent, the reply just names the account.
        JsonObject u = byName(s(r.first("email", "name", "usermail")));
        return u == null ? Res.json(406, GSON.toJson(obj("result", 0, "message", "No existe ningún usuario con ese correo.")))
                : Res.json(obj("result", 1, "message", "Te hemos enviado un correo a " + s(u, "name") + " para restablecer la contraseña."));
    }

    Res regenerateSession(Req r) {
        JsonObject u = user(r);
        // When "email" is sent it must equal the user's name ignoring case, otherwise 401 even for
        // a valid session.
        if (u == null || (r.p("email") != null && !s(u, "name").equalsIgnoreCase(r.p("email"))))
            return Res.json(401, "[\"Access denied\"]");
        JsonObject o = newSession(u); // the old session stays valid: the app's other clients keep using it
        Res res = Res.json(obj("result", 1, "sessid", s(o, "sessid"), "session_name", SESSION_NAME));
        res.headers.put("Set-Cookie", List.of(SESSION_NAME + "=" + s(o, "sessid") + "; path=/"));
        return res;
    }

    Res checkRegister(Req r) {
        String mail = r.first("email", "mail", "usermail");
        if (mail == null) return result(0, "Falta el correo.");
        // Result 1 means the address is free; an existing account or a missing address gives 0
        // with a message.
        return byName(mail) != null ? result(0, "Ya existe un usuario con ese correo.") : result(1, "");
    }

    Res register(Req r) {
        String mail = r.first("email", "mail", "usermail"), pw = r.first("password", "pass");
        if (mail == null || pw == null) return result(0, "Faltan el correo o la contraseña.");
        if (byName(mail) != null) return result(0, "Ya existe un usuario con ese correo.");
        // A new account deep-copies the first user in users.json, so it inherits every field not
        // overwritten below (specialties, interests, flags, ui_version); users.json must hold at
        // least one user.
        JsonObject u = users.get(0).getAsJsonObject().deepCopy();
        // The uid starts at 1001 plus the number of users and steps past any uid in use: with 3
        // users it tries "1004", then "1005" if that is taken.
        int next = 1000 + users.size() + 1;
        while (byUid(String.valueOf(next)) != null) next++;
        u.addProperty("uid", String.valueOf(next));
        u.addProperty("name", mail);
        u.addProperty("password", pw);
        // Only the fields sent are copied; the rest keep the first user's values.
        for (String k : new String[]{"nombre", "apellidos", "country", "tipo_usuario"}) if (r.p(k) != null) u.addProperty(k, r.p(k));
        u.add("codigos", new JsonArray());
        u.add("picture", JsonNull.INSTANCE);
        u.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
        users.add(u);
        // Registration signs the user in at once: the reply is the same session object login
        // sends, but without the cookie header.
        return Res.json(newSession(u));
    }

    // --------------------------------------------------------------------------- profile and codes

    Res perfil(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", s(u, "uid"));
        o.addProperty("nombre", s(u, "nombre"));
        o.addProperty("apellidos", s(u, "apellidos"));
        o.addProperty("tratamiento", s(u, "tratamiento"));
        o.addProperty("pais", s(u, "country").toLowerCase());
        o.addProperty("tipo_usuario", s(u, "tipo_usuario"));
        o.addProperty("numero_colegiado", s(u, "numero_colegiado"));
        // "1" only for country exactly "ES"; a lowercase "es" stored by register gives "0".
        o.addProperty("colegiado_espana", s(u, "country").equals("ES") ? "1" : "0");
        o.addProperty("created", s(u, "created"));
        o.add("foto", u.get("picture").isJsonNull() ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(BASE + "/images/" + s(u, "picture"))); // no picture: null, as the app's profile response reads it
        o.addProperty("politica_gdpr", s(u, "politica_gdpr"));
        o.addProperty("puede_prescribir", u.get("puede_prescribir").getAsInt());
        o.addProperty("idCalendario", s(u, "id_calendario"));
        o.addProperty("variable1", "");
        o.addProperty("variable2", "");
        o.addProperty("grupo", "");
        // "1" as soon as the user holds any code, live or expired.
        o.addProperty("patrocinada", u.getAsJsonArray("codigos").size() > 0 ? "1" : "0");
        o.addProperty("sep_ok", 1);
        // The same array object serves both especialidad_pais and especialidades, so both print
        // the same list.
        JsonArray esp = especialidadesOf(u, "especialidades");
        o.add("especialidad_pais", esp);
        o.add("especialidades", esp);
        o.add("intereses", especialidadesOf(u, "intereses"));
        for (JsonElement i : o.getAsJsonArray("intereses")) i.getAsJsonObject().addProperty("interes", s(i.getAsJsonObject(), "especialidad")); // the legacy profile reads the name as interes, the app's profile response as especialidad
        int days = 0;
        // The largest dias_restantes over all zones; 0 when no zone is opened by a live code.
        for (JsonElement z : accesos(u).getAsJsonArray("zonas")) days = Math.max(days, z.getAsJsonObject().get("dias_restantes").getAsInt());
        o.addProperty("diasRestantes", days);
        JsonArray codes = u.getAsJsonArray("codigos");
        // The code added last, or null when the user has none.
        o.addProperty("codigo_promocional", codes.size() == 0 ? null : codes.get(codes.size() - 1).getAsString());
        for (String k : new String[]{"biografia", "fecha_nacimiento", "numero_documento", "tipo_documento", "pediatrico"}) o.add(k, JsonNull.INSTANCE);
        for (String k : new String[]{"centro_trabajo", "formacion_universitaria", "residencia", "sociedades"}) o.add(k, new JsonArray());
        return Res.json(o);
    }

    JsonArray especialidadesOf(JsonObject u, String key) {
        JsonArray out = new JsonArray();
        // Output follows the user's own id order; ids missing from especialidades.json are
        // dropped.
        for (JsonElement t : u.getAsJsonArray(key))
            for (JsonElement e : especialidades)
                if (s(e.getAsJsonObject(), "tid").equals(t.getAsString())) out.add(especialidad(e.getAsJsonObject()));
        return out;
    }

    static JsonObject especialidad(JsonObject e) {
        // The tid is sent twice, as "tid" and "id", for readers that expect either name.
        return obj("tid", s(e, "tid"), "id", s(e, "tid"), "especialidad", s(e, "especialidad"));
    }

    Res especialidades(String tipo) {
        JsonArray out = new JsonArray();
        for (JsonElement e : especialidades) {
            // With no type every specialty is listed; otherwise one whose "tipos" holds the type,
            // compared ignoring case.
            boolean ok = tipo == null;
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tipos")) ok |= t.getAsString().equalsIgnoreCase(tipo);
            if (ok) out.add(especialidad(e.getAsJsonObject()));
        }
        return Res.json(out);
    }

    Res intereses(JsonObject u) {
        JsonArray out = new JsonArray();
        Set<String> mine = new LinkedHashSet<>();
        for (JsonElement t : u.getAsJsonArray("intereses")) mine.add(t.getAsString());
        for (JsonElement e : especialidades)
            if (e.getAsJsonObject().get("interes").getAsBoolean()) {
                JsonObject o = especialidad(e.getAsJsonObject());
                o.addProperty("marked", mine.contains(s(e.getAsJsonObject(), "tid")));
                out.add(o);
            }
        return Res.json(out);
    }

    Res updateList(JsonObject u, String key, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            if (id.equals("0")) continue;  // "no interests" placeholder the app sends
            boolean known = false;
            for (JsonElement e : especialidades) known |= s(e.getAsJsonObject(), "tid").equals(id);
            // One unknown id rejects the whole update and nothing is saved.
            if (!known) return result(0, "Especialidad desconocida: " + id);
            a.add(id);
        }
        // Specialties cannot be left empty, but interests can: sending only "0" stores an empty
        // interest list.
        if (key.equals("especialidades") && a.size() == 0) return result(0, "Elige al menos una especialidad.");
        u.add(key, a);
        return result(1, "");
    }

    Res updatePassword(JsonObject u, Req r) {
        String now = r.p("actualPassword"), nw = r.p("newPassword");
        // The current password may be sent plain or as the login hash; both failures still answer
        // HTTP 200 with result 0.
        if (now == null || !passwordOk(u, now)) return Res.json(obj("result", 0, "message", "La contraseña actual no es correcta."));
        if (nw == null || nw.length() < 6) return Res.json(obj("result", 0, "message", "La nueva contraseña debe tener al menos 6 caracteres."));
        u.addProperty("password", nw);
        return Res.json(obj("result", 1, "message", "Contraseña actualizada."));
    }

    Res uploadAvatar(JsonObject u, Req r) {
        // Any uploaded file is enough; its bytes are not stored, only a new name, whose picture
        // /images/ then generates.
        if (r.files.isEmpty()) return result(0, "Falta la imagen.");
        // For example "avatar-1004-" plus the current milliseconds plus ".png"; a new name each
        // time, so a cached old avatar URL is not reused.
        String name = "avatar-" + s(u, "uid") + "-" + System.currentTimeMillis() + ".png";
        u.addProperty("picture", name);
        return Res.json(obj("result", 1, "foto", BASE + "/images/" + name, "filename", name));
    }

    Res addCodigo(JsonObject u, String code) {
        JsonObject c = codigo(code);
        // Checked in order: unknown code, code already held (ignoring case), expired code.
        if (c == null) return Res.json(codigoReply(0, "El código no existe."));
        for (JsonElement e : u.getAsJsonArray("codigos")) if (e.getAsString().equalsIgnoreCase(code)) return Res.json(codigoReply(0, "Ya tienes este código."));
        // Tested as if activated today: a code without a fixed fecha_activacion therefore never
        // counts as expired here unless its "dias" is negative; one whose fixed date plus dias
        // lies before today is refused.
        if (caducidad(c, LocalDate.now()).isBefore(LocalDate.now())) return Res.json(codigoReply(0, "El código ha caducado."));
        // Stores the code's spelling from accesos.json, not what the user typed, so later codigo()
        // lookups and activado_ keys agree.
        u.getAsJsonArray("codigos").add(s(c, "codigo"));
        // The activation date is kept on the user as "activado_<code>", which accesos() reads to
        // work out the expiry.
        u.addProperty("activado_" + s(c, "codigo"), LocalDate.now().toString());
        JsonObject o = codigoReply(1, "Código activado: " + s(c, "popup_title"));
        o.add("codigos", accesos(u));
        return Res.json(o);
    }

    /** What both readers of addCodigoPromocional take: the result and messages [{key, message}], each shown to the user. */
    static JsonObject codigoReply(int result, String message) {
        // The message is wrapped as [{key: "codigoPromocional", message}] next to the numeric
        // result.
        JsonArray m = new JsonArray();
        m.add(obj("key", "codigoPromocional", "message", message));
        return obj("result", result, "messages", m);
    }

    JsonObject codigo(String code) {
        if (code == null) return null;
        // The typed code is trimmed and compared ignoring case, so " abc1 " finds "ABC1".
        for (JsonElement e : accesos.getAsJsonArray("codigos"))
            if (s(e.getAsJsonObject(), "codigo").equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        return null;
    }

    /** A code runs "dias" days from its activation date (the file's, or the day the user added it). */
    static LocalDate caducidad(JsonObject c, LocalDate activado) {
        // Example: a code with "dias": 30 and no fecha_activacion, activated today, runs until
        // today plus 30 days; a fixed fecha_activacion overrides the user's activation day.
        String f = s(c, "fecha_activacion");
        return (f.isEmpty() ? activado : LocalDate.parse(f)).plusDays(c.get("dias").getAsInt());
    }

    /** The access reply (login "codigos" and getAccesos): each zone is open when free or when one of the user's live codes opens it. */
    JsonObject accesos(JsonObject u) {
        // A code stays live through its expiry day: only an expiry strictly before today closes
        // it.
        LocalDate today = LocalDate.now();
        JsonArray zonas = new JsonArray(), mine = new JsonArray(), pats = new JsonArray();
        Set<String> sponsors = new LinkedHashSet<>();
        for (JsonElement ze : accesos.getAsJsonArray("zonas")) {
            JsonObject z = ze.getAsJsonObject();
            JsonArray codes = new JsonArray();
            LocalDate until = null;
            for (JsonElement ce : u.getAsJsonArray("codigos")) {
                JsonObject c = codigo(ce.getAsString());
                if (c == null) continue;
                // Codes listed in users.json have no activado_ entry, so they count as activated
                // today and run a full "dias" from now.
                LocalDate act = u.has("activado_" + s(c, "codigo")) ? LocalDate.parse(s(u, "activado_" + s(c, "codigo"))) : today;
                LocalDate cad = caducidad(c, act);
                boolean opens = false;
                for (JsonElement x : c.getAsJsonArray("zonas")) opens |= x.getAsString().equals(s(z, "zona"));
                if (!opens || cad.isBefore(today)) continue;
                // Midnight UTC of the expiry day, in epoch seconds, sent as a string.
                long ts = cad.atStartOfDay().toEpochSecond(ZoneOffset.UTC);
                codes.add(obj("codigo_completo", s(c, "codigo"), "caducidad_date", cad.toString(), "caducidad_timestamp", String.valueOf(ts)));
                // A zone opened by several live codes takes the latest expiry.
                if (until == null || cad.isAfter(until)) until = cad;
            }
            int free = z.get("acceso_gratuito").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("zona", s(z, "zona"));
            // Open when the zone is free or at least one live code opens it.
            o.addProperty("acceso", free == 1 || until != null ? 1 : 0);
            o.addProperty("acceso_gratuito", free);
            o.addProperty("texto", s(z, "texto"));
            o.addProperty("caducidad", until == null ? "" : until.toString());
            o.addProperty("caducidad_date", until == null ? "" : until.toString());
            o.addProperty("caducidad_timestamp", until == null ? "" : String.valueOf(until.atStartOfDay().toEpochSecond(ZoneOffset.UTC)));
            // Whole days from today to the latest expiry: an expiry 12 days away gives 12, and a
            // zone with no live code gives 0 even when it is free.
            o.addProperty("dias_restantes", until == null ? 0 : (int) (until.toEpochDay() - today.toEpochDay()));
            o.add("codigos", codes);
            zonas.add(o);
        }
        // codigos_usuario lists only live codes, whatever zone they open; fecha_activacion is the
        // file's date when set, else the user's activation day.
        for (JsonElement ce : u.getAsJsonArray("codigos")) {
            JsonObject c = codigo(ce.getAsString());
            if (c == null) continue;
            LocalDate act = u.has("activado_" + s(c, "codigo")) ? LocalDate.parse(s(u, "activado_" + s(c, "codigo"))) : today;
            if (caducidad(c, act).isBefore(today)) continue;
            mine.add(obj("codigo_promocional", s(c, "codigo"), "fecha_activacion", s(c, "fecha_activacion").isEmpty() ? act.toString() : s(c, "fecha_activacion"),
                    "app_mobile_popup_title", s(c, "popup_title"), "app_mobile_popup_content", s(c, "popup_content"), "tipo_patrocinador", s(c, "tipo_patrocinador")));
            // Sponsors are de-duplicated in first-seen order; 907 then keeps only those described
            // in the file's patrocinadores object.
            sponsors.add(s(c, "patrocinador"));
        }
        for (String sp : sponsors) if (accesos.getAsJsonObject("patrocinadores").has(sp)) pats.add(accesos.getAsJsonObject("patrocinadores").get(sp));
        JsonObject o = new JsonObject();
        o.add("codigos_usuario", mine);
        o.add("patrocinadores", pats);
        o.addProperty("tiempo_sesion", s(accesos, "tiempo_sesion"));
        o.addProperty("ui_version", s(u, "ui_version"));
        o.add("zonas", zonas);
        return o;
    }

    // ------------------------------------------------------------------------------ versions, files

    Res versionPlus(Req r) {
        // Missing parameters become "", so an app with no versiondb is told it needs a database
        // upgrade.
        String app = s(r.p("app")), versionApp = s(r.p("versionapp")), versionDb = s(r.p("versiondb"));
        JsonObject a = catalogue.versions.getAsJsonObject("app");
        String module = null;
        // A module is picked when the app name contains its key; when several keys match, the last
        // one the loop sees wins.
        for (String m : catalogue.moduleVersions.keySet()) if (app.toLowerCase().contains(m)) module = m;
        String server = module == null ? catalogue.version : catalogue.moduleVersions.get(module);
        JsonObject o = new JsonObject();
        o.addProperty("aplicacion", app);
        o.addProperty("app", app);
        o.addProperty("versionapp", s(a, "versionapp"));
        // cmp compares numerically, so an app at "2.9" is older than "2.10" and is offered the
        // upgrade.
        o.addProperty("existsappupgrade", cmp(versionApp, s(a, "versionapp")) < 0 ? "1" : "0");
        o.addProperty("requiresappupgrade", cmp(versionApp, s(a, "minversionapp")) < 0 ? "1" : "0");
        o.addProperty("textoapp", s(a, "textoapp"));
        o.addProperty("versiondb", server);
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        JsonArray update = new JsonArray();
        if (module == null) {
            JsonObject c = catalogue.versions.getAsJsonObject("catalogue");
            o.addProperty("textodb", s(c, "textodb"));
            // A non-numeric database version, such as "" or "abc", always counts as too old.
            boolean old = !versionDb.matches("\\d+") || cmp(versionDb, s(c, "minversiondb")) < 0;
            o.addProperty("requiresdbupgrade", old ? "1" : "0");
            // SQL fixes when a chain of hot-fixes leads from the app's version to the server's; else the full zip.
            String at = versionDb;
            JsonArray chain = new JsonArray();
            // The chain follows the file's order: a hot-fix listed before the one that leads to
            // its origin is not picked up.
            for (JsonElement h : c.getAsJsonArray("hotfixes")) {
                JsonObject hf = h.getAsJsonObject();
                if (s(hf, "version_origen").equals(at)) {
                    chain.add(obj("version_origen", s(hf, "version_origen"), "version_destino", s(hf, "version_destino"),
                            "url", BASE + "/files/hotfix/" + s(hf, "file"), "changed", s(hf, "changed")));
                    at = s(hf, "version_destino");
                }
            }
            if (at.equals(server) && !versionDb.equals(server)) update = chain;
            o.addProperty("uri", BASE + "/files/db/db-" + server + ".zip");
        } else {
            o.addProperty("textodb", "");
            // Modules have no hot-fixes: any difference from the server's version asks for the
            // whole module zip.
            o.addProperty("requiresdbupgrade", versionDb.equals(server) ? "0" : "1");
            o.addProperty("uri", BASE + "/files/modules/" + module + "-" + server + ".zip");
        }
        o.add("update", update);
        return Res.json(o);
    }

    Res html5(Req r) {
        JsonObject h = catalogue.versions.getAsJsonObject("html5");
        return Res.json(obj("app", s(r.p("app")), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "uri", BASE + "/files/html5/html5-tools-" + s(h, "versionhtml5") + ".zip", "versionapp", s(h, "versionapp"), "versionhtml5", s(h, "versionhtml5")));
    }

    Res file(String name) throws Exception {
        File f = catalogue.files.get(name);
        // Catalogue files are sent from disk: ".sql" as UTF-8 text and everything else as a zip.
        if (f != null) return Res.bytes(name.endsWith(".sql") ? "text/plain; charset=utf-8" : "application/zip", Files.readAllBytes(f.toPath()));
        // PDF and HTML documents that are not on disk are generated from their title, so any such
        // name answers 200.
        if (name.endsWith(".pdf")) return Res.bytes("application/pdf", pdf(title(name)));
        if (name.endsWith(".html")) return Res.bytes("text/html; charset=utf-8", ("<html><body><h1>" + title(name) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        return notFound();
    }

    /** Title of a served document: the medicine's name for fichas/<id>, the library document's title, else the file name. */
    String title(String name) {
        // The last path segment without its lowercase extension: "fichas/123.pdf" gives "123".
        String base = name.replaceAll("^.*/", "").replaceAll("\\.[a-z]+$", "");
        if (name.startsWith("fichas/") && base.matches("\\d+")) {
            // An empty lookup result is treated as no medicine, and the library and the file name
            // are tried next.
            String t = catalogue.lookup("SELECT nombre FROM medicamento WHERE id = ?", Integer.parseInt(base));
            if (!t.isEmpty()) return "Ficha técnica: " + t;
        }
        for (JsonElement c : biblioteca.getAsJsonArray("campanas"))
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("documentos"))
                if (s(d.getAsJsonObject(), "url").endsWith("/" + name)) return s(d.getAsJsonObject(), "title");
        return base;
    }

    static byte[] pdf(String text) {
        // Accents are stripped (NFD then non-ASCII removed) and parentheses turned into brackets,
        // so "Ficha técnica (x)" prints as "Ficha tecnica [x]" and cannot close the PDF string
        // early.
        String t = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").replace("(", "[").replace(")", "]");
        // One line of 18-point Helvetica at 50,780, near the top of the 595 by 842 point page set
        // below.
        String content = "BT /F1 18 Tf 50 780 Td (" + t + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offs = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            // Each object's offset is taken before it is written; since the text is pure ASCII,
            // character counts equal byte offsets.
            offs.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        // Entry 0 is the standard free-list head; then one 20-byte line per object with its offset
        // padded to 10 digits.
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offs) sb.append(String.format("%010d 00000 n \n", o));
        // startxref gives the offset of the xref table recorded above, and Size counts the 5
        // objects plus entry 0.
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A small image whose colour comes from its name (icons, banners, avatars, doc alert pictures). */
    static byte[] png(String name) throws Exception {
        // The same name always gives the same picture, since the colour comes from
        // String.hashCode.
        int h = name.hashCode();
        // Names starting with "banner" get 320 by 100 pixels, every other name 96 by 96.
        BufferedImage img = new BufferedImage(name.startsWith("banner") ? 320 : 96, name.startsWith("banner") ? 100 : 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // Masking with 0x7f7f7f caps each channel at 127 and OR-ing 0x404040 lifts it to at least
        // 64, so every colour is mid-dark and the white label stays readable.
        g.setColor(new Color(h & 0x7f7f7f | 0x404040));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.WHITE);
        g.drawString(name.replaceAll("\\.png$", ""), 4, img.getHeight() / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------------------- favourites, notes

    Map<String, JsonObject> favs(String uid) { return favoritos.computeIfAbsent(uid, k -> new LinkedHashMap<>()); }

    /**
     * Per-user note map created on first use, like favs().
     */
    Map<String, JsonObject> notes(String uid) { return notas.computeIfAbsent(uid, k -> new LinkedHashMap<>()); }

    /** Title of a content id of the app's types, from the catalogue (or the doc alerts / challenges files). */
    String contentTitle(String type, String id) {
        // Gives "" for an unknown type, for an id that is not all digits (except
        // "dosis-pediatricas"), and for an id with no row.
        String t = "";
        if (id != null && id.matches("\\d+")) {
            int n = Integer.parseInt(id);
            switch (type) {
                case "medicamento": t = catalogue.lookup("SELECT nombre FROM medicamento WHERE id = ?", n); break;
                case "principio activo": t = catalogue.lookup("SELECT nombre FROM pa WHERE id = ?", n); break;
                case "asociacion": t = catalogue.lookup("SELECT nombre FROM asociaciones WHERE id_asociacion = ?", n); break;
                case "herramientas": case "herra_html5": t = catalogue.lookup("SELECT nombre FROM herramienta WHERE id = ?", n); break;
                case "multimedia": t = catalogue.lookup("SELECT titulo FROM multimedia WHERE id = ?", n); break;
                case "patologia": t = catalogue.lookup("SELECT enfermedad FROM enfermedades WHERE id_enfermedad = ?", n); break;
                // Doc alerts and challenges are looked up in their JSON files rather than in the
                // catalogue.
                case "docalert": for (JsonElement d : docalerts) if (d.getAsJsonObject().get("id").getAsInt() == n) t = s(d.getAsJsonObject(), "titulo"); break;
                case "retosemana": for (JsonElement d : retos) if (d.getAsJsonObject().get("id").getAsInt() == n) t = s(d.getAsJsonObject(), "pregunta"); break;
                default:
            }
        } else if ("dosis-pediatricas".equals(id)) {
            t = catalogue.lookup("SELECT nombre FROM herramienta WHERE filename = ?", id);
        }
        return t;
    }

    Res bookmark(String uid, Req r, boolean on) {
        String nid = r.p("nid"), type = r.p("type");
        // Both nid and type are required, for unbookmark as well.
        if (nid == null || type == null) return Res.json(406, "[\"Faltan nid o type.\"]");
        String title = contentTitle(type, nid);
        // Only content with a title can be bookmarked or unbookmarked; anything else answers 404.
        if (title.isEmpty()) return Res.json(404, "[\"Contenido desconocido: " + type + " " + nid + "\"]");
        String key = type + ":" + nid;
        Map<String, JsonObject> f = favs(uid);
        // The per-user map is a plain LinkedHashMap, so the change is made under its lock.
        synchronized (f) {
            if (on) f.put(key, obj("content_id", nid, "content_type", type, "titulo", title, "fecha", now()));
            else f.remove(key);
        }
        return Res.json("[true]");
    }

    Res setNota(String uid, Req r, boolean set) {
        String id = r.p("content_id"), type = r.p("content_type"), texto = r.p("texto");
        if (id == null || type == null) return Res.json(406, "[\"Faltan content_id o content_type.\"]");
        Map<String, JsonObject> n = notes(uid);
        synchronized (n) {
            // A set with blank or missing text deletes the note, and succeeds even when there was
            // none; only a delete of a missing note answers 404; notes do not require a known
            // title.
            if (set && texto != null && !texto.isBlank()) n.put(type + ":" + id, obj("content_id", id, "content_type", type, "texto", texto, "titulo", contentTitle(type, id), "fecha", now()));
            else if (n.remove(type + ":" + id) == null && !set) return Res.json(404, "[\"No hay nota.\"]");
        }
        return Res.json("[true]");
    }

    // ------------------------------------------------------------------------- doc alerts, notices

    JsonObject docalert(String uid, Integer nid) {
        // Returns a copy carrying "leido" for this user, so the shared file data is never changed;
        // a null uid always gives 0.
        if (nid == null) return null;
        for (JsonElement e : docalerts) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("id").getAsInt() == nid) {
                JsonObject o = d.deepCopy();
                o.addProperty("leido", uid != null && docalertsLeidos.getOrDefault(uid, Set.of()).contains(nid) ? 1 : 0);
                return o;
            }
        }
        return null;
    }

    /** Doc alerts newest first: of the user's specialties (or of one specialty, or of a module), changed after "date", at most "limit". */
    Res docalertsList(Req r, JsonObject u, String especialidad, String modulo) {
        Set<String> esp = new LinkedHashSet<>();
        if (u != null) for (JsonElement t : u.getAsJsonArray("especialidades")) esp.add(t.getAsString());
        if (especialidad != null) esp.add(especialidad);
        // A missing or non-numeric date gives 0, which lets every doc alert through.
        long date = r.p("date") != null && r.p("date").matches("\\d+") ? Long.parseLong(r.p("date")) : 0;
        if (date > 100000000000L) date /= 1000;  // the app may send milliseconds
        // At most 50 items unless "limit" is given.
        int limit = r.i("limit") == null ? 50 : r.i("limit");
        List<JsonObject> out = new ArrayList<>();
        // "leido" follows whoever the request identifies, which can differ from u, the user whose
        // specialties filter the list.
        JsonObject who = user(r);
        for (JsonElement e : docalerts) {
            JsonObject d = e.getAsJsonObject();
            if (modulo != null && (s(d, "modulo").isEmpty() || !modulo.toLowerCase().contains(s(d, "modulo").toLowerCase()))) continue;  // "modulo_vacunas" asks for "vacunas"
            // Only doc alerts changed strictly after the date are kept.
            if (d.get("changed").getAsLong() <= date) continue;
            // With no specialties to filter on, every doc alert passes; otherwise at least one of
            // its specialties must be in the set.
            if (!esp.isEmpty()) {
                boolean match = false;
                for (JsonElement x : d.getAsJsonArray("especialidad")) match |= esp.contains(x.getAsString());
                if (!match) continue;
            }
            out.add(docalert(who == null ? null : s(who, "uid"), d.get("id").getAsInt()));
        }
        // Newest first by "changed", then cut to the limit.
        out.sort(Comparator.comparingLong((JsonObject d) -> d.get("changed").getAsLong()).reversed());
        return Res.json(GSON.toJson(out.subList(0, Math.min(limit, out.size()))));
    }

    Res mark(Map<String, Set<Integer>> marks, String uid, int id) {
        // Ids are added to a per-user set, so repeated marks change nothing; the reply is always
        // result 1.
        marks.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(id);
        return result(1, "");
    }

    /** The user's inbox for the asking app ("origen"; a notification with no origins goes to every app); badge = unread count. */
    JsonArray notificaciones(String uid, String origen) {
        JsonArray out = new JsonArray();
        Set<Integer> read = notificacionesLeidas.getOrDefault(uid, Set.of());
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : notifications) {
            JsonObject n = e.getAsJsonObject();
            // A notification with users listed reaches only those uids; they must be JSON strings,
            // since a JsonPrimitive number never equals a string uid.
            if (n.getAsJsonArray("users").size() > 0 && !n.getAsJsonArray("users").contains(new com.google.gson.JsonPrimitive(uid))) continue;
            // A notification with origins reaches only those apps; with no "origen" parameter the
            // match is against "", so such notifications are skipped.
            if (n.getAsJsonArray("origen").size() > 0 && !n.getAsJsonArray("origen").contains(new com.google.gson.JsonPrimitive(s(origen)))) continue;
            mine.add(n);
        }
        // The badge is the same unread count on every item.
        long unread = mine.stream().filter(n -> !read.contains(n.get("id").getAsInt())).count();
        for (JsonObject n : mine) {
            int id = n.get("id").getAsInt();
            // "org" echoes the asking app's origen, or a fixed default when none is sent;
            // "deeplink" is sent twice, also as "dl".
            JsonObject o = obj("pid", id, "org", origen == null ? "fendalor" : origen, "title", s(n, "title"), "message", s(n, "content"), "url", s(n, "url"),
                    "deeplink", s(n, "deeplink"), "dl", s(n, "deeplink"), "imageUrl", s(n, "imageUrl"), "badge", unread);
            // The file's "yyyy-MM-dd HH:mm:ss" date is read as UTC and sent as epoch seconds.
            o.addProperty("timestamp", java.time.LocalDateTime.parse(s(n, "date").replace(' ', 'T')).toEpochSecond(ZoneOffset.UTC));
            o.addProperty("leido", read.contains(id));
            o.add("actions", n.get("actions"));
            out.add(o);
        }
        return out;
    }

    Res noticias() {
        return Res.json(catalogue.lookup("SELECT json_group_array(json_object('nid', nid, 'titulo', titulo, 'resumen', resumen_noticia, 'body', body, "
                + "'imagen', resumen_imagen, 'fecha_creacion', fecha_creacion, 'link_app_mobile', boton_ver_mas_link, 'texto_boton_app_mobile', boton_ver_mas_texto, 'url_pdf', url)) FROM noticias_patrocinador"));
    }

    Res apps(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : apps) {
            JsonObject a = e.getAsJsonObject();
            // The platform defaults to "android", and only entries with "visible" 1 are kept.
            if (!s(a, "platform").equals(r.p("platform") == null ? "android" : r.p("platform")) || a.get("visible").getAsInt() != 1) continue;
            out.add(a); // every app of the platform: the app itself puts those of the user's open zones first
        }
        return Res.json(out);
    }

    // ------------------------------------------------------------------------------------ challenges

    Res retos(Req r) {
        JsonObject u = user(r);
        // Without a user the list is given only when reto_publico_enabled is "1", and then only
        // public challenges are included.
        boolean publicos = "1".equals(r.p("reto_publico_enabled"));
        if (u == null && !publicos) return Res.json(401, "[\"Access denied for user anonymous\"]");
        JsonArray out = new JsonArray();
        for (JsonElement e : retos) {
            JsonObject o = e.getAsJsonObject();
            if (u == null && o.get("publico").getAsInt() != 1) continue;
            out.add(reto(o.get("id").getAsInt(), u == null ? null : s(u, "uid")));
        }
        return Res.json(out);
    }

    /** A challenge with its vote counts (the file's plus this run's answers) and its rating average. */
    JsonObject reto(Integer id, String uid) {
        if (id == null) return null;
        for (JsonElement e : retos) {
            JsonObject src = e.getAsJsonObject();
            if (src.get("id").getAsInt() != id) continue;
            JsonObject o = src.deepCopy();
            // The raw ratings, the correct id and the public flag are removed; the correct answer
            // is still given through isCorrect and respuestaCorrecta.
            for (String k : new String[]{"valoraciones", "correcta", "publico"}) o.remove(k);
            Map<String, Integer> ans = respuestas.get(id);
            JsonArray rs = new JsonArray();
            int total = 0;
            JsonObject correct = null;
            for (JsonElement re : src.getAsJsonArray("respuestas")) {
                JsonObject a = re.getAsJsonObject();
                int rid = a.get("respuestaId").getAsInt();
                int n = a.get("votos").getAsInt();
                // Votes are the file's count plus this run's answers: "votos" 10 and two users
                // choosing it gives 12.
                for (int v : ans.values()) if (v == rid) n++;
                total += n;
                JsonObject x = obj("respuestaId", rid, "etiqueta", s(a, "etiqueta"), "numRespuestas", n);
                x.addProperty("isCorrect", rid == src.get("correcta").getAsInt() ? 1 : 0);
                // "elegida" is 1 only on the choice this user answered.
                x.addProperty("elegida", uid != null && Integer.valueOf(rid).equals(ans.get(uid)) ? 1 : 0);
                rs.add(x);
                // A copy of the correct choice, sent separately as respuestaCorrecta; null when
                // the correct id matches no choice.
                if (rid == src.get("correcta").getAsInt()) correct = x.deepCopy();
            }
            o.add("respuestas", rs);
            o.add("respuestaCorrecta", correct);
            o.addProperty("totalRespuestas", total);
            Map<String, Double> v = valoraciones.get(id);
            o.addProperty("cantidad_valoraciones", v.size());
            // Rounded to one decimal: ratings 4, 4 and 5 average 4.333 and are sent as 4.3.
            o.addProperty("valoracion", v.isEmpty() ? 0 : Math.round(v.values().stream().mapToDouble(d -> d).average().orElse(0) * 10) / 10.0);
            // The user's own rating, or 0 when the user has not rated or is anonymous.
            o.addProperty("valoracion_usuario", uid == null ? 0 : v.getOrDefault(uid, 0.0));
            return o;
        }
        return null;
    }

    Res answer(String uid, Integer retoId, Integer respuestaId) {
        JsonObject o = reto(retoId, uid);
        // An unknown challenge or a missing answer id gives 404; an answer id not among the
        // challenge's choices gives 406.
        if (o == null || respuestaId == null) return notFound();
        boolean known = false;
        for (JsonElement a : o.getAsJsonArray("respuestas")) known |= a.getAsJsonObject().get("respuestaId").getAsInt() == respuestaId;
        if (!known) return Res.json(406, "[\"Respuesta desconocida.\"]");
        // Overwrites any earlier answer of this user; the reply is the challenge with the new
        // counts.
        respuestas.get(retoId).put(uid, respuestaId);
        return Res.json(reto(retoId, uid));
    }

    Res valorar(String uid, Integer retoId, String valor) {
        if (retoId == null || !valoraciones.containsKey(retoId) || valor == null) return notFound();
        double v = Double.parseDouble(valor);
        // 0 and 5 are both accepted; the user's earlier rating is replaced.
        if (v < 0 || v > 5) return Res.json(406, "[\"Valoración fuera de rango.\"]");
        valoraciones.get(retoId).put(uid, v);
        JsonObject o = reto(retoId, uid);
        JsonArray a = new JsonArray();
        // The reply is a two-item array: the new average, then the number of ratings.
        a.add(o.get("valoracion"));
        a.add(o.get("cantidad_valoraciones"));
        return Res.json(a);
    }

    // ------------------------------------------------------------------------------ modules, library

    Res cabecera(Req r) {
        JsonObject u = user(r);
        if (u == null) return Res.json(401, "[\"Access denied for user anonymous\"]");
        String m = s(r.p("module")).toLowerCase();
        JsonObject c = modules.getAsJsonObject("cabeceras");
        // The first key of cabeceras contained in the lowercased module name wins, in the order
        // the file lists them.
        for (String k : c.keySet()) if (m.contains(k)) return Res.json(c.get(k));  // {title, subtitle, imagen, link: {url, type}}
        return notFound();
    }

    /** A module's expert answers, from its database's respuestas table (the acne module's); [] for a module without them. */
    Res faq(Req r) {
        JsonObject u = user(r);
        if (u == null) return Res.json(401, "[\"Access denied for user anonymous\"]");
        String m = s(r.p("module")).toLowerCase();
        // Each module key contained in the module name is tried in turn; one whose table gives an
        // empty result moves on to the next, and no match answers [].
        for (String k : catalogue.moduleVersions.keySet()) if (m.contains(k)) {
            String a = catalogue.moduleLookup(k, "SELECT json_group_array(json_object('id', id, 'title', titulo, 'answer', respuesta, "
                    + "'autor', json_object('name', autor, 'image', autor_imagen), 'category', json_object('name', categoria))) FROM respuestas");
            if (!a.isEmpty()) return Res.json(a);
        }
        return Res.json("[]");
    }

    /** Sending a document: checks the document and the destination, records the sending. */
    Res envio(JsonObject u, String module, String id, String destination) {
        // An address with one @, or 9 to 15 digits once spaces and plus signs are removed: "+00
        // 123 456 789" gives 11 digits and passes.
        if (destination == null || !(destination.matches("[^@\\s]+@[^@\\s]+") || destination.replaceAll("[\\s+]", "").matches("\\d{9,15}")))
            return Res.json(obj("result", 0, "message", "Destino no válido."));
        String title = null;
        // A module's shareable document (documentos of its database), else the library's documents
        if (catalogue.moduleVersions.containsKey(module) && id != null) title = catalogue.moduleLookup(module, "SELECT titulo FROM documentos WHERE id = ? AND compartir = 1", id);
        if ("".equals(title)) title = null;
        JsonElement docs = modules.getAsJsonObject("documents").get(module);
        // Later sources override earlier ones: a modules.json document with this id, then, for
        // "docalert", the doc alert's title.
        if (docs != null) for (JsonElement d : docs.getAsJsonArray()) if (s(d.getAsJsonObject(), "id").equals(id)) title = s(d.getAsJsonObject(), "title");
        if (module.equals("docalert") && id != null && id.matches("\\d+") && docalert(null, Integer.parseInt(id)) != null) title = s(docalert(null, Integer.parseInt(id)), "titulo");
        if (title == null) return Res.json(obj("result", 0, "message", "Documento desconocido."));
        // Nothing is sent; the sending is only recorded with the user, the title and the
        // destination.
        synchronized (envios) { envios.add(obj("uid", s(u, "uid"), "documento", title, "destino", destination)); }
        return Res.json(obj("result", 1, "message", "Enviado \"" + title + "\" a " + destination + "."));
    }

    Res sendWhatsApp(Req r) {
        JsonObject u = user(r);
        if (u == null) return Res.json(401, "[\"Access denied for user anonymous\"]");
        String id = r.p("documentId"), title = null;
        for (JsonElement c : biblioteca.getAsJsonArray("campanas"))
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("documentos"))
                if (s(d.getAsJsonObject(), "id_documento").equals(id) && d.getAsJsonObject().get("boton_compartir").getAsInt() == 1) title = s(d.getAsJsonObject(), "title");
        if (title == null) return Res.json(obj("result", 0, "message", "Documento no compartible."));
        // Rebuilds the "biblioteca" list inside the loaded modules data on every call, so envio()
        // finds the document's title among the modules.json documents.
        modules.getAsJsonObject("documents").add("biblioteca", biblioDocs());
        return envio(u, "biblioteca", id, r.p("phoneNumber"));
    }

    JsonArray biblioDocs() {
        JsonArray a = new JsonArray();
        for (JsonElement c : biblioteca.getAsJsonArray("campanas"))
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("documentos"))
                a.add(obj("id", s(d.getAsJsonObject(), "id_documento"), "title", s(d.getAsJsonObject(), "title")));
        return a;
    }

    // --------------------------------------------------------------------------------- tracking, ads

    /** Sponsored-word tracking: {"uid", "tracks": {"app", "palabra", "trigger"}}; counted when the catalogue lists the word for tracking. */
    Res trackPalabras(Req r) {
        JsonElement body = r.json();
        // The body must be a JSON object with a "tracks" object; anything else answers 406.
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("tracks")) return Res.json(406, "[\"JSON {uid, tracks} expected\"]");
        JsonObject t = body.getAsJsonObject().getAsJsonObject("tracks");
        String w = s(t, "palabra").toLowerCase();
        // The word is lowercased and counted only when the catalogue's send_traza for it is "1".
        if (!"1".equals(catalogue.lookup("SELECT send_traza FROM palabras_esponsorizadas WHERE lower(palabra) = ?", w)))
            return result(0, "Palabra sin seguimiento: " + w);
        palabrasTrazadas.merge(w + "@" + s(t, "trigger"), 1, Integer::sum);
        // The reply carries the running count for this word and trigger.
        return Res.json(obj("result", 1, "registrados", palabrasTrazadas.get(w + "@" + s(t, "trigger"))));
    }

    Res trackAccessLog(Req r) {
        JsonElement body = r.json();
        // A JSON array counts its items, any other JSON value counts 1, and an unparsable body
        // counts 0.
        int n = body == null ? 0 : body.isJsonArray() ? body.getAsJsonArray().size() : 1;
        synchronized (this) { accesslogRows += n; }
        return Res.json(obj("result", 1, "registrados", n));
    }

    Res banner(Req r) {
        // The zone may come as zone_name or zone; missing gives "", which fits no banner.
        String zone = s(r.first("zone_name", "zone"));
        List<JsonObject> fit = new ArrayList<>();
        for (JsonElement e : banners) {
            JsonObject b = e.getAsJsonObject();
            // A banner fits when the zone equals one of its zones or lies under it: zone
            // "home/top" fits a banner for "home".
            for (JsonElement z : b.getAsJsonArray("zones")) if (zone.equals(z.getAsString()) || zone.startsWith(z.getAsString() + "/")) { fit.add(b); break; }
        }
        // No fitting banner answers an empty bannerId rather than 404.
        if (fit.isEmpty()) return Res.json(obj("bannerId", ""));
        // Rotate among the zone's banners by how many times the zone was served.
        int served = impresiones.entrySet().stream().filter(x -> x.getKey().endsWith("@" + zone)).mapToInt(Map.Entry::getValue).sum();
        // Example: two fitting banners and five impressions counted for the zone picks fit.get(1);
        // the next counted impression moves to fit.get(0).
        JsonObject b = fit.get(served % fit.size());
        String id = s(b, "bannerId"), img = "https://ads01.adserver.example/images/" + s(b, "image");
        // The zone is URL-encoded so a zone with "/" or spaces survives in the click and log URLs.
        String q = "bannerid=" + id + "&zone=" + enc(zone);
        JsonObject o = new JsonObject();
        o.addProperty("bannerId", id);
        o.addProperty("clickUrl", "https://ads01.adserver.example/www/delivery/ck.php?" + q + "&dest=" + enc(s(b, "clickUrl")));
        o.addProperty("bannerContent", img);
        o.addProperty("allowsClick", s(b, "allowsClick"));
        o.addProperty("title", s(b, "title"));
        o.addProperty("subtitle", s(b, "subtitle"));
        // Only html banners get markup: a link to the click URL around the image at the banner's
        // width.
        o.addProperty("html", s(b, "type").equals("html") ? "<a href=\"" + s(b, "clickUrl") + "\"><img src=\"" + img + "\" width=\"" + s(b, "width") + "\"></a>" : "");
        o.addProperty("prepend", "");
        o.addProperty("append", "");
        o.addProperty("width", b.get("width").getAsInt());
        o.addProperty("height", b.get("height").getAsInt());
        o.addProperty("type", s(b, "type"));
        // Sent as the string "[]", not as a JSON array.
        o.addProperty("buttonActions", "[]");
        o.addProperty("logUrl", "https://ads01.adserver.example/www/delivery/lg.php?" + q);
        // Html banners are counted when served; other banners are counted only when the app loads
        // logUrl.
        if (s(b, "type").equals("html")) count(impresiones, id + "@" + zone);
        return Res.json(o);
    }

    Res pushStats(Req r) {
        int n = 0;
        for (Map.Entry<String, List<String>> e : r.params.entrySet())
            if (e.getKey().contains("banner")) for (String v : e.getValue()) { count(impresiones, v + "@stats"); n++; }
        return Res.json(obj("result", 1, "registrados", n));
    }

    Res count(Map<String, Integer> m, String key) {
        m.merge(key, 1, Integer::sum);
        // Answers with fixed image bytes as image/gif, so the call works as a tracking pixel.
        return Res.bytes("image/gif", Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
    }

    // ------------------------------------------------------------------------------------- Voyager

    Res voyagerUser(Req r) {
        JsonObject u = user(r);
        if (u == null) return Res.json(401, "{\"message\":\"Unauthenticated.\"}");
        JsonObject d = new JsonObject();
        // The uid is sent as a number, so it must be all digits.
        d.addProperty("id", Integer.parseInt(s(u, "uid")));
        d.addProperty("first_name", s(u, "nombre"));
        // feature_flags is copied as it is; a user without it gets JSON null.
        d.add("feature_flags", u.get("feature_flags"));
        d.add("didomi_user", obj("organization_user_id", s(u, "uid"), "country", s(u, "country")));
        return Res.json(obj("data", d));
    }

    /** Content feed: scientific updates of the user's specialties and challenges, newest first, 4 a page. */
    Res feed(Req r) {
        JsonObject u = user(r);
        if (u == null) return Res.json(401, "{\"message\":\"Unauthenticated.\"}");
        int page = r.i("page") == null ? 1 : r.i("page");
        List<JsonObject> items = new ArrayList<>();
        // Reuses docalertsList with an empty request: no date filter, the default limit of 50, and
        // "leido" always 0 since the empty request names no user.
        for (JsonElement e : JsonParser.parseString(new String(docalertsList(new Req(), u, null, null).body, StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            JsonObject o = obj("type", "scientific_update", "id", d.get("id").getAsInt(), "title", s(d, "titulo"), "publication", s(d, "publicacion"));
            // Doc alert dates get six zeros of fractions ("...:00.000000Z"); challenge dates below
            // do not.
            o.addProperty("date", java.time.Instant.ofEpochSecond(d.get("changed").getAsLong()).toString().replace("Z", ".000000Z"));
            o.add("image", obj("url", s(d, "imagen")));
            o.addProperty("link", "fendalor://docalert/" + d.get("id").getAsInt());
            // One minute per 200 characters of content, at least 1: 450 characters gives 2.
            o.addProperty("read_time", Math.max(1, s(d, "contenido").length() / 200));
            items.add(o);
        }
        for (JsonElement e : retos) {
            // Every challenge is included, whatever its specialties or public flag.
            JsonObject c = reto(e.getAsJsonObject().get("id").getAsInt(), s(u, "uid"));
            JsonObject ch = obj("id", c.get("id").getAsInt(), "title", s(c, "pregunta"), "is_sponsored", !c.get("id_campana").isJsonNull());
            ch.addProperty("is_external", "1".equals(s(c, "reto_externo")));
            ch.addProperty("external_url", s(c, "url_externa"));
            ch.addProperty("image_url", s(c, "imagenURL"));
            ch.addProperty("thumb_url", s(c, "thumbURL"));
            JsonObject a = c.getAsJsonObject("autor");
            ch.addProperty("author_name", s(a, "nombre"));
            ch.addProperty("author_position", s(a, "cargo"));
            ch.addProperty("author_affiliation", s(a, "filiacion"));
            ch.addProperty("author_image_url", s(a, "url_foto"));
            ch.addProperty("detail", s(c, "detalle"));
            ch.addProperty("explanation", s(c, "explicacion"));
            ch.addProperty("bibliography", s(c, "bibliografia"));
            JsonArray choices = new JsonArray(), series = new JsonArray(), specs = new JsonArray();
            for (JsonElement x : c.getAsJsonArray("respuestas")) {
                JsonObject xa = x.getAsJsonObject();
                JsonObject cc = obj("id", xa.get("respuestaId").getAsInt(), "title", s(xa, "etiqueta"), "votes", xa.get("numRespuestas").getAsInt());
                cc.addProperty("is_correct", xa.get("isCorrect").getAsInt() == 1);
                choices.add(cc);
            }
            for (JsonElement x : c.getAsJsonArray("series")) series.add(x.getAsJsonObject().get("id"));
            for (JsonElement x : c.getAsJsonArray("especialidades")) specs.add(x.getAsJsonObject().get("id"));
            ch.add("choices", choices);
            ch.add("series", series);
            ch.add("specialties", specs);
            JsonObject o = obj("type", "challenge", "id", c.get("id").getAsInt(), "title", s(c, "pregunta"));
            o.addProperty("date", java.time.Instant.ofEpochSecond(c.get("changed").getAsLong()).toString());
            o.add("challenge", ch);
            items.add(o);
        }
        // Sorted newest first by the date string, which for ISO instants follows time order.
        items.sort(Comparator.comparing((JsonObject o) -> s(o, "date")).reversed());
        // Four items a page; last is the rounded-up page count, at least 1: 10 items give 3 pages,
        // and page 3 holds items 8 and 9.
        int size = 4, last = Math.max(1, (items.size() + size - 1) / size);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            // "position" is the item's index across all pages, not within its page.
            items.get(i).addProperty("position", i);
            data.add(items.get(i));
        }
        String self = "https://app.service.example/api/content-feed?page=" + page;
        JsonObject o = new JsonObject();
        o.add("data", data);
        // "next" is null on the last page or beyond it; a page past the last gets empty data.
        o.add("links", obj("self", self, "next", page < last ? "https://app.service.example/api/content-feed?page=" + (page + 1) : null));
        o.add("meta", obj("page", obj("current", page, "last", last, "size", size, "total", items.size())));
        return Res.json(o);
    }

    /** Mints a share request for the signed-in user (what the web page does), to be approved in the app. */
    Res createShare(Req r) {
        JsonObject u = user(r);
        if (u == null) return Res.json(401, "{\"message\":\"Unauthenticated.\"}");
        String id = UUID.randomUUID().toString();
        // The request lives for 600 seconds.
        long expires = System.currentTimeMillis() / 1000 + 600;
        // SHA-256 hex of "id:expires:uid"; resolveShare compares it as a string.
        String sig = hex(sha(id + ":" + expires + ":" + s(u, "uid")));
        shareRequests.put(id, obj("uid", s(u, "uid"), "expires", expires, "signature", sig, "status", "pending"));
        return Res.json(obj("id", id, "expires", expires, "signature", sig, "link", "fendalor://share-session?id=" + id + "&expires=" + expires + "&signature=" + sig));
    }

    Res resolveShare(Req r) {
        JsonObject u = user(r);
        if (u == null) return Res.json(401, "{\"message\":\"Unauthenticated.\"}");
        JsonObject s = shareRequests.get(s(r.p("id")));
        // A request made by another user answers 404, the same as an unknown id.
        if (s == null || !s(s, "uid").equals(s(u, "uid"))) return Res.json(404, "{\"message\":\"Unknown request.\"}");
        // Signature and expiry must both equal the stored values exactly, or 403.
        if (!s(s, "signature").equals(r.p("signature")) || !s(s, "expires").equals(r.p("expires"))) return Res.json(403, "{\"message\":\"Invalid signature.\"}");
        // Checked in order after the signature: expired gives 410, already resolved 409, unknown
        // action 422.
        if (s.get("expires").getAsLong() < System.currentTimeMillis() / 1000) return Res.json(410, "{\"message\":\"Expired.\"}");
        if (!"pending".equals(s(s, "status"))) return Res.json(409, "{\"message\":\"Already resolved.\"}");
        String action = s(r.p("action"));
        if (!action.equals("approve") && !action.equals("reject")) return Res.json(422, "{\"message\":\"Unknown action.\"}");
        // The status becomes "approved" or "rejected".
        s.addProperty("status", action + "d");
        return Res.json("{}");  // a body: Retrofit 2.9 fails a suspend Unit call on 204 No Content
    }

    // ------------------------------------------------------------------------------------- helpers

    static Res notFound() { return Res.json(404, "[\"Not found\"]"); }

    /**
     * Result code and message at HTTP 200; callers signal failure with result 0, not with the
     * status.
     */
    static Res result(int result, String message) { return Res.json(obj("result", result, "message", message)); }

    /**
     * Local time as "yyyy-MM-dd HH:mm:ss", without fractions.
     */
    static String now() { return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '); }

    /**
     * Missing keys and JSON null give "", primitives their text, and objects or arrays their JSON
     * text; a null object also gives "".
     */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s(String v) { return v == null ? "" : v; }

    /**
     * The first key present with a non-null value, as a string; null when none.
     */
    static String first(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
        return null;
    }

    /**
     * Arguments alternate key, value: null becomes JSON null, JsonElement values go in as they
     * are, numbers and booleans keep their type, and anything else becomes its string.
     */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    /**
     * Drops all but digits and dots, then compares part by part as numbers with missing parts as
     * 0: "1.2" equals "1.2.0", "2.10" is above "2.9", and "v3.1-beta" reads as "3.1".
     */
    static int cmp(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    static byte[] sha(String s) {
        try { return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Two lowercase hex digits per byte, so 32 bytes give 64 characters.
     */
    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /**
     * Form-style URL encoding in UTF-8, as used for query values.
     */
    static String enc(String s) { return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8); }

    // --------------------------------------------------------------------------- request, response

    public static class Req {
        /**
         * A new Req is an empty GET to "/" with no parameters, cookies or user, which feed()
         * relies on.
         */
        String method = "GET", host = "", path = "/", contentType = "";
        byte[] body = new byte[0];
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        static Req read(HttpExchange ex) throws Exception {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            // String.valueOf turns a missing header into "null", so the content-type checks below
            // never see null.
            r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            r.path = ex.getRequestURI().getPath();
            r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            r.body = ex.getRequestBody().readAllBytes();
            // Query parameters are read before the form body, so for a key sent in both, p()
            // returns the query's value.
            r.form(ex.getRequestURI().getRawQuery());
            if (r.contentType.startsWith("application/x-www-form-urlencoded")) r.form(new String(r.body, StandardCharsets.UTF_8));
            if (r.contentType.startsWith("multipart/form-data")) r.multipart();
            for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
                for (String c : h.split(";")) {
                    int eq = c.indexOf('=');
                    // Later cookies with the same name overwrite earlier ones; a piece without a
                    // name before "=" is ignored.
                    if (eq > 0) r.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            return r;
        }

        void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                // A field with no "=" gets the value "".
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        void multipart() {
            // Takes the boundary whether quoted or not.
            String boundary = contentType.replaceAll("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
            // ISO-8859-1 maps each byte to one character, so binary file parts survive the
            // splitting and come back byte for byte.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) continue;
                // Headers end at the first blank line; the CRLF before the next boundary is
                // trimmed from the content.
                String head = part.substring(0, sep), content = part.substring(sep + 4).replaceAll("\r\n$", "");
                String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                // File parts are kept by field name as raw bytes; text parts are decoded again as
                // UTF-8.
                if (head.contains("filename=")) files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                else params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        /**
         * The first value of the key, or null when it is absent.
         */
        String p(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /**
         * The trimmed value when it is a whole number, otherwise null.
         */
        Integer i(String k) {
            String v = p(k);
            return v != null && v.trim().matches("-?\\d+") ? Integer.valueOf(v.trim()) : null;
        }

        /**
         * Empty values are skipped, so the first key with a non-empty value wins.
         */
        String first(String... keys) {
            for (String k : keys) if (p(k) != null && !p(k).isEmpty()) return p(k);
            return null;
        }

        /** Values of "name[0]", "name[1]" ... and "name[]" fields, in order. */
        List<String> indexed(String name) {
            // Values come in the order the fields arrived, not by the numbers in their names.
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : params.entrySet())
                if (e.getKey().startsWith(name + "[")) out.addAll(e.getValue());
            return out;
        }

        /**
         * Null when the body is not valid JSON.
         */
        JsonElement json() {
            try { return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); } catch (Exception e) { return null; }
        }
    }

    /**
     * Starts as an empty JSON reply with status 200; callers set headers such as Location or
     * Set-Cookie.
     */
    public static class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, List<String>> headers = new HashMap<>();

        /**
         * The body string is sent as UTF-8 with the JSON content type.
         */
        static Res json(int status, String body) {
            Res r = new Res();
            r.status = status;
            r.body = body.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res json(String body) { return json(200, body); }

        static Res json(JsonElement body) { return json(200, GSON.toJson(body)); }

        /**
         * Status stays 200; only the content type and the bytes are set.
         */
        static Res bytes(String type, byte[] body) {
            Res r = new Res();
            r.type = type;
            r.body = body;
            return r;
        }
    }
}
