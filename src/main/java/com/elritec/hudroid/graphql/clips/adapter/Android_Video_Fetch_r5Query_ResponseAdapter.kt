/*
 * Converts JSON responses of the video fetch query into nested result objects and back, with one
 * stateless adapter object per result type. Reading starts at Data, which passes the "video"
 * object to Video. Video hands owner, moments, permissions, event, streams and tracks to their own
 * adapters, and tracks lead on through Item1 and Effects to Item2, whose __typename decides which
 * shape adapters (annotation, ellipse, line, freedraw) read the same JSON object again. Each
 * fromJson matches keys against its RESPONSE_NAMES, keeps the last value per key and checks
 * required keys only after its loop. Each toJson writes its fields in RESPONSE_NAMES order.
 */
package com.elritec.hudroid.graphql.clips.adapter

import c7.Adapter
import c7.Adapters
import c7.Assertions
import c7.BooleanExpressions
import c7.CustomScalarAdapters
import com.elritec.hudroid.graphql.clips.Android_Video_Fetch_r5Query
import com.elritec.hudroid.graphql.clips.type.DateTime
import g7.JsonReader
import g7.JsonWriter
import java.util.Date

/**
 * Groups the adapters by name only and holds no mutable state of its own. The adapters refer to
 * each other directly, for example Video to Owner and Tracks, or Item2 to OnLineEffect, so
 * renaming one means updating every reference in this object.
 */
public object Android_Video_Fetch_r5Query_ResponseAdapter {
  /**
   * Reads and writes the center point that OnEllipseEffect uses. Both integer coordinates are
   * required.
   */
  public object Center : Adapter<Android_Video_Fetch_r5Query.Center> {
    /**
     * A key's position in this list is the number selectName returns for it. The when branches
     * below depend on 0 meaning x and 1 meaning y, so reordering the list without the branches
     * would swap the coordinates.
     */
    public val RESPONSE_NAMES: List<String> = listOf("x", "y")

    /**
     * Loops until selectName returns something other than 0 or 1, then checks that both keys were
     * seen. Because keys are matched by name, input {"y":4,"x":3} still gives x=3 and y=4. If a
     * key appears twice, its later value overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Center {
      // Both start as null so the checks after the loop can tell an absent key from one that was
      // read.
      var x: Int? = null
      var y: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> x = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> y = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The required-field checks come after the loop, not inside it, because the keys may arrive
      // in any order.
      if (x == null) {
        Assertions.missingField(reader, "x")
      }
      if (y == null) {
        Assertions.missingField(reader, "y")
      }
      return Android_Video_Fetch_r5Query.Center(
        x = x,
        y = y
      )
    }

    /**
     * Writes only the two name/value pairs and begins or ends no JSON object itself. The order x
     * then y matches RESPONSE_NAMES.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Center
    ) {
      writer.name("x")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.x)
      writer.name("y")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.y)
    }
  }

  /**
   * Top-level result adapter with a single "video" key.
   */
  public object Data : Adapter<Android_Video_Fetch_r5Query.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("video")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Data {
      // Stays null if the key is absent. Because "video" goes through the nullable wrapper and no
      // missing-field check follows, a response without a video still builds a Data.
      var video: Android_Video_Fetch_r5Query.Video? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> video = Adapters.nullable(Adapters.obj(Video)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Video_Fetch_r5Query.Data(
        video = video
      )
    }

    /**
     * The "video" key is written even when value.video is null, because the nullable wrapper
     * handles the null value.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Data
    ) {
      writer.name("video")
      Adapters.nullable(Adapters.obj(Video)).toJson(writer, customScalarAdapters, value.video)
    }
  }

  /**
   * Reads the effects block of a track item (Item1.effects), which holds only a list of effect
   * items.
   */
  public object Effects : Adapter<Android_Video_Fetch_r5Query.Effects> {
    public val RESPONSE_NAMES: List<String> = listOf("items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Effects {
      // Both the list and each of its elements may be null, matching the two nullable wrappers
      // used below.
      var items: List<Android_Video_Fetch_r5Query.Item2?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The outer nullable lets "items" be null, and the inner one lets single entries be
          // null. Item2 is passed to obj with an extra true argument, unlike the other obj calls
          // in this object. toJson passes the same argument, so reading and writing use matching
          // wrappers.
          0 -> items = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Item2,
              true)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Video_Fetch_r5Query.Effects(
        items = items
      )
    }

    /**
     * Writes "items" through the same wrapper chain as fromJson, including the true argument for
     * Item2.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Effects
    ) {
      writer.name("items")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Item2, true)))).toJson(writer,
          customScalarAdapters, value.items)
    }
  }

  /**
   * Has the same x/y shape as Center, Origin, Point and StartPoint but is a separate type, used by
   * OnLineEffect for its end point. Both coordinates are required.
   */
  public object EndPoint : Adapter<Android_Video_Fetch_r5Query.EndPoint> {
    public val RESPONSE_NAMES: List<String> = listOf("x", "y")

