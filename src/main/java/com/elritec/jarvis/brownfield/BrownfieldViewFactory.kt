/*
 * Builds the native view for one registered name. Null makes the container use
 * EmptyBrownfieldView.
 */
package com.elritec.jarvis.brownfield

import android.content.Context

interface BrownfieldViewFactory {
    fun view(context: Context): BrownfieldView?
}
