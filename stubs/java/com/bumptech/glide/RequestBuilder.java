// Stand-in for Glide 4 (com.github.bumptech.glide), which no registry here serves: only the members
// the app's image loader calls. Decodes the model (an http(s) URL or a file path) on a worker thread
// and delivers on the main thread; decoded bitmaps are kept in Glide's memory cache.
package com.bumptech.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class RequestBuilder<TranscodeType> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RequestManager requestManager;
    private final Class<TranscodeType> transcodeClass;
    private String model;
    private RequestListener<TranscodeType> listener;
    private boolean skipMemoryCache;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    private int placeholderId;
    private Drawable placeholderDrawable;
    private int fallbackId;
    private Drawable fallbackDrawable;
    private int errorId;
    private Drawable errorDrawable;
    private ImageView.ScaleType scaleType;
    private DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
    private Object signature;

    RequestBuilder(RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
    }

    public RequestBuilder<TranscodeType> load(String model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return this;
    }

    public RequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        this.placeholderDrawable = drawable;
        return this;
    }

    public RequestBuilder<TranscodeType> fallback(int resourceId) {
        this.fallbackId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> fallback(Drawable drawable) {
        this.fallbackDrawable = drawable;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(Drawable drawable) {
        this.errorDrawable = drawable;
        return this;
    }

    public RequestBuilder<TranscodeType> centerInside() {
        this.scaleType = ImageView.ScaleType.CENTER_INSIDE;
        return this;
    }

    public RequestBuilder<TranscodeType> fitCenter() {
        this.scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    public RequestBuilder<TranscodeType> format(DecodeFormat format) {
        this.format = format;
        return this;
    }

    public RequestBuilder<TranscodeType> signature(ObjectKey signature) {
        this.signature = signature;
        return this;
    }

    /** Shows the placeholder now and the image (or the fallback/error image) once loaded. */
    public void into(final ImageView view) {
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        show(view, placeholderId, placeholderDrawable);
        final Target<TranscodeType> target = resource -> view.setImageDrawable(asDrawable(resource));
        if (model == null) {
            if (listener == null || !listener.onLoadFailed(null, null, target, true)) {
                show(view, fallbackId != 0 || fallbackDrawable != null ? fallbackId : errorId,
                        fallbackDrawable != null ? fallbackDrawable : errorDrawable);
            }
            return;
        }
        new Thread(() -> {
            try {
                final TranscodeType resource = transcode(loadBitmap());
                MAIN.post(() -> {
                    if (listener == null || !listener.onResourceReady(resource, model, target, DataSource.REMOTE, true)) {
                        target.onResourceReady(resource);
                    }
                });
            } catch (final GlideException e) {
                MAIN.post(() -> {
                    if (listener == null || !listener.onLoadFailed(e, model, target, true)) {
                        show(view, errorId, errorDrawable);
                    }
                });
            }
        }, "glide-load").start();
    }

    /** Loads into the memory cache without a target. */
    public void preload() {
        if (model == null) {
            return;
        }
        new Thread(() -> {
            try {
                loadBitmap();
            } catch (GlideException ignored) {
                // a failed preload leaves nothing cached
            }
        }, "glide-preload").start();
    }

    /** Loads on a worker thread; get() blocks until the resource is there. */
    public Future<TranscodeType> submit() {
        FutureTask<TranscodeType> task = new FutureTask<>(new Callable<TranscodeType>() {
            @Override
            public TranscodeType call() throws Exception {
                return transcode(loadBitmap());
            }
        });
        new Thread(task, "glide-submit").start();
        return task;
    }

    private Bitmap loadBitmap() throws GlideException {
        String key = signature != null ? signature.toString() : model;
        if (!skipMemoryCache) {
            Bitmap cached = Glide.MEMORY_CACHE.get(key);
            if (cached != null) {
                return cached;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = format == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        try (InputStream in = open(model)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new GlideException("Failed to load resource " + model, e);
        }
        if (bitmap == null) {
            throw new GlideException("Failed to decode " + model, null);
        }
        if (!skipMemoryCache) {
            Glide.MEMORY_CACHE.put(key, bitmap);
        }
        return bitmap;
    }

    private static InputStream open(String model) throws IOException {
        if (model.startsWith("http://") || model.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + model);
            }
            return connection.getInputStream();
        }
        return new FileInputStream(model.startsWith("file://") ? model.substring(7) : model);
    }

    @SuppressWarnings("unchecked")
    private TranscodeType transcode(Bitmap bitmap) {
        if (transcodeClass == Bitmap.class) {
            return (TranscodeType) bitmap;
        }
        return (TranscodeType) new BitmapDrawable(requestManager.context.getResources(), bitmap);
    }

    private Drawable asDrawable(TranscodeType resource) {
        if (resource instanceof Drawable) {
            return (Drawable) resource;
        }
        return new BitmapDrawable(requestManager.context.getResources(), (Bitmap) resource);
    }

    private void show(ImageView view, int resourceId, Drawable drawable) {
        if (resourceId != 0) {
            view.setImageResource(resourceId);
        } else if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }
}
