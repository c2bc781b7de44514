/*
 * Describes, as nested lists of field descriptors, which fields a GraphQL query asks for when it
 * fetches one video by id, from the video's scalar fields down through its tracks and their drawn
 * effects. Each private list is the selection set of one object-typed field and is attached to its
 * parent with `.selections(...)`, so the lists form a tree whose only public entry point is
 * `__root`. Because object properties initialise top to bottom, every child list must be declared
 * above the list that uses it, or the parent would capture null.
 */
package com.elritec.hudroid.graphql.clips.selections

import c7.Argument
import c7.Field
import c7.InlineFragment
import c7.Selection
import c7.Types
import c7.VariableValue

import com.elritec.hudroid.graphql.clips.type.DateTime
import com.elritec.hudroid.graphql.clips.type.Event
import com.elritec.hudroid.graphql.clips.type.GraphQLBoolean
import com.elritec.hudroid.graphql.clips.type.GraphQLFloat
import com.elritec.hudroid.graphql.clips.type.GraphQLID
import com.elritec.hudroid.graphql.clips.type.GraphQLInt
import com.elritec.hudroid.graphql.clips.type.GraphQLString
import com.elritec.hudroid.graphql.clips.type.IEffect
import com.elritec.hudroid.graphql.clips.type.IEffectConnection
import com.elritec.hudroid.graphql.clips.type.Label
import com.elritec.hudroid.graphql.clips.type.MediaStream
import com.elritec.hudroid.graphql.clips.type.Moment
import com.elritec.hudroid.graphql.clips.type.MomentConnection
import com.elritec.hudroid.graphql.clips.type.Owner
import com.elritec.hudroid.graphql.clips.type.Permissions
import com.elritec.hudroid.graphql.clips.type.PermissionsEntry
import com.elritec.hudroid.graphql.clips.type.Point
import com.elritec.hudroid.graphql.clips.type.Query
import com.elritec.hudroid.graphql.clips.type.Track
import com.elritec.hudroid.graphql.clips.type.TrackConnection
import com.elritec.hudroid.graphql.clips.type.Video

/**
 * `Types.nonNull` and `Types.list` wrappers mirror GraphQL `!` and `[...]`, so
 * `Types.nonNull(Types.list(Types.nonNull(Point.type)))` stands for `[Point!]!`.
 */
object Android_Video_Fetch_r5QuerySelections {
  /**
   * Each label carries a nullable key and value, but `isSystemLabel` is non-null.
   */
  private val __labelObjects = listOf(
    Field.Builder("key", GraphQLString.type)
    .build(),
    Field.Builder("value", GraphQLString.type)
    .build(),
    Field.Builder("isSystemLabel", Types.nonNull(GraphQLBoolean.type))
    .build()
  )

  private val __owner = listOf(
    Field.Builder("teamId", GraphQLString.type)
    .build(),
    Field.Builder("userId", GraphQLString.type)
    .build()
  )

  /**
   * Selection inside `moments.items`; only the moment id is requested, not the moment body.
   */
  private val __items = listOf(
    Field.Builder("id", Types.nonNull(GraphQLID.type))
    .build()
  )

  /**
   * Like `tracks`, `moments` is a connection type whose elements sit under an `items` list, so the
   * path is video → moments → items → id.
   */
  private val __moments = listOf(
    Field.Builder("items", Types.list(Moment.type))
    .selections(__items)
    .build()
  )

  /**
   * Same two fields as `__teams` and `__users`; they are kept as separate lists, one per parent
   * field, so editing one leaves the others unchanged.
   */
  private val __groups = listOf(
    Field.Builder("permission", GraphQLString.type)
    .build(),
    Field.Builder("subject", GraphQLString.type)
    .build()
  )

  private val __teams = listOf(
    Field.Builder("permission", GraphQLString.type)
    .build(),
    Field.Builder("subject", GraphQLString.type)
    .build()
  )

  private val __users = listOf(
    Field.Builder("permission", GraphQLString.type)
    .build(),
    Field.Builder("subject", GraphQLString.type)
    .build()
  )

  /**
   * Each permission bucket is a nullable list of `PermissionsEntry` pairs of permission and
   * subject.
   */
  private val __permissions = listOf(
    Field.Builder("groups", Types.list(PermissionsEntry.type))
    .selections(__groups)
    .build(),
    Field.Builder("teams", Types.list(PermissionsEntry.type))
    .selections(__teams)
    .build(),
    Field.Builder("users", Types.list(PermissionsEntry.type))
    .selections(__users)
    .build()
  )

