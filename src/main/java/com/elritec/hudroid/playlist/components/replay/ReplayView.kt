package com.elritec.hudroid.playlist.components.replay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable

/**
 * The replay button both players show at the end of a video (layout id replay_component): each
 * tap on the view goes to the subscribers of clickReplay().
 */
class ReplayView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
        FrameLayout(context, attributeSet), ReplayViewContract {

    private val clickedRelay: PublishRelay<Unit> = PublishRelay.create()

    init {
        setOnClickListener { clickedRelay.call(Unit) }
    }

    override fun clickReplay(): Observable<Unit> = clickedRelay.asObservable()
}
