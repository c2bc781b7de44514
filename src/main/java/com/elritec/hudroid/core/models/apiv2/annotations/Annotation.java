/*
 * Stores one clip annotation in SQLite through ORMLite, keeping ink, text and spot-shadow data as
 * serialized string lists. After loading, parseData turns those strings into Stroke,
 * TextAnnotation and SpotShadow objects, each pointing back at this annotation.
 * convertCoordinatesForDimensions must then be called with the video and view sizes, because every
 * child's calcX and calcY read pushX, pushY, scale and the stored dimensions from here to place
 * itself on screen. The has* checks decide both which parsers run and whether the annotation
 * counts as valid or audio-only.
 */
package com.elritec.hudroid.core.models.apiv2.annotations;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.video.models.ClipAngle;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An annotation for a clip
 */
@DatabaseTable
public class Annotation extends DatabaseResource<Annotation, String> {

    /**
     * SQLite column names
     */
    public static class Columns {

        public static final String ANNOTATION_ID = "annotation_id";
        public static final String CLIP_ANGLE = "clip_angle";
        public static final String TIME = "time";
        public static final String STROKE_DATA = "stroke_data";
        public static final String TEXT_ANNOTATIONS_DATA = "text_annotations_data";
        public static final String SPOT_SHADOWS_DATA = "spot_shadows_data";
        public static final String AUDIO_LOCATION = "audio_location";
        public static final String AUDIO_URI = "audio_uri";
        public static final String SQL_ID = "sql_id";
        public static final String CREATOR_USER_ID = "creator_user_id";
        public static final String CREATOR_NICKNAME = "creator_nickname";
    }

    /**
     * The primary key, so getDao().queryForId looks annotations up by this value.
     */
    @DatabaseField(columnName = Columns.ANNOTATION_ID, id = true)
    public String annotationId;

    @DatabaseField(columnName = Columns.CLIP_ANGLE, foreign = true)
    public ClipAngle clipAngle;

    @DatabaseField(columnName = Columns.TIME)
    public double time;

    /**
     * x,y stroke points stored as a string like 100.1,122.2
     */
    @DatabaseField(columnName = Columns.STROKE_DATA, dataType = DataType.SERIALIZABLE)
    public ArrayList<ArrayList<String>> strokeData;

