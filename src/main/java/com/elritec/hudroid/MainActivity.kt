package com.elritec.hudroid

import android.content.Intent
import android.os.Bundle
import l8.n_2
import l8.o_2
import q8.b_2

class MainActivity : n_2() {
    private lateinit var compatSession: NativeCompatSession

    override fun getMainComponentName(): String {
        return "main"
    }

    override fun createReactActivityDelegate(): o_2? {
        return bn.d_2(this, false, q8.c_2(this, mainComponentName, b_2.a()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState keeps the superclass from restoring saved
        // state, so each creation starts fresh.
        super.onCreate(null)
        compatSession = NativeCompatSession(this, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
