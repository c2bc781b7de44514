/*
 * Shows a dialog in which the user enters a title and then saves or cancels sharing one highlight
 * clip, acting as the View for a ShareSingleClipHighlightPresenter. onCreate unpacks the arguments
 * that newInstance packed, builds the presenter and hands it this fragment; onResume, onPause and
 * onDestroy are then forwarded to it. Button clicks and cancellation are pushed into PublishRelays
 * that the presenter observes. The Action1 factories give the presenter callbacks to toggle the
 * spinner, show a toast, close the dialog and open the share sheet.
 * ShareSingleClipHighlightDialogFragment_ViewBinding fills the @BindView fields and wires the
 * clicks.
 */
package com.elritec.hudroid.highlights.sharing.singleclip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseDialogFragment;
import com.elritec.hudroid.core.ui.ShareContentBottomSheetDialogFragment;

import org.javatuples.Pair;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

import com.google.common.base.Preconditions;

import rx.functions.Action1;

/**
 * Provides interface for sharing a highlight with a single clip and a title.
 * <p/>
 * Use {@linkplain ShareSingleClipHighlightDialogFragment#newInstance(HighlightOwnerType, String, String,
 * String, String)} to create a new instance of this fragment.
 */
public class ShareSingleClipHighlightDialogFragment extends BaseDialogFragment implements ShareSingleClipHighlightContract.View {

    /**
     * Keys carry the full class name as a prefix so they do not clash with other arguments.
     * KEY_OWNER_ID holds the owner type's enum name, and KEY_TEAM_ID holds the ownerId argument.
     */
    private static final String KEY_OWNER_ID = "com.elritec.hudroid.highlights.sharing.singleclip.ShareSingleClipHighlightDialogFragment.ownerId";
    private static final String KEY_TEAM_ID = "com.elritec.hudroid.highlights.sharing.singleclip.ShareSingleClipHighlightDialogFragment.teamId";
    private static final String KEY_USER_ID = "com.elritec.hudroid.highlights.sharing.singleclip.ShareSingleClipHighlightDialogFragment.userId";
    private static final String KEY_UNIQUE_ID = "com.elritec.hudroid.highlights.sharing.singleclip.ShareSingleClipHighlightDialogFragment.uniqueId";
    private static final String KEY_PLATFORM = "com.elritec.hudroid.highlights.sharing.singleclip.ShareSingleClipHighlightDialogFragment.platform";

    /**
     * Fragment-manager tag for the share bottom sheet that sharePremiumHighlight shows.
     */
    private static final String TAG_SHARE_HIGHLIGHT = "shareSingleClipHighlight";

    /**
     * A PublishRelay only reaches subscribers present when an event is sent, so clicks made before
     * the presenter subscribes are lost. Relays never complete or error, so these streams stay
     * open for the fragment's lifetime.
     */
    private PublishRelay<Void> mSaveClickedRelay = PublishRelay.create();
    private PublishRelay<Void> mCancelClickedRelay = PublishRelay.create();
    private PublishRelay<Void> mDialogCancelledRelay = PublishRelay.create();

    /**
     * Assigned in onCreate. The lifecycle forwards and getPresenter rely on it, so they must not
     * run before onCreate.
     */
    private ShareSingleClipHighlightPresenter mPresenter;

    @BindView(R.id.edit_text_create_single_clip_highlight_title)
    protected EditText mTitle;

    @BindView(R.id.text_progress_spinner_loading)
    protected TextView mLoadingSpinnerText;

    @BindView(R.id.spinner_create_single_clip_highlight)
    protected View mLoadingSpinner;

