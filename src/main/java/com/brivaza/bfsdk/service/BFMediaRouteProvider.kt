package com.brivaza.bfsdk.service

import android.content.Context
import androidx.mediarouter.media.MediaRouteProvider

/**
 * The SDK's media route provider. It publishes no routes of its own: Cast routes come from the
 * Cast framework.
 */
class BFMediaRouteProvider(context: Context) : MediaRouteProvider(context)
