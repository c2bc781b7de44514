/*
 * Drives creating and sharing a premium highlight as a chain of steps: fetch the user's highlight
 * reels, let a subclass pick a clip, create the premium highlight from it, then fetch the new reel
 * for its short URL and open a share dialog. Network calls run on background threads and view
 * updates are posted to the UI thread. Each step hands its next Cancellable to updateCancellable,
 * so only the latest step is held. A missing clip or a failed short-URL fetch is retried after a
 * fixed wait, and any other failure shows an error. onDestroy cancels the held step and makes
 * later steps cancel themselves when they arrive.
 */
package com.elritec.hudroid.highlights.ui;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.elritec.hudroid.R;
import com.elritec.base.utilities.Cancellable;
import com.elritec.hudroid.core.utilities.CancellableCountdownTimer;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.highlights.models.HighlightReel;
import com.elritec.hudroid.highlights.models.PremiumHighlight;
import com.elritec.hudroid.highlights.models.ReelId;
import com.elritec.network.interfaces.HudlResponse;

import java.util.concurrent.atomic.AtomicReference;

public abstract class CreateHighlightPresenter implements CreateHighlightContract.CreateHighlightPresenterContract {

    /**
     * Wait in milliseconds before each retry, counted by the countdown timer in
     * countdownThenRetry.
     */
    public static final int RETRY_POLICY_MS = 3000;
    /**
     * Retries happen only while retryCount is below this, so a step runs at most four times:
     * counts 0, 1 and 2 retry, and count 3 shows the error.
     */
    private static final int RETRY_POLICY_MAX_RETRIES = 3;

    private final String mUserId;
    /**
     * Set to null by onDestroy; UI runnables read it through getView and skip their work when it
     * is null.
     */
    private CreateHighlightContract.CreateHighlightViewContract mView;
    /**
     * Holds the cancellable of the step in progress; the reference itself becomes null once
     * destroyed, which updateCancellable and latestCancellable check under the same lock.
     */
    private AtomicReference<Cancellable> mCurrentRequest;
    /**
     * Format string filled by sharePremiumHighlight with the title first and the short URL second.
     */
    private final String mShareableContentString;

    public CreateHighlightPresenter(CreateHighlightContract.CreateHighlightViewContract view, String userId, String shareableContentString) {
        mView = view;
        mUserId = userId;
        mCurrentRequest = new AtomicReference<>();
        mShareableContentString = shareableContentString;
    }

    /**
     * Cancels the held step, then drops the reference and the view; it shares a lock with
     * updateCancellable, so a step stored at the same moment is cancelled either here or when it
     * arrives.
     */
    @Override
    public synchronized void onDestroy() {
        Cancellable previousRequest = mCurrentRequest.getAndSet(null);
        if (previousRequest != null) {
            previousRequest.cancel();
        }

        mCurrentRequest = null;
        mView = null;
    }

    /**
     * Every step passes its next Cancellable through here, and after onDestroy the incoming one is
     * cancelled at once instead of stored, so a chain still running in the background stops at its
     * next hand-off.
     */
    public synchronized void updateCancellable(Cancellable cancellable) {
        if (mCurrentRequest == null) {
            // The presenter has been destroyed, cancel the request.
            cancellable.cancel();
        } else {
            mCurrentRequest.set(cancellable);
        }
    }

    /**
     * Selects the appropriate HighlightReelClip to use for the user's Premium Highlight. This is left to sub classes.
     *
     * @param highlightReels HighlightReels returned from the api for the user
     * @return The HighlightReelClip to use for the Premium Highlight.
     */
    protected abstract Optional<HighlightReel.HighlightReelClip> findHighlightReel(HighlightReel[] highlightReels);

    /**
     * Builds a UI task that hides the loading spinner and shows the publishing error, and does
     * nothing if the view is gone.
     */
    protected Runnable highlightCreationFailure() {
        return new Runnable() {
            @Override
            public void run() {
                CreateHighlightContract.CreateHighlightViewContract view = getView();
                if (view != null) {
                    view.hideLoadingSpinner();
                    view.showError(R.string.highlight_wf_error_publishing);
                }
            }
        };
    }

    /**
     * Builds a UI task that hides the loading spinner and shows the completion screen, and does
     * nothing if the view is gone.
     */
    protected Runnable continueHighlightProcess() {
        return new Runnable() {
            @Override
            public void run() {
                CreateHighlightContract.CreateHighlightViewContract view = getView();
                if (view != null) {
                    view.hideLoadingSpinner();
                    view.showCompletionScreen();
                }
            }
        };
    }

    /**
     * Entry point that shows the spinner and starts the chain with retry count 0; mView is read
     * directly, so this must be called before onDestroy.
     */
    @Override
    public void createPremiumHighlightAndShare(final String title) {
        mView.showLoadingSpinner(R.string.highlight_wf_creating_shared_highlight);

        updateCancellable(ThreadManager.runInBackground(getHighlightReels(title, 0)));
    }

