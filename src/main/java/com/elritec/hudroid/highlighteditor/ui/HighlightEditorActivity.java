/*
 * Runs a landscape screen for editing highlights from an existing video. onCreate reads a config
 * from the intent extras, resolves the user and team, and builds or reuses a shared editor state.
 * Each onResume creates a presenter and component presenters around that same state and binds them
 * to the player view. The state outlives configuration changes through the non-configuration
 * instance, and onDestroy clears it only when the system did not save the instance first. The
 * other members implement the view contract by handing presenters click streams and Action1
 * callbacks that show or hide dialogs, the spinner and snackbars, or toggle enabled state.
 */
package com.elritec.hudroid.highlighteditor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.repositories.TeamRepository;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.RealmUtils;
import com.elritec.hudroid.core.utilities.TeamUtils;
import com.elritec.hudroid.highlighteditor.components.bottombar.BottomBarStackComponentLayout;
import com.elritec.hudroid.highlighteditor.components.bottombar.BottomBarStackComponentLayoutPresenter;
import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectsBarComponentPresenter;
import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectsBarComponentView;
import com.elritec.hudroid.highlighteditor.components.spinner.SpinnerStackComponentLayout;
import com.elritec.hudroid.highlighteditor.components.topbar.TopBarComponentPresenter;
import com.elritec.hudroid.highlighteditor.components.topbar.TopBarComponentView;
import com.elritec.hudroid.highlighteditor.components.videooverlay.VideoOverlayStackComponentLayout;
import com.elritec.hudroid.highlighteditor.components.videooverlay.VideoOverlayStackComponentLayoutPresenter;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorInjection;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorPresenter;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorResources;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorViewContract;
import com.elritec.hudroid.highlighteditor.logging.HighlightEditorLogWrapper;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;
import com.elritec.hudroid.reeleditor.ui.Lifecycle;
import com.elritec.legacy_playback.ui.deprecated.components.common.player.PlayerComponentView;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import org.javatuples.Triplet;
import org.javatuples.Pair;
import com.pacoworks.rxactions.RxActions;
import com.jakewharton.rxrelay.PublishRelay;
import io.realm.Realm;
import kotlin.Lazy;
import rx.Observable;
import rx.Subscriber;
import com.google.common.base.Preconditions;
import de.greenrobot.event.EventBus;
import rx.functions.Action1;

/**
 * Activity to create highlights using an existing video
 */
public class HighlightEditorActivity extends AppCompatActivity implements HighlightEditorViewContract {

    /**
     * Extras key under which createIntent stores the parcelable config and onCreate reads it back.
     */
    public static final String KEY_EDITOR_CONFIG = "com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity.editorConfig";
    /**
     * Passed unchanged to the player view on every onResume, together with the video content.
     */
    public static final int TRACKING_ID = 10492;

    /**
     * View fields are filled by ButterKnife.bind in onCreate and set to null again by the unbinder
     * in onDestroy, so they are usable only between those two calls.
     */
    @BindView(R.id.container_highlight_editor)
    protected View mRootView;
    @BindView(R.id.view_highlight_editor_player)
    protected PlayerComponentView mPlayerComponentView;
    @BindView(R.id.view_highlight_editor_top)
    protected TopBarComponentView mTopBarComponentView;
    @BindView(R.id.view_highlight_editor_right)
    protected EffectsBarComponentView mEffectBarComponentView;
    @BindView(R.id.view_highlight_editor_center)
    protected SpinnerStackComponentLayout mSpinnerComponentView;
    @BindView(R.id.view_highlight_editor_bottom)
    protected BottomBarStackComponentLayout mBottomBarComponentView;
    @BindView(R.id.view_highlight_editor_player_overlay)
    protected VideoOverlayStackComponentLayout mVideoOverlayComponentView;

    /**
     * The event bus and the wrapper are resolved on first getValue(), while the session manager is
     * fetched as soon as the activity object is constructed.
     */
    private final Lazy<EventBus> mEventBus = Injections.inject(EventBus.class);
    private final Lazy<LegacyMPWrapper> mLegacyMPWrapper = Injections.inject(LegacyMPWrapper.class);
    private final SessionManager mSessionManager = Injections.get(SessionManager.class);
    /**
     * Receives Lifecycle.DESTROY from onDestroy before the player and state are torn down.
     */
    private final PublishRelay<Lifecycle> mLifecyclePRelay = PublishRelay.create();
    /**
     * Raw relay that gets one Triplet of request code, result code and data for each activity
     * result.
     */
    private final PublishRelay mOnActivityResultRelay = PublishRelay.create();