    /**
     * Gson fills this from the JSON key textAnnotations; each string is itself a JSON object that
     * parseTextAnnotations decodes.
     */
    @SerializedName("textAnnotations")
    @DatabaseField(columnName = Columns.TEXT_ANNOTATIONS_DATA, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> textAnnotationsData;

    /**
     * Filled from the JSON key spotShadows; each string is a JSON object that parseSpotShadows
     * decodes.
     */
    @SerializedName("spotShadows")
    @DatabaseField(columnName = Columns.SPOT_SHADOWS_DATA, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> spotShadowsData;

    @DatabaseField(columnName = Columns.AUDIO_LOCATION)
    public String audioLocation;

    @DatabaseField(columnName = Columns.AUDIO_URI)
    public String audioUri;

    @DatabaseField(columnName = Columns.SQL_ID)
    public String sqlId;

    @DatabaseField(columnName = Columns.CREATOR_USER_ID)
    public String creatorUserId;

    @DatabaseField(columnName = Columns.CREATOR_NICKNAME)
    public String creatorNickname;

    /* helpers */
    public transient List<Stroke> strokes;
    public transient List<TextAnnotation> textAnnotations;
    public transient List<SpotShadow> spotShadows;
    /**
     * pushX and pushY are the centring offsets in view pixels and scale the video-to-view factor,
     * all set by convertCoordinatesForDimensions.
     */
    public transient float pushX;
    public transient float pushY;
    public transient float scale;

    public transient float videoWidth;
    public transient float videoHeight;
    public transient float viewWidth;
    public transient float viewHeight;

    public static AsyncRuntimeExceptionDao<Annotation, String> getDao() {
        return DatabaseManager.getDao(Annotation.class, String.class);
    }

    /**
     * Each parser runs only when its has* check passes, so a null or empty data list leaves the
     * matching parsed list null rather than empty.
     */
    public void parseData() {
        if (hasSpot()) {
            parseSpotShadows();
        }

        if (hasInk()) {
            parseStrokes();
        }

        if (hasText()) {
            parseTextAnnotations();
        }
    }

    public void parseSpotShadows() {
        spotShadows = new ArrayList<SpotShadow>(spotShadowsData.size());

        for (String key : spotShadowsData) {
            // A JSON or number error is reported and only that entry is skipped; the remaining
            // entries still parse.
            try {
                JSONObject data = new JSONObject(key);
                SpotShadow spotShadow = new SpotShadow(data);
                spotShadow.annotation = this;
                spotShadows.add(spotShadow);
            } catch (JSONException | NumberFormatException e) {
                Hudlog.reportException(e);
            }
        }
    }

    /**
     * Only JSON errors are caught here; missing fields do not fail because TextAnnotation reads
     * them with optInt and optString defaults.
     */
    public void parseTextAnnotations() {
        textAnnotations = new ArrayList<TextAnnotation>(textAnnotationsData.size());

        for (String key : textAnnotationsData) {
            try {
                JSONObject data = new JSONObject(key);
                TextAnnotation textAnnotation = new TextAnnotation(data);
                textAnnotation.annotation = this;
                textAnnotations.add(textAnnotation);
            } catch (JSONException e) {
                Hudlog.reportException(e);
            }
        }
    }

    /**
     * Builds into a local list and assigns strokes only at the end; a point string such as
     * "100.1,122.2" splits into x 100.1 and y 122.2.
     */
    public void parseStrokes() {
        List<Stroke> newStrokes = new ArrayList<>(strokeData.size());

        for (List<String> strokeString : strokeData) {
            Stroke stroke = new Stroke(strokeString.size());

            for (String strokePointString : strokeString) {

                try {
                    String[] split = strokePointString.split(",");
                    Stroke.StrokePoint strokePoint = stroke.new StrokePoint();
                    strokePoint.x = Float.parseFloat(split[0]);
                    strokePoint.y = Float.parseFloat(split[1]);
                    strokePoint.annotation = this;
                    stroke.add(strokePoint);
                }
                catch (Exception e) {
                    stroke.clear();
                    break;
                }
            }
            if (stroke.isStrokeValid()) {
                newStrokes.add(stroke);
            }
        }
        strokes = newStrokes;
    }

    /**
     * Fits the video inside the view keeping its aspect ratio and centres it along the leftover
     * axis. Example: a 1280x720 video (ratio 1.78) in a 1000x1000 view (ratio 1) gives scaleX
     * 0.78125 and a used height of 562.5, leaving 437.5, so pushY is 218.75, pushX 0 and scale
     * 0.78125.
     */
    public void convertCoordinatesForDimensions(float videoWidth, float videoHeight, float viewWidth, float viewHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        float scaleX = viewWidth / videoWidth;
        float scaleY = viewHeight / videoHeight;

        float ratio = videoWidth / videoHeight;
        float viewRatio = viewWidth / viewHeight;
        pushX = 0;
        pushY = 0;
        if (ratio > viewRatio) {
            float usedHeight = scaleX * videoHeight;
            float offset = viewHeight - usedHeight;

            pushY = offset / 2.0f;
            scale = scaleX;
        }
        else if (ratio < viewRatio) {
            float usedWidth = scaleY * videoWidth;
            float offset = viewWidth - usedWidth;

            pushX = offset / 2.0f;
            scale = scaleY;
        }
        else {
            scale = scaleX;
        }
    }

    public boolean isAudioOnly() {
        return hasAudio() && !hasInk() && !hasText() && !hasSpot();
    }

    public boolean isValid() {
        return hasInk() || hasText() || hasSpot();
    }

    public boolean hasAudio() {
        return !TextUtils.isEmpty(audioUri);
    }

    /**
     * Only the first stroke and its first point are examined; a leading empty stroke makes this
     * false even when later strokes have points.
     */
    public boolean hasInk() {
        return strokeData != null && strokeData.size() > 0 && strokeData.get(0) != null && strokeData.get(0).size() > 0 && strokeData.get(0)
                .get(0) != null;
    }

    public boolean hasText() {
        return textAnnotationsData != null && textAnnotationsData.size() > 0 && textAnnotationsData.get(0) != null;
    }

    public boolean hasSpot() {
        return spotShadowsData != null && spotShadowsData.size() > 0 && spotShadowsData.get(0) != null;
    }
}
