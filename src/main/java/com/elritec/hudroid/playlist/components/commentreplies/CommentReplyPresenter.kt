/*
 * Connects a comment-reply view to streams of the current clip, comment thread, permissions and
 * video position, and turns the view's add, delete, restore and close actions into GraphQL
 * mutations. onBind adds every subscription to one CompositeSubscription and onUnbind clears it.
 * The clip, thread and position streams only write mutable fields, which the action handlers read
 * when the user acts. A submitted comment goes to one of two handlers: with no current thread it
 * creates a new thread at the current video position, otherwise it becomes a reply. Each
 * successful mutation calls refreshPlaylist and then scrolls, shows a snackbar or closes the view.
 */
package com.elritec.hudroid.playlist.components.commentreplies

import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.data.v3.PlaylistClipComment
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.data.v3.PlaylistPermissions
import com.elritec.hudroid.core.rx.RxHudlLog
import com.elritec.hudroid.core.web.HudlApolloClients
import com.elritec.hudroid.graphql.clips.type.CommentInput
import com.elritec.hudroid.playlist.addCommentObs
import com.elritec.hudroid.playlist.addCommentReplyObs
import com.elritec.hudroid.playlist.deleteCommentObs
import com.elritec.hudroid.playlist.restoreCommentObs
import com.elritec.legacy_playback.ui.Constants
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * apolloClient is built from HudlApolloClients when the caller passes none, once per presenter.
 */
