/*
 * Holds an options object built once at construction and shared by every attach call. Each attach
 * creates a new b_2 from those options and the activity's application context, and wraps the
 * player in a uj.a_2 instance. It then sets the resource values once right away and again on every
 * window change.
 */
package com.elritec.jarvis.playback

import android.app.Activity

import ck.a_2
import ck.b_2

import wb.m1_2

/**
 * Adds the Youbora plugin to the player with the specified configuration.
 */
class YouboraPlugin(
    accountCode: String,
    userId: String,
    platform: String?,
    entityType: String?,
    sport: String?
) : HudlPlayerPlugin {

    private val youboraOptions = a_2().apply {
        N1(accountCode)
        X1(userId)
        O1(platform)
        P1(entityType)
        Q1(sport)
        U1(true)
        V1(true)
        W1(true)
        R1(false)
    }

    private fun updateCurrentResource(player: m1_2, youboraPlugin: b_2) {
        // The value may be null through the safe calls, in which case toString() yields the text
        // "null".
        val window = player.w(player.h()).b?.a
        youboraPlugin.E2().S1(window.toString())
        youboraPlugin.E2().T1(window.toString())
    }

    override fun attach(player: m1_2, activity: Activity) {
        val youboraPlugin = b_2(youboraOptions, activity.applicationContext).apply {
            l4(activity)
        }

        uj.a_2(player).apply {
            // Sets the values before the listener is registered, so the starting window is covered
            // without waiting for a change.
            updateCurrentResource(player, youboraPlugin)
            F0(object : uj.a_2.a_3 {
                override fun onExoplayerWindowChanged(currentWindowIndex: Int) {
                    updateCurrentResource(player, youboraPlugin)
                }
            })
            youboraPlugin.m4(this)
        }
    }
}
