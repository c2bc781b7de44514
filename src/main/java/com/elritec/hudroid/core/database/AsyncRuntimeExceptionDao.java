/*
 * Wraps an ORMLite Dao so that almost every data-access call first runs a main-thread check and
 * then delegates unchanged to RuntimeExceptionDao, which reports SQL failures as runtime
 * exceptions. On top of that it adds fire-and-forget create, createOrUpdate, update and delete
 * variants. Each hands two Runnables to ThreadManager.runInBackgroundThenUi: the first performs
 * the operation and the second invokes an optional callback. tryRefresh is a refresh that turns
 * any runtime failure into a return value. The instance holds no state of its own beyond the
 * wrapped Dao, so several wrappers around the same Dao behave alike.
 */
package com.elritec.hudroid.core.database;

import android.support.annotation.Nullable;

import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.utilities.Util;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.CloseableWrappedIterable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.dao.RawRowObjectMapper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Extension of RuntimeExceptionDao that adds on some methods for running async updates off the UI
 * thread and optionally run a callback on the UI when the respective operation is finished.
 *
 * Overrides the Dao methods to log a warning when they are called on the UI thread.
 */
public class AsyncRuntimeExceptionDao<T, ID> extends RuntimeExceptionDao<T, ID> {
    /**
     * Shared message for every main-thread warning this class emits, so all such log lines from
     * DAO access look the same.
     */
    private static final String LOG_MESSAGE = "DB access on main thread";
    /**
     * Passed as the second argument of every main-thread check; being a compile-time constant it
     * is identical for all instances and cannot be changed per DAO.
     */
    private static final boolean DEBUG = true;

    /**
     * The given dao becomes the delegate for every super call below; all overrides ultimately
     * reach it.
     */
    public AsyncRuntimeExceptionDao(Dao<T, ID> dao) {
        super(dao);
    }

    /**
     * The one-argument async variants pass a null callback, so the UI-side Runnable still runs but
     * does nothing.
     */
    public void createAsync(final T data) {
        createAsync(data, null);
    }

    public void createOrUpdateAsync(final T data) {
        createOrUpdateAsync(data, null);
    }

    public void updateAsync(final T data) {
        updateAsync(data, null);
    }

    public void deleteAsync(final T data) {
        deleteAsync(data, null);
    }

    /**
     * Try to refresh the data represented by the provided object. This method will hide any
     * RuntimeExceptions that are encountered.
     *
     * @return
     *      Number of rows refreshed, or -1 if a RuntimeException was thrown.
     */
    public int tryRefresh(final T data) {
        // Calls super.refresh directly rather than this class's refresh override, so no
        // main-thread warning is logged on this path.
        try {
            return super.refresh(data);
        } catch (RuntimeException e) {
            // -1 separates a failed refresh from a successful one that matched no row, which
            // returns 0.
            return -1;
        }
    }

    /**
     * Optional completion hook for the async methods; it is invoked from the second Runnable given
     * to runInBackgroundThenUi and receives no result or error.
     */
    public interface DatabaseOperationFinishedCallback {
        void onDatabaseOperationFinished();
    }

    public void createAsync(final T data, final DatabaseOperationFinishedCallback databaseOperationFinishedCallback) {
        ThreadManager.runInBackgroundThenUi(
            new Runnable() {
                @Override
                public void run() {
                    // create here resolves to this class's override, so the main-thread check runs
                    // on whichever thread ThreadManager uses for the first Runnable; the returned
                    // row count is discarded.
                    create(data);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    // The null check is what allows the shorter overloads to omit a callback.
                    if (databaseOperationFinishedCallback != null) {
                        databaseOperationFinishedCallback.onDatabaseOperationFinished();
                    }
                }
            }
        );
    }

    /**
     * Same two-step pattern as createAsync; the CreateOrUpdateStatus from createOrUpdate is
     * dropped, so callers cannot tell whether a row was inserted or updated.
     */
    public void createOrUpdateAsync(final T data, final DatabaseOperationFinishedCallback databaseOperationFinishedCallback) {
        ThreadManager.runInBackgroundThenUi(
            new Runnable() {
                @Override
                public void run() {
                    createOrUpdate(data);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    if (databaseOperationFinishedCallback != null) {
                        databaseOperationFinishedCallback.onDatabaseOperationFinished();
                    }
                }
            }
        );
    }

