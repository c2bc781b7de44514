package com.elritec.hudroid.reeleditor.model.view;

import yf.j_2;
import yf.k_2;

/**
 * Value object for one upload progress figure, compared through k_2 on the float.
 */
public final class UploadPercent {

    public final float percent;

    public UploadPercent(float percent){
        this.percent = percent;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Requires the exact class, not instanceof, so a subclass instance never equals an
        // UploadPercent.
        if (obj != null && obj.getClass() == UploadPercent.class) {
            UploadPercent that = (UploadPercent) obj;
            return k_2.a(this.percent, that.percent);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return k_2.b(this.percent);
    }

    @Override
    public String toString() {
        return j_2.b(this)
                .a("percent", percent)
                .toString();
    }
}
