/*
 * Builds exchange screens: feature fragments for direct, league and league-pool exchanges, plus a
 * plain Fragment for one feed and comment.
 */
package com.elritec.base.clients.exchanges

import androidx.fragment.app.Fragment

import com.elritec.base.interfaces.FeatureFragment

interface ExchangesEntryPoint {
    fun newDirectExchangeInstance(): FeatureFragment
    fun newLeagueExchangeInstance(): FeatureFragment
    fun newLeaguePoolExchangeInstance(): FeatureFragment

    fun newFeedLinkInstance(feedId: String, commentId: String): Fragment
}
