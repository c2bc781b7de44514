/*
 * Holds one analytics session: a type, a random upper-case UUID session id, Base64-encoded subject
 * and actor ids, and a growing list of entries. Gson serializes the annotated fields under the
 * shown names and skips the transient encoder. toString decodes the ids back for a readable dump.
 * Subclasses supply the type, and callers supply the encoder.
 */
package com.elritec.analytics.trackers;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import com.google.common.collect.ImmutableList;

public abstract class Tracker {

    @SerializedName("type")
    private String mType;
    @SerializedName("sessionId")
    private String mSessionId;
    @SerializedName("actorId")
    private String mActorId;
    @SerializedName("subjectId")
    private String mSubjectId;
    @SerializedName("entries")
    private List<Entry> mEntries;

    private transient Base64Encoder mBase64Encoder;

    /**
     * subjectId and actorId must be non-null. getBytes uses the platform default charset, and
     * toString decodes with that same default.
     */
    public Tracker(Base64Encoder base64Encoder, String type, String subjectId, String actorId) {
        mBase64Encoder = base64Encoder;

        // Yields 36 upper-case characters with hyphens; Analytics uses this value as the map key
        // and inside the upload URL.
        mSessionId = UUID.randomUUID().toString().toUpperCase();
        mType = type;

        mSubjectId = mBase64Encoder.encodeToString(subjectId.getBytes());
        mActorId = mBase64Encoder.encodeToString(actorId.getBytes());

        mEntries = new ArrayList<>();
    }

    public void addEntry(Entry entry) {
        mEntries.add(entry);
    }

    /**
     * Returns a snapshot copy, so later addEntry calls do not show up in it. ImmutableList.copyOf
     * throws NullPointerException if a null entry was added.
     */
    public ImmutableList getEntries() {
        return ImmutableList.copyOf(mEntries);
    }

    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        String newLine = "\n";
        String tab = "\t";
        result.append("{");
        result.append(newLine);

        //add session id
        result.append(tab);
        result.append("sessionId: ");
        result.append(mSessionId);
        result.append(",");
        result.append(newLine);

        //add a subject id
        result.append(tab);
        result.append("subjectId: ");
        result.append(new String(mBase64Encoder.decode(mSubjectId)));
        result.append(",");
        result.append(newLine);

        //add an actor id
        result.append(tab);
        result.append("actorId: ");
        result.append(new String(mBase64Encoder.decode(mActorId)));
        result.append(",");
        result.append(newLine);

        //add the type
        result.append(tab);
        result.append("type: ");
        result.append(mType);
        result.append(",");
        result.append(newLine);

        //add entries
        result.append(tab);
        result.append("entries: ");
        result.append("[");
        result.append(newLine);
        // Entries are separated by commas but not by newlines; the closing bracket goes on its own
        // line.
        for (Iterator<Entry> iter = mEntries.iterator(); iter.hasNext(); ) {
            Entry entry = iter.next();
            result.append(entry.toString());
            if (iter.hasNext()) {
                result.append(",");
            }
        }
        result.append(newLine).append(tab).append("]").append(newLine).append("}");
        return result.toString();
    }

    public interface Base64Encoder {
        byte[] decode(String input);

        String encodeToString(byte[] input);
    }
}
