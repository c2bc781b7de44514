// Stand-in for the app's REST server (the real one can't be reached here): a small HTTP server on
// 127.0.0.1 with a random free port. Its data is seeded from stubs/server/stubs/seed.json, writes are
// kept in memory, and every answer is computed from the data. Each part registers its endpoints in
// its own Routes class, listed once in ROUTES.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** One part's endpoints. */
    public interface Routes {
        void register(StandInServer server);
    }

    /** Every part's endpoints: add yours here. */
    static final List<Routes> ROUTES = Arrays.asList(
            new stubs.routes.BaseRoutes(),
            new stubs.BfCmsRoutes(),
            new stubs.routes.CaptureRoutes(),
            new stubs.routes.SettingsRoutes(),
            new stubs.routes.VideoRoutes(),
            new stubs.routes.HighlightsRoutes(),
            new stubs.routes.FeedRoutes(),
            new stubs.routes.GraphqlRoutes()
    );

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final List<String> pathParams;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, List<String> pathParams, Map<String, String> query,
                Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.pathParams = pathParams;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** Header value by case-insensitive name, or null. */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement bodyJson() {
            return JsonParser.parseString(bodyText());
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** Extra response headers (an S3 ETag, ...). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, Object body) {
            String text = body instanceof JsonElement ? body.toString() : new Gson().toJson(body);
            return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response raw(int status, String contentType, byte[] body) {
            return new Response(status, contentType, body);
        }

        public Response withHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public static Response status(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("status", status);
            error.addProperty("message", message);
            return json(status, error);
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final JsonObject data;
    private HttpServer server;
    /** The port of the first start: a server started again (the connection back) answers at the same address. */
    private int port;

    public StandInServer() {
        this(Paths.get("stubs", "server", "stubs", "seed.json"));
    }

    public StandInServer(Path seed) {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the seed data " + seed.toAbsolutePath(), e);
        }
    }

    /** Registers an endpoint; pathRegex matches the whole path, its groups become pathParams. */
    public void on(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** The store: one JSON array per collection ("users", "teams", ...). */
    public synchronized JsonArray collection(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of the collection whose field equals value, or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        for (JsonElement element : collection(collection)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && !item.get(field).isJsonNull() && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    public synchronized void insert(String collection, JsonObject item) {
        collection(collection).add(item);
    }

    public StandInServer start() {
        for (Routes part : ROUTES) {
            part.register(this);
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            port = server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::dispatch);
        server.start();
        return this;
    }

    /** Base URL with a trailing slash, as the app's configuration holds it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = route(exchange);
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().add("Content-Type", response.contentType);
        response.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Response route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        // a path starting "//" (a base URL's slash plus an endpoint's) parses as an authority and a path:
        // join them again and take repeated slashes as one, as web servers do
        java.net.URI uri = exchange.getRequestURI();
        String path = ((uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() : "") + uri.getRawPath()).replaceAll("/{2,}", "/");
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            List<String> params = new ArrayList<>();
            for (int i = 1; i <= matcher.groupCount(); i++) {
                params.add(URLDecoder.decode(matcher.group(i), "UTF-8"));
            }
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            return route.handler.handle(new Request(method, path, params,
                    query(exchange.getRequestURI().getRawQuery()), headers, body));
        }
        return pathKnown ? Response.status(405, method + " not allowed") : Response.status(404, path + " not found");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }
}
