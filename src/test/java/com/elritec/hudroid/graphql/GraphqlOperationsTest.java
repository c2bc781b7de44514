package com.elritec.hudroid.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo.api.CustomTypeAdapter;
import com.apollographql.apollo.api.CustomTypeValue;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ScalarType;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.elritec.hudroid.graphql.clips.Android_Playlist_CreateComment_r1Mutation;
import com.elritec.hudroid.graphql.clips.Android_Playlist_Fetch_r3Query;
import com.elritec.hudroid.graphql.clips.Android_Playlist_ReplyCommentThread_r1Mutation;
import com.elritec.hudroid.graphql.clips.Android_Video_Fetch_r5Query;
import com.elritec.hudroid.graphql.clips.type.CommentInput;
import com.elritec.hudroid.graphql.clips.type.DrawingElementInput;
import com.elritec.hudroid.graphql.clips.type.DrawingInput;
import com.elritec.hudroid.graphql.clips.type.KeyValueInput;
import com.elritec.hudroid.graphql.teams.Android_Team_Fetch_r1Query;
import com.elritec.hudroid.graphql.teams.type.Gender;
import com.elritec.hudroid.graphql.teams.type.Role;
import com.elritec.hudroid.graphql.v3.Android_Library_Fetch_Filters_r2Query;
import com.elritec.hudroid.graphql.v3.Android_Library_Offline_Video_Refresh_r2Query;
import com.elritec.hudroid.graphql.v3.Android_Library_Search_r1Query;
import com.elritec.hudroid.graphql.v3.type.SearchPredicateInput;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import okio.ByteString;
import org.junit.Test;

