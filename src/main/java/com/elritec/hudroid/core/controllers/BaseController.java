/*
 * Shared static helpers for controllers: one event-bus service resolved through Injections, a
 * cache key built from a user and a team, helpers that post events to the bus on the UI thread,
 * and a small holder that stamps a cached value with a monotonic refresh time. The two post
 * helpers look up the default bus inside the UI-thread runnable, not at call time.
 */
package com.elritec.hudroid.core.controllers;

import android.os.SystemClock;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.feed.interfaces.EventBusServiceApi;

public abstract class BaseController {

    /**
     * Resolved once during class initialization, which runs on the first use of any member here.
     */
    private static EventBusServiceApi mEventServiceApi = Injections.get(EventBusServiceApi.class);

    public static EventBusServiceApi getEventServiceApi() {
        return mEventServiceApi;
    }

    public static String getCacheKey(User user, Team team) {
        // Joins the two ids with a percent sign, so user "u1" and team "t9" give "u1%t9".
        return user.userId + "%" + team.teamId;
    }

    public static void postOnMainThread(final Object event) {
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                getEventServiceApi().getDefaultBus().post(event);
            }
        });
    }

    public static void postStickyOnMainThread(final Object event) {
        ThreadManager.runOnUi(new Runnable() {
            @Override
            public void run() {
                getEventServiceApi().getDefaultBus().postSticky(event);
            }
        });
    }

    public static class CachedResult<T> {

        private T result;

        /**
         * elapsedRealtime is monotonic and counts time since boot, so changes to the wall clock do
         * not skew the age.
         */
        private long refreshTime;

        public CachedResult(T res) {
            result = res;
            refreshTime = SystemClock.elapsedRealtime();
        }

        public T getResult() {
            return result;
        }

        public long minutesSinceRefresh() {
            // Integer division truncates at each step: 119,999 ms becomes 119 s, then 1 minute.
            long refreshedMs = SystemClock.elapsedRealtime() - refreshTime;
            long refreshedSeconds = refreshedMs / 1000;
            long refreshedMinutes = refreshedSeconds / 60;
            return refreshedMinutes;
        }

        public void setResult(T result) {
            refreshTime = SystemClock.elapsedRealtime();
            this.result = result;
        }

    }
}
