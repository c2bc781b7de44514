/*
 * Shows a bottom sheet listing the activities that can receive the given content as a plain-text
 * ACTION_SEND, and launches the one the user taps. onCreate reads the title and content from the
 * argument bundle. setupView then builds the share intent and calls loadShareableActivities, which
 * queries the package manager on a background thread into the shared mShareableActivities list. A
 * UI-thread step then attaches an ActivityShareListAdapter over that same list. Each grid cell
 * carries its ShareableActivity as the view tag, so onClick can pin the intent to that package and
 * start it for a result, and onActivityResult reports a RESULT_OK return to the OnShareListener
 * and shows a toast.
 */
package com.elritec.hudroid.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.utilities.UnitConverter;
import com.elritec.logging.Hudlog;

import java.util.List;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import com.google.common.collect.Lists;
import com.google.common.collect.ImmutableMap;

public class ShareContentBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult only reports a
     * share when this code comes back with RESULT_OK.
     */
    public static final int HUDL_SHARE_CONTENT_REQUEST = 8324;
    /**
     * Argument keys written by newInstance and required by onCreate; their string values match the
     * keys of ShareContentDialogFragment, so a bundle built for one is readable by the other.
     */
    public static final String KEY_TITLE = "com.elritec.hudroid.core.ui.ShareContentDialogFragment.title";
    public static final String KEY_CONTENT = "com.elritec.hudroid.core.ui.ShareContentDialogFragment.content";
    /**
     * Number of columns in the grid of share targets.
     */
    private static final int SPAN_COUNT = 3;
    private static final int PEEK_HEIGHT_DP = 500;

    /**
     * Set by ButterKnife.bind in onCreateView and nulled by unbind in onDestroyView, so these
     * fields can be null once the view is gone.
     */
    @BindView(R.id.text_share_content_title)
    TextView mTitleText;
    @BindView(R.id.list_view_share_content)
    RecyclerView mActivityItemsView;
    @BindView(R.id.progress_bar_share_content)
    View mProgressBar;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView uses it to release the bound view fields.
     */
    private Unbinder mUnbinder;
    private String mTitle;
    private String mContent;
    /**
     * Filled on the background thread and handed to the adapter as the same list instance. Each
     * load clears it before appending.
     */
    private List<ShareableActivity> mShareableActivities = Lists.newArrayList();
    /**
     * Built in setupView; onClick sets its package before each launch, so the package from the
     * last click stays on the intent.
     */
    private Intent mShareIntent;
    private OnShareListener mOnShareListener;
    /**
     * Label of the last tapped app, kept so onActivityResult can name it to the listener and in
     * the toast.
     */
    private String mCurrentAppSharedTo;
    private DialogInterface.OnCancelListener mOnCancelListener;

    /**
     * putString stores the key even for a null title or content, so such a bundle still passes the
     * containsKey check in onCreate.
     */
    public static ShareContentBottomSheetDialogFragment newInstance(String title, String content) {
        ShareContentBottomSheetDialogFragment f = new ShareContentBottomSheetDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // Throws IllegalArgumentException when the fragment was created without both keys, for
        // example through the plain constructor instead of newInstance.
        Preconditions.checkArgument(arguments != null &&
                        arguments.containsKey(ShareContentBottomSheetDialogFragment.KEY_TITLE) &&
                        arguments.containsKey(ShareContentBottomSheetDialogFragment.KEY_CONTENT),
                "ShareContentBottomSheetDialogFragment could not be initialised. " +
                        "Please provide a bundle containing Title and Content.");

        mTitle = arguments.getString(ShareContentBottomSheetDialogFragment.KEY_TITLE);
        mContent = arguments.getString(ShareContentBottomSheetDialogFragment.KEY_CONTENT);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_content_bottom_sheet, container, false);
        // Binds the annotated view fields; setupView relies on them being set.
        mUnbinder = ButterKnife.bind(this, view);

        setupView();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, which the UI-thread step of the background load checks
        // before touching them.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases both listeners on destroy; later callbacks are skipped by the null checks
        // around each call.
        mOnCancelListener = null;
        mOnShareListener = null;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);

        // Forwards the cancel to the optional listener from setOnCancelListener after the base
        // class has handled it.
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialogInterface);
        }
    }

    /**
     * The intent has to exist before loadShareableActivities runs, because the background query
     * resolves exactly this intent.
     */
    private void setupView() {
        mTitleText.setText(mTitle);
        mActivityItemsView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));

        mShareIntent = new Intent(Intent.ACTION_SEND);
        mShareIntent.setType("text/plain");
        mShareIntent.putExtra(Intent.EXTRA_TEXT, mContent);

        loadShareableActivities();
    }

    private void loadShareableActivities() {
        // Hides the grid and shows the progress bar until the UI-thread step swaps them back.
        mActivityItemsView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        // Computed on the calling thread while the fragment still has a context, so the UI step
        // needs no context of its own.
        final int peekHeightPx = (int) UnitConverter.dpToPx(getContext(), PEEK_HEIGHT_DP);

        ThreadManager.runInBackgroundThenUi(
                new Runnable() {
                    @Override
                    public void run() {
                        // The context is read inside the background step because the fragment may
                        // have been detached since the load began; if so, nothing is queried.
                        final Context context = getContext();
                        if (context == null) {
                            return;
                        }

                        final PackageManager pm = context.getPackageManager();
                        final List<ResolveInfo> activityList = pm.queryIntentActivities(mShareIntent, 0);

                        // Cleared before filling so that a repeated load does not duplicate
                        // entries; the adapter later receives this same list instance.
                        mShareableActivities.clear();

                        for (ResolveInfo app : activityList) {
                            ActivityInfo activityInfo = app.activityInfo;
                            // Keeps only exported activities, since only those can be started by
                            // other apps; entries without ActivityInfo are skipped.
                            if (activityInfo != null && activityInfo.exported) {
                                mShareableActivities.add(
                                        new ShareableActivity(
                                                app.loadIcon(pm),
                                                app.loadLabel(pm).toString(),
                                                app.activityInfo.packageName));
                            }
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // Skips the view update when the fragment is detached or its views were
                        // unbound in onDestroyView.
                        if (getActivity() == null || mActivityItemsView == null || mProgressBar == null) {
                            return;
                        }

                        mActivityItemsView.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);

                        // Passes this fragment as the item click listener, so every tap lands in
                        // onClick.
                        final ActivityShareListAdapter adapter = new ActivityShareListAdapter(mShareableActivities, ShareContentBottomSheetDialogFragment.this);
                        mActivityItemsView.setAdapter(adapter);

                        // Sets the sheet's peek height to 500 dp.
                        BottomSheetBehavior.from((FrameLayout) mActivityItemsView.getParent().getParent()).setPeekHeight(peekHeightPx);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // The tag was set in onBindViewHolder, so it is the ShareableActivity of the tapped cell.
        ShareableActivity tag = (ShareableActivity) v.getTag();

        if (mOnShareListener != null) {
            // Reports the attempt before launching, so the listener hears of it even when the
            // launch then fails.
            mOnShareListener.onShareAttempt(tag.title);
        }

        mCurrentAppSharedTo = tag.title;
        // Limits resolution of the send intent to the chosen app's package.
        mShareIntent.setPackage(tag.packageName);

        // A failed launch is logged with its exception type and stack trace, and the user gets a
        // retry toast instead of a crash.
        try {
            startActivityForResult(mShareIntent, HUDL_SHARE_CONTENT_REQUEST);
        } catch (Exception ex) {
            Hudlog.logError(ex.getMessage(), "ShareContentBottomSheetDialogFragment.onClick",
                    ImmutableMap.of("ExceptionType", ex.getClass().getSimpleName(), "StackTrace", Throwables.getStackTraceAsString(ex)));
            Util.toast(R.string.something_went_wrong_try_again);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for this request counts as a share; other result codes are ignored.
        if (HUDL_SHARE_CONTENT_REQUEST == requestCode && Activity.RESULT_OK == resultCode) {
            if (mOnShareListener != null) {
                mOnShareListener.onSuccessfulShare(mCurrentAppSharedTo);
            }
            Util.toast(getString(R.string.common_shared_to, mCurrentAppSharedTo));
        }
    }

    public void setOnShareListener(OnShareListener mOnShareListener) {
        this.mOnShareListener = mOnShareListener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener mOnCancelListener) {
        this.mOnCancelListener = mOnCancelListener;
    }

    /**
     * onShareAttempt fires on every tap, and onSuccessfulShare only when the launched app returns
     * RESULT_OK; both receive the app label.
     */
    public interface OnShareListener {
        void onShareAttempt(String appTitle);

        void onSuccessfulShare(String appTitle);
    }

    /**
     * Immutable row model built from a ResolveInfo: the loaded icon, the label as a String, and
     * the package used to target the send intent.
     */
    public static class ShareableActivity {
        public final Drawable image;
        public final String title;
        public final String packageName;

        public ShareableActivity(Drawable image, String title, String packageName) {
            this.image = image;
            this.title = title;
            this.packageName = packageName;
        }
    }

    /**
     * Keeps a reference to the list it is given rather than a copy, so the item count and the rows
     * reflect that list at bind time.
     */
    public static class ActivityShareListAdapter extends RecyclerView.Adapter<ActivityShareListAdapter.ShareableActivityViewHolder> {
        private List<ShareableActivity> mShareableActivities;
        private View.OnClickListener mOnItemClickListener;

        public ActivityShareListAdapter(List<ShareableActivity> activityList, View.OnClickListener onItemClickListener) {
            mShareableActivities = activityList;
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public ShareableActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bottom_sheet_shareable_activity, parent, false);
            return new ShareableActivityViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ShareableActivityViewHolder holder, int position) {
            ShareableActivity shareableActivity = mShareableActivities.get(position);
            holder.image.setImageDrawable(shareableActivity.image);
            holder.text.setText(shareableActivity.title);
            // Stores the row model on the item view so the shared click listener can tell which
            // target was tapped.
            holder.itemView.setTag(shareableActivity);
            holder.itemView.setOnClickListener(mOnItemClickListener);
        }

        @Override
        public int getItemCount() {
            return mShareableActivities.size();
        }

        /**
         * Holds the icon and label views, looked up once for each inflated item.
         */
        public class ShareableActivityViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView text;

            public ShareableActivityViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.shareable_activity_image);
                text = itemView.findViewById(R.id.shareable_activity_text);
            }
        }
    }
}
