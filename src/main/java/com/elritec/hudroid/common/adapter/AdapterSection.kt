/*
 * Section header with a title, its first item position and its header-inclusive position.
 */
package com.elritec.hudroid.common.adapter

data class AdapterSection(
        var firstPosition: Int,
        var title: String,
        var sectionedPosition: Int = 0)
