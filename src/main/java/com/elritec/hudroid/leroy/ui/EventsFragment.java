/*
 * Lists the team's event videos newest first and opens a video player for a tapped row. refresh
 * asks EventsController for events, and the results return over the event bus to onEvent. onEvent
 * chains a server fetch after cached data, passes events to the bound EventManagerService and
 * rebuilds mEvents for EventsAdapter. The service binding spans onCreate to onDestroy, and bus
 * registration spans onViewCreated to onDestroyView.
 */
package com.elritec.hudroid.leroy.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.interfaces.Refreshable;
import com.elritec.hudroid.core.interfaces.RefreshableHost;
import com.elritec.hudroid.core.models.apiv2.leroy.Event;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.core.utilities.NetworkListenerUtility;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.hudroid.leroy.controllers.EventsController;
import com.elritec.hudroid.leroy.services.EventManagerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EventsFragment extends BaseFragment implements AdapterView.OnItemClickListener, Refreshable {

    protected ListView mList;
    protected TextView mEmptyText;
    EventManagerService mEventManagerService;
    /**
     * Shared with EventsAdapter, which reads it on every count and item lookup; displayEvents
     * replaces it with a new filtered, sorted list.
     */
    List<Event> mEvents;
    private EventsAdapter mAdapter;
    /**
     * True from refresh until a non-cached result arrives; while it is set, updateEmptyText shows
     * the loading message.
     */
    private boolean mRefreshing;

    public static EventsFragment newInstance() {
        return new EventsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leroy_events;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach time, since refresh and onItemClick rely on mRefreshableHost and
        // mFragmentStack.
        if (!(activity instanceof RefreshableHost))
            throw new RuntimeException("Activity of EventsFragment must implement RefreshableHost");

        if (!(activity instanceof FragmentStackActivity))
            throw new RuntimeException("Activity of EventsFragment must implement FragmentStackActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the adapter is used, because EventsAdapter.getCount reads it directly.
        mEvents = new ArrayList<>();

        mAdapter = new EventsAdapter(this, getActivity());

        Intent eventServiceIntent = new Intent(getActivity(), EventManagerService.class);
        // Binding is asynchronous, so mEventManagerService stays null until onServiceConnected
        // runs.
        getActivity().bindService(eventServiceIntent, mEventServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        mList.setEmptyView(mEmptyText);

        // Registered before refresh so that the EventsListEvent that refresh leads to can reach
        // onEvent.
        mEventBus.register(this);
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mEventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unbindService(mEventServiceConnection);
    }

    public void onEvent(EventsController.EventsListEvent event) {
        if (verifyEvent(event)) {
            // Cached results are displayed while fetchEvents is started for server data;
            // mRefreshing stays set until a non-cached event arrives.
            if (event.isCachedData) {
                // Load the serverData next.
                EventsController.getInstance().fetchEvents(mUser, mTeam.get());
            } else {
                mRefreshing = false;
                mRefreshableHost.refreshEnded();
                updateEmptyText();
                // An empty or missing server result leaves the displayed list unchanged: the
                // service gets the current mEvents and displayEvents is skipped.
                if (event.events == null || event.events.size() == 0) {
                    mEventManagerService.loadDataForEvents(mEvents);
                    return;
                }
                mEventManagerService.loadDataForEvents(event.events);
            }
            displayEvents(event.events);
        }
    }

    private void displayEvents(List<Event> rawEvents) {
        mEvents = new ArrayList<Event>();

        for (Event rawEvent : rawEvents) {
            // Make sure the event has video.
            if (rawEvent.video != null && rawEvent.video.path != null) {
                mEvents.add(rawEvent);
            }
        }

        // Sorts by play date in descending order: comparing rhs to lhs puts a later date before an
        // earlier one, so the newest event becomes row 0.
        Collections.sort(mEvents, new Comparator<Event>() {
            @Override
            public int compare(Event lhs, Event rhs) {
                return rhs.getDatePlayed().compareTo(lhs.getDatePlayed());
            }
        });

        // The adapter reads mEvents anew on each lookup, so this call makes it pick up the
        // replaced list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInternetStatusChanged(boolean isConnected, com.elritec.base.interfaces.NetworkType networkType, int networkSubtype) {
        // Reloads only for a connection with a known subtype; the empty text is updated in every
        // case to match the new connectivity.
        if (isConnected && networkSubtype != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            refresh();
        }
        updateEmptyText();
    }

    @Override
    public void refresh() {
        mRefreshing = true;
        mRefreshableHost.refreshStart();
        updateEmptyText();
        // The result comes back as an EventsListEvent handled by onEvent, which clears mRefreshing
        // for non-cached data.
        EventsController.getInstance().loadEvents(mUser, mTeam.get());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row positions match mEvents indices, since the adapter reads items straight from that
        // list.
        Event event = mAdapter.getItem(position);
        mFragmentStack.forwardFragment(FlowVideoPlayerFragment.newInstance(event));
    }

    public void updateEmptyText() {
        // Checks run in priority order: the loading message while refreshing, then the offline
        // message, otherwise the no-videos message.
        if (mRefreshing) {
            mEmptyText.setText(R.string.message_loading_events);
        } else if (!NetworkUtility.hasInternetConnection()) {
            mEmptyText.setText(R.string.leroy_no_videos_available);
        } else {
            mEmptyText.setText(R.string.leroy_there_are_no_videos_available);
        }
    }

    /**
     * Keeps mEventManagerService in step with the binding and clears it if the service
     * disconnects.
     */
    private final ServiceConnection mEventServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mEventManagerService = ((EventManagerService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mEventManagerService = null;
        }
    };
}
