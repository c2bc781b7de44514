/*
 * Supplies the exchanges entry point as one shared object whose methods each hand off to a
 * web-view fragment class's newInstance factory. Three of the four methods take no input and
 * return a FeatureFragment. The feed-link method returns a plain Fragment and passes its URL and
 * team id through unchanged.
 */
@file:JvmName("ExchangesModuleKt")

package com.elritec.feature.exchanges

import androidx.fragment.app.Fragment
import com.elritec.base.clients.exchanges.ExchangesEntryPoint
import com.elritec.base.interfaces.FeatureFragment
import com.elritec.feature.exchanges.ui.DirectExchangesWebViewFragment
import com.elritec.feature.exchanges.ui.ExchangeLinkWebViewFragment
import com.elritec.feature.exchanges.ui.LeagueExchangeWebViewFragment
import com.elritec.feature.exchanges.ui.LeaguePoolExchangeWebViewFragment

/**
 * The entry point interface is the contract between feature and modules.
 */
val exchangesEntryPointImpl = object : ExchangesEntryPoint {

    override fun newDirectExchangeInstance(): FeatureFragment {
        return DirectExchangesWebViewFragment.newInstance()
    }

    // Both arguments are passed by name, so the two String parameters cannot be swapped by
    // position in the callee.
    override fun newFeedLinkInstance(
        exchangeFeedLinkUrl: String,
        feedLinkTeamId: String
    ): Fragment {
        return ExchangeLinkWebViewFragment.newInstance(
            exchangeFeedLinkUrl = exchangeFeedLinkUrl,
            feedLinkTeamId = feedLinkTeamId
        )
    }

    override fun newLeagueExchangeInstance(): FeatureFragment {
        return LeagueExchangeWebViewFragment.newInstance()
    }

    override fun newLeaguePoolExchangeInstance(): FeatureFragment {
        return LeaguePoolExchangeWebViewFragment.newInstance()
    }
}
