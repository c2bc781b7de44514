package com.elritec.hudroid.react

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.elritec.base.clients.react.ReactService
import com.elritec.base.di.Injections
import com.elritec.base.interfaces.FeatureFragment
import com.elritec.hudroid.ext.toggleActionBar
import com.elritec.logging.Hudlog

/**
 * Base fragment that hosts a React view provided by [ReactService].
 */
abstract class HudlReactFragment : Fragment(), FeatureFragment {

    val react: ReactService by Injections.inject()

    private var reactView: View? = null

    /** Ties this fragment's React view to the events it listens for; unique per fragment. */
    val brownfieldEventID: String = java.util.UUID.randomUUID().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Hudlog.d(TAG, "onCreate $this")
        // Lifecycle is handed to the service before any eager view creation.
        react.manageReactLifecycle(this)
        // An eager view is built before this fragment has a view, and is attached later in
        // onResume.
        if(eagerlyCreateReactView()) {
            reactView = createReactView()
        }
    }

    abstract fun createReactView(): View?

    open fun eagerlyCreateReactView() = false

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Hudlog.d(TAG, "onCreateView $this")
        // Starts empty; onResume adds the React view whenever it has no children.
        return FrameLayout(requireContext()).apply {
            // Force dark is turned off only on API 29+, where the attribute exists.
            if(reactViewSupportsDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }
        }
    }

    override fun onDestroy() {
        Hudlog.d(TAG, "onDestroy $this")
        super.onDestroy()
    }

    /**
     * Convenience method for delivering a back press to a react view
     */
    fun onBackPressed() {
        Hudlog.d(TAG, "onBackPressed $this")
        react.onBackPressed(requireActivity())
    }

    /**
     * Convenience method for managing dev menu and reload key events
     */
    fun onKeyUp(keyCode: Int): Boolean {
        return react.shouldShowDevMenuOrReload(requireActivity(), keyCode)
    }

    override fun onPause() {
        Hudlog.d(TAG, "onPause $this")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Hudlog.d(TAG, "onResume $this")

        //if the reactView is not (or no longer) in the hierarchy...
        (view as? ViewGroup)?.let { fragmentView ->
            if (fragmentView.childCount == 0) {
                Hudlog.d(TAG, "Creating React View $this")
                if(eagerlyCreateReactView()) {
                    // The single eager view is reused, detached from any old parent because a view
                    // can have only one parent, then attached on a later main-thread pass.
                    Handler(Looper.getMainLooper()).post {
                        reactView?.let {
                            (it.parent as? ViewGroup)?.removeAllViews()
                            fragmentView.addView(it)
                        }
                    }
                } else {
                    // Non-eager fragments build a new view each time the container is empty.
                    createReactView()?.let {
                        fragmentView.addView(it)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Hudlog.d(TAG, "onStart $this")
        if (hideActionBar()) {
            activity?.toggleActionBar(false)
        }
    }

    override fun onStop() {
        Hudlog.d(TAG, "onStop $this")
        // Action bar is hidden from onStart until onStop and restored before super.onStop.
        if (hideActionBar()) {
            activity?.toggleActionBar(true)
        }
        super.onStop()
    }

    /**
     * Called by the React side (through its bridge module) to title the host's toolbar: shows the
     * action bar with [title] and the up (back) button when [showBackButton].
     */
    fun updateToolbar(title: String, showBackButton: Boolean) {
        val actionBar = (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar ?: return
        actionBar.title = title
        actionBar.setDisplayHomeAsUpEnabled(showBackButton)
        actionBar.show()
    }

    open fun reactViewSupportsDarkMode() = false

    open fun hideActionBar() = true

    companion object {
        private const val TAG = "HudlReactFragment"
    }
}
