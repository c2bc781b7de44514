package com.elritec.jarvis.bundle

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Without an override-bundle folder in the assets the host loads its own bundle (no path given). */
@RunWith(RobolectricTestRunner::class)
class BundleOverrideTest {
    @Test
    fun noOverrideFolderInAssetsGivesNoBundlePath() {
        val app = RuntimeEnvironment.getApplication()
        assertNull(BundleOverride().getJSBundleFile(app.assets, app.filesDir))
    }
}
