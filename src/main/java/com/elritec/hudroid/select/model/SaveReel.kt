@file:JvmName("SaveReel")

package com.elritec.hudroid.select.model

import unions.Union.UnionFactory
import unionfactories.DoubletFactories

// Factory for the result of saving a reel: either a success or a failure.
fun create(): UnionFactory<SaveReelSuccess, SaveReelFailure> = DoubletFactories.doubletFactory()
