// Stand-in for an IPTV panel's player API, for runs and tests: serves on 127.0.0.1 the catalogue of
// a JSON file (see stubs/catalogue.json), only the actions that Core calls. It serves no video.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class PanelServer {
    private final JSONObject catalogue;
    private final HttpServer server;

    private PanelServer(File catalogue) throws IOException, JSONException {
        this.catalogue = new JSONObject(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/player_api.php", this::answer);
        server.start();
    }

    /** Starts a panel serving the given catalogue file and returns its address, ending with a slash. */
    public static String start(File catalogue) throws IOException, JSONException {
        return "http://127.0.0.1:" + new PanelServer(catalogue).server.getAddress().getPort() + "/";
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", "UTF-8"));
        }
        String body;
        try {
            JSONObject user = catalogue.getJSONObject("user_info");
            boolean auth = user.getString("username").equals(query.get("username"))
                    && user.getString("password").equals(query.get("password"));
            String action = query.get("action");
            if (!auth || action == null) {
                body = new JSONObject()
                        .put("user_info", new JSONObject(user.toString()).put("auth", auth ? 1 : 0))
                        .put("server_info", new JSONObject().put("url", "127.0.0.1").put("port", server.getAddress().getPort()))
                        .toString();
            } else if (action.equals("get_series_info")) {
                body = Objects.toString(catalogue.getJSONObject("series_info").opt(query.get("series_id")), "{}");
            } else if (action.equals("get_simple_data_table")) {
                body = Objects.toString(catalogue.getJSONObject("epg").opt(query.get("stream_id")), "{}");
            } else {
                body = String.valueOf(catalogue.opt(action));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
