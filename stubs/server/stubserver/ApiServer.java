// Stand-in for the app's HTTP API (https://api.video-service.example/): serves the data file on 127.0.0.1.
// GET  /movies                 all movies
// GET  /series                 all series
// GET  /vipusers               the VIP list (every entry in the data file has vip "0"; nothing here changes it)
// GET  /episodes/{seriesId}    the episodes of that series
// GET  /seasons/{seriesId}     the other seasons of that series (the other series with its title)
// POST /episodeviews/{episodeId} counts one view: the episode's served viewcount goes up by one
// Run: java -cp <gson jar> stubs/server/stubserver/ApiServer.java <port> <dataFile>   (runs until killed)
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ApiServer {

    private final HttpServer server;
    private final JsonObject data;

    private ApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static ApiServer start(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ApiServer apiServer = new ApiServer(server, data);
        server.createContext("/", apiServer::handle);
        server.start();
        return apiServer;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String method = exchange.getRequestMethod();
        JsonElement answer = null;
        if (method.equals("GET") && path.length == 1 && path[0].matches("movies|series|vipusers")) {
            answer = data.get(path[0]);
        } else if (method.equals("GET") && path.length == 2 && path[0].equals("episodes")) {
            JsonElement episodes = data.getAsJsonObject("episodes").get(path[1]);
            answer = episodes != null ? episodes : new JsonArray();
        } else if (method.equals("GET") && path.length == 2 && path[0].equals("seasons")) {
            answer = otherSeasons(path[1]);
        } else if (method.equals("POST") && path.length == 2 && path[0].equals("episodeviews")) {
            answer = countView(path[1]);
        }
        byte[] body = (answer != null ? answer.toString() : "{\"error\":\"not found\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonArray otherSeasons(String seriesId) {
        JsonArray series = data.getAsJsonArray("series");
        String title = null;
        for (JsonElement item : series) {
            if (item.getAsJsonObject().get("id").getAsString().equals(seriesId)) {
                title = item.getAsJsonObject().get("title").getAsString();
            }
        }
        JsonArray seasons = new JsonArray();
        for (JsonElement item : series) {
            JsonObject serie = item.getAsJsonObject();
            if (serie.get("title").getAsString().equals(title) && !serie.get("id").getAsString().equals(seriesId)) {
                seasons.add(serie);
            }
        }
        return seasons;
    }

    private JsonObject countView(String episodeId) {
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("episodes").entrySet()) {
            for (JsonElement item : entry.getValue().getAsJsonArray()) {
                JsonObject episode = item.getAsJsonObject();
                if (episode.get("id").getAsString().equals(episodeId)) {
                    int views = Integer.parseInt(episode.get("viewcount").getAsString());
                    episode.addProperty("viewcount", String.valueOf(views + 1));
                    return episode;
                }
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ApiServer listening on http://127.0.0.1:" + args[0] + "/");
    }
}
