/*
 * Immutable result data used as the success type of the save-reel union.
 */
package com.elritec.hudroid.select.model

data class SaveReelSuccess(
        val resultMessage: String,
        val reelId: String,
        val reelUrl: String,
        val highlightType: String
)
