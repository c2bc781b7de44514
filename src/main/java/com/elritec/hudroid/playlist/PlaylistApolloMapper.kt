/*
 * Converts Apollo GraphQL playlist results into local database model objects, building trees in
 * which every child holds a back-reference to its parent. The fetch path,
 * mapRemoteToLocalPlaylist, sets fields directly through private helpers in a fixed descent:
 * playlist fields, owner, permissions, operations, then clips, and per clip its comment threads,
 * their comments, each comment's drawing and author, and finally streams. The two mutation paths
 * instead go through the public factory functions, which create a parent, set its scalar fields,
 * then call a mapper lambda with that parent so the children can point back to it before the
 * parent's child list is assigned.
 */
package com.elritec.hudroid.playlist

import com.elritec.hudroid.core.data.v3.DrawingElement
import com.elritec.hudroid.core.data.v3.DrawingKeyValuePair
import com.elritec.hudroid.core.data.v3.Owner
import com.elritec.hudroid.core.data.v3.Permissions
import com.elritec.hudroid.core.data.v3.PermissionsEntry
import com.elritec.hudroid.core.data.v3.Playlist
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.data.v3.PlaylistClipComment
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.data.v3.PlaylistCommentUser
import com.elritec.hudroid.core.data.v3.PlaylistDrawing
import com.elritec.hudroid.core.data.v3.PlaylistPermissions
import com.elritec.hudroid.core.data.v3.Stream
import com.elritec.hudroid.core.data.v3.Video
import com.elritec.hudroid.graphql.clips.Android_Playlist_CreateComment_r1Mutation
import com.elritec.hudroid.graphql.clips.Android_Playlist_Fetch_r3Query
import com.elritec.hudroid.graphql.clips.Android_Playlist_ReplyCommentThread_r1Mutation
import java.util.Date

//region public API

/**
 * Maps an Apollo Playlist model to a database Playlist model
 */
fun mapRemoteToLocalPlaylist(remotePlaylistOpt: Android_Playlist_Fetch_r3Query.Playlist?, currentUserId: String, currentTeamId: String): Playlist {
    // A Playlist is always returned, never null; only userId and teamId are guaranteed, because
    // everything else depends on the remote value being present.
    val localPlaylist = Playlist()
    localPlaylist.userId = currentUserId
    localPlaylist.teamId = currentTeamId

    // With a null remote playlist the result keeps its constructor defaults for id, title, clips,
    // owner, permissions and operations.
    remotePlaylistOpt?.let { remotePlaylist ->
        localPlaylist.id = remotePlaylist.id()
        localPlaylist.title = remotePlaylist.title()
        localPlaylist.createdAt = remotePlaylist.createdAt()
        localPlaylist.updatedAt = remotePlaylist.updatedAt()
        localPlaylist.playerUrl = remotePlaylist.playerUrl()
        localPlaylist.thumbnailUri = remotePlaylist.thumbnailUri()
        localPlaylist.isDeleted = remotePlaylist.isDeleted()
        // Stamped with the device clock at mapping time, not taken from the server response.
        localPlaylist.clipsLastSyncedAt = Date()
        localPlaylist.owner = mapOwner(remotePlaylist.owner())
        localPlaylist.permissions = mapPermissions(remotePlaylist.permissions())
        // Operations and clips are mapped after the scalar fields; mapClips needs the same
        // localPlaylist instance so each clip can hold it as its parent.
        mapOperations(localPlaylist, remotePlaylist, currentUserId)
        mapClips(localPlaylist, remotePlaylist, currentUserId, currentTeamId)
    }

    return localPlaylist
}

/**
 * Maps an Apollo CreateComment comment thread to a database clip comment thread model
 */
