package com.elritec.base.clients.local_storage.models.video;

import android.text.TextUtils;

import com.elritec.base.clients.local_storage.models.lookuptables.AnnotationLookup;
import com.elritec.base.clients.local_storage.models.video.annotations.Annotation;
import com.elritec.base.clients.local_storage.models.video.annotations.AnnotationMap;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database storage of clips for a Playlist
 */
@DatabaseTable
public class ClipsTable extends DatabaseResource<ClipsTable,Integer> {

    @DatabaseField(generatedId = true, index = true)
    public int id;

    // Foreign objects
    @DatabaseField(foreign = true)
    public Playlist playlist;
    @DatabaseField(foreign = true)
    public ClipsList clipsList;

    // All the columns in a breakdown stored in a collection
    @DatabaseField(columnName = Columns.DISPLAY_COLUMNS, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> displayColumns;

    // If there is breakdown data we want to know...
    @DatabaseField(columnName = Columns.HIGHLIGHTABLE)
    public boolean highlightable;

    /**
     * Create a new instance with default empty values
     */
    public static ClipsTable createDefault() {
        // Every other method here except findClip and getClip reads clipsList and its clips
        // without a null check. Tables should come from here, or be loaded with both set.
        ClipsTable table = new ClipsTable();
        table.displayColumns = new ArrayList<>();
        table.highlightable = false;

        // Create an empty ClipsList
        table.clipsList = new ClipsList();
        table.clipsList.total = 0;
        table.clipsList.clips = new ArrayList<>();

        return table;
    }

    /**
     * Get a DAO for this class
     */
    public static AsyncRuntimeExceptionDao<ClipsTable, Integer> getDao() {
        return Injections.get(OrmLiteDaoManager.class).getDao(ClipsTable.class, Integer.class);
    }

    /**
     * Clear all clips from this list
     */
    public ClipsTable clear() {
        this.clipsList.total = 0;
        this.clipsList.clips = new ArrayList<>();
        return this;
    }

    /**
     * Set the total amount of clips for this list
     */
    public ClipsTable setTotal(int total) {
        // Each non-null clip is put back at its originalOrder, so slots with no clip stay null.
        // Every originalOrder must be below max(total, current size), or set() throws. A total
        // below the current size never shrinks the list. Example: total 5 with clips whose orders
        // are 0 and 3 gives [c0, null, null, c1, null].
        clipsList.total = total;
        // Adjust the size of the array
        int listSize = Math.max(total, clipsList.clips.size());
        List<Clip> newItems = new ArrayList<>(Collections.nCopies(listSize, (Clip)null));

        // Set the old clips to the correct position
        for (Clip clip : clipsList.clips) {
            if (clip != null) {
                newItems.set(clip.originalOrder, clip);
            }
        }

        clipsList.clips = newItems;

        return this;
    }

    /**
     * Merges another table into this table with clips at their correct positions and widest column list
     */
    public ClipsTable join(ClipsTable other) {

        // Compare highlightable live tags
        this.highlightable |= other.highlightable;

        // Grab any new columns
        for (String column : other.displayColumns) {
            // Union that keeps this table's column order and appends only columns not seen yet.
            if (!displayColumns.contains(column)) {
                displayColumns.add(column);
            }
        }

        // Find the range of the two lists
        int largestSoFar = 0;
        // largestSoFar ends as the highest originalOrder + 1 across both lists, so every clip has
        // a slot.
        for (Clip clip : clipsList.clips) {
            if (clip != null) {
                largestSoFar = Math.max(largestSoFar, clip.originalOrder + 1);
            }
        }
        for (Clip clip : other.clipsList.clips) {
            if (clip != null) {
                largestSoFar = Math.max(largestSoFar, clip.originalOrder + 1);
            }
        }


        // -- Now create a new resized ArrayList --
        // Find the largest value of the total & current list sizes
        int listSize = Math.max(Math.max(largestSoFar, clipsList.total), other.clipsList.total);
        // The new size also covers both totals. Example: this total 5, other total 3 and a highest
        // originalOrder of 7 give 8 slots.
        List<Clip> oldItems = clipsList.clips;

        // Create a new list of the correct size, filled with null values to start
        clipsList.clips = new ArrayList<>(Collections.nCopies(listSize, (Clip)null));

        // Set the old clips back to the correct position
        for (Clip clip : oldItems) {
            if (clip != null) {
                clipsList.clips.set(clip.originalOrder, clip);
            }
        }
        // Now set the new clips as well
        for (Clip clip : other.clipsList.clips) {
            // Where both tables hold a clip at the same position, other's clip wins because it is
            // set last. The Clip objects from other are placed here as the same references.
            if (clip != null) {
                clipsList.clips.set(clip.originalOrder, clip);
            }
        }

        return this;
    }

    /**
     * Get all the columns in this breakdown which have data (won't show columns not used by this breakdown
     * even when asked for all columns
     */
    public Set<String> getAllColumnsWithData() {
        Set<String> usedColumns = new HashSet<>();

        for (Clip clip : clipsList.clips) {
            if (clip == null) {
                continue;
            }

            // breakdownData must be non-null. Keys with null or empty values are left out, so a
            // column counts only if some clip has a value in it.
            for (Map.Entry<String,String> entry: clip.breakdownData.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    usedColumns.add(entry.getKey());
                }
            }
        }

        return usedColumns;
    }

