/*
 * Builds a clip's display data from one of two sources: a PlaylistClip plus its position number,
 * or the V3Clip attributes set on a view. The PlaylistClip path copies title, description, times
 * and comment threads, and leaves tags empty and the origin video null. The attribute path reads
 * name, number, description and times directly, and turns the tag and comment counts into lists of
 * that length.
 */
package com.elritec.hudroid.v3.playback.components.clip

import android.content.Context
import android.util.AttributeSet
import com.elritec.hudroid.R
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.data.v3.Video

/**
 * All the data that the clip needs for displaying, wrapped up into one nice package
 */
class ClipViewModel(
        val clipName: String? = null,
        val clipNumber: Int = 0,
        val clipDescription: String? = null,
        val clipStartTimeMs: Int = 0,
        val clipEndTimeMs: Int = 0,
        val tags: List<String> = emptyList(),
        val originVideo: Video? = null,
        val commentThreads: List<PlaylistClipCommentThread> = emptyList()
) {
    companion object {
        /**
         * The caller supplies clipNumber; toList copies the clip's comment threads into a new
         * list.
         */
        fun from(clip: PlaylistClip, clipNumber: Int): ClipViewModel {
            return ClipViewModel(
                    clipName = clip.title,
                    clipNumber = clipNumber,
                    clipDescription = clip.description,
                    clipStartTimeMs = clip.startTimeMs,
                    clipEndTimeMs = clip.endTimeMs,
                    tags = emptyList(),
                    originVideo = null,
                    commentThreads = clip.playlistClipCommentThreads.toList()
            )
        }

        fun from(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int): ClipViewModel {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.V3Clip, defStyleAttr, defStyleRes)

            // An unset clipNumber attribute gives 1 here, not the constructor's default of 0.
            return ClipViewModel(
                    clipName = typedArray.getString(R.styleable.V3Clip_clipName),
                    clipNumber = typedArray.getInt(R.styleable.V3Clip_clipNumber, 1),
                    clipDescription = typedArray.getString(R.styleable.V3Clip_clipDescription),
                    clipStartTimeMs = typedArray.getInt(R.styleable.V3Clip_clipStartTimeMs, 0),
                    clipEndTimeMs = typedArray.getInt(R.styleable.V3Clip_clipEndTimeMs, 0),
                    tags = typedArray.getInt(R.styleable.V3Clip_clipTagCount, 0).let { numTags ->
                        val tags = mutableListOf<String>()
                        // A clipTagCount of 3 gives ["tag", "tag", "tag"]; 0 or a negative count
                        // gives an empty range and so an empty list.
                        for (i in 0 until numTags) {
                            tags.add("tag")
                        }
                        tags
                    },
                    originVideo = null,
                    commentThreads = typedArray.getInt(R.styleable.V3Clip_clipCommentCount, 0).let { numComments ->
                        val comments = mutableListOf<PlaylistClipCommentThread>()
                        // A clipCommentCount of 2 gives two default-constructed threads; counts of
                        // 0 or below give none.
                        for (i in 0 until numComments) {
                            comments.add(PlaylistClipCommentThread())
                        }
                        comments
                    }
            ).also {
                // Recycling inside also runs only after every attribute has been read, and the new
                // model is still returned.
                typedArray.recycle()
            }
        }
    }
}