fun mapRemoteToLocalCommentThread(playlistClip: PlaylistClip, commentThread: Android_Playlist_CreateComment_r1Mutation.CommentThread): PlaylistClipCommentThread {
    // The thread is built first and handed to the lambda, so each comment, drawing, element and
    // attribute is created with a reference to the object just above it. Attributes with a null
    // key or value are filtered out before mapping, which is why the later !! cannot throw. Null
    // comments, items, drawing elements or attributes become empty lists; a null drawingContent
    // leaves the comment without a drawing.
    return newPlaylistClipCommentThread(playlistClip,
            commentThread.id(),
            commentThread.isDeleted(),
            commentThread.timestampMs().toLong()
    ) { playlistClipCommentThread ->
        ArrayList((commentThread.comments()?.items() ?: emptyList()).map { item ->
            newPlaylistClipComment(playlistClipCommentThread,
                    item.id(),
                    item.textContent(),
                    item.createdAt(),
                    { playlistClipComment ->
                        item.drawingContent()?.let { drawingContent ->
                            newPlaylistDrawing(playlistClipComment, drawingContent.color()) { playlistDrawing ->
                                ArrayList((drawingContent.drawingElements() ?: emptyList()).map { element ->
                                    newDrawingElement(playlistDrawing,
                                            element.shapeType()) { drawingElement ->
                                        ArrayList((element.attributes() ?: emptyList())
                                                .filter { attribute -> attribute.key() != null && attribute.value() != null }
                                                .map { attribute ->
                                                    newDrawingAttribute(drawingElement, attribute.key()!!, attribute.value()!!)
                                                })
                                    }
                                })
                            }
                        }
                    },
                    { it ->
                        item.createdBy().let { createdBy ->
                            newPlaylistCommentUser(createdBy.id(),
                                createdBy.firstName(),
                                createdBy.lastName(),
                                createdBy.lowResolutionImageUrl(),
                                createdBy.highResolutionImageUrl(),
                                createdBy.emailAddress())
                        }
                    }
            )
        })
    }
}

/**
 * Maps the comments of an Apollo ReplyCommentThread comment thread to database clip comment models
 */
fun mapRemoteToLocalCommentThreadComments(playlistClipCommentThread: PlaylistClipCommentThread, commentThread: Android_Playlist_ReplyCommentThread_r1Mutation.CommentThread): List<PlaylistClipComment> =
    ArrayList((commentThread.comments()?.items() ?: emptyList()).map { item ->
        newPlaylistClipComment(playlistClipCommentThread,
                item.id(),
                item.textContent(),
                item.createdAt(),
                { playlistClipComment ->
                    item.drawingContent()?.let { drawingContent ->
                        newPlaylistDrawing(playlistClipComment, drawingContent.color()) { playlistDrawing ->
                            ArrayList((drawingContent.drawingElements() ?: emptyList()).map { element ->
                                newDrawingElement(playlistDrawing,
                                        element.shapeType()) { drawingElement ->
                                    ArrayList((element.attributes() ?: emptyList())
                                            .filter { attribute -> attribute.key() != null && attribute.value() != null}
                                            .map { attribute ->
                                                newDrawingAttribute(drawingElement, attribute.key()!!, attribute.value()!!)
                                            })
                                }
                            })
                        }
                    }
                },
                { it ->
                    item.createdBy().let { createdBy ->
                        newPlaylistCommentUser(createdBy.id(),
                                createdBy.firstName(),
                                createdBy.lastName(),
                                createdBy.lowResolutionImageUrl(),
                                createdBy.highResolutionImageUrl(),
                                createdBy.emailAddress())
                    }
                }
        )
    })

//endregion

//region private API

private fun mapClips(localPlaylist: Playlist, remotePlaylist: Android_Playlist_Fetch_r3Query.Playlist, userId: String, teamId: String) {
    // Clips are reset to a fresh empty list first, so a playlist whose remote clips are null ends
    // with an empty list, not a stale or null one.
    localPlaylist.clips = ArrayList()
    remotePlaylist.clips()?.let{ remoteClips ->
        localPlaylist.clipsTotalCount = remoteClips.totalCount() ?: -1
        // Items null with a totalCount present still records the count but adds no clips.
        remoteClips.items()?.forEach { item ->
            localPlaylist.clips?.add(PlaylistClip().apply {
                this.userId = userId
                this.teamId = teamId
                this.playlist = localPlaylist
                this.id = item.id()
                this.title = item.title()
                this.description = item.description()
                this.startTimeMs = item.startTimeMs()
                this.endTimeMs = item.endTimeMs()
                this.playbackUri = item.playbackUri()
                // A Video object is always attached, even when the remote clip has no video; its
                // id is then null, as is videoLegacyEventId.
                this.video = Video().also {
                    it.id = item.video()?.id()
                }
                this.videoLegacyEventId = item.video()?.legacyEventId()
                // Both helpers only assign fields on this clip and take their data from the same
                // remote item, so their relative order does not matter.
                mapCommentThreads(this, item)
                mapStreams(this, item)
            })
        }
    }
}

