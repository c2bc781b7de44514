/*
 * Converts a video fetched through the Apollo GraphQL query into the local Video model, including
 * its owner, permissions, labels, event, streams, tracks and drawn effects. mapRemoteToLocalVideo
 * reads the scalar fields directly and passes each nested part as a lambda to a local builder,
 * which calls each lambda while filling the Video. Track effects go through mapEffects, which
 * tests each remote item against four subtype casts and hands matches to a per-shape mapper. A
 * missing remote list becomes an empty list, except in permissions, where it becomes a null field.
 */
package com.elritec.hudroid.playlists.player.basicplayer

import com.elritec.hudroid.core.data.v3.Event
import com.elritec.hudroid.core.data.v3.MediaStatus
import com.elritec.hudroid.core.data.v3.Owner
import com.elritec.hudroid.core.data.v3.Permissions
import com.elritec.hudroid.core.data.v3.PermissionsEntry
import com.elritec.hudroid.core.data.v3.Stream
import com.elritec.hudroid.core.data.v3.Video
import com.elritec.hudroid.core.data.v3.effects.AnnotationEffect
import com.elritec.hudroid.core.data.v3.effects.ArrowDrawingEffect
import com.elritec.hudroid.core.data.v3.effects.Effect
import com.elritec.hudroid.core.data.v3.effects.EllipsisDrawingEffect
import com.elritec.hudroid.core.data.v3.effects.FreedrawDrawingEffect
import com.elritec.hudroid.core.data.v3.effects.Point
import com.elritec.hudroid.core.data.v3.effects.Track
import com.elritec.hudroid.graphql.clips.Android_Video_Fetch_r5Query
import java.util.ArrayList
import java.util.Date

/**
 * userId and teamId are stored on the Video exactly as passed in, separately from any ids on the
 * remote owner.
 */
fun mapRemoteToLocalVideo(
    userId: String,
    teamId: String?,
    remoteVideo: Android_Video_Fetch_r5Query.Video
): Video {

    // Builds the Video; each nested part arrives as a lambda and is invoked exactly once, at its
    // setter, in the order of the calls below.
    fun newVideo(
        id: String,
        title: String,
        uploadedAt: Date,
        updatedAt: Date,
        downloadUri: String?,
        thumbnailUri: String?,
        playbackUrl: String?,
        deleted: Boolean,
        legacyEventId: String?,
        status: MediaStatus,
        durationMs: Int,
        owner: () -> Owner,
        momentCount: () -> Int?,
        permissions: () -> Permissions,
        labels: () -> ArrayList<String>,
        event: () -> Event?,
        streams: () -> ArrayList<Stream>,
        tracks: () -> ArrayList<Track>
    ): Video {
        return Video().apply {
            setId(id)
            setTeamId(teamId)
            setTitle(title)
            setEvent(event())
            setUploadedAt(uploadedAt)
            setUpdatedAt(updatedAt)
            setDownloadUri(downloadUri)
            setThumbnailUri(thumbnailUri)
            setPlaybackUrl(playbackUrl)
            // The playback URL fills both the playback URL and the video URI, so the two always
            // hold the same value.
            setVideoUri(playbackUrl)
            setDeleted(deleted)
            setLegacyEventId(legacyEventId)
            setStatus(status)
            setDurationMs(durationMs)
            setOwner(owner())
            // May be null: a video with no remote moments object gets null here, not zero.
            this.momentCount = momentCount()
            setPermissions(permissions())
            this.streams = streams()
            this.tracks = tracks()
            setUserId(userId)
            setLabels(labels())
        }
    }

    // A null track container or null item list yields an empty list; each track keeps its ids and
    // carries its effects as mapped by mapEffects.
    fun mapTracks(remoteTracks: Android_Video_Fetch_r5Query.Tracks?): ArrayList<Track> {
        val tracks = ArrayList<Track>()
        
        remoteTracks?.items()?.forEach {
            val effects = mapEffects(it.effects())
            tracks.add(Track(it.id(), it.mediaStreamId(), it.sourceEntityId(), effects));
        }

        return tracks
    }

    return newVideo(
        id = remoteVideo.id(),
        title = remoteVideo.title(),
        uploadedAt = remoteVideo.uploadedAt(),
        updatedAt = remoteVideo.updatedAt(),
        downloadUri = remoteVideo.downloadUri(),
        thumbnailUri = remoteVideo.thumbnailUri(),
        playbackUrl = remoteVideo.playbackUrl(),
        deleted = remoteVideo.isDeleted,
        legacyEventId = remoteVideo.legacyEventId(),
        status = MediaStatus.fromString(remoteVideo.status()),
        durationMs = remoteVideo.durationMs(),

        owner = {
            remoteVideo.owner().let {
                Owner().apply {
                    // The Owner is always created; when the remote owner is null, its team and
                    // user ids are left at whatever Owner starts with.
                    it?.let {
                        this.teamId = it.teamId()
                        this.userId = it.userId()
                    }
                }
            }
        },

        momentCount = {
            remoteVideo.moments()?.let { m -> mapMomentCount(m) }
        },
        permissions = {
            mapPermissions(remoteVideo.permissions())
        },
        labels = {
            ArrayList<String>().apply {
                // Each label object becomes one "key:value" string, so key period and value 2 give
                // "period:2"; with no label objects the list is empty.
                this.addAll(remoteVideo.labelObjects()?.map { "${it.key()}:${it.value()}" } ?: listOf())
            }
        },
        event = {
            remoteVideo.event()?.let {
                Event().apply {
                    setId(it.id())
                    setDate(it.date())
                }
            }
        },
        streams = {
            ArrayList<Stream>().apply {
                // Each remote stream is wrapped by the Stream constructor; with no remote streams
                // the list is empty.
                this.addAll(remoteVideo.streams()?.map { Stream(it) } ?: listOf())
            }
        },
        tracks = {
            mapTracks(remoteVideo.tracks())
        }
    )
}