    private Unbinder mUnbinder;
    private HighlightEditorPresenter mPresenter;
    private HighlightEditorConfig mConfig;
    private VideoPlayerContent mVideoPlayerContent;
    private User mUser;
    private Team mTeam;
    /**
     * Shared by the presenter and every component presenter. It is handed to the next instance
     * through onRetainCustomNonConfigurationInstance.
     */
    private HighlightEditorState mState;

    /**
     * Opened in onCreate and closed in onDestroy, so it lives exactly as long as this instance.
     */
    private Realm mHighlightsRealmOnMain;

    /**
     * True only between onSaveInstanceState and the next onStart.
     */
    private boolean mDestroyedBySystem;
    /**
     * Kept so the hide actions can dismiss the dialogs later; null when no dialog is held.
     */
    private AlertDialog mOnboardingInterstitialDialog;
    private AlertDialog mPrivacyLearnMoreDialog;

    /**
     * Save any of the editor state so we can restore the session when the
     * Activity gets recreated
     */
    @Override
    public HighlightEditorState onRetainCustomNonConfigurationInstance() {
        // getHighlightEditorState in the recreated instance picks this object up through
        // getLastCustomNonConfigurationInstance instead of building a fresh state.
        return mState;
    }

    /**
     * Wraps the config in an extras bundle under KEY_EDITOR_CONFIG, which is what the precondition
     * in onCreate requires.
     */
    public static Intent createIntent(Activity activity, HighlightEditorConfig config) {
        Intent intent = new Intent(activity, HighlightEditorActivity.class);
        Bundle bundle = new Bundle();

        bundle.putParcelable(KEY_EDITOR_CONFIG, config);

        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The config is read before super.onCreate. Missing extras or a missing key make
        // checkState throw IllegalStateException, so the screen never starts without a config.
        Bundle intentExtras = getIntent().getExtras();
        Preconditions.checkState(intentExtras != null && intentExtras.containsKey(KEY_EDITOR_CONFIG),
                "HighlightEditorActivity could not be initialised. Please provide a bundle containing HighlightEditorConfig.");

        mConfig = intentExtras.getParcelable(KEY_EDITOR_CONFIG);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight_editor);
        // Fixes the screen to landscape while still allowing either landscape direction according
        // to the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Must come after setContentView, because the bindings look up views in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);

        mUser = mSessionManager.getUser();

        // A team id in the config wins over the session's current team. If neither lookup yields a
        // team, the checkState below throws.
        if (mConfig.teamId.isPresent()) {
            mTeam = Injections.get(TeamRepository.class).findById(mConfig.teamId.get());
        } else {
            mTeam = mSessionManager.getTeam().orNull();
        }

        Preconditions.checkState(mTeam != null, "Highlight Editor is not supported by users not on a team");

        // The user id is stored as a string and parsed here, so a non-numeric id throws
        // NumberFormatException.
        mVideoPlayerContent = mConfig.toVideoPlayerContent(Integer.parseInt(mUser.userId), mUser.getAuthToken());
        // Must run after mConfig is set, because a fresh state is built from it.
        mState = getHighlightEditorState(mUser, mTeam);

