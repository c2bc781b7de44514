// Stand-in server endpoints of the classic video library: a team's season/game/playlist categories,
// the playlists of categories, a playlist's clips and annotations, clip views (seconds watched), the
// team's storage usage, and the small video and thumbnail files the clips name (and whether one is there, HEAD), and a small HLS video (playlists
// and segments) for offline downloads (stubs/server/stubs/media).
// Requests are authorized by the hudl-authtoken header against the seeded users.
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;

import static stubs.routes.BaseRoutes.member;
import static stubs.routes.BaseRoutes.string;

import stubs.StandInServer;
import stubs.StandInServer.Request;
import stubs.StandInServer.Response;

public final class VideoRoutes implements StandInServer.Routes {
    private static final String API = "/api/v[234]";

    @Override
    public void register(StandInServer server) {
        server.on("POST", API + "/clips/([^/]+)/view", request -> clipView(server, request));
        server.on("GET", API + "/teams/([^/]+)/categories", request -> categories(server, request));
        server.on("GET", API + "/categories/([^/]+)/playlists", request -> playlists(server, request));
        server.on("GET", API + "/playlists/([^/]+)/clips", request -> clips(server, request));
        server.on("GET", API + "/playlists/([^/]+)/annotations", request -> annotations(server, request));
        server.on("GET", API + "/storage-management/usage/([^/]+)", request -> storageUsage(server, request));
        server.on("GET", "/media/([A-Za-z0-9._-]+)", request -> media(server, request));
        server.on("HEAD", "/media/([A-Za-z0-9._-]+)", request -> Response.raw(Files.isRegularFile(MEDIA.resolve(request.pathParams.get(0))) ? 200 : 404, "video/mp4", new byte[0]));
    }

    private static final Path MEDIA = Paths.get("stubs", "server", "stubs", "media");

    private static int intQuery(Request request, String key, int otherwise) {
        String value = request.query.get(key);
        return value == null ? otherwise : Integer.parseInt(value);
    }

