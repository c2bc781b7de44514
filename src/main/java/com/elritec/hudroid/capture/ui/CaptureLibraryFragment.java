/*
 * Shows the signed-in user's recorded capture clips for the current team in a grid, where the user
 * can open a clip, select several to delete, or upload them all. Clips are queried from the
 * database on a background thread into mClips. The adapter reads that list, and its
 * notifyDataSetChanged hops to the UI thread to rebind cells, switch the empty and complete states
 * and retitle the toolbar. An upload marks each clip and its playlist in the database and posts
 * one request event per clip. Progress events then fill the static per-clip progress map that
 * drives the cell bars and the total bar, while a monitor thread switches the uploading text to
 * the slow style when progress stops arriving. A contextual action mode handles multi-selection
 * and collapses the top view while it is active.
 */
package com.elritec.hudroid.capture.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.di.Injections;
import com.elritec.base.events.DisplayDialogEvent;
import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.interfaces.NetworkType;
import com.elritec.base.utilities.BaseNetworkUtility;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.capture.events.CaptureClipDeletedEvent;
import com.elritec.hudroid.capture.events.CaptureClipDoneUploading;
import com.elritec.hudroid.capture.events.CaptureClipNewClipCreatedEvent;
import com.elritec.hudroid.capture.events.CaptureClipUploadRequestEvent;
import com.elritec.hudroid.capture.events.VideoPublishProgressEvent;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.capture.utilities.CaptureFileManager;
import com.elritec.hudroid.capture.utilities.ThumbnailGenerator;
import com.elritec.hudroid.core.Feature;
import com.elritec.hudroid.core.services.GameService;
import com.elritec.hudroid.core.ui.BaseMonolithFragment;
import com.elritec.hudroid.core.utilities.DeviceHelper;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.hudroid.core.utilities.SimpleAnimationListener;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.navigation.NavigationViewModel;
import com.elritec.hudroid.video.ui.VideoManagerFragment;
import com.elritec.logging.Hudlog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.google.common.collect.ImmutableList;

/**
 * Acts as its own grid item click and long-click listener and as the click listener for the
 * upload-all and view-library buttons.
 */
