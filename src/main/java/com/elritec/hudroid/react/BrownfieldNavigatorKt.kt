@file:JvmName("BrownfieldNavigatorKt")

package com.elritec.hudroid.react

import com.elritec.hudroid.core.Feature

// Maps React route names to the native features they open.
val ROUTES_TO_FEATURES = hashMapOf(
        "home" to Feature.HOME)
