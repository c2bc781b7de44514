/*
 * Persists one video clip keyed by its string clip id and linked to its owning ClipsList. The
 * in-memory clipAngles list, set by the constructor or by callers, backs the angle lookups and
 * both thumbnail accessors, which read the first angle. breakdownData feeds the play number shown
 * to users, which is computed once and cached. Equality and hashing use clipId alone.
 */
package com.elritec.base.clients.local_storage.models.video;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@DatabaseTable()
public class Clip extends DatabaseResource<Clip, String> {
    @DatabaseField(columnName = Columns.CLIP_ID, id = true, index = true)
    public String clipId;

    /**
     * Stored as the ClipsList id in foreign_clip_list_id. Unless the object is refreshed, ORMLite
     * fills only that id.
     */
    @DatabaseField(columnName = Columns.FOREIGN_CLIP_LIST_ID, foreign = true)
    public ClipsList clipList;

    // we need an entry here only to "register" the clipAngleCollection ForeignCollection so that ORMLite fills in
    // the correct value
    @ForeignCollectionField
    public ForeignCollection<ClipAngle> clipAngleCollection;

    /**
     * This is not a column, so it is null after a load until something sets it. Every angle lookup
     * below reads this list, not clipAngleCollection.
     */
    public List<ClipAngle> clipAngles;

    /**
     * Written as one serialized column. getPlayNumberToDisplayHelper reads its "PLAY #", "POSS #"
     * and "CLIP #" keys.
     */
    @DatabaseField(columnName = Columns.BREAKDOWN_DATA, dataType = DataType.SERIALIZABLE)
    public HashMap<String, String> breakdownData;

    @DatabaseField(columnName = Columns.ORIGINAL_ORDER)
    public int originalOrder;

    @DatabaseField(columnName = Columns.HIGHLIGHTED_USERS, dataType = DataType.SERIALIZABLE)
    public ArrayList<Long> highlightedUsers;

    public boolean isTeamHighlight;

    public static class Columns {
        public static final String CLIP_ID = "clip_id";
        public static final String FOREIGN_CLIP_LIST_ID = "foreign_clip_list_id";
        public static final String BREAKDOWN_DATA = "breakdown_data";
        public static final String ORIGINAL_ORDER = "original_order";
        public static final String HIGHLIGHTED_USERS = "highlighted_users";
    }

    public Clip() { }

    public Clip(List<ClipAngle> clipAngles, HashMap<String, String> breakdownData, String clipId, int originalOrder) {
        this.clipAngles = clipAngles;
        this.breakdownData = breakdownData;
        this.clipId = clipId;
        this.originalOrder = originalOrder;
    }

    public static AsyncRuntimeExceptionDao<Clip, String> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(Clip.class, String.class);
    }

    /**
     * Returns null instead of throwing when the list is missing or which falls outside 0 to
     * size-1. With two angles, which = 2 gives null.
     */
    public ClipAngle getAngle(int which) {
        // sanity check
        if (clipAngles != null && clipAngles.size() > which && which >= 0)
            return clipAngles.get(which);

        return null;
    }

    public ClipAngle getAngle(String clipAngleId) {
        if(clipAngles == null) {
            return null;
        }

        for (ClipAngle angle : clipAngles) {
            if (angle.clipAngleId.equals(clipAngleId)) {
                return angle;
            }
        }

        return null;
    }

    /**
     * Set on the first getPlayNumberToDisplay call and never cleared, so later changes to
     * breakdownData or originalOrder don't show.
     */
    private String cachedPlayNumberToDisplay;

    /**
     * Takes the first key present among "PLAY #", "POSS #" and "CLIP #". Without the map, or
     * without any of those keys, it falls back to the one-based position, so originalOrder 4 gives
     * "5".
     */
    private String getPlayNumberToDisplayHelper() {
        if (breakdownData == null)
            return "" + (originalOrder + 1);

        String playNumber = breakdownData.get("PLAY #");
        if (playNumber != null)
            return playNumber;

        playNumber = breakdownData.get("POSS #");
        if (playNumber != null)
            return playNumber;

        playNumber = breakdownData.get("CLIP #");
        if (playNumber != null)
            return playNumber;

        return "" + (originalOrder + 1);
    }

    public String getPlayNumberToDisplay() {
        if (cachedPlayNumberToDisplay == null) {
            cachedPlayNumberToDisplay = getPlayNumberToDisplayHelper();

            // Keeps only the text before the first dot, so a stored "12.0" displays as "12". A
            // value without a dot is left unchanged.
            String[] parts = cachedPlayNumberToDisplay.split("\\.");
                if (parts.length > 1) {
                    cachedPlayNumberToDisplay = parts[0];
                }
        }
        return cachedPlayNumberToDisplay;
    }

    /**
     * Same search as getAngle(String), but it reads clipAngles without a null check, so the list
     * must be set first.
     */
    public ClipAngle findAngle(String angleId) {
        for (ClipAngle a : clipAngles) {
            if (a.clipAngleId.equals(angleId))
                return a;
        }

        return null;
    }

    public ClipAngle getFirstAngle() {
        if (clipAngles == null) {
            return null;
        }

        if (clipAngles.size() > 0) {
            return clipAngles.get(0);
        }
        return null;
    }

    public String getLargeThumbnailPath() {
        ClipAngle firstAngle = getFirstAngle();
        if (firstAngle == null) {
            return null;
        }

        return firstAngle.getLargeThumbnailPath();
    }

    public String getSmallThumbnailPath() {
        ClipAngle firstAngle = getFirstAngle();
        if (firstAngle == null) {
            return null;
        }

        return firstAngle.getSmallThumbnailPath();
    }

    /**
     * Built from clipId alone, which keeps it consistent with equals. A null id hashes to 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((clipId == null) ? 0 : clipId.hashCode());
        return result;
    }

    /**
     * Clips with the same clipId are equal whatever their other fields hold, and two clips with
     * null ids are equal as well.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Clip))
            return false;
        Clip other = (Clip) obj;
        if (clipId == null) {
            if (other.clipId != null)
                return false;
        } else if (!clipId.equals(other.clipId))
            return false;
        return true;
    }
}
