/*
 * Serializable pair whose two values can be reassigned after creation.
 */
package com.elritec.base.utilities

import java.io.Serializable

data class MutablePair<First, Second>(var first: First, var second: Second) : Serializable
