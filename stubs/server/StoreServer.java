// Stand-in for the store's server, which can't be had here: answers the app's requests on this
// machine from a data file of the store's content.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * GET /index?cateid=ID: the home index, its news (cateList) only of that category, by default of
 * the first one; GET /activity: the activity centre; GET /version: the latest version, whose
 * downurl is made a link to this server; GET /NAME.apk: the file that the data's "apk" names. Answers
 * carry "code" 1 and "msg"; anything else gets code 0.
 */
public class StoreServer {
    private final HttpServer server;
    private final JsonObject data;

    public StoreServer(int port, String dataFile) throws IOException {
        try (FileReader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getQuery();
        byte[] body;
        if (name.endsWith(".apk")) {
            body = Files.readAllBytes(Paths.get(data.get("apk").getAsString()));
        } else {
            boolean known = data.has(name);
            JsonObject answer = known ? data.getAsJsonObject(name).deepCopy() : new JsonObject();
            answer.addProperty("code", known ? 1 : 0);
            answer.addProperty("msg", known ? "成功" : "没有这个接口");
            if (name.equals("index") && known) {
                JsonObject home = answer.getAsJsonObject("data");
                String cateId = query == null ? "" : query.replace("cateid=", "");
                if (cateId.isEmpty()) {
                    cateId = home.getAsJsonArray("cateGory").get(0).getAsJsonObject().get("id").getAsString();
                }
                JsonArray news = new JsonArray();
                for (JsonElement item : home.getAsJsonArray("cateList")) {
                    if (item.getAsJsonObject().get("cateid").getAsString().equals(cateId)) {
                        news.add(item);
                    }
                }
                home.add("cateList", news);
            } else if (name.equals("version") && known) {
                JsonObject list = answer.getAsJsonObject("list");
                list.addProperty("downurl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + list.get("downurl").getAsString());
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
