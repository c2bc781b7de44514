/*
 * Shows one performance-center content item, chosen by the content ID in the fragment arguments,
 * and routes the user's actions from it. When the view is created for the first time, or when no
 * content is held, it asks PerformanceCenterController for the item and waits for a
 * PerformanceCenterContentEvent; the payload is kept and drawn by setupView. Suggestions are
 * fetched and drawn the same way through a second event. Bus handlers and the downloader listener
 * are registered only between onStart and onStop. Play, download and rating on content flagged as
 * needing a Nike+ membership first check Nike authentication, and taps on suggestions, topics and
 * authors push new fragments.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.content.ActivityNotFoundException;
import com.elritec.base.di.Injections;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.utilities.PrivilegeUtils;
import com.elritec.base.clients.platform.models.FeaturePrivilege;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.ui.HomeActivity;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.Util;
import com.elritec.hudroid.core.views.HudlProgressSpinner;
import com.elritec.hudroid.core.views.MarkdownTextView;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.perfcenter.controllers.ContentDownloader;
import com.elritec.hudroid.perfcenter.controllers.HudlNikeFacade;
import com.elritec.hudroid.perfcenter.controllers.PerformanceCenterController;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterAuthorSelectedEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterContentEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterDownloadContentEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterFollowCallbackEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterSuggestionsViewEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterTopicViewEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterVideoListItemSelectedEvent;
import com.elritec.hudroid.perfcenter.interfaces.PerformanceCenterExplorable;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSuggestionsViewDto;
import com.elritec.hudroid.perfcenter.utilities.PerformanceCenterLog;
import com.elritec.hudroid.perfcenter.views.AuthorBarView;
import com.elritec.hudroid.perfcenter.views.ContentDownloadLayout;
import com.elritec.hudroid.perfcenter.views.PerformanceCenterVideoListItemViewHolder;
import com.elritec.hudroid.perfcenter.views.TopicTagLayout;
import com.elritec.hudroid.perfcenter.views.VideoPlaceholderView;
import com.elritec.hudroid.perfcenter.views.VideoStatsBarView;
import com.elritec.hudroid.video.models.BasicVideoPlayerRequest;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * ContentDownloader is created with this fragment in onCreate, so it reports download start,
 * completion and failure to the listener methods at the end of the class.
 */
public class PerformanceCenterContentFragment extends BaseFragment implements ContentDownloader.DownloadStatusListener, PerformanceCenterExplorable {
    /**
     * The inject adapter in this package assigns this field directly, so it cannot be private.
     */
    @Inject protected MixPanelApiWrapper mMixpanelAPI;

    /**
     * newInstance stores both keys and onCreate reads them back.
     */
    public static final String KEY_CONTENT_ID = "com.elritec.hudroid.perfcenter.ui.PerformanceCenterContentFragment.contentId";
    public static final String KEY_VIDEO_TITLE = "com.elritec.hudroid.perfcenter.ui.PerformanceCenterContentFragment.videoTitle";

    /**
     * setupView makes this visible and hides the spinner once content has arrived.
     */
    @BindView(R.id.perf_center_content) protected View mPerfCenterContentView;
    @BindView(R.id.progress_spinner) protected HudlProgressSpinner mProgressSpinner;
    @BindView(R.id.view_video_placeholder) protected VideoPlaceholderView mVideoPlaceholder;
    @BindView(R.id.view_stats_bar) protected VideoStatsBarView mVideoStatsBarView;
    @BindView(R.id.author_bar) protected AuthorBarView mAuthorBar;
    @BindView(R.id.btn_author_follow) protected ToggleButton mAuthorFollowBtn;
    @BindView(R.id.layout_download_container) protected ContentDownloadLayout mContentDownloadLayout;
    /**
     * These are three fixed suggestion slots; setupSuggestedVideo fills them in order and makes
     * visible only those that have a matching item.
     */
    @BindView(R.id.view_suggested_video_1) protected View mSuggestedVideoView1;
    @BindView(R.id.view_suggested_video_2) protected View mSuggestedVideoView2;
    @BindView(R.id.view_suggested_video_3) protected View mSuggestedVideoView3;
    @BindView(R.id.suggested_video_container) protected View mSuggestedVideoContainer;
    @BindView(R.id.user_rating_container) protected View mUserRatingContainer;
    @BindView(R.id.rating_user_rating) protected RatingBar mUserRating;
    @BindView(R.id.layout_topic_container) protected TopicTagLayout mTopicContainer;
    @BindView(R.id.layout_download_section_container) protected ViewGroup mDownloadSectionContainer;
    @BindView(R.id.text_content_description) protected TextView mContentDescriptionText;
    @BindView(R.id.text_content_description_markdown) protected MarkdownTextView mContentDescriptionMarkdownText;
    @BindView(R.id.text_content_title) protected TextView mContentTitleText;

