/*
 * Matchup slide model with a title, a subtitle and a left and right image. It passes type code 5
 * to the base and serves the two image URLs as the versus pictures.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.elritec.base.models.reeleditor.server.v3.ImageDto;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ReelSlideMatchupViewModel extends ReelSlideViewModel {

    public final String title;

    public final String subtitle;

    public final ImageDto leftImage;

    public final ImageDto rightImage;


    public ReelSlideMatchupViewModel(String id, Long sortOrder, String title, String subtitle, ImageDto leftImage, ImageDto rightImage) {
        super(id, sortOrder, 5L);
        this.title = title;
        this.subtitle = subtitle;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Checks base equality before its own four fields. hashCode folds in super.hashCode the
        // same way, so equal objects hash alike.
        if (!super.equals(o)) return false;

        ReelSlideMatchupViewModel that = (ReelSlideMatchupViewModel) o;

        return Objects.equal(title, that.title) && Objects.equal(subtitle, that.subtitle) && Objects.equal(leftImage, that.leftImage) && Objects.equal(rightImage, that.rightImage);
    }

    @Override
    public String getInfoSubtitle() {
        return subtitle;
    }

    @Override
    public String getInfoTitle() {
        return title;
    }

    @Override
    public String getVsPicLeft() {
        // Both versus getters dereference their image, so leftImage and rightImage must be
        // non-null when they are read.
        return leftImage.getUrl();
    }

    @Override
    public String getVsPicRight() {
        return rightImage.getUrl();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), title, subtitle, leftImage, rightImage);
    }

    @Override
    public String toString() {
        // Prints only this class's fields, not the values held by the base.
        return MoreObjects.toStringHelper(this)
                .add("title", title)
                .add("subtitle", subtitle)
                .add("leftImage", leftImage)
                .add("rightImage", rightImage)
                .toString();
    }
}
