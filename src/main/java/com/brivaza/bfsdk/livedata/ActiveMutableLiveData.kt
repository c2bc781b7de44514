package com.brivaza.bfsdk.livedata

import androidx.lifecycle.MutableLiveData

import java.util.LinkedList
import java.util.Queue

/**
 * Simple extension of [MutableLiveData], which only pushes values when
 * the app is:
 * - Semi in the foreground
 * - Fully in the foreground
 *
 * When the ui is `inactive`, any values set to [ActiveMutableLiveData]
 * are queued and pushed once it becomes active again.
 */
class ActiveMutableLiveData<T>: MutableLiveData<T>() {
    /**
     * Flag which sets whether or not the ui is currently active.
     *
     * When this is flipped, the active state is reflected.
     */
    private var isActive = false

    private val values: Queue<T> = LinkedList()

    override fun onActive() {
        isActive = true

        // isActive is already true here, so setValue pushes each queued value straight through in
        // insertion order instead of queueing it again.
        while (values?.isEmpty() == false) {
            this.values.poll()?.let {
                setValue(it)
            }
        }
    }

    override fun onInactive() {
        isActive = false
    }

    override fun setValue(value: T) {
        if (isActive) {
            super.setValue(value)
        } else {
            // Every value set while inactive is kept and replayed later, not only the latest one.
            values.add(value)
        }
    }
}