/**
 * Each of these four helpers returns the item as one effect subtype, or null when the item is of
 * another kind.
 */
private fun Android_Video_Fetch_r5Query.Item2.asAnnotationEffect(): Android_Video_Fetch_r5Query.AsAnnotationEffect? =
    this as? Android_Video_Fetch_r5Query.AsAnnotationEffect

private fun Android_Video_Fetch_r5Query.Item2.asEllipseEffect(): Android_Video_Fetch_r5Query.AsEllipseEffect? =
    this as? Android_Video_Fetch_r5Query.AsEllipseEffect

private fun Android_Video_Fetch_r5Query.Item2.asFreedrawEffect(): Android_Video_Fetch_r5Query.AsFreedrawEffect? =
    this as? Android_Video_Fetch_r5Query.AsFreedrawEffect

private fun Android_Video_Fetch_r5Query.Item2.asLineEffect(): Android_Video_Fetch_r5Query.AsLineEffect? =
    this as? Android_Video_Fetch_r5Query.AsLineEffect

fun mapEffects(remoteEffects: Android_Video_Fetch_r5Query.Effects?): List<Effect> {
    val effects = mutableListOf<Effect>()

    // Each item is tested against all four casts, so an item of none of these kinds is skipped; a
    // freedraw item with fewer than two points also adds nothing.
    remoteEffects?.items()?.forEach {
        it.asAnnotationEffect()?.let {
            effects.add(mapAnnotationEffect(it))
        }
        it.asLineEffect()?.let {
            mapLineEffect(it)?.let { l -> effects.add(l) }
        }
        it.asFreedrawEffect()?.let {
            mapFreedrawEffect(it)?.let { l -> effects.add(l) }
        }
        it.asEllipseEffect()?.let {
            mapEllipseEffect(it)?.let { l -> effects.add(l) }
        }
    }

    return effects
}

