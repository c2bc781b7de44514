package com.elritec.hudroid.reeleditor.model.view;

import com.elritec.base.models.reeleditor.server.v3.ImageDto;

import yf.j_2;
import yf.k_2;

/**
 * Holds title, subtitle, owner lines and image. Each getter override exposes one of them.
 */
public class ReelSlideIntroViewModel extends ReelSlideViewModel {

    public final String reelTitle;

    public final String reelSubtitle;

    public final String ownerTitle;

    public final String ownerSubtitle;

    public final ImageDto image;


    public ReelSlideIntroViewModel(String id, Long sortOrder, String reelTitle, String reelSubtitle, String ownerTitle, String ownerSubtitle, ImageDto image) {
        // The fixed value 1 goes to the parent; the other slide subclasses pass 2 to 5.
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

        // The parent's equality must hold first, then every field here is compared.
        if (!super.equals(o)) return false;

        ReelSlideIntroViewModel that = (ReelSlideIntroViewModel) o;

        return k_2.a(reelTitle, that.reelTitle) && k_2.a(reelSubtitle, that.reelSubtitle) && k_2.a(ownerTitle, that.ownerTitle) && k_2.a(ownerSubtitle, that.ownerSubtitle) && k_2.a(image, that.image);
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

    /**
     * A null image makes this throw, because getUrl is called on it directly.
     */
    @Override
    public String getPictureFile() {
        return image.getUrl();
    }

    @Override
    public int hashCode() {
        // The parent's hash is mixed in so that objects equal under equals, which also checks the
        // parent, always hash alike.
        return k_2.b(super.hashCode(), reelTitle, reelSubtitle, ownerTitle, ownerSubtitle, image);
    }

    @Override
    public String toString() {
        return j_2.b(this)
                .d("reelTitle", reelTitle)
                .d("reelSubtitle", reelSubtitle)
                .d("ownerTitle", ownerTitle)
                .d("ownerSubtitle", ownerSubtitle)
                .d("image", image)
                .toString();
    }
}