    /**
     * Works like Center.fromJson: it matches by name, keeps the last value of a repeated key and
     * checks both coordinates after the loop.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.EndPoint {
      var x: Int? = null
      var y: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> x = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> y = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (x == null) {
        Assertions.missingField(reader, "x")
      }
      if (y == null) {
        Assertions.missingField(reader, "y")
      }
      return Android_Video_Fetch_r5Query.EndPoint(
        x = x,
        y = y
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.EndPoint
    ) {
      writer.name("x")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.x)
      writer.name("y")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.y)
    }
  }

  /**
   * Reads the event attached to a video. Both date and id are required, and date is a DateTime
   * custom scalar rather than a built-in type.
   */
  public object Event : Adapter<Android_Video_Fetch_r5Query.Event> {
    public val RESPONSE_NAMES: List<String> = listOf("date", "id")

    /**
     * Index 0 of RESPONSE_NAMES feeds date and index 1 feeds id.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Event {
      var date: Date? = null
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The Date adapter is looked up in customScalarAdapters by DateTime.type on every read.
          // How the date text is parsed therefore depends on what the caller registered for that
          // type, not on this adapter.
          0 -> date = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader,
              customScalarAdapters)
          1 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both checks run after the loop, so an event that has only an id still reaches the date
      // check.
      if (date == null) {
        Assertions.missingField(reader, "date")
      }
      if (id == null) {
        Assertions.missingField(reader, "id")
      }
      return Android_Video_Fetch_r5Query.Event(
        date = date,
        id = id
      )
    }

    /**
     * Writing uses the same lookup by DateTime.type, so a date read and written with the same
     * registered adapter keeps its form.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Event
    ) {
      writer.name("date")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters,
          value.date)
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Reads one permission entry for a group. Both strings are optional and there are no
   * missing-field checks, so an empty object {} gives permission=null and subject=null.
   */
  public object Group : Adapter<Android_Video_Fetch_r5Query.Group> {
    public val RESPONSE_NAMES: List<String> = listOf("permission", "subject")

