// Stand-in server endpoints of the community feed (feedconsumer / feedproducer): home and user timelines
// paged by date, single feed cards, feed users and friendships (follow / unfollow), reactions, the
// notification list with read marks, athlete search, the feed's play/view logs, and the community videos
// of the immersive feed (their metadata and recommendations). Everything is computed from the seeded
// collections "feedUsers", "feed", "friendships", "reactions", "notifications" and "communityVideos";
// writes are kept. Requests are authorized by the hudl-authtoken header.
package stubs.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import stubs.StandInServer;
import stubs.StandInServer.Request;
import stubs.StandInServer.Response;

public final class FeedRoutes implements StandInServer.Routes {
    private static final String API = "/api/v[234]";
    private static final String CONSUMER = API + "/feedconsumer";
    private static final String PRODUCER = API + "/feedproducer";
    private static final String[] USER_TYPES = {"Unknown", "Hudl", "Team", "User"};
    private static final String[] CONTENT_TYPES =
            {"Unknown", "FeedContent", "UserHighlight", "TeamHighlight", "PerformanceCenter", "Message", "HudlHighlight"};

    @Override
    public void register(StandInServer server) {
        server.on("GET", CONSUMER + "/home-timeline", r -> authorized(server, r, me -> homeTimeline(server, r, me)));
        server.on("GET", CONSUMER + "/user-timeline/([^/]+)", r -> authorized(server, r, me -> userTimeline(server, r, me)));
        server.on("GET", CONSUMER + "/feed-content/([^/]+)", r -> authorized(server, r, me -> feedContent(server, r, me)));
        server.on("GET", CONSUMER + "/feed-user/([^/]+)", r -> authorized(server, r, me -> feedUser(server, r)));
        server.on("GET", CONSUMER + "/friendship/is-following/([^/]+)", r -> authorized(server, r, me -> isFollowing(server, r, me)));
        server.on("GET", CONSUMER + "/friendship/(followers|friends)/([^/]+)", r -> authorized(server, r, me -> friendships(server, r)));
        server.on("POST", PRODUCER + "/friendship/(follow|unfollow)-user", r -> authorized(server, r, me -> followUser(server, r, me)));
        server.on("POST", PRODUCER + "/reactions/([^/]+)/([^/]+)", r -> authorized(server, r, me -> react(server, r, me, true)));
        server.on("DELETE", PRODUCER + "/reactions/([^/]+)/([^/]+)", r -> authorized(server, r, me -> react(server, r, me, false)));
        server.on("GET", CONSUMER + "/interactions/([^/]+)/user/([^/]+)", r -> authorized(server, r, me -> interactions(server, r)));
        server.on("GET", CONSUMER + "/notifications", r -> authorized(server, r, me -> notifications(server, r, me)));
        server.on("POST", PRODUCER + "/notifications/([^/]+)/read", r -> authorized(server, r, me -> readNotification(server, me, r.pathParams.get(0))));
        server.on("POST", PRODUCER + "/notifications/read-notifications", r -> authorized(server, r, me -> readNotifications(server, r, me)));
        server.on("GET", CONSUMER + "/search/athletes", r -> authorized(server, r, me -> searchAthletes(server, r, me)));
        server.on("POST", CONSUMER + "/log/feed-content/([a-z-]+)", r -> authorized(server, r, me -> log(server, r, me)));
        server.on("POST", "/+Services/AvatarUploader.ashx", r -> authorized(server, r, me -> uploadAvatar(server, r, me)));
        server.on("POST", "/+Image/SelectImageArea", r -> authorized(server, r, me -> selectImageArea(server, r, me)));
        server.on("POST", API + "/community-content-log/([a-z-]+)/([^/]+)", r -> authorized(server, r, me -> contentLog(server, r, me)));
        server.on("GET", CONSUMER + "/community-content-metadata/([^/]+)", r -> authorized(server, r, me -> contentMetadata(server, r, me)));
        server.on("GET", API + "/community-videos/recommendations", r -> authorized(server, r, me -> videoRecommendations(server, r)));
    }

    private interface AsUser {
        Response handle(String me) throws Exception;
    }

