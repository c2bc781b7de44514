/*
 * Shows a bottom sheet where a coach or admin picks either the whole team or one athlete; it then
 * closes and posts the choice on the event bus. Setup is split over the lifecycle. onCreate
 * injects and checks the session team, onCreateView builds the list and adapter, onStart wires the
 * adapter's click streams and registers for bus events, and onResume shows the spinner and asks
 * for the roster. The roster comes back as a bus event that fills the adapter and reveals the
 * list. onStop drops the click subscriptions and the bus registration.
 */
package com.elritec.hudroid.highlights.starclip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.controllers.UsersController;
import com.elritec.hudroid.core.models.Team;
import com.elritec.hudroid.core.models.User;
import com.elritec.hudroid.core.session.SessionManager;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class HighlightForChooserBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private Unbinder mUnbinder;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject protected SessionManager mSessionManager;
    @Inject protected EventBus mEventBus;

    @BindView(R.id.list_view_highlight_for) protected RecyclerView mListView;
    @BindView(R.id.progress_bar_highlight_for) protected View mProgressBar;

    // Only team coaches/admins can use this chooser, so these are safe to hold.
    private Team mTeam;
    private com.elritec.base.clients.local_storage.models.core.User mUser;

    private HighlightForChooserAdapter mAdapter;

    public static HighlightForChooserBottomSheetDialogFragment newInstance() {
        return new HighlightForChooserBottomSheetDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because the session manager is used right below.
        HudlApplication.getApplication().inject(this);

        Optional<com.elritec.base.clients.local_storage.models.core.Team> team = mSessionManager.getTeam();
        // checkArgument throws IllegalArgumentException, so opening the sheet without a team, or
        // as a non-coach, fails in onCreate.
        Preconditions.checkArgument(team.isPresent(), "HighlightForChooserBottomSheetDialogFragment is not supported by users not on a team");
        Preconditions.checkArgument(team.get().isCoachOrAdmin(), "HighlightForChooserBottomSheetDialogFragment is only supported for Coaches");

        // The session holds a storage-layer team; its id is used to look up the core model Team
        // that the adapter shows.
        mTeam = Team.findById(team.get().teamId);
        mUser = mSessionManager.getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_highlight_for_bottom_sheet, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        mAdapter = new HighlightForChooserAdapter();
        mListView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mProgressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space reserved while the spinner shows.
        mListView.setVisibility(View.INVISIBLE);
        // The results are not returned here. They arrive later in onEventMainThread, which works
        // because onStart registered on the bus before onResume runs.
        UsersController.getUsers(mUser, mSessionManager.getTeam().get(), true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mAdapter already exists here, since onCreateView runs before onStart. A new pair of
        // click subscriptions is made on each start.
        mSubscriptions.add(closeAndPublishResultSubscription(mAdapter));
        mEventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear unsubscribes the click streams but keeps the container usable for the next
        // onStart.
        mSubscriptions.clear();
        mEventBus.unregister(this);
    }

    /**
     * The method name makes the bus deliver this on the main thread, which the view updates need.
     */
    public void onEventMainThread(UsersController.UsersEvent event) {
        mAdapter.setContent(mTeam, event.athletes);
        mProgressBar.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * Both streams dismiss the sheet first and then post the selection, both within the same
     * click.
     */
    private Subscription closeAndPublishResultSubscription(HighlightForChooserAdapter adapter) {
        CompositeSubscription subscription = new CompositeSubscription();
        subscription.add(adapter
                .getAthleteClickUpdates()
                .doOnNext(closeDialog())
                .subscribe(postAthleteSelectedEvent())
        );

        subscription.add(adapter
                .getTeamClickUpdates()
                .doOnNext(closeDialog())
                .subscribe(postTeamSelectedEvent())
        );

        return subscription;
    }

    private <T extends Object> Action1<T> closeDialog() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                dismiss();
            }
        };
    }

    private Action1<Team> postTeamSelectedEvent() {
        return new Action1<Team>() {
            @Override
            public void call(Team team) {
                // A team pick is posted with no athlete; listeners read an absent athlete as the
                // team choice.
                HighlightForChooserSelectionEvent event = new HighlightForChooserSelectionEvent(null);
                mEventBus.post(event);
            }
        };
    }

    private Action1<User> postAthleteSelectedEvent() {
        return new Action1<User>() {
            @Override
            public void call(User user) {
                HighlightForChooserSelectionEvent event = new HighlightForChooserSelectionEvent(user);
                mEventBus.post(event);
            }
        };
    }
}
