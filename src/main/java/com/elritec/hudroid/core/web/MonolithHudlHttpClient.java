/*
 * Builds GraphQL requests through an HttpClient fetched once from Injections at construction. Each
 * query becomes a POST to the given endpoint, flagged as non-API, with the GraphQL request as its
 * body and Response as its response type. The request is returned without being executed here.
 */
package com.elritec.hudroid.core.web;

import com.elritec.base.di.Injections;
import com.elritec.graphql.client.request.Request;
import com.elritec.graphql.client.response.Response;
import com.elritec.network.interfaces.HttpClient;
import com.elritec.network.interfaces.HttpMethod;
import com.elritec.network.interfaces.HudlRequest;

@Deprecated
public class MonolithHudlHttpClient implements MonolithApiClient {

    private final HttpClient httpClient;

    public MonolithHudlHttpClient() {
        httpClient = Injections.get(HttpClient.class);
    }

    @Override
    public HudlRequest<Response> query(final String endpoint, final Request gqlRequest) {
        return httpClient.newRequest(HttpMethod.POST, endpoint, Response.class)
                            .setApiRequest(false)
                            .setPostBody(gqlRequest);
    }
}
