/*
 * Plain data holder pairing a team id and an html5 flag with a list of highlight commands; it has
 * no behavior.
 */
package com.elritec.hudroid.core.models.apiv2.requests;

import com.elritec.hudroid.core.models.apiv2.highlights.HighlightCommand;

import java.util.List;

public class CancelHighlightClipTrimmingRequest {
    public String teamId;
    public boolean html5;
    public List<HighlightCommand> highlightCommands;
}
