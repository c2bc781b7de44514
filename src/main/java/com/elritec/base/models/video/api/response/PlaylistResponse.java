/*
 * Holds one playlist's id, name, clip count, thumbnail, category and creator. It validates the
 * playlist by requiring a non-empty id, name and category id.
 */
package com.elritec.base.models.video.api.response;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationException;

import static com.elritec.base.utilities.ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty;

public class PlaylistResponse implements Validatable{
    public String playlistId;
    public String name;
    public int clipCount;
    public String thumbnailPath;
    public String categoryId;
    public String creatorName;

    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        // Checks run in this order, so when validation throws, later fields have not been checked
        // yet.
        validateStringFieldIsNotNullOrEmpty(this, playlistId, "playistId", endpoint);
        validateStringFieldIsNotNullOrEmpty(this, name, "name", endpoint);
        validateStringFieldIsNotNullOrEmpty(this, categoryId, "categoryId", endpoint);
    }
}