/**
 * createdBy() is used without a null check, so the remote author is treated as always present;
 * every field is copied as is, including nulls.
 */
private fun mapCommentCreatedBy(comment: PlaylistClipComment, item: Android_Playlist_Fetch_r3Query.Item2) {
    item.createdBy().also { createdBy ->
        comment.createdBy = PlaylistCommentUser().also {
            it.id = createdBy.id()
            it.firstName = createdBy.firstName()
            it.lastName = createdBy.lastName()
            it.lowResolutionImageUrl = createdBy.lowResolutionImageUrl()
            it.highResolutionImageUrl = createdBy.highResolutionImageUrl()
            it.emailAddress = createdBy.emailAddress()
        }
    }
}

/**
 * When the remote comment has no drawing, drawingContent is left untouched instead of being
 * cleared.
 */
private fun mapCommentDrawingContent(playlistClipComment: PlaylistClipComment, item: Android_Playlist_Fetch_r3Query.Item2) {
    val remoteDrawingContent = item.drawingContent()
    if (remoteDrawingContent != null) {
        val localDrawingContent = PlaylistDrawing()
        playlistClipComment.drawingContent = localDrawingContent
        localDrawingContent.color = remoteDrawingContent.color()
        localDrawingContent.drawingElements = arrayListOf()
        // Back-references are set on the drawing, each element and each attribute, mirroring what
        // newPlaylistDrawing, newDrawingElement and newDrawingAttribute do on the mutation path.
        localDrawingContent.playlistClipComment = playlistClipComment
        remoteDrawingContent.drawingElements()?.forEach { remoteDrawingElement ->
            localDrawingContent.drawingElements?.add(DrawingElement().apply {
                this.shapeType = remoteDrawingElement.shapeType()
                this.attributes = arrayListOf()
                this.playlistDrawing = localDrawingContent
                // Unlike the mutation path, attributes are copied without filtering, so a null key
                // or value is passed straight to DrawingKeyValuePair.
                remoteDrawingElement.attributes()?.forEach { remoteDrawingElementAttribute ->
                    this.attributes?.add(DrawingKeyValuePair(remoteDrawingElementAttribute.key(), remoteDrawingElementAttribute.value()).also { newAttribute ->
                        newAttribute.drawingElement = this
                    })
                }
            })
        }
    }
}

/**
 * The inner lambda's item shadows the parameter: outside it is the clip (Item), inside it is one
 * remote comment thread (Item1).
 */
private fun mapCommentThreads(playlistClip: PlaylistClip, item: Android_Playlist_Fetch_r3Query.Item) {
    playlistClip.commentThreads = ArrayList()
    item.commentThreads()?.let { commentThreads ->
        commentThreads.items()?.forEach { item ->
            playlistClip.commentThreads?.add(PlaylistClipCommentThread().also {
                it.id = item.id()
                it.isDeleted = item.isDeleted()
                // Converted with toLong so the remote timestamp fits the local Long field,
                // matching what mapRemoteToLocalCommentThread does.
                it.timestampMs = item.timestampMs().toLong()
                it.playlistClip = playlistClip
                mapComments(it, item)
            })
        }
    }
}

/**
 * Again the inner item shadows the parameter and is one remote comment (Item2); drawing content is
 * mapped before the author, though neither depends on the other.
 */
