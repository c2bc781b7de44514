/*
 * Maps raw strings to Gender constants; safeValueOf checks each constant for an exact,
 * case-sensitive match and returns $UNKNOWN for any unmatched or null string instead of throwing.
 */
package com.elritec.hudroid.graphql.teams.type;

public enum Gender {
    COED("COED"),
    MENS("MENS"),
    WOMENS("WOMENS"),
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    Gender(String rawValue) {
        this.rawValue = rawValue;
    }

    public static Gender safeValueOf(String rawValue) {
        for (Gender value : Gender.values()) {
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
