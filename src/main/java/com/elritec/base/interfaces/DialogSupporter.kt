/*
 * Declares one Boolean query that reports whether the implementer can display a dialog.
 */
package com.elritec.base.interfaces

interface DialogSupporter {
    fun canDisplayDialog(): Boolean
}
