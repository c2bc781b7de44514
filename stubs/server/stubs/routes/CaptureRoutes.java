// Stand-in server endpoints of mobile capture (the clip publish pipeline of ClipPublisherService):
// upload credentials and the move of uploaded files, mobile-upload categories and subcategories, the
// season's categories, playlists, clips and clip angles, and the playlist publish. Requests are
// authorized by the hudl-authtoken header against the seeded users.
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.UUID;

import stubs.StandInServer;
import stubs.StandInServer.Request;
import stubs.StandInServer.Response;

public final class CaptureRoutes implements StandInServer.Routes {
    private static final String API = "/api/v[234]";
    /** Classification of the category that holds a season's mobile uploads. */
    private static final int MOBILE_UPLOADS = 14;
    static final String TEMP_BUCKET = "upload-only-hudlvid";
    static final String LIVE_BUCKET = "hudlvid";

    @Override
    public void register(StandInServer server) {
        server.on("POST", API + "/upload-requests", request -> uploadRequest(server, request));
        server.on("POST", API + "/upload-requests/move", request -> move(server, request));
        server.on("GET", API + "/teams/([^/]+)/seasons", request -> seasonCategories(server, request));
        server.on("POST", API + "/teams/([^/]+)/categories", request -> createCategory(server, request, null));
        server.on("POST", API + "/categories/([^/]+)/subcategories",
                request -> createCategory(server, request, request.pathParams.get(0)));
        server.on("GET", API + "/categories", request -> findSubcategories(server, request));
        server.on("POST", API + "/playlists", request -> createPlaylist(server, request));
        server.on("GET", API + "/playlists/([^/]+)", request -> playlist(server, request));
        server.on("PUT", API + "/playlists/([^/]+)", request -> publish(server, request));
        server.on("POST", API + "/playlists/([^/]+)/clips", request -> createClip(server, request));
        server.on("POST", API + "/playlists/([^/]+)/clips/([^/]+)/angles", request -> createAngle(server, request));
    }

    private static JsonObject body(Request request) {
        return request.bodyJson().getAsJsonObject();
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean member(JsonObject user, String teamId) {
        for (JsonElement id : user.getAsJsonArray("teamIds")) {
            if (id.getAsString().equals(teamId)) {
                return true;
            }
        }
        return false;
    }

    private static int nextContentServerId(StandInServer server) {
        return 1000 + server.collection("uploadRequests").size() + server.collection("moves").size();
    }

    /** Temporary keys and credentials for one clip and its two thumbnails in the temp bucket. */
    private static Response uploadRequest(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonObject options = body(request).getAsJsonObject("options");
        String teamId = string(options, "teamId");
        if (teamId == null || !member(user, teamId)) {
            return Response.status(403, "not a member of " + teamId);
        }
        String prefix = "temp/" + teamId + "/" + UUID.randomUUID();
        JsonObject info = new JsonObject();
        info.addProperty("bucket", TEMP_BUCKET);
        info.addProperty("username", "AK-" + user.get("userId").getAsString());
        info.addProperty("password", "SK-" + user.get("userId").getAsString());
        info.addProperty("videoKey", prefix + ".mp4");
        info.addProperty("smallThumbnailKey", prefix + "S.jpg");
        info.addProperty("largeThumbnailKey", prefix + "L.jpg");
        info.addProperty("contentServerId", nextContentServerId(server));
        info.addProperty("quality", string(options, "quality"));
        server.insert("uploadRequests", info);
        return Response.json(200, info);
    }

    /** Session credentials to copy one uploaded temp file to its place in the team's live bucket. */
    private static Response move(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonObject options = body(request).getAsJsonObject("options");
        String fileKey = string(options, "fileKey");
        String teamId = string(options, "teamId");
        JsonObject result = new JsonObject();
        if (fileKey == null || teamId == null || !member(user, teamId)) {
            result.addProperty("success", false);
            return Response.json(200, result);
        }
        String name = fileKey.substring(fileKey.lastIndexOf('/') + 1);
        result.addProperty("success", true);
        result.addProperty("accessKey", "AK-" + user.get("userId").getAsString());
        result.addProperty("secretKey", "SK-" + user.get("userId").getAsString());
        result.addProperty("sessionToken", string(options, "sessionIdentifier"));
        result.addProperty("destinationBucket", LIVE_BUCKET);
        result.addProperty("destinationKey", teamId + "/" + string(options, "seasonId") + "/"
                + string(options, "categoryId") + "/" + name);
        result.addProperty("contentServerId", nextContentServerId(server));
        server.insert("moves", result);
        return Response.json(200, result);
    }

    /** The game categories of a season of the team, with the mobile-upload ones created here. */
    private static Response seasonCategories(StandInServer server, Request request) {
        if (BaseRoutes.user(server, request) == null) {
            return Response.status(401, "unknown auth token");
        }
        String seasonId = request.query.get("seasonId");
        JsonArray categories = new JsonArray();
        for (JsonElement element : server.collection("captureCategories")) {
            JsonObject category = element.getAsJsonObject();
            if (request.pathParams.get(0).equals(string(category, "teamId"))
                    && string(category, "parentId") == null
                    && (seasonId == null || seasonId.equals(string(category, "seasonId")))) {
                JsonObject item = new JsonObject();
                item.add("categoryId", category.get("categoryId"));
                item.add("classification", category.get("type"));
                item.add("name", category.get("name"));
                categories.add(item);
            }
        }
        return Response.json(200, categories);
    }

    /** A mobile-upload category of a team's season, or a subcategory of one (parentId given). */
    private static Response createCategory(StandInServer server, Request request, String parentId) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonObject body = body(request);
        String teamId = string(body, "teamId");
        if (teamId == null || !member(user, teamId)) {
            return Response.status(403, "not a member of " + teamId);
        }
        JsonObject parent = null;
        if (parentId != null) {
            parent = server.find("captureCategories", "categoryId", parentId);
            if (parent == null) {
                return Response.status(404, "unknown category " + parentId);
            }
            if (!teamId.equals(string(parent, "teamId"))) {
                return Response.status(403, "team doesn't own category " + parentId);
            }
        }
        JsonObject category = new JsonObject();
        category.addProperty("categoryId", "cat-" + (server.collection("captureCategories").size() + 1));
        category.addProperty("teamId", teamId);
        category.addProperty("seasonId", parent == null ? string(body, "seasonId") : string(parent, "seasonId"));
        category.addProperty("parentId", parentId);
        category.addProperty("name", string(body, "name"));
        category.addProperty("type", body.has("type") ? body.get("type").getAsInt() : MOBILE_UPLOADS);
        category.addProperty("isDeleted", false);
        server.insert("captureCategories", category);
        return Response.json(200, category);
    }

