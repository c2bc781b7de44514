/*
 * Holds the route name that React asks native navigation to open.
 */
package com.elritec.hudroid.react

data class NavigateEvent(val route: String)
