/*
 * Slide model for a server-side picture, with an optional title and an ImageDto whose URL serves
 * as the slide's picture file.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.elritec.base.models.reeleditor.server.v3.ImageDto;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ReelRemotePictureViewModel extends ReelSlideViewModel {

    public final String title;

    public final ImageDto image;


    public ReelRemotePictureViewModel(String id, Long sortOrder, String title, ImageDto image) {
        // Passes the fixed type code 4 to the base along with id and sortOrder. The second
        // constructor does the same with an empty title.
        super(id, sortOrder, 4L);
        this.title = title;
        this.image = image;
    }

    public ReelRemotePictureViewModel(String id, Long sortOrder, ImageDto image) {
        super(id, sortOrder, 4L);
        this.title = "";
        this.image = image;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReelRemotePictureViewModel that = (ReelRemotePictureViewModel) o;

        // Equality rests on title and image alone, with no base class check, unlike the other
        // slide types, and hashCode matches that choice.
        return Objects.equal(title, that.title) && Objects.equal(image, that.image);
    }

    @Override
    public String getInfoTitle() {
        return title;
    }

    @Override
    public String getPictureFile() {
        // image must be non-null when this is called, or the call throws NullPointerException.
        return image.getUrl();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title, image);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("title", title)
                .add("image", image)
                .toString();
    }
}
