/*
 * Response holding the file URL that Gson reads from the fileUrl JSON field of a stream-to-MP4
 * conversion.
 */
package com.elritec.base.models.leroy.apiv2;

import com.google.gson.annotations.SerializedName;

public class ConversionStreamToMp4Response {
    @SerializedName("fileUrl")
    public String fileUrl;
}