    /**
     * NullableStringAdapter accepts JSON null for either key, and an absent key simply leaves the
     * variable null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Group {
      var permission: String? = null
      var subject: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> permission = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> subject = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Video_Fetch_r5Query.Group(
        permission = permission,
        subject = subject
      )
    }

    /**
     * Writes both keys every time, null values included.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Group
    ) {
      writer.name("permission")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.permission)
      writer.name("subject")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.subject)
    }
  }

  /**
   * Reads one moment of a video, which holds only a required id.
   */
  public object Item : Adapter<Android_Video_Fetch_r5Query.Item> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    /**
     * The only check is on id, so {"id":"m1"} is the smallest input that is accepted.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Item {
      var id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (id == null) {
        Assertions.missingField(reader, "id")
      }
      return Android_Video_Fetch_r5Query.Item(
        id = id
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Item
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Reads one track item: three required string ids and an optional effects block handled by
   * Effects.
   */
  public object Item1 : Adapter<Android_Video_Fetch_r5Query.Item1> {
    /**
     * Indices 0 to 3 in this list map to id, mediaStreamId, sourceEntityId and effects in the when
     * below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "mediaStreamId", "sourceEntityId",
        "effects")

    /**
     * Reads all four keys in any order, then checks only the three ids. An absent "effects" key
     * leaves effects null without an error.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Item1 {
      var id: String? = null
      var mediaStreamId: String? = null
      var sourceEntityId: String? = null
      var effects: Android_Video_Fetch_r5Query.Effects? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> mediaStreamId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> sourceEntityId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // effects goes through the nullable wrapper, which is why it has no missing-field check
          // after the loop.
          3 -> effects = Adapters.nullable(Adapters.obj(Effects)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (id == null) {
        Assertions.missingField(reader, "id")
      }
      if (mediaStreamId == null) {
        Assertions.missingField(reader, "mediaStreamId")
      }
      if (sourceEntityId == null) {
        Assertions.missingField(reader, "sourceEntityId")
      }
      return Android_Video_Fetch_r5Query.Item1(
        id = id,
        mediaStreamId = mediaStreamId,
        sourceEntityId = sourceEntityId,
        effects = effects
      )
    }

    /**
     * Writes the four keys in list order. effects is written through the nullable wrapper even
     * when it is null.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Item1
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("mediaStreamId")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.mediaStreamId)
      writer.name("sourceEntityId")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.sourceEntityId)
      writer.name("effects")
      Adapters.nullable(Adapters.obj(Effects)).toJson(writer, customScalarAdapters, value.effects)
    }
  }

  /**
   * Reads one effect item whose shape depends on __typename. The common fields are read first, and
   * then each matching shape adapter reads the same JSON object again to fill its own field.
   */
  public object Item2 : Adapter<Android_Video_Fetch_r5Query.Item2> {
    /**
     * Holds only the fields every effect shares. Shape-specific keys such as color, points or
     * content are not in this list and are read by the fragment adapters.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "startTimeMs")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Item2 {
      var typename: String? = null
      var id: String? = null
      var startTimeMs: Int? = null
      // The four shape fields are not filled by the loop below. They are set only by the typename
      // tests after it.
      var onAnnotationEffect: Android_Video_Fetch_r5Query.OnAnnotationEffect? = null
      var onEllipseEffect: Android_Video_Fetch_r5Query.OnEllipseEffect? = null
      var onLineEffect: Android_Video_Fetch_r5Query.OnLineEffect? = null
      var onFreedrawEffect: Android_Video_Fetch_r5Query.OnFreedrawEffect? = null
      // The first pass reads only __typename, id and startTimeMs from the object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> startTimeMs = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // check throws IllegalStateException with this message when no __typename was read. Unlike
      // id and startTimeMs, which go through missingField, __typename is needed before any shape
      // can be chosen.
      check(typename != null) {
        "__typename was not found"
      }
      // The four tests are separate ifs, not else-if, so every shape whose test passes gets its
      // own rewind and read, and shapes that fail stay null. If only the LineEffect test passes,
      // onLineEffect is the one shape field set and the other three stay null. The members c and d
      // of customScalarAdapters are passed through unchanged.
      if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("AnnotationEffect"), customScalarAdapters.c,
          typename, customScalarAdapters.d, null)) {
        // The first loop has already moved the reader through this object's keys. Rewinding lets
        // OnAnnotationEffect read those keys again.
        reader.rewind()
        onAnnotationEffect = OnAnnotationEffect.fromJson(reader, customScalarAdapters)
      }
      if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("EllipseEffect"), customScalarAdapters.c,
          typename, customScalarAdapters.d, null)) {
        // Needs its own rewind even if an earlier shape was read, because that read has moved the
        // reader forward again.
        reader.rewind()
        onEllipseEffect = OnEllipseEffect.fromJson(reader, customScalarAdapters)
      }
      if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("LineEffect"), customScalarAdapters.c,
          typename, customScalarAdapters.d, null)) {
        // Same rewind-then-read pattern as the two blocks above, this time feeding OnLineEffect.
        reader.rewind()
        onLineEffect = OnLineEffect.fromJson(reader, customScalarAdapters)
      }
      if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("FreedrawEffect"), customScalarAdapters.c,
          typename, customScalarAdapters.d, null)) {
        // Same rewind-then-read pattern, this time feeding OnFreedrawEffect. It is the last shape
        // tested.
        reader.rewind()
        onFreedrawEffect = OnFreedrawEffect.fromJson(reader, customScalarAdapters)
      }
      // id and startTimeMs are checked only after the shape reads, so a missing id is reported
      // after the fragment adapters have already run.
      if (id == null) {
        Assertions.missingField(reader, "id")
      }
      if (startTimeMs == null) {
        Assertions.missingField(reader, "startTimeMs")
      }
      return Android_Video_Fetch_r5Query.Item2(
        __typename = typename,
        id = id,
        startTimeMs = startTimeMs,
        onAnnotationEffect = onAnnotationEffect,
        onEllipseEffect = onEllipseEffect,
        onLineEffect = onLineEffect,
        onFreedrawEffect = onFreedrawEffect
      )
    }

    /**
     * Writes the common fields first, then lets each non-null shape add its own keys to the same
     * object. An item holding one shape is therefore written as one flat object, not as nested
     * ones.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Item2
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("startTimeMs")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.startTimeMs)
      // A null shape writes nothing, so a shape whose test did not pass on reading leaves no keys
      // behind.
      if (value.onAnnotationEffect != null) {
        OnAnnotationEffect.toJson(writer, customScalarAdapters, value.onAnnotationEffect)
      }
      if (value.onEllipseEffect != null) {
        OnEllipseEffect.toJson(writer, customScalarAdapters, value.onEllipseEffect)
      }
      if (value.onLineEffect != null) {
        OnLineEffect.toJson(writer, customScalarAdapters, value.onLineEffect)
      }
      if (value.onFreedrawEffect != null) {
        OnFreedrawEffect.toJson(writer, customScalarAdapters, value.onFreedrawEffect)
      }
    }
  }

  /**
   * Reads one label of a video. key and value are optional and isSystemLabel is the only required
   * field, so {"isSystemLabel":false} on its own is accepted.
   */
  public object LabelObject : Adapter<Android_Video_Fetch_r5Query.LabelObject> {
    public val RESPONSE_NAMES: List<String> = listOf("key", "value", "isSystemLabel")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.LabelObject {
      var key: String? = null
      var value: String? = null
      var isSystemLabel: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> key = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> value = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // BooleanAdapter takes no JSON null here, unlike the NullableStringAdapter used for key
          // and value.
          2 -> isSystemLabel = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only isSystemLabel is checked. A missing key or value just leaves that field null.
      if (isSystemLabel == null) {
        Assertions.missingField(reader, "isSystemLabel")
      }
      return Android_Video_Fetch_r5Query.LabelObject(
        key = key,
        value = value,
        isSystemLabel = isSystemLabel
      )
    }

