package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the five HTTPS hosts the app calls (content-server.example, image-server.example,
 * api.example on 8443 and 9443, videos.example): one HttpsServer per port on 127.0.0.1 answering
 * every path of shared/server.md from data.tsv, filtered and paged by the request. It also serves
 * the pictures it lists (solid-colour PNGs drawn here) and the videos (filler bytes).
 * Host names reach it through -Djdk.net.hosts.file=stubs/hosts; its key store is the test JVM's
 * trust store (javax.net.ssl.trustStore / trustStorePassword).
 */
public final class StubServer {
    static final String IMG = "https://image-server.example:8443/img/";
    static final String VIDEO = "https://videos.example:8443/video/";
    static final int PAGE = 10;
    static final String STARTED = "stub.server.started";
    static final Pattern FIELD = Pattern.compile(
            "\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");

    private final Map<String, List<String[]>> rows = new HashMap<>();
    private final Set<Integer> pictures = new HashSet<>();

    /** Starts both ports once per JVM (Robolectric reloads this class per sandbox, so the guard is a system property). */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            // Read here: the starter thread must not touch the properties this thread holds locked.
            String data = System.getProperty("stub.server.data", "stubs/server/data.tsv");
            String keyStore = System.getProperty("javax.net.ssl.trustStore");
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            Exception[] failure = new Exception[1];
            Thread starter = new Thread(() -> {
                try {
                    new StubServer(data).listen(keyStore, password, 8443, 9443);
                } catch (Exception e) {
                    failure[0] = e;
                }
            });
            // The dispatcher threads inherit this, so a running server never keeps the JVM alive.
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (failure[0] != null) {
                throw new IllegalStateException("stub server did not start", failure[0]);
            }
            System.setProperty(STARTED, "true");
        }
    }

    /** Manual run: starts the server and keeps it up until killed. */
    public static void main(String[] args) throws InterruptedException {
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", "target/stub-tls.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        }
        start();
        System.out.println("stub server on 127.0.0.1:8443 and :9443");
        Thread.sleep(Long.MAX_VALUE);
    }

    StubServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] r = line.split("\t");
            rows.computeIfAbsent(r[0], k -> new ArrayList<>()).add(r);
        }
        // Lists are served newest first: highest id first (names and sub-categories keep the file's order).
        for (Map.Entry<String, List<String[]>> kind : rows.entrySet()) {
            if (!kind.getKey().equals("search") && !kind.getKey().equals("sub")) {
                kind.getValue().sort(Comparator.comparingLong((String[] r) -> num(r[1])).reversed());
            }
        }
        for (String[] r : rows("msg")) pictures.add((int) num(r[5]));
        for (String[] r : rows("pic")) pictures.add((int) num(r[1]));
        for (String[] r : rows("feed")) if (r[2].equals("0")) pictures.add((int) num(r[3]));
        for (String[] r : rows("topic")) pictures.add((int) num(r[5]));
        for (String[] r : rows("tmsg")) pictures.add((int) num(r[4]));
        for (String[] r : rows("video")) pictures.add((int) num(r[3]));
        pictures.remove(0);
    }

    void listen(String keyStore, char[] password, int... ports) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        for (int port : ports) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server-" + port);
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String[] seg = path.split("/");
            byte[] in = ex.getRequestBody().readAllBytes();
            Map<String, String> f = fields(new String(in, StandardCharsets.UTF_8));
            if (method.equals("GET") && path.startsWith("/img/") && path.endsWith(".png")) {
                picture(ex, seg[2], 240, 180);
            } else if (method.equals("GET") && path.startsWith("/video/")) {
                video(ex, path.substring(7));
            } else if (method.equals("POST") && path.equals("/api/getMessageList")) {
                long tag = num(f.get("tid"));
                json(ex, "error", page(rows("msg"), num(f.get("did")), r -> num(r[2]) == tag, this::message));
            } else if (method.equals("POST") && path.equals("/api/subCatSMS")) {
                long sub = num(f.get("sub_id"));
                json(ex, "error", page(rows("msg"), num(f.get("did")), r -> num(r[3]) == sub, this::message));
            } else if (method.equals("POST") && path.equals("/api/getPictureList")) {
                json(ex, "error", page(rows("pic"), num(f.get("id")), r -> true,
                        r -> obj("url", IMG + r[1] + ".png", "id", num(r[1]))));
            } else if (method.equals("POST") && path.equals("/api/getSearchListData")) {
                String word = f.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                json(ex, "error", page(rows("msg"), num(f.get("id")),
                        r -> r[4].equals("1") && r[8].toLowerCase(Locale.ROOT).contains(word),
                        r -> obj("msg", r[8], "id", num(r[1]))));
            } else if (method.equals("POST") && path.equals("/api/getImageByCategory")) {
                long category = num(f.get("categoryId"));
                json(ex, "error", page(rows("pic"), num(f.get("messageId")), r -> num(r[2]) == category,
                        r -> obj("url", IMG + r[1] + ".png", "messageId", num(r[1]))));
            } else if (method.equals("GET") && path.equals("/api/getSearchCatList")) {
                List<String> names = new ArrayList<>();
                for (String[] r : rows("search")) names.add(q(r[1]));
                json(ex, "error", names);
            } else if (method.equals("POST") && path.equals("/api/getSubCategoryList")) {
                List<String> subs = new ArrayList<>();
                for (String[] r : rows("sub")) subs.add(obj("sub_id", num(r[1]), "name", r[2]));
                json(ex, "error", subs);
            } else if (method.equals("GET") && path.startsWith("/application-messages/api/v1/getmessages/") && seg.length == 6) {
                json(ex, "error", page(rows("feed"), num(seg[5]), r -> true, r -> obj("type", num(r[2]), "id", num(r[1]),
                        "content", r[2].equals("0") ? IMG + r[3] + ".png" : r[3])));
            } else if (method.equals("GET") && path.startsWith("/category/api/v1/getcategory/") && seg.length == 6) {
                json(ex, "status", numbered(rows("topic"), num(seg[5]),
                        r -> obj("id", num(r[1]), "name", r[2], "status", num(r[3]), "rank", num(r[4]))));
            } else if (method.equals("GET") && path.startsWith("/category/api/v1/getcategoryicon/") && seg.length == 6) {
                json(ex, "status", numbered(rows("topic"), num(seg[5]),
                        r -> obj("id", num(r[1]), "icon", IMG + r[5] + ".png")));
            } else if (method.equals("GET") && path.startsWith("/category/api/v1/getcategorymessage/") && seg.length == 8) {
                long category = num(seg[6]);
                json(ex, "status", page(rows("tmsg"), num(seg[5]), r -> category == 0 || num(r[2]) == category,
                        r -> obj("id", num(r[1]), "category", num(r[2]), "message", r[5], "type", num(r[3]),
                                "url", r[3].equals("1") ? IMG + r[4] + ".png" : "")));
            } else if (method.equals("POST") && path.equals("/video/api/v1/getvideoshindi")) {
                json(ex, "error", page(rows("video"), num(f.get("id")), r -> true,
                        r -> obj("id", num(r[1]), "url", VIDEO + r[2], "image", IMG + r[3] + ".png")));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (NumberFormatException e) {
            send(ex, 400, "text/plain", ("bad number: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A ContentTask message entry; "text_msg" for text (cid 1), else "image_msg" and its thumbnail in "base". */
    private String message(String[] r) {
        String body = r[4].equals("1")
                ? obj("text_msg", r[8])
                : obj("image_msg", IMG + r[5] + ".png", "base", Base64.getEncoder().encodeToString(png(48, 36, colour(num(r[5])))));
        String head = obj("did", num(r[1]), "cid", num(r[4]), "tid", num(r[2]), "postby", r[6], "uid", r[7]);
        return head.substring(0, head.length() - 1) + "," + body.substring(1);
    }

    private List<String[]> rows(String kind) {
        return rows.getOrDefault(kind, new ArrayList<>());
    }

    /** One page: at most PAGE matching entries whose id is below {@code below} (0 = from the newest). */
    private static List<String> page(List<String[]> list, long below, Predicate<String[]> match,
                                     java.util.function.Function<String[], String> out) {
        List<String> result = new ArrayList<>();
        for (String[] r : list) {
            if (result.size() < PAGE && (below == 0 || num(r[1]) < below) && match.test(r)) {
                result.add(out.apply(r));
            }
        }
        return result;
    }

    /** Page by number (1 = first PAGE entries in ascending id order), as the topic list asks. */
    private static List<String> numbered(List<String[]> list, long number,
                                         java.util.function.Function<String[], String> out) {
        List<String> result = new ArrayList<>();
        for (int i = list.size() - 1 - (int) (Math.max(number, 1) - 1) * PAGE; i >= 0 && result.size() < PAGE; i--) {
            result.add(out.apply(list.get(i)));
        }
        return result;
    }

    private void picture(HttpExchange ex, String file, int w, int h) throws IOException {
        String n = file.substring(0, file.length() - 4);
        if (!n.matches("\\d{1,9}") || !pictures.contains(Integer.parseInt(n))) {
            send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/png", png(w, h, colour(Long.parseLong(n))));
    }

    private void video(HttpExchange ex, String file) throws IOException {
        for (String[] r : rows("video")) {
            if (r[2].equals(file)) {
                byte[] bytes = new byte[4096];
                byte[] head = ("STUB-VIDEO " + r[1] + " " + file + "\n").getBytes(StandardCharsets.UTF_8);
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = i < head.length ? head[i] : (byte) (i * num(r[1]));
                }
                send(ex, 200, "video/mp4", bytes);
                return;
            }
        }
        send(ex, 404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, String okField, List<String> data) throws IOException {
        String body = "{\"" + okField + "\":0,\"data\":[" + String.join(",", data) + "]}";
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Fields of a flat JSON object (the only request body the app sends); values as text. */
    static Map<String, String> fields(String body) {
        Map<String, String> map = new HashMap<>();
        Matcher m = FIELD.matcher(body);
        while (m.find()) {
            map.put(unescape(m.group(1)), m.group(2) != null ? unescape(m.group(2)) : m.group(3));
        }
        return map;
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 == s.length()) {
                b.append(c);
                continue;
            }
            char e = s.charAt(++i);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
                default: b.append(e);
            }
        }
        return b.toString();
    }

    /** A JSON object of key/value pairs: numbers as they are, everything else quoted. */
    private static String obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i == 0 ? "" : ",").append(q((String) kv[i])).append(':');
            b.append(kv[i + 1] instanceof Number ? kv[i + 1].toString() : q(String.valueOf(kv[i + 1])));
        }
        return b.append('}').toString();
    }

    /** A JSON string, non-ASCII escaped so any client charset reads it right. */
    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    private static long num(String s) {
        return s == null || s.isEmpty() ? 0 : Long.parseLong(s.trim());
    }

    /** A distinct colour per picture number: hue steps by the golden ratio. */
    static int colour(long n) {
        double h = (n * 0.618033988749895) % 1.0 * 6;
        int i = (int) h;
        double f = h - i, v = 0.9, s = 0.65;
        double p = v * (1 - s), q = v * (1 - s * f), t = v * (1 - s * (1 - f));
        double[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        return (int) (rgb[i][0] * 255) << 16 | (int) (rgb[i][1] * 255) << 8 | (int) (rgb[i][2] * 255);
    }

    /** A solid w x h RGB PNG, written by hand. */
    static byte[] png(int w, int h, int rgb) {
        try {
            byte[] raw = new byte[h * (1 + 3 * w)];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int at = y * (1 + 3 * w) + 1 + 3 * x;
                    raw[at] = (byte) (rgb >> 16);
                    raw[at + 1] = (byte) (rgb >> 8);
                    raw[at + 2] = (byte) rgb;
                }
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
                z.write(raw);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
