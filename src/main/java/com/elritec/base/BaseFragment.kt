package com.elritec.base

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.elritec.base.interfaces.FeatureFragment
import com.elritec.base.interfaces.FragmentStackActivity
import com.elritec.base.interfaces.NetworkListener
import com.elritec.base.interfaces.NetworkType
import com.elritec.logging.Hudlog
import java.io.Serializable

/**
 * Base Fragment reduces boilerplate code by encapsulating common tasks.
 */
abstract class BaseFragment : Fragment(), FeatureFragment, NetworkListener {

    /**
     * Set from the host activity in onCreate; null before that.
     */
    @JvmField protected var activityContext: Context? = null
    /**
     * Stays null when the host activity doesn't implement FragmentStackActivity.
     */
    @JvmField protected var fragmentStack: FragmentStackActivity? = null

    @JvmField protected var mLayoutId = LAYOUT_ID_UNSET
    /**
     * True until the first onPause; false from then on.
     */
    @JvmField protected var mFirstLaunch = true

    /**
     * True only between a successful inflate in onCreateView and onDestroyView.
     */
    private var mViewCreated = false

    @JvmField protected var isNACEnabled = false

    /**
     * Return the layout resource that will inflate the view displayed by this
     * [BaseFragment].
     *
     * @return the layout resource Id
     */
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        Hudlog.d(LIFECYCLE_TAG, "onCreate() $this")
        super.onCreate(savedInstanceState)
        // Read once here, before onCreateView, so the subclass's layout id must already be
        // available at onCreate.
        mLayoutId = getLayoutId()
        activityContext = activity
        // A host that isn't a FragmentStackActivity leaves fragmentStack null rather than failing.
        if (activity is FragmentStackActivity) {
            fragmentStack = activity as FragmentStackActivity?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Hudlog.d(LIFECYCLE_TAG, "onCreateView() $this")
        var view: View? = null
        // With LAYOUT_ID_UNSET no view is inflated, null is returned and isViewCreated stays
        // false.
        if (mLayoutId != LAYOUT_ID_UNSET) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            view = inflater.inflate(mLayoutId, container, false)
            mViewCreated = true
        }
        return view
    }

    override fun onDestroy() {
        Hudlog.d(LIFECYCLE_TAG, "onDestroy() $this")
        super.onDestroy()
    }

    override fun onDestroyView() {
        Hudlog.d(LIFECYCLE_TAG, "onDestroyView() $this")
        // Cleared here so isViewCreated reads false while the fragment has no view, even though
        // the fragment lives on until onDestroy.
        mViewCreated = false
        super.onDestroyView()
    }

    override fun onPause() {
        mFirstLaunch = false
        Hudlog.d(LIFECYCLE_TAG, "onPause() $this")
        super.onPause()
    }

    override fun onResume() {
        Hudlog.d(LIFECYCLE_TAG, "onResume() $this")
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Hudlog.d(LIFECYCLE_TAG, "onSaveInstanceState() $this")
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        Hudlog.d(LIFECYCLE_TAG, "onStart() $this")
        super.onStart()
    }

    override fun onStop() {
        Hudlog.d(LIFECYCLE_TAG, "onStop() $this")
        super.onStop()
    }

    /**
     * Calls onViewCreated() on the super class and then invalidates the
     * Activity's options menu so that it is prepared again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity is null when detached, in which case nothing is invalidated.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Null when the host isn't an AppCompatActivity or the fragment is detached.
     */
    val supportActionBar: ActionBar?
        get() = if (activity is AppCompatActivity) {
            (activity as AppCompatActivity?)?.supportActionBar
        } else null

    override fun onInternetStatusChanged(connected: Boolean, networkType: NetworkType, connType: Int) {
        // Lets other components decide how to respond to network changes.  This method does nothing by default.
    }

    val isViewCreated: Boolean
        get() = mViewCreated

    /**
     * Ensures that the arguments for this Fragment are not null. This is a guard
     * to make sure that callers remember to call Fragment.setArguments()
     *
     * @param arguments The arguments that should have been set with fragment.arguments. If this is
     * null an exception is thrown
     *
     * @return Returns the arguments passed into this call, if everything checked out okay.
     */
    private fun checkArgsNotNull(arguments: Bundle?): Bundle {
        return arguments ?: throw IllegalStateException("Arguments bundle was not " +
            "expected to be null. Ensure that setArguments(Bundle) was called on this Fragment.")
    }

    /**
     * Ensures that the argument is present and not null. This is a guard
     * to make sure that callers remember to set up their arguments correctly.
     *
     * @param key The key used to represent the value in the Bundle
     * @param arg The argument that that is expected to be present
     *
     * @return Returns the argument passed into this call, if everything checked out okay.
     */
    private fun <T : Any> checkValueIsPresent(key : String, arg: T?): T {
        return arg ?: throw IllegalStateException("Please provide a bundle " +
            "key/value for $key")
    }

    fun getArgument(key: String): String {
        val fragmentArguments = checkArgsNotNull(arguments)
        // getString gives null for a missing key or one stored under another type; both throw
        // here.
        val arg = fragmentArguments.getString(key)
        return checkValueIsPresent(key, arg)
    }

    /**
     * No presence check: a missing key returns false, so absence can't be told from false.
     */
    fun getArgumentBoolean(key: String): Boolean {
        val fragmentArguments = checkArgsNotNull(arguments)
        return fragmentArguments.getBoolean(key)
    }

    fun getArgumentBundle(key: String): Bundle {
        val fragmentArguments = checkArgsNotNull(arguments)
        val arg = fragmentArguments.getBundle(key)
        return checkValueIsPresent(key, arg)
    }

    /**
     * A missing key returns 0 with no exception.
     */
    fun getArgumentInt(key: String): Int {
        val fragmentArguments = checkArgsNotNull(arguments)
        return fragmentArguments.getInt(key)
    }

    fun getArgumentIntArray(key: String): IntArray {
        val fragmentArguments = checkArgsNotNull(arguments)
        val arg = fragmentArguments.getIntArray(key)
        return checkValueIsPresent(key, arg)
    }

    /**
     * A missing key returns 0L with no exception.
     */
    fun getArgumentLong(key: String): Long {
        val fragmentArguments = checkArgsNotNull(arguments)
        return fragmentArguments.getLong(key)
    }

    fun <T : Parcelable> getArgumentParcelable(key: String): T {
        val fragmentArguments = checkArgsNotNull(arguments)
        // T is unchecked at runtime: a value of another Parcelable type surfaces as a
        // ClassCastException at the caller.
        val arg = fragmentArguments.getParcelable<T>(key)
        return checkValueIsPresent(key, arg)
    }

    fun getArgumentSerializable(key: String): Serializable {
        val fragmentArguments = checkArgsNotNull(arguments)
        // Returns Serializable; callers cast to the concrete type.
        val arg = fragmentArguments.getSerializable(key)
        return checkValueIsPresent(key, arg)
    }

    fun getArgumentStringArray(key: String): Array<String> {
        val fragmentArguments = checkArgsNotNull(arguments)
        val arg = fragmentArguments.getStringArray(key)
        return checkValueIsPresent(key, arg)
    }

    fun getArgumentStringArrayList(key: String): ArrayList<String> {
        val fragmentArguments = checkArgsNotNull(arguments)
        val arg = fragmentArguments.getStringArrayList(key)
        return checkValueIsPresent(key, arg)
    }

    companion object {
        // Custom value used to denote layout Id has not yet been set.
        const val LAYOUT_ID_UNSET = -1

        /**
         * Internal logging tag to help keep track of fragment lifecycle changes.
         */
        protected const val LIFECYCLE_TAG = "Lifecycle"

        /**
         * Key used for storing user id arguments for Fragments in general
         */
        protected const val KEY_USER_ID = "KEY_USER_ID"

        /**
         * Key used for storing user's team id for Fragments in general
         */
        protected const val KEY_TEAM_ID = "KEY_TEAM_ID"

        /**
         * Key used for storing user role for Fragments in general
         */
        protected const val KEY_USER_ROLE = "KEY_USER_ROLE"
    }
}
