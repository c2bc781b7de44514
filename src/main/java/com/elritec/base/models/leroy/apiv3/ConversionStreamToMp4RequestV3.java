/*
 * Immutable request naming the team, the event and the playhead time in milliseconds for
 * converting a stream to MP4; create is a static factory equal to calling the constructor.
 */
package com.elritec.base.models.leroy.apiv3;

public class ConversionStreamToMp4RequestV3 {
    public final String eventId;
    public final long playheadTimeMs;
    public final String teamId;

    public ConversionStreamToMp4RequestV3(String teamId, String eventId, long playheadTimeMs) {
        this.teamId = teamId;
        this.eventId = eventId;
        this.playheadTimeMs = playheadTimeMs;
    }

    public static ConversionStreamToMp4RequestV3 create(String teamId, String eventId, long playheadTimeMs) {
        return new ConversionStreamToMp4RequestV3(teamId, eventId, playheadTimeMs);
    }
}
