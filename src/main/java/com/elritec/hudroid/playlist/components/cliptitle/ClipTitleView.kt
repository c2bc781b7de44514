/*
 * Inflates the clip-title layout into this RelativeLayout and lets a caller write the clip's title
 * and description into two text views inside it. Each constructor only inflates, and the two
 * setters look up their text view by id on every call, so they depend on inflation having already
 * attached the layout.
 */
package com.elritec.hudroid.playlist.components.cliptitle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.elritec.hudroid.R

/**
 * Provides a view that shows the Title and Description[Subtitle]
 * of the Clip the user is viewing.
 */
class ClipTitleView : RelativeLayout, ClipTitleViewContract {

    constructor(context: Context) : super(context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_playlist_cliptitle, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_playlist_cliptitle, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_playlist_cliptitle, this, true)
    }

    override fun updateTitle(title: String) {
        // The view is looked up again on each call rather than stored in a field, so each update
        // pays for a findViewById traversal.
        findViewById<TextView>(R.id.clip_title_text).text = title
    }

    override fun updateDesc(desc: String) {
        findViewById<TextView>(R.id.clip_desc_text).text = desc
    }
}
