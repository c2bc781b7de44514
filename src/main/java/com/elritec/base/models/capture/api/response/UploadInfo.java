/*
 * Upload target details from the API: bucket, credentials, video and thumbnail keys, content
 * server id.
 */
package com.elritec.base.models.capture.api.response;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationException;
import com.elritec.base.utilities.ValidationUtilsKt;

@SuppressWarnings("unused")
public class UploadInfo implements Validatable {
    public String bucket;
    public String password;
    public String username;
    public String videoKey;
    public String smallThumbnailKey;
    public String largeThumbnailKey;
    public short contentServerId;

    @Override
    public void validateResponse(String name) throws ValidationException {
        // Only bucket and videoKey are checked, bucket first; username, password, thumbnail keys
        // and contentServerId can be absent.
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, this.bucket, "bucket", name);
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, this.videoKey, "videoKey", name);
    }

}
