/*
 * Plain data holder for an event annotation: its type, time span in milliseconds, stored path,
 * creator and linked playlist IDs.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

import com.elritec.hudroid.core.models.apiv2.leroy.enums.NoteType;

import java.util.List;

public class Note {
    public String id;
    public String key;
    public short contentServerId;
    public String path;
    public NoteType annotationType;
    public long startTimeMs;
    public long endTimeMs;
    public String creatorUserId;
    public List<String> playlistIds;
}
