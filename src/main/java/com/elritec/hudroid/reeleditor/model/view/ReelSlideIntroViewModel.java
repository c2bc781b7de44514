/*
 * Opening slide model that holds a reel title and subtitle, an owner title and subtitle, and an
 * image. It passes type code 1 to the base. It exposes these values through the base getters, with
 * the reel texts serving as the info title and subtitle.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.elritec.base.models.reeleditor.server.v3.ImageDto;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ReelSlideIntroViewModel extends ReelSlideViewModel {

    public final String reelTitle;

    public final String reelSubtitle;

    public final String ownerTitle;

    public final String ownerSubtitle;

    public final ImageDto image;


    public ReelSlideIntroViewModel(String id, Long sortOrder, String reelTitle, String reelSubtitle, String ownerTitle, String ownerSubtitle, ImageDto image) {
        super(id, sortOrder, 1L);
        this.reelTitle = reelTitle;
        this.reelSubtitle = reelSubtitle;
        this.ownerTitle = ownerTitle;
        this.ownerSubtitle = ownerSubtitle;
        this.image = image;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // super.equals compares the base values first, and the intro fields are checked only once
        // those match. hashCode folds in super.hashCode to stay consistent with this.
        if (!super.equals(o)) return false;

        ReelSlideIntroViewModel that = (ReelSlideIntroViewModel) o;

        return Objects.equal(reelTitle, that.reelTitle) && Objects.equal(reelSubtitle, that.reelSubtitle) && Objects.equal(ownerTitle, that.ownerTitle) && Objects.equal(ownerSubtitle, that.ownerSubtitle) && Objects.equal(image, that.image);
    }

    @Override
    public String getInfoSubtitle() {
        return reelSubtitle;
    }

    @Override
    public String getInfoTitle() {
        return reelTitle;
    }

    @Override
    public String getOwnerSubtitle() {
        return ownerSubtitle;
    }

    @Override
    public String getOwnerTitle() {
        return ownerTitle;
    }

    @Override
    public String getPictureFile() {
        // Returns the image URL, so image must be non-null whenever the picture file is read.
        return image.getUrl();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), reelTitle, reelSubtitle, ownerTitle, ownerSubtitle, image);
    }

    @Override
    public String toString() {
        // Prints only this class's fields, leaving out the values passed to the base constructor.
        return MoreObjects.toStringHelper(this)
                .add("reelTitle", reelTitle)
                .add("reelSubtitle", reelSubtitle)
                .add("ownerTitle", ownerTitle)
                .add("ownerSubtitle", ownerSubtitle)
                .add("image", image)
                .toString();
    }
}
