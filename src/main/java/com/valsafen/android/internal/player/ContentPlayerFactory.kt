/*
 * Describes a factory tied to one ContentPlayerType: canPlaySource lets a caller test a source
 * before createPlayer, which receives the context, views, config, lifecycle manager and network
 * and may return null.
 */
package com.valsafen.android.internal.player

import android.content.Context
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.network.Network
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.ViewsHolder

interface ContentPlayerFactory {

    val contentPlayerType: ContentPlayerType

    fun canPlaySource(source: SourceDescription): Boolean

    fun createPlayer(
        context: Context,
        viewsHolder: ViewsHolder,
        config: ValsaFenConfig,
        lifecycleManager: LifecycleManager,
        network: Network
    ): ContentPlayer?
}
