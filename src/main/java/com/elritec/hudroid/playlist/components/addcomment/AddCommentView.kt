package com.elritec.hudroid.playlist.components.addcomment

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable

/**
 * The add-comment button of the playlist player (layout id add_comment_component): each tap on the
 * view goes to the subscribers of clickAddComment().
 */
class AddCommentView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
        FrameLayout(context, attributeSet), AddCommentViewContract {

    private val clickedRelay: PublishRelay<Any> = PublishRelay.create()

    init {
        setOnClickListener { clickedRelay.call(Unit) }
    }

    override fun clickAddComment(): Observable<Any> = clickedRelay.asObservable()
}
