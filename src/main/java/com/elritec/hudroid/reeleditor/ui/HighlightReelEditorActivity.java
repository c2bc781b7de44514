/*
 * Hosts the reel editor screen. It reads the launch extras, builds wrappers around the layout's
 * widgets, creates the services, and subscribes the orchestrator from a DependencyModule with a
 * lifecycle relay and a ViewInjector that exposes those wrappers. User input reaches the
 * orchestrator through Rx relays fed by widget listeners, and lifecycle events reach it through a
 * behavior relay. The orchestrator reaches back into the activity through the
 * Contract.ActivityView and Contract.ViewServicesLocator methods, many of which return Action1
 * callbacks that change the views. onCreate must run initView before initDependencies, because the
 * subscription needs the ViewInjector that initView builds. The DependencyModule is kept across
 * configuration changes as the non-configuration instance, while views and services are rebuilt on
 * every creation.
 */
package com.elritec.hudroid.reeleditor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.interfaces.NetworkListener;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.models.highlights.HighlightType;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.UiUtils;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.rx.RxAudioPlayer;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.rx.RxItemTouchHelper;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.ui.ArrayAdapterWithDisplayStringSelector;
import com.elritec.hudroid.core.ui.LastItemPaddingHorizontal;
import com.elritec.hudroid.core.ui.rx.RxDialogPickers;
import com.elritec.hudroid.core.utilities.KeyboardUtility;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.hudroid.core.utilities.PermissionUtil;
import com.elritec.hudroid.core.utilities.Preconditions;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.PrivilegeUtils;
import com.elritec.hudroid.core.utilities.RealmUtils;
import com.elritec.hudroid.core.utilities.UnitConverter;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorResources;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity;
import com.elritec.hudroid.highlights.logging.HighlightLog;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.DependencyModule;
import com.elritec.hudroid.reeleditor.model.view.AddPictureResult;
import com.elritec.hudroid.reeleditor.model.view.FabMenuItem;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;
import com.elritec.hudroid.reeleditor.model.view.TeamInfoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.model.view.TimelineNavigation;
import com.elritec.hudroid.reeleditor.model.view.UploadPercent;
import com.elritec.hudroid.reeleditor.services.HighlightsNetworkService;
import com.elritec.hudroid.reeleditor.services.view.ImageReelService;
import com.elritec.hudroid.reeleditor.services.view.LocalVideoReelService;
import com.elritec.hudroid.reeleditor.services.view.PremiumReelNetworkService;
import com.elritec.hudroid.reeleditor.services.view.ResourcesService;
import com.elritec.hudroid.reeleditor.services.view.UploadVideoReelService;
import com.elritec.hudroid.reeleditor.ui.adapters.AddClipsPagerAdapter;
import com.elritec.hudroid.reeleditor.ui.adapters.LocalVideosRecyclerAdapter;
import com.elritec.hudroid.reeleditor.ui.adapters.ReelSlideAdapter;
import com.elritec.hudroid.reeleditor.ui.adapters.SongsRecyclerAdapter;
import com.elritec.hudroid.reeleditor.ui.adapters.SoundtrackAdapter;
import com.elritec.hudroid.reeleditor.ui.adapters.ThemeRecyclerAdapter;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorAddClipFilterView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorAddLocalVideoView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorAddMenuView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorAddMusicFilterView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorAddMusicView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorAddPictureView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorAddVideoView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorEditThemeView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorHighlightEditorView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorMediaPlayerView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorMusicPreviewPlayerView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorMusicTimelineView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorReelTimelineView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorSaveReelView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorThemeView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorTimelineView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorTitleView;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorVideoOverlayView;
import com.elritec.hudroid.video.player.BasicPreviewPlayerActivity;
import com.elritec.legacy_playback.ui.deprecated.components.common.player.PlayerComponentView;
import com.elritec.logging.Hudlog;

import io.realm.Realm;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import rx.Scheduler;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * The activity plays three roles. It is the ActivityView the orchestrator drives, the services
 * locator handed out through the ViewInjector, and the listener for connectivity changes
 * registered in initDependencies.
 */
public final class HighlightReelEditorActivity extends AppCompatActivity implements Contract.ActivityView, Contract.ViewServicesLocator, NetworkListener {

    /**
     * Intent extra keys read back in initView. Both createIntent paths write the reel type and
     * session id. Only the existing-reel overloads write the reel id and title, and the result map
     * is written only when it is non-null.
     */
    private static final String KEY_HIGHLIGHT_REEL_ID = "com.elritec.hudroid.reeleditor.ui.highlightReelId";
    private static final String KEY_HIGHLIGHT_REEL_TYPE = "com.elritec.hudroid.reeleditor.ui.highlightReelType";
    private static final String KEY_HIGHLIGHT_TITLE = "com.elritec.hudroid.reeleditor.ui.highlightTitle";
    private static final String KEY_HIGHLIGHT_REEL_SESSION_ID = "com.elritec.hudroid.reeleditor.ui.highlightReelSessionId";
    private static final String KEY_RESULT_DATA_ON_SUCCESS = "com.elritec.hudroid.reeleditor.ui.resultDataOnSuccess";

    /**
     * MIME filter for the document picker, so it offers any image subtype.
     */
    private static final String IMAGE_TYPE = "image/*";

    /**
     * Request codes that route results. onActivityResult handles REQUEST_CODE_IMAGE and
     * REQUEST_CODE_VIDEO_PREVIEW, and onRequestPermissionsResult handles the two storage codes, so
     * the values must stay distinct.
     */
    private static final int REQUEST_CODE_IMAGE = 528;
    private static final int REQUEST_CODE_VIDEO_PREVIEW = 299;
    private static final int REQUEST_READ_STORAGE_FOR_IMAGE = 399;
    private static final int REQUEST_READ_STORAGE_FOR_VIDEO = 792;

    @BindView(R.id.text_highlight_premium_reel_edit_menu_save)
    protected TextView mSaveButton;

    @BindView(R.id.view_highlight_premium_reel_timeline_blank_content)
    protected View mBlankVideoContent;

    @BindView(R.id.recycler_highlight_premium_reel_song)
    protected RecyclerView mSongsRecyclerView;

    @BindView(R.id.recycler_highlight_premium_reel_reel)
    protected RecyclerView mReelsRecyclerView;

    @BindView(R.id.view_highlight_premium_reel_player_component)
    protected PlayerComponentView mPlayerComponentView;

    @BindView(R.id.image_highlight_premium_reel_song_empty_overlay)
    protected ImageView mEmptySongOverlayImage;

    @BindView(R.id.text_highlight_premium_reel_song_overlay_title)
    protected TextView mSongOverlayTitle;

    @BindView(R.id.text_highlight_premium_reel_song_overlay_subtitle)
    protected TextView mSongOverlaySubtitle;

    @BindView(R.id.view_highlight_premium_reel_song_overlay_holder)
    protected View mSongOverlayHolder;

    @BindView(R.id.image_highlight_premium_reel_similarity_unknown)
    protected ImageView mSlideUnknownImage;

    @BindView(R.id.webview_highlight_premium_reel_similarity_background)
    protected WebView mSlideWebView;

    @BindView(R.id.view_highlight_premium_reel_loading)
    protected ViewGroup mLoadingHolder;

    @BindView(R.id.view_highlight_premium_reel_video_holder)
    protected ViewGroup mVideoHolder;

    @BindView(R.id.view_highlight_premium_reel_snack_holder)
    protected ViewGroup mSnackHolder;

    @BindView(R.id.view_highlight_premium_reel_timeline_top)
    protected View mSeasonsDivider;

    @BindView(R.id.view_highlight_premium_reel_timeline_no_reel)
    protected View mBlankHolder;

    @BindView(R.id.text_highlight_premium_reel_timeline_no_reel_tip)
    protected TextView mBlankTimelineTip;

    @BindView(R.id.text_highlight_premium_reel_edit_title_edit)
    protected EditText mTitleEditText;

    @BindView(R.id.image_highlight_premium_reel_edit_title_edit)
    protected View mTitleEditIcon;

    @BindView(R.id.recycler_highlight_premium_reel_edit_theme_list)
    protected RecyclerView mThemeList;

    @BindView(R.id.view_highlight_premium_reel_edit_theme_header_holder)
    protected ViewGroup mThemeLayout;

    @BindView(R.id.view_highlight_premium_reel_edit_theme_current_theme)
    protected ViewGroup mThemeIconLayout;

    @BindView(R.id.text_highlight_premium_reel_edit_theme_done)
    protected TextView mThemeDone;

    @BindView(R.id.view_highlight_premium_reel_edit_theme_edit_holder)
    protected ViewGroup mEditThemeHolder;

    @BindView(R.id.image_highlight_premium_reel_edit_theme_current_theme)
    protected ImageView mThemeIcon;

    @BindView(R.id.text_highlight_premium_reel_edit_theme_current_theme)
    protected TextView mThemeName;

    @BindView(R.id.image_highlight_premium_reel_edit_theme_edit)
    protected ImageView mThemeEditIcon;

    @BindView(R.id.image_highlight_premium_reel_timeline_select_video)
    protected ImageView mTimelineSelectVideoImage;

    @BindView(R.id.image_highlight_premium_reel_timeline_select_music)
    protected ImageView mTimelineSelectMusicImage;

    @BindView(R.id.view_highlight_premium_reel_player_overlay)
    protected ReelEditorVideoOverlayView mVideoOverlayComponentView;

