/*
 * Inflates the playlist header layout into itself and turns taps on its back button into Unit
 * events on a relay exposed through clickShowHide. It sets the title text through the action
 * returned by updatePlaylistTitle, and the back button can also be hidden or shown directly.
 */
package com.elritec.hudroid.playlist.components.playlistheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.elritec.hudroid.R
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import rx.functions.Action1

class PlaylistHeaderView: RelativeLayout, PlaylistHeaderViewContract {

    /**
     * A publish relay keeps no history, so taps made before anything subscribes are dropped.
     */
    private val mShowHideRelay: PublishRelay<Unit> = PublishRelay.create()

    /**
     * All three constructors repeat the same inflation and click wiring, so a change to one must
     * be copied to the others.
     */
    constructor(context: Context): super(context) {
        (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
            inflate(R.layout.view_playlist_header, this, true)
        findViewById<View>(R.id.btn_playlist_header_back).setOnClickListener {
            mShowHideRelay.call(Unit)
        }
    }

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
            inflate(R.layout.view_playlist_header, this, true)
        findViewById<View>(R.id.btn_playlist_header_back).setOnClickListener {
            mShowHideRelay.call(Unit)
        }
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int): super(context, attributeSet, defStyle) {
        (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
            inflate(R.layout.view_playlist_header, this, true)
        findViewById<View>(R.id.btn_playlist_header_back).setOnClickListener {
            mShowHideRelay.call(Unit)
        }
    }

    override fun clickShowHide(): Observable<Unit> {
        return mShowHideRelay.asObservable()
    }

    override fun updatePlaylistTitle(): Action1<String> {
        // The title view is looked up on every call, which works because inflation has already
        // attached the layout.
        return Action1 { text ->
            val playlistTitle = findViewById<TextView>(R.id.text_playlist_title)
            playlistTitle.text = text
        }
    }

    /**
     * GONE also frees the button's space in the layout, unlike INVISIBLE.
     */
    fun hideBackButton() {
        findViewById<View>(R.id.btn_playlist_header_back).visibility = View.GONE
    }

    fun showBackButton() {
        findViewById<View>(R.id.btn_playlist_header_back).visibility = View.VISIBLE
    }
}
