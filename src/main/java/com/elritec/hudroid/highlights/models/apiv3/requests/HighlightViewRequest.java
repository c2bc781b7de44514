/*
 * Holds one flag, bumpViewCount, which is set at construction and stays public and mutable.
 */
package com.elritec.hudroid.highlights.models.apiv3.requests;

public class HighlightViewRequest {

    public boolean bumpViewCount;

    public HighlightViewRequest(boolean bumpViewCount) {
        this.bumpViewCount = bumpViewCount;
    }
}
