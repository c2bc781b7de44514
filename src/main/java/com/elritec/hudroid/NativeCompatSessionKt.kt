/*
 * Top-level constants shared by the compat session's React events and logging.
 */
@file:JvmName("NativeCompatSessionKt")

package com.elritec.hudroid

/**
 * NativeCompatSession passes this id with each React event it subscribes to or posts.
 */
const val BROWNFIELD_EVENT_ID = "global"
const val TAG = "NativeCompatSession"