    @BindView(R.id.view_highlight_premium_reel_timeline_select_music)
    protected ViewGroup mTimelineSelectMusic;

    @BindView(R.id.view_highlight_premium_reel_timeline_select_video)
    protected ViewGroup mTimelineSelectVideo;

    @BindView(R.id.fab_highlight_premium_reel_edit_clip_add)
    protected FloatingActionButton mAddPicture;

    @BindView(R.id.button_highlight_premium_reel_add_menu_add_to_reel)
    protected FloatingActionButton mAddVideo;

    @BindView(R.id.fab_highlight_premium_reel_edit_fab)
    protected FloatingActionMenu mAddFab;

    @BindView(R.id.fab_highlight_premium_reel_edit_menu_add_song)
    protected FloatingActionButton mAddSong;

    @BindView(R.id.fab_highlight_premium_reel_edit_menu_add_local_video)
    protected FloatingActionButton mAddLocalVideo;

    @BindView(R.id.button_highlight_premium_reel_add_local_video_holder)
    protected ViewGroup mAddLocalVideoHolder;

    @BindView(R.id.recycler_highlight_premium_reel_add_local_video)
    protected RecyclerView mAddLocalVideoList;

    @BindView(R.id.fab_highlight_premium_reel_edit_menu_add_local_video_no_wifi)
    protected FloatingActionButton mAddLocalVideoNoWifi;

    @BindView(R.id.view_highlight_premium_reel_loading_local_video_loading)
    protected View mLocalVideoFetchingProgress;

    @BindView(R.id.button_highlight_premium_reel_add_local_video_error_no_local_videos)
    protected TextView mNoLocalVideos;

    @BindView(R.id.button_highlight_premium_reel_add_local_video_error_default_button)
    protected View mLocalVideoReloadButton;

    @BindView(R.id.progress_highlight_premium_reel_loading_progress_bar)
    protected ProgressBar mOverlayProgress;

    @BindView(R.id.button_highlight_premium_reel_add_video_holder)
    protected ViewGroup mAddVideoHolder;

    @BindView(R.id.tabs_highlight_premium_reel_add_clip_teams)
    protected TabLayout mAddClipsTabs;

    @BindView(R.id.view_pager_highlight_reel_add_clips_holder)
    protected ViewPager mAddClipsViewPager;

    @BindView(R.id.spinner_highlight_premium_reel_add_video_teams_filter)
    protected Spinner mAddVideoTeamFilter;

    @BindView(R.id.text_highlight_premium_reel_add_video_menu_save)
    protected TextView mAddVideoSaveButton;

    @BindView(R.id.button_highlight_premium_reel_add_music_holder)
    protected ViewGroup mAddMusicHolder;

    @BindView(R.id.recycler_highlight_premium_reel_add_music)
    protected RecyclerView mAddMusicList;

    @BindView(R.id.text_highlight_premium_reel_add_music_menu_save)
    protected TextView mAddMusicSaveButton;

    @BindView(R.id.spinner_highlight_premium_reel_edit_music_genre_filter)
    protected Spinner mAddMusicFilter;

    @BindView(R.id.view_highlight_premium_reel_local_video_uploading)
    protected ViewGroup mLocalVideoUploadingHolder;

    @BindView(R.id.text_highlight_premium_reel_local_video_uploading_cancel)
    protected TextView mLocalVideoUploadingCancel;

    @BindView(R.id.progress_highlight_premium_reel_local_video_uploading_progress_bar)
    protected ProgressBar mLocalVideoUploadingProgress;

    @BindView(R.id.progress_highlight_premium_reel_local_video_uploading_progress_text)
    protected TextView mLocalVideoUploadingProgressText;

    //Behavior Relays
    final com.jakewharton.rxrelay.BehaviorRelay mLifecycleBRelay = com.jakewharton.rxrelay.BehaviorRelay.create();
    //Relays
    final com.jakewharton.rxrelay.PublishRelay mBackClicksRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Publish relays turn widget events into streams. Each is either exposed to the orchestrator
     * through an observable getter or handed to one of the view wrappers built in initView.
     */
    final com.jakewharton.rxrelay.PublishRelay mCancelUploadClicksRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Fed by the reel RxItemTouchHelper's drag streams and handed to ReelEditorReelTimelineView,
     * which receives drag start, move and stop on separate relays.
     */
    final com.jakewharton.rxrelay.PublishRelay mOnMovePRelay = com.jakewharton.rxrelay.PublishRelay.create();
    final com.jakewharton.rxrelay.PublishRelay mOnMoveStopPRelay = com.jakewharton.rxrelay.PublishRelay.create();
    final com.jakewharton.rxrelay.PublishRelay mOnMoveStartPRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * The song timeline's counterparts of the reel drag relays, fed by the soundtrack
     * RxItemTouchHelper and handed to ReelEditorMusicTimelineView.
     */
    final com.jakewharton.rxrelay.PublishRelay mSongOnMovePRelay = com.jakewharton.rxrelay.PublishRelay.create();
    final com.jakewharton.rxrelay.PublishRelay mSongOnMoveStopPRelay = com.jakewharton.rxrelay.PublishRelay.create();
    final com.jakewharton.rxrelay.PublishRelay mSongOnMoveStartPRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Carries each title edit as a String and is handed to ReelEditorTitleView.
     */
    final com.jakewharton.rxrelay.PublishRelay mTitlePRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Carries AddPictureResult values from both the picker launch and the picker result, covering
     * success, failure and cancel. It goes to ReelEditorAddPictureView.
     */
    final com.jakewharton.rxrelay.PublishRelay mAddPicturePRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Receives the local video the user confirmed in the preview screen and is handed to
     * ReelEditorAddLocalVideoView.
     */
    final com.jakewharton.rxrelay.PublishRelay mAddVideoPRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Emits null each time the floating menu's main button is tapped. It is read together with
     * mAddMenuPRelay by ReelEditorAddMenuView.
     */
    final com.jakewharton.rxrelay.PublishRelay mFabAddClicksPRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * A single stream of FabMenuItem values. Each menu button maps its click to its own enum
     * constant.
     */
    final com.jakewharton.rxrelay.PublishRelay mAddMenuPRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Carries the genre string chosen in the music filter spinner, or the all-genres string when
     * nothing is selected.
     */
    final com.jakewharton.rxrelay.PublishRelay mAddSongFilterPRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Carries the TeamInfoViewModel chosen in the team filter spinner.
     */
    final com.jakewharton.rxrelay.PublishRelay mAddTeamFilterPRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Save button clicks, handed to ReelEditorSaveReelView.
     */
    final com.jakewharton.rxrelay.PublishRelay mSaveClicksPRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Carries TimelineNavigation.REEL or MUSIC from the two timeline selector taps, and goes to
     * ReelEditorTimelineView.
     */
    final com.jakewharton.rxrelay.PublishRelay mTimelineNavigationPublishRelay = com.jakewharton.rxrelay.PublishRelay.create();
    /**
     * Clicks on the theme header, handed to ReelEditorThemeView.
     */
    final com.jakewharton.rxrelay.PublishRelay mEditThemeClicksPRelay = com.jakewharton.rxrelay.PublishRelay.create();
    //Dependencies
    protected Contract.LocalVideoService mLocalVideoService;
    /**
     * The services are created in initDependencies and handed out only through the
     * ViewServicesLocator getters, so they are null until onCreate has passed the user and team
     * check.
     */
    protected Contract.UploadVideoService mUploadVideoService;
    protected Contract.ReelService mPremiumReelNetworkService;
    /**
     * Set twice. onCreate sets it first, because initView reads tip strings from it and
     * getLatestDependencies reads the genre filter from it. initDependencies then replaces it with
     * a fresh instance.
     */
    protected Contract.StringsService mResourcesService;
    protected Contract.HighlightsService mHighlightsService;
    protected Contract.ImageService mImagesService;
    //Views
    private ReelEditorReelTimelineView mReelTimelineView;
    private ReelEditorMediaPlayerView mVideoPlayerView;
    private ReelEditorTimelineView mReelEditorTimelineView;
    private ReelEditorMusicPreviewPlayerView mMusicPlayerView;
    private ReelEditorMusicTimelineView mReelEditorMusicTimelineView;
    private ReelEditorSaveReelView mSaveReelView;
    private ReelEditorEditThemeView mEditThemeView;
    private ReelEditorTitleView mTitleView;
    private ReelEditorThemeView mThemeView;
    private ReelEditorAddMenuView mAddMenuView;
    private ReelEditorAddPictureView mAddPictureView;
    private ReelEditorAddLocalVideoView mAddLocalVideoView;
    private ReelEditorAddVideoView mAddVideoView;
    private ReelEditorHighlightEditorView mReelEditorHighlightEditorView;
    private ReelEditorAddMusicView mAddMusicView;
    private ReelEditorAddMusicFilterView mAddMusicFilterView;
    private ReelEditorAddClipFilterView mAddClipFilterView;
    /**
     * Holds only the dialog shown most recently by showAlert, showLearnMoreAlert or showTipAlert.
     * onPause dismisses and clears it.
     */
    private AlertDialog mAlertDialog;
    /**
     * Set only by the upload-restrictions snack. Keeping it lets
     * dismissUploadVideoRestrictionsSnackIfUp close that snack from outside.
     */
    private Snackbar mSnackbar;
    //Info
    private User mUser;
    /**
     * Comes from getExternalCacheDir, which can return null when shared storage is not available.
     * It is passed as-is to the image service, the media player wrapper and the DependencyModule.
     */
    private File mLocalAssetsDir;
    /**
     * Normalised in initView. A missing reel id, title or session id becomes an empty string, and
     * a missing or unknown type becomes PREMIUM.
     */
    private String mExistingReelId;
    private HighlightType mExistingReelType;
    private String mInitialTitle;
    private String mSessionId;
    /**
     * Extra result entries from the launch intent. It is null when the caller passed none.
     */
    private HashMap<String, String> mResultDataOnSuccess;
    /**
     * Opened in onCreate only when the user and team are present, and closed in onDestroy. The
     * null check there covers the early-finish path.
     */
    @Nullable private Realm mHighlightsRealmOnMain;
    /**
     * Background colour for the title snack, resolved once in initView.
     */
    private int mSnackTitleColor;
    /**
     * Decided from the user's privileges before initView runs. It gates whether the local video
     * buttons are shown and wired, and whether connectivity changes toggle them.
     */
    private boolean mAllowLocalVideoUpload;

