package com.elritec.base.models.leroy.apiv2;

import ci.FieldReference;

/**
 * Maps only fileUrl, and it is not validated here.
 */
public class ConversionStreamToMp4Response {
    @FieldReference("fileUrl")
    public String fileUrl;
}
