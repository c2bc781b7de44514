/*
 * Validates a list of playlists by running each playlist's validation in list order; an empty list
 * passes.
 */
package com.elritec.base.models.video.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;

import java.util.ArrayList;

public class PlaylistListResponse extends ArrayList<PlaylistResponse> implements Validatable {

    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        for (PlaylistResponse response : this) {
            response.validateResponse(endpoint);
        }
    }
}
