/*
 * Serializable pairing of a media quality with its video path, kept in EventVideo.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

import com.elritec.hudroid.core.models.apiv2.leroy.enums.MediaQuality;

import java.io.Serializable;

public class QualityManifest implements Serializable {
    public MediaQuality quality;
    public String videoPath;
}