    /**
     * Background step: execute() blocks for the reel list, and the cancellable of whatever step
     * follows replaces this one; retries call run() directly with retryCount + 1.
     */
    private Runnable getHighlightReels(final String title, final int retryCount) {
        return new Runnable() {
            @Override
            public void run() {
                HudlResponse<HighlightReel[]> response = HudlHttpClient.getAthleteHighlightReels(getUserId()).execute();

                updateCancellable(processHighlightReelsResponse(response, title, retryCount));
            }
        };
    }

    /**
     * A response with an error or with no body goes straight to the error without a retry; only a
     * good body reaches clip selection.
     */
    protected Cancellable processHighlightReelsResponse(final HudlResponse<HighlightReel[]> response, final String title, final int retryCount) {
        if (isCorrectResponse(response)) {
            return processHighlightReelsCorrectResponse(title, retryCount, response.getResponse());
        } else {
            return ThreadManager.runOnUi(showError());
        }
    }

    /**
     * No clip with retryCount below 3 waits and fetches the reels again, and no clip on the last
     * try shows the error; for example count 2 with no clip retries as count 3, and count 3 with
     * no clip gives up.
     */
    private Cancellable processHighlightReelsCorrectResponse(final String title, int retryCount, final HighlightReel[] highlightReels) {
        Optional<HighlightReel.HighlightReelClip> highlightReelClip = findHighlightReel(highlightReels);

        if (highlightReelClip.isPresent()) {
            HighlightReel.HighlightReelClip clip = highlightReelClip.get();
            return ThreadManager.runInBackground(createPremiumHighlight(title, clip));
        } else if (retryCount < RETRY_POLICY_MAX_RETRIES) {
            return waitForHighlightThenRetry(title, retryCount);
        } else {
            return ThreadManager.runOnUi(showError());
        }
    }

    /**
     * Good only when there is no error and the body is non-null, so a missing body without an
     * error still counts as a failure.
     */
    private boolean isCorrectResponse(HudlResponse<?> response) {
        return response.getError() == null && response.getResponse() != null;
    }

    /**
     * Background step that posts a premium highlight built from the chosen clip and named with the
     * user's title.
     */
    private Runnable createPremiumHighlight(final String premiumName, final HighlightReel.HighlightReelClip clip) {
        return new Runnable() {
            @Override
            public void run() {
                HudlResponse<ReelId> response = HudlHttpClient.createPremiumAthleteHighlight(createPremiumHighlightRequest(clip, premiumName, getUserId())).execute();

                updateCancellable(processCreatePremiumHighlightResponse(premiumName, response));
            }
        };
    }

    /**
     * Background step that fetches the newly created reel by id to read its shortened URL; after
     * creation it starts at retry count 0.
     */
    private Runnable requestShortShareUrl(final String title, final String userId, final String reelId, final int retryCount) {
        return new Runnable() {
            @Override
            public void run() {
                HudlResponse<HighlightReel> response = HudlHttpClient.getAthleteHighlightReelById(userId, reelId).execute();

                updateCancellable(processGetShortShareUrlResponse(title, response, userId, reelId, retryCount));
            }
        };
    }

    /**
     * Unlike the reel list fetch, a failed response here is retried up to three times before the
     * error is shown; a good response moves on to sharing on the UI thread.
     */
    private Cancellable processGetShortShareUrlResponse(String title, HudlResponse<HighlightReel> response, String userId, String reelId, int retryCount) {
        if (isCorrectResponse(response)) {
            final HighlightReel reel = response.getResponse();
            return ThreadManager.runOnUi(shareShortUrl(title, reel.reelId, reel.shortenedUrl));
        } else if (retryCount < RETRY_POLICY_MAX_RETRIES) {
            return waitForShortUrlThenRetry(title, userId, reelId, retryCount);
        } else {
            return ThreadManager.runOnUi(showError());
        }
    }

    /**
     * Creation is not retried: on success the returned reel id starts the short URL lookup, and
     * otherwise the error is shown.
     */
    private Cancellable processCreatePremiumHighlightResponse(String title, HudlResponse<ReelId> response) {
        if (isCorrectResponse(response)) {
            final ReelId reel = response.getResponse();
            return ThreadManager.runInBackground(requestShortShareUrl(title, getUserId(), reel.reelId, 0));
        } else {
            return ThreadManager.runOnUi(showError());
        }
    }

    /**
     * UI task that passes the reel id, title and short URL to the view and then runs
     * sharePremiumHighlight.
     */
    @NonNull
    private Runnable shareShortUrl(final String title, final String reelId, final String shortUrl) {
        return new Runnable() {
            @Override
            public void run() {
                getView().setTitleAndReelIdAndShareUrl(reelId, title, shortUrl);
                sharePremiumHighlight(reelId, title, shortUrl);
            }
        };
    }

