/*
 * Title slide model with a title and a subtitle. It passes type code 2 to the base and exposes
 * both texts as the info title and subtitle.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ReelSlideTitleViewModel extends ReelSlideViewModel {

    public final String title;

    public final String subtitle;


    public ReelSlideTitleViewModel(String id, Long sortOrder, String title, String subtitle) {
        super(id, sortOrder, 2L);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // The getClass test keeps a title slide from equaling a section slide with the same texts,
        // although both hold the same two fields.
        if (o == null || getClass() != o.getClass()) return false;

        // Base values must match before title and subtitle are compared. hashCode mixes in
        // super.hashCode so it stays consistent with this.
        if (!super.equals(o)) return false;

        ReelSlideTitleViewModel that = (ReelSlideTitleViewModel) o;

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
        return MoreObjects.toStringHelper(this)
                .add("title", title)
                .add("subtitle", subtitle)
                .toString();
    }
}
