/*
 * Shows a bottom sheet that lets the user share either a link or a downloaded video file. When no
 * video can be offered, it goes straight to the link share instead. newInstance packs the
 * arguments into a Bundle and onCreate unpacks them, so they survive fragment recreation; the
 * tracking params travel as JSON. onCreateView records the open time, logs the open event and
 * picks a path, and button clicks then run through onClick to shareUrl or to a background download
 * followed by a system chooser on the UI thread. The open time and tracking params feed both the
 * chooser's result receiver and the dismissal tracking in onDismiss, and listeners hear each
 * attempt, success and the final dismissal.
 */
package com.elritec.hudroid.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.hudroid.R;
import com.elritec.hudroid.analytics.HighlightSharingActivityTracker;
import com.elritec.hudroid.analytics.HighlightSharingActivityTrackerContextParams;
import com.elritec.hudroid.analytics.ShareResultReceiver;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.utilities.HighlightSharingUtils;
import com.elritec.hudroid.core.utilities.SerializationUtility;
import com.elritec.hudroid.core.utilities.ShareChoiceBottomSheetDialogUtils;
import com.elritec.hudroid.core.utilities.ShareSheetUtils;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.utilities.VideoDownloadManager;
import com.elritec.logging.Hudlog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Throwables;

import com.google.common.collect.ImmutableMap;

/**
 * The fragment is its own click listener for all three buttons, so onClick tells them apart by
 * view id.
 */