    /**
     * Creates a new instance of the share single clip highlight fragment.
     *
     * @param ownerType    Type of owner highlight will be shared for.
     * @param ownerId      Id of the owner the highlight will be shared for.
     * @param userId       Id of the user that owns the highlight.
     * @param highlightKey Unique key for the highlight being shared.
     * @param platform     Platform for which the highlight will be shared.
     * @return the new instance of share single clip highlight fragment.
     */
    public static ShareSingleClipHighlightDialogFragment newInstance(HighlightOwnerType ownerType, String ownerId, String userId,
                                                                     String highlightKey, String platform) {
        // The owner type is stored by name() and rebuilt with valueOf in onCreate, so a null
        // ownerType throws NullPointerException here.
        ShareSingleClipHighlightDialogFragment fragment = new ShareSingleClipHighlightDialogFragment();
        final Bundle args = new Bundle();
        args.putString(KEY_OWNER_ID, ownerType.name());
        args.putString(KEY_TEAM_ID, ownerId);
        args.putString(KEY_USER_ID, userId);
        args.putString(KEY_UNIQUE_ID, highlightKey);
        args.putString(KEY_PLATFORM, platform);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Observable<String> getTitle() {
        // Snapshot taken at call time: the Observable emits one value and completes, so later
        // edits are seen only by calling getTitle again.
        return Observable.just(mTitle.getText().toString());
    }

    @Override
    public Observable<Void> getOnSaveClicks() {
        // asObservable hides the relay, so subscribers cannot push events into it.
        return mSaveClickedRelay.asObservable();
    }

    @Override
    public Observable<Void> getOnDialogCancelled() {
        return mDialogCancelledRelay.asObservable();
    }

    @Override
    public Observable<Void> getOnCancelClicks() {
        return mCancelClickedRelay.asObservable();
    }

    @Override
    public <T> Action1<T> closeView() {
        // The item is ignored, so this can be subscribed to any stream; each emission dismisses
        // the dialog.
        return new Action1<T>() {
            @Override
            public void call(T t) {
                getDialog().dismiss();
            }
        };
    }

    @Override
    public Action1 showToast() {
        // A raw Action1 wrapping an Action1<String>, so items must be Strings; any other type
        // fails with ClassCastException when called.
        return new Action1<String>() {
            @Override
            public void call(String message) {
                Util.toast(message);
            }
        };
    }

    @Override
    public <T> Action1<T> hidePublishingSpinner() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // GONE also removes the spinner from layout, unlike INVISIBLE.
                mLoadingSpinner.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public <T> Action1<T> showPublishingSpinner() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                mLoadingSpinner.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public Action1 sharePremiumHighlight() {
        // Expects a Pair whose two values are Strings. They are passed in order as the bottom
        // sheet's two newInstance arguments, and other value types fail the casts.
        return new Action1<Pair>() {
            @Override
            public void call(Pair itemChange) {
                ShareContentBottomSheetDialogFragment
                        fragment =
                        ShareContentBottomSheetDialogFragment
                                .newInstance((String) itemChange.getValue0(), (String) itemChange.getValue1());
                // The presenter, not this fragment, becomes the sheet's share listener.
                fragment.setOnShareListener(getPresenter(ShareSingleClipHighlightDialogFragment.this));
                // getFragmentManager shows the sheet through the manager that holds this dialog,
                // not as a child fragment.
                fragment.show(getFragmentManager(), TAG_SHARE_HIGHLIGHT);
            }
        };
    }

    /**
     * Treats cancelling the dialog like a click on the cancel button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // The relays carry Void, so null is the only value sent.
        mCancelClickedRelay.call(null);
    }

    /**
     * No ids are given here; ShareSingleClipHighlightDialogFragment_ViewBinding attaches this
     * method to btn_create_single_clip_highlight_cancel.
     */
    @OnClick
    public void onCancelClicked() {
        mCancelClickedRelay.call(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutId = R.layout.fragment_create_single_clip_highlight;

        final Bundle args = getArguments();
        // Throws IllegalArgumentException when the user, unique id or platform key is missing. The
        // owner and team keys are not checked, so a missing owner type fails later, at valueOf.
        Preconditions.checkArgument(args != null &&
                        args.containsKey(KEY_USER_ID) &&
                        args.containsKey(KEY_UNIQUE_ID) &&
                        args.containsKey(KEY_PLATFORM),
                "ShareSingleClipHighlightDialogFragment could not be initialised. Please provide a bundle containing User ID, Unique ID and Platform.");

        final HighlightOwnerType ownerType = HighlightOwnerType.valueOf(args.getString(KEY_OWNER_ID));
        final String teamId = args.getString(KEY_TEAM_ID);
        final String userId = args.getString(KEY_USER_ID);
        final String uniqueId = args.getString(KEY_UNIQUE_ID);
        final String platform = args.getString(KEY_PLATFORM);

        // The presenter receives all five arguments plus a resources helper built from this
        // fragment's Context.
        mPresenter = new ShareSingleClipHighlightPresenter(ownerType,
                teamId,
                userId,
                uniqueId,
                platform,
                 new ShareSingleClipHighlightResources(getContext()));

        // The presenter is given this view here, and onDestroy passes the same instance back.
        mPresenter.onCreate(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, so it is done
        // straight after creation.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mPresenter.onDestroy(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        mPresenter.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.onResume(this);
    }

    @OnClick
    public void onSaveClicked() {
        // As with cancel, each click becomes a null item on a Void relay for the presenter to
        // observe.
        mSaveClickedRelay.call(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner caption is set once here; showPublishingSpinner and hidePublishingSpinner
        // only change visibility.
        mLoadingSpinnerText.setText(R.string.highlight_sharing_publishing_highlight);
    }

    /**
     * Get the instance of this fragment's presenter.
     *
     * @param fragment Instance of this fragment.
     * @return Instance of this fragment's presenter.
     */
    public static ShareSingleClipHighlightPresenter getPresenter(ShareSingleClipHighlightDialogFragment fragment) {
        // Static accessor that sharePremiumHighlight uses to hand the presenter to the bottom
        // sheet. It returns null before onCreate.
        return fragment.mPresenter;
    }
}
