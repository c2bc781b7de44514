/*
 * Hands out the app's service interfaces, so callers depend on those interfaces rather than on the
 * controller classes. Most providers return a controller's shared getInstance object, while the
 * HTTP request service comes from the Injections registry. The database provider initializes
 * DatabaseManager with the application context on first use, when no instance exists yet. The
 * scheduler provider builds a new DefaultSchedulerProvider on every call, so callers never share
 * one.
 */
package com.elritec.hudroid.core.utilities;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.common.rx.DefaultSchedulerProvider;
import com.elritec.hudroid.common.rx.SchedulerProvider;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.interfaces.DatabaseServiceApi;
import com.elritec.hudroid.feed.controllers.CommunityContentMetaController;
import com.elritec.hudroid.feed.controllers.EventBusController;
import com.elritec.hudroid.feed.controllers.FeedController;
import com.elritec.hudroid.feed.controllers.HttpRequestController;
import com.elritec.hudroid.feed.controllers.RecommendationController;
import com.elritec.hudroid.feed.interfaces.CommunityContentMetaServiceApi;
import com.elritec.hudroid.feed.interfaces.EventBusServiceApi;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.interfaces.HttpRequestServiceApi;
import com.elritec.hudroid.feed.interfaces.RecommendationServiceApi;
import com.elritec.hudroid.highlights.controllers.HighlightsController;
import com.elritec.hudroid.highlights.interfaces.HighlightServiceApi;

public class Injection {

    public static FeedServiceApi provideFeedService() {
        return FeedController.getInstance();
    }

    public static CommunityContentMetaServiceApi provideCommunityContentMetaService() {
        return CommunityContentMetaController.getInstance();
    }

    public static RecommendationServiceApi provideRecommendationService() {
        return RecommendationController.getInstance();
    }

    public static EventBusServiceApi provideEventService() {
        return EventBusController.getInstance();
    }

    public static HttpRequestServiceApi provideHttpRequestService() {
        // Whatever is bound for HttpRequestServiceApi in the shared registry is returned, unlike
        // the controller singletons around it.
        return Injections.get(HttpRequestServiceApi.class);
    }

    public static HighlightServiceApi provideHighlightService() {
        return HighlightsController.getInstance();
    }

    public static DatabaseServiceApi provideDatabaseService() {
        DatabaseServiceApi ds = DatabaseManager.getInstance();
        // A null instance means DatabaseManager has not been initialized yet. It is set up here
        // and then fetched again.
        if (ds == null) {
            DatabaseManager.init(HudlApplication.getApplication().getApplicationContext());
            ds = DatabaseManager.getInstance();
        }
        return ds;
    }

    public static SchedulerProvider getSchedulerProvider() {
        return new DefaultSchedulerProvider();
    }
}
