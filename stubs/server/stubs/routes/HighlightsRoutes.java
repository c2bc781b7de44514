// Stand-in server endpoints of highlights, the highlight editor and the reel editor: an athlete's
// highlight list, highlight clips (list, one, classic trim with effects, trims for several owners,
// user-generated, the MP4 preview of a playlist clip's event), the upload credentials of a user video and the upload of a slide picture,
// highlight-effect themes, highlight music and highlight reels (read, create, update).
// Requests are authorized by the hudl-authtoken header against the seeded users; a user writes for
// itself (owner type 1) or for one of its teams (owner type 2); a team's coach also for its athletes (bulk create).
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;

import static stubs.routes.BaseRoutes.string;

import stubs.StandInServer;
import stubs.StandInServer.Request;
import stubs.StandInServer.Response;

public final class HighlightsRoutes implements StandInServer.Routes {
    private static final String API = "/api/v[234]";
    static final int OWNER_USER = 1;
    static final int OWNER_TEAM = 2;

    @Override
    public void register(StandInServer server) {
        server.on("GET", API + "/athletes/([^/]+)/highlights", request -> highlights(server, request));
        server.on("POST", API + "/highlight-clips/event/clips/create-for-owners", request -> createForOwners(server, request));
        server.on("GET", API + "/highlight-clips/(\\d+)/([^/]+)", request -> clips(server, request));
        server.on("GET", API + "/highlight-clips/(\\d+)/([^/]+)/([^/]+)", request -> clip(server, request));
        server.on("POST", API + "/highlight-clips/(\\d+)/([^/]+)/classic", request -> createClassic(server, request));
        server.on("POST", API + "/highlight-clips/(\\d+)/([^/]+)/user-generated", request -> createUserGenerated(server, request));
        server.on("POST", API + "/highlight-clips/(\\d+)/([^/]+)/preview", request -> preview(server, request));
        server.on("GET", API + "/highlight-effects/themes", request -> Response.json(200, themes(server)));
        server.on("GET", API + "/highlight-effects/themes/(-?\\d+)", request -> theme(server, request));
        server.on("GET", "/highlight-effects/assets/(-?\\d+)/([A-Za-z0-9_-]+)\\.zip", request -> textOverlayZip(server, request));
        server.on("GET", API + "/highlight-music", request -> music(server, request));
        server.on("GET", API + "/upload-requests/credentials/highlight-video", request -> videoCredentials(server, request));
        server.on("POST", API + "/images", request -> uploadImage(server, request));
        server.on("POST", API + "/highlight-reels/(\\d+)/([^/]+)", request -> createReel(server, request));
        server.on("GET", API + "/highlight-reels/(\\d+)/([^/]+)/([^/]+)", request -> reel(server, request));
        server.on("PUT", API + "/highlight-reels/(\\d+)/([^/]+)/([^/]+)", request -> updateReel(server, request));
    }

    private static long number(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? 0L : value.getAsLong();
    }