  /**
   * Both event fields are non-null, though the `event` object itself may be null.
   */
  private val __event = listOf(
    Field.Builder("date", Types.nonNull(DateTime.type))
    .build(),
    Field.Builder("id", Types.nonNull(GraphQLID.type))
    .build()
  )

  /**
   * Each stream has a non-null id and `updatedAt`; the name, status and URLs may be null.
   */
  private val __streams = listOf(
    Field.Builder("id", Types.nonNull(GraphQLID.type))
    .build(),
    Field.Builder("name", GraphQLString.type)
    .build(),
    Field.Builder("updatedAt", Types.nonNull(DateTime.type))
    .build(),
    Field.Builder("status", GraphQLString.type)
    .build(),
    Field.Builder("thumbnailUrl", GraphQLString.type)
    .build(),
    Field.Builder("playbackUrl", GraphQLString.type)
    .build()
  )

  /**
   * The `Point` coordinate selection is repeated as `__origin`, `__center`, `__startPoint`,
   * `__endPoint` and `__points`, one list per parent field that uses it.
   */
  private val __origin = listOf(
    Field.Builder("x", Types.nonNull(GraphQLInt.type))
    .build(),
    Field.Builder("y", Types.nonNull(GraphQLInt.type))
    .build()
  )

  /**
   * Fields that only apply when an effect resolves to `AnnotationEffect`; every one is non-null,
   * with the position given by the `origin` point.
   */
  private val __onAnnotationEffect = listOf(
    Field.Builder("origin", Types.nonNull(Point.type))
    .selections(__origin)
    .build(),
    Field.Builder("width", Types.nonNull(GraphQLInt.type))
    .build(),
    Field.Builder("rotation", Types.nonNull(GraphQLFloat.type))
    .build(),
    Field.Builder("content", Types.nonNull(GraphQLString.type))
    .build()
  )

  private val __center = listOf(
    Field.Builder("x", Types.nonNull(GraphQLInt.type))
    .build(),
    Field.Builder("y", Types.nonNull(GraphQLInt.type))
    .build()
  )

  /**
   * Ellipse geometry: a centre point, two radii and a rotation.
   */
  private val __onEllipseEffect = listOf(
    Field.Builder("color", Types.nonNull(GraphQLString.type))
    .build(),
    Field.Builder("center", Types.nonNull(Point.type))
    .selections(__center)
    .build(),
    Field.Builder("rotation", Types.nonNull(GraphQLFloat.type))
    .build(),
    Field.Builder("radiusHorizontal", Types.nonNull(GraphQLInt.type))
    .build(),
    Field.Builder("radiusVertical", Types.nonNull(GraphQLInt.type))
    .build()
  )

  private val __startPoint = listOf(
    Field.Builder("x", Types.nonNull(GraphQLInt.type))
    .build(),
    Field.Builder("y", Types.nonNull(GraphQLInt.type))
    .build()
  )

  private val __endPoint = listOf(
    Field.Builder("x", Types.nonNull(GraphQLInt.type))
    .build(),
    Field.Builder("y", Types.nonNull(GraphQLInt.type))
    .build()
  )

  /**
   * A line is two points, each with its own end style string.
   */
  private val __onLineEffect = listOf(
    Field.Builder("color", Types.nonNull(GraphQLString.type))
    .build(),
    Field.Builder("startPoint", Types.nonNull(Point.type))
    .selections(__startPoint)
    .build(),
    Field.Builder("startPointStyle", Types.nonNull(GraphQLString.type))
    .build(),
    Field.Builder("endPoint", Types.nonNull(Point.type))
    .selections(__endPoint)
    .build(),
    Field.Builder("endPointStyle", Types.nonNull(GraphQLString.type))
    .build()
  )

  private val __points = listOf(
    Field.Builder("x", Types.nonNull(GraphQLInt.type))
    .build(),
    Field.Builder("y", Types.nonNull(GraphQLInt.type))
    .build()
  )

  /**
   * A free drawing is a non-null list of non-null points, so an empty stroke arrives as an empty
   * list rather than null.
   */
  private val __onFreedrawEffect = listOf(
    Field.Builder("color", Types.nonNull(GraphQLString.type))
    .build(),
    Field.Builder("points", Types.nonNull(Types.list(Types.nonNull(Point.type))))
    .selections(__points)
    .build(),
    Field.Builder("rotation", Types.nonNull(GraphQLFloat.type))
    .build()
  )

