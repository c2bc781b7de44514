/*
 * Enumerates the kinds of link a HudlLinkDto can carry, each serialized by Gson under a numeric
 * JSON name equal to its value. Constants are declared in value order, so ordinal, value and JSON
 * name all agree, from Unknown at 0 to FeedContent at 32.
 */
package com.elritec.base.models.feed.enums;

import com.google.gson.annotations.SerializedName;

public enum HudlLinkType {
    @SerializedName("0")  Unknown(0),
    @SerializedName("1")  Playlist(1),
    @SerializedName("2")  Report(2),
    @SerializedName("3")  Presentation(3),
    @SerializedName("4")  Annotation(4),
    @SerializedName("5")  Exchange(5),
    @SerializedName("6")  Schedule(6),
    @SerializedName("7")  Roster(7),
    @SerializedName("8")  GameStats(8),
    @SerializedName("9")  SeasonStats(9),
    @SerializedName("10") Keepsakes(10),
    @SerializedName("11") CampaignCoachManagement(11),
    @SerializedName("12") CampaignAthleteManagement(12),
    @SerializedName("13") UseFunds(13),
    @SerializedName("14") Playbook(14),
    @SerializedName("15") PracticeScripts(15),
    @SerializedName("16") RecruitingPackages(16),
    @SerializedName("17") AthleteProfile(17),
    @SerializedName("18") TeamProfile(18),
    @SerializedName("19") Event(19),
    @SerializedName("20") PerformanceCenterContentItem(20),
    @SerializedName("21") AthletePlaybook(21),
    @SerializedName("22") Followers(22),
    @SerializedName("23") Following(23),
    @SerializedName("24") BoxScore(24),
    @SerializedName("25") EventStats(25),
    @SerializedName("26") EventPlaylists(26),
    @SerializedName("27") EventDrawings(27),
    @SerializedName("28") EventNotes(28),
    @SerializedName("29") EventShotChart(29),
    @SerializedName("30") Highlight(30),
    @SerializedName("31") HighlightRecommendedClips(31),
    /**
     * New kinds go after this one with the next number, or ordinals stop matching values.
     */
    @SerializedName("32") FeedContent(32);

    /**
     * Public and non-final, so writing it changes the constant everywhere it is used.
     */
    public int value;

    HudlLinkType(int value) {
        this.value = value;
    }
}