    /**
     * Writes all three keys. Null key or value are written through NullableStringAdapter.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.LabelObject
    ) {
      writer.name("key")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
      writer.name("value")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
      writer.name("isSystemLabel")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isSystemLabel)
    }
  }

  /**
   * Reads a video's moments block, an optional list of optional Item entries.
   */
  public object Moments : Adapter<Android_Video_Fetch_r5Query.Moments> {
    public val RESPONSE_NAMES: List<String> = listOf("items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Moments {
      var items: List<Android_Video_Fetch_r5Query.Item?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null list and null entries are both kept as null rather than rejected.
          0 -> items = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Item)))).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return Android_Video_Fetch_r5Query.Moments(
        items = items
      )
    }

    /**
     * Writes "items" with the same wrapper chain used for reading, so null entries are written
     * back as null.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Moments
    ) {
      writer.name("items")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Item)))).toJson(writer,
          customScalarAdapters, value.items)
    }
  }

  /**
   * Reads the annotation shape of an effect from the same JSON object as its Item2, after Item2
   * has rewound the reader. All four fields are required.
   */
  public object OnAnnotationEffect : Adapter<Android_Video_Fetch_r5Query.OnAnnotationEffect> {
    public val RESPONSE_NAMES: List<String> = listOf("origin", "width", "rotation", "content")

    /**
     * Reads origin, width, rotation and content in any order, then checks that each of them was
     * seen.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.OnAnnotationEffect {
      var origin: Android_Video_Fetch_r5Query.Origin? = null
      var width: Int? = null
      var rotation: Double? = null
      var content: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // origin uses obj without the nullable wrapper, so it must be a nested object, and its
          // absence is caught by the check below.
          0 -> origin = Adapters.obj(Origin).fromJson(reader, customScalarAdapters)
          1 -> width = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          // rotation is read as a Double, while position and size values are Int.
          2 -> rotation = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> content = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The four checks run in list order, so with several keys missing, origin is reported first.
      if (origin == null) {
        Assertions.missingField(reader, "origin")
      }
      if (width == null) {
        Assertions.missingField(reader, "width")
      }
      if (rotation == null) {
        Assertions.missingField(reader, "rotation")
      }
      if (content == null) {
        Assertions.missingField(reader, "content")
      }
      return Android_Video_Fetch_r5Query.OnAnnotationEffect(
        origin = origin,
        width = width,
        rotation = rotation,
        content = content
      )
    }

    /**
     * Writes the four keys in list order. origin goes through the same obj wrapper used for
     * reading.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.OnAnnotationEffect
    ) {
      writer.name("origin")
      Adapters.obj(Origin).toJson(writer, customScalarAdapters, value.origin)
      writer.name("width")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.width)
      writer.name("rotation")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.rotation)
      writer.name("content")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.content)
    }
  }

  /**
   * Reads the ellipse shape of an effect. All five fields are required, and its center goes
   * through the Center adapter.
   */
  public object OnEllipseEffect : Adapter<Android_Video_Fetch_r5Query.OnEllipseEffect> {
    /**
     * Indices 0 to 4 map to color, center, rotation, radiusHorizontal and radiusVertical. The when
     * below depends on this order.
     */
    public val RESPONSE_NAMES: List<String> = listOf("color", "center", "rotation",
        "radiusHorizontal", "radiusVertical")

