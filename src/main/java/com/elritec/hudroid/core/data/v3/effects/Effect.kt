/*
 * Root of every effect type, holding an id and a start time; subclasses inherit Serializable.
 */
package com.elritec.hudroid.core.data.v3.effects

import java.io.Serializable

abstract class Effect(val id: String, val startTimeMs: Int) : Serializable
