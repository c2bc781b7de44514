/*
 * Base presenter that requires a non-null view at construction; after clearView the view is null,
 * so subclasses must check it before using it.
 */
package com.elritec.hudroid.core.mvp;

import com.elritec.hudroid.core.utilities.Bindable;

import com.google.common.base.Preconditions;

public abstract class BindableViewPresenter<V> implements Bindable {

    protected V view;

    public BindableViewPresenter(V view) {
        Preconditions.checkNotNull(view, "View cannot be null!");
        this.view = view;
    }

    public void clearView() {
        view = null;
    }
}