    /**
     * Created in onCreate and registered only while the fragment is started.
     */
    private ContentDownloader mContentDownloader;
    /**
     * Null until a content event for mContentId arrives. The download handler, the follow button
     * and setupView read it without a null check, so they depend on content having loaded.
     */
    private PerformanceCenterContentDto mPerformanceCenterContent;
    /**
     * Null until the suggestions event arrives; setupSuggestionsView treats null as the signal to
     * fetch.
     */
    private PerformanceCenterSuggestionsViewDto mPerformanceCenterSuggestionContent;
    private String mContentId;
    private String mVideoTitle;
    /**
     * Restarted each time setupView runs; its elapsed milliseconds are sent with a suggestion
     * click.
     */
    private Stopwatch mElapsedTimer;

    /**
     * Either value may be null, because onCreate only checks that the bundle exists. The title is
     * later replaced by the loaded content's title if the two differ.
     */
    public static PerformanceCenterContentFragment newInstance(String performanceCenterContentId, String videoTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT_ID, performanceCenterContentId);
        bundle.putString(KEY_VIDEO_TITLE, videoTitle);

        PerformanceCenterContentFragment fragment = new PerformanceCenterContentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws IllegalArgumentException when no arguments were set, for example when the
        // fragment was built with the plain constructor instead of newInstance.
        Preconditions.checkArgument(getArguments() != null, "PerformanceCenterContentFragment could not be initialised. Please provide a bundle containing Content ID and Video Title.");

        mContentId = getArgument(KEY_CONTENT_ID);
        mVideoTitle = getArgument(KEY_VIDEO_TITLE);