    /** The team's subcategories of a type with a name (as the publish pipeline looks them up). */
    private static Response findSubcategories(StandInServer server, Request request) {
        if (BaseRoutes.user(server, request) == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : server.collection("captureCategories")) {
            JsonObject category = element.getAsJsonObject();
            if (string(category, "parentId") != null
                    && String.valueOf(request.query.get("teamId")).equals(string(category, "teamId"))
                    && String.valueOf(request.query.get("type")).equals(string(category, "type"))
                    && String.valueOf(request.query.get("name")).equals(string(category, "name"))) {
                found.add(category);
            }
        }
        return Response.json(200, found);
    }

    private static Response createPlaylist(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonObject body = body(request);
        JsonObject category = server.find("captureCategories", "categoryId", string(body, "categoryId"));
        if (category == null || !member(user, string(category, "teamId"))) {
            return Response.status(403, "team doesn't own category " + string(body, "categoryId"));
        }
        JsonObject playlist = new JsonObject();
        playlist.addProperty("playlistId", "pl-" + (server.collection("capturePlaylists").size() + 1));
        playlist.addProperty("name", string(body, "name"));
        playlist.addProperty("categoryId", string(body, "categoryId"));
        playlist.addProperty("creatorName", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
        playlist.addProperty("clipCount", 0);
        playlist.addProperty("status", 0);
        playlist.addProperty("isDeleted", false);
        server.insert("capturePlaylists", playlist);
        return Response.json(200, playlist);
    }

    /** A playlist answers as a one-item list with its deleted flag, as the pipeline reads it. */
    private static Response playlist(StandInServer server, Request request) {
        JsonObject playlist = server.find("capturePlaylists", "playlistId", request.pathParams.get(0));
        if (playlist == null) {
            return Response.status(404, "unknown playlist " + request.pathParams.get(0));
        }
        JsonObject item = new JsonObject();
        item.add("categoryId", playlist.get("playlistId"));
        item.add("isDeleted", playlist.get("isDeleted"));
        JsonArray list = new JsonArray();
        list.add(item);
        return Response.json(200, list);
    }

    private static Response publish(StandInServer server, Request request) {
        JsonObject playlist = server.find("capturePlaylists", "playlistId", request.pathParams.get(0));
        if (playlist == null) {
            return Response.status(404, "unknown playlist " + request.pathParams.get(0));
        }
        playlist.add("status", body(request).get("status"));
        return Response.json(200, JsonNull.INSTANCE);
    }

    private static Response createClip(StandInServer server, Request request) {
        JsonObject playlist = server.find("capturePlaylists", "playlistId", request.pathParams.get(0));
        if (playlist == null) {
            return Response.status(404, "unknown playlist " + request.pathParams.get(0));
        }
        JsonObject body = body(request);
        JsonObject clip = new JsonObject();
        clip.addProperty("clipId", "clip-" + (server.collection("captureClips").size() + 1));
        clip.addProperty("playlistId", request.pathParams.get(0));
        clip.add("originalOrder", body.get("order"));
        clip.add("isPrivate", body.get("isPrivate"));
        server.insert("captureClips", clip);
        playlist.addProperty("clipCount", playlist.get("clipCount").getAsInt() + 1);
        return Response.json(200, clip);
    }

    /** An angle of a clip, with its one file. */
    private static Response createAngle(StandInServer server, Request request) {
        JsonObject clip = server.find("captureClips", "clipId", request.pathParams.get(1));
        if (clip == null || !request.pathParams.get(0).equals(string(clip, "playlistId"))) {
            return Response.status(404, "unknown clip " + request.pathParams.get(1));
        }
        JsonObject angle = body(request);
        if (angle.getAsJsonArray("files").size() == 0) {
            return Response.status(400, "an angle needs a file");
        }
        angle.addProperty("clipAngleId", "angle-" + (server.collection("captureAngles").size() + 1));
        angle.addProperty("clipId", string(clip, "clipId"));
        server.insert("captureAngles", angle);
        return Response.json(200, angle);
    }
}
