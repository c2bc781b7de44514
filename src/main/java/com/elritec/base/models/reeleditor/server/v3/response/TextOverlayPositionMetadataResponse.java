/*
 * Metadata for one text overlay position: a numeric type code and its icon URLs at several scales.
 */
package com.elritec.base.models.reeleditor.server.v3.response;

public class TextOverlayPositionMetadataResponse {
    public String iconPng2XUrl;
    public String iconPng3XUrl;
    public String iconPngUrl;
    public String iconSvgUrl;
    public int type;
}
