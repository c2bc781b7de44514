// Part of the Fetch 1.x stand-in (com.tonyodev.fetch.request.RequestInfo): an enqueued request's state.
package com.tonyodev.fetch.request;

public class RequestInfo {
    private final long id;
    private final String url;
    private final String filePath;
    public volatile int status;
    public volatile int error = -1;
    public volatile int progress;
    public volatile long downloadedBytes;
    public volatile long fileSize = -1;

    public RequestInfo(long id, String url, String filePath) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    public int getError() {
        return error;
    }

    public int getProgress() {
        return progress;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getFileSize() {
        return fileSize;
    }
}
