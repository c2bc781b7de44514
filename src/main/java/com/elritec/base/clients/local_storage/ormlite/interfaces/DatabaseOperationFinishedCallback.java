/*
 * Callback with no arguments, invoked once a database operation finishes.
 */
package com.elritec.base.clients.local_storage.ormlite.interfaces;

public interface DatabaseOperationFinishedCallback {
    public void onDatabaseOperationFinished();
}
