/*
 * Immutable reel list entry that carries an id and a header text.
 */
package com.elritec.hudroid.reeleditor.model.view;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ReelHeaderViewModel implements ReelViewModel {

    public final String id;

    public final String header;


    public ReelHeaderViewModel(String id, String header) {
        this.id = id;
        this.header = header;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReelHeaderViewModel that = (ReelHeaderViewModel) o;

        // Both fields take part, and either may be null, since Objects.equal treats two nulls as
        // equal. hashCode uses the same pair, so equal headers hash alike.
        return Objects.equal(id, that.id) && Objects.equal(header, that.header);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id, header);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("header", header)
                .toString();
    }
}
