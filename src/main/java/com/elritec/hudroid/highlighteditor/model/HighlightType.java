/*
 * Four named kinds a highlight can be tagged with.
 */
package com.elritec.hudroid.highlighteditor.model;

public enum HighlightType {
    Team,
    Athlete,
    TeamAndAthlete,
    None
}
