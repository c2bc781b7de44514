package com.brivaza.bfsdk

import com.brivaza.bfsdk.adapters.XML
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.vmap.VMAP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VmapTest {
    private val liveVmap = """
        <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
          <vmap:AdBreak timeOffset="00:00:00.00" breakType="linear" breakId="pre">
            <vmap:Extensions>
              <vmap:Extension type="VolarAdBreakExtension">
                <AdSource weight="1"><AdTagURI><![CDATA[https://ads.example/vast?ref=[referrer_url]&t=[timestamp]]]></AdTagURI></AdSource>
                <Roll>pre-roll</Roll>
              </vmap:Extension>
            </vmap:Extensions>
          </vmap:AdBreak>
          <vmap:AdBreak breakType="linear" breakId="mid">
            <vmap:Extensions>
              <vmap:Extension type="VolarAdBreakExtension">
                <AdSource weight="1"><AdTagURI>https://ads.example/mid</AdTagURI></AdSource>
                <Roll>mid-roll</Roll>
                <Count>2</Count>
              </vmap:Extension>
            </vmap:Extensions>
          </vmap:AdBreak>
          <vmap:Extensions>
            <vmap:Extension type="VolarBroadcastExtension">
              <Broadcast id="42" customerId="7" uuid="b-uuid" sid="s-1"/>
              <Content live="true" type="hls">https://cdn.example/live/42.m3u8</Content>
              <Status>L</Status>
              <StateUrl>https://cdn.example/live/42.state</StateUrl>
              <Site id="12" networkId="net-3" prerollTimeout="5"/>
              <Geo ip="203.0.113.9" googleMapsApiKey="maps-key" paidGeoLocation="true" ipLookup="true"/>
            </vmap:Extension>
            <vmap:Extension type="VolarKinesisExtension">
              <Kinesis streamName="views" region="us-east-1" key="k" secret="s" heartbeat="30000"/>
              <Data status="live"/>
            </vmap:Extension>
          </vmap:Extensions>
        </vmap:VMAP>
    """.trimIndent()

    @Test
    fun liveVmapGivesContentStatusAdsAndAnalytics() {
        val vmap = VMAP.fromXML(XML.deserialize(liveVmap))

        assertEquals("https://cdn.example/live/42.m3u8", vmap.contentUri)
        assertTrue(vmap.isContentLive)
        assertEquals(BFBroadcastEnums.Status.Streaming, vmap.broadcastStatus)
        assertEquals("https://cdn.example/live/42.state", vmap.stateUrl)
        assertEquals(12, vmap.siteId)
        assertEquals("net-3", vmap.networkId)
        assertEquals(5L, vmap.prerollTimeout)
        assertEquals("203.0.113.9", vmap.ipAddres)
        assertTrue(vmap.usePaidGeoLocation())
        assertTrue(vmap.allowIpLookup())
        assertFalse(vmap.allowUntrustedGeoLocation())

        assertEquals(1, vmap.prerolls.size)
        // the ad tag's macros are filled in, the timestamp with the time of the request
        val before = System.currentTimeMillis()
        val vast = vmap.prerolls[0].vast
        val timestamp = vast.substringAfter("&t=").toLong()
        assertEquals("https://ads.example/vast?ref=bfsdk&t=$timestamp", vast)
        assertTrue(timestamp in before..System.currentTimeMillis())
        assertEquals("https://ads.example/mid", vmap.nextMidroll?.vast)
        assertEquals(2, vmap.nextMidroll?.count)

        val kinesis = vmap.kinesisInfo!!
        assertEquals("views", kinesis.streamName)
        assertEquals(30000, kinesis.heartBeatIntervalInMs)
        assertEquals("live", kinesis.status)
    }

    @Test
    fun vmapWithoutExtensionsHasNoContentAndNoAnalytics() {
        val vmap = VMAP.fromXML(XML.deserialize("<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\"/>"))

        assertEquals("", vmap.contentUri)
        assertNull(vmap.broadcastStatus)
        assertNull(vmap.kinesisInfo)
        assertTrue(vmap.prerolls.isEmpty())
        assertNull(vmap.nextMidroll)
    }

    @Test(expected = Exception::class)
    fun malformedVmapIsRejected() {
        XML.deserialize("<vmap:VMAP><unclosed></vmap:VMAP>")
    }
}
