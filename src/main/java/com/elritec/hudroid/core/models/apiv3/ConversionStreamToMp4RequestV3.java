/*
 * Immutable request holding a team id, an event id and a playhead time in milliseconds; callers
 * outside the package build it through create, since the constructor is package-private.
 */
package com.elritec.hudroid.core.models.apiv3;

public class ConversionStreamToMp4RequestV3 {

    public final String teamId;
    public final String eventId;
    public final long playheadTimeMs;

    ConversionStreamToMp4RequestV3(String teamId, String eventId, long playheadTimeMs) {
        this.teamId = teamId;
        this.eventId = eventId;
        this.playheadTimeMs = playheadTimeMs;
    }

    public static ConversionStreamToMp4RequestV3 create(String teamId, String eventId, long playheadTimeMs) {
        return new ConversionStreamToMp4RequestV3(teamId, eventId, playheadTimeMs);
    }


}