    /**
     * Protected so subclasses can change how the reel fetch is retried; it blocks the calling
     * background thread for the wait, then fetches again with retryCount + 1 from inside the
     * timer's runnable.
     */
    protected Cancellable waitForHighlightThenRetry(final String title, final int retryCount) {
        return countdownThenRetry(new Runnable() {
            @Override
            public void run() {
                // Ends the wait loop that countdownThenRetry is blocked in; the retry below then
                // stores its own cancellable, which countdownThenRetry returns once the loop has
                // exited.
                ThreadManager.looperStop();

                getHighlightReels(title, retryCount + 1).run();
            }
        });
    }

    private Cancellable waitForShortUrlThenRetry(final String title, final String userId, final String reelId, final int retryCount) {
        return countdownThenRetry(new Runnable() {
            @Override
            public void run() {
                // As in the reel retry, this ends the wait loop and then repeats the short URL
                // fetch with retryCount + 1.
                ThreadManager.looperStop();

                requestShortShareUrl(title, userId, reelId, retryCount + 1).run();
            }
        });
    }

    /**
     * Blocks the calling background thread for one wait of RETRY_POLICY_MS by running a message
     * loop on it, then hands back the cancellable of the step the retry started.
     */
    private Cancellable countdownThenRetry(Runnable runnable) {
        // The timer is started between looperPrepare and looperLoop. Its cancellable is stored
        // before looperLoop, and the latest stored task is returned after looperLoop returns.
        ThreadManager.looperPrepare();
        final Cancellable cancellable = CancellableCountdownTimer.start(RETRY_POLICY_MS, runnable);
        // Captured here because the wrapper below may be cancelled from another thread, where
        // myLooper would return a different looper.
        final Looper looper = Looper.myLooper();
        // Only the timer's runnable stops the loop, so cancelling the wait stops it too.
        updateCancellable(new Cancellable() {
            @Override
            public boolean cancel() {
                // Quitting first ends the blocking loop even if the timer never fires, which
                // releases the waiting thread.
                looper.quit();
                return cancellable.cancel();
            }

            @Override
            public boolean isCancelled() {
                return cancellable.isCancelled();
            }
        });

        ThreadManager.looperLoop();
        // The retry normally replaced the stored cancellable with its own; the timer's is returned
        // only when nothing is stored, as after onDestroy.
        return latestCancellable(cancellable);
    }

    /**
     * Synchronized so that reading mCurrentRequest cannot overlap with onDestroy setting the field
     * to null.
     */
    private synchronized Cancellable latestCancellable(Cancellable fallback) {
        Cancellable latest = mCurrentRequest != null ? mCurrentRequest.get() : null;
        return latest != null ? latest : fallback;
    }

    /**
     * UI task shared by every failure branch of the chain: if the view is still attached it hides
     * the publish spinner and shows the creation error.
     */
    protected Runnable showError() {
        return new Runnable() {
            @Override
            public void run() {
                CreateHighlightContract.CreateHighlightViewContract view = getView();
                if (view != null) {
                    view.hidePublishHighlightSpinner();
                    view.showError(R.string.highlight_wf_error_creating_shared_highlight);
                }
            }
        };
    }

    /**
     * Builds a request with a single clip: the server and team ids come from that clip, the title
     * becomes the premium name, and the default title slide is skipped.
     */
    protected PremiumHighlight createPremiumHighlightRequest(HighlightReel.HighlightReelClip clip, String premiumName, String userId) {
        PremiumHighlight premiumHighlight = new PremiumHighlight();
        premiumHighlight.userId = userId;
        premiumHighlight.premiumName = premiumName;
        premiumHighlight.skipDefaultTitleSlide = true;
        premiumHighlight.serverId = clip.videoServerId;
        premiumHighlight.teamId = clip.teamId;
        premiumHighlight.clips.add(clip);

        return premiumHighlight;
    }

    /**
     * Called from shareShortUrl on the UI thread; with a format of "%s %s", title "Season" and URL
     * "u", the share text is "Season u".
     */
    @Override
    public void sharePremiumHighlight(String reelId, String title, String shareUrl) {
        CreateHighlightContract.CreateHighlightViewContract view = getView();
        view.hidePublishHighlightSpinner();

        final String shareString = String.format(mShareableContentString, title, shareUrl);
        view.showShareDialog(reelId, shareUrl, shareString);
    }

    /**
     * Returns null after onDestroy.
     */
    protected CreateHighlightContract.CreateHighlightViewContract getView() {
        return mView;
    }

    protected String getUserId() {
        return mUserId;
    }
}
