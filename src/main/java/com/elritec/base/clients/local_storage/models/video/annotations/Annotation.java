/*
 * Stores one drawing overlay as an ORMLite row, with stroke, text and spot/shadow data kept as
 * serialized lists of strings. parseData turns those strings into Stroke, TextAnnotation and
 * SpotShadow objects, and each of those holds a back-reference to this annotation.
 * convertCoordinatesForDimensions fills the transient geometry fields that the sub-annotations
 * read in calcX/calcY, so it must run before any coordinates are computed. The has* checks look
 * only at the first entry of each list.
 */
package com.elritec.base.clients.local_storage.models.video.annotations;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.elritec.base.clients.local_storage.models.video.ClipAngle;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable
public class Annotation extends DatabaseResource<Annotation, String> {

  public static class Columns {
    public static final String AUDIO_URI = "audio_uri";
    public static final String ANNOTATION_ID = "annotation_id";
    public static final String AUDIO_LOCATION = "audio_location";
    public static final String STROKE_DATA = "stroke_data";
    public static final String TEXT_ANNOTATIONS_DATA = "text_annotations_data";
    public static final String SPOT_SHADOWS_DATA = "spot_shadows_data";
    public static final String CLIP_ANGLE = "clip_angle";
    public static final String CREATOR_USER_ID = "creator_user_id";
    public static final String CREATOR_NICKNAME = "creator_nickname";
    public static final String SQL_ID = "sql_id";
    public static final String TIME = "time";
  }

  /**
   * Each inner list is one stroke made of "x,y" strings; the serialized blob cannot be queried
   * from SQL.
   */
  @DatabaseField(columnName = Annotation.Columns.STROKE_DATA, dataType = DataType.SERIALIZABLE)
  public ArrayList<ArrayList<String>> strokeData;

  /**
   * Gson maps the JSON key "textAnnotations" here; each string holds one JSON object for
   * TextAnnotation.
   */
  @SerializedName("textAnnotations")
  @DatabaseField(columnName = Columns.TEXT_ANNOTATIONS_DATA, dataType = DataType.SERIALIZABLE)
  public ArrayList<String> textAnnotationsData;

  /**
   * Gson maps the JSON key "spotShadows" here; each string holds one JSON object for SpotShadow.
   */
  @SerializedName("spotShadows")
  @DatabaseField(columnName = Columns.SPOT_SHADOWS_DATA, dataType = DataType.SERIALIZABLE)
  public ArrayList<String> spotShadowsData;

  /**
   * Only the ClipAngle's id is stored in this column.
   */
  @DatabaseField(foreign = true, columnName = Annotation.Columns.CLIP_ANGLE)
  public ClipAngle clipAngle;

  @DatabaseField(id = true, columnName = Annotation.Columns.ANNOTATION_ID)
  public String annotationId;

  @DatabaseField(columnName = Annotation.Columns.SQL_ID)
  public String sqlId;

  /** Time in the annotation should appear in video time */
  @DatabaseField(columnName = Columns.TIME)
  public double time;

  @DatabaseField(columnName = Annotation.Columns.AUDIO_URI)
  public String audioUri;

  @DatabaseField(columnName = Annotation.Columns.AUDIO_LOCATION)
  public String audioLocation;

  @DatabaseField(columnName = Annotation.Columns.CREATOR_USER_ID)
  public String creatorUserId;

  @DatabaseField(columnName = Annotation.Columns.CREATOR_NICKNAME)
  public String creatorNickname;

  // non-cached resources
  public transient List<Stroke> strokes;
  /**
   * Null until parseSpotShadows runs; each parse call replaces the whole list.
   */
  public transient List<SpotShadow> spotShadows;
  public transient List<TextAnnotation> textAnnotations;
  /**
   * The push, scale and dimension fields are set only by convertCoordinatesForDimensions and are
   * read by the sub-annotations; transient keeps them out of Gson and Java serialization.
   */
  public transient float pushX;
  public transient float pushY;
  public transient float scale;
  public transient float videoWidth;
  public transient float videoHeight;
  public transient float viewWidth;
  public transient float viewHeight;

  /**
   * Asks Injections for the manager on every call and returns the DAO for String ids.
   */
  public static AsyncRuntimeExceptionDao<Annotation, String> getDao() {
    OrmLiteDaoManager ormLiteDaoManager = Injections.get(OrmLiteDaoManager.class);
    return ormLiteDaoManager.getDao(Annotation.class, String.class);
  }

  public Annotation() {
  }

