/*
 * Extends DialogSupporter with defaults: no toolbar title, not hierarchical, and dialogs always
 * allowed.
 */
package com.elritec.base.interfaces

interface FeatureFragment : DialogSupporter {
    val toolbarTitle: String?
        get() = null

    val isHierarchicalFragment: Boolean
        get() = false

    // default implementation
    override fun canDisplayDialog() = true
}
