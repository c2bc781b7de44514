/*
 * Implements NetworkInfoProvider with only the interface's default methods, overriding nothing.
 */
package com.elritec.hudroid.util

class DefaultNetworkInfoProvider : NetworkInfoProvider