private fun mapEllipseEffect(remoteEllipseEffect: Android_Video_Fetch_r5Query.AsEllipseEffect): Effect {
    // Center and radii are converted to Float, while color and rotation pass through unchanged.
    return EllipsisDrawingEffect(
        id = remoteEllipseEffect.id(),
        startTimeMs = remoteEllipseEffect.startTimeMs(),
        color = remoteEllipseEffect.color(),
        centerX = remoteEllipseEffect.center().x().toFloat(),
        centerY = remoteEllipseEffect.center().y().toFloat(),
        radiusX = remoteEllipseEffect.radiusHorizontal().toFloat(),
        radiusY = remoteEllipseEffect.radiusVertical().toFloat(),
        rotation = remoteEllipseEffect.rotation()
    )
}

private fun mapFreedrawEffect(remoteFreedrawEffect: Android_Video_Fetch_r5Query.AsFreedrawEffect): Effect? {
    val points = convertPoints(remoteFreedrawEffect.points())

    // A stroke needs at least two points, so a one-point freedraw yields null and mapEffects
    // leaves it out.
    if (points.count() < 2) {
        return null
    }

    return FreedrawDrawingEffect(
        id = remoteFreedrawEffect.id(),
        startTimeMs = remoteFreedrawEffect.startTimeMs(),
        pointsXY = points,
        color = remoteFreedrawEffect.color(),
        rotation = remoteFreedrawEffect.rotation()
    )
}

private fun mapLineEffect(remoteLineEffect: Android_Video_Fetch_r5Query.AsLineEffect): Effect {
    // A remote line effect becomes an ArrowDrawingEffect, with both end points converted to Float.
    return ArrowDrawingEffect(
        id = remoteLineEffect.id(),
        startTimeMs = remoteLineEffect.startTimeMs(),
        color = remoteLineEffect.color(),
        startX = remoteLineEffect.startPoint().x().toFloat(),
        startY = remoteLineEffect.startPoint().y().toFloat(),
        endX = remoteLineEffect.endPoint().x().toFloat(),
        endY = remoteLineEffect.endPoint().y().toFloat()
    )
}

private fun convertPoints(pointsDto: List<Android_Video_Fetch_r5Query.Point>): List<Pair<Float, Float>> {
    // Keeps the remote point order and turns each point into an (x, y) pair of Floats.
    return pointsDto
        .map {
            Pair(it.x().toFloat(), it.y().toFloat())
        }
}

private fun mapAnnotationEffect(remoteAnnotationEffect: Android_Video_Fetch_r5Query.AsAnnotationEffect): Effect {
    // The origin is stored as a Point with Short coordinates converted from the remote x and y.
    return AnnotationEffect(
        id = remoteAnnotationEffect.id(),
        startTimeMs = remoteAnnotationEffect.startTimeMs(),
        content = remoteAnnotationEffect.content(),
        origin = remoteAnnotationEffect.origin().let { Point(it.x().toShort(), it.y().toShort()) },
        width = remoteAnnotationEffect.width(),
        rotation = remoteAnnotationEffect.rotation()
    )
}

private fun mapMomentCount(remoteMoments: Android_Video_Fetch_r5Query.Moments?): Int? {
    // Counts the moment items; a null argument or a null item list gives null rather than zero.
    return remoteMoments?.items()?.size
}

private fun mapPermissions(remotePermissions: Android_Video_Fetch_r5Query.Permissions?): Permissions {

    // Always returns a Permissions object; each of the group, team and user lists stays null when
    // that remote list, or the whole remote permissions, is null.
    return Permissions().apply permissionsScope@{
        groupPermissions = remotePermissions?.groups()?.map {
            PermissionsEntry().apply {
                // The labelled this is needed because inside this apply the receiver is the entry.
                // Each entry points back to the parent both through permissions and through the
                // field for its own kind.
                permissions = this@permissionsScope
                groupPermissions = this@permissionsScope
                permission = it.permission()
                subject = it.subject()
            }
        }

        teamPermissions = remotePermissions?.teams()?.map {
            PermissionsEntry().apply {
                permissions = this@permissionsScope
                teamPermissions = this@permissionsScope
                permission = it.permission()
                subject = it.subject()
            }
        }

        userPermissions = remotePermissions?.users()?.map {
            PermissionsEntry().apply {
                permissions = this@permissionsScope
                userPermissions = this@permissionsScope
                permission = it.permission()
                subject = it.subject()
            }
        }
    }
}
