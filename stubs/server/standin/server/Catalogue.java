/*
 * Stand-in's file side: at start it builds the catalogue database (db.db) and the acne, gtam and
 * vacunas module databases from the SQL text files in stubs/server/data (catalogue/schema.sql,
 * data.sql and the hot-fix files; modules/topics.sql + modules/<module>.sql), with sqlite-jdbc, and
 * zips each as the one SQLite file the app's download code unpacks; also the HTML5 tools zip.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Catalogue {

    final JsonObject versions;
    /** Server's current catalogue version; the zip holds the database at this version. */
    final String version;
    final File db;
    /** Files served under /files/: "db/db-283011.zip", "hotfix/...sql", "modules/gtam-7.zip", "html5/html5-tools-15.zip". */
    final Map<String, File> files = new LinkedHashMap<>();
    final Map<String, String> moduleVersions = new LinkedHashMap<>();
    /** The built module databases, by module name (acne, gtam, vacunas). */
    final Map<String, File> moduleDbs = new LinkedHashMap<>();

    private Catalogue(JsonObject versions, String version, File db) {
        this.versions = versions;
        this.version = version;
        this.db = db;
    }

    static Catalogue build(File data, File work) throws Exception {
        JsonObject v = JsonParser.parseString(read(new File(data, "versions.json"))).getAsJsonObject();
        JsonObject cat = v.getAsJsonObject("catalogue");
        File cdir = new File(data, "catalogue");
        List<File> sql = new ArrayList<>(List.of(new File(cdir, "schema.sql"), new File(cdir, "data.sql")));
        // The base rows are at version "base"; each hot-fix on the way to "versiondb" is applied too.
        String at = cat.get("base").getAsString();
        Map<String, File> hot = new LinkedHashMap<>();
        for (var h : cat.getAsJsonArray("hotfixes")) {
            JsonObject hf = h.getAsJsonObject();
            File f = new File(cdir, hf.get("file").getAsString());
            if (hf.get("version_origen").getAsString().equals(at)) {
                sql.add(f);
                at = hf.get("version_destino").getAsString();
            }
            hot.put("hotfix/" + f.getName(), f);
        }
        if (!at.equals(cat.get("versiondb").getAsString()))
            throw new IllegalStateException("hot-fixes reach " + at + ", not " + cat.get("versiondb"));
        File db = new File(work, "db.db");
        Catalogue c = new Catalogue(v, at, db);
        c.files.putAll(hot);
        makeDb(db, 13, sql);
        c.files.put("db/db-" + at + ".zip", zip(new File(work, "db-" + at + ".zip"), "db", db));
        File mdir = new File(data, "modules");
        for (Map.Entry<String, com.google.gson.JsonElement> m : v.getAsJsonObject("modules").entrySet()) {
            String name = m.getKey(), ver = m.getValue().getAsJsonObject().get("versiondb").getAsString();
            List<File> parts = new ArrayList<>();
            if (!name.equals("acne")) parts.add(new File(mdir, "topics.sql"));
            parts.add(new File(mdir, name + ".sql"));
            File mdb = new File(work, name + ".db");
            makeDb(mdb, name.equals("vacunas") ? 2 : 1, parts);
            c.files.put("modules/" + name + "-" + ver + ".zip", zip(new File(work, name + "-" + ver + ".zip"), name + ".db", mdb));
            c.moduleVersions.put(name, ver);
            c.moduleDbs.put(name, mdb);
        }
        String html5 = v.getAsJsonObject("html5").get("versionhtml5").getAsString();
        File zip = new File(work, "html5-tools-" + html5 + ".zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File f : new File(data, "html5-tools").listFiles()) {
                z.putNextEntry(new ZipEntry("html5-tools/" + f.getName()));
                z.write(Files.readAllBytes(f.toPath()));
                z.closeEntry();
            }
        }
        c.files.put("html5/" + zip.getName(), zip);
        return c;
    }

    private static void makeDb(File db, int userVersion, List<File> sqlFiles) throws Exception {
        db.delete();
        try (Connection con = DriverManager.getConnection("jdbc:sqlite:" + db.getPath()); Statement st = con.createStatement()) {
            con.setAutoCommit(false);
            for (File f : sqlFiles) for (String s : statements(read(f))) st.execute(s);
            st.execute("PRAGMA user_version = " + userVersion);
            con.commit();
        }
    }

    /** Statements of a SQL text file: "--" comment lines dropped, each statement ends with ";" at a line end or before a "--" comment ending the line. */
    static List<String> statements(String text) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (String line : text.split("\n")) {
            if (line.trim().startsWith("--") || line.isBlank()) continue;
            cur.append(line).append('\n');
            if (line.trim().matches(".*;\\s*(--.*)?")) {
                out.add(cur.toString().trim());
                cur.setLength(0);
            }
        }
        if (cur.toString().trim().length() > 0) out.add(cur.toString().trim());
        return out;
    }

    private static File zip(File zip, String entry, File content) throws Exception {
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry(entry));
            z.write(Files.readAllBytes(content.toPath()));
            z.closeEntry();
        }
        return zip;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** One string column of the built catalogue (for titles of favourites and notes), or "" when there is no row. */
    String lookup(String sql, Object... args) {
        return lookupIn(db, sql, args);
    }

    /** Likewise in a module's database ("" for an unknown module or a missing table). */
    String moduleLookup(String module, String sql, Object... args) {
        return moduleDbs.containsKey(module) ? lookupIn(moduleDbs.get(module), sql, args) : "";
    }

    private static String lookupIn(File db, String sql, Object... args) {
        try (Connection con = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
             PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            try (ResultSet rs = ps.executeQuery()) { return rs.next() ? String.valueOf(rs.getString(1)) : ""; }
        } catch (Exception e) {
            return "";
        }
    }
}
