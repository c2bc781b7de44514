package com.brivaza.bfsdk.player

import com.brivaza.bfsdk.player.forwardingplayer.BFForwardingPlayer

/** The SDK's player, as handed to callers. */
typealias BFPlayer = BFForwardingPlayer
