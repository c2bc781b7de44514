/*
 * Converts the JSON response of a playlist fetch query to the nested model classes of
 * Android_Playlist_Fetch_r3Query and back again. Data reads the top-level "playlist" key and
 * passes it to Playlist. Playlist hands operations, clips, owner and permissions to their own
 * adapters, and clips go on down through Item, Video, Stream, CommentThreads, Item1, Comments,
 * Item2, DrawingContent, DrawingElement, Attribute and CreatedBy. Every fromJson uses the same
 * pattern: locals start null, a loop maps the index from reader.selectName against RESPONSE_NAMES
 * to one field, and required fields go through missingField before the model is built. Every
 * toJson writes the same keys in RESPONSE_NAMES order as name/value pairs only, so its caller must
 * open and close the enclosing JSON object.
 */
package com.elritec.hudroid.graphql.clips.adapter

import c7.Adapter
import c7.BooleanAdapter
import c7.CustomScalarAdapters
import c7.IntAdapter
import c7.NullableIntAdapter
import c7.NullableStringAdapter
import c7.StringAdapter
import c7.list
import c7.missingField
import c7.nullable
import c7.obj
import com.elritec.hudroid.graphql.clips.Android_Playlist_Fetch_r3Query
import com.elritec.hudroid.graphql.clips.type.DateTime
import g7.JsonReader
import g7.JsonWriter
import java.util.Date

/**
 * Holds one stateless adapter object per model type. Nested objects are reached by wrapping these
 * adapters with obj(), with nullable() added where the model field is nullable and list() where it
 * is a list.
 */
object Android_Playlist_Fetch_r3Query_ResponseAdapter {