private fun mapComments(playlistClipCommentThread: PlaylistClipCommentThread, item: Android_Playlist_Fetch_r3Query.Item1) {
    playlistClipCommentThread.comments = ArrayList()
    item.comments()?.let { comments ->
        comments.items()?.forEach { item ->
            playlistClipCommentThread.comments?.add(PlaylistClipComment().also {
                it.id = item.id()
                it.textContent = item.textContent()
                it.createdAt = item.createdAt()
                it.playlistClipCommentThread = playlistClipCommentThread
                mapCommentDrawingContent(it, item)
                mapCommentCreatedBy(it, item)
            })
        }
    }
}

private fun mapOperations(localPlaylist: Playlist, remotePlaylist: Android_Playlist_Fetch_r3Query.Playlist, userId: String) {
    // The operations object is always created with the user and playlist ids, so it exists even
    // when the remote operations are null; in that case every flag keeps its PlaylistPermissions
    // default.
    localPlaylist.operations = PlaylistPermissions().also {
        it.userId = userId
        it.playlistId = remotePlaylist.id()
    }
    remotePlaylist.operations()?.let { operations ->
        localPlaylist.operations.editTitle = operations.editTitle()
        localPlaylist.operations.softDelete = operations.softDelete()
        localPlaylist.operations.restore = operations.restore()
        localPlaylist.operations.addClips = operations.addClips()
        localPlaylist.operations.removeClips = operations.removeClips()
        localPlaylist.operations.viewComments = operations.viewComments()
        localPlaylist.operations.createComments = operations.createComments()
        localPlaylist.operations.updateOwnComments = operations.updateOwnComments()
        localPlaylist.operations.removeOwnComments = operations.removeOwnComments()
        localPlaylist.operations.removeAnyComments = operations.removeAnyComments()
        localPlaylist.operations.restoreOwnComments = operations.restoreOwnComments()
        localPlaylist.operations.restoreAnyComments = operations.restoreAnyComments()
    }
}

/**
 * A null remote owner yields an empty Owner, so localPlaylist.owner is never null after mapping.
 */
private fun mapOwner(remotePlaylist: Android_Playlist_Fetch_r3Query.Owner?): Owner =
    remotePlaylist?.let { Owner().also { localOwner ->
        localOwner.teamId = remotePlaylist.teamId()
        localOwner.userId = remotePlaylist.userId()
    } } ?: Owner()

/**
 * Each of the three entry lists is null, not empty, when the remote permissions object or that
 * particular list is null, because let is skipped and the safe call yields null.
 */
private fun mapPermissions(remotePermissions: Android_Playlist_Fetch_r3Query.Permissions?): Permissions {
    val localPermissions = Permissions()

    localPermissions.groupPermissions = remotePermissions?.groups()?.let { groups ->
        groups.map {
            // Each group entry points to its owner twice: through permissions and through
            // groupPermissions; the team and user back-reference fields stay unset, which lets the
            // database tell the three categories apart.
            PermissionsEntry().also { localPermissionEntry ->
                localPermissionEntry.permissions = localPermissions
                localPermissionEntry.groupPermissions = localPermissions
                localPermissionEntry.permission = it.permission()
                localPermissionEntry.subject = it.subject()
            }
        }
    }

    localPermissions.teamPermissions = remotePermissions?.teams()?.let { teams ->
        teams.map {
            PermissionsEntry().also { localPermissionEntry ->
                localPermissionEntry.permissions = localPermissions
                // Team entries set teamPermissions alongside permissions, leaving the group and
                // user fields unset.
                localPermissionEntry.teamPermissions = localPermissions
                localPermissionEntry.permission = it.permission()
                localPermissionEntry.subject = it.subject()
            }
        }
    }

    localPermissions.userPermissions = remotePermissions?.users()?.let { users ->
        users.map {
            PermissionsEntry().also { localPermissionEntry ->
                localPermissionEntry.permissions = localPermissions
                // User entries set userPermissions alongside permissions, leaving the group and
                // team fields unset.
                localPermissionEntry.userPermissions = localPermissions
                localPermissionEntry.permission = it.permission()
                localPermissionEntry.subject = it.subject()
            }
        }
    }

    return localPermissions
}

