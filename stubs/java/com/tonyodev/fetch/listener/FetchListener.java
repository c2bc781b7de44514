// Part of the Fetch 1.x stand-in (com.tonyodev.fetch.listener.FetchListener): status and progress updates.
package com.tonyodev.fetch.listener;

public interface FetchListener {
    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
