package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's remote JSON API (the real one can't be had): a small HTTP server on
 * 127.0.0.1 holding its state in memory, seeded from stubs/seed.json. The API lives under /v2/;
 * /img/ answers a tiny PNG, /PLATES/ a plate picture drawn for the request (ea.plateCdnURL), /files/
 * the uploaded files, /pay/ the payment pages (unpaid unless setPaymentsSucceed(true)), /page/ a
 * plain page for any other link in the data.
 *
 * In a test: StubServer s = StubServer.start(0); System.setProperty("ea.baseFeedURL", s.baseUrl())
 * before the app's EARequestManager loads (it reads the property once per JVM, so keep one server
 * and call reset() between tests); s.stop() at the end. On its own: java stubserver.StubServer
 * 8099 [seed.json]. The seed is -Dstubserver.seed, else stubs/seed.json found from the working
 * directory or the class location.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** 1x1 transparent PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** A one-page empty PDF, for seeded document links. */
    private static final String PDF = "%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n";

    private final HttpServer http;
    private final File seed;
    private volatile Store store;
    private volatile Api api;
    private final List<String> requests = new ArrayList<>();

    private StubServer(int port, File seed) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.seed = seed;
        store = new Store(seed);
        api = new Api(store);
        http.createContext("/", this::handle);
        http.setExecutor(null);
    }

    public static StubServer start(int port) throws IOException {
        return start(port, Store.findSeed());
    }

    public static StubServer start(int port, File seed) throws IOException {
        StubServer s = new StubServer(port, seed);
        s.store.host = "http://127.0.0.1:" + s.port() + "/";
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's base feed URL: http://127.0.0.1:port/v2/ */
    public String baseUrl() {
        return store.host + "v2/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Test hook: back to the seeded state (users, items, bids, sessions...). The app keeps its base
     * URL for the whole JVM, so tests share one server and reset it instead of starting another.
     */
    public void reset() throws IOException {
        Store fresh = new Store(seed);
        fresh.host = store.host;
        Api freshApi = new Api(fresh);
        synchronized (this) {
            store = fresh;
            api = freshApi;
        }
        synchronized (requests) {
            requests.clear();
        }
    }

    /** Test hook: payment pages answer paid (deposit credited, cart turned into a purchase). */
    public void setPaymentsSucceed(boolean succeed) {
        store.paymentsSucceed = succeed;
    }

    /** Test hook: the activation code last issued to a user (by username, e-mail or mobile). */
    public String activationCode(String user) {
        synchronized (store) {
            Store.User u = store.findUser(user);
            return u == null ? null : u.activationCode;
        }
    }

    /** Test hook: what the server would have sent by SMS/e-mail (activation, password, shares...). */
    public List<String> outbox() {
        synchronized (store) {
            return new ArrayList<>(store.outbox);
        }
    }

    /** Test hook: a setting of the seed's config for the rest of this run (refreshInterval...). */
    public void setConfig(String key, Number value) {
        synchronized (store) {
            store.config.addProperty(key, value);
        }
    }

    /** Test hook: as setConfig, for a text setting (phrasesVersion, forceUpdate...). */
    public void setConfig(String key, String value) {
        synchronized (store) {
            store.config.addProperty(key, value);
        }
    }

    /** Test hook: the API requests received since the last reset, as "GET path {params}". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Test hook: the push token last registered for a user (account/addfcmtoken). */
    public String deviceToken(String user) {
        synchronized (store) {
            Store.User u = store.findUser(user);
            return u == null ? null : u.deviceToken;
        }
    }

    /** Test hook: sets a phrase's texts (the app reads them on its next start). */
    public void setPhrase(String key, String en, String ar) {
        synchronized (store) {
            for (JsonElement p : store.phrases) {
                if (key.equals(p.getAsJsonObject().get("key").getAsString())) {
                    p.getAsJsonObject().addProperty("en", en);
                    p.getAsJsonObject().addProperty("ar", ar);
                }
            }
        }
    }

    /** Test hook: takes categories (by type) off the auctions catalogue. */
    public void removeCategories(int... types) {
        synchronized (store) {
            for (int type : types) {
                store.categories.removeIf(c -> c.type == type);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StubServer s = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("stub server at " + s.baseUrl());
    }

    // ---------------------------------------------------------------------------------------

    /** One request: path after the prefix, query + form/multipart fields merged, uploaded files. */
    static class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String p(String key) {
            return params.get(key);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Store store;
        Api api;
        synchronized (this) {
            store = this.store;
            api = this.api;
        }
        try {
            String path = ex.getRequestURI().getRawPath();
            Req r = new Req();
            r.method = ex.getRequestMethod();
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && ct != null && ct.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, ct, r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            if (path.startsWith("/v2/")) {
                r.path = decode(path.substring(4));
                synchronized (requests) {
                    requests.add(r.method + " " + r.path + " " + new java.util.TreeMap<>(r.params));
                }
                Object out;
                synchronized (store) {
                    out = api.handle(r);
                }
                if (out instanceof JsonElement) {
                    send(ex, 200, "application/json; charset=utf-8",
                            GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
                } else if (out == null) {
                    send(ex, 404, "application/json; charset=utf-8", GSON.toJson(
                            Api.err("404", "Unknown request", "طلب غير معروف")).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/plain; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/PLATES/")) {
                send(ex, 200, "image/png", plate(path));
            } else if (path.startsWith("/img/") || path.startsWith("/matterport/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (store) {
                    f = store.files.get(path.substring(7));
                }
                if (f == null && path.endsWith(".pdf")) {
                    send(ex, 200, "application/pdf", PDF.getBytes(StandardCharsets.ISO_8859_1));
                } else if (f == null) {
                    send(ex, 200, "image/png", PNG);
                } else {
                    send(ex, 200, "application/octet-stream", f);
                }
            } else if (path.startsWith("/pay/")) {
                String html;
                synchronized (store) {
                    html = Pages.pay(store, path.substring(5), r);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "text/html; charset=utf-8", Pages.plain(path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException gone) {
                // the reply had started or the client left
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The picture host's plate: /PLATES/type/size/code/number.png (or .../number/2.png), "%20" for
     * an empty code or number, drawn as its code and number in dark text on a light rectangle.
     */
    private static byte[] plate(String path) throws IOException {
        String[] p = path.replace(".png", "").split("/");
        String text = (decode(p[4]).trim() + " " + decode(p[5]).trim()).trim();
        int w = Math.max(100, Math.min(1000, Integer.parseInt(p[3])));
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, w / 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xF4F4F0));
        g.fillRect(0, 0, w, w / 4);
        g.setColor(new java.awt.Color(0x202020));
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, w / 8));
        g.drawString(text, (w - g.getFontMetrics().stringWidth(text)) / 2, w / 8 + g.getFontMetrics().getAscent() / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** Values come form-encoded; some app paths carry raw (unencoded) values, kept as they are. */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Req r) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    r.files.put(name, data);
                } else {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    return part.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