/** The generated Apollo Android 2 operations: request bodies out, JSON responses in, no server. */
public class GraphqlOperationsTest {
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    @Test
    public void playlistFetchQuerySendsItsDocumentAndReadsThePlaylist() throws Exception {
        Android_Playlist_Fetch_r3Query query = Android_Playlist_Fetch_r3Query.builder().playlistId("pl1").build();

        JsonObject body = request(query);
        assertEquals("Android_Playlist_Fetch_r3", body.get("operationName").getAsString());
        assertEquals("pl1", body.getAsJsonObject("variables").get("playlistId").getAsString());
        String document = body.get("query").getAsString();
        assertTrue(document, document.startsWith("query Android_Playlist_Fetch_r3($playlistId: String!) { playlist(playlistId: $playlistId) {"));
        assertTrue(document, document.contains("clips(padded: false)"));

        String json = "{\"data\":{\"playlist\":{\"__typename\":\"Playlist\",\"id\":\"pl1\",\"title\":\"Game 1\","
                + "\"createdAt\":\"2020-01-02T03:04:05.000\",\"playerUrl\":\"https://x/pl1\",\"thumbnailUri\":null,"
                + "\"updatedAt\":\"2020-01-03T03:04:05.000\",\"isDeleted\":false,"
                + "\"operations\":{\"__typename\":\"PlaylistOperations\",\"editTitle\":true,\"softDelete\":false,\"restore\":false,"
                + "\"addClips\":true,\"removeClips\":true,\"viewComments\":true,\"createComments\":true,\"updateOwnComments\":true,"
                + "\"removeOwnComments\":true,\"removeAnyComments\":false,\"restoreOwnComments\":true,\"restoreAnyComments\":false},"
                + "\"clips\":{\"__typename\":\"PlaylistClipConnection\",\"totalCount\":1,\"items\":[{\"__typename\":\"PlaylistClip\","
                + "\"id\":\"c1\",\"title\":\"Clip 1\",\"description\":null,\"startTimeMs\":1000,\"endTimeMs\":5000,\"playbackUri\":\"https://x/c1.m3u8\","
                + "\"video\":{\"__typename\":\"VideoSource\",\"id\":\"v1\",\"legacyEventId\":\"e9\"},"
                + "\"commentThreads\":{\"__typename\":\"CommentThreadConnection\",\"items\":[{\"__typename\":\"CommentThread\",\"id\":\"t1\","
                + "\"timestampMs\":2500,\"isDeleted\":false,\"comments\":{\"__typename\":\"CommentConnection\",\"items\":[{\"__typename\":\"Comment\","
                + "\"id\":\"m1\",\"createdAt\":\"2020-01-02T04:00:00.000\",\"textContent\":\"Box out\",\"drawingContent\":{\"__typename\":\"Drawing\","
                + "\"color\":\"#ff0000\",\"drawingElements\":[{\"__typename\":\"DrawingElement\",\"shapeType\":\"line\",\"attributes\":"
                + "[{\"__typename\":\"KeyValue\",\"key\":\"x1\",\"value\":\"10\"}]}]},\"createdBy\":{\"__typename\":\"User\",\"firstName\":\"Ann\","
                + "\"lastName\":\"Lee\",\"id\":\"u1\",\"lowResolutionImageUrl\":null,\"highResolutionImageUrl\":null,\"emailAddress\":\"ann@x\"}}]}}]},"
                + "\"defaultStreamId\":\"s1\",\"streams\":[{\"__typename\":\"ClippedMediaStream\",\"id\":\"s1\",\"name\":\"Angle 1\","
                + "\"updatedAt\":\"2020-01-02T03:04:05.000\",\"status\":\"READY\",\"thumbnailUrl\":null,\"playbackUri\":\"https://x/s1.m3u8\"}]}]},"
                + "\"owner\":{\"__typename\":\"Owner\",\"teamId\":\"team1\",\"userId\":\"u1\"},"
                + "\"permissions\":{\"__typename\":\"Permissions\",\"groups\":[{\"__typename\":\"PermissionsEntry\",\"permission\":\"VIEW\",\"subject\":\"g1\"}],"
                + "\"teams\":null,\"users\":[]}}}}";
        Android_Playlist_Fetch_r3Query.Playlist playlist = parse(query, json, appAdapters()).playlist();

        assertEquals("Game 1", playlist.title());
        assertEquals(date("2020-01-02T03:04:05.000"), playlist.createdAt());
        assertTrue(playlist.operations().createComments());
        Android_Playlist_Fetch_r3Query.Item clip = playlist.clips().items().get(0);
        assertEquals(1000, clip.startTimeMs());
        assertEquals("e9", clip.video().legacyEventId());
        assertEquals("https://x/s1.m3u8", clip.streams().get(0).playbackUri());
        Android_Playlist_Fetch_r3Query.Item2 comment = clip.commentThreads().items().get(0).comments().items().get(0);
        assertEquals("Box out", comment.textContent());
        assertEquals("10", comment.drawingContent().drawingElements().get(0).attributes().get(0).value());
        assertEquals("Ann", comment.createdBy().firstName());
        assertEquals("g1", playlist.permissions().groups().get(0).subject());
        assertNull(playlist.permissions().teams());
        assertEquals("team1", playlist.owner().teamId());
    }

