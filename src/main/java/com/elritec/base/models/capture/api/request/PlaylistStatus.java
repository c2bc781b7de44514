/*
 * Request body carrying a single int playlist status.
 */
package com.elritec.base.models.capture.api.request;

@SuppressWarnings("unused")
public class PlaylistStatus {
    public int status;

    public PlaylistStatus(int status) {
        this.status = status;
    }
}
