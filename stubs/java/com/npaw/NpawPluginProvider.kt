// Stand-in for the NPAW plugin SDK (com.npaw 7.x, not served here): a plain analytics stand-in
// with only the members the app calls; it keeps the options and sends nothing.
package com.npaw

/** Holds the one plugin of the app between initialize and destroy. */
object NpawPluginProvider {
    private var instance: NpawPlugin? = null

    @JvmStatic
    fun getInstance(): NpawPlugin? = instance

    @JvmStatic
    fun initialize(builder: NpawPlugin.Builder) {
        if (instance == null) {
            instance = builder.build()
        }
    }

    @JvmStatic
    fun destroy() {
        instance = null
    }
}
