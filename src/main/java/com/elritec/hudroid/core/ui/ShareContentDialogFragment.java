/*
 * Shows a dialog listing the apps that can receive the given text through ACTION_SEND, and starts
 * the one the user taps. Title and content come from the bundle built by newInstance. onCreateView
 * sets the dialog title, and setupView builds the share intent before loadShareableActivities
 * queries the package manager on a background thread into mShareableActivities. A UI-thread step
 * then shows that list through ActivityShareListAdapter, whose items carry their ShareableActivity
 * as a tag for onClick. onActivityResult reports a RESULT_OK return to the OnShareListener and
 * shows a toast.
 */
package com.elritec.hudroid.core.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.ThreadManager;

import java.util.List;

import com.google.common.collect.Lists;

/**
 * Use the {@link ShareContentDialogFragment#newInstance(String, String)} factory method to
 * create an instance of this fragment.
 */
public class ShareContentDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Request code for the launch in onClick, matched again in onActivityResult.
     */
    public static final int HUDL_SHARE_CONTENT_REQUEST = 8324;
    /**
     * Bundle keys written by newInstance and read in onCreate.
     */
    public static final String KEY_TITLE = "com.elritec.hudroid.core.ui.ShareContentDialogFragment.title";
    public static final String KEY_CONTENT = "com.elritec.hudroid.core.ui.ShareContentDialogFragment.content";

    /**
     * Set by ButterKnife.bind in onCreateView and nulled by unbind in onDestroyView.
     */
    @BindView(R.id.shareable_activity_items_view)
    RecyclerView mActivityItemsView;
    @BindView(R.id.progress_bar)
    View mProgressBar;

    private Unbinder mUnbinder;
    private String mTitle;
    private String mContent;
    /**
     * Filled on the background thread; the adapter is built over this same list instance.
     */
    private List<ShareableActivity> mShareableActivities = Lists.newArrayList();
    private Intent mShareIntent;
    private OnShareListener mOnShareListener;
    /**
     * Label of the last tapped app, used by onActivityResult for the listener call and the toast.
     */
    private String mCurrentAppSharedTo;
    private DialogInterface.OnCancelListener mOnCancelListener;

    public static ShareContentDialogFragment newInstance(String title, String content) {
        ShareContentDialogFragment f = new ShareContentDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A key absent from the arguments reads as null here.
        mTitle = getArguments().getString(KEY_TITLE);
        mContent = getArguments().getString(KEY_CONTENT);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_content, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The title goes on the dialog window itself, not into the inflated layout.
        getDialog().setTitle(mTitle);
        setupView();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, which the UI step of the load checks before using them.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);

        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialogInterface);
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent carrying mContent; both the package query and the
     * later launch use this intent.
     */
    private void setupView() {
        mShareIntent = new Intent(Intent.ACTION_SEND);
        mShareIntent.setType("text/plain");
        mShareIntent.putExtra(Intent.EXTRA_TEXT, mContent);

        loadShareableActivities();
    }

    private void loadShareableActivities() {
        // Shows the progress bar in place of the list while the query runs.
        mActivityItemsView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // Taken on the calling thread, then used by the background step for the query and for
        // loading icons and labels.
        final PackageManager pm = getContext().getPackageManager();

        ThreadManager.runInBackgroundThenUi(
                new Runnable() {
                    @Override
                    public void run() {
                        final List<ResolveInfo> activityList = pm.queryIntentActivities(mShareIntent, 0);

                        // Cleared first so that repeated loads do not add duplicates.
                        mShareableActivities.clear();

                        for (ResolveInfo app : activityList) {
                            // Adds one entry per resolved activity, with its icon, its label text
                            // and its package name.
                            mShareableActivities.add(
                                    new ShareableActivity(
                                            app.loadIcon(pm),
                                            app.loadLabel(pm).toString(),
                                            app.activityInfo.packageName));
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        // Views are null after onDestroyView, so a load that finishes after that
                        // point stops here.
                        if (mActivityItemsView == null || mProgressBar == null) {
                            return;
                        }
                        mActivityItemsView.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);

                        // This fragment becomes the click listener of every item.
                        final ActivityShareListAdapter adapter = new ActivityShareListAdapter(mShareableActivities, ShareContentDialogFragment.this);
                        mActivityItemsView.setAdapter(adapter);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // The tag set in onBindViewHolder identifies the tapped target.
        ShareableActivity tag = (ShareableActivity) v.getTag();

        if (mOnShareListener != null) {
            mOnShareListener.onShareAttempt(tag.title);
        }

        mCurrentAppSharedTo = tag.title;
        // The package stays set on mShareIntent until the next click replaces it.
        mShareIntent.setPackage(tag.packageName);

        startActivityForResult(mShareIntent, HUDL_SHARE_CONTENT_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for this request code counts as a share.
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
     * Notified on every tap, and again when the launched app returns RESULT_OK, each time with the
     * app label.
     */
    public interface OnShareListener {
        void onShareAttempt(String appTitle);

        void onSuccessfulShare(String appTitle);
    }

    /**
     * Row model holding the icon, label and package of one share target.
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
     * Uses the list it is given as is; item clicks go to the listener passed in.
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
            final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_shareable_activity, parent, false);
            return new ShareableActivityViewHolder(item);
        }

        @Override
        public void onBindViewHolder(ShareableActivityViewHolder holder, int position) {
            ShareableActivity shareableActivity = mShareableActivities.get(position);
            holder.image.setImageDrawable(shareableActivity.image);
            holder.text.setText(shareableActivity.title);
            // Tags the item with its model so onClick knows which target was chosen.
            holder.itemView.setTag(shareableActivity);
            holder.itemView.setOnClickListener(mOnItemClickListener);
        }

        @Override
        public int getItemCount() {
            return mShareableActivities.size();
        }

        /**
         * Caches the icon and label views of one inflated item.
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