    @Test
    public void replyMutationSendsTheCommentInputAndReadsTheThread() throws Exception {
        KeyValueInput start = KeyValueInput.builder().key("x1").value("10").build();
        DrawingElementInput line = DrawingElementInput.builder().shapeType("line").attributes(Collections.singletonList(start)).build();
        CommentInput input = CommentInput.builder()
                .textContent("Nice cut")
                .mentions(Collections.singletonList("u2"))
                .drawingContent(DrawingInput.builder().color("#00ff00").drawingElements(Collections.singletonList(line)).build())
                .build();
        Android_Playlist_ReplyCommentThread_r1Mutation mutation = Android_Playlist_ReplyCommentThread_r1Mutation.builder()
                .playlistId("pl1").clipId("c1").commentThreadId("t1").commentInput(input).build();

        JsonObject body = request(mutation);
        assertTrue(body.get("query").getAsString().startsWith("mutation Android_Playlist_ReplyCommentThread_r1("));
        JsonObject variables = body.getAsJsonObject("variables");
        assertEquals("t1", variables.get("commentThreadId").getAsString());
        JsonObject comment = variables.getAsJsonObject("commentInput");
        assertEquals("Nice cut", comment.get("textContent").getAsString());
        assertEquals("u2", comment.getAsJsonArray("mentions").get(0).getAsString());
        assertEquals("x1", comment.getAsJsonObject("drawingContent").getAsJsonArray("drawingElements").get(0).getAsJsonObject()
                .getAsJsonArray("attributes").get(0).getAsJsonObject().get("key").getAsString());
        // Input fields never set are left out rather than sent as null.
        assertFalse(comment.has("clientMutationId"));

        String json = "{\"data\":{\"replyToCommentThread\":{\"__typename\":\"CreateCommentThreadPayload\",\"createdCommentId\":\"m2\","
                + "\"commentThread\":{\"__typename\":\"CommentThread\",\"comments\":{\"__typename\":\"CommentConnection\",\"totalCount\":2,\"items\":["
                + "{\"__typename\":\"Comment\",\"createdAt\":\"2020-01-02T04:00:00.000\",\"id\":\"m1\",\"createdBy\":{\"__typename\":\"User\","
                + "\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"id\":\"u1\",\"emailAddress\":null,\"lowResolutionImageUrl\":null,\"highResolutionImageUrl\":null},"
                + "\"textContent\":\"Box out\",\"drawingContent\":null},"
                + "{\"__typename\":\"Comment\",\"createdAt\":\"2020-01-02T05:00:00.000\",\"id\":\"m2\",\"createdBy\":{\"__typename\":\"User\","
                + "\"firstName\":\"Bo\",\"lastName\":null,\"id\":\"u2\",\"emailAddress\":null,\"lowResolutionImageUrl\":null,\"highResolutionImageUrl\":null},"
                + "\"textContent\":\"Nice cut\",\"drawingContent\":null}]}}}}}";
        Android_Playlist_ReplyCommentThread_r1Mutation.ReplyToCommentThread reply = parse(mutation, json, appAdapters()).replyToCommentThread();

        assertEquals("m2", reply.createdCommentId());
        List<Android_Playlist_ReplyCommentThread_r1Mutation.Item> comments = reply.commentThread().comments().items();
        assertEquals(2, comments.size());
        assertEquals("u2", comments.get(1).createdBy().id());
        assertEquals(date("2020-01-02T05:00:00.000"), comments.get(1).createdAt());
    }

    @Test
    public void createCommentMutationSendsTheClipTimeAndReadsTheNewThread() throws Exception {
        Android_Playlist_CreateComment_r1Mutation mutation = Android_Playlist_CreateComment_r1Mutation.builder()
                .playlistId("pl1").clipId("c1").timestampMs(2500)
                .commentInput(CommentInput.builder().textContent("Box out").build()).build();

        JsonObject variables = request(mutation).getAsJsonObject("variables");
        assertEquals(2500, variables.get("timestampMs").getAsInt());
        assertEquals("Box out", variables.getAsJsonObject("commentInput").get("textContent").getAsString());

        String json = "{\"data\":{\"createCommentThread\":{\"__typename\":\"CreateCommentThreadPayload\",\"createdCommentId\":\"m1\","
                + "\"commentThread\":{\"__typename\":\"CommentThread\",\"timestampMs\":2500,\"id\":\"t1\",\"isDeleted\":false,"
                + "\"comments\":{\"__typename\":\"CommentConnection\",\"totalCount\":1,\"items\":[{\"__typename\":\"Comment\","
                + "\"createdAt\":\"2020-01-02T04:00:00.000\",\"id\":\"m1\",\"createdBy\":{\"__typename\":\"User\",\"firstName\":\"Ann\","
                + "\"lastName\":\"Lee\",\"id\":\"u1\",\"emailAddress\":null,\"lowResolutionImageUrl\":null,\"highResolutionImageUrl\":null},"
                + "\"textContent\":\"Box out\",\"drawingContent\":null}]}}}}}";
        Android_Playlist_CreateComment_r1Mutation.CreateCommentThread created =
                ((Android_Playlist_CreateComment_r1Mutation.Data) mutation.parse(ByteString.encodeUtf8(json), appAdapters()).getData()).createCommentThread();

        assertEquals("m1", created.createdCommentId());
        assertEquals(2500, created.commentThread().timestampMs());
        assertEquals("Ann", created.commentThread().comments().items().get(0).createdBy().firstName());
    }

