/*
 * Pairs an alternative ID, which checkbox and dropdown validation match against, with its label.
 */
package com.zalbetia.digital.mobilesdk

data class MDFormAlternative(
    val alternativeId: String,
    val label: String,
)