    /** Whether the user may write for the owner: itself as a user, or one of its teams. */
    static boolean mayWriteFor(JsonObject user, int ownerType, String ownerId) {
        if (ownerType == OWNER_USER) {
            return user.get("userId").getAsString().equals(ownerId);
        }
        if (ownerType == OWNER_TEAM) {
            for (JsonElement id : user.getAsJsonArray("teamIds")) {
                if (id.getAsString().equals(ownerId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the user coaches the team (its COACH member) and the athlete is a member of it. */
    static boolean coaches(StandInServer server, JsonObject user, String teamId, String athleteId) {
        boolean coach = false;
        boolean member = false;
        for (JsonElement element : server.collection("teamMembers")) {
            JsonObject m = element.getAsJsonObject();
            if (teamId != null && teamId.equals(string(m, "teamId"))) {
                coach |= user.get("userId").getAsString().equals(string(m, "id")) && "COACH".equals(string(m, "role"));
                member |= athleteId.equals(string(m, "id"));
            }
        }
        return coach && member;
    }

    /**
     * The reason a trim with its effects is refused, or null: the trim must start at 0 or later and
     * stop after it starts; every effect starts inside the trim (effects use the trim's time line).
     */
    static String trimError(long startTimeMs, long stopTimeMs, JsonArray effects) {
        if (startTimeMs < 0 || stopTimeMs <= startTimeMs) {
            return "trim " + startTimeMs + ".." + stopTimeMs + " is empty or negative";
        }
        if (effects != null) {
            for (JsonElement element : effects) {
                long effectStart = number(element.getAsJsonObject(), "startTimeMs");
                if (effectStart < startTimeMs || effectStart > stopTimeMs) {
                    return "effect at " + effectStart + " is outside the trim " + startTimeMs + ".." + stopTimeMs;
                }
            }
        }
        return null;
    }

    /** The athlete's highlights (seeded ones and the reels made for the athlete, a rendered reel with its video), newest first. */
    private static Response highlights(StandInServer server, Request request) {
        if (BaseRoutes.user(server, request) == null) {
            return Response.status(401, "unknown auth token");
        }
        String athleteId = request.pathParams.get(0);
        JsonArray list = new JsonArray();
        for (JsonElement element : server.collection("highlights")) {
            if (athleteId.equals(string(element.getAsJsonObject(), "athleteId"))) {
                list.add(element);
            }
        }
        for (JsonElement element : server.collection("highlightReels")) {
            JsonObject reel = element.getAsJsonObject();
            if (number(reel, "ownerType") == OWNER_USER && athleteId.equals(string(reel, "ownerId"))) {
                JsonObject highlight = new JsonObject();
                highlight.addProperty("reelId", string(reel, "id"));
                highlight.addProperty("date", string(reel, "createdAt"));
                highlight.addProperty("dateCreated", string(reel, "createdAt"));
                highlight.addProperty("dateUpdated", string(reel, "updatedAt"));
                highlight.addProperty("isPremium", true);
                highlight.addProperty("premiumName", string(reel, "title"));
                highlight.addProperty("durationMs", reelDurationMs(reel));
                JsonObject rendered = reel.getAsJsonObject("publicRenderedFile");
                if (rendered != null && rendered.getAsJsonArray("videos").size() > 0) {
                    highlight.addProperty("renderedUri", string(rendered.getAsJsonArray("videos").get(0).getAsJsonObject(), "url"));
                }
                list.add(highlight);
            }
        }
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        list.forEach(sorted::add);
        sorted.sort((a, b) -> String.valueOf(string(b.getAsJsonObject(), "date"))
                .compareTo(String.valueOf(string(a.getAsJsonObject(), "date"))));
        JsonArray answer = new JsonArray();
        sorted.forEach(answer::add);
        return Response.json(200, answer);
    }

    /** Sum of the trimmed lengths of the reel's clips. */
    static long reelDurationMs(JsonObject reel) {
        long total = 0;
        JsonArray timeline = reel.getAsJsonArray("videoTimeline");
        if (timeline != null) {
            for (JsonElement item : timeline) {
                JsonObject entry = item.getAsJsonObject();
                total += Math.max(0, number(entry, "stopTimeMs") - number(entry, "startTimeMs"));
            }
        }
        return total;
    }

    /** The owner's highlight clips that are not deleted, narrowed by teamId, seasonId and gameId. */
    private static Response clips(StandInServer server, Request request) {
        if (BaseRoutes.user(server, request) == null) {
            return Response.status(401, "unknown auth token");
        }
        long ownerType = Long.parseLong(request.pathParams.get(0));
        String ownerId = request.pathParams.get(1);
        JsonArray answer = new JsonArray();
        for (JsonElement element : server.collection("highlightClips")) {
            JsonObject clip = element.getAsJsonObject();
            if (number(clip, "ownerType") != ownerType || !ownerId.equals(string(clip, "ownerId"))
                    || (clip.has("isDeleted") && clip.get("isDeleted").getAsBoolean())) {
                continue;
            }
            boolean matches = true;
            for (String filter : new String[] {"teamId", "seasonId", "gameId"}) {
                String wanted = request.query.get(filter);
                matches &= wanted == null || wanted.isEmpty() || wanted.equals(string(clip, filter));
            }
            if (matches) {
                answer.add(clip);
            }
        }
        return Response.json(200, answer);
    }

    private static Response clip(StandInServer server, Request request) {
        if (BaseRoutes.user(server, request) == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonObject clip = server.find("highlightClips", "id", request.pathParams.get(2));
        if (clip == null || number(clip, "ownerType") != Long.parseLong(request.pathParams.get(0))
                || !request.pathParams.get(1).equals(string(clip, "ownerId"))) {
            return Response.status(404, "unknown highlight clip " + request.pathParams.get(2));
        }
        return Response.json(200, clip);
    }

    private static String newId(StandInServer server, String collection, String prefix) {
        return prefix + (server.collection(collection).size() + 1);
    }

    /** Keeps one highlight clip for the owner; answers it. */
    private static JsonObject storeClip(StandInServer server, JsonObject user, int ownerType, String ownerId,
            String teamId, long startTimeMs, long stopTimeMs, JsonArray effects) {
        JsonObject clip = new JsonObject();
        clip.addProperty("id", newId(server, "highlightClips", "hc-new-"));
        clip.addProperty("ownerType", ownerType);
        clip.addProperty("ownerId", ownerId);
        clip.addProperty("creator", user.get("userId").getAsString());
        clip.addProperty("createdAt", Instant.now().toString());
        if (teamId != null) {
            clip.addProperty("teamId", teamId);
        }
        clip.addProperty("startTimeMs", startTimeMs);
        clip.addProperty("stopTimeMs", stopTimeMs);
        clip.add("effects", effects == null ? new JsonArray() : effects);
        server.insert("highlightClips", clip);
        return clip;
    }

    /** A trimmed classic clip (cutupId, classicClipId, angleName, start/stop, effects) becomes a highlight. */
    private static Response createClassic(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        int ownerType = Integer.parseInt(request.pathParams.get(0));
        String ownerId = request.pathParams.get(1);
        if (!mayWriteFor(user, ownerType, ownerId)) {
            return Response.status(403, "may not create highlights for " + ownerType + "/" + ownerId);
        }
        JsonObject body = request.bodyJson().getAsJsonObject();
        String teamId = string(body, "teamId");
        if (teamId == null || !mayWriteFor(user, OWNER_TEAM, teamId)) {
            return Response.status(403, "not a member of " + teamId);
        }
        long start = number(body, "startTimeMs");
        long stop = number(body, "stopTimeMs");
        String error = trimError(start, stop, body.getAsJsonArray("effects"));
        if (error != null) {
            return Response.status(400, error);
        }
        JsonObject clip = storeClip(server, user, ownerType, ownerId, teamId, start, stop, body.getAsJsonArray("effects"));
        clip.addProperty("cutupId", number(body, "cutupId"));
        clip.addProperty("classicClipId", number(body, "classicClipId"));
        clip.addProperty("angleName", string(body, "angleName"));
        clip.addProperty("originVideoType", 1);
        JsonObject answer = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(clip.get("id"));
        answer.add("clipIds", ids);
        return Response.json(200, answer);
    }

    /**
     * The MP4 preview of a game event at a playhead (body teamId, eventId, playheadTimeMs): the stored
     * video of the team's playlist clip of that event whose span holds the playhead; each preview is kept.
     */
    private static Response preview(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        int ownerType = Integer.parseInt(request.pathParams.get(0));
        String ownerId = request.pathParams.get(1);
        JsonObject body = request.bodyJson().getAsJsonObject();
        String teamId = string(body, "teamId");
        if (!mayWriteFor(user, ownerType, ownerId) || teamId == null || !mayWriteFor(user, OWNER_TEAM, teamId)) {
            return Response.status(403, "may not preview for " + ownerType + "/" + ownerId + " in " + teamId);
        }
        String eventId = string(body, "eventId");
        long playhead = number(body, "playheadTimeMs");
        for (JsonElement playlist : server.collection("playlists")) {
            if (!teamId.equals(string(playlist.getAsJsonObject(), "teamId"))) {
                continue;
            }
            for (JsonElement element : playlist.getAsJsonObject().getAsJsonArray("clips")) {
                JsonObject clip = element.getAsJsonObject();
                if (eventId != null && eventId.equals(string(clip, "legacyEventId"))
                        && number(clip, "startTimeMs") <= playhead && playhead <= number(clip, "endTimeMs")) {
                    JsonObject preview = new JsonObject();
                    preview.addProperty("ownerType", ownerType);
                    preview.addProperty("ownerId", ownerId);
                    preview.addProperty("eventId", eventId);
                    preview.addProperty("playheadTimeMs", playhead);
                    preview.addProperty("fileUrl", server.baseUrl() + string(clip, "playbackUri").replaceFirst("^/", ""));
                    server.insert("highlightPreviews", preview);
                    JsonObject answer = new JsonObject();
                    answer.add("fileUrl", preview.get("fileUrl"));
                    return Response.json(200, answer);
                }
            }
        }
        return Response.status(404, "no clip of event " + eventId + " at " + playhead);
    }

    /** Every clip (a trimmed event) for every owner; one result per pair, failed pairs say why. */
    private static Response createForOwners(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonArray results = new JsonArray();
        for (JsonElement clipElement : body.getAsJsonArray("clips")) {
            JsonObject clip = clipElement.getAsJsonObject();
            long start = number(clip, "eventStartTimeMs");
            long stop = number(clip, "eventStopTimeMs");
            String teamId = string(clip, "teamId");
            for (JsonElement ownerElement : body.getAsJsonArray("owners")) {
                JsonObject owner = ownerElement.getAsJsonObject();
                int ownerType = (int) number(owner, "ownerType");
                String ownerId = string(owner, "ownerId");
                boolean coachForAthlete = ownerType == OWNER_USER && coaches(server, user, teamId, ownerId);
                String error = !mayWriteFor(user, ownerType, ownerId) && !coachForAthlete ? "may not create highlights for " + ownerId
                        : teamId == null || !mayWriteFor(user, OWNER_TEAM, teamId) ? "not a member of " + teamId
                        : trimError(start, stop, clip.getAsJsonArray("effects"));
                JsonObject result = new JsonObject();
                result.addProperty("ownerId", ownerId);
                result.addProperty("ownerType", ownerType);
                result.addProperty("eventId", string(clip, "eventId"));
                if (error == null) {
                    JsonObject stored = storeClip(server, user, ownerType, ownerId, teamId, start, stop,
                            clip.getAsJsonArray("effects"));
                    stored.addProperty("eventId", string(clip, "eventId"));
                    result.add("clipId", stored.get("id"));
                    result.addProperty("success", true);
                    result.addProperty("errorMessage", "");
                } else {
                    result.addProperty("clipId", "");
                    result.addProperty("success", false);
                    result.addProperty("errorMessage", error);
                }
                results.add(result);
            }
        }
        return Response.json(200, results);
    }

    /** Upload credentials for one local video of the user: a fresh key in the highlight-video bucket. */
    private static Response videoCredentials(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        String extension = request.query.get("extension");
        if (extension == null || !extension.matches("[A-Za-z0-9]{1,5}")) {
            return Response.status(400, "bad extension " + extension);
        }
        String userId = user.get("userId").getAsString();
        int contentServerId = 2000 + server.collection("highlightVideoUploads").size();
        JsonObject info = new JsonObject();
        info.addProperty("key", "user-videos/" + userId + "/" + contentServerId + "." + extension.toLowerCase());
        info.addProperty("bucket", HIGHLIGHT_VIDEO_BUCKET);
        info.addProperty("accessKey", "AK-" + userId);
        info.addProperty("secretKey", "SK-" + userId);
        info.addProperty("policy", "");
        info.addProperty("signature", "");
        info.addProperty("writeUri", "");
        info.addProperty("contentServerId", contentServerId);
        JsonObject issued = info.deepCopy();
        issued.addProperty("userId", userId);
        server.insert("highlightVideoUploads", issued);
        return Response.json(200, info);
    }

    static final String HIGHLIGHT_VIDEO_BUCKET = "hudl-user-highlight-video";

    /**
     * An uploaded user video (its key and content server id as the credentials gave them to this
     * user, its trim, team and effects) becomes a highlight clip of the owner.
     */
    private static Response createUserGenerated(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        int ownerType = Integer.parseInt(request.pathParams.get(0));
        String ownerId = request.pathParams.get(1);
        if (!mayWriteFor(user, ownerType, ownerId)) {
            return Response.status(403, "may not create highlights for " + ownerType + "/" + ownerId);
        }
        JsonObject body = request.bodyJson().getAsJsonObject();
        JsonObject upload = server.find("highlightVideoUploads", "key", string(body, "key"));
        if (upload == null || !upload.get("userId").equals(user.get("userId"))
                || number(upload, "contentServerId") != number(body, "contentServerId")) {
            return Response.status(400, "no upload " + string(body, "key") + " for this user");
        }
        String error = trimError(number(body, "startTimeMs"), number(body, "stopTimeMs"), body.getAsJsonArray("effects"));
        if (error != null) {
            return Response.status(400, error);
        }
        String teamId = string(body, "teamId");
        JsonObject clip = storeClip(server, user, ownerType, ownerId, teamId == null || teamId.isEmpty() ? null : teamId,
                number(body, "startTimeMs"), number(body, "stopTimeMs"), body.getAsJsonArray("effects"));
        JsonObject video = new JsonObject();
        video.addProperty("serverId", number(body, "contentServerId"));
        video.addProperty("path", string(body, "key"));
        video.addProperty("url", "https://" + HIGHLIGHT_VIDEO_BUCKET + ".example.org/" + string(body, "key"));
        JsonArray videos = new JsonArray();
        videos.add(video);
        JsonObject origin = new JsonObject();
        origin.add("video", videos);
        origin.addProperty("durationMs", number(body, "stopTimeMs") - number(body, "startTimeMs"));
        clip.add("originVideo", origin);
        clip.addProperty("originVideoType", 3);
        clip.addProperty("isPublic", false);
        return Response.json(200, clip);
    }

    /** Keeps the multipart "file" part (a reel slide picture) of the user; answers where it lives. */
    private static Response uploadImage(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        String content = BaseRoutes.multipartPart(request, "file");
        if (content == null || content.isEmpty()) {
            return Response.status(400, "no file part");
        }
        long imageServerId = 3000 + server.collection("images").size();
        JsonObject image = new JsonObject();
        image.addProperty("imageServerId", imageServerId);
        image.addProperty("imageBaseUri", "https://images.example.org/");
        image.addProperty("imageUri", "https://images.example.org/" + imageServerId + ".jpg");
        JsonObject stored = image.deepCopy();
        stored.addProperty("userId", user.get("userId").getAsString());
        stored.addProperty("bytes", content.length());
        server.insert("images", stored);
        return Response.json(200, image);
    }

    /** The enabled themes, in their order. */
    private static JsonArray themes(StandInServer server) {
        java.util.List<JsonObject> enabled = new java.util.ArrayList<>();
        for (JsonElement element : server.collection("highlightThemes")) {
            JsonObject theme = element.getAsJsonObject();
            if (!theme.has("isDisabled") || !theme.get("isDisabled").getAsBoolean()) {
                enabled.add(theme);
            }
        }
        enabled.sort((a, b) -> Long.compare(number(a, "order"), number(b, "order")));
        JsonArray answer = new JsonArray();
        enabled.forEach(theme -> answer.add(withServerUrls(server, theme)));
        return answer;
    }

    private static Response theme(StandInServer server, Request request) {
        JsonObject theme = server.find("highlightThemes", "type", request.pathParams.get(0));
        return theme == null ? Response.status(404, "unknown theme " + request.pathParams.get(0))
                : Response.json(200, withServerUrls(server, theme));
    }

    /** A copy of the theme whose asset URLs (seeded relative to this server) are absolute. */
    private static JsonElement withServerUrls(StandInServer server, JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(item -> copy.add(withServerUrls(server, item)));
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(entry -> copy.add(entry.getKey(),
                    entry.getKey().endsWith("Url") && entry.getValue().isJsonPrimitive()
                            ? new com.google.gson.JsonPrimitive(server.baseUrl() + entry.getValue().getAsString())
                            : withServerUrls(server, entry.getValue())));
            return copy;
        }
        return element;
    }

    /**
     * The assets zip of a theme's text overlay, built on request: the overlay's page (its previewUrl
     * file in media/) as index.html, which the app unpacks to its files dir.
     */
    private static Response textOverlayZip(StandInServer server, Request request) throws Exception {
        JsonObject theme = server.find("highlightThemes", "type", request.pathParams.get(0));
        JsonArray overlays = theme == null ? null : theme.getAsJsonArray("textOverlays");
        if (overlays != null) {
            for (JsonElement element : overlays) {
                JsonObject overlay = element.getAsJsonObject();
                if (request.pathParams.get(1).equals(string(overlay, "name"))) {
                    java.nio.file.Path page = java.nio.file.Paths.get("stubs", "server", "stubs")
                            .resolve(string(overlay, "previewUrl")).normalize();
                    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                    try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                        zip.putNextEntry(new java.util.zip.ZipEntry("index.html"));
                        zip.write(java.nio.file.Files.readAllBytes(page));
                        zip.closeEntry();
                    }
                    return Response.raw(200, "application/zip", bytes.toByteArray());
                }
            }
        }
        return Response.status(404, "no text overlay " + request.pathParams.get(1) + " in theme " + request.pathParams.get(0));
    }

    /** The active songs. */
    private static Response music(StandInServer server, Request request) {
        if (BaseRoutes.user(server, request) == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonArray answer = new JsonArray();
        for (JsonElement element : server.collection("highlightMusic")) {
            JsonObject song = element.getAsJsonObject();
            if (!song.has("isActive") || song.get("isActive").getAsBoolean()) {
                answer.add(song);
            }
        }
        return Response.json(200, answer);
    }

    /** The theme of a reel's theme type, or null when no theme has it. */
    private static JsonObject themeOf(StandInServer server, JsonElement themeType) {
        return themeType == null || themeType.isJsonNull() ? null
                : server.find("highlightThemes", "type", themeType.getAsString());
    }

    /**
     * The reason a reel (title, themeType, videoTimeline, audioTimeline) is refused, or null: it has a
     * title, a known theme, at least one timeline item, clips that exist with their trims in bounds and
     * songs that exist.
     */
    private static String reelError(StandInServer server, JsonObject body) {
        String title = string(body, "title");
        if (title == null || title.trim().isEmpty()) {
            return "a reel needs a title";
        }
        if (themeOf(server, body.get("themeType")) == null) {
            return "unknown theme " + body.get("themeType");
        }
        JsonArray timeline = body.getAsJsonArray("videoTimeline");
        if (timeline == null || timeline.size() == 0) {
            return "a reel needs at least one clip or slide";
        }
        for (JsonElement element : timeline) {
            JsonObject item = element.getAsJsonObject();
            if (number(item, "timelineItemType") != 1) {
                continue;
            }
            if (server.find("highlightClips", "id", string(item, "id")) == null) {
                return "unknown highlight clip " + string(item, "id");
            }
            String error = trimError(number(item, "startTimeMs"), number(item, "stopTimeMs"), item.getAsJsonArray("effects"));
            if (error != null) {
                return error;
            }
        }
        JsonArray audio = body.getAsJsonArray("audioTimeline");
        if (audio != null) {
            for (JsonElement element : audio) {
                String musicId = string(element.getAsJsonObject(), "musicId");
                if (server.find("highlightMusic", "id", musicId) == null) {
                    return "unknown song " + musicId;
                }
            }
        }
        return null;
    }

    private static void fillReel(StandInServer server, JsonObject reel, JsonObject body) {
        reel.addProperty("title", string(body, "title"));
        reel.add("themeType", themeOf(server, body.get("themeType")).get("type"));
        reel.add("videoTimeline", body.getAsJsonArray("videoTimeline"));
        JsonArray audio = body.getAsJsonArray("audioTimeline");
        reel.add("audioTimeline", audio == null ? new JsonArray() : audio);
        int clips = 0;
        for (JsonElement item : body.getAsJsonArray("videoTimeline")) {
            clips += number(item.getAsJsonObject(), "timelineItemType") == 1 ? 1 : 0;
        }
        reel.addProperty("clipCount", clips);
        reel.addProperty("updatedAt", Instant.now().toString());
    }

    /** Creates the owner's reel; answers its id. */
    private static Response createReel(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        int ownerType = Integer.parseInt(request.pathParams.get(0));
        String ownerId = request.pathParams.get(1);
        if (!mayWriteFor(user, ownerType, ownerId)) {
            return Response.status(403, "may not create reels for " + ownerType + "/" + ownerId);
        }
        JsonObject body = request.bodyJson().getAsJsonObject();
        String error = reelError(server, body);
        if (error != null) {
            return Response.status(400, error);
        }
        JsonObject reel = new JsonObject();
        reel.addProperty("id", newId(server, "highlightReels", "reel-new-"));
        reel.addProperty("shortenedUrlId", newId(server, "highlightReels", "hl")); // the reel's short link, /v/<id>
        reel.addProperty("ownerType", ownerType);
        reel.addProperty("ownerId", ownerId);
        reel.addProperty("createdAt", Instant.now().toString());
        fillReel(server, reel, body);
        server.insert("highlightReels", reel);
        JsonObject answer = new JsonObject();
        answer.add("reelId", reel.get("id"));
        return Response.json(200, answer);
    }

    private static JsonObject ownedReel(StandInServer server, Request request) {
        JsonObject reel = server.find("highlightReels", "id", request.pathParams.get(2));
        return reel == null || number(reel, "ownerType") != Long.parseLong(request.pathParams.get(0))
                || !request.pathParams.get(1).equals(string(reel, "ownerId")) ? null : reel;
    }

    private static Response reel(StandInServer server, Request request) {
        if (BaseRoutes.user(server, request) == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonObject reel = ownedReel(server, request);
        return reel == null ? Response.status(404, "unknown reel " + request.pathParams.get(2)) : Response.json(200, reel);
    }

    /** Replaces the reel's title, theme and timelines. */
    private static Response updateReel(StandInServer server, Request request) {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        JsonObject reel = ownedReel(server, request);
        if (reel == null) {
            return Response.status(404, "unknown reel " + request.pathParams.get(2));
        }
        if (!mayWriteFor(user, (int) number(reel, "ownerType"), string(reel, "ownerId"))) {
            return Response.status(403, "may not edit reel " + request.pathParams.get(2));
        }
        JsonObject body = request.bodyJson().getAsJsonObject();
        String error = reelError(server, body);
        if (error != null) {
            return Response.status(400, error);
        }
        fillReel(server, reel, body);
        return Response.status(200, "updated");
    }
}
