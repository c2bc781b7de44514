/*
 * Contract for sending a GraphQL request to a given endpoint, giving back a request typed to
 * Response.
 */
package com.elritec.hudroid.core.web;

import com.elritec.graphql.client.request.Request;
import com.elritec.graphql.client.response.Response;
import com.elritec.network.interfaces.HudlRequest;

public interface MonolithApiClient {
    HudlRequest<Response> query(String endpoint, Request gqlRequest);
}