    /** Runs the handler as the caller's feed user ("User-<userId>"), or answers 401. */
    private static Response authorized(StandInServer server, Request request, AsUser handler) throws Exception {
        JsonObject user = BaseRoutes.user(server, request);
        if (user == null) {
            return Response.status(401, "unknown auth token");
        }
        return handler.handle("User-" + user.get("userId").getAsString());
    }

    /** "User-1001", "3-1001" and {type:3, relatedId:"1001"} all become "User-1001"; null if unreadable. */
    static String userKey(String text) {
        int dash = text.indexOf('-');
        if (dash <= 0) {
            return null;
        }
        String type = text.substring(0, dash);
        try {
            type = USER_TYPES[Integer.parseInt(type)];
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException notAnIndex) {
            // already a name
        }
        return type + "-" + text.substring(dash + 1);
    }

    static String userKey(JsonObject feedUserId) {
        return userKey(feedUserId.get("type").getAsString() + "-" + feedUserId.get("relatedId").getAsString());
    }

    /** A community content id as "FeedContent-fc-1", from its JSON form or from "1-fc-1" / "FeedContent-fc-1". */
    static String contentKey(String text) {
        int dash = text.indexOf('-');
        if (dash <= 0) {
            return text;
        }
        String type = text.substring(0, dash);
        try {
            type = CONTENT_TYPES[Integer.parseInt(type)];
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException notAnIndex) {
            // already a name
        }
        return type + "-" + text.substring(dash + 1);
    }

    static String contentKey(JsonObject communityContentId) {
        return contentKey(communityContentId.get("type").getAsString() + "-" + communityContentId.get("relatedId").getAsString());
    }

