/*
 * Plays a list of video items one at a time by building a new HudlExoPlayer for the current item
 * each time the item changes and releasing the previous one. An item whose end time is not -1
 * counts as trimmed. Its player gets offsetPlaybackCallback, which keeps the surface detached,
 * seeks to the clip start and then plays, while a 50 ms runnable on mClipEndHandler watches for
 * the clip end. Untrimmed items get basicPlaybackCallback, which advances when the player reports
 * ENDED. Both callbacks forward states to a weakly held external callback and pass ENDED on only
 * for the last item. For trimmed items, position, duration and seeks are measured from the clip
 * start.
 */
package com.elritec.legacy_playback.core.players;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlayer;
import com.elritec.legacy_playback.core.HudlPlayer;
import com.elritec.legacy_playback.core.cache.HudlCacheControl;
import com.elritec.legacy_playback.core.callbacks.CallbackManager;
import com.elritec.legacy_playback.core.callbacks.ErrorCallback;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.core.eventlisteners.ListenerManager;
import com.elritec.legacy_playback.core.logging.Logger;
import com.elritec.legacy_playback.core.model.BasePlaylistItem;
import com.elritec.legacy_playback.core.model.Playlist;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.List;

/**
 * Implements ErrorCallback so that initPlayback can register this object as the error callback of
 * each per-item player.
 */
public final class HudlPlaylistPlayer implements BasePlaylistPlayer, ErrorCallback {
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object;
	 * cancelTimers clears every message on it.
	 */
	private final Handler mClipEndHandler = new Handler();

	/**
	 * Index of the item whose player is current; most methods index the list with it unchecked, so
	 * it must stay in range while the list is non-empty.
	 */
	private int mCurrentItemIndex = 0;
	private HudlCacheControl mCacheControl;
	private Surface mSurface;
	private HudlExoPlayer mHudlPlayer;
	private Playlist mPlaylist;
	private WeakReference<PlaybackCallback> mPassedPlaybackCallback;
	private WeakReference<CallbackManager> mCallbackManager;
	/**
	 * Strong reference that keeps the CallbackManager created in getCallbackManager reachable, so
	 * the weak reference in mCallbackManager is not cleared.
	 */
	private CallbackManager mCallbackManagerHolder;
	private WeakReference<ListenerManager> mListenerManager;
	private WeakReference<ClipChangedCallback> mClipChangedCallback;
	/**
	 * These three flags step a trimmed item through its startup in offsetPlaybackCallback: the
	 * seek to the clip start is issued, the surface is reattached, and play is called; PREPARING
	 * resets all three.
	 */
	private boolean hasPreparingPlayerSeeked;
	private boolean haveWePlayedAfterSeeking;
	private boolean haveWePreparedAndSeeked;
	private Context mContext;
	private String mImplementedVersion;
	private String mAuthToken;
	private HudlPlayer.RepeatMode repeatMode = HudlPlayer.RepeatMode.NONE;
	/**
	 * Static and shared by every instance; it is created once on the main looper, and the clip-end
	 * runnable posts playNextItem through it.
	 */
	private static Handler mainHandler;
	private EnumSet<HudlPlayer.Option> mPlayOptions;

	/**
	 * Create HudlPlayListPlayer
	 *
	 * @param context            Context to use
	 * @param playList           base playlist
	 * @param cacheControl       cache control passed to each item's player
	 * @param implementedVersion implemented version passed to the player
	 * @param authToken          auth token passed to the player
	 * @param options            playback options
	 */
	public HudlPlaylistPlayer(Context context, List<BasePlaylistItem> playList, HudlCacheControl cacheControl, String implementedVersion, String authToken, EnumSet<HudlPlayer.Option> options) {
		mPlaylist = new Playlist(playList);
		mCacheControl = cacheControl;
		mContext = context;
		mImplementedVersion = implementedVersion;
		mAuthToken = authToken;
		mPlayOptions = options;
		if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
		// With an empty list no player is built and mHudlPlayer stays null; adding the first item
		// later builds it through seekToItem(0).
		if (mPlaylist.getPlaylistItems().size() > 0) {
			initPlayback();
		}
	}