    /** The categories under parentId, in their order, each with its own subcategories. */
    private static JsonArray children(StandInServer server, String teamId, String parentId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.collection("videoCategories")) {
            JsonObject category = element.getAsJsonObject();
            if (teamId.equals(string(category, "teamId")) && java.util.Objects.equals(parentId, string(category, "parentId"))) {
                JsonObject item = category.deepCopy();
                item.remove("teamId");
                item.add("subcategories", children(server, teamId, string(category, "categoryId")));
                found.add(item);
            }
        }
        return found;
    }

    /** The team's seasons, each with its games and their playlist categories. */
    private static Response categories(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        String teamId = request.pathParams.get(0);
        if (!member(user, teamId)) {
            return Response.status(403, "not a member of " + teamId);
        }
        return Response.json(200, children(server, teamId, null));
    }

    /** The playlists of the comma-separated categories the user's teams own. */
    private static Response playlists(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonArray found = new JsonArray();
        for (String categoryId : request.pathParams.get(0).split(",")) {
            JsonObject category = server.find("videoCategories", "categoryId", categoryId);
            if (category == null || !member(user, string(category, "teamId"))) {
                continue;
            }
            for (JsonElement element : server.collection("videoPlaylists")) {
                JsonObject playlist = element.getAsJsonObject();
                if (categoryId.equals(string(playlist, "categoryId"))) {
                    JsonObject item = new JsonObject();
                    item.add("playlistId", playlist.get("playlistId"));
                    item.add("name", playlist.get("name"));
                    item.add("categoryId", playlist.get("categoryId"));
                    item.add("creatorName", playlist.get("creatorName"));
                    item.addProperty("thumbnailPath", server.baseUrl() + "media/" + string(playlist, "thumbnail"));
                    item.addProperty("clipCount", playlistClips(server, string(playlist, "playlistId")).size());
                    found.add(item);
                }
            }
        }
        return Response.json(200, found);
    }

    /** The playlist if the user's teams own its category, else null. */
    private static JsonObject ownedPlaylist(StandInServer server, JsonObject user, String playlistId) {
        JsonObject playlist = server.find("videoPlaylists", "playlistId", playlistId);
        if (playlist == null) {
            return null;
        }
        JsonObject category = server.find("videoCategories", "categoryId", string(playlist, "categoryId"));
        return category != null && member(user, string(category, "teamId")) ? playlist : null;
    }

    private static java.util.List<JsonObject> playlistClips(StandInServer server, String playlistId) {
        java.util.List<JsonObject> clips = new java.util.ArrayList<>();
        for (JsonElement element : server.collection("videoClips")) {
            if (playlistId.equals(string(element.getAsJsonObject(), "playlistId"))) {
                clips.add(element.getAsJsonObject());
            }
        }
        clips.sort(java.util.Comparator.comparingInt(clip -> clip.get("originalOrder").getAsInt()));
        return clips;
    }

    /** A page (startIndex, count) of the playlist's clips with their angles and file URLs. */
    private static Response clips(StandInServer server, Request request) throws Exception {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        String playlistId = request.pathParams.get(0);
        if (ownedPlaylist(server, user, playlistId) == null) {
            return Response.status(404, "unknown playlist " + playlistId);
        }
        java.util.List<JsonObject> all = playlistClips(server, playlistId);
        int start = intQuery(request, "startIndex", 0);
        int count = intQuery(request, "count", all.size());
        JsonArray page = new JsonArray();
        java.util.Set<String> columns = new java.util.LinkedHashSet<>();
        for (int i = start; i < Math.min(all.size(), start + count); i++) {
            JsonObject clip = all.get(i);
            JsonObject item = new JsonObject();
            item.add("clipId", clip.get("clipId"));
            item.add("originalOrder", clip.get("originalOrder"));
            item.add("breakdownData", clip.get("breakdownData"));
            columns.addAll(clip.getAsJsonObject("breakdownData").keySet());
            item.add("highlightedUsers", new JsonArray());
            JsonArray angles = new JsonArray();
            for (JsonElement element : clip.getAsJsonArray("angles")) {
                JsonObject angle = element.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("clipAngleId", angle.get("clipAngleId"));
                out.add("angleName", angle.get("angleName"));
                out.add("order", angle.get("order"));
                out.add("duration", angle.get("duration"));
                out.addProperty("isPublic", false);
                out.addProperty("contentServerId", 1);
                String thumbnail = server.baseUrl() + "media/" + string(angle, "thumbnail");
                out.addProperty("thumbnailFileName", thumbnail);
                out.addProperty("largeThumbnailFileName", thumbnail);
                JsonObject file = new JsonObject();
                String video = string(angle, "video");
                file.addProperty("fileName", server.baseUrl() + "media/" + video);
                file.addProperty("fileSize", Files.exists(MEDIA.resolve(video)) ? Files.size(MEDIA.resolve(video)) : 0L);
                file.addProperty("status", 1);
                file.addProperty("quality", 1);
                file.addProperty("hasAudio", false);
                JsonArray files = new JsonArray();
                files.add(file);
                out.add("files", files);
                angles.add(out);
            }
            item.add("clipAngles", angles);
            page.add(item);
        }
        JsonObject clipsList = new JsonObject();
        clipsList.addProperty("total", all.size());
        clipsList.add("clips", page);
        JsonObject table = new JsonObject();
        JsonArray displayColumns = new JsonArray();
        columns.forEach(displayColumns::add);
        table.add("displayColumns", displayColumns);
        table.addProperty("highlightable", true);
        table.add("clipsList", clipsList);
        return Response.json(200, table);
    }

    /** The annotations of a page of the playlist's clips (startClipIndex, count): clipId -> angleId -> list. */
    private static Response annotations(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        String playlistId = request.pathParams.get(0);
        if (ownedPlaylist(server, user, playlistId) == null) {
            return Response.status(404, "unknown playlist " + playlistId);
        }
        java.util.List<JsonObject> all = playlistClips(server, playlistId);
        int start = intQuery(request, "startClipIndex", 0);
        int count = intQuery(request, "count", all.size());
        JsonObject map = new JsonObject();
        for (int i = start; i < Math.min(all.size(), start + count); i++) {
            String clipId = string(all.get(i), "clipId");
            for (JsonElement element : server.collection("videoAnnotations")) {
                JsonObject annotation = element.getAsJsonObject();
                if (clipId.equals(string(annotation, "clipId"))) {
                    if (!map.has(clipId)) {
                        map.add(clipId, new JsonObject());
                    }
                    JsonObject byAngle = map.getAsJsonObject(clipId);
                    String angleId = string(annotation, "clipAngleId");
                    if (!byAngle.has(angleId)) {
                        byAngle.add(angleId, new JsonArray());
                    }
                    JsonObject item = annotation.deepCopy();
                    item.remove("playlistId");
                    item.remove("clipId");
                    item.remove("clipAngleId");
                    byAngle.getAsJsonArray(angleId).add(item);
                }
            }
        }
        return Response.json(200, map);
    }

    /** The team's storage allocation, use and locked videos. */
    private static Response storageUsage(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        String teamId = request.pathParams.get(0);
        if (!member(user, teamId)) {
            return Response.status(403, "not a member of " + teamId);
        }
        JsonObject usage = server.find("storageUsage", "teamId", teamId);
        if (usage == null) {
            return Response.status(404, "no storage plan for " + teamId);
        }
        JsonObject out = usage.deepCopy();
        out.remove("teamId");
        return Response.json(200, out);
    }

    /** One of the media files the clips and playlists name; each request is kept in "mediaRequests". */
    private static Response media(StandInServer server, Request request) throws Exception {
        String name = request.pathParams.get(0);
        JsonObject fetch = new JsonObject();
        fetch.addProperty("file", name);
        server.insert("mediaRequests", fetch);
        Path file = MEDIA.resolve(name);
        if (!Files.isRegularFile(file)) {
            return Response.status(404, "no file " + name);
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : name.endsWith(".ts") ? "video/mp2t" : "image/jpeg";
        return Response.raw(200, type, Files.readAllBytes(file));
    }

    /** Keeps one clip view (form fields clipId, cutupId, seconds) with the viewer; the path names the clip. */
    private static Response clipView(StandInServer server, Request request) throws Exception {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonObject view = new JsonObject();
        view.addProperty("clipId", request.pathParams.get(0));
        view.addProperty("userId", user.get("userId").getAsString());
        for (String pair : request.bodyText().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8.name());
                if (key.equals("cutupId") || key.equals("seconds")) {
                    view.addProperty(key, URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
                }
            }
        }
        server.insert("clipViews", view);
        return Response.status(200, "stored");
    }
}
