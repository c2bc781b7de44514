/*
 * Media quality levels, each holding an int quality value.
 */
package com.elritec.base.models.capture;

public enum MediaQuality {

    ANDROID_BAD_FRAMERATE_SD(24),
    MEDIA_QUALITY_SD(25),
    ANDROID_BAD_FRAMERATE_HD(49),
    MEDIA_QUALITY_HD(50);


    // Static methods
    public static MediaQuality valueOf(int byId){
        // Overloads the String-based valueOf by scanning all four constants; any unmatched value,
        // such as 30, yields null.
        for(MediaQuality cs : MediaQuality.values()){
            if(cs.quality == byId){
                return cs;
            }
        }
        return null;
    }

    // Internal fields/constructors
    public int quality;

    MediaQuality(int values){
        quality = values;
    }

}