private fun mapStreams(clip: PlaylistClip, item: Android_Playlist_Fetch_r3Query.Item) {
    clip.defaultStreamId = item.defaultStreamId()

    // Streams always end as a non-null list, empty when the remote clip has none; each remote
    // stream is wrapped by the Stream constructor.
    val streams = arrayListOf<Stream>()
    item.streams()?.let {
        streams.addAll(it.map { Stream(it) })
    }

    clip.streams = streams
}
//endregion

//region factory methods

fun newDrawingAttribute(drawingElement: DrawingElement, key: String, value: String): DrawingKeyValuePair =
    DrawingKeyValuePair(key, value).also { // create new db drawing attribute
        // Links the attribute back to its element; key and value are non-null here because both
        // mutation paths filter out null pairs before calling.
        it.drawingElement = drawingElement
    }

fun newDrawingElement(
        playlistDrawing: PlaylistDrawing,
        shapeType: String?,
        attributesMapper: (drawingElement: DrawingElement) -> ArrayList<DrawingKeyValuePair>): DrawingElement =
    DrawingElement().also { // create new db drawing element
        // shapeType and playlistDrawing are set before attributesMapper runs, so the lambda
        // receives an element that already knows its parent.
        it.shapeType = shapeType
        it.playlistDrawing = playlistDrawing
        it.attributes = attributesMapper(it)
    }

fun newPlaylistClipComment(
        playlistClipCommentThread: PlaylistClipCommentThread,
        id: String,
        textContent: String?,
        createdAt: Date,
        drawingContentMapper: (playlistClipComment: PlaylistClipComment) -> PlaylistDrawing?,
        createdByMapper: (playlistClipComment: PlaylistClipComment) -> PlaylistCommentUser?): PlaylistClipComment =
    PlaylistClipComment().also { // create new db clip comment
        // drawingContentMapper runs before createdByMapper, and both receive the comment after id,
        // text, date and thread are set; a mapper may return null, leaving that field null. In
        // this file createdByMapper ignores its argument.
        it.id = id
        it.textContent = textContent
        it.createdAt = createdAt
        it.playlistClipCommentThread = playlistClipCommentThread
        it.drawingContent = drawingContentMapper(it)
        it.createdBy = createdByMapper(it)
    }

fun newPlaylistClipCommentThread(playlistClip: PlaylistClip, id: String, isDeleted: Boolean, timestampMs: Long, commentsMapper: (playlistClipCommentThread: PlaylistClipCommentThread) -> List<PlaylistClipComment>): PlaylistClipCommentThread =
    PlaylistClipCommentThread().also { // create new db clip comment thread
        // commentsMapper is called last, after the thread's own fields, so every comment it builds
        // can reference a fully populated thread.
        it.id = id
        it.isDeleted = isDeleted
        it.timestampMs = timestampMs
        it.playlistClip = playlistClip
        it.comments = commentsMapper(it)
    }

fun newPlaylistCommentUser(id: String, firstName: String?, lastName: String?, lowResolutionImageUrl: String?, highResolutionImageUrl: String?, emailAddress: String?): PlaylistCommentUser =
        PlaylistCommentUser().also { // create new db comment user
        // Only id is required; every other user field may be null and is stored as given.
        it.id = id
        it.firstName = firstName
        it.lastName = lastName
        it.lowResolutionImageUrl = lowResolutionImageUrl
        it.highResolutionImageUrl = highResolutionImageUrl
        it.emailAddress = emailAddress
    }

fun newPlaylistDrawing(
        playlistClipComment: PlaylistClipComment,
        color: String?,
        drawingElementMapper: (playlistDrawing: PlaylistDrawing) -> ArrayList<DrawingElement>): PlaylistDrawing =
    PlaylistDrawing().also { // create new db drawing
        // drawingElementMapper is called after color and the comment back-reference are set, and
        // its ArrayList becomes the drawing's element list.
        it.color = color
        it.playlistClipComment = playlistClipComment
        it.drawingElements = drawingElementMapper(it)
    }

//endregion
