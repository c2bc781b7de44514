package com.elritec.library.local_storage.repositories

import android.app.Application
import org.koin.core.context.GlobalContext
import com.elritec.base.clients.local_storage.models.playbook.PlayCard
import com.elritec.base.clients.local_storage.models.playbook.PlayCardList
import com.elritec.base.clients.local_storage.models.video.ClipAngle
import com.elritec.base.clients.playbook.models.PlayGroup
import java.io.File

/**
 * Returns the local thumbnail name without its ".jpg" part, otherwise a path under the app's
 * external files dir built from storagePrefix and the clip angle id, otherwise "".
 */
fun getClipThumbnailStoragePrefixString(angle: ClipAngle, storagePrefix: String): String {
    var thumbnail = ""
    val thumbnailFileNameLocal = angle.thumbnailFileNameLocal
    if (thumbnailFileNameLocal != null) {
        // For "clip.jpg" the split gives ["clip"], so thumbnail is "clip". A name without ".jpg"
        // comes back whole.
        val temp = thumbnailFileNameLocal.split(".jpg".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        thumbnail = temp[0]
    } else {
        // No external storage available leaves the prefix empty
        val baseDirContainer = GlobalContext.get().get<Application>(Application::class, null, null)
                .getExternalFilesDir(null)?.let {
                    "${it.absolutePath}${File.separator}$storagePrefix${File.separator}${angle.clipAngleId}"
                }
        thumbnail = baseDirContainer ?: ""
    }
    return thumbnail
}

/**
 * Groups plays by the data field chosen by group. Plays missing that field all go under "".
 */
fun populatePlayGroup(group: PlayGroup, plays: List<PlayCard>): Map<String, PlayCardList> {
    val playGroups = HashMap<String, PlayCardList>()
    val key = when (group) {
        PlayGroup.NAME -> PlayCard.KEY_OFF_PLAY
        PlayGroup.FRONT -> PlayCard.KEY_DEF_FRONT
        PlayGroup.FORMATION -> PlayCard.KEY_OFF_FORM
        PlayGroup.BLITZ -> PlayCard.KEY_BLITZ
        PlayGroup.COVERAGE -> PlayCard.KEY_COVERAGE
        PlayGroup.SPECIAL_NAME -> PlayCard.KEY_SPECIAL_NAME
        PlayGroup.SPECIAL_TYPE -> PlayCard.KEY_SPECIAL_TYPE
        PlayGroup.SPECIAL_VS -> PlayCard.KEY_SPECIAL_VS
    }

    // Each play lands in exactly one list, and lists keep the input order.
    for (blitz in plays) {
        val label = blitz.data.get(key) ?: ""
        if (!playGroups.containsKey(label)) {
            playGroups.put(label, PlayCardList())
        }
        playGroups[label]?.add(blitz)
    }

    return playGroups
}
