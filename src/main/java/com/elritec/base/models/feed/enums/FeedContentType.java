package com.elritec.base.models.feed.enums;

import ci.c_2;

/**
 * Each annotation string matches that constant's value field.
 */
public enum FeedContentType {
    @c_2("0") Unknown(0),
    @c_2("1") Text(1),
    @c_2("2") Image(2),
    @c_2("3") Video(3),
    @c_2("4") Link(4),
    /**
     * Deprecated constants still hold their numbers; removing one shifts the ordinal of every
     * later constant.
     */
    @c_2("5") @Deprecated ExchangeProposed(5),
    @c_2("6") @Deprecated ExchangeSent(6),
    @c_2("7") HudlMessage(7),
    @c_2("8") @Deprecated HighlightCreated(8),
    @c_2("9") @Deprecated ProfilePictureUpdated(9),
    @c_2("10") @Deprecated FundraisingActivated(10),
    @c_2("11") @Deprecated SharedPlaylist(11),
    @c_2("12") @Deprecated SharedAnnotation(12),
    @c_2("13") @Deprecated SharedReport(13),
    @c_2("14") @Deprecated SharedPresentation(14),
    @c_2("15") @Deprecated AthleteAddedToRoster(15),
    @c_2("16") @Deprecated ScheduleEntryAdded(16),
    @c_2("17") @Deprecated HtmlContent(17),
    @c_2("18") @Deprecated HighlightSuggestion(18),
    @c_2("19") @Deprecated Action(19),
    @c_2("20") HudlLink(20),
    @c_2("21") @Deprecated Highlight(21),
    @c_2("22") SharedHighlight(22);

    public int value;

    FeedContentType(int value) {
        this.value = value;
    }
}
