/*
 * Full-screen activity that previews one video from a URI passed in the intent and lets the user
 * add it, returning the caller's custom data as the result. onCreate reads the extras, optional
 * enter and exit animations and the Wi-Fi requirement, builds the player content for the signed-in
 * user and finds the views. onResume builds a fresh set of presenters and binds them to the player
 * view; the add-video presenter drives this activity through the Contract.View methods, which
 * supply click handlers and receive enabled-state updates. mAddVideoEnabled is the state those
 * handlers share.
 */
package com.elritec.hudroid.video.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.UiUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.leroy.views.VideoLoadingView;
import com.elritec.hudroid.video.views.LandscapeSeekbarComponentView;
import com.elritec.legacy_playback.ui.deprecated.components.common.playbutton.PlayButtonComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.playbutton.PlayButtonComponentView;
import com.elritec.legacy_playback.ui.deprecated.components.common.player.PlayerComponentView;
import com.elritec.legacy_playback.ui.deprecated.components.common.playeroverlay.PlayerOverlayComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.playeroverlay.PlayerOverlayComponentView;
import com.elritec.legacy_playback.ui.deprecated.components.common.seekbar.SeekbarComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.touchoverlay.TouchOverlayComponentPresenter;
import com.elritec.legacy_playback.ui.deprecated.components.common.touchoverlay.TouchOverlayComponentView;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import org.javatuples.Pair;

import rx.functions.Action1;
import rx.functions.Func1;

public class BasicPreviewPlayerActivity extends AppCompatActivity implements BasicPreviewPlayerContract.View {
    public static final String VIDEO_URI = "videoUri";
    public static final String CUSTOM_DATA = "customData";
    public static final String START_ACTIVITY_ANIMATION = "startActivityAnimation";
    public static final String END_ACTIVITY_ANIMATION = "endActivityAnimation";
    public static final String REQUIRE_WIFI_FOR_ADD = "requireWifiForAdd";

    private static final float ADD_VIDEO_ENABLED_ALPHA = 1.0f;
    private static final float ADD_VIDEO_DISABLED_ALPHA = 0.4f;

    /**
     * Passed as-is to the player view's onResume along with the content.
     */
    private final int tracking = 1929341;

    private String mLocalVideoUri;

    private PlayerComponentView mPlayerComponentView;
    private BasicPreviewPlayerPresenter mPresenter;

    private PlayButtonComponentView mPlayButtonComponentView;
    private PlayButtonComponentPresenter mPlayButtonComponentPresenter;

    private TouchOverlayComponentView mTouchOverlayView;
    private TouchOverlayComponentPresenter mTouchOverlayPresenter;

    private PlayerOverlayComponentView mPlayerOverlayView;
    private PlayerOverlayComponentPresenter mPlayerOverlayPresenter;

    private SeekbarComponentPresenter mSeekBarComponentPresenter;
    private LandscapeSeekbarComponentView mSeekBarComponentView;

    private VideoLoadingView mLoadingView;

    /**
     * False unless the intent says otherwise; when true the presenter listens for network changes
     * and toggles add-video.
     */
    private boolean mRequireWifiForAdd = false;

    private User mUser;
    private VideoPlayerContent mVideoPlayerContent;
    private TextView mAddVideoTextView;

    /**
     * Starts true, so adding is allowed until a network callback disables it; only
     * setAddVideoEnabled changes it.
     */
    private boolean mAddVideoEnabled = true;
    private Parcelable mData;
    private Pair mStartActivityAnimation;
    private Pair mEndActivityAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, since window features can't be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Bundle startExtras = getIntent().getExtras();
        if (startExtras != null) {
            mStartActivityAnimation = (Pair) startExtras.getSerializable(START_ACTIVITY_ANIMATION);
        }
        // The Pair must hold two Integer animation resources, enter then exit, or the casts throw.
        if (mStartActivityAnimation != null) {
            this.overridePendingTransition((Integer) mStartActivityAnimation.getValue0(), (Integer) mStartActivityAnimation.getValue1());
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_basic_preview_player);

        //Grab the video uri to be played
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mLocalVideoUri = extras.getString(VIDEO_URI);
            mEndActivityAnimation = (Pair) extras.getSerializable(END_ACTIVITY_ANIMATION);

