/*
 * Immutable pair of start and end points, with no ordering check.
 */
package com.elritec.hudroid.highlighteditor.model;

public class Marker {
    public final long startPoint;
    public final long endPoint;


    public Marker(long startPoint, long endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }
}