    /**
     * Same pattern as createAsync using update; the callback does not learn how many rows changed.
     */
    public void updateAsync(final T data, final DatabaseOperationFinishedCallback databaseOperationFinishedCallback) {
        ThreadManager.runInBackgroundThenUi(
            new Runnable() {
                @Override
                public void run() {
                    update(data);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    if (databaseOperationFinishedCallback != null) {
                        databaseOperationFinishedCallback.onDatabaseOperationFinished();
                    }
                }
            }
        );
    }

    /**
     * Same pattern as createAsync using delete; the callback does not learn whether a row was
     * actually removed.
     */
    public void deleteAsync(final T data, final DatabaseOperationFinishedCallback databaseOperationFinishedCallback) {
        ThreadManager.runInBackgroundThenUi(
            new Runnable() {
                @Override
                public void run() {
                    delete(data);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    if (databaseOperationFinishedCallback != null) {
                        databaseOperationFinishedCallback.onDatabaseOperationFinished();
                    }
                }
            }
        );
    }

    /**
     * From here on every override follows one shape: log through Util.warnIfOnMainThread, then
     * return the superclass result untouched. queryForId returns null when no row has that id.
     */
    @Override
    public
    @Nullable
    T queryForId(ID id) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForId(id);
    }

    @Override
    public T queryForFirst(PreparedQuery<T> preparedQuery) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForFirst(preparedQuery);
    }

    @Override
    public List<T> queryForAll() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForAll();
    }

    @Override
    public List<T> queryForEq(String fieldName, Object value) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForEq(fieldName, value);
    }

    @Override
    public List<T> queryForMatching(T matchObj) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForMatching(matchObj);
    }

    @Override
    public List<T> queryForMatchingArgs(T matchObj) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForMatchingArgs(matchObj);
    }

    @Override
    public List<T> queryForFieldValues(Map<String, Object> fieldValues) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForFieldValues(fieldValues);
    }

    @Override
    public List<T> queryForFieldValuesArgs(Map<String, Object> fieldValues) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForFieldValuesArgs(fieldValues);
    }

    @Override
    public T queryForSameId(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForSameId(data);
    }

    @Override
    public QueryBuilder<T, ID> queryBuilder() {
        // The warning fires when the builder is obtained, not when the query it builds is later
        // run.
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryBuilder();
    }

    @Override
    public UpdateBuilder<T, ID> updateBuilder() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.updateBuilder();
    }

    @Override
    public DeleteBuilder<T, ID> deleteBuilder() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.deleteBuilder();
    }

    @Override
    public List<T> query(PreparedQuery<T> preparedQuery) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.query(preparedQuery);
    }

    /**
     * Also reached from createAsync, which is why the check is placed here rather than only in
     * callers.
     */
    @Override
    public int create(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.create(data);
    }

    @Override
    public T createIfNotExists(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.createIfNotExists(data);
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.createOrUpdate(data);
    }

    @Override
    public int update(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.update(data);
    }

    @Override
    public int updateId(T data, ID newId) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.updateId(data, newId);
    }

    @Override
    public int update(PreparedUpdate<T> preparedUpdate) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.update(preparedUpdate);
    }

    /**
     * tryRefresh deliberately skips this override, so only direct refresh calls warn.
     */
    @Override
    public int refresh(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.refresh(data);
    }

    @Override
    public int delete(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.delete(data);
    }

    @Override
    public int deleteById(ID id) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.deleteById(id);
    }

    @Override
    public int delete(Collection<T> datas) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.delete(datas);
    }

    @Override
    public int deleteIds(Collection<ID> objectIds) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.deleteIds(objectIds);
    }

    @Override
    public int delete(PreparedDelete<T> preparedDelete) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.delete(preparedDelete);
    }

    /**
     * Iterators returned by these methods hold database resources and must be closed, either
     * directly or through closeLastIterator.
     */
    @Override
    public CloseableIterator<T> iterator() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.iterator();
    }

    @Override
    public CloseableIterator<T> closeableIterator() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.closeableIterator();
    }

    @Override
    public CloseableIterator<T> iterator(int resultFlags) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.iterator(resultFlags);
    }

    @Override
    public CloseableWrappedIterable<T> getWrappedIterable() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.getWrappedIterable();
    }

    @Override
    public CloseableWrappedIterable<T> getWrappedIterable(PreparedQuery<T> preparedQuery) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.getWrappedIterable(preparedQuery);
    }

    @Override
    public void closeLastIterator() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        super.closeLastIterator();
    }

    @Override
    public CloseableIterator<T> iterator(PreparedQuery<T> preparedQuery) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.iterator(preparedQuery);
    }

    @Override
    public CloseableIterator<T> iterator(PreparedQuery<T> preparedQuery, int resultFlags) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.iterator(preparedQuery, resultFlags);
    }

    @Override
    public GenericRawResults<String[]> queryRaw(String query, String... arguments) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryRaw(query, arguments);
    }

    @Override
    public long queryRawValue(String query, String... arguments) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryRawValue(query, arguments);
    }

    @Override
    public <UO> GenericRawResults<UO> queryRaw(String query, RawRowMapper<UO> mapper, String... arguments) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryRaw(query, mapper, arguments);
    }

    @Override
    public <UO> GenericRawResults<UO> queryRaw(String query, DataType[] columnTypes, RawRowObjectMapper<UO> mapper, String... arguments) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryRaw(query, columnTypes, mapper, arguments);
    }

    @Override
    public GenericRawResults<Object[]> queryRaw(String query, DataType[] columnTypes, String... arguments) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryRaw(query, columnTypes, arguments);
    }

    @Override
    public int executeRaw(String statement, String... arguments) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.executeRaw(statement, arguments);
    }

    @Override
    public int executeRawNoArgs(String statement) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.executeRawNoArgs(statement);
    }

    @Override
    public int updateRaw(String statement, String... arguments) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.updateRaw(statement, arguments);
    }

    /**
     * Warns once for the batch call; DAO calls made through this wrapper inside the callable each
     * run their own check as well.
     */
    @Override
    public <CT> CT callBatchTasks(Callable<CT> callable) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.callBatchTasks(callable);
    }

    /**
     * Helpers such as objectToString, objectsEqual, extractId, getDataClass and isUpdatable carry
     * the same check, so they warn on the main thread whether or not they touch the database.
     */
    @Override
    public String objectToString(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.objectToString(data);
    }

    @Override
    public boolean objectsEqual(T data1, T data2) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.objectsEqual(data1, data2);
    }

    @Override
    public ID extractId(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.extractId(data);
    }

    @Override
    public Class<T> getDataClass() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.getDataClass();
    }

    @Override
    public FieldType findForeignFieldType(Class<?> clazz) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.findForeignFieldType(clazz);
    }

    @Override
    public boolean isUpdatable() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.isUpdatable();
    }

    @Override
    public boolean isTableExists() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.isTableExists();
    }

    @Override
    public long countOf() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.countOf();
    }

    @Override
    public long countOf(PreparedQuery<T> preparedQuery) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.countOf(preparedQuery);
    }

    @Override
    public void assignEmptyForeignCollection(T parent, String fieldName) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        super.assignEmptyForeignCollection(parent, fieldName);
    }

    @Override
    public <FT> ForeignCollection<FT> getEmptyForeignCollection(String fieldName) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.getEmptyForeignCollection(fieldName);
    }

    @Override
    public boolean idExists(ID id) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.idExists(id);
    }

    /**
     * The connection is supplied and owned by the caller; this override only adds the check before
     * committing or rolling back on it.
     */
    @Override
    public void commit(DatabaseConnection connection) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        super.commit(connection);
    }

    @Override
    public void rollBack(DatabaseConnection connection) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        super.rollBack(connection);
    }

}
