// Stand-in endpoints of the broadcast SDK's CMS (com.brivaza.bfsdk BFClient): a broadcast's VMAP,
// built from the seeded broadcast (stubs/server/stubs/bfsdk-seed.json, loaded into "bfBroadcasts").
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
            JsonArray broadcasts = seed.getAsJsonArray("bfBroadcasts");
            if (server.collection("bfBroadcasts").size() == 0) {
                for (JsonElement broadcast : broadcasts) server.insert("bfBroadcasts", broadcast.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the broadcast seed data", e);
        }
        server.on("GET", "/api/broadcast/vmap/([0-9]+)", request -> vmap(server, request));
    }

    private static StandInServer.Response vmap(StandInServer server, StandInServer.Request request) {
        JsonObject broadcast = server.find("bfBroadcasts", "id", request.pathParams.get(0));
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
                + "<Site id=\"" + broadcast.get("site_id").getAsLong() + "\" networkId=\"" + broadcast.get("network_id").getAsString()
                + "\" prerollTimeout=\"" + broadcast.get("preroll_timeout").getAsLong() + "\"/>"
                + "<Geo ip=\"" + broadcast.get("ip").getAsString() + "\"/>"
                + "</vmap:Extension></vmap:Extensions></vmap:VMAP>";
        return new StandInServer.Response(200, "application/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }
}