	private boolean canWeInteract() {
		// Because && binds tighter than ||, an untrimmed clip always allows interaction; a trimmed
		// one allows it only after the surface is back and while the position is at or before the
		// end time, e.g. end 8000 and position 8100 gives false.
		return this.haveWePlayedAfterSeeking && mHudlPlayer.getVideoPosition() <= mPlaylist.getPlaylistItems().get(this.mCurrentItemIndex).getEndTimeMs() || !isClipTrimmed();
	}

	private void cancelTimers() {
		if (mClipEndHandler != null) {
			mClipEndHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Main PlaybackCallback for when we are trimming the video.
	 */
	private final PlaybackCallback offsetPlaybackCallback = new PlaybackCallback() {


		@Override
		public void onPlayerStatusUpdate(PlaybackState state) {
			if (mPassedPlaybackCallback != null && mPassedPlaybackCallback.get() != null) {
				// PAUSED reports that come before play has been issued are internal startup steps,
				// so they are kept from the external callback.
				if ((HudlPlaylistPlayer.this.haveWePreparedAndSeeked || state != PlaybackState.PAUSED)) {
					if (state == PlaybackState.ENDED) {
						// ENDED is forwarded only on the last item, e.g. with 3 items, index 2
						// gives 2 + 1 == 3.
						if (HudlPlaylistPlayer.this.mCurrentItemIndex + 1 == HudlPlaylistPlayer.this.mPlaylist.getPlaylistItems().size())
							HudlPlaylistPlayer.this.mPassedPlaybackCallback.get().onPlayerStatusUpdate(state);
					} else {
						HudlPlaylistPlayer.this.mPassedPlaybackCallback.get().onPlayerStatusUpdate(state);
					}
				}
			}
			switch (state) {
				case PREPARING:
					// The surface stays detached until the PAUSED branch that follows the seek
					// reattaches it.
					HudlPlaylistPlayer.this.mHudlPlayer.setSurface(null);
					// A clip starting at 0 needs no seek, so the seek step is marked done and the
					// first PAUSED goes straight to reattaching the surface.
					if (HudlPlaylistPlayer.this.mPlaylist.getPlaylistItems().get(HudlPlaylistPlayer.this.mCurrentItemIndex).getStartTimeMs() == 0) {
						HudlPlaylistPlayer.this.hasPreparingPlayerSeeked = true;
					} else {
						HudlPlaylistPlayer.this.hasPreparingPlayerSeeked = false;
					}
					HudlPlaylistPlayer.this.haveWePlayedAfterSeeking = false;
					HudlPlaylistPlayer.this.haveWePreparedAndSeeked = false;
					HudlPlaylistPlayer.this.notifyClipChangedCallback();
					// Starts the 50 ms clip-end polling for this item.
					HudlPlaylistPlayer.this.startTimers();
					break;
				case PAUSED:
					// Each PAUSED report moves one step further: the first seeks to the clip
					// start, the next reattaches the surface, and the next starts playback.
					if (!HudlPlaylistPlayer.this.hasPreparingPlayerSeeked) {
						//Ignore manual buffering while seeking to the clip start
						HudlPlaylistPlayer.this.mHudlPlayer.getListenerManager().getPlaybackListener().setIgnoreManualBuffering(true);
						HudlPlaylistPlayer.this.mHudlPlayer.seekTo(HudlPlaylistPlayer.this.mPlaylist.getPlaylistItems().get(HudlPlaylistPlayer.this.mCurrentItemIndex).getStartTimeMs());
						HudlPlaylistPlayer.this.hasPreparingPlayerSeeked = true;
					} else if (!HudlPlaylistPlayer.this.haveWePlayedAfterSeeking) {
						HudlPlaylistPlayer.this.haveWePlayedAfterSeeking = true;
						HudlPlaylistPlayer.this.mHudlPlayer.setSurface(mSurface);
					} else if (!HudlPlaylistPlayer.this.haveWePreparedAndSeeked) {
						HudlPlaylistPlayer.this.haveWePreparedAndSeeked = true;
						long endTime = HudlPlaylistPlayer.this.mPlaylist.getPlaylistItems().get(HudlPlaylistPlayer.this.mCurrentItemIndex).getEndTimeMs();
						long duration = HudlPlaylistPlayer.this.mHudlPlayer.getVideoDuration();
						HudlPlaylistPlayer.this.mHudlPlayer.play();
					}
					break;
				case PLAYING:
					// Turns manual-buffering reporting back on once playback runs, after it was
					// turned off for the seek to the clip start.
					HudlPlaylistPlayer.this.mHudlPlayer.getListenerManager().getPlaybackListener().setIgnoreManualBuffering(false);
					break;
			}
		}

		@Override
		public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
			if (mPassedPlaybackCallback != null && mPassedPlaybackCallback.get() != null)
				mPassedPlaybackCallback.get().onVideoSizeChanged(width, height, pixelWidthHeightRatio);
		}
	};

	/**
	 * Main PlaybackCallback for when we are NOT trimming the video
	 */
	private final PlaybackCallback basicPlaybackCallback = new PlaybackCallback() {

		@Override
		public void onPlayerStatusUpdate(PlaybackState state) {
			if (mPassedPlaybackCallback != null && mPassedPlaybackCallback.get() != null) {
				if (state == PlaybackState.ENDED) {
					if (HudlPlaylistPlayer.this.mCurrentItemIndex + 1 == HudlPlaylistPlayer.this.mPlaylist.getPlaylistItems().size())
						mPassedPlaybackCallback.get().onPlayerStatusUpdate(state);
				} else {
					mPassedPlaybackCallback.get().onPlayerStatusUpdate(state);
				}
			}
			switch (state) {
				case ENDED:
					// An untrimmed item advances on the player's own ENDED, so it needs no timer.
					HudlPlaylistPlayer.this.playNextItem();
					break;
				case PREPARING:
					HudlPlaylistPlayer.this.notifyClipChangedCallback();
					break;
			}
		}

		@Override
		public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
			if (mPassedPlaybackCallback != null && mPassedPlaybackCallback.get() != null)
				mPassedPlaybackCallback.get().onVideoSizeChanged(width, height, pixelWidthHeightRatio);
		}
	};

