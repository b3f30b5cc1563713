// Stand-ins, on this machine, for the servers the app calls and cannot reach here: the ad settings
// (adsjson.php), the wallpaper album feed, the weather service and the apps and themes lists. Each answers from the files in
// stubs/data. Run: java -cp target/test-classes stubs.StubServers [port]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class StubServers {
    private final HttpServer server;
    private final File data;

    private StubServers(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/adsjson.php", this::adSettings);
        route("/data/feed/api/user/", this::album);
        route("/photos/", this::photo);
        route("/data/2.5/weather", this::weather);
        route("/lists/", this::list);
        server.start();
    }

    private interface Route {
        void answer(HttpExchange exchange) throws Exception;
    }

    private void route(String path, Route route) {
        server.createContext(path, exchange -> {
            try {
                route.answer(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** Starts the servers on the port (0 for any free one), answering from the folder data. */
    public static StubServers start(int port, File data) throws IOException {
        return new StubServers(port, data);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Sets the system properties that point the app at these servers. */
    public void pointAppAtIt() {
        System.setProperty("ads.settings.url", baseUrl() + "/adsjson.php?package=");
        System.setProperty("wallpaper.feed.url", baseUrl() + "/data/feed/api/user/_PICASA_USER_/albumid/_ALBUM_ID_?alt=json");
        System.setProperty("weather.api", baseUrl() + "/data/2.5/weather?lat=");
        System.setProperty("apps.list.url", baseUrl() + "/lists/apps");
        System.setProperty("themes.list.url", baseUrl() + "/lists/themes");
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendJson(HttpExchange exchange, int status, Object json) throws IOException {
        send(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject error(String message) {
        return new JSONObject(Map.of("status", "error", "message", message));
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    /** The settings stored for ?package=NAME in adsjson.json; an unknown package gets 404. */
    private void adSettings(HttpExchange exchange) throws Exception {
        JSONObject all = new JSONObject(read("adsjson.json"));
        String pkg = query(exchange).get("package");
        if (pkg == null || !all.has(pkg)) {
            sendJson(exchange, 404, error("unknown package"));
        } else {
            sendJson(exchange, 200, all.getJSONObject(pkg));
        }
    }

    /** /data/feed/api/user/USER/albumid/ALBUM: the album's photos, from wallpapers/USER/ALBUM/. */
    private void album(HttpExchange exchange) throws Exception {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        File folder = parts.length == 8 ? new File(data, "wallpapers/" + parts[5] + "/" + parts[7]) : null;
        File[] photos = folder == null ? null : folder.listFiles((dir, name) -> name.endsWith(".png"));
        if (photos == null) {
            sendJson(exchange, 404, error("unknown album"));
            return;
        }
        Arrays.sort(photos);
        JSONArray entries = new JSONArray();
        for (File photo : photos) {
            byte[] png = Files.readAllBytes(photo.toPath());
            JSONObject content = new JSONObject()
                    .put("url", baseUrl() + "/photos/" + parts[5] + "/" + parts[7] + "/" + photo.getName())
                    .put("width", readInt(png, 16)).put("height", readInt(png, 20));
            entries.put(new JSONObject()
                    .put("id", new JSONObject().put("$t", baseUrl() + "/data/entry/" + photo.getName()))
                    .put("media$group", new JSONObject().put("media$content", new JSONArray().put(content))));
        }
        sendJson(exchange, 200, new JSONObject().put("feed", new JSONObject().put("entry", entries)));
    }

    private static int readInt(byte[] bytes, int at) {
        return ((bytes[at] & 0xff) << 24) | ((bytes[at + 1] & 0xff) << 16) | ((bytes[at + 2] & 0xff) << 8) | (bytes[at + 3] & 0xff);
    }

    private void photo(HttpExchange exchange) throws Exception {
        File file = new File(data, "wallpapers/" + exchange.getRequestURI().getPath().substring("/photos/".length()));
        if (!file.isFile() || exchange.getRequestURI().getPath().contains("..")) {
            sendJson(exchange, 404, error("no such photo"));
        } else {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        }
    }

    /** /lists/NAME: the entries of lists/NAME.json, each image an address of a PNG served from lists/. */
    private void list(HttpExchange exchange) throws Exception {
        String name = exchange.getRequestURI().getPath().substring("/lists/".length());
        File file = new File(data, "lists/" + (name.endsWith(".png") ? name : name + ".json"));
        if (name.contains("/") || !file.isFile()) {
            sendJson(exchange, 404, error("unknown list"));
        } else if (name.endsWith(".png")) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            JSONArray entries = new JSONArray(read("lists/" + name + ".json"));
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                entry.put("image", baseUrl() + "/lists/" + entry.getString("image"));
            }
            sendJson(exchange, 200, entries);
        }
    }

    /** ?lat=..&lon=..&appid=..: the weather of the nearest place in weather.json, in kelvin. */
    private void weather(HttpExchange exchange) throws Exception {
        Map<String, String> params = query(exchange);
        if (params.getOrDefault("appid", "").isEmpty()) {
            sendJson(exchange, 401, error("missing appid"));
            return;
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(params.get("lat"));
            lon = Double.parseDouble(params.get("lon"));
        } catch (RuntimeException e) {
            sendJson(exchange, 400, error("bad coordinates"));
            return;
        }
        JSONArray places = new JSONArray(read("weather.json"));
        JSONObject nearest = null;
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            // The real weather service answers for the coordinates given, but this stub answers
            // with the place in weather.json that lies nearest by plain distance in degrees.
            if (nearest == null || distance(place, lat, lon) < distance(nearest, lat, lon)) {
                nearest = place;
            }
        }
        // Only name, coord, main.temp and one weather entry with main and icon are sent, a subset
        // of the real service's reply, which also has fields such as wind and clouds.
        sendJson(exchange, 200, new JSONObject()
                .put("name", nearest.getString("name"))
                .put("coord", new JSONObject().put("lat", lat).put("lon", lon))
                .put("main", new JSONObject().put("temp", nearest.getDouble("temp")))
                .put("weather", new JSONArray().put(new JSONObject()
                        .put("main", nearest.getString("main")).put("icon", nearest.getString("icon")))));
    }

    private static double distance(JSONObject place, double lat, double lon) throws Exception {
        return Math.hypot(place.getDouble("lat") - lat, place.getDouble("lon") - lon);
    }

    public static void main(String[] args) throws IOException {
        StubServers servers = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(System.getProperty("stubs.dir", "stubs"), "data"));
        System.out.println("Stand-in servers at " + servers.baseUrl());
    }
}
