/*
 * Sports known to the app, each with a numeric id, an icon drawable resource id (0 where none is
 * set) and a name string. Recruiting variants mirror the base sports with ids offset by 1000.
 * friendlyName derives a display string from the constant name instead of sportName, so the two
 * can differ.
 */
package com.elritec.base.models.core;

import com.elritec.base.R;

import java.util.Locale;

public enum Sport {

    /**
     * Sports 1 to 22 have icons; CROSS_COUNTRY reuses the track and field icon and PERFORMING_ARTS
     * the dance icon.
     */
    FOOTBALL(1, R.drawable.icon_sport_football, "Football"),
    BASKETBALL(2, R.drawable.icon_sport_basketball, "Basketball"),
    WRESTLING(3, R.drawable.icon_sport_wrestling, "Wrestling"),
    VOLLEYBALL(4, R.drawable.icon_sport_volleyball, "Volleyball"),
    BASEBALL(5, R.drawable.icon_sport_baseball, "Baseball"),
    SOCCER(6, R.drawable.icon_sport_soccer, "Soccer"),
    LACROSSE(7, R.drawable.icon_sport_lacrosse, "Lacrosse"),
    GOLF(8, R.drawable.icon_sport_golf, "Golf"),
    GYMNASTICS(9, R.drawable.icon_sport_gymnastics, "Gymnastics"),
    SOFTBALL(10, R.drawable.icon_sport_softball, "Softball"),
    SWIMMING_AND_DIVING(11, R.drawable.icon_sport_swimming, "SwimmingAndDiving"),
    TRACK_AND_FIELD(12, R.drawable.icon_sport_trackandfield, "Track"),
    ICE_HOCKEY(13, R.drawable.icon_sport_hockey, "IceHockey"),
    FIELD_HOCKEY(14, R.drawable.icon_sport_fieldhockey, "FieldHockey"),
    WATER_POLO(15, R.drawable.icon_sport_waterpolo, "WaterPolo"),
    CHEER_AND_SPIRIT(16, R.drawable.icon_sport_cheer, "CheerAndSpirit"),
    DANCE_AND_DRILL(17, R.drawable.icon_sport_dance, "DanceAndDrill"),
    CRICKET(18, R.drawable.icon_sport_cricket, "Cricket"),
    CROSS_COUNTRY(19, R.drawable.icon_sport_trackandfield, "CrossCountry"),
    PERFORMING_ARTS(20, R.drawable.icon_sport_dance, "PerformingArts"),
    RUGBY(21, R.drawable.icon_sport_rugby, "Rugby"),
    TENNIS(22, R.drawable.icon_sport_tennis, "Tennis"),

    /**
     * Sports 23 to 34 have no icon, so their resource id is 0, which Android never assigns to a
     * real resource; check it before loading.
     */
    AUSTRALIAN_RULES_FOOTBALL(23, 0, "AustralianRulesFootball"),
    RUGBY_LEAGUE(24, 0, "RugbyLeague"),
    RUGBY_UNION(25, 0, "RugbyUnion"),
    NETBALL(26, 0, "Netball"),
    SURFING(27, 0, "Surfing"),
    TENPIN_BOWLING(28, 0, "TenpinBowling"),
    BADMINTON(29, 0, "Badminton"),
    CYCLING(30, 0, "Cycling"),
    SAILING_AND_YACHTING(31, 0, "SailingAndYachting"),
    FENCING(32, 0, "Fencing"),
    HANDBALL(33, 0, "Handball"),
    SQUASH(34, 0, "Squash"),

    /**
     * OTHER and NO_SPORT use 100 and 101; below them each recruiting id is the base sport id plus
     * 1000, e.g. TENNIS 22 and TENNIS_RECRUITING 1022, and none has an icon.
     */
    OTHER(100, 0, "Other"),
    NO_SPORT(101, 0, "NoSport"),