            // Without a URI nothing can play: the toast explains it, and returning skips the view
            // lookups, leaving mPlayerComponentView null, which is why onDestroy checks it.
            // Finishing inside onCreate sends the activity straight to onDestroy, skipping
            // onResume and onPause.
            if (StringUtils.isEmpty(mLocalVideoUri)) {
                Toast.makeText(this, getString(R.string.video_cannot_play), Toast.LENGTH_LONG).show();
                endActivity();
                return;
            }
            mData = extras.getParcelable(CUSTOM_DATA);
            mStartActivityAnimation = (Pair) extras.getSerializable(START_ACTIVITY_ANIMATION);
            mRequireWifiForAdd = extras.getBoolean(REQUIRE_WIFI_FOR_ADD, false);
        }

        mUser = Injections.get(SessionManager.class).getUser();
        // userId is parsed with Integer.parseInt, so it must be a decimal string; when the intent
        // had no extras the URI reaches withClip as null.
        mVideoPlayerContent = VideoPlayerContent.newVideoPlayerContent(Integer.parseInt(mUser.userId),
                                                                       mUser.getAuthToken(),
                                                                       HudlApplication.getVersionName())
                                                .withClip(mLocalVideoUri)
                                                .build();

        mAddVideoTextView = findViewById(R.id.text_basic_preview_add_video);
        mPlayerComponentView = findViewById(R.id.view_basic_preview_player);
        mPlayButtonComponentView = findViewById(R.id.button_basic_preview_play);
        mTouchOverlayView = findViewById(R.id.view_basic_preview_touch_overlay);
        mPlayerOverlayView = findViewById(R.id.view_basic_preview_player_overlay);
        mSeekBarComponentView = findViewById(R.id.view_basic_preview_seek_bar);

        mLoadingView = findViewById(R.id.loadingView);
        setImmersive();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // On a configuration change such as rotation the activity is recreated, so orientation and
        // the player are left alone; only a real teardown resets orientation and destroys the
        // player.
        if (!isChangingConfigurations()) {
            //Set the orientation back to default
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (mPlayerComponentView != null) {
                mPlayerComponentView.onDestroy();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reached only after a complete onCreate, since an early finish there skips onPause, so
        // the view lookup has run.
        mPlayerComponentView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter and a new set of component presenters are made on every resume, then all
        // go to the player view's bind; the presenter carries mData and the Wi-Fi flag read in
        // onCreate.
        mPresenter = new BasicPreviewPlayerPresenter(this, mData, mRequireWifiForAdd);

        mPlayerComponentView.onResume(this, tracking, mVideoPlayerContent);

        //Instantiate the component presenters
        mPlayButtonComponentPresenter = new PlayButtonComponentPresenter(mPlayButtonComponentView);
        mTouchOverlayPresenter = new TouchOverlayComponentPresenter(mTouchOverlayView);
        mPlayerOverlayPresenter = new PlayerOverlayComponentPresenter(mPlayerOverlayView);
        mSeekBarComponentPresenter = new SeekbarComponentPresenter(mSeekBarComponentView);

        mPlayerComponentView.bind(mPlayButtonComponentPresenter,
                                  mTouchOverlayPresenter,
                                  mPlayerOverlayPresenter,
                                  mSeekBarComponentPresenter,
                                  mPresenter);
    }

    @Override
    public void setAddVideoEnabled(boolean addVideoEnabled) {
        // Full opacity when enabled, 0.4 when disabled; the stored flag also decides what a tap
        // does through toAddVideoEnabled.
        if (addVideoEnabled) {
            mAddVideoTextView.setAlpha(ADD_VIDEO_ENABLED_ALPHA);
        } else {
            mAddVideoTextView.setAlpha(ADD_VIDEO_DISABLED_ALPHA);
        }
        mAddVideoEnabled = addVideoEnabled;
    }

    @Override
    public TextView getAddVideoView() {
        return mAddVideoTextView;
    }

    /**
     * Sticky immersive mode hides the status and navigation bars and lets a swipe show them
     * briefly before they hide again.
     */
    private void setImmersive() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                                         View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                                         View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                                         View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                                         View.SYSTEM_UI_FLAG_FULLSCREEN |
                                                         View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void endActivity() {
        finish();
        // overridePendingTransition applies to the transition started by finish, so it must follow
        // finish.
        if (mEndActivityAnimation != null) {
            overridePendingTransition((Integer) mEndActivityAnimation.getValue0(), (Integer) mEndActivityAnimation.getValue1());
        }
    }

    @Override
    public <T> Action1<T> closeOnAddVideo(Parcelable customData) {
        // The result intent carries mData under CUSTOM_DATA; setResult comes before finishing so
        // the caller receives RESULT_OK.
        return (data) -> {
            Intent intent = new Intent();
            intent.putExtra(CUSTOM_DATA, getCustomData(BasicPreviewPlayerActivity.this));
            setResult(RESULT_OK, intent);
            finishActivity(BasicPreviewPlayerActivity.this);
        };
    }

    public static void finishActivity(BasicPreviewPlayerActivity view) {
        view.endActivity();
    }

    public static Parcelable getCustomData(BasicPreviewPlayerActivity view) {
        return view.mData;
    }

    @Override
    public <T> Func1<T, Boolean> toAddVideoEnabled() {
        // Reads the flag at each evaluation, so the current enabled state decides each tap, not
        // the state when the function was made.
        return data -> isAddVideoEnabled(BasicPreviewPlayerActivity.this);
    }

    public static boolean isAddVideoEnabled(BasicPreviewPlayerActivity view) {return view.mAddVideoEnabled; }

    @Override
    public <T> Action1<T> showConnectToWifiAlert() {
        return (data) -> {
            String message = getString(R.string.basic_previewer_connect_to_wifi);
            // Non-cancelable, so back or an outside tap can't dismiss it; the positive button with
            // no listener just closes it.
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(BasicPreviewPlayerActivity.this, R.style.HudlAlertDialog))
                    .setMessage(message)
                    .setPositiveButton(R.string.basic_previewer_got_it, null)
                    .setCancelable(false)
                    .create();

            UiUtils.showAlertWithCorrectButtonTextColor(BasicPreviewPlayerActivity.this, dialog);
        };
    }
}
