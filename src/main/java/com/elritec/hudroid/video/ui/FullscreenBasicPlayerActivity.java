package com.elritec.hudroid.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.legacy_playback.ui.deprecated.external.BasicPlayer;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

/**
 * Plays one local video file full screen (offline library items).
 */
public class FullscreenBasicPlayerActivity extends AppCompatActivity {
    public static final String EXTRA_VIDEO_PATH = "videoPath";

    public static void start(Activity activity, String videoPath) {
        Intent intent = new Intent(activity, FullscreenBasicPlayerActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            User user = Injections.get(SessionManager.class).getUser();
            VideoPlayerContent content = VideoPlayerContent.newVideoPlayerContent(Integer.parseInt(user.userId),
                                                                                  user.getAuthToken(),
                                                                                  HudlApplication.getVersionName())
                                                           .withClip(getIntent().getStringExtra(EXTRA_VIDEO_PATH))
                                                           .build();
            FullscreenBasicPlayer player = new FullscreenBasicPlayer();
            Bundle args = new Bundle();
            args.putParcelable(BasicPlayer.ARGS_VIDEO_PLAYER_CONTENT, content);
            player.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, player).commit();
        }
    }
}
