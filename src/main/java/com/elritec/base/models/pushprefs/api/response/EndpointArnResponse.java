/*
 * Response model with a single endpointArn string field.
 */
package com.elritec.base.models.pushprefs.api.response;

public class EndpointArnResponse {
    public String endpointArn;
}
