/*
 * Metadata for one spot shadow style: name, style code, asset size in pixels, icon URLs, and GIF,
 * MOV and PNG asset URLs.
 */
package com.elritec.base.models.reeleditor.server.v3.response;

public class SpotShadowMetadataResponse {
    public int assetSizePx;
    public String gifUrl;
    public String iconPng2XUrl;
    public String iconPng3XUrl;
    public String iconPngUrl;
    public String iconSvgUrl;
    public String movUrl;
    public String name;
    public String pngUrl;
    public int style;
}
