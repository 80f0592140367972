/*
 * Stand-in for the app's backend: the index.php?g=..&m=..&a=.. service on its placeholder hosts
 * (api.example, api.service.example, api.wedding.example, ...), the photo list /tmp/a.php, the update APK,
 * avatars, the share image, the pages orders are shared with and the other pictures. The app is not changed to reach it: the JVM it runs in
 * gets stubs/server/hosts (-Djdk.net.hosts.file) that points those names at this server, and trusts its
 * certificate through -Djavax.net.ssl.trustStore=stubs/server/stub.p12 (password changeit, type PKCS12).
 *
 * It listens on port 80 (http) and 443 (https) of the address its host names resolve to (in a JVM without
 * -Djdk.net.hosts.file: the address stubs/server/hosts gives them), and keeps its state in memory, loaded from
 * stubs/server/data.json (see Backend). Verification codes are printed on the console:
 * "code for <phone>: <code>".
 *
 * The key store was made with (in the project directory, after removing the old stub.p12; -startdate keeps it
 * valid whatever the clock says):
 *
 *   keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 36500 -startdate "2020/01/01 00:00:00" \
 *     -dname CN=stub \
 *     -ext "SAN=dns:localhost,dns:api.example,dns:api.service.example,dns:api.wedding.example,dns:api.wedding-app.example,dns:api-host.example,dns:server.example,dns:service.example,dns:files.example,dns:static.example,dns:static-host.example,dns:static.wedding-app.example,dns:media.example,dns:www.wandoujia.com,ip:127.0.0.1" \
 *     -keystore stubs/server/stub.p12 -storetype PKCS12 -storepass changeit -keypass changeit
 *
 * (a host name added to stubs/server/hosts goes into the SAN list too, and the store is made again).
 *
 * Files are found in stubs/server under the working directory, or beside the hosts file named by
 * jdk.net.hosts.file.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.IntFunction;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public final class StubServer {
    /**
     * The running server is kept in the system properties, with JDK types only, because Robolectric loads
     * the test classes (this one included) once per sandbox class loader: every copy must find the one
     * server of the JVM rather than start another on the same ports.
     */
    private static final String SHARED = "stub.server.shared";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final int HTTP_PORT = 80;
    private static final int HTTPS_PORT = 443;

    private final File dir;
    private final Backend backend;
    /** Actions ("m/a") and paths that answer 500 with an empty body until the next reset (StubServer.fail). */
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private byte[] apkBytes;
    private String apkKey;

    private StubServer(File dir, Map<String, String> lastCodes) {
        this.dir = dir;
        this.backend = new Backend(new File(dir, "data.json"), lastCodes);
    }

    // ------------------------------------------------------------------ API

    /** Starts the server stand-in once per JVM; later calls (from any class loader) do nothing. */
    public static synchronized void start() {
        Map<String, Object> shared = shared();
        if (shared != null) {
            return;
        }
        synchronized (System.getProperties()) {
            if (shared() != null) {
                return;
            }
            final Map<String, String> lastCodes = new ConcurrentHashMap<String, String>();
            final StubServer server = new StubServer(findDir(), lastCodes);
            final String[] where = new String[1];
            final RuntimeException[] failure = new RuntimeException[1];
            // Made on a daemon thread: the servers' dispatcher threads take its daemon state, so a test JVM
            // can end while they run.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        where[0] = server.listen();
                    } catch (RuntimeException e) {
                        failure[0] = e;
                    }
                }
            }, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("interrupted while starting the server stand-in", e);
            }
            if (failure[0] != null) {
                throw failure[0];
            }
            Map<String, Object> state = new ConcurrentHashMap<String, Object>();
            state.put("codes", lastCodes);
            state.put("where", where[0]);
            state.put("failing", server.failing);
            state.put("reset", new Runnable() {
                @Override
                public void run() {
                    server.failing.clear();
                    server.backend.load();
                }
            });
            state.put("regid", new IntFunction<String>() {
                @Override
                public String apply(int uid) {
                    return server.backend.regid(uid);
                }
            });
            state.put("wedding", new BiConsumer<Integer, String>() {
                @Override
                public void accept(Integer uid, String date) {
                    server.backend.weddingDate(uid, date);
                }
            });
            System.getProperties().put(SHARED, state);
        }
    }

    /** Reloads data.json and forgets every change (accounts, codes, tasks, ...); starts the server if needed. */
    public static void reset() {
        Map<String, Object> shared = shared();
        if (shared == null) {
            start();
            return;
        }
        ((Runnable) shared.get("reset")).run();
    }

    /** The last verification code made for a phone number, or null. */
    @SuppressWarnings("unchecked")
    public static String lastCode(String phone) {
        Map<String, Object> shared = shared();
        if (shared == null) {
            return null;
        }
        return ((Map<String, String>) shared.get("codes")).get(phone);
    }

    /** The push registration id an account last sent (usermessage/change_usercode), or null. */
    @SuppressWarnings("unchecked")
    public static String regid(int uid) {
        Map<String, Object> shared = shared();
        if (shared == null) {
            return null;
        }
        return ((IntFunction<String>) shared.get("regid")).apply(uid);
    }

    /** Gives an account a wedding date (yyyy-MM-dd) until the next reset, so a test can place it relative to today. */
    @SuppressWarnings("unchecked")
    public static void weddingDate(int uid, String date) {
        start();
        ((BiConsumer<Integer, String>) shared().get("wedding")).accept(uid, date);
    }

    /**
     * Makes an action ("m/a", e.g. "remark/getremark") or a path (e.g. "/tmp/a.php") answer 500 with an empty
     * body until the next reset, as a failing backend would.
     */
    @SuppressWarnings("unchecked")
    public static void fail(String what) {
        start();
        ((Set<String>) shared().get("failing")).add(what);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("server stand-in listening on " + shared().get("where") + " (Ctrl-C stops it)");
        new CountDownLatch(1).await();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> shared() {
        return (Map<String, Object>) System.getProperties().get(SHARED);
    }

    // ------------------------------------------------------------------ setup

    private static File findDir() {
        File local = new File("stubs/server");
        if (new File(local, "data.json").isFile()) {
            return local;
        }
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null) {
            File beside = new File(hosts).getAbsoluteFile().getParentFile();
            if (beside != null && new File(beside, "data.json").isFile()) {
                return beside;
            }
        }
        throw new IllegalStateException("server stand-in: no stubs/server/data.json under "
                + new File("").getAbsolutePath() + "");
    }

    /**
     * The address the app's host names resolve to: in a JVM given a hosts file (-Djdk.net.hosts.file), what the
     * first host name of stubs/server/hosts resolves to there; otherwise the address stubs/server/hosts names.
     */
    private InetAddress bindAddress() {
        String name = "api.example";
        String address = "127.0.0.1";
        try {
            List<String> lines = Files.readAllLines(new File(dir, "hosts").toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
                if (parts.length >= 2 && !parts[1].equals("localhost")) {
                    address = parts[0];
                    name = parts[1];
                    break;
                }
            }
        } catch (IOException e) {
            // keep api.example at 127.0.0.1
        }
        try {
            if (System.getProperty("jdk.net.hosts.file") != null) {
                return InetAddress.getByName(name);
            }
        } catch (IOException e) {
            System.out.println("server stand-in: " + name + " is not in " + System.getProperty("jdk.net.hosts.file")
                    + ", using " + address);
        }
        try {
            return InetAddress.getByName(address);
        } catch (IOException e) {
            return InetAddress.getLoopbackAddress();
        }
    }

    private String listen() {
        InetAddress address = bindAddress();
        ExecutorService pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                serve(exchange);
            }
        };
        HttpServer http;
        HttpsServer https;
        try {
            http = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 50);
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in: cannot listen on " + address.getHostAddress() + ":"
                    + HTTP_PORT + " (" + e.getMessage() + "; in use, or not allowed for this user?)", e);
        }
        try {
            https = HttpsServer.create(new InetSocketAddress(address, HTTPS_PORT), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        } catch (IOException e) {
            http.stop(0);
            throw new IllegalStateException("server stand-in: cannot listen on " + address.getHostAddress() + ":"
                    + HTTPS_PORT + " (" + e.getMessage() + ")", e);
        }
        http.createContext("/", handler);
        https.createContext("/", handler);
        http.setExecutor(pool);
        https.setExecutor(pool);
        http.start();
        https.start();
        return "http://" + address.getHostAddress() + ":" + HTTP_PORT + " and https://" + address.getHostAddress()
                + ":" + HTTPS_PORT + " (data " + new File(dir, "data.json").getPath() + ")";
    }

    /** The JDK's own TLS (SunJSSE) with stub.p12, whatever providers a test runtime has put first. */
    private SSLContext sslContext() {
        File store = new File(dir, "stub.p12");
        try {
            KeyStore keyStore;
            try {
                keyStore = KeyStore.getInstance("PKCS12", "SUN");
            } catch (GeneralSecurityException e) {
                keyStore = KeyStore.getInstance("PKCS12");
            }
            InputStream in = new FileInputStream(store);
            try {
                keyStore.load(in, PASSWORD);
            } finally {
                in.close();
            }
            KeyManagerFactory keys;
            SSLContext context;
            try {
                keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                context = SSLContext.getInstance("TLS", "SunJSSE");
            } catch (GeneralSecurityException e) {
                keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                context = SSLContext.getInstance("TLS");
            }
            keys.init(keyStore, PASSWORD);
            context.init(keys.getKeyManagers(), null, null);
            warmUp(context);
            return context;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("server stand-in: cannot use " + store + ": " + e.getMessage(), e);
        }
    }

    /**
     * Builds SunJSSE's static tables (named groups, signature schemes) now, from the JDK's own algorithms.
     * A test runtime can put another provider first (Robolectric installs Conscrypt), and SunJSSE fails to
     * build those tables with it; so such providers are set aside for this moment and put back after.
     */
    private static void warmUp(SSLContext context) {
        synchronized (Security.class) {
            Provider[] all = Security.getProviders();
            List<Integer> positions = new ArrayList<Integer>();
            List<Provider> removed = new ArrayList<Provider>();
            for (int i = 0; i < all.length; i++) {
                ClassLoader loader = all[i].getClass().getClassLoader();
                if (loader != null && loader != ClassLoader.getPlatformClassLoader()) {
                    positions.add(i + 1);
                    removed.add(all[i]);
                }
            }
            for (Provider p : removed) {
                Security.removeProvider(p.getName());
            }
            try {
                SSLEngine engine = context.createSSLEngine();
                engine.setUseClientMode(false);
                engine.getSupportedCipherSuites();
            } finally {
                for (int i = 0; i < removed.size(); i++) {
                    Security.insertProviderAt(removed.get(i), positions.get(i));
                }
            }
        }
    }

    // ------------------------------------------------------------------ requests

    private void serve(HttpExchange exchange) {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        int status = 500;
        try {
            Request request = Request.read(exchange);
            line = request.method + " " + (exchange instanceof HttpsExchange ? "https://" : "http://") + request.host
                    + request.path;
            if (failing.contains(request.path) || failing.contains(request.get("m") + "/" + request.get("a"))) {
                status = 500;
                send(exchange, status, "text/plain; charset=utf-8", new byte[0]);
            } else if (request.path.equals("/index.php")) {
                String g = request.get("g");
                String m = request.get("m");
                String a = request.get("a");
                line += " " + g + "/" + m + "/" + a;
                JSONObject reply = backend.api(g, m, a, request);
                if (reply == null) {
                    reply = Backend.fail(-1, "no such action: g=" + g + " m=" + m + " a=" + a);
                    status = 404;
                } else {
                    status = 200;
                }
                send(exchange, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (request.path.equals("/tmp/a.php")) {
                status = 200;
                send(exchange, status, "application/json; charset=utf-8",
                        backend.photos().toString().getBytes(StandardCharsets.UTF_8));
            } else if (request.path.equals(apkPath())) {
                status = 200;
                sendSlowly(exchange, "application/vnd.android.package-archive", apk());
            } else if (backend.avatar(request.path) != null) {
                byte[] bytes = backend.avatar(request.path);
                status = 200;
                send(exchange, status, Media.contentType(request.path, bytes), bytes);
            } else if (backend.sharePage(request.path) != null) {
                status = 200;
                send(exchange, status, "text/html; charset=utf-8", backend.sharePage(request.path));
            } else if (Media.isImagePath(request.path)) {
                status = 200;
                send(exchange, status, "image/png", Media.placeholder(request.path));
            } else {
                status = 404;
                send(exchange, status, "text/plain; charset=utf-8",
                        ("not found: " + request.path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                status = 500;
                send(exchange, status, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            System.out.println("stub: " + line + " -> " + status);
            exchange.close();
        }
    }

    private String apkPath() {
        String url = backend.version().optString("appurl");
        try {
            String path = URI.create(url).getPath();
            return path == null || path.isEmpty() ? "/\u0000" : path;
        } catch (IllegalArgumentException e) {
            return "/\u0000";
        }
    }

    private synchronized byte[] apk() {
        JSONObject v = backend.version();
        int size = v.optInt("apksize", 262144);
        String key = v.optString("appname") + "|" + v.optString("version") + "|" + size;
        if (apkBytes == null || !key.equals(apkKey)) {
            apkBytes = Media.apk(v.optString("appname"), v.optString("version"), size);
            apkKey = key;
        }
        return apkBytes;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The APK in small pieces with short pauses and a Content-Length, so that a progress bar moves. */
    private static void sendSlowly(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        int piece = 16384;
        for (int at = 0; at < body.length; at += piece) {
            out.write(body, at, Math.min(piece, body.length - at));
            out.flush();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        out.close();
    }
}
