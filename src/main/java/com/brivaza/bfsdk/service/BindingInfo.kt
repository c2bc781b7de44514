package com.brivaza.bfsdk.service

/**
 * Whether the player service is bound.
 */
data class BindingInfo(val isBound: Boolean)

/** The bind action for which the player service hands out its LocalBinder. */
const val SERVICE_CONNECTION_BINDING_ACTION = "com.brivaza.bfsdk.service.BIND_PLAYER_SERVICE"
