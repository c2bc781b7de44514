// Stand-in for the library set-up the app runs off the main thread at start (bootstrap.BackgroundInitializer,
// unidentified; its kind is a time-zone data loader such as JodaTimeAndroid.init). The joda-time jar
// here carries its own zone data, so set-up is loading the default zone once, off the main thread.
package bootstrap

import android.content.Context
import org.joda.time.DateTimeZone

object BackgroundInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        DateTimeZone.getDefault()
    }
}
