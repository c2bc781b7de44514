/*
 * Metadata for one slide: type codes, size, icon and asset URLs, and its render parameters.
 */
package com.elritec.base.models.reeleditor.server.v3.response;

import java.util.Collections;
import java.util.List;

public class SlideMetadataResponse {
    public int height;
    public String iconPng2XUrl;
    public String iconPng3XUrl;
    public String iconPngUrl;
    public String iconSvgUrl;
    public boolean isDeprecated;
    public String name;
    /**
     * Defaults to an immutable empty list rather than null; adding to that default throws
     * UnsupportedOperationException.
     */
    public List<RenderParameterMetadataResponse> parametersMetadata = Collections.emptyList();
    public String pngUrl;
    public String previewUrl;
    public int themeType;
    public int type;
    public int width;
    public String zipUrl;
}
