/*
 * Each call builds a new fragment: the playbook entry point hands out the side fragment and the
 * summary fragment through their newInstance factories.
 */
package com.elritec.feature.playbook

import com.elritec.base.clients.playbook.PlaybookEntryPoint
import com.elritec.base.interfaces.FeatureFragment
import com.elritec.feature.playbook.summary.PlaybookSummaryFragment
import com.elritec.feature.playbook.ui.PlaybookSideFragment

class PlaybookEntryPointImpl : PlaybookEntryPoint {
    override fun newPlaybookSideInstance(): FeatureFragment {
        return PlaybookSideFragment.newInstance()
    }

    override fun newPlaybookSummaryInstance(): FeatureFragment {
        return PlaybookSummaryFragment.newInstance()
    }
}
