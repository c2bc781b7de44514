/*
 * Maps raw strings to Role constants. safeValueOf compares the input with each constant's raw
 * value, case-sensitively, and returns $UNKNOWN when none match, null included, so an unrecognised
 * role never throws; rawValue() gives the string back.
 */
package com.elritec.hudroid.graphql.teams.type;

public enum Role {
    ADMINISTRATOR("ADMINISTRATOR"),
    COACH("COACH"),
    FAN("FAN"),
    INSIDER("INSIDER"),
    NONE("NONE"),
    PARTICIPANT("PARTICIPANT"),
    RECRUITER("RECRUITER"),
    TECHNIQUE("TECHNIQUE"),
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    Role(String rawValue) {
        this.rawValue = rawValue;
    }

    public static Role safeValueOf(String rawValue) {
        for (Role value : Role.values()) {
            if (value.rawValue.equals(rawValue)) {
                return value;
            }
        }
        return $UNKNOWN;
    }

    public String rawValue() {
        return rawValue;
    }
}
