/*
 * Stand-in for the app's back ends, which can't be had here: the core REST API (/services/rest/...),
 * the module and library APIs, the Voyager user/feed/session-share API, the ad server, and the file
 * hosts (catalogue and module database zips, SQL hot-fixes, HTML5 tools, images, PDFs). One plain-JDK
 * HTTP + HTTPS server on 127.0.0.1 that answers every host name the code uses, by path; each answer is
 * computed from the request and from the data files in stubs/server/data (users, access codes,
 * specialties, doc alerts, notifications, challenges, apps, library, banners, module headers and FAQs,
 * versions, and the SQL the catalogue and module databases are built from at start).
 *
 * The setting that points the code's hosts at it (the code's URLs stay as written), as JVM options:
 *   -Djdk.net.hosts.file=stubs/server/hosts                      (every host name the code uses -> 127.0.0.1;
 *                                                                  any other name fails to resolve)
 *   -Djavax.net.ssl.trustStore=stubs/server/standin.p12 -Djavax.net.ssl.trustStorePassword=standin
 *                                                                 (trust the stand-in's self-signed certificate)
 * The code uses the default ports, so the server binds 127.0.0.1:443 and :80 (root, or
 * -Dstandin.httpsPort / -Dstandin.httpPort for a test that only calls it directly).
 * Start: StandInServer.start() / stop() from tests and the launcher, or from a shell:
 *   java -cp <test class path> standin.server.StandInServer      (serves until killed)
 * -Dstandin.dir=<dir> names the stubs/server folder when the working directory is not the project root.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    public static final String STORE_PASSWORD = "standin";

    private static StandInServer running;

    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService executor;
    private Api api;
    private File work;

    /**
     * Starts the stand-in once per JVM; later calls return the running one. When another process's
     * stand-in already holds the ports, that one is used (and api() is null here).
     */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            StandInServer s = new StandInServer();
            try {
                s.startServers();
            } catch (java.net.BindException e) {
                if (!otherStandInRunning()) throw e;
                s.stopServers();
                s.api = null;
                System.out.println("[standin] already running in another process; using it");
            }
            running = s;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stopServers();
            running = null;
        }
    }

    private void stopServers() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        if (executor != null) executor.shutdownNow();
        if (work != null && work.listFiles() != null) {
            for (File f : work.listFiles()) f.delete();
            work.delete();
        }
        work = null;
    }

    private static boolean otherStandInRunning() {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "http://" + address() + ":" + Integer.getInteger("standin.httpPort", 80) + "/standin/ping").openConnection(java.net.Proxy.NO_PROXY);
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).equals("standin");
        } catch (Exception e) {
            return false;
        }
    }

    /** The running stand-in's state (users, favourites, notes ...), for a launcher that wants to look. */
    public static synchronized Api api() { return running == null ? null : running.api; }

    /** The loopback address the hosts file points the code's host names at (-Dstandin.address, 127.0.0.1 unless set). */
    static String address() { return System.getProperty("standin.address", "127.0.0.1"); }

    public static File dir() {
        String d = System.getProperty("standin.dir");
        if (d != null) return new File(d);
        for (File f = new File(System.getProperty("user.dir")).getAbsoluteFile(); f != null; f = f.getParentFile()) {
            File c = new File(f, "stubs/server");
            if (new File(c, "data").isDirectory()) return c;
        }
        throw new IllegalStateException("stubs/server not found; set -Dstandin.dir");
    }

    private void startServers() throws Exception {
        File dir = dir();
        work = new File(System.getProperty("java.io.tmpdir"), "standin-" + ProcessHandle.current().pid());
        work.mkdirs();
        api = new Api(new File(dir, "data"), Catalogue.build(new File(dir, "data"), work));
        executor = Executors.newCachedThreadPool();
        int httpsPort = Integer.getInteger("standin.httpsPort", 443);
        int httpPort = Integer.getInteger("standin.httpPort", 80);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address(), httpsPort), 64);
        servers.add(https);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(dir, "standin.p12"))));
        servers.add(HttpServer.create(new InetSocketAddress(address(), httpPort), 64));
        for (HttpServer s : servers) {
            s.createContext("/", this::handle);
            s.setExecutor(executor);
            s.start();
        }
        System.out.println("[standin] serving https://" + address() + ":" + httpsPort + " and http://" + address() + ":" + httpPort
                + " from " + dir + " (catalogue " + api.catalogue.version + ")");
    }

    private void handle(HttpExchange ex) {
        try (ex) {
            Api.Req req = Api.Req.read(ex);
            Api.Res res;
            try {
                res = api.handle(req);
            } catch (Exception e) {
                e.printStackTrace();
                res = Api.Res.json(500, "[\"" + e.getClass().getSimpleName() + "\"]");
            }
            if (Boolean.getBoolean("standin.log"))
                System.out.println("[standin] " + req.method + " " + req.host + req.path + " -> " + res.status);
            res.headers.forEach((k, v) -> v.forEach(x -> ex.getResponseHeaders().add(k, x)));
            ex.getResponseHeaders().set("Content-Type", res.type);
            byte[] body = res.body;
            ex.sendResponseHeaders(res.status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The committed key store; made again with keytool (a self-signed certificate for every host) if missing. */
    private static SSLContext sslContext(File p12) throws Exception {
        if (!p12.exists()) makeKeyStore(p12);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(p12)) { ks.load(in, STORE_PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static void makeKeyStore(File p12) throws Exception {
        File hosts = new File(p12.getParentFile(), "hosts");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
        for (String line : Files.readAllLines(hosts.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f.length > 1 && !line.startsWith("#")) for (int i = 1; i < f.length; i++) san.append(",dns:").append(f[i]);
        }
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        File cer = new File(p12.getPath() + ".cer");
        run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "36500",
                "-dname", "CN=standin", "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", p12.getPath(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        run(keytool, "-exportcert", "-alias", "standin", "-keystore", p12.getPath(), "-storepass", STORE_PASSWORD, "-file", cer.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "standin-trusted", "-file", cer.getPath(), "-storetype", "PKCS12",
                "-keystore", p12.getPath(), "-storepass", STORE_PASSWORD);
        cer.delete();
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd) + ": " + out);
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--make-keystore")) {
            File p12 = new File(dir(), "standin.p12");
            p12.delete();
            makeKeyStore(p12);
            return;
        }
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
        Thread.currentThread().join();
    }
}