    @Test
    public void videoFetchQueryReadsTheDrawingEffectsByType() throws Exception {
        Android_Video_Fetch_r5Query query = Android_Video_Fetch_r5Query.builder().videoId("v1").build();
        assertEquals("v1", request(query).getAsJsonObject("variables").get("videoId").getAsString());

        String json = "{\"data\":{\"video\":{\"__typename\":\"Video\",\"id\":\"v1\",\"title\":\"Game\",\"labelObjects\":[{\"__typename\":\"Label\","
                + "\"key\":\"opponent\",\"value\":\"Hawks\",\"isSystemLabel\":true}],\"uploadedAt\":\"2020-02-01T00:00:00.000\","
                + "\"updatedAt\":\"2020-02-02T00:00:00.000\",\"status\":\"READY\",\"thumbnailUri\":null,\"downloadUri\":null,"
                + "\"playbackUrl\":\"https://x/v1.m3u8\",\"legacyEventId\":null,\"isDeleted\":false,\"durationMs\":60000,\"owner\":null,"
                + "\"moments\":null,\"permissions\":null,\"event\":null,\"streams\":null,\"tracks\":{\"__typename\":\"TrackConnection\",\"items\":["
                + "{\"__typename\":\"Track\",\"id\":\"tr1\",\"mediaStreamId\":\"s1\",\"sourceEntityId\":\"v1\",\"effects\":{\"__typename\":\"IEffectConnection\",\"items\":["
                + "{\"__typename\":\"FreedrawEffect\",\"id\":\"fx1\",\"startTimeMs\":1500,\"color\":\"#ffffff\",\"points\":["
                + "{\"__typename\":\"Point\",\"x\":1,\"y\":2},{\"__typename\":\"Point\",\"x\":3,\"y\":4}],\"rotation\":0.5},"
                + "{\"__typename\":\"SpotlightEffect\",\"id\":\"fx2\",\"startTimeMs\":3000}]}}]}}}}";
        Android_Video_Fetch_r5Query.Video video =
                ((Android_Video_Fetch_r5Query.Data) query.parse(ByteString.encodeUtf8(json), appAdapters()).getData()).video();

        assertEquals(60000, video.durationMs());
        assertTrue(video.labelObjects().get(0).isSystemLabel());
        List<Android_Video_Fetch_r5Query.Item2> effects = video.tracks().items().get(0).effects().items();
        Android_Video_Fetch_r5Query.AsFreedrawEffect freedraw = (Android_Video_Fetch_r5Query.AsFreedrawEffect) effects.get(0);
        assertEquals(3, freedraw.points().get(1).x());
        assertEquals(0.5, freedraw.rotation(), 0.0);
        // An effect type the app does not draw keeps only the shared fields.
        assertTrue(effects.get(1) instanceof Android_Video_Fetch_r5Query.AsIEffect);
        assertEquals(3000, effects.get(1).startTimeMs());
    }

