package com.elritec.jarvis.playback.hls

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/**
 * The JS side asks the app's HLS download module (from the app's package list, on the started app with a
 * session) to download an HLS video of the stand-in server: its playlists and segments land in the
 * module's cache for that URL, and JS is told where the downloaded video is.
 */
@RunWith(RobolectricTestRunner::class)
class HLSDownloadJobTest {
    @get:Rule val started = StartedApp()
    private val server = started.server
    private val js = started.js

    @Before
    fun startTheApp() {
        // the device is online: its active network has validated internet access, which the
        // download manager waits for
        val connectivity = js.main.get().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun downloadingAnHlsVideoStoresItsPlaylistsAndSegmentsAndTellsJs() {
        val url = server.baseUrl() + "media/hls-master.m3u8"
        js.runtime.callNativeMethod("HLSVideoDownloaderBridgeModule", "requestDownload", url)

        val events = { js.runtime.jsCalls.filter { it.method == "emit" && it.args[1] is JavaOnlyMap }.map { it.args[0] as String to it.args[1] as JavaOnlyMap } }
        val complete = { events().firstOrNull { it.first == "onHLSVideoDownloadComplete" }?.second }
        assertTrue(events().toString(), JsSide.waitUntil(20_000) { complete() != null })
        assertTrue(events().none { it.first == "onHLSVideoDownloadError" })
        assertEquals(url, complete()!!.getString("manifestURL"))
        assertTrue(complete()!!.getString("localPath")!!.startsWith(HLSCache.localHLSPath(url).absolutePath))

        // the playlists and both segments were fetched and are all held in the URL's cache
        val files = listOf("hls-master.m3u8", "hls-360.m3u8", "hls-360-0.ts", "hls-360-1.ts")
        val fetched = server.collection("mediaRequests").map { it.asJsonObject.get("file").asString }
        assertTrue(fetched.toString(), fetched.containsAll(files))
        val bytes = files.sumOf { File("stubs/server/stubs/media", it).length() }
        assertEquals(bytes, HLSCache.get(url).cacheSpace)
    }

    @Test
    fun aVideoQueuedOfflineStaysOutOfAnotherVideosDownload() {
        // offline (no validated network): the first video's download is queued and waits
        val connectivity = js.main.get().getSystemService(ConnectivityManager::class.java)
        val online = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        val offline = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, offline)
        val first = server.baseUrl() + "media/hls-master.m3u8"
        js.runtime.callNativeMethod("HLSVideoDownloaderBridgeModule", "requestDownload", first)
        val events = { js.runtime.jsCalls.filter { it.method == "emit" && it.args[1] is JavaOnlyMap }.map { it.args[0] as String to it.args[1] as JavaOnlyMap } }
        assertTrue(events().toString(), JsSide.waitUntil(20_000, clockStepMs = 50) { events().any { it.first == "onHLSVideoDownloadProgress" } })

        // online again, a second video (the same server under its other name) downloads into its own cache alone
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val second = first.replace("127.0.0.1", "localhost")
        js.runtime.callNativeMethod("HLSVideoDownloaderBridgeModule", "requestDownload", second)
        assertTrue(events().toString(), JsSide.waitUntil(20_000) { events().any { it.first == "onHLSVideoDownloadComplete" && it.second.getString("manifestURL") == second } })
        val keys = HLSCache.get(second).keys
        assertTrue(keys.toString(), keys.isNotEmpty() && keys.all { it.startsWith(second.substringBefore("media/")) })
    }
}
