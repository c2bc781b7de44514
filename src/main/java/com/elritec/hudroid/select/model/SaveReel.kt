@file:JvmName("SaveReel")

package com.elritec.hudroid.select.model

import com.pacoworks.sealedunions.Union2.Factory as UnionFactory
import com.pacoworks.sealedunions.generic.GenericUnions

// Factory for the result of saving a reel: either a success or a failure.
fun create(): UnionFactory<SaveReelSuccess, SaveReelFailure> = GenericUnions.doubletFactory()