public class ShareChoiceBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * These Bundle keys are written by newInstance and read back in onCreate, so a key changed in
     * one place must be changed in the other.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT_TO_SHARE = "contentToShare";
    private static final String ARG_VIDEO_URL = "videoUrl";
    private static final String ARG_VIDEO_TITLE = "videoTitle";
    private static final String ARG_USER_ID = "userId";
    private static final String ARG_OWNER_IDS = "ownerIds";
    private static final String ARG_IS_PUBLIC_CONTENT = "isPublicContent";
    private static final String ARG_HIGHLIGHT_TYPE = "highlightType";
    private static final String ARG_CONTENT_SHARE_PARAMS = "contentShareParams";

    private String mTitle;
    private String mContentToShare;
    private String mVideoUrl;
    private String mVideoTitle;
    private String mUserId;
    private List<String> mOwnerIds;
    private boolean mIsPublicContent;
    private HighlightOwnerType mHighlightType;
    private HighlightSharingActivityTrackerContextParams mHighlightSharingActivityTrackerContextParams;
    private OnShareListener mOnShareListener;
    private OnDismissListener mOnDismissListener;
    /**
     * Wall-clock millis set in onCreateView and passed both to the result receiver and to
     * dismissal tracking; it stays 0 if onCreateView never ran.
     */
    private long mShareSheetStartTime;

    /**
     * Use this instead of the constructor so the values live in the fragment arguments. ownerIds
     * is copied into an ArrayList because the Bundle stores only that list type, and a null list
     * would throw here. The highlight type is stored as its int code and left out when null.
     */
    public static ShareChoiceBottomSheetDialogFragment newInstance(String title, String contentToShare, String videoUrl, String videoTitle, String userId, @NonNull List<String> ownerIds, boolean isPublicContent, @Nullable HighlightOwnerType highlightType, @Nullable HighlightSharingActivityTrackerContextParams highlightSharingActivityTrackerContextParams) {
        ShareChoiceBottomSheetDialogFragment fragment = new ShareChoiceBottomSheetDialogFragment();
        Bundle args = new Bundle();

        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT_TO_SHARE, contentToShare);
        args.putString(ARG_VIDEO_URL, videoUrl);
        args.putString(ARG_VIDEO_TITLE, videoTitle);
        args.putString(ARG_USER_ID, userId);
        args.putStringArrayList(ARG_OWNER_IDS, new ArrayList<>(ownerIds));
        args.putBoolean(ARG_IS_PUBLIC_CONTENT, isPublicContent);
        if (highlightType != null) {
            args.putInt(ARG_HIGHLIGHT_TYPE, highlightType.getCode());
        }
        // The params are serialized to JSON because the Bundle holds only simple types; a null
        // object leaves the key absent, and onCreate then leaves the field null.
        if (highlightSharingActivityTrackerContextParams != null) {
            args.putString(ARG_CONTENT_SHARE_PARAMS, SerializationUtility.toJson(highlightSharingActivityTrackerContextParams));
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its default: strings and lists null, and the flag
        // false.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mContentToShare = getArguments().getString(ARG_CONTENT_TO_SHARE);
            mVideoUrl = getArguments().getString(ARG_VIDEO_URL);
            mVideoTitle = getArguments().getString(ARG_VIDEO_TITLE);
            mUserId = getArguments().getString(ARG_USER_ID);
            mOwnerIds = getArguments().getStringArrayList(ARG_OWNER_IDS);
            mIsPublicContent = getArguments().getBoolean(ARG_IS_PUBLIC_CONTENT);
            // containsKey is needed because getInt returns 0 for a missing key, which would
            // otherwise be decoded as a highlight type.
            if (getArguments().containsKey(ARG_HIGHLIGHT_TYPE)) {
                mHighlightType = HighlightOwnerType.fromInt(getArguments().getInt(ARG_HIGHLIGHT_TYPE));
            }
            String contentShareParamsJson = getArguments().getString(ARG_CONTENT_SHARE_PARAMS);
            if (contentShareParamsJson != null) {
                mHighlightSharingActivityTrackerContextParams = SerializationUtility.fromJson(contentShareParamsJson, HighlightSharingActivityTrackerContextParams.class);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet opens fully expanded rather than peeking, and the shared helper styles it
        // before it is returned.
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), getTheme());
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        ShareChoiceBottomSheetDialogUtils.updateDialogAppearance(dialog, requireContext());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here so the stored open time matches the moment the open event below is logged.
        mShareSheetStartTime = System.currentTimeMillis();

        SessionManager sessionManager = Injections.get(SessionManager.class);
        User currentUser = sessionManager.getUser();

        // The open event is logged on every call, including the paths below that return null.
        Injections.get(HighlightSharingActivityTracker.class).trackObjectOpenClose(
                "Share Modal",
                "Open",
                0,
                true,
                mHighlightSharingActivityTrackerContextParams
        );

        // A share is offered only when the signed-in user matches the passed user id; otherwise
        // nothing is inflated and no share starts. For example, a null current user goes straight
        // to return null.
        if (currentUser != null && currentUser.userId.equals(mUserId)) {
            boolean canShareVideo = HighlightSharingUtils.canUserShareVideo(currentUser, mOwnerIds, mIsPublicContent, mHighlightType);
            // With a null or empty video URL, or no right to share the video, the link share
            // starts at once and no view is returned, so onViewCreated is not called.
            if (mVideoUrl == null || mVideoUrl.isEmpty() || !canShareVideo) {
                shareUrl();
                return null;
            }
            return inflater.inflate(R.layout.fragment_share_choice_bottom_sheet, container, false);
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs only for the inflated choice layout, so all four views are expected to exist.
        TextView titleTextView = view.findViewById(R.id.share_choice_title);
        Button shareUrlButton = view.findViewById(R.id.share_url_button);
        Button shareVideoButton = view.findViewById(R.id.share_video_button);
        Button cancelButton = view.findViewById(R.id.cancel_button);

        // A null title keeps whatever text the layout defines.
        if (mTitle != null) {
            titleTextView.setText(mTitle);
        }

        shareUrlButton.setOnClickListener(this);
        shareVideoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id matching none of the three buttons does nothing.
        int id = v.getId();
        if (id == R.id.share_url_button) {
            shareUrl();
        } else if (id == R.id.share_video_button) {
            downloadVideoAndSetupSharing();
        } else if (id == R.id.cancel_button) {
            dismiss();
        }
    }

    /**
     * Guards against calls before the dialog exists or after the fragment detaches, when either
     * one may be null.
     */
    private void updateDialogAppearance() {
        Dialog dialog = getDialog();
        Context context = getContext();
        if (dialog != null && context != null) {
            ShareChoiceBottomSheetDialogUtils.updateDialogAppearance(dialog, context);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateDialogAppearance();
    }

    @Override
    public void onStart() {
        super.onStart();
        updateDialogAppearance();
    }

    /**
     * Listener calls bracket the native link share: the attempt is reported before it, and success
     * as soon as useNativeLinkShareSheet returns.
     */
    private void shareUrl() {
        if (mOnShareListener != null) {
            mOnShareListener.onShareAttempt("url", mContentToShare, mVideoUrl);
        }
        ShareSheetUtils
                .useNativeLinkShareSheet(this,
                        mContentToShare,
                        "ShareChoiceBottomSheetDialogFragment",
                        mHighlightSharingActivityTrackerContextParams);

        if (mOnShareListener != null) {
            mOnShareListener.onSuccessfulShare("url", mContentToShare, mVideoUrl);
        }
    }

    private void downloadVideoAndSetupSharing() {
        // The context is captured before the background work, which uses it. The UI callback does
        // nothing once the fragment is no longer added (the sheet closed or the screen rotated).
        Context context = getContext();
        if (context == null) return;

        // The toast appears before the download so the user sees a response while the file loads.
        Toast.makeText(context, "Preparing video...", Toast.LENGTH_SHORT).show();

        ThreadManager.runInBackground(() -> {
            // This runs off the UI thread; a null or missing file counts as a failure below.
            File downloadedFile = VideoDownloadManager.downloadVideoTemporarily(context, mVideoUrl, mVideoTitle);

            ThreadManager.runOnUi(() -> {
                if (!isAdded()) return;
                // On failure, the user is told and the sheet closes.
                if (downloadedFile != null && downloadedFile.exists()) {
                    shareVideoFile(downloadedFile, context);
                } else {
                    Toast.makeText(context, "Failed to prepare video for sharing", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
        });
    }

    /**
     * Hands the downloaded file to the system chooser. The file goes out as a FileProvider content
     * URI with a read grant, because other apps cannot read a raw file path. The chooser also gets
     * an IntentSender, so ShareResultReceiver hears which target was picked, along with the
     * tracking extras and the file size.
     */
    private void shareVideoFile(File videoFile, Context context) {
        if (context == null) return;

        // The share text comes from resources, so the video path never sends mContentToShare. The
        // size is read here and passed to the receiver as fileSizeBytes.
        String shareText = getString(R.string.share_highlight_prefix);
        long fileSize = videoFile.length();

        if (mOnShareListener != null) {
            mOnShareListener.onShareAttempt("video", shareText, mVideoUrl);
        }

        try {
            // The authority is the package name plus .fileprovider and must match the provider
            // declared for the app; a mismatch, or a file outside its configured paths, throws and
            // lands in the catch.
            Uri videoUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileprovider",
                    videoFile);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent receiverIntent = createShareResultReceiverIntent(context, "video");
            receiverIntent.putExtra("fileSizeBytes", fileSize);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras with this share's values. FLAG_MUTABLE lets the system add the chosen target
            // to the intent when it fires.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    receiverIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );

            Intent chooserIntent = Intent.createChooser(
                    shareIntent,
                    "Share Video",
                    pendingIntent.getIntentSender()
            );
            // Request code 1 is the value onActivityResult checks before closing the sheet on
            // cancel.
            startActivityForResult(chooserIntent, 1);
        } catch (Exception e) {
            Hudlog.logError("Failed to share video", "ShareChoiceBottomSheetDialogFragment.shareVideoFile",
                    ImmutableMap.of("VideoFile", videoFile.getAbsolutePath(), "ExceptionType", e.getClass().getSimpleName(), "StackTrace", Throwables.getStackTraceAsString(e)));

            Toast.makeText(context, "Failed to share video", Toast.LENGTH_SHORT).show();
            return;
        }

        // This is reached only when the chooser started without throwing.
        if (mOnShareListener != null) {
            mOnShareListener.onSuccessfulShare("video", shareText, mVideoUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled chooser with request code 1 closes the sheet here; any other result
        // leaves it open.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            dismiss();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the explicit broadcast intent for ShareResultReceiver. The page and content extras
     * are added only when tracking params exist, while shareType and shareSheetOpenTime are always
     * set. For example, with null params the intent carries just shareType "video" and the open
     * time, plus the file size the caller adds.
     */
    private Intent createShareResultReceiverIntent(Context context, String shareType) {
        Intent receiverIntent = new Intent(context, ShareResultReceiver.class);

        if (mHighlightSharingActivityTrackerContextParams != null) {
            receiverIntent.putExtra("pageUrl", mHighlightSharingActivityTrackerContextParams.getPageUrl());
            receiverIntent.putExtra("pageType", mHighlightSharingActivityTrackerContextParams.getPageType());
            receiverIntent.putExtra("pageSubType", mHighlightSharingActivityTrackerContextParams.getPageSubType());
            receiverIntent.putExtra("contentName", mHighlightSharingActivityTrackerContextParams.getContentName());
            receiverIntent.putExtra("contentSubType", mHighlightSharingActivityTrackerContextParams.getContentSubType());
            receiverIntent.putExtra("relatedContentId", mHighlightSharingActivityTrackerContextParams.getRelatedContentId());
            receiverIntent.putExtra("relatedContentType", mHighlightSharingActivityTrackerContextParams.getRelatedContentType());
        }
        receiverIntent.putExtra("shareType", shareType);
        receiverIntent.putExtra("shareSheetOpenTime", mShareSheetStartTime);

        return receiverIntent;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Dismissal tracking runs on every dismissal, whether it comes from cancel, a failed
        // download or a cancelled chooser, and always before the dismiss listener.
        ShareSheetUtils.trackShareSheetDismissalIfNeeded(mShareSheetStartTime, mHighlightSharingActivityTrackerContextParams);

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * shareType is "url" or "video". For video, the title argument is the resource share text,
     * while url is the video URL in both cases.
     */
    public interface OnShareListener {
        void onShareAttempt(String shareType, String title, String url);

        void onSuccessfulShare(String shareType, String title, String url);
    }

    /**
     * Listeners are plain fields and not saved in the arguments, so a recreated fragment has none
     * until they are set again.
     */
    public void setOnShareListener(OnShareListener listener) {
        this.mOnShareListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * This listener is called at the end of onDismiss, after dismissal tracking.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }
}