    /**
     * Collects all five keys, then checks each one in list order after the loop.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.OnEllipseEffect {
      var color: String? = null
      var center: Android_Video_Fetch_r5Query.Center? = null
      var rotation: Double? = null
      var radiusHorizontal: Int? = null
      var radiusVertical: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> color = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // center is a required nested object with no nullable wrapper, and its own x and y are
          // checked inside Center.fromJson.
          1 -> center = Adapters.obj(Center).fromJson(reader, customScalarAdapters)
          2 -> rotation = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> radiusHorizontal = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> radiusVertical = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // With several keys missing, color is reported first because the checks follow the list
      // order.
      if (color == null) {
        Assertions.missingField(reader, "color")
      }
      if (center == null) {
        Assertions.missingField(reader, "center")
      }
      if (rotation == null) {
        Assertions.missingField(reader, "rotation")
      }
      if (radiusHorizontal == null) {
        Assertions.missingField(reader, "radiusHorizontal")
      }
      if (radiusVertical == null) {
        Assertions.missingField(reader, "radiusVertical")
      }
      return Android_Video_Fetch_r5Query.OnEllipseEffect(
        color = color,
        center = center,
        rotation = rotation,
        radiusHorizontal = radiusHorizontal,
        radiusVertical = radiusVertical
      )
    }

    /**
     * Writes the five keys in list order. The two radii are written as separate integer keys.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.OnEllipseEffect
    ) {
      writer.name("color")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.color)
      writer.name("center")
      Adapters.obj(Center).toJson(writer, customScalarAdapters, value.center)
      writer.name("rotation")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.rotation)
      writer.name("radiusHorizontal")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.radiusHorizontal)
      writer.name("radiusVertical")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.radiusVertical)
    }
  }

  /**
   * Reads the freehand drawing shape: a color, a list of points and a rotation, all of them
   * required.
   */
  public object OnFreedrawEffect : Adapter<Android_Video_Fetch_r5Query.OnFreedrawEffect> {
    public val RESPONSE_NAMES: List<String> = listOf("color", "points", "rotation")

    /**
     * Reads the three keys in any order, then checks each one.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.OnFreedrawEffect {
      var color: String? = null
      var points: List<Android_Video_Fetch_r5Query.Point>? = null
      var rotation: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> color = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // The points list has neither the outer nor the per-element nullable wrapper used by the
          // other lists in this object. An empty array [] gives an empty list, which passes the
          // null check below.
          1 -> points = Adapters.list(Adapters.obj(Point)).fromJson(reader, customScalarAdapters)
          2 -> rotation = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (color == null) {
        Assertions.missingField(reader, "color")
      }
      // Catches only an absent points key. A present but empty list is accepted.
      if (points == null) {
        Assertions.missingField(reader, "points")
      }
      if (rotation == null) {
        Assertions.missingField(reader, "rotation")
      }
      return Android_Video_Fetch_r5Query.OnFreedrawEffect(
        color = color,
        points = points,
        rotation = rotation
      )
    }

    /**
     * Writes points through the same non-nullable list wrapper used for reading.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.OnFreedrawEffect
    ) {
      writer.name("color")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.color)
      writer.name("points")
      Adapters.list(Adapters.obj(Point)).toJson(writer, customScalarAdapters, value.points)
      writer.name("rotation")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.rotation)
    }
  }

  /**
   * Reads the line shape: a color, start and end points and a style for each end. All five fields
   * are required.
   */
  public object OnLineEffect : Adapter<Android_Video_Fetch_r5Query.OnLineEffect> {
    /**
     * Indices 0 to 4 map to color, startPoint, startPointStyle, endPoint and endPointStyle in the
     * when below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("color", "startPoint", "startPointStyle",
        "endPoint", "endPointStyle")

    /**
     * Start and end points go to separate adapters (StartPoint and EndPoint) even though both read
     * an x and a y.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.OnLineEffect {
      var color: String? = null
      var startPoint: Android_Video_Fetch_r5Query.StartPoint? = null
      var startPointStyle: String? = null
      var endPoint: Android_Video_Fetch_r5Query.EndPoint? = null
      var endPointStyle: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> color = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // startPoint must be a nested object, because no nullable wrapper surrounds
          // obj(StartPoint).
          1 -> startPoint = Adapters.obj(StartPoint).fromJson(reader, customScalarAdapters)
          2 -> startPointStyle = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> endPoint = Adapters.obj(EndPoint).fromJson(reader, customScalarAdapters)
          4 -> endPointStyle = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All five checks run after the loop in list order.
      if (color == null) {
        Assertions.missingField(reader, "color")
      }
      if (startPoint == null) {
        Assertions.missingField(reader, "startPoint")
      }
      if (startPointStyle == null) {
        Assertions.missingField(reader, "startPointStyle")
      }
      if (endPoint == null) {
        Assertions.missingField(reader, "endPoint")
      }
      if (endPointStyle == null) {
        Assertions.missingField(reader, "endPointStyle")
      }
      return Android_Video_Fetch_r5Query.OnLineEffect(
        color = color,
        startPoint = startPoint,
        startPointStyle = startPointStyle,
        endPoint = endPoint,
        endPointStyle = endPointStyle
      )
    }

    /**
     * Writes each point right before its style, following RESPONSE_NAMES.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.OnLineEffect
    ) {
      writer.name("color")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.color)
      writer.name("startPoint")
      Adapters.obj(StartPoint).toJson(writer, customScalarAdapters, value.startPoint)
      writer.name("startPointStyle")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.startPointStyle)
      writer.name("endPoint")
      Adapters.obj(EndPoint).toJson(writer, customScalarAdapters, value.endPoint)
      writer.name("endPointStyle")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.endPointStyle)
    }
  }

  /**
   * Reads the annotation origin. Both coordinates are required, as in the other x/y adapters.
   */
  public object Origin : Adapter<Android_Video_Fetch_r5Query.Origin> {
    public val RESPONSE_NAMES: List<String> = listOf("x", "y")

