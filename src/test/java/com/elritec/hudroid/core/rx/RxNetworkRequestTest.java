package com.elritec.hudroid.core.rx;

import static com.elritec.testing.MainLooperWait.offMainThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.elritec.base.models.team.api.response.TeamListResponse;
import com.elritec.library.api.rest.HttpTeamApiClient;
import com.elritec.network.HudlHttpClient;
import com.elritec.network.interfaces.HttpClient;
import com.elritec.network.interfaces.HudlApiLevelType;
import com.elritec.network.interfaces.HudlRequest;
import com.elritec.network.interfaces.RetryPolicy;
import com.elritec.network.interfaces.UriProvider;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Notification;
import rx.Observable;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RxNetworkRequestTest {
    private StandInServer server;

    @Before
    public void startServer() {
        server = new StandInServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HttpTeamApiClient teamApi(String token) {
        final String base = server.baseUrl();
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
        HttpClient client = new HudlHttpClient.Builder("com.elritec.hudroid", "5.36", token)
                .setUriProvider(uris)
                .setLogoutResponder(error -> { })
                .setRetryPolicy(new RetryPolicy(2, 1000, 30000))
                .build(RuntimeEnvironment.getApplication());
        return new HttpTeamApiClient(client);
    }

    @Test
    public void aRequestBecomesAnObservableOfOneResponseThatCompletes() throws Exception {
        HudlRequest<TeamListResponse> request = teamApi("token-coach-1001").getTeams();
        Observable<TeamListResponse> teams = RxNetworkRequest.toSyncObservable(request);

        List<Notification<TeamListResponse>> events =
                offMainThread(() -> teams.materialize().toList().toBlocking().single());

        assertEquals(2, events.size());
        assertEquals(Notification.Kind.OnNext, events.get(0).getKind());
        assertNotNull(events.get(0).getValue());
        assertEquals(Notification.Kind.OnCompleted, events.get(1).getKind());
    }

    @Test
    public void aFailedRequestIsReportedAsTheErrorsException() throws Exception {
        HudlRequest<TeamListResponse> request = teamApi("expired-token").getTeams();
        Observable<TeamListResponse> teams = RxNetworkRequest.toSyncObservable(request);

        List<Notification<TeamListResponse>> events =
                offMainThread(() -> teams.materialize().toList().toBlocking().single());

        assertEquals(1, events.size());
        assertEquals(Notification.Kind.OnError, events.get(0).getKind());
        assertNotNull(events.get(0).getThrowable());
    }
}