    /** The app's ISO dates ("2026-12-10T08:00:00.000Z", offset or not); "null" / absent read as "now". */
    static Instant date(String text) {
        if (text == null || text.isEmpty() || text.equals("null")) {
            return Instant.now();
        }
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1);
        }
        int offset = Math.max(text.lastIndexOf('+'), text.indexOf('-', 11) > 0 ? text.indexOf('-', 11) : -1);
        if (offset > 10) {
            text = text.substring(0, offset);
        }
        return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC);
    }

    private static Instant created(JsonObject item) {
        return date(item.get("dateCreated").getAsString());
    }

    private static int count(Request request, String name, int fallback) {
        String value = request.query.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    // ---- feed users and friendships

    private static JsonObject feedUserByKey(StandInServer server, String key) {
        for (JsonElement element : server.collection("feedUsers")) {
            JsonObject user = element.getAsJsonObject();
            if (userKey(user.getAsJsonObject("feedUserId")).equals(key)) {
                return user;
            }
        }
        return null;
    }

    private static List<JsonObject> friendshipsWhere(StandInServer server, String field, String key) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.collection("friendships")) {
            JsonObject friendship = element.getAsJsonObject();
            if (userKey(friendship.get(field).getAsString()).equals(key)) {
                found.add(friendship);
            }
        }
        return found;
    }

    private static boolean follows(StandInServer server, String follower, String followee) {
        for (JsonObject friendship : friendshipsWhere(server, "follower", follower)) {
            if (userKey(friendship.get("followee").getAsString()).equals(followee)) {
                return true;
            }
        }
        return false;
    }

    /** The feed user with its follower / following counts computed from the friendships. */
    private static JsonObject hydratedUser(StandInServer server, String key) {
        JsonObject user = feedUserByKey(server, key);
        if (user == null) {
            return null;
        }
        JsonObject copy = user.deepCopy();
        copy.addProperty("followersCount", friendshipsWhere(server, "followee", key).size());
        copy.addProperty("friendsCount", friendshipsWhere(server, "follower", key).size());
        return copy;
    }

    private static Response feedUser(StandInServer server, Request request) {
        String key = userKey(request.pathParams.get(0));
        JsonObject user = key == null ? null : hydratedUser(server, key);
        return user == null ? Response.status(404, "no feed user " + request.pathParams.get(0)) : Response.json(200, user);
    }

    private static Response isFollowing(StandInServer server, Request request, String me) {
        String key = userKey(request.pathParams.get(0));
        return Response.json(200, key != null && follows(server, me, key));
    }

    /** followers/{user}: who follows the user; friends/{user}: whom the user follows. Newest first, paged by date. */
    private static Response friendships(StandInServer server, Request request) {
        boolean followers = request.pathParams.get(0).equals("followers");
        String key = userKey(request.pathParams.get(1));
        if (key == null) {
            return Response.status(400, "bad feed user " + request.pathParams.get(1));
        }
        Instant before = date(request.query.get("beforeDateTime"));
        boolean hydrate = Boolean.parseBoolean(request.query.get("hydrateFeedUsers"));
        List<JsonObject> rows = friendshipsWhere(server, followers ? "followee" : "follower", key);
        rows.removeIf(row -> !created(row).isBefore(before));
        rows.sort(Comparator.comparing(FeedRoutes::created).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(rows.size(), count(request, "count", 20)))) {
            String follower = userKey(row.get("follower").getAsString());
            String followee = userKey(row.get("followee").getAsString());
            JsonObject friendship = new JsonObject();
            friendship.add("followerId", idJson(follower));
            friendship.add("friendId", idJson(followee));
            friendship.add("dateCreated", row.get("dateCreated"));
            JsonObject user = hydrate ? hydratedUser(server, followers ? follower : followee) : null;
            if (user != null) {
                friendship.add("feedUser", user);
            }
            list.add(friendship);
        }
        return Response.json(200, list);
    }

    private static JsonObject idJson(String key) {
        int dash = key.indexOf('-');
        JsonObject id = new JsonObject();
        String type = key.substring(0, dash);
        for (int i = 0; i < USER_TYPES.length; i++) {
            if (USER_TYPES[i].equals(type)) {
                id.addProperty("type", String.valueOf(i));
            }
        }
        id.addProperty("relatedId", key.substring(dash + 1));
        return id;
    }

    /** Body {friendId: {type, relatedId}, ...log props}: adds or removes the caller's friendship (once). */
    private static Response followUser(StandInServer server, Request request, String me) {
        boolean follow = request.pathParams.get(0).equals("follow");
        JsonObject body = request.bodyJson().getAsJsonObject();
        String friend = userKey(body.getAsJsonObject("friendId"));
        if (feedUserByKey(server, friend) == null) {
            return Response.status(404, "no feed user " + friend);
        }
        if (friend.equals(me)) {
            return Response.status(400, "a user cannot follow themselves");
        }
        synchronized (server) {
            Iterator<JsonElement> rows = server.collection("friendships").iterator();
            while (rows.hasNext()) {
                JsonObject row = rows.next().getAsJsonObject();
                if (userKey(row.get("follower").getAsString()).equals(me)
                        && userKey(row.get("followee").getAsString()).equals(friend)) {
                    if (follow) {
                        return Response.status(200, "already following");
                    }
                    rows.remove();
                }
            }
            if (follow) {
                JsonObject row = new JsonObject();
                row.addProperty("follower", me);
                row.addProperty("followee", friend);
                row.addProperty("dateCreated", Instant.now().toString());
                server.insert("friendships", row);
            }
        }
        return Response.status(200, follow ? "followed" : "unfollowed");
    }

    // ---- timelines and cards

    /** A feed row as the app reads it: content, its users, reaction counts and the caller's own reactions. */
    private static JsonObject hydrated(StandInServer server, JsonObject content, String me) {
        JsonObject card = new JsonObject();
        card.add("content", content);
        if (content.getAsJsonObject("item").has("videos")) {
            // a shared video's files and thumbnail are served from the media folder at this server's base URL
            JsonObject item = content.getAsJsonObject("item").deepCopy();
            for (JsonElement video : item.getAsJsonArray("videos")) {
                for (JsonElement file : video.getAsJsonObject().getAsJsonArray("videoFiles")) {
                    file.getAsJsonObject().addProperty("url", server.baseUrl() + file.getAsJsonObject().get("url").getAsString());
                }
                JsonObject thumbnail = video.getAsJsonObject().getAsJsonObject("thumbnail");
                thumbnail.addProperty("url", server.baseUrl() + thumbnail.get("url").getAsString());
            }
            card.add("content", content.deepCopy());
            card.getAsJsonObject("content").add("item", item);
        }
        JsonArray users = new JsonArray();
        for (String field : new String[] {"authorId", "ownerId"}) {
            if (content.has(field)) {
                JsonObject user = hydratedUser(server, userKey(content.getAsJsonObject(field)));
                if (user != null && !users.contains(user)) {
                    users.add(user);
                }
            }
        }
        card.add("feedUsers", users);
        String cc = contentKey(content.getAsJsonObject("communityContentId"));
        JsonArray mine = new JsonArray();
        JsonObject counts = reactionCounts(server, content, cc, me, mine, new ArrayList<>());
        card.add("reactions", counts);
        card.add("currentUserReactions", mine);
        return card;
    }

    /** Newest first, strictly before beforeDateTime, at most count rows: the next page starts before the last one. */
    private static JsonArray page(StandInServer server, Request request, String me, java.util.function.Predicate<JsonObject> shown) {
        Instant before = date(request.query.get("beforeDateTime"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.collection("feed")) {
            JsonObject content = element.getAsJsonObject();
            if (!content.get("isDeleted").getAsBoolean() && created(content).isBefore(before) && shown.test(content)) {
                rows.add(content);
            }
        }
        rows.sort(Comparator.comparing(FeedRoutes::created).reversed());
        JsonArray timeline = new JsonArray();
        for (JsonObject content : rows.subList(0, Math.min(rows.size(), count(request, "count", 20)))) {
            timeline.add(hydrated(server, content, me));
        }
        return timeline;
    }

    /** The caller's own posts and those of everyone they follow. */
    private static Response homeTimeline(StandInServer server, Request request, String me) {
        return Response.json(200, page(server, request, me, content -> {
            String owner = userKey(content.getAsJsonObject("ownerId"));
            return owner.equals(me) || follows(server, me, owner);
        }));
    }

    private static Response userTimeline(StandInServer server, Request request, String me) {
        String key = userKey(request.pathParams.get(0));
        if (key == null || feedUserByKey(server, key) == null) {
            return Response.status(404, "no feed user " + request.pathParams.get(0));
        }
        return Response.json(200, page(server, request, me, content -> userKey(content.getAsJsonObject("ownerId")).equals(key)));
    }

    private static JsonObject contentById(StandInServer server, String feedContentId) {
        JsonObject content = server.find("feed", "feedContentId", feedContentId);
        return content == null || content.get("isDeleted").getAsBoolean() ? null : content;
    }

    private static JsonObject contentByCommunityId(StandInServer server, String cc) {
        for (JsonElement element : server.collection("communityVideos")) {
            JsonObject video = element.getAsJsonObject();
            if (!video.get("isDeleted").getAsBoolean() && contentKey(video.getAsJsonObject("communityContentId")).equals(cc)) {
                return video;
            }
        }
        for (JsonElement element : server.collection("feed")) {
            JsonObject content = element.getAsJsonObject();
            if (contentKey(content.getAsJsonObject("communityContentId")).equals(cc)) {
                return content;
            }
        }
        return null;
    }

    private static Response feedContent(StandInServer server, Request request, String me) {
        JsonObject content = contentById(server, request.pathParams.get(0));
        return content == null ? Response.status(404, "no feed content " + request.pathParams.get(0))
                : Response.json(200, hydrated(server, content, me));
    }

    // ---- community videos (the immersive feed)

    /** The metadata of one community content ("2-hv1", "1-fc-1"): its reaction counts and the caller's own reactions. */
    /** The content's reactions counted per type; adds the caller's own types to mine and each reacting user once to reactors. */
    private static JsonObject reactionCounts(StandInServer server, JsonObject content, String cc, String me, JsonArray mine, List<String> reactors) {
        JsonObject counts = new JsonObject();
        for (JsonElement element : server.collection("reactions")) {
            JsonObject reaction = element.getAsJsonObject();
            if (!reaction.get("communityContentId").getAsString().equals(cc)) {
                continue;
            }
            String type = reaction.get("reaction").getAsString();
            if (!counts.has(type)) {
                JsonObject details = new JsonObject();
                details.add("communityContentId", content.get("communityContentId"));
                details.addProperty("count", 0);
                counts.add(type, details);
            }
            JsonObject details = counts.getAsJsonObject(type);
            details.addProperty("count", details.get("count").getAsLong() + 1);
            String user = reaction.get("feedUserId").getAsString();
            if (user.equals(me)) {
                mine.add(type);
            }
            if (!reactors.contains(user)) {
                reactors.add(user);
            }
        }
        return counts;
    }

    private static Response contentMetadata(StandInServer server, Request request, String me) {
        String cc = contentKey(request.pathParams.get(0));
        JsonObject content = contentByCommunityId(server, cc);
        if (content == null) {
            return Response.status(404, "no community content " + cc);
        }
        JsonArray mine = new JsonArray();
        List<String> reactors = new ArrayList<>();
        JsonObject counts = reactionCounts(server, content, cc, me, mine, reactors);
        JsonObject metadata = new JsonObject();
        metadata.add("communityContentId", content.get("communityContentId"));
        metadata.add("reactions", counts);
        metadata.add("currentUserReactions", mine);
        metadata.addProperty("aggregateReactionUserCount", reactors.size());
        metadata.addProperty("aggregateUserTagCount", 0);
        metadata.addProperty("isCurrentUserTagged", false);
        metadata.addProperty("isSponsored", false);
        return Response.json(200, metadata);
    }

    /**
     * Videos to watch after the origin one ("2-hv1-1002"): the origin first, then the origin owner's other
     * videos, then everyone else's, each newest first; deleted ones never. The page is the window
     * [skip, skip + limit) of that ranking, without the origin unless includeOriginContent.
     */
    private static Response videoRecommendations(StandInServer server, Request request) {
        String wanted = contentKey(request.query.getOrDefault("communityContentId", ""));
        List<JsonObject> videos = new ArrayList<>();
        JsonObject origin = null;
        for (JsonElement element : server.collection("communityVideos")) {
            JsonObject video = element.getAsJsonObject();
            if (video.get("isDeleted").getAsBoolean()) {
                continue;
            }
            JsonObject id = video.getAsJsonObject("communityContentId");
            String key = contentKey(id);
            if (key.equals(wanted) || (id.has("secondaryRelatedId") && (key + "-" + id.get("secondaryRelatedId").getAsString()).equals(wanted))) {
                origin = video;
            } else {
                videos.add(video);
            }
        }
        if (origin == null) {
            return Response.status(404, "no community video " + wanted);
        }
        String owner = userKey(origin.getAsJsonObject("ownerId"));
        videos.sort(Comparator.comparing((JsonObject video) -> !userKey(video.getAsJsonObject("ownerId")).equals(owner))
                .thenComparing(Comparator.comparing(FeedRoutes::created).reversed()));
        videos.add(0, origin);
        int skip = count(request, "skip", 0);
        int limit = count(request, "limit", 10);
        boolean includeOrigin = Boolean.parseBoolean(request.query.get("includeOriginContent"));
        JsonArray recommendations = new JsonArray();
        for (JsonObject video : videos.subList(Math.min(skip, videos.size()), Math.min(skip + limit, videos.size()))) {
            if (video == origin && !includeOrigin) {
                continue;
            }
            JsonObject recommendation = video.deepCopy();
            recommendation.remove("isDeleted");
            // a video's files kept in the media folder (a path, not a URL) are served at this server's base URL
            for (String quality : video.getAsJsonObject("videoSources").keySet()) {
                String url = video.getAsJsonObject("videoSources").get(quality).getAsString();
                recommendation.getAsJsonObject("videoSources").addProperty(quality, url.startsWith("http") ? url : server.baseUrl() + url);
            }
            JsonObject user = hydratedUser(server, userKey(video.getAsJsonObject("ownerId")));
            JsonObject details = new JsonObject();
            details.add("name", user == null ? null : user.getAsJsonObject("nameComponents").get("n"));
            details.add("followersCount", user == null ? null : user.get("followersCount"));
            details.add("friendsCount", user == null ? null : user.get("friendsCount"));
            recommendation.add("ownerDetails", details);
            recommendation.addProperty("reason", video == origin ? "Origin"
                    : userKey(video.getAsJsonObject("ownerId")).equals(owner) ? "SameOwner" : "Recent");
            recommendations.add(recommendation);
        }
        JsonObject answer = new JsonObject();
        answer.add("recommendations", recommendations);
        return Response.json(200, answer);
    }

    // ---- reactions

    /** POST adds the caller's reaction of that type once (a repeat changes nothing); DELETE takes it away. */
    private static Response react(StandInServer server, Request request, String me, boolean add) {
        String cc = contentKey(request.pathParams.get(0));
        String type = request.pathParams.get(1);
        if (contentByCommunityId(server, cc) == null) {
            return Response.status(404, "no community content " + cc);
        }
        synchronized (server) {
            Iterator<JsonElement> rows = server.collection("reactions").iterator();
            while (rows.hasNext()) {
                JsonObject row = rows.next().getAsJsonObject();
                if (row.get("communityContentId").getAsString().equals(cc) && row.get("reaction").getAsString().equals(type)
                        && row.get("feedUserId").getAsString().equals(me)) {
                    if (add) {
                        return Response.status(200, "already reacted");
                    }
                    rows.remove();
                }
            }
            if (add) {
                JsonObject row = new JsonObject();
                row.addProperty("communityContentId", cc);
                row.addProperty("reaction", type);
                row.addProperty("feedUserId", me);
                row.addProperty("dateCreated", Instant.now().toString());
                server.insert("reactions", row);
            }
        }
        return Response.status(200, add ? "reacted" : "reaction removed");
    }

    private static Response interactions(StandInServer server, Request request) {
        String cc = contentKey(request.pathParams.get(0));
        String user = userKey(request.pathParams.get(1));
        JsonArray reactions = new JsonArray();
        for (JsonElement element : server.collection("reactions")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("communityContentId").getAsString().equals(cc) && row.get("feedUserId").getAsString().equals(user)) {
                reactions.add(row.get("reaction"));
            }
        }
        JsonObject interaction = new JsonObject();
        interaction.add("feedUserId", idJson(user));
        interaction.add("reactions", reactions);
        return Response.json(200, interaction);
    }

    // ---- notifications

    /** The caller's notifications, newest first, before beforeDateTime ("null" = from now), count at most. */
    private static Response notifications(StandInServer server, Request request, String me) {
        Instant before = date(request.query.get("beforeDateTime"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.collection("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            if (userKey(notification.get("recipient").getAsString()).equals(me) && created(notification).isBefore(before)) {
                rows.add(notification);
            }
        }
        rows.sort(Comparator.comparing(FeedRoutes::created).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject notification : rows.subList(0, Math.min(rows.size(), count(request, "count", 20)))) {
            JsonObject copy = notification.deepCopy();
            if (copy.has("authorId")) {
                JsonObject author = hydratedUser(server, userKey(copy.getAsJsonObject("authorId")));
                if (author != null) {
                    copy.add("author", author);
                }
                copy.addProperty("isFollowingAuthor", follows(server, me, userKey(copy.getAsJsonObject("authorId"))));
            }
            list.add(copy);
        }
        return Response.json(200, list);
    }

    private static Response readNotification(StandInServer server, String me, String notificationId) {
        JsonObject notification = server.find("notifications", "notificationId", notificationId);
        if (notification == null || !userKey(notification.get("recipient").getAsString()).equals(me)) {
            return Response.status(404, "no notification " + notificationId);
        }
        synchronized (server) {
            notification.addProperty("isRead", true);
        }
        return Response.status(200, "read");
    }

    /** Body {notificationIds: [...]}: marks each of the caller's listed notifications read. */
    private static Response readNotifications(StandInServer server, Request request, String me) {
        JsonArray ids = request.bodyJson().getAsJsonObject().getAsJsonArray("notificationIds");
        for (JsonElement id : ids) {
            Response one = readNotification(server, me, id.getAsString());
            if (one.status != 200) {
                return one;
            }
        }
        return Response.status(200, "read");
    }

    // ---- search and logs

    /** Athletes whose name contains every word of the query (case-insensitive). */
    private static Response searchAthletes(StandInServer server, Request request, String me) {
        String query = request.query.getOrDefault("query", "").trim().toLowerCase();
        JsonArray athletes = new JsonArray();
        if (!query.isEmpty()) {
            for (JsonElement element : server.collection("feedUsers")) {
                JsonObject user = element.getAsJsonObject();
                String key = userKey(user.getAsJsonObject("feedUserId"));
                JsonObject names = user.getAsJsonObject("nameComponents");
                String name = names == null || !names.has("n") ? "" : names.get("n").getAsString().toLowerCase();
                boolean all = key.startsWith("User-");
                for (String word : query.split("\\s+")) {
                    all &= name.contains(word);
                }
                if (all) {
                    JsonObject athlete = new JsonObject();
                    athlete.add("feedUserId", user.get("feedUserId"));
                    athlete.addProperty("name", names.get("n").getAsString());
                    athlete.addProperty("userId", key.substring("User-".length()));
                    athlete.addProperty("followersCount", friendshipsWhere(server, "followee", key).size());
                    athlete.addProperty("isFollowing", follows(server, me, key));
                    athletes.add(athlete);
                }
            }
        }
        JsonObject results = new JsonObject();
        results.add("athleteResults", athletes);
        return Response.json(200, results);
    }

    /** Keeps a feed log (play-video, view, ...) with its kind and the caller. */
    private static Response log(StandInServer server, Request request, String me) {
        JsonObject entry = request.body.length == 0 ? new JsonObject() : JsonParser.parseString(request.bodyText()).getAsJsonObject();
        entry.addProperty("kind", request.pathParams.get(0));
        entry.addProperty("feedUserId", me);
        server.insert("feedLogs", entry);
        return Response.status(200, "logged");
    }

    /** A community-content log (impression, play, quartiles, stop, share...) of one content, kept with its properties. */
    private static Response contentLog(StandInServer server, Request request, String me) {
        JsonObject entry = request.body.length == 0 ? new JsonObject() : JsonParser.parseString(request.bodyText()).getAsJsonObject();
        entry.addProperty("kind", request.pathParams.get(0));
        entry.addProperty("communityContentId", request.pathParams.get(1));
        entry.addProperty("feedUserId", me);
        server.insert("communityContentLogs", entry);
        return Response.status(200, "logged");
    }

    /** Keeps an uploaded profile photo (the multipart "qqfile" part) of the user; answers its id and url. */
    private static Response uploadAvatar(StandInServer server, Request request, String me) {
        String content = BaseRoutes.multipartPart(request, "qqfile");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", content != null && !content.isEmpty());
        if (content != null && !content.isEmpty()) {
            int id = 5000 + server.collection("profilePhotos").size();
            answer.addProperty("id", id);
            answer.addProperty("url", "https://images.example.org/profile/" + id + ".jpg");
            JsonObject stored = answer.deepCopy();
            stored.addProperty("feedUserId", me);
            stored.addProperty("bytes", content.length());
            server.insert("profilePhotos", stored);
        }
        return Response.json(200, answer);
    }

    /** Makes the cropped area of an uploaded photo the profile picture of the user it was uploaded by. */
    private static Response selectImageArea(StandInServer server, Request request, String me) {
        JsonObject area = request.bodyJson().getAsJsonObject();
        JsonObject photo = server.find("profilePhotos", "id", area.get("imageId").getAsString());
        if (photo == null || !photo.get("feedUserId").getAsString().equals(me)
                || !me.equals("User-" + area.get("imageParentId").getAsString())) {
            return Response.status(404, "no such photo of " + me);
        }
        photo.add("area", area);
        photo.addProperty("isProfilePicture", true);
        JsonObject answer = new JsonObject();
        answer.add("ImageId", photo.get("id"));
        answer.add("Uri", photo.get("url"));
        answer.add("LargeUri", photo.get("url"));
        answer.add("Path", photo.get("url"));
        return Response.json(200, answer);
    }
}
