/*
 * Immutable value with a season's id, numeric year and label; equality compares all three.
 */
package com.elritec.hudroid.reeleditor.model.view

data class SeasonViewModel(
    val id: String,
    val year: Int,
    val label: String
)
