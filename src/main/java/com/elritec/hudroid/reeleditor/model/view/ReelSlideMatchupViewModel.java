package com.elritec.hudroid.reeleditor.model.view;

import com.elritec.base.models.reeleditor.server.v3.ImageDto;

import yf.j_2;
import yf.k_2;

/**
 * A slide with a title, a subtitle and two images for the left and right sides.
 */
public class ReelSlideMatchupViewModel extends ReelSlideViewModel {

    public final String title;

    public final String subtitle;

    public final ImageDto leftImage;

    public final ImageDto rightImage;


    public ReelSlideMatchupViewModel(String id, Long sortOrder, String title, String subtitle, ImageDto leftImage, ImageDto rightImage) {
        // The fixed value 5 goes to the parent; the sibling slides use 1 to 4.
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

        // The parent's equality is checked before the fields here.
        if (!super.equals(o)) return false;

        ReelSlideMatchupViewModel that = (ReelSlideMatchupViewModel) o;

        return k_2.a(title, that.title) && k_2.a(subtitle, that.subtitle) && k_2.a(leftImage, that.leftImage) && k_2.a(rightImage, that.rightImage);
    }

    @Override
    public String getInfoSubtitle() {
        return subtitle;
    }

    @Override
    public String getInfoTitle() {
        return title;
    }

    /**
     * Both image getters throw if their image is null.
     */
    @Override
    public String getVsPicLeft() {
        return leftImage.getUrl();
    }

    @Override
    public String getVsPicRight() {
        return rightImage.getUrl();
    }

    @Override
    public int hashCode() {
        // Includes the parent's hash, matching equals, which also defers to the parent.
        return k_2.b(super.hashCode(), title, subtitle, leftImage, rightImage);
    }

    @Override
    public String toString() {
        return j_2.b(this)
                .d("title", title)
                .d("subtitle", subtitle)
                .d("leftImage", leftImage)
                .d("rightImage", rightImage)
                .toString();
    }
}
