/*
 * Stand-in for the news portal backend (the real server is not reachable here), for runs and tests on
 * this machine; it is NOT the real server. It serves POST /api/index/NAME with form fields and answers
 * JSON computed from the request, the seed data in /portal/seed.json and the state it keeps in memory
 * (devices and their switches, read marks, received contact and feedback messages, posts).
 * Start it in-process with PortalServer.start(0), or on its own with main (port from args[0], default 8088).
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class PortalServer {

    private static final String PREFIX = "/api/index/";
    private static final String[] MESSAGE_FIELDS = {"first_name", "last_name", "mobile_number", "email", "description"};
    /** Newest first: by created_at ("yyyy-MM-dd HH:mm:ss" sorts as text), then by id, both descending. */
    private static final Comparator<JSONObject> NEWEST_FIRST = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            int c = b.optString("created_at").compareTo(a.optString("created_at"));
            return c != 0 ? c : Integer.compare(b.optInt("id"), a.optInt("id"));
        }
    };

    private final HttpServer http;
    private final ExecutorService pool;
    private final JSONArray states;
    private final List<JSONObject> posts = new ArrayList<JSONObject>();
    private final List<JSONObject> notifications = new ArrayList<JSONObject>();
    private final Map<String, JSONObject> devices = new HashMap<String, JSONObject>();
    private final Map<String, Set<Integer>> readPosts = new HashMap<String, Set<Integer>>();
    private final Map<String, List<JSONObject>> inbox = new HashMap<String, List<JSONObject>>();

    private PortalServer(HttpServer http, JSONObject seed) throws JSONException {
        this.http = http;
        this.states = seed.getJSONArray("states");
        JSONArray p = seed.getJSONArray("posts");
        for (int i = 0; i < p.length(); i++) posts.add(p.getJSONObject(i));
        JSONArray n = seed.getJSONArray("notifications");
        for (int i = 0; i < n.length(); i++) notifications.add(n.getJSONObject(i));
        this.pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /** Binds 127.0.0.1 on the port (0 = a free one), loads the seed and starts serving. */
    public static PortalServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            PortalServer server = new PortalServer(http, new JSONObject(readSeed()));
            http.start();
            return server;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Portal stand-in could not start: " + e, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Copies of the messages stored by "send-contact-us" or "send-feedback", oldest first. */
    public synchronized List<JSONObject> received(String endpoint) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        List<JSONObject> stored = inbox.get(endpoint);
        if (stored != null) for (JSONObject m : stored) out.add(copy(m));
        return out;
    }

    /** {"device_id","notification_status","sound_status"} of a registered device, or null. */
    public synchronized JSONObject device(String fcmId) {
        JSONObject d = devices.get(fcmId);
        return d == null ? null : copy(d);
    }

    /** Adds a post (missing id, dates and fields are filled in); get-news shows it from now on. */
    public synchronized void addPost(JSONObject post) {
        JSONObject p = copy(post);
        try {
            int maxId = 0;
            for (JSONObject q : posts) maxId = Math.max(maxId, q.optInt("id"));
            if (!p.has("id")) p.put("id", maxId + 1);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            if (!p.has("created_at")) p.put("created_at", now);
            if (!p.has("updated_at")) p.put("updated_at", p.getString("created_at"));
            Object[] defaults = {"postType", 1, "imagetype", 0, "user_id", 1, "is_important", 0, "version", "0",
                    "title", "", "description", "", "imagePath", "", "location", "", "state_id", "", "share_url", "",
                    "db_video_url", "", "images", new JSONArray(), "image_names", new JSONArray()};
            for (int i = 0; i < defaults.length; i += 2) {
                if (!p.has((String) defaults[i])) p.put((String) defaults[i], defaults[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        posts.add(p);
    }

    public static void main(String[] args) throws InterruptedException {
        PortalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Portal stand-in listening on " + server.url());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        JSONObject reply;
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                code = 404;
                reply = fail("No endpoint at " + path);
            } else if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                code = 405;
                reply = fail("Use POST for " + path);
            } else {
                Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
                form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                String host = ex.getRequestHeaders().getFirst("Host");
                reply = handle(path.substring(PREFIX.length()), form, "http://" + (host != null ? host : url().substring(7)));
                if (reply == null) {
                    code = 404;
                    reply = fail("Unknown endpoint " + path);
                }
            }
        } catch (Exception e) {
            code = 500;
            reply = fail("Server error: " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The reply of endpoint NAME, or null when there is no such endpoint. */
    private synchronized JSONObject handle(String name, Map<String, String> f, String origin) throws JSONException {
        String missing;
        switch (name) {
            case "insert-mobile-details":
                if ((missing = missing(f, "fcm_id", "device_id")) != null) return required(missing);
                deviceFor(f.get("fcm_id")).put("device_id", f.get("device_id"));
                return ok().put("message", "Device registered");
            case "get-sound-notification-status": {
                if ((missing = missing(f, "fcm_id")) != null) return required(missing);
                JSONObject d = deviceFor(f.get("fcm_id"));
                return ok().put("status", new JSONObject().put("notification_status", d.getString("notification_status"))
                        .put("sound_status", d.getString("sound_status")));
            }
            case "change-notification-status":
            case "change-sound-status": {
                String field = name.equals("change-sound-status") ? "sound_status" : "notification_status";
                if ((missing = missing(f, "fcm_id", field)) != null) return required(missing);
                String flipped = "0".equals(f.get(field)) ? "1" : "0";
                deviceFor(f.get("fcm_id")).put(field, flipped);
                return ok().put("status", flipped);
            }
            case "send-contact-us":
            case "send-feedback": {
                if ((missing = missing(f, MESSAGE_FIELDS)) != null) return required(missing);
                JSONObject m = new JSONObject();
                for (String k : MESSAGE_FIELDS) m.put(k, f.get(k));
                if (!inbox.containsKey(name)) inbox.put(name, new ArrayList<JSONObject>());
                inbox.get(name).add(m);
                String who = f.get("first_name");
                return ok().put("message", name.equals("send-feedback")
                        ? "Thank you " + who + ", your feedback has been received"
                        : "Thank you " + who + ", your message has been received");
            }
            case "get-locations":
                return ok().put("states", new JSONArray(states.toString()));
            case "get-news":
                return news(f, origin);
            case "get-notifications": {
                if ((missing = missing(f, "fcm_id")) != null) return required(missing);
                Set<Integer> read = readPosts.get(f.get("fcm_id"));
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject n : notifications) {
                    JSONObject c = copy(n);
                    c.put("is_read", read != null && read.contains(n.getInt("post_id")) ? 1 : 0);
                    list.add(c);
                }
                Collections.sort(list, NEWEST_FIRST);
                return ok().put("notifications", toArray(list));
            }
            default:
                return null;
        }
    }

    private JSONObject news(Map<String, String> f, String origin) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        String postId = f.get("post_id");
        if (postId != null && !postId.isEmpty()) {
            int id;
            try {
                id = Integer.parseInt(postId.trim());
            } catch (NumberFormatException e) {
                return fail("post_id must be a number, got " + postId);
            }
            for (JSONObject p : posts) if (p.getInt("id") == id) list.add(p);
            if (list.isEmpty()) return fail("No post with id " + id);
            String fcmId = f.get("fcm_id");
            if (fcmId != null && !fcmId.isEmpty()) {
                if (!readPosts.containsKey(fcmId)) readPosts.put(fcmId, new HashSet<Integer>());
                readPosts.get(fcmId).add(id);
            }
        } else {
            Set<String> cities = split(f.get("city"));
            Set<String> wantedStates = split(f.get("state"));
            for (JSONObject p : posts) {
                if ((cities.isEmpty() && wantedStates.isEmpty()) || cities.contains(p.optString("location"))
                        || wantedStates.contains(p.optString("state_id"))) list.add(p);
            }
            Collections.sort(list, NEWEST_FIRST);
        }
        JSONArray out = new JSONArray();
        for (JSONObject p : list) out.put(copy(p).put("base_url", origin));
        return ok().put("posts", out);
    }

    // ---- helpers ----

    /** The stored device, registered with both switches "1" when it is new. */
    private JSONObject deviceFor(String fcmId) throws JSONException {
        JSONObject d = devices.get(fcmId);
        if (d == null) {
            d = new JSONObject().put("device_id", "").put("notification_status", "1").put("sound_status", "1");
            devices.put(fcmId, d);
        }
        return d;
    }

    private static String missing(Map<String, String> f, String... names) {
        for (String n : names) if (f.get(n) == null || f.get(n).trim().isEmpty()) return n;
        return null;
    }

    private static Set<String> split(String csv) {
        Set<String> out = new HashSet<String>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            out.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", "true");
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("success", "false").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject required(String field) {
        return fail(field + " is required");
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray toArray(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        for (JSONObject o : list) a.put(o);
        return a;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        in.close();
        return buf.toByteArray();
    }

    private static String readSeed() throws IOException {
        InputStream in = PortalServer.class.getResourceAsStream("/portal/seed.json");
        if (in == null) throw new IOException("/portal/seed.json is not on the classpath");
        return new String(readAll(in), StandardCharsets.UTF_8);
    }
}
