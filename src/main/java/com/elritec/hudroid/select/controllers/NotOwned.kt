/*
 * Marker value for the second branch of the ownership result union.
 */
package com.elritec.hudroid.select.controllers

object NotOwned {

}
