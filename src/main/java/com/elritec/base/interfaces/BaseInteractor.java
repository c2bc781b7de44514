/*
 * Interactor contract whose single hook runs when the view is destroyed.
 */
package com.elritec.base.interfaces;

public interface BaseInteractor {
    void onDestroyView();
}
