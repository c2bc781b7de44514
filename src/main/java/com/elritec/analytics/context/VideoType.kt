/*
 * Lists video kinds, each with the string form that VideoContext writes.
 */
package com.elritec.analytics.context

enum class VideoType(val value: String) {
    GAME_FOOTAGE("GameFootage"),
    PRACTICE("Practice"),
    OPPONENT_SCOUT("OpponentScout");
}