      /**
       * Adapter for the query root. Its one field is optional, so a root object with no "playlist"
       * key still produces Data(playlist = null).
       */
      object Data : Adapter<Android_Playlist_Fetch_r3Query.Data> {
        /**
         * The index that selectName is matched against is the position in this list, so here only
         * 0 is meaningful.
         */
        val RESPONSE_NAMES: List<String> = listOf(
          "playlist"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Data {
          // The local stays null unless the "playlist" key is read, and that null is passed
          // straight into Data.
          var playlist: Android_Playlist_Fetch_r3Query.Playlist? = null

          // The loop reads keys until selectName gives an index with no branch, and the else
          // branch then ends it; whatever was assigned by that point is what the model receives.
          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              // obj() reads the nested JSON object through the Playlist adapter, and nullable()
              // matches the nullable type of Data.playlist.
              0 -> playlist = Playlist.obj().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // No missingField check is needed here because playlist is optional in the model.
          return Android_Playlist_Fetch_r3Query.Data(
            playlist = playlist
          )
        }

        /**
         * Writes the "playlist" key even when value.playlist is null and passes that null to the
         * nullable adapter; the enclosing object must already be open.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Data) {

          writer.name("playlist")
          Playlist.obj().nullable().toJson(writer, customScalarAdapters, value.playlist)
        }
      }


    /**
     * Adapter for the playlist object. Six fields are required: id, title, createdAt, playerUrl,
     * updatedAt and isDeleted. thumbnailUri and the four nested objects may be absent or null.
     */
    object Playlist : Adapter<Android_Playlist_Fetch_r3Query.Playlist> {
        /**
         * The when branches in fromJson depend on these positions: "id" is 0, "operations" is 7
         * and "permissions" is 10. Inserting or reordering a name without renumbering the branches
         * would store values in the wrong fields.
         */
        val RESPONSE_NAMES: List<String> = listOf(
          "id",
          "title",
          "createdAt",
          "playerUrl",
          "thumbnailUri",
          "updatedAt",
          "isDeleted",
          "operations",
          "clips",
          "owner",
          "permissions"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Playlist {
          // Every local starts null, so after the loop a null means the key was never assigned;
          // for required fields that null is what leads to missingField.
          var id: String? = null
          var title: String? = null
          var createdAt: Date? = null
          var playerUrl: String? = null
          var thumbnailUri: String? = null
          var updatedAt: Date? = null
          var isDeleted: Boolean? = null
          var operations: Android_Playlist_Fetch_r3Query.Operations? = null
          var clips: Android_Playlist_Fetch_r3Query.Clips? = null
          var owner: Android_Playlist_Fetch_r3Query.Owner? = null
          var permissions: Android_Playlist_Fetch_r3Query.Permissions? = null

          // When a key appears twice, each occurrence is read and the later one wins. For example,
          // "title":"A" followed by "title":"B" leaves title as "B".
          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
              // createdAt is read through the Date adapter that customScalarAdapters.h returns for
              // DateTime.type, so how the date text becomes a Date is decided by that adapter and
              // not by this file.
              2 -> createdAt = customScalarAdapters.h<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
              3 -> playerUrl = StringAdapter.fromJson(reader, customScalarAdapters)
              // thumbnailUri is the only scalar in Playlist read with NullableStringAdapter, and
              // it reaches the model without a missingField check.
              4 -> thumbnailUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // updatedAt uses the same Date adapter lookup as createdAt, and the lookup is
              // repeated on each call instead of being stored.
              5 -> updatedAt = customScalarAdapters.h<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
              // isDeleted is required. A response without this key reaches missingField below; it
              // is not treated as false.
              6 -> isDeleted = BooleanAdapter.fromJson(reader, customScalarAdapters)
              // The four nested objects from index 7 through 10 are all read with
              // obj().nullable(), so any of them may be null in the built Playlist.
              7 -> operations = Operations.obj().nullable().fromJson(reader, customScalarAdapters)
              8 -> clips = Clips.obj().nullable().fromJson(reader, customScalarAdapters)
              9 -> owner = Owner.obj().nullable().fromJson(reader, customScalarAdapters)
              10 -> permissions = Permissions.obj().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // Each required field is written as `?: missingField(reader, key)`, so missingField is
          // reached only when that local is still null, and it gets the reader and the JSON key
          // name. Non-null fields of the model therefore never receive a null from this
          // constructor call.
          return Android_Playlist_Fetch_r3Query.Playlist(
            id = id ?: missingField(reader, "id"),
            title = title ?: missingField(reader, "title"),
            createdAt = createdAt ?: missingField(reader, "createdAt"),
            playerUrl = playerUrl ?: missingField(reader, "playerUrl"),
            thumbnailUri = thumbnailUri,
            updatedAt = updatedAt ?: missingField(reader, "updatedAt"),
            isDeleted = isDeleted ?: missingField(reader, "isDeleted"),
            operations = operations,
            clips = clips,
            owner = owner,
            permissions = permissions
          )
        }

        /**
         * Writes all eleven keys in the same order as RESPONSE_NAMES, so output written here and
         * read back by fromJson goes through the branches in index order 0 to 10.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Playlist) {

          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("title")
          StringAdapter.toJson(writer, customScalarAdapters, value.title)

          writer.name("createdAt")
          // Uses the same DateTime.type lookup as fromJson, which keeps reading and writing of
          // createdAt on the same adapter.
          customScalarAdapters.h<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.createdAt)

          writer.name("playerUrl")
          StringAdapter.toJson(writer, customScalarAdapters, value.playerUrl)

          writer.name("thumbnailUri")
          // A null thumbnailUri is still written under its key and is passed to
          // NullableStringAdapter.
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailUri)

          writer.name("updatedAt")
          customScalarAdapters.h<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.updatedAt)

          writer.name("isDeleted")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.isDeleted)

          writer.name("operations")
          // Each nested object is written through the same obj().nullable() chain used to read it,
          // so a null field is passed on to the nullable wrapper.
          Operations.obj().nullable().toJson(writer, customScalarAdapters, value.operations)

          writer.name("clips")
          Clips.obj().nullable().toJson(writer, customScalarAdapters, value.clips)

          writer.name("owner")
          Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)

          writer.name("permissions")
          Permissions.obj().nullable().toJson(writer, customScalarAdapters, value.permissions)
        }
      }


    /**
     * Adapter for the twelve Boolean flags under "operations". All twelve are required and none
     * defaults to false. For example, an object that sends eleven flags but leaves out "restore"
     * reaches missingField(reader, "restore") and no Operations is built.
     */
    object Operations : Adapter<Android_Playlist_Fetch_r3Query.Operations> {
        /**
         * Branch numbers follow these positions, from "editTitle" at 0 to "restoreAnyComments" at
         * 11.
         */
        val RESPONSE_NAMES: List<String> = listOf(
          "editTitle",
          "softDelete",
          "restore",
          "addClips",
          "removeClips",
          "viewComments",
          "createComments",
          "updateOwnComments",
          "removeOwnComments",
          "removeAnyComments",
          "restoreOwnComments",
          "restoreAnyComments"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Operations {
          // The locals are nullable Booleans so that "not sent" (null) can be told apart from
          // false; only null leads to missingField.
          var editTitle: Boolean? = null
          var softDelete: Boolean? = null
          var restore: Boolean? = null
          var addClips: Boolean? = null
          var removeClips: Boolean? = null
          var viewComments: Boolean? = null
          var createComments: Boolean? = null
          var updateOwnComments: Boolean? = null
          var removeOwnComments: Boolean? = null
          var removeAnyComments: Boolean? = null
          var restoreOwnComments: Boolean? = null
          var restoreAnyComments: Boolean? = null

          // The loop has the same exit rule as the other adapters: an index with no branch ends
          // it, and any flag not yet read stays null.
          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> editTitle = BooleanAdapter.fromJson(reader, customScalarAdapters)
              1 -> softDelete = BooleanAdapter.fromJson(reader, customScalarAdapters)
              2 -> restore = BooleanAdapter.fromJson(reader, customScalarAdapters)
              3 -> addClips = BooleanAdapter.fromJson(reader, customScalarAdapters)
              4 -> removeClips = BooleanAdapter.fromJson(reader, customScalarAdapters)
              5 -> viewComments = BooleanAdapter.fromJson(reader, customScalarAdapters)
              6 -> createComments = BooleanAdapter.fromJson(reader, customScalarAdapters)
              7 -> updateOwnComments = BooleanAdapter.fromJson(reader, customScalarAdapters)
              8 -> removeOwnComments = BooleanAdapter.fromJson(reader, customScalarAdapters)
              9 -> removeAnyComments = BooleanAdapter.fromJson(reader, customScalarAdapters)
              10 -> restoreOwnComments = BooleanAdapter.fromJson(reader, customScalarAdapters)
              11 -> restoreAnyComments = BooleanAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // All twelve arguments are checked with missingField. A flag that was sent as false
          // passes the check, because only null triggers it.
          return Android_Playlist_Fetch_r3Query.Operations(
            editTitle = editTitle ?: missingField(reader, "editTitle"),
            softDelete = softDelete ?: missingField(reader, "softDelete"),
            restore = restore ?: missingField(reader, "restore"),
            addClips = addClips ?: missingField(reader, "addClips"),
            removeClips = removeClips ?: missingField(reader, "removeClips"),
            viewComments = viewComments ?: missingField(reader, "viewComments"),
            createComments = createComments ?: missingField(reader, "createComments"),
            updateOwnComments = updateOwnComments ?: missingField(reader, "updateOwnComments"),
            removeOwnComments = removeOwnComments ?: missingField(reader, "removeOwnComments"),
            removeAnyComments = removeAnyComments ?: missingField(reader, "removeAnyComments"),
            restoreOwnComments = restoreOwnComments ?: missingField(reader, "restoreOwnComments"),
            restoreAnyComments = restoreAnyComments ?: missingField(reader, "restoreAnyComments")
          )
        }

        /**
         * Writes the twelve flags with BooleanAdapter in list order; this method has no branch for
         * a missing flag.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Operations) {

          writer.name("editTitle")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.editTitle)

          writer.name("softDelete")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.softDelete)

          writer.name("restore")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.restore)

          writer.name("addClips")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.addClips)

          writer.name("removeClips")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.removeClips)

          writer.name("viewComments")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.viewComments)

          writer.name("createComments")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.createComments)

          writer.name("updateOwnComments")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.updateOwnComments)

          writer.name("removeOwnComments")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.removeOwnComments)

          writer.name("removeAnyComments")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.removeAnyComments)

          writer.name("restoreOwnComments")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.restoreOwnComments)

          writer.name("restoreAnyComments")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.restoreAnyComments)
        }
      }


    /**
     * Adapter for the clip collection: a total count and a list of items, both optional. For
     * example, {"totalCount":2,"items":[{...},null]} gives totalCount 2 and a two-element items
     * list whose second entry is null, which the List<Item?>? type allows.
     */
    object Clips : Adapter<Android_Playlist_Fetch_r3Query.Clips> {
        val RESPONSE_NAMES: List<String> = listOf(
          "totalCount",
          "items"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Clips {
          var totalCount: Int? = null
          // Both the list and each of its entries may be null, so a null entry is different from
          // an empty list.
          var items: List<Android_Playlist_Fetch_r3Query.Item?>? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              // totalCount is read with NullableIntAdapter and is optional, unlike the Int fields
              // of Item, which use IntAdapter and are required.
              0 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
              // The chain is built from the inside out: obj() reads one clip, nullable() allows a
              // null entry, list() reads the array, and the outer nullable() allows a null array.
              1 -> items = Item.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // No missingField checks are made, so an empty JSON object gives Clips(totalCount =
          // null, items = null).
          return Android_Playlist_Fetch_r3Query.Clips(
            totalCount = totalCount,
            items = items
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Clips) {

          writer.name("totalCount")
          NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

          writer.name("items")
          // Uses the same adapter chain as fromJson, so the written "items" array has the shape
          // that is read back.
          Item.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
        }
      }


    /**
     * Adapter for one clip. id, startTimeMs and endTimeMs are required. The title, description,
     * playback URI, video, comment threads, default stream id and stream list may all be null.
     */
    object Item : Adapter<Android_Playlist_Fetch_r3Query.Item> {
        val RESPONSE_NAMES: List<String> = listOf(
          "id",
          "title",
          "description",
          "startTimeMs",
          "endTimeMs",
          "playbackUri",
          "video",
          "commentThreads",
          "defaultStreamId",
          "streams"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Item {
          var id: String? = null
          var title: String? = null
          var description: String? = null
          // The start and end offsets are held as Int, so the largest value is Int.MAX_VALUE,
          // 2147483647 ms, which is about 24.8 days. This adapter does not compare the start with
          // the end.
          var startTimeMs: Int? = null
          var endTimeMs: Int? = null
          var playbackUri: String? = null
          var video: Android_Playlist_Fetch_r3Query.Video? = null
          var commentThreads: Android_Playlist_Fetch_r3Query.CommentThreads? = null
          var defaultStreamId: String? = null
          var streams: List<Android_Playlist_Fetch_r3Query.Stream?>? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // startTimeMs uses IntAdapter and not NullableIntAdapter, so it must be present for
              // the Item to be built.
              3 -> startTimeMs = IntAdapter.fromJson(reader, customScalarAdapters)
              4 -> endTimeMs = IntAdapter.fromJson(reader, customScalarAdapters)
              // This clip-level playbackUri is optional and is separate from the playbackUri
              // carried by each Stream.
              5 -> playbackUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              6 -> video = Video.obj().nullable().fromJson(reader, customScalarAdapters)
              7 -> commentThreads = CommentThreads.obj().nullable().fromJson(reader, customScalarAdapters)
              // defaultStreamId is kept as a plain optional string; this adapter does not look it
              // up among the ids in streams.
              8 -> defaultStreamId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // streams is read with the same nullable-list-of-nullable-objects chain as
              // Clips.items.
              9 -> streams = Stream.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // Only id, startTimeMs and endTimeMs go through missingField; the other seven fields are
          // passed through as read, nulls included.
          return Android_Playlist_Fetch_r3Query.Item(
            id = id ?: missingField(reader, "id"),
            title = title,
            description = description,
            startTimeMs = startTimeMs ?: missingField(reader, "startTimeMs"),
            endTimeMs = endTimeMs ?: missingField(reader, "endTimeMs"),
            playbackUri = playbackUri,
            video = video,
            commentThreads = commentThreads,
            defaultStreamId = defaultStreamId,
            streams = streams
          )
        }

        /**
         * Writes the ten keys in RESPONSE_NAMES order. Nested video, commentThreads and streams go
         * through the same adapter chains used to read them.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Item) {

          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("title")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

          writer.name("description")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

          writer.name("startTimeMs")
          IntAdapter.toJson(writer, customScalarAdapters, value.startTimeMs)

          writer.name("endTimeMs")
          IntAdapter.toJson(writer, customScalarAdapters, value.endTimeMs)

          writer.name("playbackUri")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.playbackUri)

          writer.name("video")
          Video.obj().nullable().toJson(writer, customScalarAdapters, value.video)

          writer.name("commentThreads")
          CommentThreads.obj().nullable().toJson(writer, customScalarAdapters, value.commentThreads)

          writer.name("defaultStreamId")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.defaultStreamId)

          writer.name("streams")
          Stream.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.streams)
        }
      }


    /**
     * Adapter for the video a clip belongs to. id is required and legacyEventId is an optional
     * string.
     */
    object Video : Adapter<Android_Playlist_Fetch_r3Query.Video> {
        val RESPONSE_NAMES: List<String> = listOf(
          "id",
          "legacyEventId"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Video {
          var id: String? = null
          var legacyEventId: String? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> legacyEventId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // A video object without "id" reaches missingField. Because Item reads video through
          // nullable(), a clip can still carry no video at all.
          return Android_Playlist_Fetch_r3Query.Video(
            id = id ?: missingField(reader, "id"),
            legacyEventId = legacyEventId
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Video) {

          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("legacyEventId")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.legacyEventId)
        }
      }


    /**
     * Adapter for one stream of a clip. id and updatedAt are required; name, status, thumbnailUrl
     * and playbackUri are optional. status is kept as a raw String and is not mapped to an enum.
     */
    object Stream : Adapter<Android_Playlist_Fetch_r3Query.Stream> {
        val RESPONSE_NAMES: List<String> = listOf(
          "id",
          "name",
          "updatedAt",
          "status",
          "thumbnailUrl",
          "playbackUri"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Stream {
          var id: String? = null
          var name: String? = null
          var updatedAt: Date? = null
          var status: String? = null
          var thumbnailUrl: String? = null
          var playbackUri: String? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // updatedAt is read with the shared Date adapter and is required, so a stream
              // without it is not built even though most of its other fields are optional.
              2 -> updatedAt = customScalarAdapters.h<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
              3 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              4 -> thumbnailUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              5 -> playbackUri = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // The constructor makes two missingField checks, in the order id then updatedAt.
          return Android_Playlist_Fetch_r3Query.Stream(
            id = id ?: missingField(reader, "id"),
            name = name,
            updatedAt = updatedAt ?: missingField(reader, "updatedAt"),
            status = status,
            thumbnailUrl = thumbnailUrl,
            playbackUri = playbackUri
          )
        }

        /**
         * Writes the six keys in the order of RESPONSE_NAMES; updatedAt goes through the same Date
         * adapter lookup used when reading.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Stream) {

          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("name")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

          writer.name("updatedAt")
          customScalarAdapters.h<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.updatedAt)

          writer.name("status")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)

          writer.name("thumbnailUrl")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailUrl)

          writer.name("playbackUri")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.playbackUri)
        }
      }


    /**
     * Adapter for the wrapper around a clip's comment threads. Its one field is an optional list
     * of Item1, so an empty JSON object gives CommentThreads(items = null).
     */
    object CommentThreads : Adapter<Android_Playlist_Fetch_r3Query.CommentThreads> {
        val RESPONSE_NAMES: List<String> = listOf(
          "items"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.CommentThreads {
          var items: List<Android_Playlist_Fetch_r3Query.Item1?>? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              // The list may be null and each thread entry may be null, as the type List<Item1?>?
              // requires.
              0 -> items = Item1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return Android_Playlist_Fetch_r3Query.CommentThreads(
            items = items
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.CommentThreads) {

          writer.name("items")
          Item1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
        }
      }


    /**
     * Adapter for one comment thread. id, timestampMs and isDeleted are required, and the nested
     * comments wrapper is optional.
     */
    object Item1 : Adapter<Android_Playlist_Fetch_r3Query.Item1> {
        val RESPONSE_NAMES: List<String> = listOf(
          "id",
          "timestampMs",
          "isDeleted",
          "comments"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Item1 {
          var id: String? = null
          var timestampMs: Int? = null
          var isDeleted: Boolean? = null
          var comments: Android_Playlist_Fetch_r3Query.Comments? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
              // timestampMs is a required Int read with IntAdapter, so it has the same Int range
              // limit as the clip start and end times.
              1 -> timestampMs = IntAdapter.fromJson(reader, customScalarAdapters)
              2 -> isDeleted = BooleanAdapter.fromJson(reader, customScalarAdapters)
              // The comments wrapper is read with obj().nullable(), so a thread can have no
              // comments object at all.
              3 -> comments = Comments.obj().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // The three required fields are checked in list order. A thread with isDeleted true is
          // still built and returned like any other.
          return Android_Playlist_Fetch_r3Query.Item1(
            id = id ?: missingField(reader, "id"),
            timestampMs = timestampMs ?: missingField(reader, "timestampMs"),
            isDeleted = isDeleted ?: missingField(reader, "isDeleted"),
            comments = comments
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Item1) {

          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("timestampMs")
          IntAdapter.toJson(writer, customScalarAdapters, value.timestampMs)

          writer.name("isDeleted")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.isDeleted)

          writer.name("comments")
          Comments.obj().nullable().toJson(writer, customScalarAdapters, value.comments)
        }
      }


    /**
     * Adapter for the wrapper around a thread's comments. It has the same one-key shape as
     * CommentThreads but holds a list of Item2.
     */
    object Comments : Adapter<Android_Playlist_Fetch_r3Query.Comments> {
        val RESPONSE_NAMES: List<String> = listOf(
          "items"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Comments {
          var items: List<Android_Playlist_Fetch_r3Query.Item2?>? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              // Entries and the list itself may be null, matching List<Item2?>?.
              0 -> items = Item2.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return Android_Playlist_Fetch_r3Query.Comments(
            items = items
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Comments) {

          writer.name("items")
          Item2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
        }
      }


    /**
     * Adapter for one comment. id, createdAt and createdBy are required. textContent and
     * drawingContent are both optional, so this adapter accepts a comment with text, a drawing,
     * both or neither.
     */
    object Item2 : Adapter<Android_Playlist_Fetch_r3Query.Item2> {
        val RESPONSE_NAMES: List<String> = listOf(
          "id",
          "createdAt",
          "textContent",
          "drawingContent",
          "createdBy"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Item2 {
          var id: String? = null
          var createdAt: Date? = null
          var textContent: String? = null
          var drawingContent: Android_Playlist_Fetch_r3Query.DrawingContent? = null
          var createdBy: Android_Playlist_Fetch_r3Query.CreatedBy? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
              // createdAt uses the same Date adapter lookup as the other date fields in this file.
              1 -> createdAt = customScalarAdapters.h<Date>(DateTime.type).fromJson(reader, customScalarAdapters)
              2 -> textContent = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              3 -> drawingContent = DrawingContent.obj().nullable().fromJson(reader, customScalarAdapters)
              // createdBy is the only nested object in this file read with obj() but without
              // nullable(). It is required below, so it is the only nested object whose absence
              // reaches missingField.
              4 -> createdBy = CreatedBy.obj().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // The three missingField checks run in the order id, createdAt, createdBy.
          return Android_Playlist_Fetch_r3Query.Item2(
            id = id ?: missingField(reader, "id"),
            createdAt = createdAt ?: missingField(reader, "createdAt"),
            textContent = textContent,
            drawingContent = drawingContent,
            createdBy = createdBy ?: missingField(reader, "createdBy")
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Item2) {

          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("createdAt")
          customScalarAdapters.h<Date>(DateTime.type).toJson(writer, customScalarAdapters, value.createdAt)

          writer.name("textContent")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.textContent)

          writer.name("drawingContent")
          DrawingContent.obj().nullable().toJson(writer, customScalarAdapters, value.drawingContent)

          writer.name("createdBy")
          // Written without nullable(), matching the required createdBy field.
          CreatedBy.obj().toJson(writer, customScalarAdapters, value.createdBy)
        }
      }


    /**
     * Adapter for the drawing attached to a comment: a color string and a list of drawing
     * elements, both optional.
     */
    object DrawingContent : Adapter<Android_Playlist_Fetch_r3Query.DrawingContent> {
        val RESPONSE_NAMES: List<String> = listOf(
          "color",
          "drawingElements"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.DrawingContent {
          var color: String? = null
          var drawingElements: List<Android_Playlist_Fetch_r3Query.DrawingElement?>? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              // color is kept as the raw string from the response and is not parsed here.
              0 -> color = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // drawingElements uses the nullable-list-of-nullable-objects chain, so each element
              // entry may be null.
              1 -> drawingElements = DrawingElement.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return Android_Playlist_Fetch_r3Query.DrawingContent(
            color = color,
            drawingElements = drawingElements
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.DrawingContent) {

          writer.name("color")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.color)

          writer.name("drawingElements")
          DrawingElement.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.drawingElements)
        }
      }


    /**
     * Adapter for one drawing element: a shapeType string and a list of key/value attributes. Any
     * data for a particular shape is stored only as strings in attributes, and this adapter does
     * not interpret it.
     */
    object DrawingElement : Adapter<Android_Playlist_Fetch_r3Query.DrawingElement> {
        val RESPONSE_NAMES: List<String> = listOf(
          "shapeType",
          "attributes"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.DrawingElement {
          var shapeType: String? = null
          var attributes: List<Android_Playlist_Fetch_r3Query.Attribute?>? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> shapeType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // attributes may be null, empty, or contain null entries.
              1 -> attributes = Attribute.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return Android_Playlist_Fetch_r3Query.DrawingElement(
            shapeType = shapeType,
            attributes = attributes
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.DrawingElement) {

          writer.name("shapeType")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.shapeType)

          writer.name("attributes")
          Attribute.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.attributes)
        }
      }


    /**
     * Adapter for one key/value pair of a drawing element. Both strings are optional, so an
     * attribute with only a key, or with neither key nor value, is still built.
     */
    object Attribute : Adapter<Android_Playlist_Fetch_r3Query.Attribute> {
        val RESPONSE_NAMES: List<String> = listOf(
          "key",
          "value"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Attribute {
          var key: String? = null
          // This local is the parsed string for the "value" key; it is not the model value that
          // toJson receives.
          var value: String? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              1 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return Android_Playlist_Fetch_r3Query.Attribute(
            key = key,
            value = value
          )
        }

        /**
         * In this method, value is the Attribute being written and value.value is its string
         * field.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Attribute) {

          writer.name("key")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)

          writer.name("value")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
        }
      }


    /**
     * Adapter for the author of a comment. Only id is required; the names, both image URLs and
     * emailAddress may be null.
     */
    object CreatedBy : Adapter<Android_Playlist_Fetch_r3Query.CreatedBy> {
        val RESPONSE_NAMES: List<String> = listOf(
          "firstName",
          "lastName",
          "id",
          "lowResolutionImageUrl",
          "highResolutionImageUrl",
          "emailAddress"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.CreatedBy {
          var firstName: String? = null
          var lastName: String? = null
          var id: String? = null
          var lowResolutionImageUrl: String? = null
          var highResolutionImageUrl: String? = null
          var emailAddress: String? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              1 -> lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              // id is third in RESPONSE_NAMES, so its branch is 2 here, not 0 as in the other
              // adapters that start with "id".
              2 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
              3 -> lowResolutionImageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              4 -> highResolutionImageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              5 -> emailAddress = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // Only id is checked with missingField; the five optional strings are passed through
          // even when null.
          return Android_Playlist_Fetch_r3Query.CreatedBy(
            firstName = firstName,
            lastName = lastName,
            id = id ?: missingField(reader, "id"),
            lowResolutionImageUrl = lowResolutionImageUrl,
            highResolutionImageUrl = highResolutionImageUrl,
            emailAddress = emailAddress
          )
        }

        /**
         * Writes firstName and lastName before id, following this adapter's own RESPONSE_NAMES
         * order.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.CreatedBy) {

          writer.name("firstName")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)

          writer.name("lastName")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)

          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("lowResolutionImageUrl")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.lowResolutionImageUrl)

          writer.name("highResolutionImageUrl")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.highResolutionImageUrl)

          writer.name("emailAddress")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.emailAddress)
        }
      }


    /**
     * Adapter for the playlist owner. teamId and userId are both optional, so an empty owner
     * object still produces Owner(teamId = null, userId = null).
     */
    object Owner : Adapter<Android_Playlist_Fetch_r3Query.Owner> {
        val RESPONSE_NAMES: List<String> = listOf(
          "teamId",
          "userId"
        )

        /**
         * This adapter does not require that at least one of teamId or userId is present.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Owner {
          var teamId: String? = null
          var userId: String? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> teamId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              1 -> userId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return Android_Playlist_Fetch_r3Query.Owner(
            teamId = teamId,
            userId = userId
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Owner) {

          writer.name("teamId")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.teamId)

          writer.name("userId")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.userId)
        }
      }


    /**
     * Adapter for the playlist's permission lists, split into groups, teams and users. All three
     * lists are optional and may contain null entries.
     */
    object Permissions : Adapter<Android_Playlist_Fetch_r3Query.Permissions> {
        val RESPONSE_NAMES: List<String> = listOf(
          "groups",
          "teams",
          "users"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Permissions {
          var groups: List<Android_Playlist_Fetch_r3Query.Group?>? = null
          var teams: List<Android_Playlist_Fetch_r3Query.Team?>? = null
          var users: List<Android_Playlist_Fetch_r3Query.User?>? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              // Each list uses its own adapter (Group, Team, User) even though the three read the
              // same two keys, so each produces its own model type.
              0 -> groups = Group.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
              1 -> teams = Team.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
              2 -> users = User.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // No missingField checks are made; a permissions object with no keys gives three null
          // lists.
          return Android_Playlist_Fetch_r3Query.Permissions(
            groups = groups,
            teams = teams,
            users = users
          )
        }

        /**
         * Writes groups, teams and users in that order, each through the same list chain used to
         * read it.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Permissions) {

          writer.name("groups")
          Group.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.groups)

          writer.name("teams")
          Team.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.teams)

          writer.name("users")
          User.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.users)
        }
      }


    /**
     * Adapter for one group grant. permission and subject are both optional strings and are not
     * checked against any set of allowed values.
     */
    object Group : Adapter<Android_Playlist_Fetch_r3Query.Group> {
        val RESPONSE_NAMES: List<String> = listOf(
          "permission",
          "subject"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Group {
          var permission: String? = null
          var subject: String? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> permission = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              1 -> subject = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return Android_Playlist_Fetch_r3Query.Group(
            permission = permission,
            subject = subject
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Group) {

          writer.name("permission")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.permission)

          writer.name("subject")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.subject)
        }
      }


    /**
     * Adapter for one team grant. It reads the same two keys as Group but builds
     * Android_Playlist_Fetch_r3Query.Team, so a change to one of these adapters does not carry
     * over to the others.
     */
    object Team : Adapter<Android_Playlist_Fetch_r3Query.Team> {
        val RESPONSE_NAMES: List<String> = listOf(
          "permission",
          "subject"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.Team {
          var permission: String? = null
          var subject: String? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> permission = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              1 -> subject = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return Android_Playlist_Fetch_r3Query.Team(
            permission = permission,
            subject = subject
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.Team) {

          writer.name("permission")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.permission)

          writer.name("subject")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.subject)
        }
      }


    /**
     * Adapter for one user grant, with the same two optional keys as Group and Team.
     */
    object User : Adapter<Android_Playlist_Fetch_r3Query.User> {
        val RESPONSE_NAMES: List<String> = listOf(
          "permission",
          "subject"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Android_Playlist_Fetch_r3Query.User {
          var permission: String? = null
          var subject: String? = null

          while(true) {

            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> permission = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              1 -> subject = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          return Android_Playlist_Fetch_r3Query.User(
            permission = permission,
            subject = subject
          )
        }

        /**
         * Writes permission then subject; a null in either is passed to NullableStringAdapter
         * under its key.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Android_Playlist_Fetch_r3Query.User) {

          writer.name("permission")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.permission)

          writer.name("subject")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.subject)
        }
      }
    }
