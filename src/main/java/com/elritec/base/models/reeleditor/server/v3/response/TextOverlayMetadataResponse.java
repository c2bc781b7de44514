/*
 * Metadata for one text overlay style with its render parameters and positions; unlike the slide
 * metadata, neither list has a default, so both stay null unless set.
 */
package com.elritec.base.models.reeleditor.server.v3.response;

import java.util.List;

public class TextOverlayMetadataResponse {
    public int defaultPosition;
    public boolean isDisabled;
    public String name;
    public List<RenderParameterMetadataResponse> parametersMetadata;
    public List<TextOverlayPositionMetadataResponse> positions;
    public String previewUrl;
    public int style;
    public String zipUrl;
}
