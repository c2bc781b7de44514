package com.elritec.hudroid.reeleditor.model.view;

import yf.j_2;
import yf.k_2;

/**
 * Equality and hash use both id and header. Two headers with the same id but different text are
 * not equal.
 */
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

        return k_2.a(id, that.id) && k_2.a(header, that.header);
    }

    @Override
    public int hashCode() {
        return k_2.b(id, header);
    }

    @Override
    public String toString() {
        return j_2.b(this)
                .d("id", id)
                .d("header", header)
                .toString();
    }
}
