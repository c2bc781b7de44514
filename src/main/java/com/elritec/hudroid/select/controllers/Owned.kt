/*
 * Marker value for the first branch of the ownership result union.
 */
package com.elritec.hudroid.select.controllers

object Owned {
}
