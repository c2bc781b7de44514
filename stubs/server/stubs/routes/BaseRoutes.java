// Stand-in server endpoints of the shared base: log upload, authorization, the user's teams and a
// team's schedule. Requests are authorized by the hudl-authtoken header against the seeded users.
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import stubs.StandInServer;
import stubs.StandInServer.Request;
import stubs.StandInServer.Response;

public final class BaseRoutes implements StandInServer.Routes {
    private static final String API = "/api/v[234]";

    @Override
    public void register(StandInServer server) {
        server.on("POST", API + "/logfile", request -> uploadLog(server, request));
        server.on("GET", API + "/authorizations/([^/]+)", request -> authorize(server, request));
        server.on("GET", API + "/teams", request -> teams(server, request));
        server.on("GET", API + "/teams/([^/]+)/schedule", request -> schedule(server, request));
    }

    /** The user the request's token belongs to, or null. */
    static JsonObject user(StandInServer server, Request request) {
        String token = request.header("hudl-authtoken");
        return token == null ? null : server.find("users", "token", token);
    }

    /** A field's text, or null when it is absent or null. */
    static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Whether the team is one of the user's. */
    static boolean member(JsonObject user, String teamId) {
        for (JsonElement id : user.getAsJsonArray("teamIds")) {
            if (id.getAsString().equals(teamId)) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the multipart "logfile" part with who sent it. */
    private static Response uploadLog(StandInServer server, Request request) {
        JsonObject user = user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        String content = multipartPart(request, "logfile");
        if (content == null) {
            return Response.status(400, "no logfile part");
        }
        JsonObject log = new JsonObject();
        log.addProperty("userId", user.get("userId").getAsString());
        log.addProperty("userAgent", request.header("user-agent"));
        log.addProperty("content", content);
        server.insert("logfiles", log);
        return Response.status(200, "stored");
    }

    /** An authorization id is the token of a session; answers the user it belongs to. */
    private static Response authorize(StandInServer server, Request request) {
        JsonObject user = server.find("users", "token", request.pathParams.get(0));
        if (user == null) {
            return Response.status(404, "unknown authorization");
        }
        JsonObject body = new JsonObject();
        body.add("userId", user.get("userId"));
        return Response.json(200, body);
    }

    /** The teams of the token's user, in the order the user lists them. */
    private static Response teams(StandInServer server, Request request) {
        JsonObject user = user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonArray teams = new JsonArray();
        for (JsonElement teamId : user.getAsJsonArray("teamIds")) {
            JsonObject team = server.find("teams", "teamId", teamId.getAsString());
            if (team != null) {
                teams.add(team);
            }
        }
        return Response.json(200, teams);
    }

    /** The games of one of the user's teams; another team is forbidden, an unknown one not found. */
    private static Response schedule(StandInServer server, Request request) {
        JsonObject user = user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        String teamId = request.pathParams.get(0);
        if (server.find("teams", "teamId", teamId) == null) {
            return Response.status(404, "unknown team " + teamId);
        }
        if (!member(user, teamId)) {
            return Response.status(403, "not a member of " + teamId);
        }
        JsonArray games = new JsonArray();
        for (JsonElement game : server.collection("games")) {
            if (game.getAsJsonObject().get("teamId").getAsString().equals(teamId)) {
                games.add(dated(game.getAsJsonObject()));
            }
        }
        return Response.json(200, games);
    }

    /** A game seeded with "daysFromToday" is dated at request time: noon (local) of that day, in UTC. */
    private static JsonObject dated(JsonObject game) {
        if (!game.has("daysFromToday")) {
            return game;
        }
        JsonObject dated = game.deepCopy();
        java.time.Instant noon = java.time.LocalDate.now().plusDays(game.get("daysFromToday").getAsLong())
                .atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant();
        dated.addProperty("date", java.time.format.DateTimeFormatter.ISO_INSTANT.format(noon));
        return dated;
    }

    /** The text of the named part of a multipart/form-data body, or null. */
    static String multipartPart(Request request, String name) {
        String contentType = request.header("content-type");
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                continue;
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        return null;
    }
}
