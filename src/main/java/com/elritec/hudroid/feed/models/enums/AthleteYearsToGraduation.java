/*
 * Lists an athlete's class years, from Senior down to Freshman.
 */
package com.elritec.hudroid.feed.models.enums;

public enum AthleteYearsToGraduation {
    Senior,
    Junior,
    Sophomore,
    Freshman
}
