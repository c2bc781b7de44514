package com.elritec.base.models.feed.enums;

import ci.c_2;

/**
 * Values run from 0 to 32 in declaration order, so value equals ordinal; appending new types at
 * the end keeps that true.
 */
public enum HudlLinkType {
    @c_2("0")  Unknown(0),
    @c_2("1")  Playlist(1),
    @c_2("2")  Report(2),
    @c_2("3")  Presentation(3),
    @c_2("4")  Annotation(4),
    @c_2("5")  Exchange(5),
    @c_2("6")  Schedule(6),
    @c_2("7")  Roster(7),
    @c_2("8")  GameStats(8),
    @c_2("9")  SeasonStats(9),
    @c_2("10") Keepsakes(10),
    @c_2("11") CampaignCoachManagement(11),
    @c_2("12") CampaignAthleteManagement(12),
    @c_2("13") UseFunds(13),
    @c_2("14") Playbook(14),
    @c_2("15") PracticeScripts(15),
    @c_2("16") RecruitingPackages(16),
    @c_2("17") AthleteProfile(17),
    @c_2("18") TeamProfile(18),
    @c_2("19") Event(19),
    @c_2("20") PerformanceCenterContentItem(20),
    @c_2("21") AthletePlaybook(21),
    @c_2("22") Followers(22),
    @c_2("23") Following(23),
    @c_2("24") BoxScore(24),
    @c_2("25") EventStats(25),
    @c_2("26") EventPlaylists(26),
    @c_2("27") EventDrawings(27),
    @c_2("28") EventNotes(28),
    @c_2("29") EventShotChart(29),
    @c_2("30") Highlight(30),
    @c_2("31") HighlightRecommendedClips(31),
    @c_2("32") FeedContent(32);

    public int value;

    HudlLinkType(int value) {
        this.value = value;
    }
}
