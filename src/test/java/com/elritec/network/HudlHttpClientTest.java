package com.elritec.network;

import static com.elritec.testing.MainLooperWait.offMainThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import com.elritec.base.clients.api.HudlRequestException;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.TeamList;
import com.elritec.base.mappers.TeamMapper;
import com.elritec.base.models.team.api.response.GamesListResponse;
import com.elritec.base.models.team.api.response.TeamListResponse;
import com.elritec.library.api.rest.HttpTeamApiClient;
import com.elritec.library.api.rest.HttpUserApiClient;
import com.elritec.base.models.user.api.response.AuthorizedUserResponse;
import com.elritec.base.models.user.api.request.LoginRequest;
import com.elritec.network.interfaces.HttpClient;
import com.elritec.network.interfaces.HudlApiLevelType;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.LogCallback;
import com.elritec.network.interfaces.LogoutResponder;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RetryPolicy;
import com.elritec.network.interfaces.UriProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HudlHttpClientTest {
    private StandInServer server;
    private final List<NetworkError> logouts = new ArrayList<>();

    @Before
    public void startServer() {
        server = new StandInServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HttpClient client(String token) {
        return client(server.baseUrl(), token, logouts::add);
    }

    /** Built as the app builds its client, pointed at the stand-in server at {@code base}. */
    public static HttpClient client(String base, String token, LogoutResponder logouts) {
        return builder(base, token, logouts).build(RuntimeEnvironment.getApplication());
    }

    private static HudlHttpClient.Builder builder(String base, String token, LogoutResponder logouts) {
        UriProvider uris = new UriProvider() {
            @Override
            public String getApiUrl(HudlApiLevelType level) {
                return base + (level == HudlApiLevelType.V4 ? API_V4_URI : level == HudlApiLevelType.V3 ? API_V3_URI : API_V2_URI);
            }

            @Override
            public String getApiUrl() {
                return getApiUrl(DEFAULT_API_LEVEL);
            }

            @Override
            public String getApiBaseUrl() {
                return base;
            }
        };
        return new HudlHttpClient.Builder("com.elritec.hudroid", "5.36", token)
                .setUriProvider(uris)
                .setLogoutResponder(logouts)
                .setRetryPolicy(new RetryPolicy(2, 1000, 30000));
    }

    @Test
    public void theUsersTeamsComeBackParsedIntoTeams() throws Exception {
        HttpTeamApiClient teamApi = new HttpTeamApiClient(client("token-coach-1001"));

        HudlResponse<TeamListResponse> response = offMainThread(() -> teamApi.getTeams().execute());

        assertNull(response.getError());
        TeamList teams = TeamMapper.mapTeamList(response.getResponse());
        assertEquals(2, teams.size());
        Team varsity = teams.get(0);
        assertEquals("t-varsity", varsity.teamId);
        assertEquals("Varsity Football", varsity.name);
        assertEquals("Lincoln High School", varsity.school.name);
        assertEquals(2, varsity.seasons.size());
        assertEquals("t-jv", teams.get(1).teamId);
    }

    @Test
    public void anUnknownTokenIsUnauthorizedAndAsksForLogout() throws Exception {
        HttpTeamApiClient teamApi = new HttpTeamApiClient(client("expired-token"));

        HudlResponse<TeamListResponse> response = offMainThread(() -> teamApi.getTeams().execute());

        assertNotNull(response.getError());
        assertEquals(401, response.getError().getNetworkStatusCode());
        assertEquals(1, logouts.size());
    }

    @Test
    public void aServerErrorStatusIsThrownWithItsCode() throws Exception {
        HttpTeamApiClient teamApi = new HttpTeamApiClient(client("token-athlete-1002"));

        HudlResponse<GamesListResponse> response = offMainThread(() -> teamApi.getGames("t-varsity").execute());

        try {
            teamApi.throwIfRequestErrorWithStatusCode(response);
            fail("a 403 must throw");
        } catch (Exception thrown) {
            assertTrue(String.valueOf(thrown), thrown instanceof HudlRequestException);
            HudlRequestException e = (HudlRequestException) thrown;
            assertEquals(403, e.getStatusCode());
            assertTrue(e.getErrorData(), e.getErrorData().contains("not a member"));
        }
        assertTrue(logouts.isEmpty());
    }

    @Test
    public void aSessionTokenIsAuthorizedAsItsUser() throws Exception {
        HttpUserApiClient userApi = new HttpUserApiClient(client("token-athlete-1002"));

        AuthorizedUserResponse authorized = offMainThread(() -> userApi.authorize("token-athlete-1002").blockingGet());

        assertEquals("1002", authorized.getUserId());
    }

    @Test
    public void aLoginThatMeetsAServerErrorKeepsThePasswordOutOfTheLogs() throws Exception {
        server.on("POST", ".*/authenticate", request -> StandInServer.Response.status(500, "down"));
        List<String> logged = new ArrayList<>();
        HttpUserApiClient userApi = new HttpUserApiClient(builder(server.baseUrl(), "token-coach-1001", logouts::add).setLogCallback(new LogCallback() {
            @Override public void i(String message) { logged.add(message); }
            @Override public void w(String message) { logged.add(message); }
            @Override public void logError(String eventName, String message, Map<String, Object> parameters) { logged.add(eventName + parameters); }
            @Override public void logUsage(String eventName, String message, Map<String, Object> parameters) { logged.add(eventName + parameters); }
            @Override public void reportException(Throwable throwable) { logged.add(String.valueOf(throwable)); }
        }).build(RuntimeEnvironment.getApplication()));

        offMainThread(() -> userApi.login(new LoginRequest("coach@example.org", "s3cret-pass")).toMaybe().onErrorComplete().blockingGet());

        assertTrue(logged.toString(), logged.toString().contains("VolleyServerError"));
        assertFalse(logged.toString(), logged.toString().contains("s3cret-pass"));
    }
}
