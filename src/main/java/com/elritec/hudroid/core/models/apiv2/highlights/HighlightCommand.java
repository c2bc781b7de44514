package com.elritec.hudroid.core.models.apiv2.highlights;

/**
 * POJO for use with the createTrimmedHighlightForAthlete API call
 */
public class HighlightCommand {

    /**
     * The cutup id this highlight is a part of
     */
    public long cutupId;

    /**
     * The angle name for the stream this highlight corresponds to.
     */
    public String angleName;

    /**
     * The start time for the highlight in milliseconds
     */
    public long start;

    /**
     * The stop time for the highlight in milliseconds
     */
    public long stop;

    /**
     * The duration in milliseconds
     */
    public long duration;

    /**
     * The spot shadow
     */
    public String spotShadow;

    /**
     * The id of clip
     */
    public long clipId;

}
