/*
 * View side of ClipTitlePresenter, which calls both methods on the main thread.
 */
package com.elritec.hudroid.playlist.components.cliptitle

interface ClipTitleViewContract {
    fun updateDesc(desc: String)
    fun updateTitle(title: String)
}
