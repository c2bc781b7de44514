package com.brivaza.bfsdk.viewmodels

/**
 * use this update type to reload the identified row with new information
 */
sealed class VideoSourceScheduleRowViewModelUpdate {
    /**
     * identifies a row that failed to load
     */
    data class VSSRowFailedToLoad (val rowID : Long) : VideoSourceScheduleRowViewModelUpdate()

    /**
     * identifies a row and a list of index holders that have been
     * reloaded
     */
    data class VSSRowUpdate (
        val rowID : Long,
        val videoSourceSchedules: ArrayList<VideoSourceScheduleIndexHolder>,
        val fromIndex: Int,
    ) : VideoSourceScheduleRowViewModelUpdate()
}
