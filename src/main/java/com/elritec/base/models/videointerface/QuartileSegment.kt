/*
 * Enumerates the four quartile segments, in order from first to fourth.
 */
package com.elritec.base.models.videointerface

enum class QuartileSegment { FIRST, SECOND, THIRD, FOURTH }
