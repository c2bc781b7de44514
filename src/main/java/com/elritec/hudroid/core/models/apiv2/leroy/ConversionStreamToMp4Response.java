/*
 * Holds the file URL that Gson reads from the JSON fileUrl field.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

import com.google.gson.annotations.SerializedName;

public class ConversionStreamToMp4Response {

    @SerializedName("fileUrl")
    public String fileUrl;

}
