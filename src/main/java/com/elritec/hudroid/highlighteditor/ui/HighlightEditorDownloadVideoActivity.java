/*
 * Shows a thumbnail and progress bar while the video named in the passed HighlightEditorConfig is
 * downloaded to a fixed file in app storage, then opens HighlightEditorActivity with that config's
 * localPath set. onCreate reads the config from the intent extras and binds the views. onResume
 * starts an Rx chain that deletes the old file, downloads the new one and delivers the result on
 * the main thread. onPause raises the shared cancel flag and drops the subscription, so every
 * resume starts the download over. A failure shows an indefinite snackbar that closes the activity
 * when it is dismissed.
 */
package com.elritec.hudroid.highlighteditor.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Preconditions;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.di.Injections;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.rx.RxFileUtils;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.core.views.HudlProgressBar;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import rx.Single;

/**
 * Activity that manages the local storage given a HighlightEditorConfig with a
 * valid url to download.
 * <p/>
 * When the download is completed, the HighlightEditorActivity is started with the newer version
 * of the config which will contain the local video path to be used in the editor.
 */
public class HighlightEditorDownloadVideoActivity extends AppCompatActivity {
    /**
     * Appended to the app files directory, so every download reuses and overwrites this one
     * preview file.
     */
    private static final String PREVIEW_LOCAL_FILE_PATH = "/highlight_editor_preview.mp4";

    @BindView(R.id.container_highlight_editor_download_preview)
    protected ViewGroup mRootView;

    @BindView(R.id.thumbnail_highlight_editor_loading)
    protected ImageView mThumbnail;

    @BindView(R.id.progress_highlight_editor_downloading)
    protected HudlProgressBar mProgressBar;

    private Unbinder mUnbinder;
    private HighlightEditorConfig mConfig;
    private Subscription mVideoDownloadSubscription;
    /**
     * One instance lives as long as the activity and the same object is handed into each download;
     * onPause sets it and onResume clears it before a new chain starts.
     */
    private final AtomicBoolean mDownloadCancelled = new AtomicBoolean(false);

    /**
     * Adapts RxFileUtils.downloadFile for flatMap: the Void emitted by the delete step is ignored,
     * and the captured url, path and flag are used instead.
     */
    private Func1<Void, Single> downloadFile(final String fileUrl, final String localPath,
            final AtomicBoolean downloadCancelled) {
        return new Func1<Void, Single>() {
            @Override
            public Single call(Void aVoid) {
                return RxFileUtils.downloadFile(fileUrl, localPath, downloadCancelled);
            }
        };
    }

    private Action1<Throwable> errorDownloadingHighlightPreview() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The views are null once the binder has been unbound in onDestroy, so an error
                // arriving after that shows nothing.
                if (mRootView != null) {
                    mProgressBar.setVisibility(View.GONE);
                    // LENGTH_INDEFINITE keeps the message up until the user acts, and any
                    // dismissal, including one caused by the action, finishes the activity.
                    Snackbar
                            .make(HighlightEditorDownloadVideoActivity.this.mRootView, R.string.highlight_editor_error_downloading_preview, Snackbar.LENGTH_INDEFINITE)
                            .setCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {
                                    super.onDismissed(snackbar, event);
                                    HighlightEditorDownloadVideoActivity.this.finish();
                                }
                            })
                            .setAction(R.string.exit, new View.OnClickListener() {
                                // Tapping the action dismisses the snackbar, and onDismissed above
                                // does the closing.
                                @Override
                                public void onClick(View v) {
                                    // no-op
                                }
                            }).show();
                }
            }
        };
    }

    private void initView() {
        if (StringUtils.isNotEmpty(mConfig.thumbnailPath)) {
            Injections.get(ImageLoader.class).displayImage(mConfig.thumbnailPath, mThumbnail);
        }
    }

    private Action1<String> startHighlightEditor(final HighlightEditorConfig config) {
        return new Action1<String>() {
            @Override
            public void call(String path) {
                // This mutates the config that was passed in (mConfig), so the editor receives the
                // downloaded file's path; finish removes this screen so Back does not return to
                // it.
                config.localPath = path;
                startActivity(HighlightEditorActivity.createIntent(
                        HighlightEditorDownloadVideoActivity.this,
                        config));
                finish();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle fragmentArgs = getIntent().getExtras();

        // Throws IllegalArgumentException when the extras or the config key are missing; the
        // config is read before super.onCreate runs.
        Preconditions.checkArgument(fragmentArgs != null && fragmentArgs.containsKey("com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity.editorConfig"),
                "HighlightEditorDownloadVideoActivity could not be initialised. Please provide a bundle " +
                        "containing HighlightEditorConfig.");

        mConfig = fragmentArgs.getParcelable("com.elritec.hudroid.highlighteditor.ui.HighlightEditorActivity.editorConfig");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_highlight_editor_download_preview);
        mUnbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mDownloadCancelled.set(true);

        if (mVideoDownloadSubscription != null && !mVideoDownloadSubscription.isUnsubscribed()) {
            mVideoDownloadSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final String localPath = HudlApplication.getApplication().getFilesDir().getAbsolutePath() + PREVIEW_LOCAL_FILE_PATH;

        // Cleared before subscribing, because a flag left set by onPause would otherwise carry
        // into the new download.
        mDownloadCancelled.set(false);

        // Deleting first leaves no stale preview from an earlier run. observeOn moves both the
        // success and the error callbacks onto the main thread, which the view and activity calls
        // need.
        mVideoDownloadSubscription = RxFileUtils.deleteFile(localPath)
                .flatMap(downloadFile(mConfig.path, localPath, mDownloadCancelled))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(startHighlightEditor(mConfig), errorDownloadingHighlightPreview());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks DisplayUtility to make this activity fullscreen each time it becomes visible.
        DisplayUtility.updateParentActivityFullscreen(this, true);
    }
}
