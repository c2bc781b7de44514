// Stand-in endpoints of the broadcast SDK's CMS (com.brivaza.bfsdk BFClient): a broadcast's VMAP,
// built from the seeded broadcast (stubs/server/stubs/bfsdk-seed.json, loaded into "bfBroadcasts"),
// its state file (the status letter live players poll), an app user's authorization ("bfUsers"; a pay-per-view
// broadcast also needs a purchase, "bfPurchases", which only a test adds) and the concurrency service, which counts
// each order's viewers ("bfViewers").
// In package stubs for the XML response, which the JSON factories do not make.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class BfCmsRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        try {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("stubs", "server", "stubs", "bfsdk-seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String key : seed.keySet()) {
                if (server.collection(key).size() == 0) {
                    for (JsonElement item : seed.getAsJsonArray(key)) server.insert(key, item.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the broadcast seed data", e);
        }
        server.on("GET", "/api/broadcast/vmap/([0-9]+)", request -> vmap(server, request));
        server.on("POST", "/api/client/app/authorizeuser", request -> authorizeUser(server, request));
        server.on("POST", "/api/concurrency", request -> concurrency(server, request));
        server.on("GET", "/api/broadcast/state/([0-9]+)", request -> state(server, request));
    }

    /** A broadcast's state file, which live players poll: its status letter (L streaming, X stopped, ...); each fetch is kept in "bfStateFetches" (VMAP fetches in "bfVmapFetches"). */
    private static StandInServer.Response state(StandInServer server, StandInServer.Request request) {
        JsonObject broadcast = server.find("bfBroadcasts", "id", request.pathParams.get(0));
        JsonObject fetch = new JsonObject();
        fetch.addProperty("broadcast_id", request.pathParams.get(0));
        fetch.addProperty("status", broadcast == null ? null : broadcast.get("status").getAsString());
        server.insert("bfStateFetches", fetch);
        return broadcast == null ? StandInServer.Response.status(404, "no broadcast " + request.pathParams.get(0))
                : StandInServer.Response.raw(200, "text/plain", broadcast.get("status").getAsString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * An app user's access to a broadcast: the bearer token's signed-in user ("bfUsers") is authorized for the
     * broadcasts of its sites; a pay-per-view broadcast only with the user's purchase of it ("bfPurchases", which
     * no seed holds: only a test's own call adds one), whose order brings the viewer limits and the concurrency
     * service to report to. Without one the answer is unpaid.
     */
    private static StandInServer.Response authorizeUser(StandInServer server, StandInServer.Request request) {
        String authorization = request.header("Authorization");
        String token = authorization == null ? null : authorization.replaceFirst("^Bearer ", "");
        JsonObject user = token == null ? null : server.find("bfUsers", "token", token);
        JsonObject broadcast = server.find("bfBroadcasts", "id", request.bodyJson().getAsJsonObject().get("broadcast_id").getAsString());
        JsonObject purchase = null;
        for (JsonElement element : server.collection("bfPurchases")) {
            JsonObject bought = element.getAsJsonObject();
            if (broadcast != null && bought.get("token").getAsString().equals(token)
                    && bought.get("broadcast_id").getAsString().equals(broadcast.get("id").getAsString())) purchase = bought;
        }
        boolean authorized = user != null && broadcast != null
                && user.getAsJsonArray("site_ids").contains(broadcast.get("site_id"))
                && (purchase != null || !broadcast.get("require_login").getAsString().equals("ppv"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("authorized", authorized);
        if (authorized && purchase != null) {
            JsonObject limit = new JsonObject();
            limit.addProperty("order_number", purchase.get("order_number").getAsString());
            limit.addProperty("service_url", server.baseUrl() + "api/concurrency");
            limit.addProperty("signature", "sig-" + purchase.get("order_number").getAsString());
            limit.addProperty("concurrent_viewers", purchase.get("concurrent_viewers").getAsLong());
            limit.addProperty("timeout", purchase.get("timeout").getAsLong());
            limit.addProperty("heartbeat_interval", purchase.get("heartbeat_interval").getAsLong());
            answer.add("limit", limit);
        }
        return StandInServer.Response.json(200, answer);
    }

    /**
     * A player's report to the concurrency service: the order's viewers are the players heard from within
     * the timeout; a player already among them, or one that fits under the limit, is kept (and counted),
     * any other is kicked.
     */
    private static StandInServer.Response concurrency(StandInServer server, StandInServer.Request request) {
        JsonObject report = request.bodyJson().getAsJsonObject();
        String order = report.get("orderNumber").getAsString();
        String player = report.get("playerFingerprint").getAsString();
        long now = System.currentTimeMillis();
        long since = now - report.get("timeout").getAsLong() * 1000;
        JsonObject self = null;
        int others = 0;
        synchronized (server) {
            for (JsonElement element : server.collection("bfViewers")) {
                JsonObject viewer = element.getAsJsonObject();
                if (!viewer.get("orderNumber").getAsString().equals(order) || viewer.get("lastSeen").getAsLong() < since) continue;
                if (viewer.get("playerFingerprint").getAsString().equals(player)) self = viewer;
                else others++;
            }
            boolean kick = self == null && others >= report.get("concurrentViewers").getAsLong();
            if (!kick) {
                if (self == null) {
                    self = new JsonObject();
                    self.addProperty("orderNumber", order);
                    self.addProperty("playerFingerprint", player);
                    server.insert("bfViewers", self);
                }
                self.addProperty("lastSeen", now);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("kick", kick);
            return StandInServer.Response.json(200, answer);
        }
    }

    private static StandInServer.Response vmap(StandInServer server, StandInServer.Request request) {
        JsonObject broadcast = server.find("bfBroadcasts", "id", request.pathParams.get(0));
        JsonObject fetch = new JsonObject();
        fetch.addProperty("broadcast_id", request.pathParams.get(0));
        server.insert("bfVmapFetches", fetch);
        if (broadcast == null) {
            JsonObject error = new JsonObject();
            JsonObject body = new JsonObject();
            body.addProperty("code", 404);
            body.addProperty("message", "Broadcast " + request.pathParams.get(0) + " not found");
            error.add("error", body);
            return StandInServer.Response.json(404, error);
        }
        String xml = "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
                + "<vmap:Extensions><vmap:Extension type=\"VolarBroadcastExtension\">"
                + "<Broadcast id=\"" + broadcast.get("id").getAsLong() + "\" customerId=\"" + broadcast.get("customer_id").getAsLong() + "\"/>"
                + "<Content live=\"" + broadcast.get("live").getAsBoolean() + "\">" + broadcast.get("content_uri").getAsString() + "</Content>"
                + "<Status>" + broadcast.get("status").getAsString() + "</Status>"
                + "<StateUrl>" + server.baseUrl() + "api/broadcast/state/" + broadcast.get("id").getAsLong() + "</StateUrl>"
                + "<Site id=\"" + broadcast.get("site_id").getAsLong() + "\" networkId=\"" + broadcast.get("network_id").getAsString()
                + "\" prerollTimeout=\"" + broadcast.get("preroll_timeout").getAsLong() + "\"/>"
                + "<Geo ip=\"" + broadcast.get("ip").getAsString() + "\"/>"
                + "</vmap:Extension></vmap:Extensions></vmap:VMAP>";
        return new StandInServer.Response(200, "application/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }
}
