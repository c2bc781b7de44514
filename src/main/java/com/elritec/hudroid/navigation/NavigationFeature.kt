/*
 * Records one navigation step: the feature left, the feature entered, and optional arguments.
 */
package com.elritec.hudroid.navigation

import android.os.Bundle
import com.elritec.hudroid.core.Feature

data class NavigationFeature(
  val previousFeature: Feature = Feature.HOME,
  val currentFeature: Feature,
  val bundleForCurrentFeature: Bundle? = null
)
