// Stand-in for the order server (the maker's, which can't be had): a plain HTTP server on this machine.
// POST /order takes an order as JSON, keeps it with a number and answers {"error", "url_site"}: the address of
// that order's page here (its number and choices), or error=true when the order can't be placed.
// GET /order/N is that page. Start: mvn -q compile exec:java [-Dexec.args=PORT].
package orderserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OrderServer {
    public static final int DEFAULT_PORT = 8765;
    private static final String[] CHOICES = {"type", "graduate", "deadline", "pages"};
    public final List<JsonObject> orders = new ArrayList<>();
    private final HttpServer server;

    public OrderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/order", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String answer;
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject order = new Gson().fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            orders.add(order);
            answer = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/order/" + orders.size();
            boolean refused = !order.has("email") || order.get("email").getAsString().isEmpty();
            for (String choice : CHOICES) {
                int value = order.has(choice) ? order.get(choice).getAsInt() : 0;
                refused |= value == 0;
                answer += (choice.equals("type") ? "?" : "&") + choice + "=" + value;
            }
            JsonObject result = new JsonObject();
            result.addProperty("error", refused);
            result.addProperty("url_site", refused ? "" : answer);
            answer = result.toString();
        } else {
            String path = exchange.getRequestURI().getPath().replaceAll(".*/", "");
            int number = path.matches("[0-9]{1,9}") ? Integer.parseInt(path) : 0;
            if (number < 1 || number > orders.size()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            JsonObject order = orders.get(number - 1);
            answer = "Order " + number;
            for (String choice : CHOICES) {
                answer += "\n" + choice + ": " + order.get(choice);
            }
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new OrderServer(port);
        System.out.println("Order server stand-in listening on http://localhost:" + port + "/order");
    }
}
