/*
 * Metadata for one render parameter: its name, render key and a numeric type code.
 */
package com.elritec.base.models.reeleditor.server.v3.response;

public class RenderParameterMetadataResponse {
    public String name;
    public String renderKey;
    public int type;
}