    // Recruiting-only sports
    FOOTBALL_RECRUITING(1001, 0, "FootballRecruiting"),
    BASKETBALL_RECRUITING(1002, 0, "BasketballRecruiting"),
    WRESTLING_RECRUITING(1003, 0, "WrestlingRecruiting"),
    VOLLEYBALL_RECRUITING(1004, 0, "VolleyballRecruiting"),
    BASEBALL_RECRUITING(1005, 0, "BaseballRecruiting"),
    SOCCER_RECRUITING(1006, 0, "SoccerRecruiting"),
    LACROSSE_RECRUITING(1007, 0, "LacrosseRecruiting"),
    GOLF_RECRUITING(1008, 0, "GolfRecruiting"),
    GYMNASTICS_RECRUITING(1009, 0, "GymnasticsRecruiting"),
    SOFTBALL_RECRUITING(1010, 0, "SoftballRecruiting"),
    SWIMMING_AND_DIVING_RECRUITING(1011, 0, "SwimmingAndDivingRecruiting"),
    TRACK_RECRUITING(1012, 0, "TrackRecruiting"),
    ICEHOCKEY_RECRUITING(1013, 0, "IceHockeyRecruiting"),
    FIELD_HOCKEY_RECRUITING(1014, 0, "FieldHockeyRecruiting"),
    WATER_POLO_RECRUITING(1015, 0, "WaterPoloRecruiting"),
    CHEER_AND_SPIRIT_RECRUITING(1016, 0, "CheerAndSpiritRecruiting"),
    DANCE_AND_DRILL_RECRUITING(1017, 0, "DanceAndDrillRecruiting"),
    CRICKET_RECRUITING(1018, 0, "CricketRecruiting"),
    CROSS_COUNTRY_RECRUITING(1019, 0, "CrossCountryRecruiting"),
    PERFORMING_ARTS_RECRUITING(1020, 0, "PerformingArtsRecruiting"),
    RUGBY_RECRUITING(1021, 0, "RugbyRecruiting"),
    TENNIS_RECRUITING(1022, 0, "TennisRecruiting"),
    AUSTRALIAN_RULES_FOOTBALL_RECRUITING(1023, 0, "AustralianRulesFootballRecruiting"),
    RUGBY_LEAGUE_RECRUITING(1024, 0, "RugbyLeagueRecruiting"),
    RUGBY_UNION_RECRUITING(1025, 0, "RugbyUnionRecruiting"),
    NETBALL_RECRUITING(1026, 0, "NetballRecruiting"),
    SURFING_RECRUITING(1027, 0, "SurfingRecruiting"),
    TENPIN_BOWLING_RECRUITING(1028, 0, "TenpinBowlingRecruiting"),
    BADMINTON_RECRUITING(1029, 0, "BadmintonRecruiting"),
    CYCLING_RECRUITING(1030, 0, "CyclingRecruiting"),
    SAILING_AND_YACHTING_RECRUITING(1031, 0, "SailingAndYachtingRecruiting"),
    FENCING_RECRUITING(1032, 0, "FencingRecruiting"),
    HANDBALL_RECRUITING(1033, 0, "HandballRecruiting"),
    SQUASH_RECRUITING(1034, 0, "SquashRecruiting");

    /**
     * sportId is long although every listed id fits in an int; each constant's id is distinct.
     */
    public final long sportId;
    public final int sportDrawableResource;
    public final String sportName;

    /**
     * Fields are final and set once per constant when the enum class initialises.
     */
    Sport(long sportId, int sportDrawableResource, String sportName) {
        this.sportId = sportId;
        this.sportDrawableResource = sportDrawableResource;
        this.sportName = sportName;
    }

    /**
     * Keeps the first character of the constant name and lowercases the rest with Locale.US, so
     * the result does not vary with the device locale; underscores stay, so TRACK_AND_FIELD gives
     * "Track_and_field" while its sportName is "Track".
     */
    public String friendlyName() {
        String name = name();
        return name.substring(0, 1) + name.substring(1).toLowerCase(Locale.US);
    }

}
