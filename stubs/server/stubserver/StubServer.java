/*
 * Stand-in for the app's servers (travel.example, shop.example, ... see stubs/hosts): one JDK
 * HTTPS server on 127.0.0.1:443 and an HTTP one on 127.0.0.1:80, routing by path whatever the
 * host. Each part registers its paths in a class stubserver.<Part>Routes with a static
 * register() method; each part's store is seeded from stubs/data/<part>.json.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** The parts whose routes are registered at start, when their class is present. */
    private static final String[] PARTS = {"Melvivel", "MelvivelTravel", "MelvivelExpense",
            "Cloudmall", "Evm", "Tallevia", "Norsabex"};

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** What a client sent: method, host, path, the query and form fields, the raw body. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public String contentType;
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body;

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** Where a redirect (3xx) points; null for the other replies. */
        public String location;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object json) {
            return new Reply(200, "application/json;charset=UTF-8",
                    String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }

        public static Reply redirect(String location) {
            Reply reply = new Reply(302, "text/plain", new byte[0]);
            reply.location = location;
            return reply;
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> DATA = new ConcurrentHashMap<>();
    private static boolean started;

    private StubServer() {
    }

    /** Adds a route for an exact path (any host, any method). */
    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** The in-memory store of a part, seeded once from stubs/data/<part>.json. */
    public static synchronized JsonObject data(String part) {
        JsonObject store = DATA.get(part);
        if (store == null) {
            File file = new File(root(), "data/" + part + ".json");
            store = new JsonObject();
            if (file.exists()) {
                try (InputStreamReader in = new InputStreamReader(new FileInputStream(file),
                        StandardCharsets.UTF_8)) {
                    store = JsonParser.parseReader(in).getAsJsonObject();
                } catch (Exception e) {
                    throw new IllegalStateException("bad data file " + file, e);
                }
            }
            DATA.put(part, store);
        }
        return store;
    }

    /** Starts both servers once per JVM and registers every part's routes. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        for (String part : PARTS) {
            try {
                Class.forName("stubserver." + part + "Routes").getMethod("register").invoke(null);
            } catch (ClassNotFoundException absent) {
                // that part has no paths yet
            }
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        started = true;
    }

    /** The servers' TLS: the self-signed certificate of stubs/server.p12. */
    static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(root(), "server.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    static File root() {
        File dir = new File("stubs");
        return dir.isDirectory() ? dir : new File(System.getProperty("user.dir"), "stubs");
    }

    private static void serve(HttpExchange exchange) {
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.host = exchange.getRequestHeaders().getFirst("Host");
            request.path = exchange.getRequestURI().getPath();
            request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            request.body = readAll(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            if (request.contentType == null || request.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
            }
            Route route = ROUTES.get(request.path);
            Reply reply = route == null
                    ? new Reply(404, "text/plain", ("no stand-in for " + request.path).getBytes(StandardCharsets.UTF_8))
                    : route.handle(request);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            if (reply.location != null) {
                exchange.getResponseHeaders().set("Location", reply.location);
            }
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the client went away
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) throws java.io.UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
