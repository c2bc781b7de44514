/*
 * Keeps one process-wide DatabaseHelper and offers static helpers for obtaining wrapped DAOs and
 * running batch writes. init must run before getInstance or getConnectionSource; until then
 * getInstance returns null and getConnectionSource throws a NullPointerException. getDao builds a
 * new AsyncRuntimeExceptionDao around the Dao that the injected OrmLiteHelper provides, so every
 * DAO call made through it logs main-thread access. The batch methods run each resource's own
 * persistence method inside callBatchTasks. The DatabaseServiceApi methods are simple lookups
 * built on getDao.
 */
package com.elritec.hudroid.core.database;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.interfaces.DatabaseServiceApi;
import com.elritec.hudroid.core.utilities.Util;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.Notification;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.hudroid.feed.models.internal.FeedException;
import com.elritec.hudroid.highlights.models.Highlight;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class DatabaseManager implements DatabaseServiceApi {

    /**
     * Passed to the main-thread warnings in the batch helpers.
     */
    public static final boolean MAIN_THREAD_LOGGING_ENABLED = true;

    /**
     * Assigned only in init; a second init replaces it, and with it the DatabaseHelper.
     */
    private static DatabaseManager mInstance;

    private final DatabaseHelper mDatabaseHelper;

    private DatabaseManager(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * Initialize the manager after the application is created.
     */
    public static void init(@NonNull Context context) {
        // Using the application context keeps the helper from holding on to whatever shorter-lived
        // context was passed in.
        mInstance = new DatabaseManager(context.getApplicationContext());
    }

    public static DatabaseServiceApi getInstance() {
        return mInstance;
    }

    @SuppressWarnings("unchecked")
    public static <D extends AsyncRuntimeExceptionDao<T, ?>, T> D getDao(
        Class<T> dataType) {
        // A new wrapper is created on every call, and the DAO comes from the injected
        // OrmLiteHelper rather than mDatabaseHelper. The unchecked cast lets the caller's declared
        // type choose D.
        return (D) new AsyncRuntimeExceptionDao(Injections.get(OrmLiteHelper.class).getOrmLiteDao(dataType));
    }

    @SuppressWarnings("unchecked")
    public static <D extends AsyncRuntimeExceptionDao<T, K>, K, T> D getDao(
        Class<T> dataType, Class<K> idType) {
        // idType only fixes the generic key type K; it is not passed on, so the DAO looked up is
        // the same as in the one-argument overload.
        return (D) new AsyncRuntimeExceptionDao(Injections.get(OrmLiteHelper.class).getOrmLiteDao(dataType));
    }

    public static ConnectionSource getConnectionSource() {
        // Dereferences mInstance, so it throws before init has run.
        return mInstance.mDatabaseHelper.getConnectionSource();
    }

    /**
     * Run a batch update using RuntimeExceptionDao#callBatchTasks() method.
     *
     * @param dataType   The data type of the object being updated
     * @param collection A collection of objects to update
     */
    public static <T extends DatabaseResource> void batchUpdate(Class<T> dataType,
                                                                final Collection<T> collection) {

        // On the main thread this logs twice: once here and again from the wrapper's
        // callBatchTasks.
        Util.warnIfOnMainThread("update on main thread", MAIN_THREAD_LOGGING_ENABLED);
        DatabaseManager.getDao(dataType).callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() {
                // Each element persists itself through its own update(), so which DAO it writes
                // with is decided by DatabaseResource; the batch only groups the calls.
                for (T databaseResource : collection) {
                    databaseResource.update();
                }
                return null;
            }
        });
    }

    public static <T extends DatabaseResource> void batchCreate(Class<T> dataType,
                                                                final Collection<T> collection) {

        Util.warnIfOnMainThread("update on main thread", MAIN_THREAD_LOGGING_ENABLED);
        DatabaseManager.getDao(dataType).callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() {
                for (T databaseResource : collection) {
                    databaseResource.create();
                }
                return null;
            }
        });
    }

    public static <T extends DatabaseResource> void batchCreateOrUpdate(Class<T> dataType,
                                                                        final Collection<T> collection) {

        Util.warnIfOnMainThread("update on main thread", MAIN_THREAD_LOGGING_ENABLED);
        DatabaseManager.getDao(dataType).callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() {
                for (T databaseResource : collection) {
                    databaseResource.createOrUpdate();
                }
                return null;
            }
        });
    }

    public static <T extends DatabaseResource> void batchDelete(Class<T> dataType,
                                                                final Collection<T> collection) {

        Util.warnIfOnMainThread("update on main thread", MAIN_THREAD_LOGGING_ENABLED);
        DatabaseManager.getDao(dataType).callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() {
                for (T databaseResource : collection) {
                    databaseResource.delete();
                }
                return null;
            }
        });
    }

    @Override
    public Reactions getReactionsByCommunityContentIdAndUserId(@NonNull CommunityContentId id, @Nullable FeedUserIdDto userIdDto) {
        // The user id is not part of the local id used for the lookup.
        return getDao(Reactions.class, String.class).queryForId(Reactions.buildLocalId(id));
    }

    @Override
    public Highlight getHighlightByReelId(String reelId) {
        AsyncRuntimeExceptionDao<Highlight, String> dao = getDao(Highlight.class, String.class);
        // Returns null when no highlight has that reel id.
        return dao.queryForId(reelId);
    }

    @Override
    public List<Notification> getNotifications() {
        List<Notification> notifications = null;
        try {
            // orderBy with ascending set to false lists the newest notifications first.
            notifications = getDao(Notification.class).queryBuilder().orderBy("date_created", false).query();
            for (Notification notification : notifications) {
                // Refreshing fills the author from the database; notifications with a null author
                // are left untouched.
                if (notification.author != null) {
                    notification.author.refresh();
                }
            }
        } catch (SQLException e) {
            Hudlog.reportException(new FeedException(e));
        }
        // notifications is still null only if the query itself threw, so callers always receive a
        // list, empty on failure.
        if (notifications == null) {
            notifications = new ArrayList<>();
        }
        return notifications;
    }
}
