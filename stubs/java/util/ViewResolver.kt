// Stand-in for the player SDK's React Native bridge (an npm package, not in the project): resolves the
// player view that React rendered under a tag, on the UI thread: through RN's UIManager where one runs,
// else in the current activity's views (RN gives each native view its React tag as view id).
package util

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.UIManagerHelper
import com.valsafen.ReactValsaFenView

class ViewResolver(private val context: ReactApplicationContext) {

    /** Calls [onResolved] on the UI thread with the player view of [tag], or null when there is none. */
    fun resolveViewByTag(tag: Int, onResolved: (ReactValsaFenView?) -> Unit) {
        UiThreadUtil.runOnUiThread {
            val view: View? = try {
                UIManagerHelper.getUIManagerForReactTag(context, tag)?.resolveView(tag)
            } catch (e: RuntimeException) {
                null
            } ?: context.currentActivity?.findViewById(tag)
            onResolved(view as? ReactValsaFenView)
        }
    }
}
