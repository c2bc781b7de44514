package com.elritec.hudroid.reeleditor.model.server.v3.response

interface ReelDto {
    var id: String
    var order: Long
    var renderedFile: RenderedFileDto

    /**
     * This needs to be set to the appropriate type of the implementing class
     */
    val timelineItemType: TimelineType

    /**
     * serverValue is the string the server uses for this type, not the enum name or ordinal.
     */
    enum class TimelineType(val serverValue: String) {
        CLIP("1"),
        SLIDE("2");
    }
}
