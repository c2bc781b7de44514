/*
 * Section slide model with a title and a subtitle. It passes type code 3 to the base and exposes
 * both texts as the info title and subtitle.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ReelSlideSectionViewModel extends ReelSlideViewModel {

    public final String title;

    public final String subtitle;


    public ReelSlideSectionViewModel(String id, Long sortOrder, String title, String subtitle) {
        super(id, sortOrder, 3L);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The base values are checked first, then title and subtitle, either of which may be null.
        // hashCode combines super.hashCode with the same two fields.
        if (!super.equals(o)) return false;

        ReelSlideSectionViewModel that = (ReelSlideSectionViewModel) o;

        return Objects.equal(title, that.title) && Objects.equal(subtitle, that.subtitle);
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
    public int hashCode() {
        return Objects.hashCode(super.hashCode(), title, subtitle);
    }

    @Override
    public String toString() {
        // Prints only title and subtitle, leaving out the base values.
        return MoreObjects.toStringHelper(this)
                .add("title", title)
                .add("subtitle", subtitle)
                .toString();
    }
}