    /**
     * Either retained from the previous configuration or newly created.
     * onRetainCustomNonConfigurationInstance hands it back to the next instance.
     */
    protected DependencyModule mDependencyInjector;
    /**
     * Built at the end of initView and passed to the orchestrator in initDependencies.
     */
    private Contract.ViewInjector mViewInjector;
    /**
     * Grid column counts for the local video picker, chosen once in initView from the current
     * orientation.
     */
    private static final int COLUMNS_LOCAL_VIDEOS_LANDSCAPE = 7;
    private static final int COLUMNS_LOCAL_VIDEOS_PORTRAIT = 5;
    /**
     * Extra trailing space, in dp, after the last item of the reel and song timelines.
     */
    private static final int VALUE_RECYCLERVIEW_LAST_ELEMENT_PADDING_DP = 100;

    /**
     * Creates an intent to start the premium reel editor for the given session.
     */
    public static Intent createIntent(@NonNull Activity activity, @NonNull String sessionId) {
        // A new-reel launch carries no reel id or title. initView therefore leaves mExistingReelId
        // empty, and ReelEditorThemeView is built with its existing-reel flag false.
        Intent intent = new Intent(activity, HighlightReelEditorActivity.class);
        intent.putExtra(KEY_HIGHLIGHT_REEL_SESSION_ID, sessionId);
        intent.putExtra(KEY_HIGHLIGHT_REEL_TYPE, HighlightType.PREMIUM.name());
        return intent;
    }

    /**
     * Creates an intent to start the reel editor for an existing reel.
     */
    public static Intent createIntent(@NonNull Activity activity, @NonNull String existingReelId, @NonNull HighlightType existingReelType, @NonNull String initialTitle, @NonNull String sessionId)
    {
        // Delegates with a null result map, so KEY_RESULT_DATA_ON_SUCCESS is not added.
        return createIntent(activity, existingReelId, existingReelType, initialTitle, sessionId, null);
    }
    
    /**
     * Creates an intent to start the reel editor for an existing reel. A non-null result data map is added to the
     * intent as well.
     */
    public static Intent createIntent(@NonNull Activity activity, @NonNull String existingReelId, @NonNull HighlightType existingReelType, @NonNull String initialTitle, @NonNull String sessionId, @Nullable HashMap<String, String> resultDataOnSuccess)
    {
        Intent intent = new Intent(activity, HighlightReelEditorActivity.class);
        intent.putExtra(KEY_HIGHLIGHT_REEL_ID, existingReelId);
        intent.putExtra(KEY_HIGHLIGHT_REEL_TYPE, existingReelType.name());
        intent.putExtra(KEY_HIGHLIGHT_TITLE, initialTitle);
        intent.putExtra(KEY_HIGHLIGHT_REEL_SESSION_ID, sessionId);

        // When the map is omitted, getSerializableExtra in initView returns null and
        // mResultDataOnSuccess stays null.
        if (resultDataOnSuccess != null) {
            intent.putExtra(KEY_RESULT_DATA_ON_SUCCESS, resultDataOnSuccess);
        }

        return intent;
    }

    /**
     * Builds an unshown Snackbar anchored to mSnackHolder, with one colour used for both the
     * action and message text. For example, showErrorSnack passes LENGTH_LONG, a red background,
     * white text and centered gravity.
     */
    private Snackbar createSnack(String text, int duration, int titleBackground, int titleColor, int titleGravity) {
        Snackbar snackbar = Snackbar.make(mSnackHolder, text, duration);
        snackbar.setActionTextColor(titleColor);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(titleBackground);

        // snackbar_text is the Material library's message view id inside the Snackbar layout.
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(titleColor);
        textView.setGravity(titleGravity);

        return snackbar;
    }

    /**
     * Create a ViewInjector
     */
    private Contract.ViewInjector createViewInjector(//Activity
                                                     final HighlightReelEditorActivity activity,

                                                     //Views
                                                     final ReelEditorMediaPlayerView videoPlayerView,
                                                     final ReelEditorTimelineView reelEditorTimelineView,
                                                     final ReelEditorReelTimelineView reelTimelineView,
                                                     final ReelEditorMusicTimelineView reelEditorMusicTimelineView,
                                                     final ReelEditorSaveReelView reelEditorSaveReelView,
                                                     final ReelEditorEditThemeView reelEditorEditThemeView,
                                                     final ReelEditorTitleView reelEditorTitleView,
                                                     final ReelEditorThemeView reelEditorThemeView,
                                                     final ReelEditorAddMenuView reelEditorAddMenuView,
                                                     final ReelEditorAddPictureView reelEditorAddPictureView,
                                                     final ReelEditorAddLocalVideoView reelEditorAddLocalVideoView,
                                                     final ReelEditorAddVideoView reelEditorAddVideoView,
                                                     final ReelEditorHighlightEditorView reelEditorHighlightEditorView,
                                                     final ReelEditorAddMusicView reelEditorAddMusicView,
                                                     final ReelEditorAddMusicFilterView reelEditorAddSongFilterView,
                                                     final ReelEditorMusicPreviewPlayerView reelEditorMusicPreviewPlayerView,
                                                     final ReelEditorAddClipFilterView reelEditorAddClipFilterView) {
        // Each getter returns the fixed instance captured at construction. Replacing a wrapper
        // later does not change what the orchestrator sees.
        return new Contract.ViewInjector() {

            @Override
            public Contract.ActivityView getActivityView() {
                return activity;
            }

            @Override
            public Contract.MediaPlayerView getMediaPlayerView() {
                return videoPlayerView;
            }

            @Override
            public Contract.TimelineView getTimelineView() {
                return reelEditorTimelineView;
            }

            @Override
            public Contract.ReelTimelineView getReelTimelineView() {
                return reelTimelineView;
            }

            @Override
            public Contract.MusicTimelineView getMusicTimelineView() {
                return reelEditorMusicTimelineView;
            }

            @Override
            public Contract.SaveReelView getSaveReelView() {
                return reelEditorSaveReelView;
            }

            @Override
            public Contract.EditThemeView getEditThemeView() {
                return reelEditorEditThemeView;
            }

            @Override
            public Contract.HighlightEditorView getHighlightEditorView() {
                return reelEditorHighlightEditorView;
            }

            @Override
            public Contract.TitleView getTitleView() {
                return reelEditorTitleView;
            }

            @Override
            public Contract.ThemeView getThemeView() {
                return reelEditorThemeView;
            }

            @Override
            public Contract.AddMenuView getAddMenuView() {
                return reelEditorAddMenuView;
            }

            @Override
            public Contract.AddPictureView getAddPictureView() {
                return reelEditorAddPictureView;
            }

            @Override
            public Contract.AddLocalVideoView getAddLocalVideoView() {
                return reelEditorAddLocalVideoView;
            }

            @Override
            public Contract.AddVideoView getAddVideoView() {
                return reelEditorAddVideoView;
            }

            @Override
            public Contract.AddMusicView getAddMusicView() {
                return reelEditorAddMusicView;
            }

            @Override
            public Contract.AddMusicFilterView getAddMusicFilterView() {
                return reelEditorAddSongFilterView;
            }

            @Override
            public Contract.MusicPreviewPlayerView getMusicPlayerView() {
                return reelEditorMusicPreviewPlayerView;
            }

            @Override
            public Contract.AddClipFilterView getAddClipFilterView() {
                return reelEditorAddClipFilterView;
            }

            // The activity is returned both as the ActivityView and as the services locator.
            @Override
            public Contract.ViewServicesLocator getViewServicesLocator() {
                return activity;
            }
        };
    }

    /**
     * Load existing dependencies or create new ones
     */
    private DependencyModule getLatestDependencies(User user,
                                                   Team team,
                                                   String existingReelId,
                                                   HighlightType existingReelType,
                                                   String initialTitle,
                                                   String sessionId,
                                                   HashMap<String, String> resultDataOnSuccess) {
        // On a configuration change this returns the module from
        // onRetainCustomNonConfigurationInstance. On a first launch, or after the process was
        // recreated, it returns null.
        Object lastInstance = getLastCustomNonConfigurationInstance();

        // When the retained object passes the class check, it is reused as-is. The user, team,
        // title and other arguments are then ignored, so the module keeps the values it was first
        // built with.
        if (Preconditions.isOfClass(DependencyModule.class, new Object[]{lastInstance})) {
            return (DependencyModule) lastInstance;
        }

        // Reads the all-genres filter through getStringResources, which depends on
        // mResourcesService already being set.
        return new DependencyModule(user,
                team,
                initialTitle,
                getStringResources().getAllGenresFilter(),
                existingReelId,
                existingReelType,
                sessionId,
                HighlightLog.HighlightOrigin.ReelEditor.toString(),
                resultDataOnSuccess,
                getString(R.string.highlight_premium_reel_theme_name_default),
                mLocalAssetsDir,
                throwable -> {
                    // Errors the module reports are forwarded to the logging helper. Unit.INSTANCE
                    // is returned because the handler is a Kotlin function type returning Unit.
                    Hudlog.reportException(throwable);
                    return Unit.INSTANCE;
                });
    }

