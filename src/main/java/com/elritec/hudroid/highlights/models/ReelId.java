/*
 * Carries a single reel id string.
 */
package com.elritec.hudroid.highlights.models;

public class ReelId {

    public String reelId;
}