    /**
     * Get a list of all possible angles for this breakdown
     */
    public Set<String> getAllAngles(){
        Set<String> allAngles = new HashSet<>();

        for(Clip clip : clipsList.clips){
            if(clip == null){
                continue;
            }

            for(ClipAngle angle : clip.clipAngles){
                allAngles.add(angle.angleName);
            }
        }

        return allAngles;
    }

    /**
     * Get a Clip by it's ID
     */
    public Clip findClip(String id) {
        if (clipsList != null && clipsList.clips != null) {
            for (Clip clip : clipsList.clips) {
                // The list may hold null placeholders for clips not loaded yet
                if (clip != null && clip.clipId.equals(id)) {
                    return clip;
                }
            }
        }
        return null;
    }

    /**
     * Get a Clip by its list order
     */
    public Clip getClip(int index){
        // Returns null both for an index out of range and for a placeholder slot.
        if (clipsList != null && clipsList.clips != null) {
            if(index >= 0 && index < clipsList.clips.size()){
                return clipsList.clips.get(index);
            }
        }

        return null;
    }

    /**
     * Add annotations to this list of clips.
     *
     * @param annotations Nested HashMaps containing clip id, angle id, and current annotations in clip
     * @param replaceExisting  If true, delete all annotations in database for this playlist than add the ones provided
     */
    public ClipsTable addAnnotations(AnnotationMap annotations, String playlistId, String userId, boolean replaceExisting) {
        AsyncRuntimeExceptionDao<AnnotationLookup, Integer> lookupDao = AnnotationLookup.getDao();

        if (replaceExisting) {
            try {
                // Remove all current mappings
                DeleteBuilder<AnnotationLookup, Integer> deleteBuilder = lookupDao.deleteBuilder();
                deleteBuilder.where().eq("playlist_id", playlistId).and()
                        .eq("user_id", userId);
                deleteBuilder.delete();

            } catch (SQLException e) {
                // A failed delete is only reported. The new lookup rows below are still created.
                Hudlog.reportException(e);
            }
        }

        // Loop through all incoming annotations
        for (Map.Entry<String, HashMap<String, ArrayList<Annotation>>> clipEntry : annotations.entrySet()) {
            // Clips and angles not present in this table are skipped without notice.
            Clip clip = findClip(clipEntry.getKey());

            if (clip == null) {
                continue;
            }

            for (Map.Entry<String, ArrayList<Annotation>> angleEntry : clipEntry.getValue().entrySet()) {
                ClipAngle angle = clip.findAngle(angleEntry.getKey());

                if (angle == null) {
                    continue;
                }

                // Angle annotations are replaced in memory whether or not replaceExisting is set,
                // but lookup rows are written only when it is. This table itself is not saved
                // here.
                angle.annotations = angleEntry.getValue();

                // If we want to replace data then add to bridge list
                if (replaceExisting) {
                    for (Annotation annotation : angleEntry.getValue()) {
                        lookupDao.create(new AnnotationLookup(userId, playlistId, annotation.annotationId));
                    }
                }
            }
        }
        return this;
    }

    public static class Columns {
        /**
         * Matches ORMLite's default foreign column name for the playlist field, which sets no
         * columnName.
         */
        public static final String PLAYLIST_FOREIGN_ID = "playlist_id";
        public static final String DISPLAY_COLUMNS = "display_columns";
        public static final String HIGHLIGHTABLE = "highlightable";
    }
}