        mHighlightsRealmOnMain = RealmUtils.getHighlightsRealm();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks this destroy as system-driven, so onDestroy keeps the state for the next instance.
        // onStart clears the flag, so only a destroy that follows a save without a restart skips
        // clearing the state.
        mDestroyedBySystem = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag here means a save followed by stop and restart does not leave a later,
        // user-driven destroy looking system-driven.
        mDestroyedBySystem = false;
        DisplayUtility.updateParentActivityFullscreen(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayerComponentView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player resumes first. Then a new presenter and new component presenters are built on
        // every resume, all sharing mState, so the bindings follow the retained state across
        // pauses.
        mPlayerComponentView.onResume(this, TRACKING_ID, mVideoPlayerContent);
        mPresenter = new HighlightEditorPresenter(this, mState);

        mSpinnerComponentView.bindState(mState);
        mBottomBarComponentView.bindState(mState);
        mVideoOverlayComponentView.bindState(mState);

        mPlayerComponentView.bind(
                mPresenter,
                new TopBarComponentPresenter(mTopBarComponentView, mState),
                new EffectsBarComponentPresenter(mEffectBarComponentView, mState),
                new BottomBarStackComponentLayoutPresenter(mBottomBarComponentView, mState),
                mSpinnerComponentView,
                mBottomBarComponentView,
                new VideoOverlayStackComponentLayoutPresenter(mVideoOverlayComponentView, mState),
                mVideoOverlayComponentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listeners on the lifecycle relay hear about the destroy before the player and the state
        // are torn down.
        mLifecyclePRelay.call(Lifecycle.DESTROY);
        mPlayerComponentView.onDestroy();

        //Clear data only if not destroyed by system
        if (!mDestroyedBySystem) {
            mState.onDestroy();
        }

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        // Balances the getHighlightsRealm call in onCreate.
        mHighlightsRealmOnMain.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The presenter is told after the default back handling has run; mPresenter is only set
        // once onResume has run.
        mPresenter.onBackPressed(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, a result for request 5 with RESULT_OK is emitted as Triplet(5, RESULT_OK,
        // data).
        mOnActivityResultRelay.call(Triplet.with(requestCode, resultCode, data));
    }

    private HighlightEditorState getHighlightEditorState(User user, Team team) {
        // Check to see if we already have one restored
        Object retainedState = getLastCustomNonConfigurationInstance();

        HighlightEditorState state;
        // A fresh state is built when nothing was retained or the retained object is some other
        // type. Only a fresh state logs editorOpened, so a rotation does not log a second open.
        if (retainedState == null || !(retainedState instanceof HighlightEditorState)) {
            state = new HighlightEditorState(
                    new HighlightEditorResources(this),
                    new HighlightEditorLogWrapper(mConfig),
                    new HighlightEditorInjection(),
                    mConfig,
                    user,
                    team);

            state.getHighlightEditorLog().editorOpened().call(null);
        } else {
            state = (HighlightEditorState) retainedState;
        }

        return state;
    }

    @Override
    public <T> Action1 closeView() {
        return new Action1<T>() {
            @Override
            public void call(T data) {
                finish();
            }
        };
    }

    @Override
    public Observable getOnCancelClicks() {
        return mTopBarComponentView.getOnCancelClicks();
    }

    @Override
    public Observable getOnDoneClicks() {
        return mTopBarComponentView.getOnDoneClicks();
    }

    @Override
    public Observable getOnPrivacyLearnMoreClicks() {
        return mTopBarComponentView.getPrivacyLearnMoreClicks();
    }

    @Override
    public Observable hasAcceptedOnboardingInterstitial() {
        // Emits a single value, true once the preference no longer asks for the interstitial to be
        // shown.
        return Observable.just(!PreferenceHelper.showHighlightEditorOnboardingInterstitial());
    }

    @Override
    public Observable showOnboardingInterstitial() {
        // Nothing is built until subscription, and each subscription inflates and shows a new
        // dialog, replacing the field. The observable emits one null and completes only when the
        // accept button is tapped. The back-key path closes the screen without emitting.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                View content = LayoutInflater.from(HighlightEditorActivity.this).inflate(R.layout.dialog_highlight_editor_onboard, null);
                mOnboardingInterstitialDialog = new AlertDialog.Builder(HighlightEditorActivity.this).setView(content).setCancelable(false).create();
                mOnboardingInterstitialDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Acts on key-up only, so one back press runs once. Returning false leaves
                        // the event unconsumed.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            mOnboardingInterstitialDialog.dismiss();
                            mPresenter.onBackPressed(HighlightEditorActivity.this);
                            closeView().call(null);
                        }

                        return false;
                    }
                });

                TextView descriptionTextView = (TextView) content.findViewById(R.id.text_highlight_editor_interstitial_desc);
                // Coaches and admins get different explanatory text than athletes.
                descriptionTextView.setText(mState.isCoachOrAdmin() ?
                        R.string.highlight_editor_interstitial_coach_desc :
                        R.string.highlight_editor_interstitial_athlete_desc);

