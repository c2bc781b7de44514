/*
 * Groups the broadcast enums: ListType is serialized by kotlinx under lowercase wire names, while
 * Status converts to and from single-letter codes by hand, so only six of its states survive a
 * round trip.
 */
package com.brivaza.bfsdk.models.general

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
* Broadcast Status
*  S: upcoming, T: testing, L: streaming, A: archiving, U: deleted, X: stopped
* */
class BFBroadcastEnums {
    @Serializable
    public enum class ListType {
        @SerialName("all")
        All,
        @SerialName("archived")
        Archived,
        @SerialName("scheduled")
        Scheduled,
        @SerialName("upcoming")
        Upcoming,
        @SerialName("upcoming_or_streaming")
        UpcomingOrStreaming,
        @SerialName("streaming")
        Streaming,
        @SerialName("live")
        Live
    }

    enum class Status {
        Unset,
        Upcoming,
        Testing,
        Test,
        Streaming,
        Stopped,
        Archiving,
        Archived,
        Deleted,
        Adhoc,
        Unknown;
        // Extend methods for type
        fun toStringValue(): String {
            // Only six states have a code; Unset, Test, Archived, Adhoc and Unknown fall to else
            // and give an empty string.
            val key = when(this) {
                Status.Upcoming -> "S"
                Status.Testing -> "T"
                Status.Streaming -> "L"
                Status.Stopped -> "X"
                Status.Archiving -> "A"
                Status.Deleted -> "U"
                else -> ""

            }
            return key
        }

        companion object {
            fun fromString(body :String): Status {
                // Matching is exact and case-sensitive, so "s", an empty string or any other
                // unlisted code returns Unknown; for example "L" gives Streaming.
                return when (body) {
                    "S" -> Upcoming
                    "T" -> Testing
                    "U" -> Deleted
                    "X" -> Stopped
                    "L" -> Streaming
                    "A" -> Archiving
                    else -> {
                        Unknown
                    }
                }
            }
        }
    }
}
