/*
 * Request body for changing a profile image: the constructor copies the image path and id, parses
 * the parent id, and sets both source and destination sizes from the bitmap's pixel dimensions,
 * leaving x and y at zero.
 */
package com.elritec.base.models.profile.api.request;

import android.graphics.Bitmap;

public class ProfileImageChangeRequest {
    public float destinationHeight;
    public float destinationWidth;
    public float height;
    public int imageId;
    public String imageType = "PROFILE";
    public int imageParentId;
    public String url;
    public float width;
    public float x;
    public float y;

    public ProfileImageChangeRequest(String pathToImage, int imageId, Bitmap bitmapImage, String imageParentId) {
        this.url = pathToImage;
        this.imageId = imageId;
        // Throws NumberFormatException if imageParentId is null or not a decimal integer.
        this.imageParentId = Integer.parseInt(imageParentId);
        this.width = bitmapImage.getWidth();
        this.height = bitmapImage.getHeight();
        this.destinationWidth = bitmapImage.getWidth();
        this.destinationHeight = bitmapImage.getHeight();
    }
}
