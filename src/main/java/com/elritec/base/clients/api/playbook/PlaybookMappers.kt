/*
 * Converts stored Clip models into ClipDisplayInfo values for display. mapClipDisplayInfos runs
 * each clip through mapClipDisplayInfo and drops the nulls. Each ClipAngle of a clip becomes a
 * ClipDisplayAngleResponse that carries only whether it has a valid annotation and its angle name.
 */
package com.elritec.base.clients.api.playbook

import com.elritec.base.clients.local_storage.models.video.Clip
import com.elritec.base.clients.local_storage.models.video.ClipAngle
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo
import com.elritec.base.models.video.clipdisplay.api.response.ClipDisplayAngleResponse
import com.elritec.base.utilities.ext.toArrayList

object PlaybookMappers {

    @JvmStatic
    fun mapClipDisplayInfo(clip: Clip?): ClipDisplayInfo? {
        // A null clip gives null, the same result as a clip whose first angle has no file name, so
        // callers cannot tell the two cases apart.
        if (clip == null) return null

        // We opt out if the first angle has no file name.
        val fileName = clip.firstAngle?.files?.firstOrNull()?.fileName ?: return null

        // The arguments are positional and must stay in the constructor's order. Only the file
        // name comes from the first angle's first file, while every angle, in list order, is
        // mapped into the last argument.
        return ClipDisplayInfo(
            fileName,
            clip.smallThumbnailPath,
            clip.largeThumbnailPath,
            clip.highlightedUsers,
            clip.isTeamHighlight,
            clip.breakdownData,
            clip.originalOrder,
            clip.clipAngles.mapBaseClipAngles()
        )

    }

    /**
     * Clips whose first angle has no file name are left out.
     */
    @JvmStatic
    fun mapClipDisplayInfos(clips: List<Clip>): List<ClipDisplayInfo> {
        return clips.mapNotNull { mapClipDisplayInfo(it) }
    }

    /**
     * An empty angle list maps to an empty list.
     */
    private fun List<ClipAngle>.mapBaseClipAngles(): ArrayList<ClipDisplayAngleResponse> {
        return this.map { it.mapBaseClipAngle() }.toArrayList()
    }

    /**
     * The annotation flag comes first and the angle name second, matching the response
     * constructor's order.
     */
    private fun ClipAngle.mapBaseClipAngle(): ClipDisplayAngleResponse {
        return ClipDisplayAngleResponse(this.hasValidAnnotation(), this.angleName)
    }
}