    /**
     * Matches keys by name and checks both coordinates after the loop.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Origin {
      var x: Int? = null
      var y: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> x = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> y = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (x == null) {
        Assertions.missingField(reader, "x")
      }
      if (y == null) {
        Assertions.missingField(reader, "y")
      }
      return Android_Video_Fetch_r5Query.Origin(
        x = x,
        y = y
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Origin
    ) {
      writer.name("x")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.x)
      writer.name("y")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.y)
    }
  }

  /**
   * Reads a video's owner. teamId and userId are both optional, so either one alone, or neither,
   * is accepted.
   */
  public object Owner : Adapter<Android_Video_Fetch_r5Query.Owner> {
    public val RESPONSE_NAMES: List<String> = listOf("teamId", "userId")

    /**
     * No missing-field checks: {} gives teamId=null and userId=null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Owner {
      var teamId: String? = null
      var userId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> teamId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> userId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Video_Fetch_r5Query.Owner(
        teamId = teamId,
        userId = userId
      )
    }

    /**
     * Writes both keys every time, null values included.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Owner
    ) {
      writer.name("teamId")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamId)
      writer.name("userId")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.userId)
    }
  }

  /**
   * Reads a video's permissions as three independent lists of group, team and user entries.
   */
  public object Permissions : Adapter<Android_Video_Fetch_r5Query.Permissions> {
    public val RESPONSE_NAMES: List<String> = listOf("groups", "teams", "users")

    /**
     * Each list may be absent, null or contain null entries. None of these cases raises an error,
     * because nothing is checked after the loop.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Permissions {
      var groups: List<Android_Video_Fetch_r5Query.Group?>? = null
      var teams: List<Android_Video_Fetch_r5Query.Team?>? = null
      var users: List<Android_Video_Fetch_r5Query.User?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Index 0 is groups, 1 is teams and 2 is users. Each list uses a nullable list of
          // nullable elements.
          0 -> groups = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Group)))).fromJson(reader,
              customScalarAdapters)
          1 -> teams = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Team)))).fromJson(reader,
              customScalarAdapters)
          2 -> users = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(User)))).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return Android_Video_Fetch_r5Query.Permissions(
        groups = groups,
        teams = teams,
        users = users
      )
    }

    /**
     * Writes all three lists in list order through the same wrappers used for reading.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Permissions
    ) {
      writer.name("groups")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Group)))).toJson(writer,
          customScalarAdapters, value.groups)
      writer.name("teams")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Team)))).toJson(writer,
          customScalarAdapters, value.teams)
      writer.name("users")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(User)))).toJson(writer,
          customScalarAdapters, value.users)
    }
  }

  /**
   * Reads one point of a freehand drawing. Both coordinates are required.
   */
  public object Point : Adapter<Android_Video_Fetch_r5Query.Point> {
    public val RESPONSE_NAMES: List<String> = listOf("x", "y")

    /**
     * Works like the other x/y adapters: it matches by name and checks both coordinates after the
     * loop.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Point {
      var x: Int? = null
      var y: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> x = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> y = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (x == null) {
        Assertions.missingField(reader, "x")
      }
      if (y == null) {
        Assertions.missingField(reader, "y")
      }
      return Android_Video_Fetch_r5Query.Point(
        x = x,
        y = y
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Point
    ) {
      writer.name("x")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.x)
      writer.name("y")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.y)
    }
  }

  /**
   * Reads the start of a line effect, with the same required x/y shape as EndPoint.
   */
  public object StartPoint : Adapter<Android_Video_Fetch_r5Query.StartPoint> {
    public val RESPONSE_NAMES: List<String> = listOf("x", "y")