  /**
   * Selection for each effect in `effects.items`. The `__typename`, `id` and `startTimeMs` fields
   * apply to every effect, and each inline fragment adds its fields only when the runtime type
   * matches its single type condition. For example, a `LineEffect` result gets the common fields
   * plus colour, points and styles, but no ellipse radii. Adding an effect kind needs a new
   * fragment here.
   */
  private val __items2 = listOf(
    Field.Builder("__typename", Types.nonNull(GraphQLString.type))
    .build(),
    Field.Builder("id", Types.nonNull(GraphQLID.type))
    .build(),
    Field.Builder("startTimeMs", Types.nonNull(GraphQLInt.type))
    .build(),
    InlineFragment.Builder("AnnotationEffect", listOf("AnnotationEffect"))
    .selections(__onAnnotationEffect)
    .build(),
    InlineFragment.Builder("EllipseEffect", listOf("EllipseEffect"))
    .selections(__onEllipseEffect)
    .build(),
    InlineFragment.Builder("LineEffect", listOf("LineEffect"))
    .selections(__onLineEffect)
    .build(),
    InlineFragment.Builder("FreedrawEffect", listOf("FreedrawEffect"))
    .selections(__onFreedrawEffect)
    .build()
  )

  /**
   * The numeric suffixes on `__items`, `__items1` and `__items2` only tell apart the three
   * different `items` fields, which live at different depths.
   */
  private val __effects = listOf(
    Field.Builder("items", Types.list(IEffect.type))
    .selections(__items2)
    .build()
  )

  /**
   * Selection for each track: the id, the stream and source ids it points to, and its optional
   * effects connection.
   */
  private val __items1 = listOf(
    Field.Builder("id", Types.nonNull(GraphQLID.type))
    .build(),
    Field.Builder("mediaStreamId", Types.nonNull(GraphQLID.type))
    .build(),
    Field.Builder("sourceEntityId", Types.nonNull(GraphQLID.type))
    .build(),
    Field.Builder("effects", IEffectConnection.type)
    .selections(__effects)
    .build()
  )

  /**
   * Path from the video to effects: tracks → items (Track) → effects → items (IEffect).
   */
  private val __tracks = listOf(
    Field.Builder("items", Types.list(Track.type))
    .selections(__items1)
    .build()
  )

  /**
   * Top-level fields of the video. Scalars come first; the nested objects (owner, moments,
   * permissions, event, streams, tracks) each attach the child list declared above.
   */
  private val __video = listOf(
    Field.Builder("id", Types.nonNull(GraphQLID.type))
    .build(),
    Field.Builder("title", Types.nonNull(GraphQLString.type))
    .build(),
    Field.Builder("labelObjects", Types.list(Label.type))
    .selections(__labelObjects)
    .build(),
    Field.Builder("uploadedAt", Types.nonNull(DateTime.type))
    .build(),
    Field.Builder("updatedAt", Types.nonNull(DateTime.type))
    .build(),
    Field.Builder("status", GraphQLString.type)
    .build(),
    Field.Builder("thumbnailUri", GraphQLString.type)
    .build(),
    Field.Builder("downloadUri", GraphQLString.type)
    .build(),
    Field.Builder("playbackUrl", GraphQLString.type)
    .build(),
    Field.Builder("legacyEventId", GraphQLString.type)
    .build(),
    Field.Builder("isDeleted", Types.nonNull(GraphQLBoolean.type))
    .build(),
    Field.Builder("durationMs", Types.nonNull(GraphQLInt.type))
    .build(),
    Field.Builder("owner", Owner.type)
    .selections(__owner)
    .build(),
    Field.Builder("moments", MomentConnection.type)
    .selections(__moments)
    .build(),
    Field.Builder("permissions", Permissions.type)
    .selections(__permissions)
    .build(),
    Field.Builder("event", Event.type)
    .selections(__event)
    .build(),
    Field.Builder("streams", Types.list(MediaStream.type))
    .selections(__streams)
    .build(),
    Field.Builder("tracks", TrackConnection.type)
    .selections(__tracks)
    .build()
  )

  /**
   * The single root field `video` takes its `videoId` argument from the operation variable named
   * "videoId", so callers must supply that variable. The result is nullable because `Video.type`
   * is not wrapped in `nonNull`.
   */
  val __root: List<Selection> = listOf(
    Field.Builder("video", Video.type)
    .arguments(listOf(
      Argument.Builder(Query.__video_videoId)
      .value(VariableValue("videoId"))
      .build()
    ))
    .selections(__video)
    .build()
  )
}