                View okButtonTextView = content.findViewById(R.id.btn_highlight_editor_interstitial_accept);
                okButtonTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving acceptance makes hasAcceptedOnboardingInterstitial emit true on
                        // later opens. The subscriber check avoids emitting to a subscriber that
                        // has already unsubscribed.
                        PreferenceHelper.setHighlightEditorOnboardingInterstitialAccepted();
                        mOnboardingInterstitialDialog.dismiss();
                        DisplayUtility.hideNavigation(HighlightEditorActivity.this);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }
                });

                // Request no title (must be done BEFORE show())
                mOnboardingInterstitialDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                // Set animations
                mOnboardingInterstitialDialog.getWindow().getAttributes().windowAnimations = R.style.DefaultLandscapeInterstitialAnimation;
                // Show dialog (must be done AFTER requestFeatures(Window.FEATURE_NO_TITLE)
                mOnboardingInterstitialDialog.show();

            }
        });
    }

    @Override
    public <T> Action1 hideOnboardingInterstitial() {
        return new Action1<T>() {
            @Override
            public void call(T data) {
                // The null and isShowing checks make repeated calls harmless. Resetting the field
                // lets a later show build a fresh dialog.
                if (mOnboardingInterstitialDialog != null &&
                        mOnboardingInterstitialDialog.isShowing()) {
                    mOnboardingInterstitialDialog.hide();
                    mOnboardingInterstitialDialog.dismiss();
                    mOnboardingInterstitialDialog = null;
                }
            }
        };
    }

    @Override
    public Action1 showPrivacyLearnMoreAlert() {
        return new Action1<Pair>() {
            @Override
            public void call(Pair item) {

                // The Pair must carry a HighlightPrivacy first and a URL String second. Any
                // other types throw ClassCastException.
                HighlightPrivacy privacy = (HighlightPrivacy) item.getValue0();
                final String learnMoreUrl = (String) item.getValue1();

                // The message depends on the team and the chosen privacy value.
                String message = TeamUtils.getHighlightPrivacyMsgForRoleOnTeam(HighlightEditorActivity.this, mTeam, privacy);

                // The themed wrapper styles the dialog. Because it is not cancelable, only the
                // buttons close it: OK just dismisses, and Learn more opens the URL with
                // ACTION_VIEW.
                mPrivacyLearnMoreDialog = new AlertDialog.Builder(new ContextThemeWrapper(HighlightEditorActivity.this, R.style.HudlAlertDialog))
                        .setMessage(message)
                        .setNegativeButton(R.string.highlight_alert_learn_more, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(learnMoreUrl));
                                startActivity(browserIntent);
                            }
                        })
                        .setPositiveButton(android.R.string.ok, null)
                        .setCancelable(false)
                        .show();
            }
        };
    }

    @Override
    public <T> Action1 hidePrivacyLearnMoreAlert() {
        return new Action1<T>() {
            @Override
            public void call(T data) {
                if (mPrivacyLearnMoreDialog != null && mPrivacyLearnMoreDialog.isShowing()) {
                    mPrivacyLearnMoreDialog.hide();
                    mPrivacyLearnMoreDialog.dismiss();
                    mPrivacyLearnMoreDialog = null;
                }
            }
        };
    }

    @Override
    public <T> Action1 showSpinner() {
        // Returns the spinner view's own action unchanged.
        return mSpinnerComponentView.showSpinner();
    }

    @Override
    public <T> Action1 hideSpinner() {
        return mSpinnerComponentView.hideSpinner();
    }

    @Override
    public <T> Action1 setViewEnabled() {
        // RxActions.act merges the three bars' actions into one action that runs each of them, so
        // all three change state together.
        return RxActions.act(mBottomBarComponentView.setViewEnabled(),
                mTopBarComponentView.setViewEnabled(),
                mEffectBarComponentView.setViewEnabled());
    }

    @Override
    public <T> Action1 setViewDisabled() {
        return RxActions.act(mBottomBarComponentView.setViewDisabled(),
                mTopBarComponentView.setViewDisabled(),
                mEffectBarComponentView.setViewDisabled());
    }

    @Override
    public <T> Action1 postBusEvent() {
        // Posts whatever value arrives to the event bus; the bus is resolved on the first call.
        return o -> mEventBus.getValue().post(o);
    }

    @Override
    public Action1 showLongSnack() {
        return new Action1<String>() {
            @Override
            public void call(String errorMessage) {
                // Expects a String value and shows it for the long duration, anchored to the root
                // container.
                Snackbar.make(mRootView, errorMessage, Snackbar.LENGTH_LONG).show();
            }
        };
    }
}
