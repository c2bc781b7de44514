/*
 * Holds one upload progress value as an immutable float and gives it value semantics, so two
 * instances with the same figure compare equal and hash alike.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/**
 * Value object for one upload progress figure, compared through Objects on the float.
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
        if (obj != null && obj.getClass() == UploadPercent.class) {
            UploadPercent that = (UploadPercent) obj;
            // Objects.equal boxes both floats and uses Float.equals, so two NaN values count as
            // equal while 0.0f and -0.0f do not. hashCode boxes the same way, which keeps the two
            // methods consistent.
            return Objects.equal(this.percent, that.percent);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.percent);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("percent", percent)
                .toString();
    }
}
