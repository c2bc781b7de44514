package com.elritec.hudroid.core.utilities;

import com.elritec.base.utilities.Cancellable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Takes in a List of {@link Cancellable} objects and behaves as a single Cancellable
 */
public class ComposedCancellable implements Cancellable {

    private final List<Cancellable> mCancellables;

    public ComposedCancellable(Cancellable ... s){
        // copied into a resizable list so that cancel() can clear it
        mCancellables = new ArrayList<>(Arrays.asList(s));
    }

    /**
     * Will cancel all of the cancellables passed into the constructor.
     * @return always true
     */
    @Override
    public synchronized boolean cancel() {
        for (Cancellable c : mCancellables){
            c.cancel();
        }
        // Clearing makes a second cancel() a no-op and marks this as cancelled.
        mCancellables.clear();
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        // Built with no cancellables, this reports cancelled from the start.
        return mCancellables.size() == 0;
    }
}