  /**
   * Fits the video inside the view, keeping its aspect ratio, and centres the spare space. For
   * 1600x900 into 1000x1000, scaleX 0.625 is used and pushY = (1000 - 562.5) / 2 = 218.75. Both
   * push fields are reset each call; at most one is then set non-zero. Float division by a
   * zero height yields infinity or NaN rather than throwing.
   */
  public void convertCoordinatesForDimensions(float fromWidth, float fromHeight, float toWidth, float toHeight) {
    // SubAnnotation.computeScale caches a result from videoWidth/videoHeight on first use, so
    // these must be set before the first calcX/calcY; a later change is not seen by
    // sub-annotations that already cached it.
    videoWidth = fromWidth;
    videoHeight = fromHeight;
    viewWidth = toWidth;
    viewHeight = toHeight;
    float scaleX = toWidth / fromWidth;
    float scaleY = toHeight / fromHeight;
    float ratioV = fromWidth / fromHeight;
    float ratioTo = toWidth / toHeight;
    pushX = 0;
    pushY = 0;
    // A wider video fills the view's width and leaves equal bars above and below; a narrower one
    // fills the height and leaves bars at the sides.
    if (ratioV > ratioTo) {
      pushY = (float)((toHeight - fromHeight * scaleX) / 2.0);
      scale = scaleX;
    } else if (ratioV < ratioTo) {
      pushX = (float)((toWidth - fromWidth * scaleY) / 2.0);
      scale = scaleY;
    } else {
      // With equal ratios scaleX equals scaleY, so no offset is needed.
      scale = scaleX;
    }
  }

  public boolean hasAudio() {
    // False for a null or empty URI.
    return !TextUtils.isEmpty(audioUri);
  }

  public boolean hasInk() {
    // Only the first point of the first stroke is checked; later empty or null strokes still count
    // as ink.
    return strokeData != null && strokeData.size() > 0
        && strokeData.get(0) != null && strokeData.get(0).size() > 0
        && strokeData.get(0).get(0) != null;
  }

  public boolean hasSpot() {
    return spotShadowsData != null && spotShadowsData.size() > 0 && spotShadowsData.get(0) != null;
  }

  public boolean hasText() {
    return textAnnotationsData != null && textAnnotationsData.size() > 0 && textAnnotationsData.get(0) != null;
  }

  /**
   * True for an annotation with sound but nothing to draw.
   */
  public boolean isAudioOnly() {
    return hasAudio() && !hasInk() && !hasText() && !hasSpot();
  }

  public boolean isValid() {
    // Audio does not count here, so an audio-only annotation is not valid.
    return hasInk() || hasText() || hasSpot();
  }

  public void parseData() {
    // Each parse runs only after its has* check passes, so no parse method gets a null list here;
    // lists that fail the check keep their previous value.
    if (hasSpot()) { parseSpotShadows(); }
    if (hasInk()) { parseStrokes(); }
    if (hasText()) { parseTextAnnotations(); }
  }

  public void parseSpotShadows() {
    spotShadows = new ArrayList<>(spotShadowsData.size());
    // Malformed entries, including a NumberFormatException from SpotShadow, are reported and
    // skipped.
    for (String spot : spotShadowsData) {
      try {
        JSONObject json = new JSONObject(spot);
        SpotShadow spotShadow = new SpotShadow(json);
        // calcX/calcY need this back-reference for the scale and offsets.
        spotShadow.annotation = this;
        spotShadows.add(spotShadow);
      } catch (JSONException | NumberFormatException e) {
        Hudlog.reportException(e);
      }
    }
  }

  public void parseStrokes() {
    // Built in a local list and assigned at the end, so strokes is only replaced once the loop
    // finishes.
    List<Stroke> parsedStrokes = new ArrayList<>(strokeData.size());
    for (List<String> strokeJson : strokeData) {
      Stroke stroke = new Stroke(strokeJson.size());
      for (String point : strokeJson) {
        try {
          // A point such as "0.25,0.5" gives x 0.25 and y 0.5. A null entry, a missing comma or a
          // non-number clears the whole stroke and stops reading it.
          String[] points = point.split(",");
          // Each point is an inner-class instance bound to the stroke it belongs to.
          Stroke.StrokePoint strokePoint = stroke.new StrokePoint();
          strokePoint.x = Float.parseFloat(points[0].toString());
          strokePoint.y = Float.parseFloat(points[1].toString());
          strokePoint.annotation = this;
          stroke.add(strokePoint);
        } catch (Exception ex) {
          stroke.clear();
          break;
        }
      }
      // Drops empty strokes and any single-point stroke at 0,0.
      if (stroke.isStrokeValid()) {
        parsedStrokes.add(stroke);
      }
    }
    strokes = parsedStrokes;
  }

  public void parseTextAnnotations() {
    textAnnotations = new ArrayList<>(textAnnotationsData.size());
    for (String annotation : textAnnotationsData) {
      try {
        // A string that is not a JSON object is reported and skipped, and the other entries are
        // still parsed.
        JSONObject json = new JSONObject(annotation);
        TextAnnotation textAnnotation = new TextAnnotation(json);
        textAnnotation.annotation = this;
        textAnnotations.add(textAnnotation);
      } catch (JSONException e) {
        Hudlog.reportException(e);
      }
    }
  }

}
