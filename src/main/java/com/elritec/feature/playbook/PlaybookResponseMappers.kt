package com.elritec.feature.playbook

import com.elritec.base.clients.api.playbook.PlaybookMappers
import com.elritec.base.clients.api.playbook.response.InstallPlayCardListResponse
import com.elritec.base.clients.api.playbook.response.PlayCardListResponse
import com.elritec.base.clients.api.playbook.response.PlayCardResponse
import com.elritec.base.clients.api.playbook.response.PlaybookClipAngleResponse
import com.elritec.base.clients.api.playbook.response.PlaybookClipResponse
import com.elritec.base.clients.api.playbook.response.PlaybookInstallListResponse
import com.elritec.base.clients.api.playbook.response.PlaybookInstallResponse
import com.elritec.base.clients.api.playbook.response.PlaybookSummaryResponse
import com.elritec.base.clients.local_storage.models.playbook.PlayCard
import com.elritec.base.clients.local_storage.models.playbook.PlayCardList
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstall
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstallList
import com.elritec.base.clients.local_storage.models.playbook.PlaybookSummary
import com.elritec.base.clients.local_storage.models.video.Clip
import com.elritec.base.clients.local_storage.models.video.ClipAngle
import com.elritec.base.clients.local_storage.models.video.MediaFile
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo

// The response-to-storage mappings PlaybookServiceImpl calls on PlaybookMappers (the base object
// holds only the clip display mappings). Fields are copied one by one; lists keep their order.

fun PlaybookMappers.mapPlayCard(from: PlayCardResponse): PlayCard =
    PlayCard().apply {
        playCardId = from.playCardId
        teamId = from.teamId
        style = from.style
        data = from.data
        assignments = from.assignments
        exampleClips = from.exampleClips
        playCardSVG = from.playCardSVG
    }

fun PlaybookMappers.mapPlayCardList(from: PlayCardListResponse): PlayCardList =
    PlayCardList().apply { from.forEach { add(mapPlayCard(it)) } }

fun PlaybookMappers.mapInstallPlayCardList(from: InstallPlayCardListResponse): PlayCardList =
    PlayCardList().apply { from.forEach { add(mapPlayCard(it)) } }

fun PlaybookMappers.mapPlaybookInstall(from: PlaybookInstallResponse): PlaybookInstall =
    PlaybookInstall().apply {
        installId = from.installId
        teamId = from.teamId
        name = from.name
        installDescription = from.installDescription
        type = from.type
        dateCreated = from.dateCreated
        dateLastModified = from.dateLastModified
        createdBy = from.createdBy
        modifiedBy = from.modifiedBy
        allInstallPlayCardIds = from.allInstallPlayCardIds
        installPlayCards = from.installPlayCards
        installPlayCardGroups = from.installPlayCardGroups
        permittedUsers = from.permittedUsers
    }

fun PlaybookMappers.mapPlaybookInstallList(from: PlaybookInstallListResponse): PlaybookInstallList =
    PlaybookInstallList().apply { from.forEach { add(mapPlaybookInstall(it)) } }

/**
 * The team id is not in the response: the caller sets it.
 */
fun PlaybookMappers.mapPlaybookSummary(from: PlaybookSummaryResponse): PlaybookSummary =
    PlaybookSummary().apply {
        offensiveInstallCount = from.offensiveInstallCount
        defensiveInstallCount = from.defensiveInstallCount
        specialTeamsInstallCount = from.specialTeamsInstallCount
        offensivePlayCardCount = from.offensivePlayCardCount
        defensivePlayCardCount = from.defensivePlayCardCount
        specialTeamsPlayCardCount = from.specialTeamsPlayCardCount
    }

private fun mapClipAngle(from: PlaybookClipAngleResponse): ClipAngle =
    ClipAngle().apply {
        clipAngleId = from.clipAngleId
        angleName = from.angleName
        contentServerId = from.contentServerId
        mediaTime = from.mediaTime
        duration = from.duration
        thumbnailFileName = from.thumbnailFileName
        largeThumbnailFileName = from.largeThumbnailFileName
        order = from.order
        files = from.files.orEmpty().map { file ->
            MediaFile().apply {
                fileName = file.fileName
                hasAudio = file.hasAudio
                fileSize = file.fileSize
                quality = file.quality
                status = file.status
            }
        }
    }

/**
 * Each clip keeps its place in the list as its original order.
 */
fun PlaybookMappers.mapClips(from: List<PlaybookClipResponse>): List<Clip> =
    from.mapIndexed { index, clip ->
        Clip().apply {
            clipId = clip.clipId
            breakdownData = clip.breakdownData
            originalOrder = index
            clipAngles = clip.clipAngles.orEmpty().map { mapClipAngle(it) }
        }
    }

fun PlaybookMappers.mapClipDisplayInfosFromResponse(from: List<PlaybookClipResponse>): List<ClipDisplayInfo> =
    mapClipDisplayInfos(mapClips(from))
