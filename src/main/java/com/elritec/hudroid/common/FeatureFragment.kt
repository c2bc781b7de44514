/*
 * Default toolbar and dialog behavior for feature screens: no title, not hierarchical, dialogs
 * allowed.
 */
package com.elritec.hudroid.common

import com.elritec.hudroid.core.interfaces.DialogSupporter

interface FeatureFragment : DialogSupporter {
    fun getToolbarTitle(): String? = null

    fun isHierarchicalFragment(): Boolean = false

    override fun canDisplayDialog(): Boolean = true
}
