/*
 * Hosts a single React feature full screen. start packs the feature name and optional parameters
 * into the intent, and onCreate reads them back to build one fragment placed in the layout
 * container. The activity supports FragmentStackActivity only in part: it ignores forward requests
 * and treats back as closing the activity.
 */
package com.elritec.hudroid.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.elritec.base.interfaces.FragmentStackActivity
import com.elritec.hudroid.R

class HudlBrownfieldReactActivity : AppCompatActivity(), FragmentStackActivity {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(parentActivity: Activity, feature: String, bundle: Bundle? = null) {
            val intent = Intent(parentActivity, HudlBrownfieldReactActivity::class.java)
            intent.putExtra("feature-name", feature)
            intent.putExtra("feature-params", bundle)
            parentActivity.startActivity(intent)
        }
    }

    override lateinit var activeFragment: Fragment
    override val context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brownfield_react)

        // Without a feature name the activity stays empty and activeFragment is never assigned.
        val featureName = intent.getStringExtra("feature-name") ?: return
        val featureParams = intent.getBundleExtra("feature-params")
        activeFragment = HudlBrownfieldReactFragment.newInstance(featureName, featureParams)

        supportFragmentManager.beginTransaction()
            .replace(R.id.container_brownfield_fragment, activeFragment)
            .commit()
    }

    /**
     * Forward navigation is ignored here, so pushes such as the profile screen from
     * BrownfieldNavigator have no effect.
     */
    override fun forwardFragment(fragment: Fragment?) {}

    override fun forwardFragment(fragment: Fragment?, enterAnim: Int, exitAnim: Int, popEnterAnim: Int, popExitAnim: Int) {}

    override fun backFragment() {
        finish()
    }
}
