/*
 * Supplies a team's events from two sources and posts each result on the main thread as an
 * EventsListEvent whose isCachedData flag tells subscribers which source it came from. loadEvents
 * reads stored rows on a background thread, and fetchEvents calls the web API. The API result is
 * also written back into the database through a cacher under the BACKGROUND_THREAD_AFTER_RETURN
 * policy. Before each write, updateEventFromApi copies the stored localSwiftPath onto the incoming
 * event so the overwrite keeps the path to an already downloaded video. One shared instance is
 * handed out through getInstance.
 */
package com.elritec.hudroid.leroy.controllers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.logging.Hudlog;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.models.apiv2.leroy.Event;
import com.elritec.hudroid.core.models.apiv2.leroy.EventList;
import com.elritec.hudroid.core.utilities.Cacheable;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.web.HudlHttpClient;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EventsController extends BaseController {
    /**
     * Loads the team's events from the database in the background and posts them
     * as cached data on the main thread.
     */
    public void loadEvents(final User user, final Team team) {
        // The database query blocks, so it runs off the main thread and only the posting goes back
        // to it.
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<Event> events = null;
                try {
                    // Matches rows whose team_id column equals team.teamId.
                    events = DatabaseManager.getDao(Event.class).queryBuilder().where().eq("team_id", team.teamId).query();
                } catch (SQLException e) {
                    Hudlog.reportException(e);
                    // A failed query posts an empty list rather than null, so subscribers always
                    // receive a list.
                    events = new ArrayList<Event>();
                }
                // true marks these rows as stored data, not a fresh API answer.
                postOnMainThread(new EventsListEvent(EventsController.this, user, team, events, true));
            }
        });
    }

    /**********************************************
     * FETCH DATA FROM SERVICES
     **********************************************/

    public void fetchEvents(final User user, final Team team) {
        HudlHttpClient.getTeamEvents(team.teamId).makeAsyncRequest(
                new Response.Listener<EventList>() {
                    @Override
                    public void onResponse(EventList events) {
                        // false marks this as the live API result.
                        postOnMainThread(new EventsListEvent(EventsController.this, user, team, events, false));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed request also posts an empty list with isCachedData false, so
                        // subscribers see it the same way as a team with no events.
                        postOnMainThread(new EventsListEvent(EventsController.this, user, team, new ArrayList<Event>(), false));
                    }
                }, new Cacheable.Cacher<EventList>() {
                 @Override
                 public void cache(final EventList events) {
                     if (events != null) {
                         final AsyncRuntimeExceptionDao<Event, String> dao = DatabaseManager.getDao(Event.class);
                         // All writes for the response go through one callBatchTasks call rather
                         // than one call per event.
                         dao.callBatchTasks(new Callable<Object>() {
                             @Override
                             public Object call() throws Exception {
                                 for (Event event : events) {

                                     // Retain local video path
                                     EventsController.updateEventFromApi(event);

                                     // createOrUpdate inserts new events and overwrites existing
                                     // ones by id; the path copied on the line above is what
                                     // survives that overwrite.
                                     dao.createOrUpdate(event);
                                 }
                                 return null;
                             }
                         });
                     }
                 }
             }, Cacheable.CachingThreadPolicy.BACKGROUND_THREAD_AFTER_RETURN);
    }


    /**
     * Looks up the stored row with the same id and, if one exists, copies its localSwiftPath onto
     * the given object, which is changed in place and returned. Example: stored row has a local
     * path and the API event has null; after the call the API event carries the stored path. With
     * no stored row the event is returned unchanged.
     */
    public static Event updateEventFromApi(Event event) {
        Event e = DatabaseManager.getDao(Event.class).queryForSameId(event);

        if (e != null) {
            // Retain local video path
            event.localSwiftPath = e.localSwiftPath;
        }

        return event;
    }

    /**********************************************
     * CONTROLLER SHIZZ
     **********************************************/
    EventsController() {
    }

    public static EventsController getInstance() {
        // The holder class is initialised only on the first call here, and the JVM's class
        // initialisation creates INSTANCE exactly once.
        return EventsController.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final EventsController INSTANCE = new EventsController();

        private SingletonHolder() {
            //just wrapping up some static bits
        }
    }

    /**********************************************
     * POSTED EVENTS
     **********************************************/
    public static class EventsListEvent extends BaseControllerEvent {
        final EventsController controller;
        public boolean isCachedData;
        public List<Event> events;

        /**
         * events may be the API's EventList or a plain list read from the database; both are
         * handed on as they are.
         */
        public EventsListEvent(EventsController controller, User requestUser, Team team, List<Event> events, boolean isCachedData) {
            super(requestUser, team);
            this.controller = controller;
            this.events = events;
            this.isCachedData = isCachedData;
        }
    }
}
