package com.elritec.hudroid.core.models.apiv2.requests;

import com.elritec.hudroid.core.models.apiv2.highlights.HighlightCommand;

import java.util.List;

/**
 * POJO used for the createTrimmedHighlightForAthlete API call
 */
public class CreateTrimmedHighlightForAthleteRequest {

    /**
     * The teamId of this request
     */
    public String teamId;

    /**
     * Indicates whether this request is being made from an HTML5 player.
     */
    public boolean html5;

    /**
     * The list of highlight commands
     */
    public List<HighlightCommand> highlightCommands;
}
