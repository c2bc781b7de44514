/*
 * Holds one camera angle of a clip, with its thumbnails, server id, media files and duration. It
 * validates the angle by requiring a non-empty angle id.
 */
package com.elritec.base.models.video.api.response;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationException;

import java.util.List;

import static com.elritec.base.utilities.ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty;

public class ClipAngleResponse implements Validatable {
    public String clipAngleId;
    public String angleName;
    public int order;
    public boolean isPublic;
    public String thumbnailFileName;
    public String largeThumbnailFileName;
    public int contentServerId;
    public List<MediaFileResponse> files;
    public double duration;
    public String mediaTime;

    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        // The nested media files and other strings are not validated; only the angle id is
        // required.
        validateStringFieldIsNotNullOrEmpty(this, clipAngleId, "clipAngleId", endpoint);
    }
}
