// Stand-in server endpoints of mobile capture (the clip publish pipeline of ClipPublisherService):
// upload credentials and the move of uploaded files, mobile-upload categories and subcategories, the
// season's categories, playlists, clips and clip angles, and the playlist publish. Requests are
// authorized by the hudl-authtoken header against the seeded users. The games a clip is filed under are
// the team schedule of BaseRoutes. It is also the S3 upload target (path-style "/<bucket>/<key>", as the
// AWS S3 client addresses an IP endpoint): a put stores the file, a put with x-amz-copy-source copies a
// stored one (the move to the live bucket), a bucket's ?location answers the default region.
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import static stubs.routes.BaseRoutes.member;
import static stubs.routes.BaseRoutes.string;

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
        server.on("GET", S3_BUCKET + "/?", request -> bucketLocation(request));
        server.on("PUT", S3_BUCKET + "/(.+)", request -> putObject(server, request));
    }

    /** The path of an S3 bucket of the app's video buckets ("hudlvid", "upload-only-hudlvid", ...) or of users' highlight videos. */
    private static final String S3_BUCKET = "/([a-z0-9.-]*hudlvid|" + HighlightsRoutes.HIGHLIGHT_VIDEO_BUCKET + ")";

    private static Response s3Error(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>"
                + message + "</Message></Error>";
        return Response.raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** Every bucket lives in the default region (an empty location constraint). */
    private static Response bucketLocation(Request request) {
        if (!request.query.containsKey("location")) {
            return s3Error(400, "InvalidRequest", "only ?location is served");
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<LocationConstraint xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"></LocationConstraint>";
        return Response.raw(200, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The S3 object stored under bucket and key, or null. */
    public static JsonObject s3Object(StandInServer server, String bucket, String key) {
        for (JsonElement element : server.collection("s3Objects")) {
            JsonObject object = element.getAsJsonObject();
            if (bucket.equals(string(object, "bucket")) && key.equals(string(object, "key"))) {
                return object;
            }
        }
        return null;
    }

    private static Response putObject(StandInServer server, Request request) throws Exception {
        if (request.header("authorization") == null) {
            return s3Error(403, "AccessDenied", "unsigned request");
        }
        String bucket = request.pathParams.get(0);
        String key = request.pathParams.get(1);
        String copySource = request.header("x-amz-copy-source");
        byte[] content;
        if (copySource != null) {
            String source = java.net.URLDecoder.decode(copySource, "UTF-8");
            source = source.startsWith("/") ? source.substring(1) : source;
            int slash = source.indexOf('/');
            JsonObject from = slash < 0 ? null
                    : s3Object(server, source.substring(0, slash), source.substring(slash + 1));
            if (from == null) {
                return s3Error(404, "NoSuchKey", "no object " + source);
            }
            content = Base64.getDecoder().decode(string(from, "content"));
        } else {
            content = awsChunked(request) ? unchunk(request.body) : request.body;
        }
        String etag = hex(MessageDigest.getInstance("MD5").digest(content));
        JsonObject object = s3Object(server, bucket, key);
        if (object == null) {
            object = new JsonObject();
            object.addProperty("bucket", bucket);
            object.addProperty("key", key);
            server.insert("s3Objects", object);
        }
        object.addProperty("size", content.length);
        object.addProperty("etag", etag);
        object.addProperty("acl", request.header("x-amz-acl"));
        object.addProperty("content", Base64.getEncoder().encodeToString(content));
        if (copySource != null) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><CopyObjectResult><LastModified>"
                    + java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now()) + "</LastModified><ETag>\"" + etag + "\"</ETag></CopyObjectResult>";
            return Response.raw(200, "application/xml", xml.getBytes(StandardCharsets.UTF_8))
                    .withHeader("ETag", "\"" + etag + "\"");
        }
        return Response.raw(200, "application/xml", new byte[0]).withHeader("ETag", "\"" + etag + "\"");
    }

    private static boolean awsChunked(Request request) {
        String encoding = request.header("content-encoding");
        String sha = request.header("x-amz-content-sha256");
        return (encoding != null && encoding.contains("aws-chunked"))
                || (sha != null && sha.startsWith("STREAMING-"));
    }

    /** The data of an aws-chunked body: "hex-size;chunk-signature=...\r\n" data "\r\n", up to a 0 chunk. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = at;
            while (lineEnd + 1 < body.length && !(body[lineEnd] == '\r' && body[lineEnd + 1] == '\n')) {
                lineEnd++;
            }
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            data.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return data.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static JsonObject body(Request request) {
        return request.bodyJson().getAsJsonObject();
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
        if (playlist == null) { // the classic library's playlists (VideoRoutes' data) are read the same way
            playlist = server.find("videoPlaylists", "playlistId", request.pathParams.get(0));
        }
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
