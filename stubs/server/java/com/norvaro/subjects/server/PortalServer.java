/*
 * Stand-in for the portal's REST server (the app's controller/ interfaces name its routes).
 * It serves the routes under APIs/api/ from data loaded at start from seed.json, keeps what the
 * app sends in memory, and serves stored and uploaded files from the server's root.
 * Start alone: PortalServer <port>; tests start it on a free loopback port.
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalServer {

    public static final String API = "APIs/api/";
    public static final ObjectMapper JSON = new ObjectMapper();

    /** One request as a route sees it. */
    public static class Request {
        public final String method;
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public final String contentType;
        public final byte[] body;

        Request(String method, String contentType, byte[] body) {
            this.method = method;
            this.contentType = contentType == null ? "" : contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public int intPath(String name) {
            return Integer.parseInt(path.get(name));
        }

        /** The body as JSON, whatever content type the app declared. */
        public JsonNode json() throws IOException {
            return JSON.readTree(body);
        }
    }

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    private static class Entry {
        final String method;
        final String[] parts;
        final Route route;

        Entry(String method, String pattern, Route route) {
            this.method = method;
            this.parts = pattern.split("/");
            this.route = route;
        }
    }

    private final List<Entry> routes = new ArrayList<>();
    /** The seed data, changed in place by the routes. */
    public final ObjectNode data;
    /** Uploaded files by their path under the root. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private HttpServer http;

    public PortalServer() throws IOException {
        try (InputStream in = PortalServer.class.getResourceAsStream("/seed.json")) {
            data = (ObjectNode) JSON.readTree(in);
        }
        NewsRoutes.register(this);
        MediaRoutes.register(this);
        MessagesRoutes.register(this);
        ConsultationsRoutes.register(this);
        AboutRoutes.register(this);
        PollRoutes.register(this);
        LoginRoutes.register(this);
        ContactRoutes.register(this);
        EventsRoutes.register(this);
        PartnersRoutes.register(this);
        NotificationRoutes.register(this);
        ActivitiesRoutes.register(this);
        CoursesRoutes.register(this);
        EvaluationRoutes.register(this);
        HomeRoutes.register(this);
        MediaListRoutes.register(this);
        WorkshopsRoutes.register(this);
    }

    public void get(String pattern, Route route) {
        routes.add(new Entry("GET", pattern, route));
    }

    public void post(String pattern, Route route) {
        routes.add(new Entry("POST", pattern, route));
    }

    public ArrayNode list(String name) {
        return (ArrayNode) data.get(name);
    }

    // ---- envelopes -------------------------------------------------------------------------

    public static ObjectNode status(boolean ok, String message) {
        ObjectNode status = JSON.createObjectNode();
        status.put("Status", ok);
        status.put("Message", message);
        return status;
    }

    public static ObjectNode ok(Object data) {
        ObjectNode envelope = JSON.createObjectNode();
        envelope.set("status", status(true, ""));
        envelope.set("data", JSON.valueToTree(data));
        envelope.put("success", true);
        return envelope;
    }

    public static ObjectNode fail(String message) {
        ObjectNode envelope = JSON.createObjectNode();
        envelope.set("status", status(false, message));
        envelope.putNull("data");
        envelope.put("success", false);
        return envelope;
    }

    /** One page (1-based) of items, with its pagination. */
    public static ObjectNode page(List<JsonNode> items, int pageSize, int pageNumber) {
        int from = Math.max(0, (pageNumber - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        ObjectNode envelope = ok(from < to ? items.subList(from, to) : new ArrayList<JsonNode>());
        ObjectNode pagination = JSON.createObjectNode();
        pagination.put("PageNumber", pageNumber);
        pagination.put("PageSize", pageSize);
        pagination.put("TotalCount", items.size());
        pagination.put("TotalPages", pageSize <= 0 ? 0 : (items.size() + pageSize - 1) / pageSize);
        envelope.set("pagination", pagination);
        return envelope;
    }

    public static List<JsonNode> where(ArrayNode array, java.util.function.Predicate<JsonNode> test) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode node : array)
            if (test.test(node))
                out.add(node);
        return out;
    }

    /** The next free value of an id field in a list. */
    public static int nextId(ArrayNode array, String idField) {
        int max = 0;
        for (JsonNode node : array)
            max = Math.max(max, node.path(idField).asInt());
        return max + 1;
    }

    // ---- HTTP ------------------------------------------------------------------------------

    /** Starts on the loopback port given, 0 for a free one. */
    public PortalServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            byte[] body = readAll(exchange.getRequestBody());
            if (!path.startsWith(API)) {
                serveFile(exchange, URLDecoder.decode(path, "UTF-8"));
                return;
            }
            Request request = new Request(exchange.getRequestMethod(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            parseQuery(exchange.getRequestURI().getRawQuery(), request.query);
            if (request.contentType.contains("x-www-form-urlencoded") && !request.text().trim().startsWith("[")
                    && !request.text().trim().startsWith("{") && !request.text().trim().startsWith("\""))
                parseQuery(request.text(), request.form);
            if (request.contentType.startsWith("multipart/form-data"))
                Multipart.parse(request);
            String[] parts = path.substring(API.length()).split("/");
            for (Entry entry : routes) {
                if (!entry.method.equals(request.method) || entry.parts.length != parts.length)
                    continue;
                Map<String, String> params = new LinkedHashMap<>();
                boolean match = true;
                for (int i = 0; i < parts.length && match; i++) {
                    String part = URLDecoder.decode(parts[i], "UTF-8");
                    if (entry.parts[i].startsWith("{"))
                        params.put(entry.parts[i].substring(1, entry.parts[i].length() - 1), part);
                    else
                        match = entry.parts[i].equalsIgnoreCase(part);
                }
                if (!match)
                    continue;
                request.path.putAll(params);
                Object answer;
                synchronized (this) {
                    answer = entry.route.handle(request);
                }
                send(exchange, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(answer));
                return;
            }
            send(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] bytes = uploads.get(path);
        if (bytes == null) {
            try (InputStream in = PortalServer.class.getResourceAsStream("/files/" + path)) {
                bytes = in == null ? null : readAll(in);
            }
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = path.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".pdf") ? "application/pdf"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(exchange, 200, type, bytes);
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty())
            return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        PortalServer server = new PortalServer().start(port);
        System.out.println("Portal server stand-in at " + server.url());
    }
}
