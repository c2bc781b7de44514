/*
 * Parses a VMAP ad break XML node into timing data and a list of weighted ad sources. The init
 * block reads timeOffset and breakId, then passes the first Extensions child whose type matches to
 * parseBFExtension. That method fills sources, roll, count, interval and contentSkip. The vast
 * getter later makes a weighted random pick from sources and fills URL macros, and it does this
 * anew on every read.
 */
package com.brivaza.bfsdk.models.vmap

import com.brivaza.bfsdk.adapters.DateParser
import com.brivaza.bfsdk.adapters.XML
import java.util.Random

class AdBreak(input : XML.XMLNode) {
    enum class BreakType {
        Linear
    }
    enum class RollType {
        Preroll, Midroll, Postroll
    }

    val breakType : BreakType = BreakType.Linear
    var timeOffset : Long = -1
    val breakId : String?
    private var roll : RollType? = null
    var count = 0
    private set
    var interval : Long = 0
    private set
    var contentSkip : Long = 0
    private set
    private val sources : ArrayList<AdSource> = arrayListOf()

    inner class AdSource(val weight : Int, val url: String)

    init {
        // A missing timeOffset attribute keeps -1. Otherwise the HH:mm:ss.SS text is parsed and
        // the time value of the result is stored.
        timeOffset = if (input.attributes["timeOffset"] != null) DateParser.parse(input.attributes["timeOffset"]!!, "HH':'mm':'ss'.'SS").time else -1
        breakId = input.attributes["breakId"]
        for (node in input.children) {
            if (node.tagName == "Extensions") {
                for (sub in node.children) {
                    if (sub.attributes["type"] == "VolarAdBreakExtension") {
                        parseBFExtension(sub)
                        // Only the first matching extension inside each Extensions node is parsed.
                        break
                    }
                }
            }
        }
    }
    private fun parseBFExtension(extension : XML.XMLNode) {
        for (node in extension.children) {
            when (node.tagName) {
                "AdSource" -> {
                    // The weight attribute must be present and numeric, or construction throws.
                    val weight = node.attributes["weight"]!!.toInt()
                    val url = node.children[0].text as String
                    sources.add(AdSource(weight, url))
                }
                "Roll" -> {
                    // Any Roll text other than "pre-roll", including "post-roll", becomes Midroll,
                    // so Postroll is never assigned here.
                    roll = if (node.text == "pre-roll") RollType.Preroll else RollType.Midroll
                }
                "Count" -> {
                    count = node.text!!.toInt()
                }
                "Interval" -> {
                    interval = DateParser.parse(node.text!!, "HH':'mm':'ss'.'SS").time
                }
                "ContentSkip" -> {
                    contentSkip = DateParser.parse(node.text!!, "HH':'mm':'ss'.'SS").time
                }
            }
        }
    }
    val vast : String get() {
        // pick a source at random, weighted by its weight
        var total : Double = 0.0
        for (src in sources) {
            total += src.weight
        }
        var num = Random().nextDouble()*total
        var src : AdSource? = null
        for (source in sources) {
            // Counting total down from the sum picks each source with probability weight/sum. For
            // weights 1 and 3, total is 4. With num 2.5, the first step leaves 3, which is above
            // 2.5. The second step leaves 0, so the second source wins, as it does for any num
            // below 3.
            total -= source.weight
            if (total <= num) {
                src = source
                break
            }
        }
        //replace macros
        var vastUrl = (src as AdSource).url
        vastUrl = "\\[referrer_url\\]".toRegex().replace(
            vastUrl,
            "bfsdk"
        )
        vastUrl = "\\[description_url\\]".toRegex().replace(
            vastUrl,
            "bfsdk"
        )
        vastUrl = "\\[timestamp\\]".toRegex().replace(
            vastUrl,
            System.currentTimeMillis().toString()
        )
        // The timestamp and cache breaker are regenerated on each read, so two reads give
        // different URLs.
        vastUrl = "\\[CACHEBREAKER\\]".toRegex().replace(
            vastUrl,
            Random().nextInt(Int.MAX_VALUE).toString()
        )
        return vastUrl
    }
    fun isPreroll() : Boolean {
        return roll == RollType.Preroll
    }
    fun isMidroll() : Boolean {
        return roll == RollType.Midroll
    }
}
