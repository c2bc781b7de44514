/*
 * Wraps an ORMLite Dao so that callers get unchecked exceptions and a main-thread check on every
 * database call, plus fire-and-forget async versions of create, createOrUpdate, update and delete.
 * Each override first calls Util.warnIfOnMainThread with the shared message and debug flag, then
 * delegates to the RuntimeExceptionDao implementation. Each async method hands the matching
 * synchronous override to the injected RunOnThread helper as background work, and passes a second
 * step that notifies an optional callback. The helper is looked up once in the constructor, so it
 * must be available from Injections before any instance is built.
 */
package com.elritec.base.clients.local_storage.ormlite.dao;

import com.elritec.base.clients.local_storage.ormlite.interfaces.DatabaseOperationFinishedCallback;
import com.elritec.base.di.Injections;
import com.elritec.base.utilities.Util;
import com.elritec.network.interfaces.RunOnThread;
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
 * T is the entity type and ID its identifier type, matching the wrapped Dao. The
 * RuntimeExceptionDao base rethrows the wrapped Dao's checked SQL exceptions as runtime
 * exceptions, which is why no method here declares throws.
 */
public class AsyncRuntimeExceptionDao<T, ID> extends RuntimeExceptionDao<T, ID> {
    /**
     * Every warnIfOnMainThread call shares this flag, so changing it affects all overrides
     * together.
     */
    private final static boolean DEBUG = true;
    private final static String LOG_MESSAGE = "DB access on main thread";

    /**
     * Assigned once in the constructor and never reassigned. Only the async methods use it.
     */
    private final RunOnThread runOnThread;

    /**
     * Passes a null callback, so completion goes unreported.
     */
    public void createAsync(final T data) {
        createAsync(data, null);
    }

    /**
     * The first lambda goes through the overridden create below, so the main-thread check still
     * runs, but on whatever thread RunOnThread uses for background work. The second lambda fires
     * the callback only when one was given. It receives no row count or error, so callers that
     * need the result must call create directly.
     */
    public void createAsync(final T data, final DatabaseOperationFinishedCallback callback) {
        runOnThread.runInBackgroundThenUi(() -> create(data), () -> {
            if (callback != null) {
                callback.onDatabaseOperationFinished();
            }
        });
    }

    /**
     * Inserts or updates by ID. The CreateOrUpdateStatus from createOrUpdate is discarded, so
     * callers cannot tell which one happened.
     */
    public void createOrUpdateAsync(final T data) {
        createOrUpdateAsync(data, null);
    }

    public void createOrUpdateAsync(final T data, final DatabaseOperationFinishedCallback callback) {
        runOnThread.runInBackgroundThenUi(() -> createOrUpdate(data), () -> {
            if (callback != null) {
                callback.onDatabaseOperationFinished();
            }
        });
    }

    /**
     * Shorthand for deleteAsync with a null callback.
     */
    public void deleteAsync(final T data) {
        deleteAsync(data, null);
    }

    /**
     * Deletes by the entity's ID through the overridden delete(T). The number of rows removed is
     * discarded, so the callback cannot tell a real delete from a missing row.
     */
    public void deleteAsync(final T data, final DatabaseOperationFinishedCallback callback) {
        runOnThread.runInBackgroundThenUi(() -> delete(data), () -> {
            if (callback != null) {
                callback.onDatabaseOperationFinished();
            }
        });
    }

    /**
     * Calls super.refresh directly, which skips the main-thread check in the refresh override
     * below. It returns the base result, which is the number of rows refreshed (normally 1, or 0
     * if the row is gone). Any RuntimeException, such as a wrapped SQL failure, becomes -1, so
     * callers can test for a result below zero instead of catching.
     */
    public int tryRefresh(final T data) {
        try {
            return super.refresh(data);
        } catch (RuntimeException ex) {
            return -1;
        }
    }

    /**
     * Shorthand for updateAsync with a null callback.
     */
    public void updateAsync(final T data) {
        updateAsync(data, null);
    }

    /**
     * Runs the overridden update(T) as background work. The row count is dropped, so a zero-row
     * update looks the same as a successful one to the callback.
     */
    public void updateAsync(final T data, final DatabaseOperationFinishedCallback callback) {
        runOnThread.runInBackgroundThenUi(() -> update(data), () -> {
            if (callback != null) {
                callback.onDatabaseOperationFinished();
            }
        });
    }

    /*
     * Overrides
     */
    @Override
    public void assignEmptyForeignCollection(T data, String fieldName) {
        // Every override below follows this pattern: warn first, then delegate unchanged.
        // Arguments, results and exceptions are therefore exactly those of the base class. The
        // check applies whether or not the particular call reaches the database.
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        super.assignEmptyForeignCollection(data, fieldName);
    }


    /**
     * Calls made on this dao inside the callable also pass through these overrides. A batch
     * started on the main thread therefore warns here and again for each such inner call.
     */
    @Override
    public <CT> CT callBatchTasks(Callable<CT> callable) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.callBatchTasks(callable);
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

