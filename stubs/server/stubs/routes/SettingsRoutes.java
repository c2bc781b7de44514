// Stand-in server endpoints of the settings screen: the push-notification registration of a device
// (an endpoint ARN per registration token, owned by the token's user) and its preferences (a put merges
// the types it sends into the stored ones and answers them all), and the GraphQL query and mutation of
// the user's privacy settings (one integer of flags per user). Requests are authorized by the
// hudl-authtoken header against the seeded users.
package stubs.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.StandInServer;
import stubs.StandInServer.Request;
import stubs.StandInServer.Response;

public final class SettingsRoutes implements StandInServer.Routes {
    private static final String API = "/api/v[234]";
    /** The types a new registration has on, as a fresh device gets them. */
    private static final String[] DEFAULT_ON = {"FollowedByUser", "NewReaction", "CommunityUserTag",
            "HudlProducedSuggestion", "HighlightReelRendered", "Exchange"};

    @Override
    public void register(StandInServer server) {
        server.on("POST", API + "/push-notifications/registration", request -> registerEndpoint(server, request));
        server.on("DELETE", API + "/push-notifications/registration", request -> unregisterEndpoint(server, request));
        server.on("GET", API + "/push-notifications/preferences", request -> preferences(server, request, false));
        server.on("PUT", API + "/push-notifications/preferences", request -> preferences(server, request, true));
        server.on("POST", "/api/graphql/query", request -> privacyQuery(server, request));
    }

    /** The endpoint of the query's endpointArn, if the token's user owns it; else an error answer. */
    private static Object endpoint(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        String arn = request.query.get("endpointArn");
        JsonObject endpoint = arn == null ? null : server.find("pushEndpoints", "endpointArn", arn);
        if (endpoint == null || endpoint.get("deleted").getAsBoolean()) {
            return Response.status(404, "unknown endpoint " + arn);
        }
        if (!endpoint.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            return Response.status(403, "endpoint of another user");
        }
        return endpoint;
    }

    /** A registration token gets one endpoint ARN; registering it again answers the same one. */
    private static Response registerEndpoint(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonElement token = request.bodyJson().getAsJsonObject().get("token");
        if (token == null || token.isJsonNull() || token.getAsString().isEmpty()) {
            return Response.status(400, "no registration token");
        }
        JsonObject endpoint = server.find("pushEndpoints", "token", token.getAsString());
        if (endpoint == null) {
            endpoint = new JsonObject();
            endpoint.addProperty("endpointArn", "arn:aws:sns:us-east-1:push:endpoint/GCM/hudl/"
                    + (server.collection("pushEndpoints").size() + 1));
            endpoint.addProperty("token", token.getAsString());
            JsonObject enabled = new JsonObject();
            for (String type : DEFAULT_ON) {
                enabled.addProperty(type, true);
            }
            endpoint.add("enabledNotifications", enabled);
            server.insert("pushEndpoints", endpoint);
        }
        endpoint.addProperty("userId", user.get("userId").getAsString());
        endpoint.addProperty("deleted", false);
        JsonObject body = new JsonObject();
        body.add("endpointArn", endpoint.get("endpointArn"));
        return Response.json(200, body);
    }

    private static Response unregisterEndpoint(StandInServer server, Request request) {
        Object endpoint = endpoint(server, request);
        if (endpoint instanceof Response) {
            return (Response) endpoint;
        }
        ((JsonObject) endpoint).addProperty("deleted", true);
        return Response.json(200, "unregistered");
    }

    /** The endpoint's preferences; a put first sets each type it names (case-insensitive keys). */
    private static Response preferences(StandInServer server, Request request, boolean update) {
        Object found = endpoint(server, request);
        if (found instanceof Response) {
            return (Response) found;
        }
        JsonObject endpoint = (JsonObject) found;
        JsonObject enabled = endpoint.getAsJsonObject("enabledNotifications");
        if (update) {
            JsonElement sent = request.bodyJson().getAsJsonObject().get("enabledNotifications");
            if (sent == null || !sent.isJsonObject()) {
                return Response.status(400, "no enabledNotifications");
            }
            for (Map.Entry<String, JsonElement> type : sent.getAsJsonObject().entrySet()) {
                String stored = type.getKey();
                for (String key : enabled.keySet()) {
                    if (key.equalsIgnoreCase(type.getKey())) {
                        stored = key;
                    }
                }
                enabled.addProperty(stored, type.getValue().getAsBoolean());
            }
        }
        JsonObject body = new JsonObject();
        body.add("enabledNotifications", enabled);
        body.addProperty("endpointValid", true);
        return Response.json(200, body);
    }

    /** The privacy settings query and update, by operation name; a user reads and sets only its own. */
    private static Response privacyQuery(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonObject body = request.bodyJson().getAsJsonObject();
        String operation = body.has("operationName") ? body.get("operationName").getAsString() : "";
        JsonObject variables = body.getAsJsonObject("variables");
        String userId = variables == null || !variables.has("userId") ? null : variables.get("userId").getAsString();
        JsonObject data = new JsonObject();
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        if (userId == null || !userId.equals(user.get("userId").getAsString())) {
            answer.add("data", null);
            JsonObject error = new JsonObject();
            error.addProperty("message", "not allowed for user " + userId);
            com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
            errors.add(error);
            answer.add("errors", errors);
            return Response.json(200, answer);
        }
        JsonObject settings = server.find("privacySettings", "userId", userId);
        if (settings == null) {
            settings = new JsonObject();
            settings.addProperty("userId", userId);
            settings.addProperty("userPrivacySettingsInt", 0);
            server.insert("privacySettings", settings);
        }
        if (operation.contains("UpdateUserPrivacySettingsInt")) {
            int value;
            try {
                value = Integer.parseInt(variables.get("userPrivacySettingsInt").getAsString());
            } catch (RuntimeException e) {
                return Response.status(400, "userPrivacySettingsInt is not an Int");
            }
            settings.addProperty("userPrivacySettingsInt", value);
            data.addProperty("updateUserPrivacySettingsInt", value);
        } else if (operation.contains("UserPrivacySettingsInt")) {
            data.add("userPrivacySettingsInt", settings.get("userPrivacySettingsInt"));
        } else {
            return Response.status(400, "unknown operation " + operation);
        }
        return Response.json(200, answer);
    }
}
