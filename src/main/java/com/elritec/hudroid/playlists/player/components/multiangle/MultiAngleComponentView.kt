/*
 * A button view that inflates its own layout in every constructor and turns clicks on itself into
 * clickUpdates emissions. It shows the angle as an image, with the number as its content
 * description, and toggles between VISIBLE and GONE.
 */
package com.elritec.hudroid.playlists.player.components.multiangle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.elritec.hudroid.R
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable

class MultiAngleComponentView : FrameLayout, MultiAngleComponentContract {

    /**
     * A relay never terminates, and clicks made with no subscriber are dropped.
     */
    private val clickUpdates = PublishRelay.create<Unit>()

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_multi_angle_button, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_multi_angle_button, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_multi_angle_button, this, true)
    }

    /**
     * This runs before each secondary constructor's body, so the listener sits on the frame itself
     * rather than on the inflated image.
     */
    init {
        setOnClickListener { clickUpdates.call(Unit) }
    }

    override fun clickUpdates(): Observable<Unit> = clickUpdates

    override fun hide() {
        visibility = View.GONE
    }

    override fun setAngle(angle: Int) {
        // The image is looked up on every call rather than cached.
        val multiAngleButton = findViewById<ImageView>(R.id.img_multi_angle)
        multiAngleButton.contentDescription = angle.toString()
        multiAngleButton.setImageResource(getAngleImageResource(angle))
    }

    override fun show() {
        visibility = View.VISIBLE
    }
}