	private boolean isClipTrimmed() {
		// An end time of -1 marks an untrimmed item.
		return mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getEndTimeMs() != -1;
	}

	private void notifyClipChangedCallback() {
		if (mClipChangedCallback != null && mClipChangedCallback.get() != null)
			mClipChangedCallback.get().onNewClipStarted(mCurrentItemIndex);
	}

	private void playNextItem() {
		// CLIP repeat seeks the existing player back to the item start without rebuilding it;
		// PLAYLIST repeat on the last item rebuilds from index 0.
		if (repeatMode == HudlPlayer.RepeatMode.CLIP) {
			this.mHudlPlayer.seekTo(mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getStartTimeMs());
		} else if (repeatMode == HudlPlayer.RepeatMode.PLAYLIST && mCurrentItemIndex == mPlaylist.getPlaylistItems().size() - 1) {
			seekToItem(0);
		} else {
			if (mCurrentItemIndex == mPlaylist.getPlaylistItems().size() - 1) {
				// On the last trimmed item, the timer is stopped and ENDED is pushed through the
				// item player's playback callback, which is offsetPlaybackCallback and forwards it
				// because this is the last index; the last untrimmed item does nothing here.
				if (isClipTrimmed()) {
					cancelTimers();
					mHudlPlayer.pause();
					mHudlPlayer.getCallbackManager().getPlaybackCallback().onPlayerStatusUpdate(PlaybackCallback.PlaybackState.ENDED);
				}
			} else {
				// The pre-increment stores the new index before seekToItem reads it.
				seekToItem(++mCurrentItemIndex);
			}
		}
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * Reset the player
	 */
	private void resetPlayer() {
		HudlExoPlayer player = mHudlPlayer;
		if (player != null) {
			// Release happens before the callbacks are cleared; mHudlPlayer keeps its reference,
			// and callers replace it through initPlayback or set it to null.
			player.clearSurface();
			player.release();
			player.getCallbackManager().setPlaybackCallback(null);
			player.getCallbackManager().setErrorCallback(null);
		}
	}

	private void startTimers() {
		// Cancelling first leaves at most one clip-end runnable queued, and only trimmed items
		// queue one.
		cancelTimers();
		long endTime = this.mPlaylist.getPlaylistItems().get(this.mCurrentItemIndex).getEndTimeMs();
		if (endTime != -1) {
			this.mClipEndHandler.postDelayed(mClipEndTimerRunnable, 50);
		}
	}

	Runnable mClipEndTimerRunnable = new Runnable() {
		@Override
		public void run() {
			// Acts only after play has been issued, once the position reaches the clip end or the
			// media duration, e.g. with end 8000 a poll that sees 8020 advances.
			if (mHudlPlayer != null && haveWePreparedAndSeeked && (mHudlPlayer.getVideoPosition() >= mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getEndTimeMs() || mHudlPlayer.getVideoPosition() >= mHudlPlayer.getVideoDuration())) {
				cancelTimers();
				// playNextItem is posted to the main looper, so the player rebuild runs there.
				getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						playNextItem();
					}
				});
			}
			// Reschedules itself every 50 ms whether or not it advanced.
			mClipEndHandler.postDelayed(this, 50);
		}
	};

	@Override
	public void addItemToPlaylist(BasePlaylistItem item) {
		addItemToPlaylist(mPlaylist.getPlaylistItems().size(), item);
	}

	@Override
	public void addItemToPlaylist(int index, BasePlaylistItem item) {
		mPlaylist.addPlaylistItem(index, item);
		// The first item added to an empty list builds the player at index 0.
		if (mPlaylist.getPlaylistItems().size() == 1) {
			seekToItem(0);
		} else if (mCurrentItemIndex >= index) {
			mCurrentItemIndex++;
			notifyClipChangedCallback();
		}
	}

	@Override
	public void clearSurface() {
		if (mHudlPlayer != null) mHudlPlayer.clearSurface();
	}

	@Override
	public int getBufferedPercentage() {
		// With no player there is nothing buffered, so this returns 0.
		if (mHudlPlayer == null) {
			return 0;
		}
		return mHudlPlayer.getBufferedPercentage();
	}

	@Override
	public long getBufferedPosition() {
		if (mHudlPlayer == null) {
			return 0;
		}
		return mHudlPlayer.getBufferedPosition();
	}

	@Override
	public HudlCacheControl getCacheControl() {
		return mCacheControl;
	}

	@Override
	public CallbackManager getCallbackManager() {
		// Created on first use; the strong holder field keeps it alive.
		if (mCallbackManager == null) mCallbackManager = new WeakReference<>(mCallbackManagerHolder = new CallbackManager());
		return mCallbackManager.get();
	}

	@Override
	public BasePlaylistItem getCurrentPlaylistItem() {
		// Returns null when the list is empty.
		if (mPlaylist != null && mPlaylist.getPlaylistItems() != null && mPlaylist.getPlaylistItems().size() > 0)
			return mPlaylist.getPlaylistItems().get(mCurrentItemIndex);
		else
			return null;
	}

	@Override
	public ListenerManager getListenerManager() {
		if (mListenerManager == null) mListenerManager = new WeakReference<>(new ListenerManager(this));
		return mListenerManager.get();
	}

	@Override
	public Logger getLogger() {
		return mHudlPlayer.getLogger();
	}

	@Override
	public List<BasePlaylistItem> getPlaylistItems() {
		return mPlaylist.getPlaylistItems();
	}

	@Override
	public HudlPlayer.RepeatMode getRepeatMode() { return repeatMode; }

	@Override
	public long getVideoDuration() {
		if (mHudlPlayer != null && mPlaylist != null && mPlaylist.getPlaylistItems() != null && mPlaylist.getPlaylistItems().size() != 0) {
			// A trimmed item reports its own clip duration, not the length of the media.
			if (!isClipTrimmed()) return mHudlPlayer.getVideoDuration();
			return mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getDuration();
		}
		return 0;
	}

	@Override
	public long getVideoPosition() {
		// Returns 0 while the player is before the clip start; a trimmed item reports the offset
		// from the start, e.g. start 5000 at 7500 gives 2500.
		if (mHudlPlayer != null && mPlaylist.getPlaylistItems().size() != 0 && mHudlPlayer.getVideoPosition() - mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getStartTimeMs() >= 0) {
			if (!isClipTrimmed()) return mHudlPlayer.getVideoPosition();
			return mHudlPlayer.getVideoPosition() - mPlaylist.getPlaylistItems().get(mCurrentItemIndex).getStartTimeMs();
		}
		return 0;
	}

	@Override
	public boolean isMuted() {
		if (mHudlPlayer != null) return mHudlPlayer.isMuted();
		return false;
	}

	@Override
	public boolean isPlaying() {
		return mHudlPlayer != null && mHudlPlayer.isPlaying();
	}

	@Override
	public void onPlaybackError(ErrorType errorType) {
		// The external error callback hears about the error before the playlist reacts to it.
		if (mCallbackManager != null && mCallbackManager.get() != null && mCallbackManager.get().hasErrorCallback()) {
			mCallbackManager.get().getErrorCallback().onPlaybackError(errorType);
		}
		switch (errorType) {
			// A player error moves on to the next item; on the last item the clip callback is told.
			case PLAYER_ERROR:
				//NEXT ITEM
				if (mCurrentItemIndex == mPlaylist.getPlaylistItems().size() - 1 && mClipChangedCallback != null && mClipChangedCallback.get() != null)
					mClipChangedCallback.get().onNewClipStarted(mCurrentItemIndex);
				else {
					playNextItem();
				}
				break;
		}
	}

	@Override
	public void pause() {
		// Play, pause and seek all go through canWeInteract, so they are ignored during a trimmed
		// clip's startup.
		if (mHudlPlayer != null && canWeInteract()) mHudlPlayer.pause();
	}

	@Override
	public void play() {
		if (mHudlPlayer != null && canWeInteract()) mHudlPlayer.play();
	}

	@Override
	public void playNextClip() {
		// playNextItem follows the repeat mode, so with CLIP repeat this restarts the current clip
		// instead of advancing.
		if ((mCurrentItemIndex + 1) < mPlaylist.getPlaylistItems().size()) {
			playNextItem();
		}
	}

	@Override
	public void playPrevClip() {
		if ((mCurrentItemIndex - 1) >= 0) {
			// Decrements before rebuilding, so seekToItem gets the earlier index.
			seekToItem(--mCurrentItemIndex);
		}
	}

	@Override
	public void prepare() {
		if (mHudlPlayer != null) mHudlPlayer.prepare();
	}

	@Override
	public void release() {
		cancelTimers();
		resetPlayer();
	}

	@Override
	public void removeItemFromPlaylist(int index) {
		if (index < this.mPlaylist.getPlaylistItems().size() && index >= 0) {
			mPlaylist.removePlaylistItem(index);
			// Removing an item before the current one shifts the index down, and so does removing
			// the current last item, e.g. 3 items, current 2, remove 2 gives size 2 and index 1;
			// the current player is not rebuilt here.
			if (index < this.mCurrentItemIndex || (this.mCurrentItemIndex == this.mPlaylist.getPlaylistItems().size() && this.mCurrentItemIndex > 0)) {
				this.mCurrentItemIndex--;
			}
			// An empty list releases the player and sets it to null, so the accessors fall back to
			// their defaults.
			if (mPlaylist.getPlaylistItems().size() == 0) {
				resetPlayer();
				mHudlPlayer = null;
			}
		}
	}

	@Override
	public void seekTo(long timeInMillis) {
		if (mHudlPlayer != null && canWeInteract()) {
			BasePlaylistItem currentItem = this.mPlaylist.getPlaylistItems().get(mCurrentItemIndex);
			// The requested time is added to the item's start time, so callers seek within the
			// clip.
			mHudlPlayer.seekTo(currentItem.getStartTimeMs() + timeInMillis);
		}
	}

	@Override
	public void seekToItem(int index) {
			// Timers are cancelled and the old player is released before the new one is built;
			// initPlayback may itself advance when the new player is not valid.
			mCurrentItemIndex = index;
			cancelTimers();
			resetPlayer();
			initPlayback();
			mHudlPlayer.prepare();
			// A trimmed item is paused so that offsetPlaybackCallback's PAUSED steps can seek to
			// the start; an untrimmed item gets its surface and plays at once.
			if (isClipTrimmed()) {
				mHudlPlayer.pause();
			} else {
				mHudlPlayer.setSurface(mSurface);
				mHudlPlayer.play();
			}
	}


	@Override
	public void setBackgrounded(boolean backgrounded) {
		if (mHudlPlayer != null) mHudlPlayer.setBackgrounded(backgrounded);
	}

	@Override
	public void setClipChangedCallback(ClipChangedCallback clipChangedCallback) {
		mClipChangedCallback = new WeakReference<>(clipChangedCallback);
	}

	@Override
	public void setMuted(boolean muted) {
		if (mHudlPlayer != null) mHudlPlayer.setMuted(muted);
	}

	@Override
	public void setPlaybackCallback(PlaybackCallback playbackCallback) {
		mPassedPlaybackCallback = new WeakReference<>(playbackCallback);
	}

	@Override
	public void setPlaybackRate(float playbackRate) {
		if (mHudlPlayer != null) mHudlPlayer.setPlaybackRate(playbackRate);
	}

	@Override
	public void setRepeatMode(HudlPlayer.RepeatMode mode) { repeatMode = mode; }

	@Override
	public void setSurface(Surface surface) {
		// The surface is stored so that later per-item players and the trimmed-clip startup can
		// reattach it.
		this.mSurface = surface;
		if (mHudlPlayer != null) mHudlPlayer.setSurface(surface);
	}

	@Override
	public void startMuted() {
		if (mHudlPlayer != null) mHudlPlayer.startMuted();
	}

	private void initPlayback() {
		// In ExoPlayer 1.x these arguments are the renderer count, the minimum buffer in ms and
		// the minimum rebuffer in ms.
		ExoPlayer exoPlayer = ExoPlayer.Factory.newInstance(12, 200, 5000);
		BasePlaylistItem item = mPlaylist.getPlaylistItems().get(mCurrentItemIndex);
		this.mHudlPlayer = new HudlExoPlayer(mContext, item.getVideoPath(), item.getVideoId(), exoPlayer, mCacheControl, mImplementedVersion, mAuthToken);
		// The SLOW_MOTION option turns off the audio track of each per-item player.
		if (mPlayOptions.contains(HudlPlayer.Option.SLOW_MOTION)) mHudlPlayer.setIncludeAudio(false);
		// An item whose player is not valid is skipped; on the last item the clip callback is told.
		if (!mHudlPlayer.isPlayerValid()) {
			if (mCurrentItemIndex == mPlaylist.getPlaylistItems().size() - 1) {
				notifyClipChangedCallback();
			} else {
				playNextItem();
			}
		} else {
			// The callbacks are set here, before seekToItem calls prepare, so the PREPARING state
			// reaches the right callback.
			mHudlPlayer.getCallbackManager().setErrorCallback(this);
			if (isClipTrimmed())
				mHudlPlayer.getCallbackManager().setPlaybackCallback(offsetPlaybackCallback);
			else
				mHudlPlayer.getCallbackManager().setPlaybackCallback(basicPlaybackCallback);
		}
	}
}
