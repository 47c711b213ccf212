// Server stand-in for the vendor's HTTP/JSON server: routes by path, answers {code, msg, data}.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Every request runs with the Store locked, so routes need no locking of their own.
 * Routes come from the classes of this package named *Routes (see Routes); a path registered with
 * a trailing '/' also answers every path below it (Req.rest holds the remainder).
 */
public class StandInServer {
    public static final int OK = 11;
    /** The refusal code used where the app tests for no particular one. */
    public static final int REFUSED = -1;
    /** The code the app tests for when the watch is offline. */
    public static final int OFFLINE = -12;
    public static final String FILES = "/files/";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    public StandInServer(Store store) {
        this.store = store;
        route(FILES, new Route() {
            @Override
            public Object answer(Req req) {
                byte[] bytes = files.get(req.rest);
                return bytes == null ? text(404, "text/plain", "no such file")
                        : new Raw(200, "application/octet-stream", bytes);
            }
        });
        for (Routes group : findRoutes()) {
            group.install(this);
        }
    }

    public Store store() {
        return store;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        log("listening on " + url());
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** e.g. http://127.0.0.1:8090 (no trailing '/', like APIs' hosts). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Keeps an uploaded file and answers the address it is served back from. */
    public String saveFile(String filename, byte[] bytes) {
        String key;
        synchronized (files) {
            key = (files.size() + 1) + "/" + filename;
            files.put(key, bytes);
        }
        return url() + FILES + key;
    }

    public static Map<String, Object> ok(Object data) {
        return answer(OK, "success", data);
    }

    public static Map<String, Object> ok(String msg, Object data) {
        return answer(OK, msg, data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return answer(code, msg, null);
    }

    /** The refusal of a command to a watch that is offline. */
    public static Map<String, Object> offline() {
        return fail(OFFLINE, "The device is offline");
    }

    /** A list answer: one page of the list and the size of the whole list. */
    public static Map<String, Object> okList(List<?> page, int totalCount) {
        Map<String, Object> map = ok(page);
        map.put("totalCount", totalCount);
        return map;
    }

    /** At most size items of list from offset on (a copy). */
    public static <T> List<T> page(List<T> list, int offset, int size) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    /** A copy of the list, last first (lists are kept oldest first; most pages show the newest first). */
    public static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    public static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        return map;
    }

    public static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    /** A text body that is not the JSON answer (a page, or an HTTP error). */
    public static Raw text(int status, String contentType, String text) {
        return new Raw(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    /** A body that is not JSON (a file, or an HTTP error). */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            byte[] body = readAll(exchange.getRequestBody());
            String matched = match(path);
            Object result;
            if (matched == null) {
                log(exchange.getRequestMethod() + " " + path + " -> no route");
                result = text(404, "text/plain", "no route for " + path);
            } else {
                Req req = new Req(exchange.getRequestMethod(), path.substring(matched.length()),
                        exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
                synchronized (store) {
                    result = routes.get(matched).answer(req);
                }
                if (result instanceof Map) {
                    log(req.method + " " + path + " " + summary(req) + " -> " + ((Map<?, ?>) result).get("code"));
                }
            }
            Raw raw = result instanceof Raw ? (Raw) result
                    : new Raw(200, "application/json;charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", raw.contentType);
            exchange.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(raw.bytes);
            out.close();
        } catch (Exception e) {
            log("error on " + exchange.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The exact path, else the longest registered prefix ending in '/'. */
    private String match(String path) {
        if (routes.containsKey(path)) {
            return path;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best;
    }

    private static String summary(Req req) {
        if (req.json.size() > 0) {
            return req.json.toString();
        }
        Map<String, Object> fields = new LinkedHashMap<>(req.form);
        for (Req.Upload upload : req.files) {
            fields.put("file:" + upload.filename, upload.bytes.length + " bytes");
        }
        return fields.isEmpty() ? req.query.toString() : fields.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    /** Instances of the classes of this package named *Routes, from a directory or a jar. */
    private static List<Routes> findRoutes() {
        List<String> names = new ArrayList<>();
        try {
            URL here = StandInServer.class.getResource("StandInServer.class");
            if ("jar".equals(here.getProtocol())) {
                String jarPath = here.getPath().substring("file:".length(), here.getPath().indexOf('!'));
                try (JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"))) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith("stubserver/") && entry.indexOf('/', "stubserver/".length()) < 0) {
                            names.add(entry.substring("stubserver/".length()));
                        }
                    }
                }
            } else {
                String[] list = new File(here.toURI()).getParentFile().list();
                for (String name : list) {
                    names.add(name);
                }
            }
            List<Routes> found = new ArrayList<>();
            Collections.sort(names);
            for (String name : names) {
                if (name.endsWith("Routes.class") && !name.equals("Routes.class")) {
                    Class<?> type = Class.forName("stubserver." + name.substring(0, name.length() - ".class".length()));
                    if (Routes.class.isAssignableFrom(type)) {
                        found.add((Routes) type.getDeclaredConstructor().newInstance());
                    }
                }
            }
            return found;
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the route classes", e);
        }
    }

    /** Starts the stand-in alone: args [port (default 8090)] [seed file (default the one beside it)]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Store store = args.length > 1 ? Store.load(new File(args[1])) : Store.load();
        StandInServer server = new StandInServer(store).start(port);
        log("host for the app: -DhostApiUrl=" + server.url());
    }
}