    /**
     * Closes the iterator most recently returned by iterator or closeableIterator.
     */
    @Override
    public void closeLastIterator() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        super.closeLastIterator();
    }

    /**
     * The returned iterator holds an open database cursor until it is closed or fully read. The
     * warning fires only when the iterator is obtained, not on each next().
     */
    @Override
    public CloseableIterator<T> closeableIterator() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.closeableIterator();
    }

    @Override
    public void commit(DatabaseConnection connection) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        super.commit(connection);
    }

    /**
     * Returns the number of rows inserted, normally 1. Async callers never see this value.
     */
    @Override
    public int create(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.create(data);
    }

    /**
     * Looks the row up by ID first and inserts only when it is absent, returning the stored object
     * either way.
     */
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

    /**
     * Like the iterators, the wrapped iterable keeps a cursor open until it is closed.
     */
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

    /**
     * Only building the builder is checked here. The statements it prepares are checked only if
     * they are passed back to delete(PreparedDelete) on this dao.
     */
    @Override
    public DeleteBuilder<T, ID> deleteBuilder() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.deleteBuilder();
    }

    @Override
    public int delete(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.delete(data);
    }

    /**
     * Returns the total rows deleted. The collection is passed to the base unchanged, including
     * when it is empty.
     */
    @Override
    public int delete(Collection<T> datas) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.delete(datas);
    }

    @Override
    public int delete(PreparedDelete<T> preparedDelete) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.delete(preparedDelete);
    }

    /**
     * Returns 0 when no row has that ID.
     */
    @Override
    public int deleteById(ID id) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.deleteById(id);
    }

    @Override
    public int deleteIds(Collection<ID> ids) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.deleteIds(ids);
    }

    /**
     * Arguments bind to the statement's ? placeholders in order.
     */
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
    public ID extractId(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.extractId(data);
    }

    @Override
    public FieldType findForeignFieldType(Class<?> clazz) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.findForeignFieldType(clazz);
    }

    @Override
    public CloseableIterator<T> iterator() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.iterator();
    }

    /**
     * resultFlags is passed through untouched to the underlying cursor.
     */
    @Override
    public CloseableIterator<T> iterator(int resultFlags) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.iterator(resultFlags);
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
    public Class<T> getDataClass() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.getDataClass();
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

    @Override
    public boolean isTableExists() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.isTableExists();
    }

    @Override
    public boolean isUpdatable() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.isUpdatable();
    }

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

    /**
     * Each row comes back as a String array with one entry per selected column. The results hold a
     * cursor and should be closed.
     */
    @Override
    public GenericRawResults<String[]> queryRaw(String query, String... arguments) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryRaw(query, arguments);
    }

    /**
     * columnTypes lists one DataType per selected column, in order, and each Object[] entry is
     * converted to its type.
     */
    @Override
    public GenericRawResults<Object[]> queryRaw(String query, DataType[] columnTypes, String... arguments) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryRaw(query, columnTypes, arguments);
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
    public List<T> query(PreparedQuery<T> preparedQuery) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.query(preparedQuery);
    }

    /**
     * Only building the builder is checked here. Queries it prepares are checked again when passed
     * to query, queryForFirst, countOf or iterator on this dao.
     */
    @Override
    public QueryBuilder<T, ID> queryBuilder() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryBuilder();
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

    /**
     * Returns null when the query matches no row.
     */
    @Override
    public T queryForFirst(PreparedQuery<T> preparedQuery) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForFirst(preparedQuery);
    }

    /**
     * Returns null when no row has that ID.
     */
    @Override
    public T queryForId(ID id) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForId(id);
    }

    @Override
    public List<T> queryForFieldValues(Map<String, Object> fieldValues) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForFieldValues(fieldValues);
    }

    /**
     * Unlike queryForFieldValues, this variant binds the map values as select arguments instead of
     * placing them in the SQL text.
     */
    @Override
    public List<T> queryForFieldValuesArgs(Map<String, Object> fieldValues) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForFieldValuesArgs(fieldValues);
    }

    /**
     * Matches on the fields set in matchObj. queryForMatchingArgs below does the same but binds
     * the values as arguments.
     */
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
    public T queryForSameId(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryForSameId(data);
    }

    /**
     * Returns the first column of the first result row as a long.
     */
    @Override
    public long queryRawValue(String query, String... arguments) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.queryRawValue(query, arguments);
    }

    /**
     * Unlike tryRefresh, this path warns and lets failures propagate as runtime exceptions.
     */
    @Override
    public int refresh(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.refresh(data);
    }

    @Override
    public void rollBack(DatabaseConnection connection) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        super.rollBack(connection);
    }

    @Override
    public UpdateBuilder<T, ID> updateBuilder() {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.updateBuilder();
    }

    @Override
    public int update(T data) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.update(data);
    }

    @Override
    public int update(PreparedUpdate<T> preparedUpdate) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.update(preparedUpdate);
    }

    /**
     * Changes the stored row's ID to newId, and returns the number of rows changed.
     */
    @Override
    public int updateId(T data, ID newId) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.updateId(data, newId);
    }

    @Override
    public int updateRaw(String statement, String... arguments) {
        Util.warnIfOnMainThread(LOG_MESSAGE, DEBUG);
        return super.updateRaw(statement, arguments);
    }

    /**
     * Wraps the given dao as the delegate for every base call. The RunOnThread lookup happens
     * here, so the async methods work only if Injections can supply it when the dao is created.
     */
    public AsyncRuntimeExceptionDao(Dao<T, ID> dao) {
        super(dao);
        runOnThread = Injections.get(RunOnThread.class);
    }
}
