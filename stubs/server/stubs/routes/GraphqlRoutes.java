// Stand-in server endpoints of the V3 GraphQL APIs (clips and playlists, teams, library): the app's
// Apollo clients POST {operationName, variables, query} to <api>/v3/{clips/,teams/,}graphql/query. Each
// operation the library, playlist player, basic player and athlete picker send is answered by name from
// the seeded collections "videos", "playlists", "files", "libraryFilters", "teamMembers" and
// "teamGroups"; the comment mutations keep what they write. Requests
// are authorized by the hudl-authtoken header against the seeded users.
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubs.StandInServer;
import stubs.StandInServer.Request;
import stubs.StandInServer.Response;

public final class GraphqlRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.on("POST", "/api/v3/(clips/|teams/|)graphql/query", request -> graphql(server, request));
    }

    private static Response graphql(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonObject body = request.bodyJson().getAsJsonObject();
        String operation = body.has("operationName") ? body.get("operationName").getAsString() : "";
        JsonObject variables = body.has("variables") && body.get("variables").isJsonObject()
                ? body.getAsJsonObject("variables") : new JsonObject();
        JsonObject data = new JsonObject();
        synchronized (server) {
            switch (operation) {
                case "Android_Playlist_Fetch_r3":
                    JsonObject playlist = server.find("playlists", "id", str(variables, "playlistId"));
                    data.add("playlist", playlist == null ? JsonNull.INSTANCE : playlist(server, playlist));
                    break;
                case "Android_Playlist_CreateComment_r1":
                    return createCommentThread(server, user, variables);
                case "Android_Playlist_ReplyCommentThread_r1":
                    return replyToCommentThread(server, user, variables);
                case "Android_Playlist_DeleteComment_r1":
                    return setCommentDeleted(server, variables, "deleteComment", true);
                case "Android_Playlist_RestoreComment_r1":
                    return setCommentDeleted(server, variables, "restoreComment", false);
                case "Android_Video_Fetch_r5":
                    JsonObject video = server.find("videos", "id", str(variables, "videoId"));
                    data.add("video", video == null ? JsonNull.INSTANCE : video(server, video));
                    break;
                case "Android_Team_Fetch_r1":
                    JsonObject team = server.find("teams", "teamId", str(variables, "teamId"));
                    data.add("team", team == null ? JsonNull.INSTANCE : team(server, team));
                    break;
                case "Android_Library_Fetch_Filters_r2":
                    data.add("libraryFilters", libraryFilters(server, str(variables, "teamId")));
                    break;
                case "Android_Library_Search_r1":
                    return librarySearch(server, variables);
                case "Android_Library_Offline_Video_Refresh_r2":
                    data.add("videos", offlineRefresh(server, variables));
                    break;
                default:
                    return errors("unknown operation " + operation);
            }
        }
        return answer(data);
    }

    // ---- playlists and comments ----

    private static JsonObject playlist(StandInServer server, JsonObject stored) {
        JsonObject out = typed("Playlist");
        for (String field : new String[]{"id", "title", "createdAt", "playerUrl", "thumbnailUri", "updatedAt"}) {
            out.add(field, stored.has(field) ? stored.get(field) : JsonNull.INSTANCE);
        }
        out.addProperty("isDeleted", stored.has("isDeleted") && stored.get("isDeleted").getAsBoolean());
        JsonObject operations = typed("PlaylistOperations");
        for (String field : new String[]{"editTitle", "softDelete", "restore", "addClips", "removeClips",
                "viewComments", "createComments", "updateOwnComments", "removeOwnComments",
                "removeAnyComments", "restoreOwnComments", "restoreAnyComments"}) {
            operations.addProperty(field, true);
        }
        out.add("operations", operations);
        JsonArray clips = new JsonArray();
        for (JsonElement element : stored.getAsJsonArray("clips")) {
            clips.add(clip(server, element.getAsJsonObject()));
        }
        out.add("clips", connection("ClipConnection", clips, true));
        out.add("owner", owner(stored));
        out.add("permissions", permissions());
        return out;
    }

    private static JsonObject clip(StandInServer server, JsonObject stored) {
        JsonObject out = typed("Clip");
        for (String field : new String[]{"id", "title", "description", "startTimeMs", "endTimeMs", "playbackUri", "defaultStreamId"}) {
            out.add(field, stored.has(field) ? stored.get(field) : JsonNull.INSTANCE);
        }
        JsonObject video = typed("Video");
        video.addProperty("id", str(stored, "videoId"));
        video.addProperty("legacyEventId", str(stored, "legacyEventId"));
        out.add("video", video);
        JsonArray threads = new JsonArray();
        for (JsonElement element : threads(stored)) {
            threads.add(thread(server, element.getAsJsonObject(), false));
        }
        out.add("commentThreads", connection("CommentThreadConnection", threads, false));
        JsonArray streams = new JsonArray();
        if (stored.has("streams")) {
            for (JsonElement element : stored.getAsJsonArray("streams")) {
                JsonObject stream = typed("ClippedMediaStream");
                copyAll(element.getAsJsonObject(), stream);
                streams.add(stream);
            }
        }
        out.add("streams", streams);
        return out;
    }

    /** A comment thread as the app reads it: the comments not deleted; a thread with none left is deleted. */
    private static JsonObject thread(StandInServer server, JsonObject stored, boolean withCount) {
        JsonObject out = typed("CommentThread");
        out.addProperty("id", str(stored, "id"));
        out.add("timestampMs", stored.get("timestampMs"));
        JsonArray comments = new JsonArray();
        for (JsonElement element : stored.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (!(comment.has("isDeleted") && comment.get("isDeleted").getAsBoolean())) {
                comments.add(comment(server, comment));
            }
        }
        out.addProperty("isDeleted", comments.size() == 0);
        out.add("comments", connection("CommentConnection", comments, withCount));
        return out;
    }

    private static JsonObject comment(StandInServer server, JsonObject stored) {
        JsonObject out = typed("Comment");
        out.addProperty("id", str(stored, "id"));
        out.addProperty("createdAt", str(stored, "createdAt"));
        out.add("textContent", stored.has("textContent") ? stored.get("textContent") : JsonNull.INSTANCE);
        JsonElement drawing = stored.get("drawingContent");
        if (drawing != null && drawing.isJsonObject()) {
            JsonObject content = typed("Drawing");
            content.add("color", drawing.getAsJsonObject().get("color"));
            JsonArray elements = new JsonArray();
            for (JsonElement element : drawing.getAsJsonObject().getAsJsonArray("drawingElements")) {
                JsonObject shape = typed("DrawingElement");
                shape.add("shapeType", element.getAsJsonObject().get("shapeType"));
                JsonArray attributes = new JsonArray();
                for (JsonElement attribute : element.getAsJsonObject().getAsJsonArray("attributes")) {
                    JsonObject pair = typed("KeyValuePair");
                    pair.add("key", attribute.getAsJsonObject().get("key"));
                    pair.add("value", attribute.getAsJsonObject().get("value"));
                    attributes.add(pair);
                }
                shape.add("attributes", attributes);
                elements.add(shape);
            }
            content.add("drawingElements", elements);
            out.add("drawingContent", content);
        } else {
            out.add("drawingContent", JsonNull.INSTANCE);
        }
        JsonObject author = server.find("users", "userId", str(stored, "createdById"));
        JsonObject createdBy = typed("User");
        createdBy.addProperty("id", str(stored, "createdById"));
        createdBy.add("firstName", author == null ? JsonNull.INSTANCE : author.get("firstName"));
        createdBy.add("lastName", author == null ? JsonNull.INSTANCE : author.get("lastName"));
        createdBy.add("emailAddress", author == null ? JsonNull.INSTANCE : author.get("username"));
        createdBy.add("lowResolutionImageUrl", JsonNull.INSTANCE);
        createdBy.add("highResolutionImageUrl", JsonNull.INSTANCE);
        out.add("createdBy", createdBy);
        return out;
    }

    private static Response createCommentThread(StandInServer server, JsonObject user, JsonObject variables) {
        JsonObject clip = findClip(server, variables);
        if (clip == null) {
            return errors("no clip " + str(variables, "clipId") + " in playlist " + str(variables, "playlistId"));
        }
        JsonObject thread = new JsonObject();
        thread.addProperty("id", nextId(server, "ct"));
        thread.add("timestampMs", variables.get("timestampMs"));
        JsonArray comments = new JsonArray();
        JsonObject comment = newComment(server, user, variables.getAsJsonObject("commentInput"));
        comments.add(comment);
        thread.add("comments", comments);
        threads(clip).add(thread);
        JsonObject payload = typed("CreateCommentThreadPayload");
        payload.addProperty("createdCommentId", str(comment, "id"));
        payload.add("commentThread", thread(server, thread, true));
        JsonObject data = new JsonObject();
        data.add("createCommentThread", payload);
        return answer(data);
    }

    private static Response replyToCommentThread(StandInServer server, JsonObject user, JsonObject variables) {
        JsonObject thread = findThread(server, variables);
        if (thread == null) {
            return errors("no comment thread " + str(variables, "commentThreadId"));
        }
        JsonObject comment = newComment(server, user, variables.getAsJsonObject("commentInput"));
        thread.getAsJsonArray("comments").add(comment);
        JsonObject payload = typed("ReplyToCommentThreadPayload");
        payload.addProperty("createdCommentId", str(comment, "id"));
        payload.add("commentThread", thread(server, thread, true));
        JsonObject data = new JsonObject();
        data.add("replyToCommentThread", payload);
        return answer(data);
    }

    private static Response setCommentDeleted(StandInServer server, JsonObject variables, String field, boolean deleted) {
        JsonObject thread = findThread(server, variables);
        JsonObject comment = null;
        if (thread != null) {
            for (JsonElement element : thread.getAsJsonArray("comments")) {
                if (str(element.getAsJsonObject(), "id").equals(str(variables, "commentId"))) {
                    comment = element.getAsJsonObject();
                }
            }
        }
        if (comment == null) {
            return errors("no comment " + str(variables, "commentId"));
        }
        comment.addProperty("isDeleted", deleted);
        JsonObject ref = typed("CommentThread");
        ref.addProperty("id", str(thread, "id"));
        JsonObject payload = typed("CommentThreadPayload");
        payload.add("commentThread", ref);
        JsonObject data = new JsonObject();
        data.add(field, payload);
        return answer(data);
    }

    private static JsonObject newComment(StandInServer server, JsonObject user, JsonObject input) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId(server, "cm"));
        comment.addProperty("createdAt", now());
        comment.addProperty("createdById", str(user, "userId"));
        if (input != null && input.has("textContent")) {
            comment.add("textContent", input.get("textContent"));
        }
        if (input != null && input.has("drawingContent")) {
            comment.add("drawingContent", input.get("drawingContent"));
        }
        return comment;
    }

    private static JsonObject findClip(StandInServer server, JsonObject variables) {
        JsonObject playlist = server.find("playlists", "id", str(variables, "playlistId"));
        if (playlist == null) {
            return null;
        }
        for (JsonElement element : playlist.getAsJsonArray("clips")) {
            if (str(element.getAsJsonObject(), "id").equals(str(variables, "clipId"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findThread(StandInServer server, JsonObject variables) {
        JsonObject clip = findClip(server, variables);
        if (clip == null) {
            return null;
        }
        for (JsonElement element : threads(clip)) {
            if (str(element.getAsJsonObject(), "id").equals(str(variables, "commentThreadId"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray threads(JsonObject clip) {
        if (!clip.has("commentThreads")) {
            clip.add("commentThreads", new JsonArray());
        }
        return clip.getAsJsonArray("commentThreads");
    }

    // ---- videos ----

    private static JsonObject video(StandInServer server, JsonObject stored) {
        JsonObject out = typed("Video");
        for (String field : new String[]{"id", "title", "uploadedAt", "updatedAt", "status", "thumbnailUri",
                "legacyEventId", "durationMs"}) {
            out.add(field, stored.has(field) ? stored.get(field) : JsonNull.INSTANCE);
        }
        out.add("playbackUrl", served(server, stored.get("playbackUrl")));
        out.add("downloadUri", served(server, stored.get("downloadUri")));
        out.addProperty("isDeleted", stored.has("isDeleted") && stored.get("isDeleted").getAsBoolean());
        out.add("labelObjects", labels(stored, true));
        out.add("owner", owner(stored));
        out.add("moments", connection("MomentConnection", new JsonArray(), false));
        out.add("permissions", permissions());
        JsonObject event = typed("Event");
        event.addProperty("id", str(stored, "legacyEventId"));
        event.addProperty("date", str(stored, "uploadedAt"));
        out.add("event", event);
        JsonArray streams = new JsonArray();
        if (stored.has("streams")) {
            for (JsonElement element : stored.getAsJsonArray("streams")) {
                JsonObject stream = typed("MediaStream");
                copyAll(element.getAsJsonObject(), stream);
                streams.add(stream);
            }
        }
        out.add("streams", streams);
        JsonArray tracks = new JsonArray();
        if (stored.has("tracks")) {
            for (JsonElement element : stored.getAsJsonArray("tracks")) {
                JsonObject track = typed("Track");
                JsonObject source = element.getAsJsonObject();
                track.add("id", source.get("id"));
                track.add("mediaStreamId", source.get("mediaStreamId"));
                track.add("sourceEntityId", source.get("sourceEntityId"));
                JsonArray effects = new JsonArray();
                for (JsonElement effect : source.getAsJsonArray("effects")) {
                    effects.add(effect.deepCopy());
                }
                track.add("effects", connection("IEffectConnection", effects, false));
                tracks.add(track);
            }
        }
        out.add("tracks", connection("TrackConnection", tracks, false));
        return out;
    }

    /** Videos of the team, deleted ones included, updated after the given time and among the given ids. */
    private static JsonObject offlineRefresh(StandInServer server, JsonObject variables) {
        String teamId = str(variables, "teamId");
        String updatedAfter = variables.has("updatedAfter") && !variables.get("updatedAfter").isJsonNull()
                ? variables.get("updatedAfter").getAsString() : null;
        List<String> ids = strings(variables.get("videoIds"));
        JsonArray items = new JsonArray();
        for (JsonElement element : server.collection("videos")) {
            JsonObject stored = element.getAsJsonObject();
            if (!teamId.equals(str(stored, "teamId"))) {
                continue;
            }
            if (ids != null && !ids.contains(str(stored, "id"))) {
                continue;
            }
            if (updatedAfter != null && str(stored, "updatedAt").compareTo(updatedAfter) <= 0) {
                continue;
            }
            JsonObject item = typed("Video");
            item.addProperty("id", str(stored, "id"));
            item.addProperty("isDeleted", stored.has("isDeleted") && stored.get("isDeleted").getAsBoolean());
            item.add("title", stored.get("title"));
            item.add("thumbnailUri", stored.get("thumbnailUri"));
            item.add("updatedAt", stored.get("updatedAt"));
            items.add(item);
        }
        return connection("VideoConnection", items, false);
    }

    // ---- library ----

    /**
     * The team's library (videos, playlists, files not deleted), newest update first, matching every
     * predicate: TITLE matches when the title holds the value (any case); CONTENT_TYPE when the item's
     * kind is one of the values; any other field when the item has a label of that key with one of the
     * values. Pages of "first" items after the cursor (the index of the last item sent).
     */
    private static Response librarySearch(StandInServer server, JsonObject variables) {
        String teamId = str(variables, "teamId");
        List<JsonObject> items = new ArrayList<>();
        for (String kind : new String[]{"videos", "playlists", "files"}) {
            for (JsonElement element : server.collection(kind)) {
                JsonObject stored = element.getAsJsonObject();
                if (teamId.equals(str(stored, "teamId")) && !(stored.has("isDeleted") && stored.get("isDeleted").getAsBoolean())
                        && matches(kind, stored, variables.get("query"))) {
                    items.add(stored);
                }
            }
        }
        items.sort((a, b) -> str(b, "updatedAt").compareTo(str(a, "updatedAt")));
        int first = variables.get("first").getAsInt();
        int start = variables.has("after") && !variables.get("after").isJsonNull()
                ? Integer.parseInt(variables.get("after").getAsString()) + 1 : 0;
        JsonArray edges = new JsonArray();
        int end = Math.min(items.size(), start + first);
        for (int i = start; i < end; i++) {
            JsonObject edge = typed("LibraryContentEdge");
            edge.addProperty("cursor", String.valueOf(i));
            edge.add("node", libraryNode(server, items.get(i)));
            edges.add(edge);
        }
        JsonObject pageInfo = typed("PageInfo");
        pageInfo.addProperty("hasNextPage", end < items.size());
        pageInfo.add("endCursor", end > start ? new com.google.gson.JsonPrimitive(String.valueOf(end - 1)) : JsonNull.INSTANCE);
        JsonObject library = typed("LibraryContentSearchConnection");
        library.addProperty("totalCount", items.size());
        library.add("pageInfo", pageInfo);
        library.add("edges", edges);
        JsonObject team = server.find("teams", "teamId", teamId);
        JsonObject storage = typed("GroupStorageUsage");
        storage.add("timeOfLastVideoUnderStorageLimit", team != null && team.has("timeOfLastVideoUnderStorageLimit")
                ? team.get("timeOfLastVideoUnderStorageLimit") : JsonNull.INSTANCE);
        JsonObject data = new JsonObject();
        data.add("groupStorageUsage", storage);
        data.add("library", library);
        return answer(data);
    }

    private static boolean matches(String kind, JsonObject stored, JsonElement query) {
        if (query == null || !query.isJsonArray()) {
            return true;
        }
        for (JsonElement element : query.getAsJsonArray()) {
            JsonObject predicate = element.getAsJsonObject();
            String field = str(predicate, "field");
            List<String> values = strings(predicate.get("values"));
            boolean any = false;
            for (String value : values == null ? new ArrayList<String>() : values) {
                if (field.equals("TITLE")) {
                    any |= str(stored, "title").toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
                } else if (field.equals("CONTENT_TYPE")) {
                    any |= contentType(kind).equals(value);
                } else if (stored.has("labelObjects")) {
                    for (JsonElement label : stored.getAsJsonArray("labelObjects")) {
                        any |= field.equals(str(label.getAsJsonObject(), "key")) && value.equals(str(label.getAsJsonObject(), "value"));
                    }
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static String contentType(String kind) {
        return kind.equals("videos") ? "VIDEO" : kind.equals("playlists") ? "PLAYLIST" : "FILE";
    }

    private static JsonObject libraryNode(StandInServer server, JsonObject stored) {
        boolean playlist = stored.has("clips");
        boolean file = stored.has("mediaType");
        JsonObject node = typed(playlist ? "PlaylistItem" : file ? "FileItem" : "VideoItem");
        for (String field : new String[]{"id", "title", "createdAt", "updatedAt", "deletedAt"}) {
            node.add(field, stored.has(field) ? stored.get(field) : JsonNull.INSTANCE);
        }
        if (playlist) {
            node.add("thumbnailUri", stored.get("thumbnailUri"));
            node.addProperty("clipCount", stored.getAsJsonArray("clips").size());
        } else if (file) {
            node.add("downloadUri", stored.get("downloadUri"));
            node.add("mediaType", stored.get("mediaType"));
            node.add("labelObjects", labels(stored, false));
            JsonObject operations = typed("FileOperations");
            operations.addProperty("view", true);
            node.add("operations", operations);
        } else {
            node.add("thumbnailUri", stored.get("thumbnailUri"));
            node.add("status", stored.get("status"));
            node.add("downloadUri", served(server, stored.get("downloadUri")));
            node.add("labelObjects", labels(stored, false));
            node.add("uploadedAt", stored.get("uploadedAt"));
        }
        return node;
    }

    /** A video's stored playback or download path ("media/<file>"), as a URL of this server's media route. */
    private static JsonElement served(StandInServer server, JsonElement path) {
        return path == null || path.isJsonNull() ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(server.baseUrl() + path.getAsString());
    }

    /** The filters of the team's library: the seeded ones for the team, or else those of every team ("*"). */
    private static JsonArray libraryFilters(StandInServer server, String teamId) {
        JsonArray out = new JsonArray();
        for (JsonElement element : server.collection("libraryFilters")) {
            JsonObject stored = element.getAsJsonObject();
            String owner = str(stored, "teamId");
            if (!owner.equals(teamId) && !owner.equals("*")) {
                continue;
            }
            JsonObject filter = typed("SearchFilter");
            filter.add("field", stored.get("field"));
            filter.add("i18nKey", stored.get("i18nKey"));
            filter.add("operator", stored.get("operator"));
            JsonArray values = new JsonArray();
            for (JsonElement value : stored.getAsJsonArray("values")) {
                JsonObject pair = typed("FilterValue");
                copyAll(value.getAsJsonObject(), pair);
                values.add(pair);
            }
            filter.add("values", values);
            out.add(filter);
        }
        return out;
    }

    // ---- teams ----

    /** The team with its members (collection "teamMembers": id, names, jersey, role) and groups. */
    private static JsonObject team(StandInServer server, JsonObject stored) {
        String teamId = str(stored, "teamId");
        JsonObject out = typed("Team");
        out.add("name", stored.get("name"));
        out.add("logoUrl", JsonNull.INSTANCE);
        // the seeded teams name no gender: a team without one answers COED
        out.addProperty("gender", stored.has("gender") ? str(stored, "gender") : "COED");
        JsonArray members = new JsonArray();
        for (JsonElement element : server.collection("teamMembers")) {
            JsonObject stored2 = element.getAsJsonObject();
            if (!teamId.equals(str(stored2, "teamId"))) {
                continue;
            }
            JsonObject member = typed("TeamMember");
            member.add("id", stored2.get("id"));
            member.add("internalId", stored2.get("id"));
            member.add("firstName", stored2.get("firstName"));
            member.add("lastName", stored2.get("lastName"));
            member.add("picture", JsonNull.INSTANCE);
            member.add("pictureUrl", JsonNull.INSTANCE);
            member.add("jersey", stored2.has("jersey") ? stored2.get("jersey") : JsonNull.INSTANCE);
            member.add("role", stored2.get("role"));
            members.add(member);
        }
        out.add("members", connection("TeamMemberConnection", members, false));
        JsonArray groups = new JsonArray();
        for (JsonElement element : server.collection("teamGroups")) {
            JsonObject group = element.getAsJsonObject();
            if (teamId.equals(str(group, "teamId"))) {
                JsonObject item = typed("Group");
                item.add("id", group.get("id"));
                item.add("internalId", group.get("id"));
                item.add("name", group.get("name"));
                groups.add(item);
            }
        }
        out.add("groups", connection("GroupConnection", groups, false));
        return out;
    }

    // ---- shared shapes ----

    private static JsonObject typed(String typename) {
        JsonObject object = new JsonObject();
        object.addProperty("__typename", typename);
        return object;
    }

    private static JsonObject connection(String typename, JsonArray items, boolean withCount) {
        JsonObject out = typed(typename);
        if (withCount) {
            out.addProperty("totalCount", items.size());
        }
        out.add("items", items);
        return out;
    }

    private static JsonObject owner(JsonObject stored) {
        JsonObject owner = typed("Owner");
        owner.addProperty("teamId", str(stored, "teamId"));
        owner.add("userId", stored.has("ownerUserId") ? stored.get("ownerUserId") : JsonNull.INSTANCE);
        return owner;
    }

    private static JsonObject permissions() {
        JsonObject permissions = typed("Permissions");
        permissions.add("groups", new JsonArray());
        permissions.add("teams", new JsonArray());
        permissions.add("users", new JsonArray());
        return permissions;
    }

    private static JsonArray labels(JsonObject stored, boolean withSystemFlag) {
        JsonArray out = new JsonArray();
        if (stored.has("labelObjects")) {
            for (JsonElement element : stored.getAsJsonArray("labelObjects")) {
                JsonObject label = typed("Label");
                label.add("key", element.getAsJsonObject().get("key"));
                label.add("value", element.getAsJsonObject().get("value"));
                if (withSystemFlag) {
                    label.addProperty("isSystemLabel", element.getAsJsonObject().has("isSystemLabel")
                            && element.getAsJsonObject().get("isSystemLabel").getAsBoolean());
                }
                out.add(label);
            }
        }
        return out;
    }

    private static void copyAll(JsonObject from, JsonObject to) {
        for (String key : from.keySet()) {
            to.add(key, from.get(key));
        }
    }

    private static String str(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static List<String> strings(JsonElement element) {
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        List<String> out = new ArrayList<>();
        for (JsonElement item : element.getAsJsonArray()) {
            out.add(item.getAsString());
        }
        return out;
    }

    private static String nextId(StandInServer server, String prefix) {
        JsonArray counters = server.collection("graphqlIds");
        int next = counters.size() + 1;
        JsonObject counter = new JsonObject();
        counter.addProperty("id", prefix + "-" + next);
        counters.add(counter);
        return prefix + "-new-" + next;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static Response answer(JsonObject data) {
        JsonObject out = new JsonObject();
        out.add("data", data);
        return Response.json(200, out);
    }

    private static Response errors(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject out = new JsonObject();
        out.add("data", JsonNull.INSTANCE);
        out.add("errors", errors);
        return Response.json(200, out);
    }
}