    @SuppressWarnings("SameParameterValue")
    private void initDependencies(User user,
                                  Team team,
                                  String existingReelId,
                                  HighlightType existingReelType,
                                  String initialTitle,
                                  String sessionId,
                                  Bundle savedInstanceState,
                                  HashMap<String, String> resultDataOnSuccess,
                                  File localAssetsDir) {
        // Registers for onInternetStatusChanged. onDestroy removes the registration.
        NetworkListenerUtility.addListener(this);

        //Create services
        mResourcesService = new ResourcesService(getResources());
        // Built before the reel network service, which takes it as a constructor argument.
        mImagesService = new ImageReelService(localAssetsDir, getContentResolver());
        // The local video and upload services do their work on the io scheduler and are scoped to
        // this user, team and reel id. A new reel passes an empty id.
        mLocalVideoService = new LocalVideoReelService(getApplication(),
                getContentResolver(),
                getFilesDir(),
                rx.schedulers.Schedulers.io(),
                user.userId,
                team.teamId,
                existingReelId);
        mUploadVideoService = new UploadVideoReelService(getApplication(),
                rx.schedulers.Schedulers.io(),
                user.userId,
                team.teamId,
                existingReelId);
        // Depends on mImagesService, so it must be created after it.
        mPremiumReelNetworkService = new PremiumReelNetworkService(user, mImagesService);
        mHighlightsService = new HighlightsNetworkService(user);

        //Create Dependency Injection classes
        mDependencyInjector = getLatestDependencies(user, team, existingReelId, existingReelType, initialTitle, sessionId, resultDataOnSuccess);

        //Start the workflow: emit CREATE, then subscribe the orchestrator to the lifecycle
        mLifecycleBRelay.call(Lifecycle.CREATE);
        // CREATE is emitted on the behavior relay before this subscription. The relay replays its
        // latest value to new subscribers, so the orchestrator still receives CREATE. The last
        // argument tells it whether the activity is being restored.
        mDependencyInjector.getOrchestrator().subscribe(
                mLifecycleBRelay,
                mViewInjector,
                savedInstanceState != null
        );
    }

