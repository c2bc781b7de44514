/*
 * Creates the two playbook feature screens: a summary view and a side view.
 */
package com.elritec.base.clients.playbook

import com.elritec.base.interfaces.FeatureFragment

interface PlaybookEntryPoint {
    fun newPlaybookSummaryInstance(): FeatureFragment
    fun newPlaybookSideInstance(): FeatureFragment
}