    /**
     * Keys are matched by name, and both coordinates are checked after the loop.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.StartPoint {
      var x: Int? = null
      var y: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> x = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> y = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (x == null) {
        Assertions.missingField(reader, "x")
      }
      if (y == null) {
        Assertions.missingField(reader, "y")
      }
      return Android_Video_Fetch_r5Query.StartPoint(
        x = x,
        y = y
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.StartPoint
    ) {
      writer.name("x")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.x)
      writer.name("y")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.y)
    }
  }

  /**
   * Reads one stream of a video. id and updatedAt are required, and the other four fields are
   * optional strings.
   */
  public object Stream : Adapter<Android_Video_Fetch_r5Query.Stream> {
    /**
     * Indices 0 to 5 map to id, name, updatedAt, status, thumbnailUrl and playbackUrl in the when
     * below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "updatedAt", "status",
        "thumbnailUrl", "playbackUrl")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Stream {
      var id: String? = null
      var name: String? = null
      var updatedAt: Date? = null
      var status: String? = null
      var thumbnailUrl: String? = null
      var playbackUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // updatedAt uses the Date adapter looked up by DateTime.type, the same lookup used in
          // Event and Video.
          2 -> updatedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader,
              customScalarAdapters)
          3 -> status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> thumbnailUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> playbackUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id and updatedAt are checked. Absent optional keys leave their fields null.
      if (id == null) {
        Assertions.missingField(reader, "id")
      }
      if (updatedAt == null) {
        Assertions.missingField(reader, "updatedAt")
      }
      return Android_Video_Fetch_r5Query.Stream(
        id = id,
        name = name,
        updatedAt = updatedAt,
        status = status,
        thumbnailUrl = thumbnailUrl,
        playbackUrl = playbackUrl
      )
    }

    /**
     * Writes all six keys, nulls included, and goes through the same DateTime lookup for
     * updatedAt.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Stream
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters,
          value.updatedAt)
      writer.name("status")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("thumbnailUrl")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailUrl)
      writer.name("playbackUrl")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.playbackUrl)
    }
  }

  /**
   * Reads one team permission entry, with the same optional permission/subject pair as Group and
   * User.
   */
  public object Team : Adapter<Android_Video_Fetch_r5Query.Team> {
    public val RESPONSE_NAMES: List<String> = listOf("permission", "subject")

    /**
     * No missing-field checks, so {} gives two null fields.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Team {
      var permission: String? = null
      var subject: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> permission = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> subject = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Video_Fetch_r5Query.Team(
        permission = permission,
        subject = subject
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Team
    ) {
      writer.name("permission")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.permission)
      writer.name("subject")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.subject)
    }
  }

  /**
   * Reads a video's tracks block, an optional list of optional Item1 entries.
   */
  public object Tracks : Adapter<Android_Video_Fetch_r5Query.Tracks> {
    public val RESPONSE_NAMES: List<String> = listOf("items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Tracks {
      var items: List<Android_Video_Fetch_r5Query.Item1?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Null entries stay in the list as null rather than being dropped.
          0 -> items = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Item1)))).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return Android_Video_Fetch_r5Query.Tracks(
        items = items
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Tracks
    ) {
      writer.name("items")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Item1)))).toJson(writer,
          customScalarAdapters, value.items)
    }
  }

  /**
   * Reads one user permission entry, with the same optional pair as Group and Team.
   */
  public object User : Adapter<Android_Video_Fetch_r5Query.User> {
    public val RESPONSE_NAMES: List<String> = listOf("permission", "subject")

