/*
 * Lists the feed content kinds, each mapped for Gson to a JSON name equal to its numeric value.
 * Declaration order keeps every ordinal equal to that value, from Unknown at 0 to SharedHighlight
 * at 22.
 */
package com.elritec.base.models.feed.enums;

import com.google.gson.annotations.SerializedName;

public enum FeedContentType {
    @SerializedName("0") Unknown(0),
    @SerializedName("1") Text(1),
    @SerializedName("2") Image(2),
    @SerializedName("3") Video(3),
    @SerializedName("4") Link(4),
    /**
     * Deprecated constants stay declared so payloads carrying their numbers still map to a
     * constant.
     */
    @SerializedName("5") @Deprecated ExchangeProposed(5),
    @SerializedName("6") @Deprecated ExchangeSent(6),
    @SerializedName("7") HudlMessage(7),
    @SerializedName("8") @Deprecated HighlightCreated(8),
    @SerializedName("9") @Deprecated ProfilePictureUpdated(9),
    @SerializedName("10") @Deprecated FundraisingActivated(10),
    @SerializedName("11") @Deprecated SharedPlaylist(11),
    @SerializedName("12") @Deprecated SharedAnnotation(12),
    @SerializedName("13") @Deprecated SharedReport(13),
    @SerializedName("14") @Deprecated SharedPresentation(14),
    @SerializedName("15") @Deprecated AthleteAddedToRoster(15),
    @SerializedName("16") @Deprecated ScheduleEntryAdded(16),
    @SerializedName("17") @Deprecated HtmlContent(17),
    @SerializedName("18") @Deprecated HighlightSuggestion(18),
    @SerializedName("19") @Deprecated Action(19),
    @SerializedName("20") HudlLink(20),
    @SerializedName("21") @Deprecated Highlight(21),
    @SerializedName("22") SharedHighlight(22);

    /**
     * Public and non-final, so an assignment would change the constant's value for the whole
     * process.
     */
    public int value;

    FeedContentType(int value) {
        this.value = value;
    }
}