    @Test
    public void dateTimeAndCursorScalarsNeedTheClientsAdaptersWhileIdDoesNot() throws Exception {
        Android_Library_Offline_Video_Refresh_r2Query query = Android_Library_Offline_Video_Refresh_r2Query.builder().teamId("team1").build();
        String json = "{\"data\":{\"videos\":{\"__typename\":\"VideoConnection\",\"items\":[{\"__typename\":\"Video\",\"id\":\"v1\","
                + "\"isDeleted\":true,\"title\":\"Scrimmage\",\"thumbnailUri\":null,\"updatedAt\":\"2020-02-01T10:00:00.000\"}]}}}";

        // The ID scalar maps to java.lang.String, which Apollo reads without a registered adapter;
        // DateTime maps to java.util.Date, which it cannot.
        assertThrows(IllegalArgumentException.class, () -> parse(query, json, ScalarTypeAdapters.DEFAULT));
        Android_Library_Offline_Video_Refresh_r2Query.Item video = parse(query, json, appAdapters()).videos().items().get(0);
        assertEquals("v1", video.id());
        assertTrue(video.isDeleted());
        assertEquals(date("2020-02-01T10:00:00.000"), video.updatedAt());

        // The v3 Cursor scalar names the class "String", so it too is read only through its adapter.
        String page = "{\"data\":{\"groupStorageUsage\":null,\"library\":{\"__typename\":\"LibraryContentSearchConnection\",\"totalCount\":0,"
                + "\"pageInfo\":{\"__typename\":\"PageInfo\",\"hasNextPage\":false,\"endCursor\":\"abc\"},\"edges\":[]}}}";
        Android_Library_Search_r1Query search = Android_Library_Search_r1Query.builder().teamId("team1").first(20).build();
        assertThrows(IllegalArgumentException.class, () -> parse(search, page, dateAdapterOnly()));
        assertEquals("abc", parse(search, page, appAdapters()).library().pageInfo().endCursor());
    }

    @Test
    public void optionalVariablesAreSentOnlyOnceSetAndANullIsSentAsNull() throws Exception {
        JsonObject bare = request(Android_Library_Offline_Video_Refresh_r2Query.builder().teamId("team1").build()).getAsJsonObject("variables");
        assertEquals(Collections.singleton("teamId"), bare.keySet());

        JsonObject full = request(Android_Library_Offline_Video_Refresh_r2Query.builder().teamId("team1")
                .videoIds(Arrays.asList("v1", "v2")).updatedAfter(date("2020-02-01T10:00:00.000")).build()).getAsJsonObject("variables");
        assertEquals("v2", full.getAsJsonArray("videoIds").get(1).getAsString());
        assertEquals("2020-02-01T10:00:00.000", full.get("updatedAfter").getAsString());

        // The library's first page passes after(null): the variable is then present, as null.
        SearchPredicateInput title = SearchPredicateInput.builder().field("TITLE").operator("EQUALS").values(Arrays.asList("game")).build();
        JsonObject search = request(Android_Library_Search_r1Query.builder().first(20).after(null)
                .query(Collections.singletonList(title)).teamId("team1").build()).getAsJsonObject("variables");
        assertTrue(search.has("after"));
        assertTrue(search.get("after").isJsonNull());
        assertEquals(20, search.get("first").getAsInt());
        JsonObject predicate = search.getAsJsonArray("query").get(0).getAsJsonObject();
        assertEquals("TITLE", predicate.get("field").getAsString());
        assertEquals("game", predicate.getAsJsonArray("values").get(0).getAsString());

        assertThrows(NullPointerException.class, () -> Android_Library_Search_r1Query.builder().first(20).build());
    }

    @Test
    public void libraryFiltersQueryReadsEachFilterWithItsValues() throws Exception {
        Android_Library_Fetch_Filters_r2Query query = Android_Library_Fetch_Filters_r2Query.builder().teamId("team1").build();
        assertEquals("team1", request(query).getAsJsonObject("variables").get("teamId").getAsString());

        String json = "{\"data\":{\"libraryFilters\":[{\"__typename\":\"SearchFilter\",\"field\":\"LABEL\",\"i18nKey\":\"library.label\","
                + "\"operator\":\"CONTAINS\",\"values\":[{\"__typename\":\"FilterValue\",\"key\":\"k1\",\"value\":\"Offense\"}]}]}}";
        List<Android_Library_Fetch_Filters_r2Query.LibraryFilter> filters =
                ((Android_Library_Fetch_Filters_r2Query.Data) query.parse(ByteString.encodeUtf8(json)).getData()).libraryFilters();

        assertEquals("LABEL", filters.get(0).field());
        assertEquals("CONTAINS", filters.get(0).operator());
        assertEquals("Offense", filters.get(0).values().get(0).value());
    }