    /**
     * No checks after the loop, so either key may be absent or null.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.User {
      var permission: String? = null
      var subject: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> permission = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> subject = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Android_Video_Fetch_r5Query.User(
        permission = permission,
        subject = subject
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.User
    ) {
      writer.name("permission")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.permission)
      writer.name("subject")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.subject)
    }
  }

  /**
   * Reads the video itself: scalar fields, DateTime timestamps, and nested owner, moments,
   * permissions, event, streams and tracks, each passed to its own adapter.
   */
  public object Video : Adapter<Android_Video_Fetch_r5Query.Video> {
    /**
     * Indices 0 to 17 in this list are the branch numbers in the when below. Inserting or
     * reordering a name shifts every later index, so both must change together.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "labelObjects", "uploadedAt",
        "updatedAt", "status", "thumbnailUri", "downloadUri", "playbackUrl", "legacyEventId",
        "isDeleted", "durationMs", "owner", "moments", "permissions", "event", "streams", "tracks")

    /**
     * Reads up to eighteen keys in any order. Six are required and checked after the loop: id,
     * title, uploadedAt, updatedAt, isDeleted and durationMs. Every nested object and list is
     * optional and stays null when its key is absent.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        Android_Video_Fetch_r5Query.Video {
      var id: String? = null
      var title: String? = null
      var labelObjects: List<Android_Video_Fetch_r5Query.LabelObject?>? = null
      var uploadedAt: Date? = null
      var updatedAt: Date? = null
      var status: String? = null
      var thumbnailUri: String? = null
      var downloadUri: String? = null
      var playbackUrl: String? = null
      var legacyEventId: String? = null
      var isDeleted: Boolean? = null
      var durationMs: Int? = null
      var owner: Android_Video_Fetch_r5Query.Owner? = null
      var moments: Android_Video_Fetch_r5Query.Moments? = null
      var permissions: Android_Video_Fetch_r5Query.Permissions? = null
      var event: Android_Video_Fetch_r5Query.Event? = null
      var streams: List<Android_Video_Fetch_r5Query.Stream?>? = null
      var tracks: Android_Video_Fetch_r5Query.Tracks? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // labelObjects may be null and may hold null entries. Each present entry must still have
          // its own isSystemLabel.
          2 -> labelObjects = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(LabelObject)))).fromJson(reader,
              customScalarAdapters)
          // Both timestamps use the same Date adapter looked up by DateTime.type, so they follow
          // the same format.
          3 -> uploadedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader,
              customScalarAdapters)
          4 -> updatedAt = customScalarAdapters.responseAdapterFor<Date>(DateTime.type).fromJson(reader,
              customScalarAdapters)
          5 -> status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> thumbnailUri = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> downloadUri = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> playbackUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> legacyEventId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // isDeleted and durationMs use non-null adapters and are required below.
          10 -> isDeleted = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> durationMs = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          // The nested objects from here on are all wrapped in nullable, so a JSON null or an
          // absent key leaves them null.
          12 -> owner = Adapters.nullable(Adapters.obj(Owner)).fromJson(reader, customScalarAdapters)
          13 -> moments = Adapters.nullable(Adapters.obj(Moments)).fromJson(reader,
              customScalarAdapters)
          14 -> permissions = Adapters.nullable(Adapters.obj(Permissions)).fromJson(reader,
              customScalarAdapters)
          15 -> event = Adapters.nullable(Adapters.obj(Event)).fromJson(reader, customScalarAdapters)
          // streams is a nullable list of nullable Stream entries. Each present entry still needs
          // an id and an updatedAt.
          16 -> streams = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Stream)))).fromJson(reader,
              customScalarAdapters)
          17 -> tracks = Adapters.nullable(Adapters.obj(Tracks)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // The six checks run in list order, so with several keys missing, id is reported first.
      if (id == null) {
        Assertions.missingField(reader, "id")
      }
      if (title == null) {
        Assertions.missingField(reader, "title")
      }
      if (uploadedAt == null) {
        Assertions.missingField(reader, "uploadedAt")
      }
      if (updatedAt == null) {
        Assertions.missingField(reader, "updatedAt")
      }
      if (isDeleted == null) {
        Assertions.missingField(reader, "isDeleted")
      }
      if (durationMs == null) {
        Assertions.missingField(reader, "durationMs")
      }
      return Android_Video_Fetch_r5Query.Video(
        id = id,
        title = title,
        labelObjects = labelObjects,
        uploadedAt = uploadedAt,
        updatedAt = updatedAt,
        status = status,
        thumbnailUri = thumbnailUri,
        downloadUri = downloadUri,
        playbackUrl = playbackUrl,
        legacyEventId = legacyEventId,
        isDeleted = isDeleted,
        durationMs = durationMs,
        owner = owner,
        moments = moments,
        permissions = permissions,
        `event` = event,
        streams = streams,
        tracks = tracks
      )
    }

    /**
     * Writes all eighteen keys in RESPONSE_NAMES order. Optional fields are written as null rather
     * than left out.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: Android_Video_Fetch_r5Query.Video
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("labelObjects")
      // Uses the same wrapper chain as fromJson, so null entries in labelObjects are written back
      // as null.
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(LabelObject)))).toJson(writer,
          customScalarAdapters, value.labelObjects)
      writer.name("uploadedAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters,
          value.uploadedAt)
      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<Date>(DateTime.type).toJson(writer, customScalarAdapters,
          value.updatedAt)
      writer.name("status")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("thumbnailUri")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailUri)
      writer.name("downloadUri")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.downloadUri)
      writer.name("playbackUrl")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.playbackUrl)
      writer.name("legacyEventId")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.legacyEventId)
      writer.name("isDeleted")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isDeleted)
      writer.name("durationMs")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.durationMs)
      // Each nested object is written through the same nullable obj wrapper used for reading.
      writer.name("owner")
      Adapters.nullable(Adapters.obj(Owner)).toJson(writer, customScalarAdapters, value.owner)
      writer.name("moments")
      Adapters.nullable(Adapters.obj(Moments)).toJson(writer, customScalarAdapters, value.moments)
      writer.name("permissions")
      Adapters.nullable(Adapters.obj(Permissions)).toJson(writer, customScalarAdapters,
          value.permissions)
      writer.name("event")
      Adapters.nullable(Adapters.obj(Event)).toJson(writer, customScalarAdapters, value.event)
      writer.name("streams")
      Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(Stream)))).toJson(writer,
          customScalarAdapters, value.streams)
      writer.name("tracks")
      Adapters.nullable(Adapters.obj(Tracks)).toJson(writer, customScalarAdapters, value.tracks)
    }
  }
}
