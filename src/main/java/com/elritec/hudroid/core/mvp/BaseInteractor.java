package com.elritec.hudroid.core.mvp;

/**
 * A generic interactor that every other interactor should inherit from.
 */
public interface BaseInteractor {
    /**
     * Every interactor must implement this teardown hook, which runs when its view is destroyed.
     */
    void onDestroyView();
}