public class CaptureLibraryFragment extends BaseMonolithFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    /**
     * Threshold in kilobits per second, compared with the upload rate carried by progress events;
     * any known rate below it counts as slow.
     */
    private static final int SLOW_TRANSFER_RATE = 80;
    private static final int MENU_CAPTURE = 11;
    /**
     * Maps clip id to its last reported upload fraction (0.0 to 1.0). It is static, so every
     * instance shares it, and onViewCreated replaces it with an empty map each time a view is
     * built.
     */
    private static SparseArray<Double> mTotalUploadProgress;
    /**
     * Tag values stored on the uploading text so setUploadingTextStyle can tell which style is
     * already applied and skip redundant updates.
     */
    public static final String TAG_REGULAR = "regular";
    public static final String TAG_SLOW_CONNECTION = "slow-connection";

    @BindView(R.id.capture_library_empty_text) protected TextView mEmptyText;
    @BindView(R.id.capture_library_empty_view) protected LinearLayout mEmptyView;
    @BindView(R.id.capture_library_grid_view) protected GridView mGridView;
    @BindView(R.id.capture_library_top_view) protected View mTopView;
    @BindView(R.id.capture_library_uploading) protected View mUploadingView;
    @BindView(R.id.capture_library_uploading_text) protected TextView mUploadingText;
    @BindView(R.id.capture_library_upload_complete_text) protected TextView mTextViewUploadCompleteText;
    @BindView(R.id.capture_library_uploading_progress) protected ProgressBar mUploadingProgress;
    @BindView(R.id.capture_library_upload_all) protected Button mUploadAllButton;
    @BindView(R.id.capture_library_empty_button) protected Button mViewLibraryButton;

    /**
     * Desired state of the top view, read when a hide animation ends so that a show requested
     * mid-animation wins.
     */
    private boolean mTopViewShouldBeVisible;
    private ClipGridAdapter mAdapter;
    /**
     * Replaced as a whole list from background threads (database load, deletion copy), so it is
     * volatile and is never mutated in place by this class.
     */
    private volatile List<CaptureClip> mClips;
    /**
     * Cached connectivity, used to re-enable the upload button after action mode ends or the list
     * refreshes.
     */
    private boolean mHasInternet;
    /**
     * Pixel width handed to the thumbnail generator, computed once in onViewCreated.
     */
    private int cellWidth;
    private ActionMode mActionMode;
    /**
     * Top view height captured when action mode starts, so the grid can slide back by the same
     * distance when it ends.
     */
    private int topViewHeight;
    private UploadSpeedMonitorThread mUploadSpeedMonitorThread;
    private NavigationViewModel navigationViewModel;

    public static CaptureLibraryFragment newInstance() {
        return new CaptureLibraryFragment();
    }

    // region Overrides

    @Override
    public int getLayoutId() {
        return R.layout.fragment_capture_library;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // These column counts match the divisors used for cellWidth, so generated thumbnails fit a
        // cell in either orientation.
        int numColumns = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ? 5 : 3;
        mGridView.setNumColumns(numColumns);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Fails fast during attach rather than later, when navigation needs the activity to manage
        // a fragment stack.
        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of HighlightsFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the clips and generate any missing thumbnails.
        loadClipsFromDb(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Initial value only; onInternetStatusChanged keeps it current afterwards.
        mHasInternet = BaseNetworkUtility.hasInternetConnection();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            navigationViewModel = NavigationViewModel.provide(activity);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The only option item goes back to the previous fragment in the stack, which returns the
        // user to the camera.
        MenuItem captureMenuItem = menu.add(Menu.NONE, MENU_CAPTURE, 1, R.string.back_to_camera);
        captureMenuItem.setIcon(R.drawable.capture)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        fragmentStack.backFragment();
                        return true;
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so event handlers only run while the
        // grid and bound views exist.
        mEventBus.register(this);

        Configuration configuration = getResources().getConfiguration();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Width the screen has in portrait and in landscape, whatever the current orientation.
        int width = configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        int landscapeWidth = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        int gvColumns = 3;
        int xdColumns = 5;
        // Takes the larger cell of the two layouts. Example: 1080x1920 in portrait gives 1080/3 =
        // 360 and 1920/5 = 384, so cellWidth is 384.
        cellWidth = Math.max(width / gvColumns, landscapeWidth / xdColumns);

        mUploadSpeedMonitorThread = new UploadSpeedMonitorThread();
        // Started with each view and cancelled in onDestroyView; it runs independently of upload
        // activity.
        mUploadSpeedMonitorThread.start();

        // Clears progress left from an earlier view, since the map is static.
        mTotalUploadProgress = new SparseArray<>();

        // placeholder drawable for the thumbnails
        customizeImageOptions().placeholder(2131231122);

        mViewLibraryButton.setOnClickListener(this);
        mUploadAllButton.setOnClickListener(this);

        mAdapter = new ClipGridAdapter();
        // Empty until the first database load from onResume replaces it, so the adapter never sees
        // null here.
        mClips = new ArrayList<>(0);

        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);

        // this sets up the empty view.
        mGridView.setEmptyView(mEmptyView);
        // The string resource holds HTML markup, which is rendered as styled text.
        mEmptyText.setText(Html.fromHtml(getResources().getString(R.string.view_your_library_text)));

        mGridView.setAdapter(mAdapter);

        // Applies the column count for the current orientation, since no configuration change
        // fires on first creation.
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The thread only checks its flag between 5 second sleeps, so it may live up to one more
        // cycle after this call.
        mUploadSpeedMonitorThread.cancel();
        mEventBus.unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mUploadAllButton) {
            // warn before uploading without Wi-Fi unless the user allowed it.
            if (!PreferenceHelper.shouldUploadWithoutWifi() && !BaseNetworkUtility.isWifiConnectionOrBetter()) {
                // Both dialog buttons have no listener, so this path only informs the user and
                // never starts an upload; the user must allow uploads without Wi-Fi or get onto
                // Wi-Fi and tap again.
                mEventBus.post(new DisplayDialogEvent.Builder()
                        .title(R.string.youre_not_on_wifi_title)
                        .message(R.string.youre_not_on_wifi_message)
                        .positiveButton(R.string.ok, null)
                        .negativeButton(R.string.cancel_upload, null)
                        .build());
            } else {
                determineUploadCategory();
            }
        } else if (view == mViewLibraryButton) {
            // Opens the classic library feature with a flag telling the video navigation screen it
            // came from mobile capture. Nothing happens if the activity was missing in onCreate.
            Bundle bundle = new Bundle(2);
            bundle.putBoolean("com.elritec.hudroid.video.ui.VideoNavigationFragment.mobileCapture", true);

            if (navigationViewModel != null) {
                navigationViewModel.setActiveFeature(Feature.LIBRARY_CLASSIC, bundle);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
        // In selection mode a tap toggles the cell and invalidates the action mode so the title
        // count and delete item are rebuilt.
        if (mAdapter.multiMode) {
            mAdapter.toggleChecked(position);
            mActionMode.invalidate();

        } else {
            if (fragmentStack != null) {
                // Position maps directly into mClips because the adapter serves items straight
                // from that list.
                CaptureClip selectedClip = mClips.get(position);
                fragmentStack.forwardFragment(VideoManagerFragment.newInstance(selectedClip));
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Returns false, leaving the long press unconsumed, while selection mode is already
        // active.
        if (mActionMode != null) {
            return false;
        }
        mAdapter.mCheckedItems.clear();
        mAdapter.setChecked(i, true);
        // startActionMode runs ActionModeCallback.onCreateActionMode, which stores mActionMode and
        // turns multi mode on; the invalidate below relies on that field being set.
        getActivity().startActionMode(new ActionModeCallback());
        mActionMode.invalidate();
        return true;
    }

    @Override
    public void onInternetStatusChanged(boolean hasInternetConnection, NetworkType networkType, int wifiStrength) {
        if (hasInternetConnection) {
            setUploadButtonText(R.string.upload_these_clips);
            // Even with a connection the button stays disabled when there are no clips to upload.
            setUploadButtonEnabled(mClips != null && !mClips.isEmpty());
            mHasInternet = true;
        } else {
            setUploadButtonText(R.string.no_connection);
            setUploadButtonEnabled(false);
            mHasInternet = false;
        }
    }
    // endregion

    // region Events

    /**
     * Delete a clip.
     *
     * @param event the {@link CaptureClipDeletedEvent}
     */
    public void onEventMainThread(CaptureClipDeletedEvent event) {
        // if there is a view for the deleted clip, animate it's removal from the grid.
        View listItem = getVisibleViewForClipId(event.captureClipId);
        // Only cells currently on screen exist as child views; offscreen clips need no animation.
        if (listItem != null) {
            removeListItemAnimated(listItem);
        }

        // Remove the clip from the cached list.
        CaptureClip target = null;
        // Copies before removing so code still iterating the old list is not affected, then
        // publishes the shorter list by swapping the reference.
        List<CaptureClip> remaining = new ArrayList<>(mClips);
        for (CaptureClip clip : remaining) {
            if (clip.id == event.captureClipId) {
                target = clip;
                break;
            }
        }
        if (target != null) {
            remaining.remove(target);
            // If the id is not in the list, mClips is left untouched.
            mClips = remaining;
        }

        // Refresh the adapter after a short delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms later on the thread that handled the event, which lets the fade
                // start on the old cell before the grid rebinds to the shortened list.
                mAdapter.notifyDataSetChanged();
            }
        }, 200);
    }

    /**
     * Handle {@link CaptureClipDoneUploading} event.
     *
     * @param event the event
     */
    public void onEventMainThread(CaptureClipDoneUploading event) {
        // Restores the upload-all button in place of the uploading panel.
        hideUploadingView();
    }

    /**
     * Handle new clip message by loading all clips from DB.
     *
     * @param newClipEvent the event
     */
    public void onEvent(CaptureClipNewClipCreatedEvent newClipEvent) {
        // Reloads without generating thumbnails, unlike the load in onResume.
        loadClipsFromDb(false);
    }

    public void onEventMainThread(VideoPublishProgressEvent event) {
        // Events with clip id -1 belong to no capture clip and are ignored.
        if (event.captureClipId == -1) {
            return;
        }

        // Only the first clip with this id that the user chose to upload is updated; progress for
        // clips not started from here is dropped.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            CaptureClip clip = mAdapter.getItem(i);
            if (clip.id == event.captureClipId && clip.userStartedUpload) {
                // Resets the monitor's flag so the next 5 second check does not switch to the slow
                // style.
                mUploadSpeedMonitorThread.notifyUploadProgressReported();
                mTotalUploadProgress.put(clip.id, event.progress);
                // child views are indexed from the first visible position
                View listItem = mGridView.getChildAt(i - mGridView.getFirstVisiblePosition());
                // getChildAt returns null for offscreen positions, which updateProgressBar
                // ignores; the stored map value still shows when the cell is rebound.
                updateProgressBar(listItem, calculateProgress(event.progress));
                updateTotalProgress(event.uploadRateKbps);
                return;
            }
        }
    }

    private int calculateProgress(double progress) {
        // Converts a fraction to a whole percentage by truncation, for example 0.457 gives 45.
        return (int) (progress * 100);
    }

    /**
     * Watchdog that, every 5 seconds, applies the slow-connection text style unless some progress
     * was reported since its previous check.
     */
    public class UploadSpeedMonitorThread extends Thread {
        private boolean _isCancelled;
        private boolean _isUploadProgressReported;

        public UploadSpeedMonitorThread() {
            this.setName("CaptureLibraryFragment.UploadSpeedMonitor");
        }

        public void cancel() {
            _isCancelled = true;
        }

        public void notifyUploadProgressReported() {
            _isUploadProgressReported = true;
        }

        @Override
        public void run() {
            while (!_isCancelled) {
                // Example: progress arrives at 1 s, the flag is cleared at 5 s, no progress
                // follows, so the check at 10 s applies the slow style.
                if (!_isUploadProgressReported) {
                    setUploadingTextStyle(true);
                }

                // Cleared before each sleep, so only a report during the coming interval keeps the
                // regular style.
                _isUploadProgressReported = false;
                SystemClock.sleep(5000);
            }
        }
    }

    // endregion

    // region ActionMode

    public final class ActionModeCallback implements ActionMode.Callback {

        /**
         * Entering selection mode collapses the top view and slides the grid up to take its place.
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mAdapter.enterMultiMode();
            mActionMode = mode;

            // Scales the top view vertically to zero; fillAfter keeps it collapsed after the
            // animation ends.
            Animation actionBarAnimation = new ScaleAnimation(1, 1, 1, 0);
            actionBarAnimation.setInterpolator(new LinearInterpolator());
            actionBarAnimation.setDuration(150);
            actionBarAnimation.setFillAfter(true);

            // Measured before collapsing, since the layout height is set to 0 once the animation
            // finishes.
            topViewHeight = mTopView.getHeight();

            Animation listViewAnimation = new TranslateAnimation(0, 0, 0, topViewHeight * -1);
            listViewAnimation.setInterpolator(new LinearInterpolator());
            listViewAnimation.setDuration(150);
            listViewAnimation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Shrinks the real layout height to 0 after the slide so the grid actually
                    // occupies the freed space instead of only appearing moved.
                    mTopView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                }
            });
            mGridView.startAnimation(listViewAnimation);
            mTopView.startAnimation(actionBarAnimation);
            // Uploading is blocked while clips are being selected; onDestroyActionMode restores
            // it.
            setUploadButtonEnabled(false);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu is rebuilt on each invalidate so it reflects the current checked count.
            menu.clear();

            int numberOfCheckedItems = mAdapter.getCheckedItemCount();
            mode.setTitle(getString(R.string.action_mode_title_clips_selected, mAdapter.getCheckedItemCount()));
            getActivity().getMenuInflater().inflate(R.menu.capture_library_action_context, menu);

            // if none selected, hide the delete button.
            if (numberOfCheckedItems == 0) {
                // With no checked clips only the select-all item remains.
                menu.removeItem(R.id.capture_library_action_context_delete);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            final int numberOfCheckedItems = mAdapter.getCheckedItemCount();
            switch (menuItem.getItemId()) {
                case R.id.capture_library_action_context_delete:
                    String clipNumberText = getResources().getQuantityString(R.plurals.delete_clips_message, numberOfCheckedItems, numberOfCheckedItems);
                    new AlertDialog.Builder(activityContext).setTitle(R.string.delete_clips_title).setMessage(clipNumberText).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Checked entries are grid positions, so each is resolved to a clip id
                            // through mClips at the moment of confirmation.
                            for (int checkedPosition : mAdapter.getCheckedItems()) {
                                CaptureFileManager.deleteClip(mClips.get(checkedPosition).id);
                            }

                            // Cleared before finishing so the checked set is empty when the next
                            // selection starts.
                            mAdapter.mCheckedItems.clear();
                            mActionMode.finish();
                        }
                    }).setNegativeButton(R.string.nevermind, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // After a 50 ms delay each checked position is set again, which makes
                            // the adapter refresh and redraw the checked backgrounds once the
                            // dialog is gone.
                            Handler h = new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message message) {
                                    for (int checkedPosition : mAdapter.getCheckedItems()) {
                                        mAdapter.setChecked(checkedPosition, true); // this refreshes the entire list each time
                                    }
                                    return false;
                                }
                            });

                            h.sendEmptyMessageDelayed(0, 50);
                        }
                    }).show();
                    return true;
                case R.id.capture_library_action_context_select_all:
                    // Selects all unless everything is already selected, in which case it clears
                    // all. Example: 3 of 5 checked selects all 5; 5 of 5 clears them.
                    boolean checked = numberOfCheckedItems != mAdapter.getCount();
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        mAdapter.setChecked(i, checked);
                    }
                    mActionMode.invalidate();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the checked set and switches cells back to the normal background.
            mAdapter.exitMultiMode();
            mActionMode = null;

            Animation topViewScaleAnimation = new ScaleAnimation(1, 1, 0, 1);
            topViewScaleAnimation.setInterpolator(new LinearInterpolator());
            topViewScaleAnimation.setDuration(150);
            topViewScaleAnimation.setFillAfter(true);
            mTopView.startAnimation(topViewScaleAnimation);

            // Restores the wrap-content height set to 0 when the mode started, while the scale
            // animation expands it visually.
            mTopView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Slides the grid down from the offset recorded in onCreateActionMode back to its
            // resting place.
            Animation listViewAnimation = new TranslateAnimation(0, 0, topViewHeight * -1, 0);
            listViewAnimation.setInterpolator(new LinearInterpolator());
            listViewAnimation.setDuration(150);
            mGridView.startAnimation(listViewAnimation);

            // Enabled state follows cached connectivity only, not whether any clips remain.
            setUploadButtonEnabled(mHasInternet);
        }
    }
    // endregion

    // region Private Methods

    /**
     * Load all clips that belong to the user and the current team.
     */
    private void loadClipsFromDb(final boolean generate) {
        // The query runs off the UI thread; the adapter refresh below posts itself back to the UI
        // thread.
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only clips whose user id and team id match the current user's are shown.
                    mClips = CaptureClip.getDao().queryBuilder()
                            .where()
                            .eq("user_id", mUser.userId)
                            .and()
                            .eq("team_id", mUser.currentTeamId)
                            .query();
                } catch (SQLException e) {
                    // On a database error the previous list stays in place and is still
                    // redisplayed.
                    Hudlog.reportException(e);
                }

                mAdapter.notifyDataSetChanged();
                if (generate) {
                    // Thumbnail generation runs on this same background thread, after the list has
                    // been replaced.
                    generateThumbnailsForClips();
                }
            }
        });
    }

    private void removeListItemAnimated(View itemView) {
        // fillAfter is false so the recycled cell does not stay faded once it is reused for
        // another clip.
        Animation fade_out = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.splash_fade_out);
        fade_out.setFillAfter(false);
        itemView.startAnimation(fade_out);
    }

    private void showUploadingView() {
        // isShown also considers ancestor visibility, so both methods are no-ops when the panel is
        // already in the requested state.
        if (mUploadingView.isShown()) {
            return;
        }

        mUploadAllButton.setVisibility(View.INVISIBLE);
        mUploadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets visibility of mUploadingView and mUploadAllButton
     */
    private void hideUploadingView() {
        // Mirrors showUploadingView: the upload-all button and the uploading panel are never
        // visible together through these two methods.
        if (!mUploadingView.isShown()) {
            return;
        }

        mUploadAllButton.setVisibility(View.VISIBLE);
        mUploadingView.setVisibility(View.INVISIBLE);
    }

    private void updateTotalProgress(double currentUploadSpeed) {
        boolean allComplete = true;
        // An empty map counts as all complete, so the loop below never divides by zero.
        for (int i = 0; i < mTotalUploadProgress.size(); i++) {
            // Each stored fraction is truncated to an int and compared with the complete publish
            // status value.
            if (mTotalUploadProgress.valueAt(i).intValue() != CaptureClip.PublishStatus.COMPLETE.value) {
                allComplete = false;
                break;
            }
        }

        // When every tracked upload is done, tracking is reset and the complete message replaces
        // the button and panel.
        if (allComplete) {
            mTotalUploadProgress.clear();
            hideUploadingView();
            mTextViewUploadCompleteText.setVisibility(View.VISIBLE);
            mUploadAllButton.setVisibility(View.INVISIBLE);
        } else {
            showUploadingView();
        }

        int totalProgress = 0;
        // Each clip contributes an equal share of the total bar.
        int divider = mTotalUploadProgress.size();

        for (int i = 0; i < mTotalUploadProgress.size(); i++) {
            // Integer division truncates per clip. Example: 0.5 and 0.25 give 50/2 + 25/2 = 25 +
            // 12 = 37.
            int adjusted = calculateProgress(mTotalUploadProgress.valueAt(i)) / divider;
            totalProgress += adjusted;
        }

        mUploadingProgress.setProgress(totalProgress);
        boolean isTransferRateTooSlow = false;
        // A rate of -1 means no rate is known and keeps the regular style; a rate of 60 is below
        // 80 and switches to slow.
        if (currentUploadSpeed > -1) {
            isTransferRateTooSlow = currentUploadSpeed < SLOW_TRANSFER_RATE;
        }
        setUploadingTextStyle(isTransferRateTooSlow);
    }

    private void setUploadingTextStyle(final boolean isTransferRateTooSlow) {
        // Called from the monitor thread as well, so the view work is posted to the UI thread.
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                // Skips updates while the fragment is not visible or the text view has been
                // released.
                if (!isVisible() || mUploadingText == null) {
                    return;
                }
                if (isTransferRateTooSlow) {
                    // The tag check avoids resetting text and color on every progress event when
                    // the style is unchanged.
                    if (mUploadingText.getTag() == null || !TAG_SLOW_CONNECTION.equals(mUploadingText.getTag())) {
                        mUploadingText.setText(R.string.uploading_clips_slow);
                        mUploadingText.setTextColor(getResources().getColor(R.color.uploading_slow));
                        mUploadingText.setTag(TAG_SLOW_CONNECTION);
                    }
                } else {
                    if (mUploadingText.getTag() == null || !TAG_REGULAR.equals(mUploadingText.getTag())) {
                        mUploadingText.setText(R.string.uploading_clips);
                        mUploadingText.setTextColor(getResources().getColor(R.color.uploading_regular));
                        mUploadingText.setTag(TAG_REGULAR);
                    }
                }
            }
        });
    }

    /**
     * Show the Top view of the layout.
     */
    private void showTopView(final boolean animated) {
        // The flag is set even when already visible, so a pending hide animation will not end by
        // hiding the view.
        mTopViewShouldBeVisible = true;
        if (mTopView.getVisibility() == View.VISIBLE) {
            return;
        }

        // always make it visible so it shows when the translation animation finishes.
        mTopView.setVisibility(View.VISIBLE);

        // Slides in from one view height above; a duration of 0 places it immediately.
        Animation topViewAninmation = new TranslateAnimation(0, 0, mTopView.getHeight() * -1, 0);
        topViewAninmation.setDuration(animated ? 300 : 0);
        mTopView.startAnimation(topViewAninmation);
    }

    /**
     * Hides the top view of the screen, safely.
     * The view slides up and out of view, then sets visibility = gone unless it should be visible again.
     */
    private void hideTopView(boolean animated) {
        // Example: hide starts, show is called mid-slide and sets the flag to true, so when the
        // slide ends the view is left visible.
        mTopViewShouldBeVisible = false;
        if (mTopView.getVisibility() == View.GONE) {
            return;
        }

        // Slides the view up by its own height; visibility only changes to GONE when the animation
        // ends.
        Animation topViewAninmation = new TranslateAnimation(0, 0, 0, mTopView.getHeight() * -1);
        topViewAninmation.setDuration(animated ? 300 : 0);
        topViewAninmation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mTopView != null) {
                    // if after the animation, something happened to set it to show, don't hide
                    if (mTopViewShouldBeVisible) {
                        return;
                    }
                    mTopView.setVisibility(View.GONE);
                }
            }
        });
        mTopView.startAnimation(topViewAninmation);
    }

    /**
     * Determine if any of the clips were recorded on a game day or not,
     * and if so post a dialog where the user can choose to upload to mobile or game footage.
     * Otherwise the clips are uploaded to mobile uploads.
     */
    private void determineUploadCategory() {
        // The game-day lookup runs on a background thread, so the dialog is posted as an event
        // rather than shown directly.
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Each choice passes its own category code to uploadAllClips; when no clip falls
                // on a game day the mobile category is used without asking.
                if (anyClipsRecordedOnGameDay()) {
                    mEventBus.post(new DisplayDialogEvent.Builder()
                            .title(R.string.upload_to_title)
                            .message(R.string.upload_to_message)
                            .positiveButton(R.string.game_footage, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    uploadAllClips(4);
                                }
                            })
                            .negativeButton(R.string.mobile_uploads, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    uploadAllClips(14);
                                }
                            })
                            .build());
                } else {
                    uploadAllClips(14);
                }
            }
        });
    }

    /**
     * Iterates through all the clips in the list and submits requests to upload them all
     *
     * @param clipCategoryType The category the clips are going to be uploaded to, 4 for game footage or 14 for mobile uploads
     */
    private void uploadAllClips(int clipCategoryType) {
        // If kindle, then just show dialog saying it's disabled.
        if (DeviceHelper.isKindleFireHDX()) {
            // On this device type uploads are refused with an explanatory dialog and no clip is
            // changed.
            mEventBus.post(new DisplayDialogEvent.Builder()
                    .title(R.string.kindle_sucks_hudl_upload)
                    .message(R.string.kindle_sucks_upload_disabled)
                    .build());
            return;
        }

        // Iterates a snapshot, so a concurrent reload replacing mClips does not disturb this loop.
        Iterator iterator = ImmutableList.copyOf(mClips).iterator();
        while (iterator.hasNext()) {
            CaptureClip clip = (CaptureClip) iterator.next();

            // Refresh clip, in case it has updated state, update it
            clip.tryRefresh();
            // Marked and saved before the request is posted, so progress events for this clip are
            // accepted by onEventMainThread.
            clip.userStartedUpload = true;
            clip.update();

            // Refresh the playlist, update it and mark as finalized.
            clip.capturePlaylist.tryRefresh();
            // The playlist's category and finalized flag are saved before the upload request is
            // posted.
            clip.capturePlaylist.categoryType = clipCategoryType;
            clip.capturePlaylist.finalized = true;
            clip.capturePlaylist.update();

            final int clipId = clip.id;
            ThreadManager.runOnUi(new Runnable() {
                @Override
                public void run() {
                    // Seeded on the UI thread, where the map is otherwise read and written, so the
                    // total bar counts this clip from 0 at once.
                    mTotalUploadProgress.put(clipId, 0D);
                }
            });

            // for each clip, submit an upload request.
            CaptureClipUploadRequestEvent event = new CaptureClipUploadRequestEvent(clip.id, true);
            mEventBus.post(event);
            // Treats a submitted request as progress so the monitor does not flag the connection
            // as slow right away.
            mUploadSpeedMonitorThread.notifyUploadProgressReported();
        }
        // Rebinds cells so the newly marked clips show their progress bars.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Iterate over the clips in the list, if any clip was recorded on a game day of the team, this returns true.
     *
     * @return true if any clips were recorded on a game day.
     */
    private boolean anyClipsRecordedOnGameDay() {
        if (mClips == null) {
            return false;
        }

        // Tracks dates already checked so each distinct recording date is looked up once. Example:
        // clips on dates A, A, B make only two isGameDay calls.
        HashSet<Object> dates = new HashSet<>();
        for (CaptureClip clip : mClips) {
            if (dates.contains(clip.dateRecorded)) {
                continue;
            }
            Team team = (Team) mTeam.get();
            // Returns on the first game day found without checking the remaining clips.
            if (Injections.get(GameService.class).isGameDay(team.teamId, clip.dateRecorded)) {
                return true;
            }
            dates.add(clip.dateRecorded);
        }
        return false;
    }

    private void generateThumbnailsForClips() {
        // Runs on the loading thread, over the list that load just stored.
        for (CaptureClip clip : mClips) {

            // Determine if we need to regenerate the thumbnails for the clip
            if (clip.mediumThumbnailPath == null || clip.smallThumbnailPath == null || clip.largeThumbnailPath == null) {
                // Any of the three sizes missing regenerates all of them at cellWidth.
                ThumbnailGenerator.generateThumbnails(clip, cellWidth);
                // Saves the new paths and refreshes the grid per clip so thumbnails appear as they
                // are generated.
                CaptureClip.getDao().update(clip);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Iterate through all the visible positions in the {@link GridView} and return the view
     * whose item is the {@link CaptureClip} with the provided ID
     *
     * @param clipId the ID
     * @return the view if it's currently visible, otherwise null
     */
    private View getVisibleViewForClipId(int clipId) {
        // Only the range of currently laid-out positions is scanned.
        int firstPosition = mGridView.getFirstVisiblePosition();
        int lastPosition = mGridView.getLastVisiblePosition();

        for (int i = firstPosition; i <= lastPosition; i++) {
            CaptureClip mappedClip = (CaptureClip) mGridView.getItemAtPosition(i);
            // The child index is the position minus the first visible position, because child
            // views only exist for on-screen cells.
            if (mappedClip.id == clipId) {
                // child views are indexed from the first visible position
                return mGridView.getChildAt(i - firstPosition);
            }
        }
        return null; // return null if the view isn't currently visible
    }

    /**
     * Show the progress bar of the given cell and set its progress.
     *
     * @param view     to update
     * @param progress to set.
     */
    private void updateProgressBar(View view, int progress) {
        // Offscreen cells come in as null and are skipped; a layout without a progress bar is
        // skipped too.
        if (view == null) {
            return;
        }
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.capture_clip_cell_progress_bar);
        if (progressBar == null) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    private void setUploadButtonEnabled(boolean enabled) {
        // On this device type the button can still be tapped at half opacity, and uploadAllClips
        // answers with a dialog instead of uploading.
        if (DeviceHelper.isKindleFireHDX()) {
            mUploadAllButton.setEnabled(true);
            mUploadAllButton.setAlpha(.5f);
        } else {
            mUploadAllButton.setEnabled(enabled);
        }
    }

    private void setUploadButtonText(int stringResId) {
        // The button text ignores the requested resource on this device type.
        if (DeviceHelper.isKindleFireHDX()) {
            mUploadAllButton.setText(R.string.disabled);
        } else {
            mUploadAllButton.setText(stringResId);
        }
    }
    // endregion

    // region ViewHolder and Adapter

    public static class ViewHolder {
        /**
         * Child views of one grid cell, cached in the cell's tag so recycled views skip repeated
         * lookups.
         */
        ImageView thumbnail;
        TextView clipLength;
        ProgressBar progressBar;
        ImageView hasSound;
    }

    /**
     * Serves cells straight from mClips, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    public class ClipGridAdapter extends BaseAdapter {

        private final ImageLoader imageLoader;

        /**
         * When true, taps toggle selection and cells use the multi-select background.
         */
        public boolean multiMode;
        /**
         * Holds grid positions, not clip ids, so each entry refers to whichever clip sits at that
         * index in mClips.
         */
        public HashSet<Integer> mCheckedItems;

        /**
         * Inflates from activityContext when the adapter is constructed.
         */
        private LayoutInflater mInflater = LayoutInflater.from(activityContext);

        public ClipGridAdapter() {
            imageLoader = Injections.get(ImageLoader.class);
            mCheckedItems = new HashSet<>();
        }

        @Override
        public int getCount() {
            // Reports zero items while the list is null.
            return mClips == null ? 0 : mClips.size();
        }

        @Override
        public CaptureClip getItem(int position) {
            return mClips.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as id, matching the position-based selection set.
            return position;
        }

        public void enterMultiMode() {
            multiMode = true;
            notifyDataSetChanged();
        }

        public void exitMultiMode() {
            // Leaving multi mode always drops the selection.
            mCheckedItems.clear();
            multiMode = false;
            notifyDataSetChanged();
        }

        public void toggleChecked(int position) {
            // Adding or removing an Integer works on the boxed value, so positions match by
            // number.
            if (mCheckedItems.contains(position)) {
                mCheckedItems.remove(position);
            } else {
                mCheckedItems.add(position);
            }
            notifyDataSetChanged();
        }

        public void setChecked(int position, boolean checked) {
            if (checked) {
                mCheckedItems.add(position);
            } else {
                mCheckedItems.remove(position);
            }
            // Outside multi mode only the set changes, as in the long press before multi mode
            // starts; enterMultiMode then refreshes the cells.
            if (multiMode) {
                notifyDataSetChanged();
            }
        }

        public int getCheckedItemCount() {
            return mCheckedItems.size();
        }

        public Set<Integer> getCheckedItems() {
            return mCheckedItems;
        }

        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            View view = convertView;

            final ViewHolder holder;
            // A new cell is inflated only when no recycled view is supplied; otherwise its cached
            // holder is reused.
            if (view == null) {
                view = mInflater.inflate(R.layout.list_item_capture_library_cell, parent, false);
                holder = new ViewHolder();
                holder.clipLength = (TextView) view.findViewById(R.id.capture_clip_cell_clip_length);
                holder.hasSound = (ImageView) view.findViewById(R.id.capture_clip_cell_sound);
                holder.thumbnail = (ImageView) view.findViewById(R.id.capture_clip_cell_thumbnail);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.capture_clip_cell_progress_bar);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final CaptureClip clip = mClips.get(position);
            boolean hasSound = clip.hasSound;

            // Label shows the 1-based order and duration; order 0 becomes "#1 - " followed by the
            // readable duration.
            holder.clipLength.setText("#" + (clip.order + 1) + " - " + Util.getHumanReadableDuration(clip.duration));
            // Thumbnails are loaded from local storage through the file scheme.
            imageLoader.displayImage("file://" + clip.mediumThumbnailPath, holder.thumbnail, getImageOptions());
            if (hasSound) {
                holder.hasSound.setVisibility(View.VISIBLE);
            } else {
                holder.hasSound.setVisibility(View.GONE);
            }

            // The bar is shown only for clips whose upload the user started, even before any
            // progress arrives.
            if (clip.userStartedUpload) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }

            // Progress comes from the shared map; clips without an entry, such as after the map is
            // cleared, show 0.
            if (mTotalUploadProgress.get(clip.id) != null) {
                holder.progressBar.setProgress(calculateProgress(mTotalUploadProgress.get(clip.id)));
            } else {
                holder.progressBar.setProgress(0);
            }

            // The background is set on every bind because recycled cells may come from the other
            // mode.
            view.setBackgroundResource(multiMode ? R.drawable.selector_list_multimode : R.drawable.selector_list);
            if (mCheckedItems.contains(position)) {
                // The drawable state carries the checked flag, and a negated attribute means not
                // checked, so each bind clears any state left by recycling.
                view.getBackground().setState(new int[]{android.R.attr.state_checked});
            } else {
                view.getBackground().setState(new int[]{-android.R.attr.state_checked});
            }

            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            // Posts to the UI thread so background loaders, thumbnail generation and uploads can
            // all call this.
            ThreadManager.runOnUi(new Runnable() {
                @Override
                public void run() {
                    // Skips the whole refresh, including the base notify, while any of these bound
                    // views is null.
                    if (mTextViewUploadCompleteText != null && mUploadAllButton != null && mUploadingView != null) {
                        ClipGridAdapter.super.notifyDataSetChanged();
                        // With no clips the complete message and a hidden top view replace the
                        // upload controls.
                        if (mClips.isEmpty()) {
                            mTextViewUploadCompleteText.setVisibility(View.VISIBLE);
                            mUploadAllButton.setVisibility(View.INVISIBLE);
                            hideTopView(true);
                        } else {
                            mTextViewUploadCompleteText.setVisibility(View.INVISIBLE);

                            // Leaves the button hidden while an upload is in progress.
                            if (!mUploadingView.isShown()) {
                                mUploadAllButton.setVisibility(View.VISIBLE);
                            }

                            setUploadButtonEnabled(mHasInternet);
                            showTopView(true);
                        }

                        // The toolbar title is kept in step with the number of loaded clips.
                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.setTitle(getString(R.string.toolbar_title_recorded_clips, mClips.size()));
                        }
                    }
                }
            });
        }
    }
    // endregion
}
