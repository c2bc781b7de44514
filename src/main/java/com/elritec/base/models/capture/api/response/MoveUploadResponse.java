/*
 * Response for moving an upload: credentials, destination key and bucket, content server id and a
 * success flag.
 */
package com.elritec.base.models.capture.api.response;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationException;
import com.elritec.base.utilities.ValidationUtilsKt;

public class MoveUploadResponse implements Validatable {
    public String secretKey;
    public String sessionToken;
    public String destinationKey;
    public String accessKey;
    public String destinationBucket;
    public int contentServerId;
    public boolean success;

    @Override
    public void validateResponse(String name) throws ValidationException {
        // Checks five string fields in this order and stops at the first failure, each call
        // getting this object and the caller's label; contentServerId and success are not checked
        // here.
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, this.accessKey, "accessKey", name);
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, this.secretKey, "secretKey", name);
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, this.sessionToken, "sessionToken", name);
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, this.destinationKey, "destinationKey", name);
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, this.destinationBucket, "destinationBucket", name);
    }

}
