package com.elritec.hudroid.core.rx;

import static com.elritec.testing.MainLooperWait.offMainThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.elritec.base.models.team.api.response.TeamListResponse;
import com.elritec.library.api.rest.HttpTeamApiClient;
import com.elritec.network.HudlHttpClientTest;
import com.elritec.network.interfaces.HudlRequest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        return new HttpTeamApiClient(HudlHttpClientTest.client(server.baseUrl(), token, error -> { }));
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