    @Test
    public void libraryNodesAreTypedByTheirTypenameWithAFallbackForOtherTypes() throws Exception {
        String json = "{\"data\":{\"groupStorageUsage\":{\"__typename\":\"GroupStorageUsage\",\"timeOfLastVideoUnderStorageLimit\":\"2020-03-01T00:00:00.000\"},"
                + "\"library\":{\"__typename\":\"LibraryContentSearchConnection\",\"totalCount\":4,\"pageInfo\":{\"__typename\":\"PageInfo\","
                + "\"hasNextPage\":true,\"endCursor\":\"c4\"},\"edges\":["
                + "{\"__typename\":\"LibraryContentEdge\",\"cursor\":\"c1\",\"node\":{\"__typename\":\"VideoItem\",\"id\":\"v1\",\"title\":\"Game\","
                + "\"thumbnailUri\":null,\"status\":\"READY\",\"downloadUri\":\"https://x/v1.mp4\",\"labelObjects\":[{\"__typename\":\"Label\",\"key\":\"opponent\",\"value\":\"Hawks\"}],"
                + "\"uploadedAt\":\"2020-02-01T00:00:00.000\",\"createdAt\":\"2020-02-01T00:00:00.000\",\"updatedAt\":\"2020-02-02T00:00:00.000\",\"deletedAt\":null}},"
                + "{\"__typename\":\"LibraryContentEdge\",\"cursor\":\"c2\",\"node\":{\"__typename\":\"PlaylistItem\",\"id\":\"p1\",\"title\":\"Defense\","
                + "\"thumbnailUri\":null,\"clipCount\":7,\"createdAt\":\"2020-02-01T00:00:00.000\",\"updatedAt\":\"2020-02-01T00:00:00.000\",\"deletedAt\":null}},"
                + "{\"__typename\":\"LibraryContentEdge\",\"cursor\":\"c3\",\"node\":{\"__typename\":\"FileItem\",\"id\":\"f1\",\"title\":\"Plan.pdf\","
                + "\"createdAt\":\"2020-02-01T00:00:00.000\",\"updatedAt\":\"2020-02-01T00:00:00.000\",\"deletedAt\":null,\"downloadUri\":null,"
                + "\"mediaType\":\"application/pdf\",\"labelObjects\":null,\"operations\":{\"__typename\":\"FileOperations\",\"view\":false}}},"
                + "{\"__typename\":\"LibraryContentEdge\",\"cursor\":\"c4\",\"node\":{\"__typename\":\"Folder\"}}]}}}";
        Android_Library_Search_r1Query query = Android_Library_Search_r1Query.builder().teamId("team1").first(20).build();
        Android_Library_Search_r1Query.Data data = parse(query, json, appAdapters());

        assertEquals(date("2020-03-01T00:00:00.000"), data.groupStorageUsage().timeOfLastVideoUnderStorageLimit());
        assertTrue(data.library().pageInfo().hasNextPage());
        List<Android_Library_Search_r1Query.Edge> edges = data.library().edges();
        Android_Library_Search_r1Query.AsVideoItem video = (Android_Library_Search_r1Query.AsVideoItem) edges.get(0).node();
        assertEquals("Hawks", video.labelObjects().get(0).value());
        assertEquals(7, ((Android_Library_Search_r1Query.AsPlaylistItem) edges.get(1).node()).clipCount());
        assertFalse(((Android_Library_Search_r1Query.AsFileItem) edges.get(2).node()).operations().view());
        assertTrue(edges.get(3).node() instanceof Android_Library_Search_r1Query.AsLibraryContent);
        assertEquals("Folder", edges.get(3).node().__typename());
    }

