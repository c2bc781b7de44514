/*
 * Hosts the React view registered as "brownfield" and passes it the fragment name, event ID and
 * params that newInstance stores in the arguments. The base onCreate builds the view eagerly. The
 * same event ID then subscribes to "onExitBrownfieldFragment" events, each of which triggers a
 * back press, until the fragment's lifecycle disposes the subscription.
 */
package com.elritec.hudroid.react

import android.os.Bundle
import android.view.View
import com.elritec.jarvis.brownfield.BrownfieldReact
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import java.util.UUID

class HudlBrownfieldReactFragment : HudlReactFragment() {

    override fun reactViewSupportsDarkMode() = true

    override fun eagerlyCreateReactView() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an event ID no exit subscription is made, although the base onCreate has already
        // run.
        val brownfieldEventID = arguments?.getString(ARG_BF_EVENT_ID) ?: return
        BrownfieldReact.shared.reactEvents("onExitBrownfieldFragment", brownfieldEventID)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe { onBackPressed() }
    }

    override fun createReactView(): View? {
        // A missing name or event ID yields no view, so onResume adds nothing to the container.
        val fragmentName = arguments?.getString(ARG_BF_FRAGMENT_NAME) ?: return null
        val brownfieldEventID = arguments?.getString(ARG_BF_EVENT_ID) ?: return null
        var fragmentParams = arguments?.getBundle(ARG_BF_FRAGMENT_PARAMS) ?: Bundle()

        val params = Bundle().apply {
            putString("fragment", fragmentName)
            putString("brownfieldEventID", brownfieldEventID)
            putBundle("params", fragmentParams)
        }

        return react.reactView(this, "brownfield", params)
    }

    companion object {

        const val ARG_BF_FRAGMENT_NAME = "brownfield-fragment-name"
        const val ARG_BF_FRAGMENT_PARAMS = "brownfield-fragment-params"
        const val ARG_BF_EVENT_ID = "brownfield-event-id"

        @JvmStatic
        @JvmOverloads
        fun newInstance(fragmentName: String, fragmentParams: Bundle? = null, brownfieldEventID: String? = UUID.randomUUID().toString()) = HudlBrownfieldReactFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_BF_FRAGMENT_NAME, fragmentName)
                putBundle(ARG_BF_FRAGMENT_PARAMS, fragmentParams)
                putString(ARG_BF_EVENT_ID, brownfieldEventID)
            }
        }
    }
}