        // Passing this makes the fragment the downloader's status listener.
        mContentDownloader = new ContentDownloader(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mFirstLaunch is inherited. When the view is recreated while content is already held, for
        // example on returning from a pushed fragment, the kept DTO is drawn again without a new
        // request or page-view log.
        if (mFirstLaunch || mPerformanceCenterContent == null) {
            PerformanceCenterLog.logContentPageView(mContentId);
            refreshNetwork();
        } else {
            setupView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The onEventMainThread handlers below receive events only while the fragment is started.
        mEventBus.register(this);
        mContentDownloader.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister(this);
        mContentDownloader.unregister();
    }

    @Override
    public String getToolbarTitle() {
        // Starts as the title passed in, then becomes the loaded content's title through
        // resetTitleIfApplicable.
        return mVideoTitle;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(PerformanceCenterDownloadContentEvent event) {
        final PerformanceCenterContentDto.Download download = event.download;
        // event.slot is zero-based, and the log receives slot+1, so the first download button logs
        // as 1.
        PerformanceCenterLog.logViewContentItemFileDownload(mPerformanceCenterContent.id, download.url, event.slot+1);

        // Gated content needs an authenticated Nike session. If the user has none, sign-in is
        // offered and the download starts only on success; an error shows a Snackbar and a cancel
        // does nothing.
        if (mPerformanceCenterContent.isNikePlusMembershipRequired) {
            isNikeAuthenticated(new HudlNikeFacade.NikeCheckAuthenticationHandler() {
                @Override
                public void onAuthenticationResult(boolean isNikeAuthenticated) {
                    if (isNikeAuthenticated) {
                        mContentDownloader.downloadContent(download.name, download.url);
                    } else {
                        HudlNikeFacade.authenticateUser(mActivityContext, new HudlNikeFacade.NikeAuthenticateHandler() {
                            @Override
                            public void onSuccess() {
                                mContentDownloader.downloadContent(download.name, download.url);
                            }

                            @Override
                            public void onError(String errorMessage) {
                                View view = getView();
                                // The view can be gone by the time the auth callback fires, and
                                // then the message is dropped.
                                if (view != null) {
                                    Snackbar.make(view, errorMessage, Snackbar.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onCancel() {
                                // nothing necessary.
                            }
                        }, HudlNikeFacade.ContentType.DOWNLOAD, mAppseeWrapper);
                    }
                }
            });
        } else {
            mContentDownloader.downloadContent(download.name, download.url);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(PerformanceCenterContentEvent event) {
        // Results meant for another content ID are ignored. A null payload for this ID closes the
        // fragment with an error instead of drawing it.
        if (!event.verify(mContentId)) {
            return;
        } else if (event.performanceCenterContent == null) {
            closeFragmentWithError();
            return;
        }

        mPerformanceCenterContent = event.performanceCenterContent;
        setupView();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(PerformanceCenterSuggestionsViewEvent event) {
        // Unlike content, a missing suggestions payload is ignored without notice, and the slots
        // keep their current state.
        if (!event.verify(mContentId) || event.performanceCenterSuggestionsView == null) {
            return;
        }

        mPerformanceCenterSuggestionContent = event.performanceCenterSuggestionsView;
        setupSuggestionsView();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(PerformanceCenterVideoListItemSelectedEvent event) {
        PerformanceCenterLog.logClickSuggestion(mContentId, event.contentId);

        // mElapsedTimer is set here, because suggestion items only appear after setupView has run.
        HudlHttpClient.postSuggestionClick(mContentId, event.contentId, mElapsedTimer.elapsed(TimeUnit.MILLISECONDS)).enqueue(null, null);

        // Navigate.
        mFragmentStack.forwardFragment(newInstance(event.contentId, event.contentTitle));
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(PerformanceCenterTopicViewEvent event) {
        PerformanceCenterLog.logClickTopicContent(event.topic, event.slot);
        mFragmentStack.forwardFragment(PerformanceCenterTopicViewFragment.newInstance(event.topic));
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(PerformanceCenterAuthorSelectedEvent event) {
        PerformanceCenterLog.logClickAuthorContent(event.authorId);
        mFragmentStack.forwardFragment(PerformanceCenterAuthorViewFragment.newInstance(event.authorId, event.authorName));
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(PerformanceCenterFollowCallbackEvent event) {
        // Only follow updates for this content's author apply.
        if (mPerformanceCenterContent == null || !event.verify(mPerformanceCenterContent.user.id)) return;

        boolean changed = false;
        // The button is null when the view isn't bound. In that case the state is left unchanged
        // and changed stays false, so nothing is re-posted.
        if (mPerformanceCenterContent != null && mAuthorFollowBtn != null) {
            changed = mPerformanceCenterContent.user.isCurrentUserFollowing != event.isFollowing;
            mPerformanceCenterContent.user.isCurrentUserFollowing = event.isFollowing;
            mAuthorFollowBtn.setChecked(event.isFollowing);
        }

        // Re-post the event on a state change so other views can update their state.
        if (changed) {
            // This handler also receives its own re-post. That second delivery finds the state
            // already equal, so posting only on change stops a loop.
            mEventBus.post(event);
        }
    }

    @OnClick(R.id.btn_author_follow)
    protected void onAuthorFollowButtonClicked(ToggleButton btn) {
        // isChecked already holds the new toggle state. The DTO's following flag is not changed
        // here; only PerformanceCenterFollowCallbackEvent updates it.
        if (btn.isChecked()) {
            HudlHttpClient.postFollowAuthor(mPerformanceCenterContent.user.id).enqueue(null, null);
        } else {
            HudlHttpClient.deleteFollowAuthor(mPerformanceCenterContent.user.id).enqueue(null, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perf_center_content_container;
    }

    private void setupView() {
        // Restarted on every render, so drawing a kept DTO again also resets the time reported
        // with suggestion clicks.
        mElapsedTimer = Stopwatch.createStarted();

        // Update state on content author.
        mAuthorBar.setOwner(mPerformanceCenterContent.user);
        mAuthorFollowBtn.setChecked(mPerformanceCenterContent.user.isCurrentUserFollowing);

        populateVideoAssetView();

        // Update state on various components.
        mVideoStatsBarView.setContent(mPerformanceCenterContent);
        mContentTitleText.setText(mPerformanceCenterContent.title);

        // Exactly one description view is shown: the markdown view with formattedDescription, or
        // the plain view with description.
        if (mPerformanceCenterContent.hasMarkdown()) {
            mContentDescriptionText.setVisibility(View.GONE);
            mContentDescriptionMarkdownText.setVisibility(View.VISIBLE);
            mContentDescriptionMarkdownText.setText(mPerformanceCenterContent.formattedDescription);
        } else {
            mContentDescriptionMarkdownText.setVisibility(View.GONE);
            mContentDescriptionText.setVisibility(View.VISIBLE);
            mContentDescriptionText.setText(mPerformanceCenterContent.description);
        }

        setupDownloadButtons();

        mTopicContainer.setTopics(mPerformanceCenterContent.topics);
        setupUserRatingBar();
        resetTitleIfApplicable(mPerformanceCenterContent.title);

        // Fully re-populate views
        mPerfCenterContentView.setVisibility(View.VISIBLE);
        mProgressSpinner.setVisibility(View.GONE);

        // This draws suggestions that are already held, for example after the view is recreated,
        // or triggers their fetch.
        setupSuggestionsView();
    }

    private void setupDownloadButtons() {
        // Downloadable content shows this section and also hides the suggestions, the rating bar
        // and the player click handler; other content is treated as a playable video.
        if (!mPerformanceCenterContent.isDownloadableContent()) {
            mDownloadSectionContainer.setVisibility(View.GONE);
        }
        else {
            mDownloadSectionContainer.setVisibility(View.VISIBLE);
            mContentDownloadLayout.setDownloads(mPerformanceCenterContent.downloads);
        }
    }

    private void setupSuggestionsView() {
        // Hide this if this is a downloadable piece of content.
        if (mPerformanceCenterContent.isDownloadableContent()) {
            mSuggestedVideoContainer.setVisibility(View.GONE);
            return;
        }

        // Let's go out and fetch the data if we've not already got it.
        if (mPerformanceCenterSuggestionContent == null) {
            // The result arrives as PerformanceCenterSuggestionsViewEvent, whose handler stores it
            // and calls this method again with the field set.
            PerformanceCenterController.fetchPerformanceCenterSuggestionContent(mContentId);
            return;
        }

        // Populate the data in the view.
        setupSuggestedVideo(mSuggestedVideoView1, 0);
        setupSuggestedVideo(mSuggestedVideoView2, 1);
        setupSuggestedVideo(mSuggestedVideoView3, 2);
    }

    private void setupSuggestedVideo(View view, int index) {
        // With fewer than three suggestions, the later slots are left as they are. For example,
        // with two items, index 2 returns here and the third view keeps the visibility it has from
        // the layout.
        if (index >= mPerformanceCenterSuggestionContent.suggestedItems.size()) {
            return;
        }

        // Make visible
        view.setVisibility(View.VISIBLE);

        // The holder is not kept; it only binds the item to the slot view.
        PerformanceCenterVideoListItemViewHolder holder = new PerformanceCenterVideoListItemViewHolder(view);
        holder.setContentItem(mPerformanceCenterSuggestionContent.suggestedItems.get(index));
    }

    private void resetTitleIfApplicable(String title) {
        // The toolbar refresh is skipped when the title is null or unchanged. The cast needs the
        // host to be a HomeActivity, or it throws ClassCastException.
        if (title != null && !title.equals(mVideoTitle)) {
            mVideoTitle = title;
            ((HomeActivity) getActivity()).updateToolbarTitle();
        }
    }

    private void setupUserRatingBar() {
        // only set up the rating bar if the content is not downloadable.
        if (!mPerformanceCenterContent.isDownloadableContent()) {
            // The bar starts from the saved rating. Calls to setRating in code report fromUser as
            // false, so the listener below ignores them.
            mUserRating.setRating(mPerformanceCenterContent.userRating);
            mUserRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, final float rating, final boolean fromUser) {
                    if (!fromUser) {
                        return;
                    }
                    if (mPerformanceCenterContent.isNikePlusMembershipRequired) {
                        isNikeAuthenticated(new HudlNikeFacade.NikeCheckAuthenticationHandler() {
                            @Override
                            public void onAuthenticationResult(boolean isNikeAuthenticated) {
                                if (isNikeAuthenticated) {
                                    saveUserRating(rating);
                                } else {
                                    // Without Nike authentication the bar snaps back to the stored
                                    // rating instead of saving. No sign-in is offered here, unlike
                                    // play and download.
                                    mUserRating.setRating(mPerformanceCenterContent.userRating);
                                }
                            }
                        });
                    } else {
                        saveUserRating(rating);
                    }
                }
            });
        } else {
            // else we hide it.
            mUserRatingContainer.setVisibility(View.GONE);
        }
    }

    private void saveUserRating(float rating) {
        // The rating is cut to a whole number of stars and 0 is raised to 1. For example, 3.5
        // saves 3, while 0.5 saves 1 and the bar is set to one star.
        int userRating = (int) rating;
        if (userRating == 0) {
            userRating = 1;
            mUserRating.setRating(1.0f);
        }

        // Only failures are reported, as a toast that joins the rating-not-saved and bad-network
        // strings.
        HudlHttpClient.postUserRating(mContentId, userRating).enqueue(null, new RequestCallbackError() {
            @Override
            public void onError(NetworkError error) {
                Util.toast(getString(R.string.rating_not_saved) + " " + getString(R.string.videoplayer_bad_network_connection));
            }
        });
    }

    /**
     * The spinner covers the wait for the facade check. The caller's handler runs after the
     * spinner is hidden.
     */
    private void isNikeAuthenticated(final HudlNikeFacade.NikeCheckAuthenticationHandler handler) {
        // Show spinner while this happens.
        mProgressSpinner.setVisibility(View.VISIBLE);
        HudlNikeFacade.isNikeAuthenticated(new HudlNikeFacade.NikeCheckAuthenticationHandler() {
            @Override
            public void onAuthenticationResult(boolean isNikeAuthenticated) {
                // Hide spinner when this happens; then proceed with callers handler.
                mProgressSpinner.setVisibility(View.GONE);
                handler.onAuthenticationResult(isNikeAuthenticated);
            }
        });
    }

    private void populateVideoAssetView() {
        // The URLs are captured once here, so the click handler plays the sources of the DTO held
        // when the view was drawn.
        final String videoSourceUrlHD = mPerformanceCenterContent.sources.hd;
        final String videoSourceUrlSD = mPerformanceCenterContent.sources.sd;
        final String videoThumbnailUrl = mPerformanceCenterContent.getThumbnailUrl(mActivityContext);

        // The last flag is true for playable, non-downloadable content.
        mVideoPlaceholder.setContentState(
                mPerformanceCenterContent.isNew,
                mPerformanceCenterContent.hasWatchedItem,
                mPerformanceCenterContent.isNikePlusMembershipRequired,
                !mPerformanceCenterContent.isDownloadableContent());

        mVideoPlaceholder.setImageUrl(videoThumbnailUrl);

        // Only non-downloadable content gets a play handler. It does the same spinner handling as
        // isNikeAuthenticated inline and, unlike rating, offers Nike sign-in.
        if (!mPerformanceCenterContent.isDownloadableContent()) {
            mVideoPlaceholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPerformanceCenterContent.isNikePlusMembershipRequired) {
                        mProgressSpinner.setVisibility(View.VISIBLE);

                        HudlNikeFacade.isNikeAuthenticated(new HudlNikeFacade.NikeCheckAuthenticationHandler() {
                            @Override
                            public void onAuthenticationResult(boolean isNikeAuthenticated) {
                                mProgressSpinner.setVisibility(View.GONE);

                                if (isNikeAuthenticated) {
                                    playVideo(videoSourceUrlHD, videoSourceUrlSD, videoThumbnailUrl);
                                } else {
                                    // else we proceed by auth'ing the user with Nike.
                                    HudlNikeFacade.authenticateUser(mActivityContext, new HudlNikeFacade.NikeAuthenticateHandler() {
                                        @Override
                                        public void onSuccess() {
                                            playVideo(videoSourceUrlHD, videoSourceUrlSD, videoThumbnailUrl);
                                        }

                                        @Override
                                        public void onError(String errorMessage) {
                                            View view = getView();
                                            if (view != null) {
                                                Snackbar.make(view, errorMessage, Snackbar.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            // nothing necessary.
                                        }
                                    }, mAppseeWrapper);
                                }
                            }
                        });
                    } else {
                        playVideo(videoSourceUrlHD, videoSourceUrlSD, videoThumbnailUrl);
                    }
                }
            });
        }
    }

    private void playVideo(String sourceUrlHD, String sourceUrlSD, String videoThumbnailUrl) {
        User currentUser = Injections.get(SessionManager.class).getUser();

        // Nothing plays unless there is a signed-in user with a token.
        if (currentUser != null && currentUser.token != null) {
            // The first matching case picks the player. The V2 privilege on any team, with a
            // current team present, opens PerformanceCenterVideoPlayerFragment3 with one clip
            // chosen by the HD preference. The team's ANDROID_PERF_PLAYER privilege opens
            // PerformanceCenterVideoPlayerFragment2 with both sources. Otherwise the basic player
            // gets only the HD URL.
            if (mTeam.isPresent() && PrivilegeUtils.hasPerfCenterPlayerV2AnyTeam(currentUser)) {
                String clipUriString;
                if (PreferenceHelper.shouldUseHD()) {
                    clipUriString = sourceUrlHD;
                } else {
                    clipUriString = sourceUrlSD;
                }

                // Integer.parseInt throws NumberFormatException if userId is not numeric. The
                // label joins "Hudroid", this class's simple name and the version name, separated
                // by spaces.
                VideoPlayerContent videoPlayerContent = new VideoPlayerContent.Builder(Integer.parseInt(currentUser.userId), currentUser.token, "Hudroid " + PerformanceCenterContentFragment.this.getClass().getSimpleName() + " " + HudlApplication.getVersionName())
                        .withClip(clipUriString)
                        .build();

                mFragmentStack.forwardFragment(PerformanceCenterVideoPlayerFragment3.newInstance(videoPlayerContent, mContentId));
            } else if (mTeam.isPresent() && mTeam.get().hasPrivilege(FeaturePrivilege.ANDROID_PERF_PLAYER)) {
                PerformanceCenterVideoPlayerFragment2 playerFragment = PerformanceCenterVideoPlayerFragment2.newInstance(sourceUrlHD, sourceUrlSD, mContentId, videoThumbnailUrl);
                mFragmentStack.forwardFragment(playerFragment);
            } else {
                BasicVideoPlayerRequest request = new BasicVideoPlayerRequest(sourceUrlHD, videoThumbnailUrl);
                mFragmentStack.forwardFragment(PerformanceCenterVideoPlayerFragment.newInstance(request, mContentId, mVideoTitle));
            }
        }
    }

    private void refreshNetwork() {
        // The result comes back as PerformanceCenterContentEvent and is handled by
        // onEventMainThread.
        PerformanceCenterController.fetchPerformanceCenterContent(mContentId);
    }

    @Override
    public void onDownloadStarted(String filename) {
        View view = getView();
        // Download callbacks can arrive after the view is destroyed, so each one checks getView
        // first.
        if (view != null) {
            Snackbar.make(view, getString(R.string.downloading, filename), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadComplete(String filename, final String url, final String filePath) {
        View view = getView();
        if (view != null) {
            // The Open action builds an ACTION_VIEW intent whose MIME type is looked up from the
            // file's extension; for example, a path ending in .pdf gives application/pdf. If no
            // app can handle the intent, a toast is shown instead of the exception escaping.
            Snackbar.make(getView(), getString(R.string.download_complete, filename), Snackbar.LENGTH_LONG)
                    .setAction(R.string.open, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PerformanceCenterLog.logViewContentItem(mPerformanceCenterContent.id, url);
                            File file = new File(filePath);

                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_VIEW);

                            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath);
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                            shareIntent.setDataAndType(Uri.fromFile(file), mimeType);
                            try {
                                startActivity(shareIntent);
                            } catch (ActivityNotFoundException e) {
                                Util.toast(R.string.could_not_open_pdf);
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onDownloadFailed(String filename) {
        View view = getView();
        if (view != null) {
            Snackbar.make(getView(), getString(R.string.download_failed, filename), Snackbar.LENGTH_SHORT).show();
        }
    }
}
