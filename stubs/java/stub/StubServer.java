// Stand-in for the app's content server (test/start use only): a small local HTTP server answering from stubs/data.json.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the methods the app's downloads call ({@code GET /<method>?a=1&b=2}, the invite
 * {@code POST /sms}) and the placeholder photos ({@code GET /photos/<file>.png}) on 127.0.0.1 at a
 * free port. Every answer is computed by {@link StubData} from {@code stubs/data.json}; the query
 * strings of {@code message} and {@code changeCard} and the body of {@code sms} are recorded.
 *
 * <p>The directory holding {@code data.json} and {@code photos/} is {@code stubs} relative to the
 * working directory, or the system property {@code stub.dir} when set.
 */
public final class StubServer {

    private static StubServer running;
    private static final Map<String, List<String>> RECEIVED = new HashMap<>();

    private final HttpServer http;
    private final ExecutorService executor;
    private final StubData data;
    private final Path photoDir;

    private StubServer(Path dir) throws IOException {
        data = new StubData(dir.resolve("data.json"));
        photoDir = dir.resolve("photos");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
    }

    /**
     * Starts the server once (later calls return the running one) and points the app at it:
     * system property {@code server} = {@code http://127.0.0.1:<port>/}, {@code imagehost} =
     * {@code http://127.0.0.1:<port>}.
     */
    public static synchronized StubServer start() {
        if (running == null) {
            String dir = System.getProperty("stub.dir", "stubs");
            try {
                StubServer s = new StubServer(Paths.get(dir));
                // Started from a daemon thread so that the server's own dispatcher thread is a
                // daemon too and never keeps the JVM alive.
                Thread starter = new Thread(s.http::start, "stub-server-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                running = s;
            } catch (IOException e) {
                throw new IllegalStateException("stub server: cannot start from " + dir, e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("stub server: interrupted while starting", e);
            }
        }
        System.setProperty("server", running.baseUrl());
        System.setProperty("imagehost", running.imageHost());
        return running;
    }

    /** The raw query strings ({@code message}, {@code changeCard}) or bodies ({@code sms}) received so far, oldest first. */
    public static List<String> received(String method) {
        synchronized (RECEIVED) {
            List<String> l = RECEIVED.get(method);
            return l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
    }

    /** Forgets everything {@link #received(String)} reports. */
    public static void clearReceived() {
        synchronized (RECEIVED) {
            RECEIVED.clear();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** {@code http://127.0.0.1:<port>/}, the value of system property {@code server}. */
    public String baseUrl() {
        return imageHost() + "/";
    }

    /** {@code http://127.0.0.1:<port>}, the value of system property {@code imagehost}. */
    public String imageHost() {
        return "http://127.0.0.1:" + port();
    }

    private static void record(String method, String text) {
        synchronized (RECEIVED) {
            RECEIVED.computeIfAbsent(method, k -> new ArrayList<>()).add(text);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/photos/")) {
                servePhoto(ex, path.substring("/photos/".length()));
                return;
            }
            String method = path.startsWith("/") ? path.substring(1) : path;
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery == null) {
                rawQuery = "";
            }
            String body = readBody(ex.getRequestBody());
            Map<String, String> q = parseQuery(rawQuery);
            String reply;
            switch (method) {
                case "news":
                    reply = data.news(q).toString();
                    break;
                case "version":
                    reply = data.version(q).toString();
                    break;
                case "data_list":
                    reply = data.dataList(q).toString();
                    break;
                case "two_list":
                    reply = data.twoList(q).toString();
                    break;
                case "data_all":
                    reply = data.dataAll(q).toString();
                    break;
                case "company":
                    reply = data.company(q).toString();
                    break;
                case "yuangzhi":
                case "diaoyian":
                case "shebei":
                case "haocai":
                case "shangyefw":
                    reply = data.perProduct(method, q).toString();
                    break;
                case "message":
                    record(method, rawQuery);
                    reply = data.message(q).toString();
                    break;
                case "changeCard":
                    record(method, rawQuery);
                    reply = data.changeCard(q).toString();
                    break;
                case "sms":
                    record(method, body);
                    reply = "1";
                    break;
                default:
                    reply = StubData.noData().toString();
                    break;
            }
            send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void servePhoto(HttpExchange ex, String name) throws IOException {
        Path file = photoDir.resolve(name);
        if (!name.matches("[A-Za-z0-9._-]+") || name.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "no such photo".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Splits {@code a=1&b=2}; values are URL-decoded as UTF-8 (left raw when not decodable). */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
