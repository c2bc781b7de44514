// Stand-in server endpoints of the classic video library: clip views (seconds watched). Requests are
// authorized by the hudl-authtoken header against the seeded users.
package stubs.routes;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import stubs.StandInServer;
import stubs.StandInServer.Request;
import stubs.StandInServer.Response;

public final class VideoRoutes implements StandInServer.Routes {
    private static final String API = "/api/v[234]";

    @Override
    public void register(StandInServer server) {
        server.on("POST", API + "/clips/([^/]+)/view", request -> clipView(server, request));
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