    private void initView(User user) {
        // The layout must be inflated before ButterKnife.bind, otherwise the bindings find no
        // views.
        setContentView(R.layout.activity_highlight_premium_reel);
        ButterKnife.bind(this);

        mSnackTitleColor = getResources().getColor(R.color.premium_highlight_reel_title_snack);

        //Get the intent for further processing
        Intent intent = getIntent();

        String existingReelId = null;
        HighlightType existingReelType = null;
        String initialTitle = null;
        String sessionId = null;

        // The null checks and the catch below leave each local null when its extra is missing. The
        // defaults are applied after this block.
        if (intent != null) {
            existingReelId = intent.getStringExtra(KEY_HIGHLIGHT_REEL_ID);
            initialTitle = intent.getStringExtra(KEY_HIGHLIGHT_TITLE);
            sessionId = intent.getStringExtra(KEY_HIGHLIGHT_REEL_SESSION_ID);
            // The cast is unchecked. It yields null when the extra is absent, which happens
            // whenever the caller passed no result map.
            mResultDataOnSuccess = (HashMap<String, String>) intent.getSerializableExtra(KEY_RESULT_DATA_ON_SUCCESS);
            try {
                // valueOf throws for a null or unknown name. For example, a missing type extra
                // throws, the exception is swallowed, and the type then defaults to PREMIUM.
                existingReelType = HighlightType.valueOf(intent.getStringExtra(KEY_HIGHLIGHT_REEL_TYPE));
            } catch (Exception ignore) {
            }
        }

        // Empty strings stand for missing values. An empty reel id marks a new reel, as the theme
        // view flag further down shows.
        mExistingReelId = existingReelId != null ? existingReelId : "";
        mExistingReelType = existingReelType != null ? existingReelType : HighlightType.PREMIUM;
        mInitialTitle = initialTitle != null ? initialTitle : "";
        mSessionId = sessionId != null ? sessionId : "";

        // --- REEL

        mReelsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each ReelViewModel is keyed by its toString value.
        ReelSlideAdapter adapter = new ReelSlideAdapter(new Func1<ReelViewModel, String>() {
            @Override
            public String call(ReelViewModel source) {
                return source.toString();
            }
        });

        mReelsRecyclerView.setAdapter(adapter);

        //Prepare restructure support
        RxItemTouchHelper reelItemTouch = new RxItemTouchHelper(true, false);
        // Drag start, move and stop events from the reel list are forwarded into relays. The
        // relays exist before the timeline wrapper that reads them is built.
        reelItemTouch.getMoveObservable().subscribe(mOnMovePRelay);
        reelItemTouch.getMoveStopObservable().subscribe(mOnMoveStopPRelay);
        reelItemTouch.getMoveStartObservable().subscribe(mOnMoveStartPRelay);
        // ItemTouchHelper takes over the drag gestures on the reel list once it is attached.
        ItemTouchHelper reelItemTouchHelper = new ItemTouchHelper(reelItemTouch);
        reelItemTouchHelper.attachToRecyclerView(mReelsRecyclerView);

        //Extra padding after the last element
        final int paddingInPixels = (int) UnitConverter.dpToPx(this, VALUE_RECYCLERVIEW_LAST_ELEMENT_PADDING_DP);
        // The padding is computed once and captured by the decoration. The same decoration
        // instance is also added to the song list.
        LastItemPaddingHorizontal lastItemsViewHorizontal = new LastItemPaddingHorizontal(
                new Func3<View, RecyclerView, RecyclerView.State, Integer>() {
                    @Override
                    public Integer call(View view, RecyclerView recyclerView, RecyclerView.State state) {
                        return paddingInPixels;
                    }
                }
        );
        mReelsRecyclerView.addItemDecoration(lastItemsViewHorizontal);

        // --- SONG

        mSongsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Songs are keyed by uniqueId, not by toString.
        SoundtrackAdapter soundtracksAdapter = new SoundtrackAdapter(new Func1<SongViewModel, String>() {
            @Override
            public String call(SongViewModel source) {
                return source.uniqueId;
            }
        });
        mSongsRecyclerView.setAdapter(soundtracksAdapter);

        //Prepare song restructure support
        RxItemTouchHelper soundtrackItemTouch = new RxItemTouchHelper(true, false);
        soundtrackItemTouch.getMoveObservable().subscribe(mSongOnMovePRelay);
        soundtrackItemTouch.getMoveStopObservable().subscribe(mSongOnMoveStopPRelay);
        soundtrackItemTouch.getMoveStartObservable().subscribe(mSongOnMoveStartPRelay);
        ItemTouchHelper songItemTouchHelper = new ItemTouchHelper(soundtrackItemTouch);
        songItemTouchHelper.attachToRecyclerView(mSongsRecyclerView);

        // Reuses the reel list's decoration, so both timelines get the same trailing padding.
        mSongsRecyclerView.addItemDecoration(lastItemsViewHorizontal);

        // --- TITLE

        com.jakewharton.rxbinding.widget.RxTextView.textChanges(mTitleEditText)
                .map(new Func1<CharSequence, String>() {
                    @Override
                    public String call(CharSequence charSequence) {
                        // The text is converted to a String so the relay carries a fixed snapshot
                        // rather than the editable text itself.
                        return charSequence.toString();
                    }
                })
                .subscribe(mTitlePRelay);

        //On click enable editing
        mTitleEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor is hidden until the user taps the field or the edit icon.
                mTitleEditText.setCursorVisible(true);
            }
        });

        mTitleEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //On an editor action, stop editing
                mTitleEditText.setCursorVisible(false);
                // Returning false leaves the action unconsumed, so the system's default handling
                // of the action still runs.
                return false;
            }
        });

        //On click enable editing the text
        mTitleEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startEditTitle also focuses the field and opens the keyboard, which a plain tap
                // on the field does not do here.
                startEditTitle();
            }
        });

        // --- THEME LIST

        mThemeLayout.setVisibility(View.VISIBLE);

        // Snaps the horizontal theme list so one item settles in place after a fling.
        new LinearSnapHelper().attachToRecyclerView(mThemeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        mThemeList.setLayoutManager(linearLayoutManager);
        // Themes are keyed by the string form of their type.
        ThemeRecyclerAdapter themesAdapter = new ThemeRecyclerAdapter(new Func1<ThemeViewModel, String>() {
            @Override
            public String call(ThemeViewModel themeViewModel) {
                return String.valueOf(themeViewModel.type);
            }
        });
        mThemeList.setAdapter(themesAdapter);

        // A tap anywhere on the theme header asks for the theme editor. The editor holder starts
        // hidden just below.
        com.jakewharton.rxbinding.view.RxView.clicks(mThemeLayout).subscribe(mEditThemeClicksPRelay);
        mEditThemeHolder.setVisibility(View.GONE);

        // --- FABS

        //Wire FABs
        com.jakewharton.rxbinding.view.RxView.clicks(mAddPicture).map(new Func1<Void, FabMenuItem>() {
            @Override
            public FabMenuItem call(Void aVoid) {
                // Every menu button maps its click to one FabMenuItem constant on the shared
                // relay, so subscribers tell the choices apart by value.
                return FabMenuItem.PICTURE;
            }
        }).subscribe(mAddMenuPRelay);

        //Only setup if needed
        if (mAllowLocalVideoUpload) {
            // Both local video buttons start visible. onInternetStatusChanged later hides
            // whichever does not match the current connection.
            mAddLocalVideo.setVisibility(View.VISIBLE);
            mAddLocalVideoNoWifi.setVisibility(View.VISIBLE);

            com.jakewharton.rxbinding.view.RxView.clicks(mAddLocalVideo).map(new Func1<Void, FabMenuItem>() {
                @Override
                public FabMenuItem call(Void aVoid) {
                    return FabMenuItem.LOCAL_VIDEO;
                }
            }).subscribe(mAddMenuPRelay);

            com.jakewharton.rxbinding.view.RxView.clicks(mAddLocalVideoNoWifi).map(new Func1<Void, FabMenuItem>() {
                @Override
                public FabMenuItem call(Void aVoid) {
                    return FabMenuItem.LOCAL_VIDEO_NO_WIFI;
                }
            }).subscribe(mAddMenuPRelay);
        } else {
            // Without the privilege, neither local video button is shown or wired to the relay.
            mAddLocalVideo.setVisibility(View.GONE);
            mAddLocalVideoNoWifi.setVisibility(View.GONE);
        }

        com.jakewharton.rxbinding.view.RxView.clicks(mAddVideo).map(new Func1<Void, FabMenuItem>() {
            @Override
            public FabMenuItem call(Void aVoid) {
                return FabMenuItem.VIDEO;
            }
        }).subscribe(mAddMenuPRelay);

        com.jakewharton.rxbinding.view.RxView.clicks(mAddSong).map(new Func1<Void, FabMenuItem>() {
            @Override
            public FabMenuItem call(Void aVoid) {
                return FabMenuItem.SONG;
            }
        }).subscribe(mAddMenuPRelay);

        mAddFab.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap itself carries no data, so null is emitted.
                mFabAddClicksPRelay.call(null);
            }
        });

        //Wire the save click
        com.jakewharton.rxbinding.view.RxView.clicks(mSaveButton).subscribe(mSaveClicksPRelay);

        //Add Local Video Recycler Configuration
        int columns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? COLUMNS_LOCAL_VIDEOS_LANDSCAPE : COLUMNS_LOCAL_VIDEOS_PORTRAIT;
        // For example, in landscape the grid uses 7 columns and in portrait 5. The count is fixed
        // when initView runs.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columns);
        mAddLocalVideoList.setLayoutManager(gridLayoutManager);
        LocalVideosRecyclerAdapter localVideosAdapter = new LocalVideosRecyclerAdapter(this, new Func1<ReelLocalVideoViewModel, String>() {
            @Override
            public String call(ReelLocalVideoViewModel source) {
                return source.toString();
            }
        });
        mAddLocalVideoList.setAdapter(localVideosAdapter);
        // The local video picker and the add-music panel start hidden. ReelEditorAddMenuView
        // receives these holders.
        mAddLocalVideoHolder.setVisibility(View.GONE);

        // --- ADD MUSIC

        //Wire the add music recycler view
        LinearLayoutManager addMusicLinearLayoutManager = new LinearLayoutManager(this);
        mAddMusicList.setLayoutManager(addMusicLinearLayoutManager);
        SongsRecyclerAdapter addMusicAdapter = new SongsRecyclerAdapter(new Func1<SongViewModel, String>() {
            @Override
            public String call(SongViewModel source) {
                return source.toString();
            }
        });
        mAddMusicList.setAdapter(addMusicAdapter);
        mAddMusicHolder.setVisibility(View.GONE);

        // With no item animator, updates to the song list redraw without change animations.
        mAddMusicList.setItemAnimator(null);

        //Setup Genre Spinner using a simple array
        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_highlight_premium_reel_song_genre_filter_dropdown);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_highlight_premium_reel_song_genre_filter);

        //Set Spinner adapter
        mAddMusicFilter.setAdapter(spinnerAdapter);
        // The selected genre string is read from the same adapter that
        // ReelEditorAddMusicFilterView receives.
        mAddMusicFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mAddSongFilterPRelay.call(spinnerAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // When the selection is cleared, the all-genres value is emitted so the list falls
                // back to no genre filter.
                mAddSongFilterPRelay.call(getStringResources().getAllGenresFilter());
            }
        });

        // --- OTHER

        mOverlayProgress.setIndeterminateTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(this, R.color.hudl_white)));

        //Call timeline navigations
        com.jakewharton.rxbinding.view.RxView.clicks(mTimelineSelectVideo)
                .map(RxMappers.toValue(TimelineNavigation.REEL))
                .subscribe(mTimelineNavigationPublishRelay);

        // The two selector taps share one relay and are told apart by the TimelineNavigation
        // value.
        com.jakewharton.rxbinding.view.RxView.clicks(mTimelineSelectMusic)
                .map(RxMappers.toValue(TimelineNavigation.MUSIC))
                .subscribe(mTimelineNavigationPublishRelay);

        // --- ADD CLIPS MENU

        //Fill the slides
        mAddClipsViewPager.setAdapter(new AddClipsPagerAdapter());

        // Tabs are generated from the pager's pages. Both text colours are white, so selected and
        // unselected tabs look the same.
        mAddClipsTabs.setupWithViewPager(mAddClipsViewPager);
        mAddClipsTabs.setTabTextColors(Color.WHITE, Color.WHITE);

        //Wire the spinner
        final ArrayAdapterWithDisplayStringSelector<TeamInfoViewModel> spinnerTeamAdapter = new ArrayAdapterWithDisplayStringSelector<>(
                this,
                R.layout.spinner_item_highlight_premium_reel_team_filter_dropdown,
                new Func1<TeamInfoViewModel, String>() {
                    @Override
                    public String call(TeamInfoViewModel source) {
                        // Each team shows as two lines, the team name above the school name.
                        return source.getTeamName() + '\n' + source.getSchoolName();
                    }
                }
        );
        spinnerTeamAdapter.setDropDownViewResource(R.layout.spinner_item_highlight_premium_reel_team_filter);

        //Set Spinner adapter
        mAddVideoTeamFilter.setAdapter(spinnerTeamAdapter);

        // Only real selections are emitted. Clearing the selection emits nothing, unlike the genre
        // spinner.
        mAddVideoTeamFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mAddTeamFilterPRelay.call(spinnerTeamAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // --- PLAYER OVERLAYS

        AspectRatioFrameLayout overlayHolder = (AspectRatioFrameLayout) mPlayerComponentView.findViewById(R.id.view_highlight_premium_reel_player_aspect_controller);

        //Add under overlay the private video information holder
        View privateInformationCustomViewHolder = getLayoutInflater().inflate(
                R.layout.view_video_privacy_info,
                overlayHolder
        );

        //Group views for the processor
        View infoGradientView = privateInformationCustomViewHolder.findViewById(R.id.view_highlight_premium_reel_video_gradient);
        // inflate with a non-null root attaches the layout to overlayHolder and returns the root,
        // so these lookups search the whole player overlay holder.
        View privateInfoHolder = privateInformationCustomViewHolder.findViewById(R.id.view_highlight_premium_reel_video_private_info_holder);
        ImageView privateTeamHelpIcon = (ImageView) privateInformationCustomViewHolder.findViewById(R.id.image_highlight_premium_reel_video_private_team_learn_more);
        ImageView privateAngleHelpIcon = (ImageView) privateInformationCustomViewHolder.findViewById(R.id.image_highlight_premium_reel_video_private_angle_learn_more);

        //Attach callbacks
        privateTeamHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both help icons open the same learn-more dialog, each with its own message.
                showLearnMoreAlert(getString(R.string.highlight_private_team_dialog_msg));
            }
        });
        privateAngleHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLearnMoreAlert(getString(R.string.highlight_private_angle_dialog_msg));
            }
        });

        //webview for Theme
        final WebSettings webSettings = mSlideWebView.getSettings();
        // The slide background WebView runs JavaScript, may read local files, and lays pages out
        // to a wide viewport. It is later handed to the media player wrapper.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);

        // --- EXPOSED VIEWS

        //Prepare Reel Processors
        mVideoPlayerView = new ReelEditorMediaPlayerView(
                mPlayerComponentView,
                mVideoOverlayComponentView,
                mVideoHolder,
                mEmptySongOverlayImage,
                infoGradientView,
                privateInfoHolder,
                privateTeamHelpIcon,
                privateAngleHelpIcon,
                mOverlayProgress,
                mSongOverlayHolder,
                mSongOverlayTitle,
                mSongOverlaySubtitle,
                mSlideWebView,
                mSlideUnknownImage,
                mBlankHolder,
                mBlankTimelineTip,
                mReelsRecyclerView,
                mSongsRecyclerView,
                mResourcesService.getNoVideoTimelineTip(),
                mResourcesService.getNoSongTimelineTip(),
                this,
                mLocalAssetsDir
        );

        // Taps on cancel during a local upload reach the orchestrator through
        // cancelUploadObservable.
        com.jakewharton.rxbinding.view.RxView.clicks(mLocalVideoUploadingCancel).subscribe(mCancelUploadClicksRelay);

        //Prepare colors on the progress bars
        Drawable progressDrawable= mLocalVideoUploadingProgress.getProgressDrawable().mutate();
        // mutate gives these drawables their own state, so the colour filters below do not tint
        // other widgets sharing the same drawable.
        Drawable indeterminateDrawable= mLocalVideoUploadingProgress.getIndeterminateDrawable().mutate();
        progressDrawable.setColorFilter(androidx.core.content.ContextCompat.getColor(this, com.elritec.uniform.ui.R.color.utility_success), PorterDuff.Mode.SRC_IN);
        indeterminateDrawable.setColorFilter(androidx.core.content.ContextCompat.getColor(this, com.elritec.uniform.ui.R.color.utility_success), PorterDuff.Mode.SRC_IN);

        // The reel timeline wrapper reads the three drag relays filled by the reel
        // RxItemTouchHelper.
        mReelTimelineView = new ReelEditorReelTimelineView(
                mOnMovePRelay,
                mOnMoveStartPRelay,
                mOnMoveStopPRelay,
                mReelsRecyclerView
        );

        // Gets both lists and both selector images so it can switch between the reel and music
        // timelines on navigation events.
        mReelEditorTimelineView = new ReelEditorTimelineView(
                mTimelineNavigationPublishRelay,
                mReelsRecyclerView,
                mSongsRecyclerView,
                mBlankTimelineTip,
                mTimelineSelectVideoImage,
                mTimelineSelectMusicImage
        );

        mSaveReelView = new ReelEditorSaveReelView(
                mSaveButton,
                mSaveClicksPRelay
        );

        mEditThemeView = new ReelEditorEditThemeView(
                mEditThemeHolder,
                mThemeList,
                mThemeDone
        );

        mTitleView = new ReelEditorTitleView(
                mTitleEditText,
                mTitlePRelay
        );

        // The last argument is true only when an existing reel id was passed in.
        mThemeView = new ReelEditorThemeView(
                mThemeLayout,
                mThemeIconLayout,
                mThemeIcon,
                mThemeName,
                mEditThemeClicksPRelay,
                StringUtils.isNotEmpty(mExistingReelId)
        );

        // Receives the image-request action, so choosing the picture menu item can start the
        // permission check and the picker.
        mAddMenuView = new ReelEditorAddMenuView(
                mAddFab,
                mAddLocalVideoHolder,
                mAddVideoHolder,
                mAddMusicHolder,
                mBlankVideoContent,
                mAddMenuPRelay,
                mFabAddClicksPRelay,
                requestImage()
        );

        mAddPictureView = new ReelEditorAddPictureView(
                mAddPicturePRelay
        );

        mAddLocalVideoView = new ReelEditorAddLocalVideoView(
                mAddLocalVideoHolder,
                mAddLocalVideoList,
                mLocalVideoFetchingProgress,
                mLocalVideoReloadButton,
                mAddVideoPRelay
        );

        mAddVideoView = new ReelEditorAddVideoView(
                mAddVideoHolder,
                mAddClipsViewPager,
                mAddVideoSaveButton
        );

        // Gets the shared event bus from the injector, plus an action that opens the highlight
        // editor.
        mReelEditorHighlightEditorView = new ReelEditorHighlightEditorView(
                Injections.get(de.greenrobot.event.EventBus.class),
                requestEdit(this)
        );

        mAddMusicView = new ReelEditorAddMusicView(
                mAddMusicHolder,
                mAddMusicList,
                mAddMusicSaveButton
        );

        // Built with no widgets. It is reached only through getMusicPlayerView.
        mMusicPlayerView = new ReelEditorMusicPreviewPlayerView();

        mReelEditorMusicTimelineView = new ReelEditorMusicTimelineView(
                mSongOnMovePRelay,
                mSongOnMoveStartPRelay,
                mSongOnMoveStopPRelay,
                mSongsRecyclerView
        );

        // Gets the same adapter the genre spinner listener reads, so whatever it puts in the
        // adapter is what selections emit.
        mAddMusicFilterView = new ReelEditorAddMusicFilterView(
                spinnerAdapter,
                mAddSongFilterPRelay
        );

        // Gets the team spinner, tabs, pager and divider, together with the team filter relay.
        mAddClipFilterView = new ReelEditorAddClipFilterView(
                mAddClipsViewPager,
                spinnerTeamAdapter,
                mAddVideoTeamFilter,
                mAddClipsTabs,
                mSeasonsDivider,
                mAddTeamFilterPRelay
        );

        // Built last, after every wrapper exists, so the injector never returns null for a view.
        mViewInjector = createViewInjector(
                this,
                mVideoPlayerView,
                mReelEditorTimelineView,
                mReelTimelineView,
                mReelEditorMusicTimelineView,
                mSaveReelView,
                mEditThemeView,
                mTitleView,
                mThemeView,
                mAddMenuView,
                mAddPictureView,
                mAddLocalVideoView,
                mAddVideoView,
                mReelEditorHighlightEditorView,
                mAddMusicView,
                mAddMusicFilterView,
                mMusicPlayerView,
                mAddClipFilterView
        );
    }

    /**
     * Starts the highlight editor with the given config and does not wait for a result. The intent
     * uses this activity as its context.
     */
    private Action1<HighlightEditorConfig> requestEdit(@NonNull final Activity activity) {
        return new Action1<HighlightEditorConfig>() {
            @Override
            public void call(HighlightEditorConfig highlightEditorConfig) {
                activity.startActivity(HighlightEditorActivity.createIntent(
                        HighlightReelEditorActivity.this,
                        highlightEditorConfig));
            }
        };
    }

    /**
     * If image read permission is missing it is requested, and onRequestPermissionsResult opens
     * the picker once it is granted. Otherwise the picker opens at once.
     */
    private rx.functions.Action0 requestImage() {
        return new rx.functions.Action0() {
            @Override
            public void call() {
                if (!PermissionUtil.checkSelfPermissions(HighlightReelEditorActivity.this, PermissionUtil.PERMISSIONS_READ_MEDIA_IMAGES)) {
                    requestPermission(PermissionUtil.PERMISSIONS_READ_MEDIA_IMAGES, REQUEST_READ_STORAGE_FOR_IMAGE);
                } else {
                    startActivityForImage();
                }
            }
        };
    }

    /**
     * The result comes back in onRequestPermissionsResult under the same request code.
     */
    private void requestPermission(String[] permissionsToRequest, int requestCode) {
        ActivityCompat.requestPermissions(this, permissionsToRequest, requestCode);
    }

    /**
     * The dialog is not cancelable, so it can only be closed with its single button, which has no
     * listener and just dismisses.
     */
    private void showAlert(String title, String message, int alertButtonTextResId) {
        mAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.HudlAlertDialog))
                .setMessage(message)
                .setPositiveButton(alertButtonTextResId, null)
                .setCancelable(false)
                .create();

        // An empty or null title leaves the dialog untitled. For example,
        // connectToWifiForUploadAlert passes an empty title.
        if (StringUtils.isNotEmpty(title)) {
            mAlertDialog.setTitle(title);
        }

        UiUtils.showAlertWithCorrectButtonTextColor(this, mAlertDialog);
    }

    /**
     * The negative button opens the privacy help page in a browser through ACTION_VIEW. The
     * positive button just dismisses.
     */
    private void showLearnMoreAlert(String message) {
        mAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.HudlAlertDialog))
                .setMessage(message)
                .setNegativeButton(R.string.highlight_alert_learn_more, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Show link
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://www.help-center.example/highlights/highlight-privacy"));
                        startActivity(intent);
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .create();
        UiUtils.showAlertWithCorrectButtonTextColor(this, mAlertDialog);
    }

    /**
     * Uses ACTION_OPEN_DOCUMENT restricted to openable images. The result arrives in
     * onActivityResult with REQUEST_CODE_IMAGE.
     */
    private void startActivityForImage() {
        try {
            Intent intent = new Intent();
            intent.setType(IMAGE_TYPE);
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(intent, REQUEST_CODE_IMAGE);
        } catch (Throwable tr) {
            // If launching fails, for example because no app handles the request, a failure result
            // goes to the add-picture relay instead of crashing.
            mAddPicturePRelay.call(AddPictureResult.failure(new RuntimeException("No app to handle request")));
        }
    }

    /**
     * Shows the cursor, focuses the field and opens the keyboard. It is used by the edit icon and
     * the title snack action.
     */
    private void startEditTitle() {
        mTitleEditText.setCursorVisible(true);
        mTitleEditText.requestFocus();

        KeyboardUtility.showKeyboard(mTitleEditText);
    }

    //
    // CONTRACT
    //

    @Override
    public Action1 showAlert() {
        // The alert arrives as a Triplet of title, message and button text resource id, in that
        // order.
        return new Action1<org.javatuples.Triplet>() {
            @Override
            public void call(org.javatuples.Triplet alert) {
                // A different element type at any position makes these casts throw
                // ClassCastException.
                showAlert((String) alert.getValue0(), (String) alert.getValue1(), (Integer) alert.getValue2());
            }
        };
    }

    @Override
    public rx.Observable backKeyObservable() {
        // Back presses reach the orchestrator only through this stream, since onBackPressed does
        // not call the default handler.
        return mBackClicksRelay.asObservable();
    }

    @Override
    public rx.Observable cancelUploadObservable() {
        return mCancelUploadClicksRelay.asObservable();
    }

    @Override
    public Action1 connectToWifiForUploadAlert() {
        return new Action1() {
            @Override
            public void call(Object o) {
                // Uses an empty title, so the dialog shows only the message and the button.
                showAlert("", mResourcesService.connectToWifiToUpload(), R.string.highlight_premium_reel_got_it);
            }
        };
    }

    @Override
    public rx.Observable createAudioPlayer(String path, boolean infiniteLoop) {
        // Delegates to RxAudioPlayer with the file path and the loop flag.
        return RxAudioPlayer.from(path, infiniteLoop);
    }

    @Override
    public <T> Action1 dismissUploadVideoRestrictionsSnackIfUp() {
        // Only a snack that is currently shown is dismissed. If the snack exists but is not shown,
        // the field keeps its reference.
        return new Action1<T>() {
            @Override
            public void call(T unused) {
                if (mSnackbar != null &&
                        mSnackbar.isShown())
                {
                    mSnackbar.dismiss();
                    mSnackbar = null;
                }
            }
        };
    }

    @Override
    public Action1 endWithCancel() {
        // Finishes with RESULT_CANCELED and no data intent.
        return new Action1() {
            @Override
            public void call(Object obj) {
                setResult(RESULT_CANCELED);
                finish();
            }
        };
    }

    @Override
    public Action1 endWithResultAndData() {
        return new Action1<org.javatuples.Pair>() {
            @Override
            public void call(org.javatuples.Pair change) {
                // The Pair carries the result code first and the map of string extras second.
                int result = (Integer) change.getValue0();
                Map<String, String> dataMap = (Map<String, String>) change.getValue1();

                Intent data = new Intent();
                // A null map still finishes with an empty data intent. Otherwise each entry
                // becomes a string extra. For example, a map of one key to one value yields one
                // extra under that key.
                if (dataMap != null) {
                    for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                        data.putExtra(entry.getKey(), entry.getValue());
                    }
                }
                setResult(result, data);
                finish();
            }
        };
    }

    @Override
    public Scheduler getComputationThreadScheduler() {
        // RxJava's shared computation scheduler, for CPU-bound work.
        return rx.schedulers.Schedulers.computation();
    }

    @Override
    public HighlightEditorResources getHighlightEditorResources() {
        // A new instance is created on each call, bound to this activity.
        return new HighlightEditorResources(this);
    }

    @Override
    public Contract.HighlightsService getHighlightsService() {
        return mHighlightsService;
    }

    @Override
    public Contract.ImageService getImageService() {
        return mImagesService;
    }

    @Override
    public Contract.LocalVideoService getLocalVideoService() {
        return mLocalVideoService;
    }

    @Override
    public Scheduler getMainThreadScheduler() {
        // Anything the orchestrator observes on this scheduler runs on the Android main thread.
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public Contract.ReelService getPremiumReelService() {
        return mPremiumReelNetworkService;
    }

    @Override
    public Contract.StringsService getStringResources() {
        return mResourcesService;
    }

    @Override
    public Contract.UploadVideoService getUploadVideoService() {
        return mUploadVideoService;
    }

    @Override
    public Action1 hideLoading() {
        // Hides the full loading overlay. showLoading shows it again.
        return new Action1() {
            @Override
            public void call(Object o) {
                mLoadingHolder.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public <T> Action1 hideLocalVideoUploading() {
        // Resets the bar to indeterminate, the text to the pre-upload label and the progress to 0,
        // so the next upload starts from the waiting state.
        return new Action1<T>() {
            @Override
            public void call(T unused) {
                mLocalVideoUploadingHolder.setVisibility(View.GONE);
                mLocalVideoUploadingProgress.setIndeterminate(true);
                mLocalVideoUploadingProgressText.setText(R.string.highlight_premium_reel_video_pre_upload);
                mLocalVideoUploadingProgress.setProgress(0);
            }
        };
    }

    @Override
    public rx.Observable lifecycleObservable() {
        // A behavior relay, so a late subscriber first receives the latest lifecycle event. For
        // example, after onResume a new subscriber immediately gets RESUME.
        return mLifecycleBRelay.asObservable();
    }

    @Override
    public boolean needReadVideoPermission() {
        // True when the video read permission is not yet granted. The orchestrator can then call
        // requestReadVideoPermission.
        return !PermissionUtil.checkSelfPermissions(this, PermissionUtil.PERMISSIONS_READ_MEDIA_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker result is reported to the add-picture relay as success, failure or cancel.
        if (requestCode == REQUEST_CODE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A null data intent throws here, and the catch reports it as the generic
                    // error. A null Uri becomes a "No element found" failure.
                    Uri selectedImageUri = data.getData();

                    mAddPicturePRelay.call(
                            selectedImageUri != null ? AddPictureResult.success(selectedImageUri) :
                                    AddPictureResult.failure(new RuntimeException("No element found"))
                    );
                } catch (Exception ex) {
                    mAddPicturePRelay.call(AddPictureResult.failure(new RuntimeException(getString(R.string.highlight_premium_reel_generic_error))));
                }
            } else {
                // Any non-OK result, including the user backing out of the picker, is reported as
                // a cancel.
                mAddPicturePRelay.call(AddPictureResult.cancel());
            }
        } else if (requestCode == REQUEST_CODE_VIDEO_PREVIEW) {
            if (resultCode == RESULT_OK) {
                // Reads back the model that previewLocalVideo stored under "customData". Nothing
                // is forwarded if it is missing.
                ReelLocalVideoViewModel localVideoViewModel = data.getParcelableExtra("customData");
                if (localVideoViewModel != null) {
                    mAddVideoPRelay.call(localVideoViewModel);
                }
            }
        }

        // The superclass still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The activity is not finished here. It finishes only when the orchestrator calls
        // endWithCancel or endWithResultAndData.
        mBackClicksRelay.call(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();
        final int fullScreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setFlags(fullScreenFlag, fullScreenFlag);
        // Keeps the screen on for as long as the editor is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        //Initiate the common part of the view
        final SessionManager sessionManager = Injections.get(SessionManager.class);
        mUser = sessionManager.getUser();
        final com.google.common.base.Optional team = sessionManager.getTeam();

        //Finish if invalid information passed
        if ((mUser == null) || (!team.isPresent())) {
            // Without a user or a team, the activity shows a toast and finishes. It skips all
            // initialization, so views, services, Realm and the orchestrator are never created.
            showLongToast().call(getString(R.string.highlight_premium_reel_user_unavailable));
            finish();
        } else {
            // These fields must be set before initView. It reads mAllowLocalVideoUpload to decide
            // the local video buttons, and mLocalAssetsDir and mResourcesService to build the
            // media player wrapper.
            mAllowLocalVideoUpload = PrivilegeUtils.hasUploadUserVideoToReelAnyTeam(mUser);
            // This Realm instance is closed in onDestroy.
            mHighlightsRealmOnMain = RealmUtils.getHighlightsRealm();
            mResourcesService = new ResourcesService(getResources());
            mLocalAssetsDir = getExternalCacheDir();

            //Start with the initialization
            initView(mUser);
            // initView must come first, because it parses the intent into the fields passed here
            // and builds mViewInjector, which initDependencies passes to the orchestrator.
            initDependencies(mUser,
                    (Team) team.get(),
                    mExistingReelId,
                    mExistingReelType,
                    mInitialTitle,
                    mSessionId,
                    savedInstanceState,
                    mResultDataOnSuccess,
                    mLocalAssetsDir);
        }
    }

    @Override
    public DependencyModule onRetainCustomNonConfigurationInstance() {
        // The module handed back here is picked up by getLatestDependencies in the next instance.
        return mDependencyInjector;
    }

    @Override
    public void onDestroy() {
        // FINISH is sent only when the activity is really ending, not during a configuration
        // change. DESTROY is sent in both cases, always after FINISH.
        super.onDestroy();

        //Call Finish lifecycle
        if (isFinishing()) {
            mLifecycleBRelay.call(Lifecycle.FINISH);
        }

        //Call destroy lifecycle
        mLifecycleBRelay.call(Lifecycle.DESTROY);

        // Matches the registration made in initDependencies.
        NetworkListenerUtility.removeListener(this);

        // The wrapper is null on the early-finish path in onCreate.
        if (mVideoPlayerView != null) {
            mVideoPlayerView.onDestroy();
        }

        if (mHighlightsRealmOnMain != null) {
            mHighlightsRealmOnMain.close();
        }
    }

    @Override
    public void onInternetStatusChanged(boolean connected, NetworkType networkType, int type) {
        // Without the upload privilege the buttons stay hidden, so connectivity changes do
        // nothing.
        if (mAllowLocalVideoUpload) {
            // Exactly one of the two local video buttons is shown. For example, on a Wi-Fi
            // connection the normal button appears and the no-Wi-Fi variant hides.
            if (BaseNetworkUtility.isWifiConnectionOrBetter()) {
                mAddLocalVideo.setVisibility(View.VISIBLE);
                mAddLocalVideoNoWifi.setVisibility(View.GONE);
            } else {
                mAddLocalVideoNoWifi.setVisibility(View.VISIBLE);
                mAddLocalVideo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        // PAUSE is emitted first, then any open dialog is dismissed and cleared, then playback is
        // paused.
        super.onPause();

        //Send to lifecycle
        mLifecycleBRelay.call(Lifecycle.PAUSE);

        //Remove current dialog
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        // Pauses playback whenever the activity leaves the foreground.
        mVideoPlayerView.pause().call(null);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // If image permission is granted the picker opens. If it is refused, a long toast
            // explains that the photo cannot be added.
            case REQUEST_READ_STORAGE_FOR_IMAGE:
                // Received permission result for external storage permission.
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    startActivityForImage();
                } else {
                    Util.toast(R.string.no_storage_permission_reel_photo, Toast.LENGTH_LONG);
                }
                break;
            // A granted video permission triggers nothing further here. Only a refusal is handled,
            // with a toast.
            case REQUEST_READ_STORAGE_FOR_VIDEO:
                // Received permission result for external storage permission.
                if (!PermissionUtil.verifyPermissions(grantResults)) {
                    Util.toast(R.string.no_storage_permission_reel_local_video, Toast.LENGTH_LONG);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mLifecycleBRelay.call(Lifecycle.RESUME);
    }

    @Override
    public rx.Observable oneTimeShot(String key) {
        // The preference is read when this method is called, not when the observable is
        // subscribed. Just wraps that single value.
        return rx.Observable.just(PreferenceHelper.oneTimeShot(key));
    }

    @Override
    public Action1 previewLocalVideo() {
        // Opens the preview player for the tapped local video and waits for its result under
        // REQUEST_CODE_VIDEO_PREVIEW.
        return new Action1<RxBaseRecyclerAdapter.Position<ReelLocalVideoViewModel>>() {
            @Override
            public void call(RxBaseRecyclerAdapter.Position<ReelLocalVideoViewModel> reelLocalVideoViewModelPosition) {

                final ReelLocalVideoViewModel element = reelLocalVideoViewModelPosition.element;

                Intent intent = new Intent(HighlightReelEditorActivity.this, BasicPreviewPlayerActivity.class);
                // The model goes out under "customData" and comes back under the same key in
                // onActivityResult. The other extras set the exit animation and require Wi-Fi for
                // adding.
                intent.putExtra("videoUri", element.uri.toString());
                intent.putExtra("customData", element);
                intent.putExtra("endActivityAnimation",
                        org.javatuples.Pair.with(0, R.anim.slide_out_bottom));
                intent.putExtra("requireWifiForAdd", true);
                startActivityForResult(intent, REQUEST_CODE_VIDEO_PREVIEW);
            }
        };
    }

    @Override
    public Action1 requestReadVideoPermission() {
        return new Action1() {
            @Override
            public void call(Object o) {
                // The outcome arrives in onRequestPermissionsResult under
                // REQUEST_READ_STORAGE_FOR_VIDEO.
                requestPermission(PermissionUtil.PERMISSIONS_READ_MEDIA_VIDEO, REQUEST_READ_STORAGE_FOR_VIDEO);
            }
        };
    }

    @Override
    public Action1 showErrorSnack() {
        return new Action1<String>() {
            @Override
            public void call(String value) {
                // Error snacks show for a long duration, with a red background and centered white
                // text.
                createSnack(value, Snackbar.LENGTH_LONG, Color.RED, Color.WHITE, Gravity.CENTER).show();
            }
        };
    }

    @Override
    public rx.Observable showExitConfirmation() {
        // Builds a confirmation dialog from the exit title and message, with discard and cancel
        // buttons. The orchestrator reads the choice from the returned observable.
        return RxDialogPickers.createConfirmationDialog(
                this,
                R.string.highlight_premium_reel_exit_dialog_title,
                R.string.highlight_premium_reel_exit_dialog_message,
                R.string.confirmation_dialog_discard,
                R.string.confirmation_dialog_cancel);
    }

    @Override
    public Action1 showLoading() {
        return new Action1() {
            @Override
            public void call(Object o) {
                // Shows the full loading overlay until hideLoading runs.
                mLoadingHolder.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public Action1 showLocalVideoUploading() {
        return new Action1<UploadPercent>() {
            @Override
            public void call(UploadPercent uploadPercent) {
                // The holder is made visible on every update, so the first progress value also
                // shows the panel.
                mLocalVideoUploadingHolder.setVisibility(View.VISIBLE);

                // The fraction is scaled to a whole percent and truncated. For example, 0.427
                // becomes 42 and the bar turns determinate, while 0.004 becomes 0 and the bar
                // stays indeterminate with the pre-upload label.
                int percent = (int) (uploadPercent.percent * 100);
                if (percent != 0) {
                    mLocalVideoUploadingProgress.setIndeterminate(false);
                    mLocalVideoUploadingProgressText.setText(R.string.highlight_premium_reel_video_upload);
                } else {
                    mLocalVideoUploadingProgress.setIndeterminate(true);
                    mLocalVideoUploadingProgressText.setText(R.string.highlight_premium_reel_video_pre_upload);
                }

                mLocalVideoUploadingProgress.setProgress(percent);
            }
        };
    }

    @Override
    public Action1 showLongToast() {
        return new Action1<String>() {
            @Override
            public void call(String value) {
                // Shows a long Android toast with the given text.
                Toast.makeText(HighlightReelEditorActivity.this, value, Toast.LENGTH_LONG).show();
            }
        };
    }

    @Override
    public rx.functions.Action0 showNoLocalVideosIfEmpty() {
        return new rx.functions.Action0() {
            @Override
            public void call() {
                // Only ever shows the empty-state label. Nothing here hides it again when videos
                // arrive.
                if (mAddLocalVideoList.getAdapter().getItemCount() == 0) {
                    mNoLocalVideos.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public Action1 showShortSnack() {
        return new Action1<String>() {
            @Override
            public void call(String value) {
                // Success snacks show for a short duration, with a green background and centered
                // white text.
                createSnack(value, Snackbar.LENGTH_SHORT, Color.GREEN, Color.WHITE, Gravity.CENTER).show();
            }
        };
    }

    @Override
    public Action1 showShortToast() {
        return new Action1<String>() {
            @Override
            public void call(String value) {
                Toast.makeText(HighlightReelEditorActivity.this, value, Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public Action1 showTipAlert() {
        return new Action1<String>() {
            @Override
            public void call(String value) {
                // Replaces mAlertDialog, so onPause dismisses this tip if it is still up. It
                // cannot be cancelled by back or an outside tap.
                mAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(HighlightReelEditorActivity.this, R.style.HudlAlertDialog))
                        .setMessage(value)
                        .setPositiveButton(R.string.highlight_premium_reel_alert_got_it, null)
                        .setCancelable(false)
                        .create();
                UiUtils.showAlertWithCorrectButtonTextColor(HighlightReelEditorActivity.this, mAlertDialog);
            }
        };
    }

    @Override
    public Action1 showTitleSnack() {
        return new Action1<String>() {
            @Override
            public void call(String value) {
                // The title snack stays up until its action is tapped or it is replaced.
                final Snackbar snack = createSnack(value, Snackbar.LENGTH_INDEFINITE, mSnackTitleColor, Color.WHITE, Gravity.CENTER);
                snack.setAction("Edit Title", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action starts title editing, then closes the snack.
                        startEditTitle();
                        snack.dismiss();
                    }
                });

                snack.show();
            }
        };
    }

    @Override
    public rx.Observable showUploadCancelationConfirmation() {
        // Same dialog helper as the exit confirmation, with the upload-cancel texts.
        return RxDialogPickers.createConfirmationDialog(
                this,
                R.string.highlight_premium_reel_upload_cancel_dialog_title,
                R.string.highlight_premium_reel_upload_cancel_dialog_message,
                R.string.highlight_premium_reel_upload_cancel_dialog_ok,
                R.string.highlight_premium_reel_upload_cancel_dialog_dismiss);
    }

    @Override
    public <T> Action1 showUploadVideoRestrictionsSnackIfNeeded() {
        return new Action1<T>() {
            @Override
            public void call(T unused) {
                // only show if restrictions have NOT been acknowledged
                if (PreferenceHelper.showVideoUploadRestrictions()) {
                    // The format string gets "1" as its argument. The Locale.US setting keeps the
                    // formatting independent of the device locale.
                    String info = String.format(Locale.US, getString(R.string.highlight_premium_reel_snack_video_upload_restrictions_info), String.valueOf(1));

                    // The snack is kept in mSnackbar so dismissUploadVideoRestrictionsSnackIfUp
                    // can close it, and it stays up until dismissed.
                    mSnackbar = createSnack(
                            info,
                            Snackbar.LENGTH_INDEFINITE,
                            androidx.core.content.ContextCompat.getColor(HighlightReelEditorActivity.this, R.color.reel_editor_info_snack_bar_background),
                            Color.WHITE,
                            Gravity.START
                    );

                    mSnackbar.setAction(getString(R.string.highlight_premium_reel_got_it), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the acknowledgement before dismissing, then clears the field
                            // so a later dismiss call does nothing.
                            PreferenceHelper.setVideoUploadRestrictionsAcknowledged();
                            mSnackbar.dismiss();
                            mSnackbar = null;
                        }
                    }).setActionTextColor(androidx.core.content.ContextCompat.getColor(HighlightReelEditorActivity.this, com.elritec.uniform.ui.R.color.utility_info));
                    // Shown immediately, left-aligned, with the info colour on its action text.
                    mSnackbar.show();
                }
            }
        };
    }
}
