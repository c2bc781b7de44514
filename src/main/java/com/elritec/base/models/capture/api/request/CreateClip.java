/*
 * Request body for a clip: number, privacy flag and order.
 */
package com.elritec.base.models.capture.api.request;

public class CreateClip {
    public int clipNumber;
    public boolean isPrivate;
    public int order;
}
