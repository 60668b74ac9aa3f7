// Replacement for the app's HTTP backend (app.config.ApiUrls / app.api.UserApi), written from the app's
// callers, for tests and the start command. Plain JDK HttpServer on 127.0.0.1, fastjson, data in memory.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class BackendServer {

    /** Decides whether a Play purchase token was really issued (by the billing stand-in). Refuses all until wired. */
    public static Predicate<String> purchaseTokenIssued = token -> false;
    /** What each product id grants: months of gold for "subs", coins for "inapp". Filled from the app's SKU lists. */
    public static final Map<String, Integer> subscriptionMonths = new ConcurrentHashMap<>();
    public static final Map<String, Integer> coinPacks = new ConcurrentHashMap<>();

    /**
     * The places where the chat server has to be kept in step. No-ops until the XMPP side is plugged in.
     * The app logs in to XMPP as usercode with the current sessionid as password.
     */
    public interface Hooks {
        /** A new account: its XMPP password is the sessionid. */
        default void accountCreated(String usercode, String sessionid) {}
        /** A new login replaced the session: the XMPP password is now sessionid. */
        default void passwordChanged(String usercode, String sessionid) {}
        /** The session ended (password or email changed, account disabled or deleted). */
        default void loggedOut(String usercode) {}
        /** A notice for user `to`: kind is MATCH, PRAISE, CALL_IN, CANCEL, GIFT or SIGNAL; data as the app reads it. */
        default void notice(String to, String kind, JSONObject data) {}
    }

    public volatile Hooks hooks = new Hooks() {};

    interface Handler {
        Object handle(Req r);
    }

    /** Ends a request with a status other than 0 (and an optional result). */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object result;

        Refusal(int status, Object result) {
            super(null, null, false, false);
            this.status = status;
            this.result = result;
        }
    }

    static Refusal refuse(int status) {
        return new Refusal(status, null);
    }

    final Store store = new Store(this);
    final Map<String, Handler> routes = new HashMap<>();
    /** Each route's last query string, as it went over the wire (the fields in the URL, not the body). */
    public final Map<String, String> lastQuery = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private String baseUrl;

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        Accounts.register(s);
        People.register(s);
        Moments.register(s);
        Coins.register(s);
        Support.register(s);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    /** Keeps the chat server at host:port in step through an XMPP client of its own (ChatLink). */
    public BackendServer linkChat(String host, int port) {
        hooks = new ChatLink(this, host, port);
        return this;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** Publishes the version record loadversion.do answers, with the update file served by this server. */
    public void publishVersion(int code, String name, String content, boolean forced, byte[] apk) {
        synchronized (store) {
            Support.publish(this, code, name, content, forced, apk);
        }
    }

    /** Whether the app has reported that user `who` saw user `whom` while browsing. */
    public boolean browsed(String who, String whom) {
        synchronized (store) {
            return store.browsed.contains(Store.pair(who, whom));
        }
    }

    /** Keeps one chat message record (the JSON body the app sends over XMPP) for getchatuser/getchatuserhistory. */
    public void recordChatMessage(String recordJson) {
        synchronized (store) {
            Support.record(this, JSON.parseObject(recordJson));
        }
    }

    /** Stores a file under a name no one can guess and returns the URL it is served at. */
    String saveFile(Req.Upload u) {
        if (u == null || u.data.length == 0) throw refuse(4);
        return saveFile(store.token().substring(0, 20) + "." + u.ext(), u.data);
    }

    String saveFile(String name, byte[] data) {
        files.put(name, data);
        return baseUrl + "files/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/") || path.endsWith(".html")) {
                byte[] data = path.startsWith("files/") ? files.get(path.substring(6)) : Support.page(path);
                String query = ex.getRequestURI().getQuery();
                // x=fuzzyimage(norequest): a private photo for someone the owner has not let see it
                if (data != null && query != null && query.startsWith("x=fuzzyimage")) data = blurred(data, type(path));
                send(ex, data == null ? 404 : 200, type(path), data == null ? new byte[0] : data);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            lastQuery.put(path, String.valueOf(ex.getRequestURI().getRawQuery()));
            Req r = new Req(ex.getRequestURI().getRawQuery(), readAll(ex.getRequestBody()));
            JSONObject env = new JSONObject(true);
            try {
                Object result;
                synchronized (store) {
                    result = h.handle(r);
                }
                env.put("status", 0);
                env.put("msg", "ok");
                env.put("result", result);
            } catch (Refusal f) {
                env.put("status", f.status);
                env.put("msg", "status " + f.status);
                env.put("result", f.result);
            }
            send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    /** The picture scaled down to a tenth and back up (JPEG or PNG); what can't be read isn't shown at all. */
    private static byte[] blurred(byte[] data, String type) throws IOException {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(data));
        if (in == null) return null;
        int w = in.getWidth(), h = in.getHeight();
        BufferedImage small = new BufferedImage(Math.max(1, w / 10), Math.max(1, h / 10), BufferedImage.TYPE_INT_RGB);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (BufferedImage[] step : new BufferedImage[][]{{in, small}, {small, out}}) {
            Graphics2D g = step[1].createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(step[0], 0, 0, step[1].getWidth(), step[1].getHeight(), null);
            g.dispose();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, type.equals("image/png") ? "png" : "jpg", bytes);
        return bytes.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".html")) return "text/html;charset=utf-8";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
