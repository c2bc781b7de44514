package com.elritec.hudroid.reeleditor.model.view;

import yf.j_2;
import yf.k_2;

/**
 * Title and subtitle slide. It passes the fixed value 2 to the parent; the section slide has the
 * same fields but passes 3.
 */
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
        if (o == null || getClass() != o.getClass()) return false;

        // Parent equality first; only then are title and subtitle compared.
        if (!super.equals(o)) return false;

        ReelSlideTitleViewModel that = (ReelSlideTitleViewModel) o;

        return k_2.a(title, that.title) && k_2.a(subtitle, that.subtitle);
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
        // The parent hash is folded in to stay consistent with equals.
        return k_2.b(super.hashCode(), title, subtitle);
    }

    @Override
    public String toString() {
        return j_2.b(this)
                .d("title", title)
                .d("subtitle", subtitle)
                .toString();
    }
}
