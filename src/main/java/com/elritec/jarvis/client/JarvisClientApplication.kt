package com.elritec.jarvis.client

import e.i.p.o_2
import e.i.p.p_2

/**
 * Implemented to return the package list for the given host object.
 */
interface JarvisClientApplication {
    fun getPackages(host: o_2): List<p_2>
}
