package com.elritec.hudroid.core.utilities;

/**
 * Implementations pair unbind() with bind() to undo the link it made.
 */
public interface Bindable {

    /**
     * Should activate link between underlying data source
     * and visual bindings
     */
    void bind();

    /**
     * Should deactivate link between underlying data source
     * and visual bindings
     */
    void unbind();

}