    @Test
    public void teamRolesFromTheServerMapToTheEnumWithUnknownValuesKeptAsUnknown() throws Exception {
        Android_Team_Fetch_r1Query query = Android_Team_Fetch_r1Query.builder().teamId("team1").build();
        assertEquals("team1", request(query).getAsJsonObject("variables").get("teamId").getAsString());

        String json = "{\"data\":{\"team\":{\"__typename\":\"Team\",\"name\":\"Varsity\",\"logoUrl\":null,\"members\":{\"__typename\":\"MemberConnection\",\"items\":["
                + member("u1", "12", "PARTICIPANT") + "," + member("u2", null, "COACH") + "," + member("u3", "7", "MASCOT") + "]},"
                + "\"groups\":null,\"gender\":\"WOMENS\"}}}";
        Android_Team_Fetch_r1Query.Team team = parse(query, json, ScalarTypeAdapters.DEFAULT).team();

        assertEquals(Gender.WOMENS, team.gender());
        List<Android_Team_Fetch_r1Query.Item> members = team.members().items();
        assertEquals(Role.PARTICIPANT, members.get(0).role());
        assertEquals("12", members.get(0).jersey());
        assertEquals(Role.COACH, members.get(1).role());
        assertEquals(Role.$UNKNOWN, members.get(2).role());
        assertNull(team.groups());

        // A member without its required role is a corrupt response, not a member with no role.
        String broken = json.replace("\"role\":\"COACH\"", "\"role\":null");
        assertThrows(NullPointerException.class, () -> parse(query, broken, ScalarTypeAdapters.DEFAULT));
    }

    private static String member(String id, String jersey, String role) {
        return "{\"__typename\":\"Member\",\"id\":\"" + id + "\",\"internalId\":\"" + id + "\",\"firstName\":\"F" + id + "\",\"lastName\":\"L" + id
                + "\",\"picture\":null,\"pictureUrl\":null,\"jersey\":" + (jersey == null ? "null" : "\"" + jersey + "\"") + ",\"role\":\"" + role + "\"}";
    }

    private static JsonObject request(Operation<?, ?, ?> operation) {
        return JsonParser.parseString(operation.composeRequestBody(appAdapters()).utf8()).getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    private static <D extends Operation.Data> D parse(Operation<D, D, ?> operation, String json, ScalarTypeAdapters adapters) throws Exception {
        return operation.parse(ByteString.encodeUtf8(json), adapters).getData();
    }

    /** The scalar adapters the app's Apollo clients register: DateTime of both schemas and the v3 Cursor. */
    private static ScalarTypeAdapters appAdapters() {
        Map<ScalarType, CustomTypeAdapter<?>> map = dateAdapters();
        map.put(com.elritec.hudroid.graphql.v3.type.CustomType.CURSOR, new CustomTypeAdapter<String>() {
            @Override public String decode(CustomTypeValue<?> value) {
                return value.value.toString();
            }

            @Override public CustomTypeValue<?> encode(String value) {
                return new CustomTypeValue.GraphQLString(value);
            }
        });
        return new ScalarTypeAdapters(map);
    }

    private static ScalarTypeAdapters dateAdapterOnly() {
        return new ScalarTypeAdapters(dateAdapters());
    }

    private static Map<ScalarType, CustomTypeAdapter<?>> dateAdapters() {
        CustomTypeAdapter<Date> dates = new CustomTypeAdapter<Date>() {
            @Override public Date decode(CustomTypeValue<?> value) {
                return date(value.value.toString());
            }

            @Override public CustomTypeValue<?> encode(Date value) {
                return new CustomTypeValue.GraphQLString(format().format(value));
            }
        };
        Map<ScalarType, CustomTypeAdapter<?>> map = new HashMap<>();
        map.put(com.elritec.hudroid.graphql.clips.type.CustomType.DATETIME, dates);
        map.put(com.elritec.hudroid.graphql.v3.type.CustomType.DATETIME, dates);
        return map;
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat(ISO);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static Date date(String text) {
        try {
            return format().parse(text);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
