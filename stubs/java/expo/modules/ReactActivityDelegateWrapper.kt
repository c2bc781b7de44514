// Stand-in for Expo's expo.modules.ReactActivityDelegateWrapper (expo-modules-core, served only
// through npm). The JS bundle and React Native's native engine are not part of this project and
// cannot load under Robolectric, so the activity shows an empty root view in place of the JS app
// instead of starting the engine; everything else goes to the wrapped delegate as in Expo.
package expo.modules

import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactRootView

class ReactActivityDelegateWrapper(
    private val activity: ReactActivity,
    private val isNewArchitectureEnabled: Boolean,
    private val delegate: ReactActivityDelegate
) : ReactActivityDelegate(activity, delegate.mainComponentName) {

    override fun onCreate(savedInstanceState: Bundle?) {
        activity.setContentView(ReactRootView(activity))
    }

    override fun onResume() {}

    override fun onPause() {}

    override fun onDestroy() {}

    override fun onNewIntent(intent: Intent?): Boolean = false

    override fun onBackPressed(): Boolean = false
}