class CommentReplyPresenter constructor(
  private val view: CommentReplyContract,
  private val playlistClipObs: Observable<PlaylistClip>,
  private val playlistClipCommentThreadObs: Observable<PlaylistClipCommentThread?>,
  private val playlistPermissionObs: Observable<PlaylistPermissions>,
  private val updateCommentThread: Action1<PlaylistClipCommentThread?>,
  private val refreshPlaylist: Action1<Unit>,
  private val closeRepliesView: Action1<Unit>,
  private val apolloClient: com.apollographql.apollo.ApolloClient = HudlApolloClients().clipsAndPlaylistsClient()
) : Component {

  /**
   * Written only by playlistClipSubscription; a clip must have emitted before a new thread is
   * created, because the add-thread handler dereferences it with !!.
   */
  private var currentPlaylistClip: PlaylistClip? = null
  /**
   * Null means the clip has no thread yet; this field picks which add handler acts on a
   * submission.
   */
  private var currentCommentThread: PlaylistClipCommentThread? = null
  /**
   * Starts at 0, so a thread created before the first position emission is stamped at 0.
   */
  private var videoPosition: Long = 0

  /**
   * Using clear() rather than unsubscribe() in onUnbind keeps the container usable, so a later
   * onBind can add fresh subscriptions.
   */
  private val subscriptions = CompositeSubscription()

  override fun onBind(controller: VideoPlayerController) {
    subscriptions.add(threadChangedSubscription())
    subscriptions.add(setupPermissionsSubscription())

    // This and getAddCommentThreadSubscription both listen to view.addCommentObs(); their opposite
    // null checks on currentCommentThread, read when the item arrives, send each submission to one
    // of them.
    subscriptions.add(getAddingCommentReplySubscription())
    subscriptions.add(playlistClipSubscription())
    subscriptions.add(updatePlaylistPosition(controller))
    subscriptions.add(getAddCommentThreadSubscription())
    subscriptions.add(getRestoreCommentSubscription())
    subscriptions.add(deleteCommentReplySubscription())
    subscriptions.add(getCloseRepliesSubscription())
  }

  override fun onUnbind(controller: VideoPlayerController) {
    // Unsubscribes every stream started in onBind and empties the container.
    subscriptions.clear()
    view.unsubscribeDrawings()
  }

  private fun deleteCommentReplySubscription(): Subscription {
    return view.deleteCommentObs()
        .flatMap { playlistClipComment ->
          deleteCommentObs(playlistClipComment as PlaylistClipComment, apolloClient)
              .doOnError(RxHudlLog.logError(
                  "Unable to delete comment",
                  "deleteComment()"))
              .onErrorReturn {
                // This fallback applies per request, so one failed delete does not end the outer
                // stream.
                return@onErrorReturn null
              }
        }
        .subscribe { comment ->
          // A failed delete emits null, which has nothing to undo
          if (comment != null) {
            view.showUndoSnack(comment)
            refreshPlaylist.call(Unit)
          }
        }
  }

  private fun getAddCommentThreadSubscription(): Subscription {
    return view.addCommentObs()
        .filter {
          // Only acts when there is no thread yet.
          currentCommentThread == null
        }
        .flatMap {
          // Resuming with an empty stream drops a failed request without emitting, so the outer
          // stream keeps handling later submissions.
          addCommentObs(
              it as CommentInput,
              videoPosition,
              currentPlaylistClip!!,
              apolloClient)
              .doOnError(RxHudlLog.logError(
                  "Unable to add new comment thread",
                  "getAddCommentThreadSubscription()"))
              .onErrorResumeNext(Observable.empty())
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(RxHudlLog.logError(
            "Unable to add new comment thread",
            "getAddCommentThreadSubscription()"))
        .onErrorReturn {
          // A failure of the outer stream emits one null thread, which still reaches
          // refreshPlaylist, updateCommentThread and closeView; the stream then completes.
          return@onErrorReturn null
        }
        .subscribe { commentThread ->
          refreshPlaylist.call(Unit)
          // Passes the new thread upstream so playlistClipCommentThreadObs can feed it back into
          // currentCommentThread.
          updateCommentThread.call(commentThread)
          view.closeView()
        }
  }

  private fun getAddingCommentReplySubscription(): Subscription {
    return view.addCommentObs()
        .filter {
          currentCommentThread != null
        }
        .flatMap {
          // Only reached when currentCommentThread is non-null, so the !! here holds for the
          // filtered item.
          addCommentReplyObs(
              currentCommentThread!!,
              it as CommentInput,
              apolloClient)
              .doOnError {
                RxHudlLog.logError<Throwable>(
                    "Unable to add comment reply:${it.message}",
                    "getAddingCommentReplySubscription()").call(it)
              }
              .onErrorResumeNext(Observable.empty())
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError {
          RxHudlLog.logError<Throwable>(
              "Unable to add comment reply:${it.message}",
              "getAddingCommentReplySubscription()").call(it)
        }
        .onErrorReturn {
          // If the stream itself fails the view scrolls to position 0. onErrorReturn completes the stream after
          // this value, so later submissions go unhandled until the next bind.
          return@onErrorReturn 0
        }
        .subscribe { position ->
          refreshPlaylist.call(Unit)
          // The value emitted by addCommentReplyObs is used directly as the scroll target.
          view.scrollToComment(position)
          view.resetViewDrawings()
        }
  }

  private fun getCloseRepliesSubscription(): Subscription {
    // Mapping to Unit discards whatever the view emits, to fit the Action1<Unit> callback.
    return view.closeActionObs
        .map { Unit }.subscribe(closeRepliesView)
  }

  private fun getRestoreCommentSubscription(): Subscription {
    return view.restoreCommentObs()
        .flatMap {
          // A failed restore emits nothing, so no DAO write, refresh or scroll follows for it.
          restoreCommentObs(it as PlaylistClipComment, apolloClient)
              .doOnError(RxHudlLog.logError(
                  "Unable to restore comment",
                  "getRestoreCommentSubscription()"))
              .onErrorResumeNext(Observable.empty())
        }
        .doOnNext { PlaylistClipComment.getDao().createOrUpdate(it) }
        .doOnNext { refreshPlaylist.call(Unit) }
        .map {
          // The search starts at index 0. With three comments and the restored one at index 2 the
          // result is 2. If it is absent the result is 3, the list size.
          val allCommentThreadComments =
              ArrayList<PlaylistClipComment>(it.playlistClipCommentThread.playlistClipComments)
          // Search from index 0; ends at the list size when the comment isn't found
          var indexOfRestoredComment = 0
          // Kotlin's != calls equals, so the match depends on PlaylistClipComment's equality.
          while (indexOfRestoredComment < allCommentThreadComments.size
              && it != allCommentThreadComments[indexOfRestoredComment]) {
            indexOfRestoredComment++
          }
          return@map indexOfRestoredComment
        }
        .doOnError(RxHudlLog.logError(
            "Unable to restore comment",
            "getRestoreCommentSubscription()"))
        .onErrorReturn {
          // Any failure after the per-request fallback scrolls to the top and then completes the
          // stream.
          return@onErrorReturn 0
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          view.scrollToComment(it)
        }
  }

  private fun playlistClipSubscription(): Subscription {
    return playlistClipObs
        .subscribe {
          currentPlaylistClip = it
        }
  }

  private fun setupPermissionsSubscription(): Subscription {
    return playlistPermissionObs
        .subscribe {
          // Pushes all five flags to the view on every permission emission, so a new value
          // replaces each previous setting.
          view.canRestoreAnyComment(it.restoreAnyComments)
          view.canRestoreOwnComment(it.restoreOwnComments)
          view.canRemoveAnyComment(it.removeAnyComments)
          view.canRemoveOwnComment(it.removeOwnComments)
          view.canCreateComments(it.createComments)
        }
  }

  private fun threadChangedSubscription(): Subscription {
    // The field write and showCommentItems both run on the main thread, where the add handlers'
    // results are also observed.
    return playlistClipCommentThreadObs
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          currentCommentThread = it
          view.showCommentItems(it)
        }
  }

  private fun updatePlaylistPosition(controller: VideoPlayerController): Subscription {
    // distinctUntilChanged drops repeated positions, such as while paused, so the field only
    // changes when the position does.
    return controller.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC)
        .distinctUntilChanged()
        .subscribe {
          videoPosition = it
        }
  }

}
