// Stand-in for the Fetch 1.x download manager (com.tonyodev.fetch), which no registry here serves: it
// downloads each enqueued request's URL to its file on a worker thread, one request at a time, and
// reports status and progress to its listeners on the main thread. Requests live for the application only.
package com.tonyodev.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Fetch {

    public static final int STATUS_QUEUED = 900;
    public static final int STATUS_DOWNLOADING = 901;
    public static final int STATUS_PAUSED = 902;
    public static final int STATUS_DONE = 903;
    public static final int STATUS_ERROR = 904;
    public static final int STATUS_REMOVED = 905;
    public static final int STATUS_NOT_QUEUED = 906;

    public static final int DEFAULT_EMPTY_VALUE = -1;
    public static final int ERROR_UNKNOWN = -101;
    public static final int ERROR_HTTP_NOT_FOUND = -104;

    private static final Map<Long, RequestInfo> REQUESTS = new LinkedHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static long nextId = 1;

    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean released;

    private Fetch() {
    }

    /** The application whose requests REQUESTS holds. */
    private static Context application;

    public static Fetch newInstance(Context context) {
        synchronized (REQUESTS) {
            // Fetch keeps its requests in the app's data dir: a new application (a test's) has none of an earlier one's
            if (context.getApplicationContext() != application) {
                application = context.getApplicationContext();
                REQUESTS.clear();
            }
        }
        return new Fetch();
    }

    public void addFetchListener(FetchListener listener) {
        listeners.add(listener);
    }

    public void removeFetchListener(FetchListener listener) {
        listeners.remove(listener);
    }

    public void release() {
        released = true;
        listeners.clear();
    }

    /** The request already enqueued for the same URL and file, or null. */
    public RequestInfo get(Request request) {
        synchronized (REQUESTS) {
            for (RequestInfo info : REQUESTS.values()) {
                if (info.getUrl().equals(request.getUrl()) && info.getFilePath().equals(request.getFilePath())) {
                    return info;
                }
            }
        }
        return null;
    }

    public RequestInfo get(long id) {
        synchronized (REQUESTS) {
            return REQUESTS.get(id);
        }
    }

    public List<RequestInfo> get() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS.values());
        }
    }

    public long enqueue(Request request) {
        final RequestInfo info;
        synchronized (REQUESTS) {
            info = new RequestInfo(nextId++, request.getUrl(), request.getFilePath());
            REQUESTS.put(info.getId(), info);
        }
        update(info, STATUS_QUEUED, DEFAULT_EMPTY_VALUE);
        EXECUTOR.execute(() -> download(info));
        return info.getId();
    }

    /** Removes the request and deletes its file. */
    public void remove(long id) {
        RequestInfo info;
        synchronized (REQUESTS) {
            info = REQUESTS.remove(id);
        }
        if (info != null) {
            new File(info.getFilePath()).delete();
            update(info, STATUS_REMOVED, DEFAULT_EMPTY_VALUE);
        }
    }

    private void download(RequestInfo info) {
        if (info.getStatus() == STATUS_REMOVED) {
            return;
        }
        update(info, STATUS_DOWNLOADING, DEFAULT_EMPTY_VALUE);
        HttpURLConnection connection = null;
        try {
            File file = new File(info.getFilePath());
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                update(info, STATUS_ERROR, ERROR_HTTP_NOT_FOUND);
                return;
            }
            if (code < 200 || code >= 300) {
                update(info, STATUS_ERROR, ERROR_UNKNOWN);
                return;
            }
            info.fileSize = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (info.getStatus() == STATUS_REMOVED) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    info.downloadedBytes += read;
                    if (info.fileSize > 0) {
                        info.progress = (int) (info.downloadedBytes * 100 / info.fileSize);
                    }
                    update(info, STATUS_DOWNLOADING, DEFAULT_EMPTY_VALUE);
                }
            }
            info.progress = 100;
            update(info, STATUS_DONE, DEFAULT_EMPTY_VALUE);
        } catch (Exception e) {
            update(info, STATUS_ERROR, ERROR_UNKNOWN);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void update(final RequestInfo info, int status, int error) {
        if (info.getStatus() == STATUS_REMOVED && status != STATUS_REMOVED) {
            return;
        }
        info.status = status;
        info.error = error;
        final long id = info.getId();
        final int progress = info.getProgress();
        final long downloaded = info.getDownloadedBytes();
        final long size = info.getFileSize();
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            for (FetchListener listener : listeners) {
                listener.onUpdate(id, status, progress, downloaded, size, error);
            }
        });
    }
}
