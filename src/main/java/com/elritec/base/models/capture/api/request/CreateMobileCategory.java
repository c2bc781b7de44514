/*
 * Request body for a mobile category; name defaults to "Mobile Uploads".
 */
package com.elritec.base.models.capture.api.request;

public class CreateMobileCategory {
    public String seasonId;
    public String teamId;
    public String name = "Mobile Uploads";
    public int type;
}
