/*
 * A memberless singleton: every reference to Idle is the same instance.
 */
package com.elritec.hudroid.reeleditor.model.view

object Idle
