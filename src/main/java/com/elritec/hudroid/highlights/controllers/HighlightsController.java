/*
 * Loads highlight theme metadata and users' highlight lists through the injected REST client,
 * stores them locally and hands them out as Rx observables or as events posted on the main thread.
 * For themes, a caching step runs under the CURRENT_THREAD_BEFORE_RETURN policy. It upserts each
 * mapped theme into Realm and, when that type and version pair was not stored before, starts
 * downloads of the theme's images and assets. The later map steps build view models from the Realm
 * rows rather than from the response, so the stored rows decide what callers see. Highlights are
 * fetched by enqueue, and both validation failures and network errors post an event with an empty
 * list.
 */
package com.elritec.hudroid.highlights.controllers;

import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.utilities.imageloader.ImageLoader;
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions;
import com.elritec.base.di.Injections;
import com.elritec.base.events.BaseEvent;
import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.models.highlights.HighlightResponseList;
import com.elritec.base.models.reeleditor.server.v3.response.ThemeMetadataResponse;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.core.rx.RxHudlLog;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.core.utilities.RealmUtils;
import com.elritec.hudroid.highlights.interfaces.HighlightServiceApi;
import com.elritec.hudroid.highlights.models.Highlight;
import com.elritec.hudroid.highlights.models.HighlightsList;
import com.elritec.hudroid.highlights.models.HighlightsMapper;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.response.SpotShadowMetadataDto;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.utils.WebViewUtils;
import com.elritec.network.cache.CachingThreadPolicy;
import com.elritec.network.cache.DataCacher;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;

import org.javatuples.Triplet;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

import rx.functions.Action1;
import rx.functions.Func1;

public class HighlightsController extends BaseController implements HighlightServiceApi {

    /**
     * Inner, non-static event, so each instance is tied to the controller; highlights is empty
     * after a failure and null when a successful response had no body.
     */
    public class HighlightsEvent extends BaseEvent {
        public List<Highlight> highlights;

        public HighlightsEvent(User user, List<Highlight> highlights) {
            super(user, null);
            this.highlights = highlights;
        }
    }

    private HighlightsController() {
    }

    /**
     * The holder idiom: INSTANCE is built once, when SingletonHolder is first initialised by the
     * first getInstance call, since the constructor is private.
     */
    public static class SingletonHolder {
        public static final HighlightsController INSTANCE = new HighlightsController();

        private SingletonHolder() {
        }
    }

    public static HighlightsController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public rx.Observable getThemes(final File localAssetsDir) {
        final HighlightsApiClient client = Injections.get(HighlightsApiClient.class);
        final rx.Observable<ThemeMetadataResponse[]> observable = RxNetworkRequest.toObservable(client.getHighlightThemesV3()
                .setForceUpdate(true)
                .setDataCachingStrategy(new DataCacher<ThemeMetadataResponse[]>() {
                    @Override
                    public void cache(final ThemeMetadataResponse[] responses) {
                        // A null response stores nothing and starts no downloads.
                        if (responses != null) {
                            final ThemeMetadata[] metadatas = ThemeMetadataMapper.mapThemeMetadatas(responses);
                            final List<ThemeMetadata> themeMetadatas = Arrays.asList(metadatas);
                            // One Realm instance serves the whole loop and is closed in the
                            // finally block even if a mapping, insert or download call throws.
                            final Realm realm = RealmUtils.getHighlightsRealm();
                            final ImageLoader imageLoader = Injections.get(ImageLoader.class);
                            try {
                                // The list index becomes the theme's order, so the third theme in
                                // the response is stored with order 2, which the sort in the
                                // second map step relies on.
                                CollectionsKt.forEachIndexed(themeMetadatas, (integer, metadata) -> {
                                    // The lookup must happen before the upsert below; afterwards
                                    // the row would always exist and new versions would never
                                    // trigger downloads.
                                    final boolean isNewVersion = realm.where(ThemeMetadata.class)
                                            .equalTo("type", metadata.getTypeAsInt())
                                            .equalTo("version", metadata.getVersion())
                                            .findFirst() == null;
                                    // Each theme gets its own transaction, so themes earlier in
                                    // the list stay stored if a later one fails.
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            metadata.setOrder(integer);
                                            realm.insertOrUpdate(metadata);
                                        }
                                    });

                                    if (isNewVersion) {
                                        // A new theme version: cache its preview image and download its assets.
                                        final ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                                                .useMemoryCache(true)
                                                .useDiskCache(true)
                                                .cacheKey(String.valueOf(metadata.getVersion()))
                                                .build();
                                        // The preview is cached with the theme version as key, so
                                        // a new version is cached under a new key.
                                        imageLoader.cacheImage(metadata.getPngUrl(), options);
                                        downloadNeededSlideAssets(localAssetsDir, metadata);
                                        downloadNeededTextOverlayAssets(localAssetsDir, metadata);
                                        downloadSpotShadows(metadata);
                                    }

                                    // The Kotlin function type expects a Unit result; returning
                                    // null satisfies it from Java.
                                    return null;
                                });
                            } finally {
                                realm.close();
                            }
                        }
                    }
                }, CachingThreadPolicy.CURRENT_THREAD_BEFORE_RETURN));

        return observable
                .map(response -> {
                    // A null response maps to an empty array, but the next step ignores its input
                    // either way.
                    final ThemeMetadata[] metadatas = new ThemeMetadata[0];
                    return response != null ? ThemeMetadataMapper.mapThemeMetadatas(response) : metadatas;
                })
                .map(new Func1<ThemeMetadata[], List<ThemeViewModel>>() {
                    @Override
                    public List<ThemeViewModel> call(final ThemeMetadata[] metadatas) {
                        // The result comes from every stored ThemeMetadata row, not only those in
                        // this response, so themes stored by earlier calls are also returned.
                        final List<ThemeViewModel> result = new ArrayList<>();
                        final Realm realm = RealmUtils.getHighlightsRealm();
                        try {
                            // By sorting on 'order' we perform the correct ordering.
                            final List<ThemeMetadata> themeMetadatas = realm.where(ThemeMetadata.class)
                                    .sort("order")
                                    .findAll();
                            for (final ThemeMetadata metadata : themeMetadatas) {
                                result.add(new ThemeViewModel(metadata));
                            }
                        } finally {
                            realm.close();
                        }

                        return result;
                    }
                });
    }

    /**
     * Same flow as getThemes for a single theme type, except that no order is set and no preview
     * image is cached.
     */
    @Override
    public rx.Observable getTheme(final int themeType, final File localAssetsDir) {
        final HighlightsApiClient client = Injections.get(HighlightsApiClient.class);

        return RxNetworkRequest.toObservable(client.getHighlightThemeWithTypeV3(themeType)
                .setForceUpdate(true)
                .setDataCachingStrategy(new DataCacher<ThemeMetadataResponse>() {
                    @Override
                    public void cache(final ThemeMetadataResponse response) {
                        if (response != null) {
                            final ThemeMetadata metadata = ThemeMetadataMapper.mapThemeMetadata(response);
                            final Realm realm = RealmUtils.getHighlightsRealm();
                            // As in getThemes, the version check runs before the upsert so that a
                            // new version is still detectable.
                            final boolean isNewVersion = realm.where(ThemeMetadata.class)
                                    .equalTo("type", metadata.getTypeAsInt())
                                    .equalTo("version", metadata.getVersion())
                                    .findFirst() == null;

                            try {
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.insertOrUpdate(metadata);
                                    }
                                });
                            } finally {
                                realm.close();
                            }

                            // Downloads start only after the Realm is closed, and only for a type
                            // and version pair that was not stored before.
                            if (isNewVersion) {
                                downloadNeededSlideAssets(localAssetsDir, metadata);
                                downloadNeededTextOverlayAssets(localAssetsDir, metadata);
                                downloadSpotShadows(metadata);
                            }
                        }
                    }
                }, CachingThreadPolicy.CURRENT_THREAD_BEFORE_RETURN))
                .map(response -> ThemeMetadataMapper.mapThemeMetadata(response))
                .map(new Func1<ThemeMetadata, ThemeViewModel>() {
                    @Override
                    public ThemeViewModel call(final ThemeMetadata metadata) {
                        final Realm realm = RealmUtils.getHighlightsRealm();
                        ThemeMetadata theme;
                        try {
                            // Matches on type alone, whatever the version, and the view model
                            // comes from this stored row, or from the mapped response when no row
                            // is stored.
                            theme = realm.where(ThemeMetadata.class)
                                    .equalTo("type", themeType)
                                    .findFirst();
                            return new ThemeViewModel(theme != null ? theme : metadata);
                        } finally {
                            realm.close();
                        }
                    }
                });
    }

    /**
     * Reads Realm only, with no network call; returns null when no row of that type is stored, and
     * otherwise the first row of that type whatever its version.
     */
    @Override
    public ThemeViewModel getCachedTheme(final int themeType) {
        final Realm realm = RealmUtils.getHighlightsRealm();
        try {
            final ThemeMetadata theme = realm.where(ThemeMetadata.class)
                    .equalTo("type", themeType)
                    .findFirst();
            return theme != null ? new ThemeViewModel(theme) : null;
        } finally {
            realm.close();
        }
    }

    /**
     * Only slides that report an image type and whose type WebViewUtils accepts are downloaded;
     * each download is subscribed to on its own, and errors go to RxHudlLog.reportException, so
     * one failing slide does not stop the others.
     */
    private void downloadNeededSlideAssets(final File localAssetsDir, final ThemeMetadata themeMetadata) {
        for (final SlideMetadata slide : (List<SlideMetadata>) themeMetadata.getSlides()) {
            if (slide.hasImageType() && WebViewUtils.addSlideSupportedForType(slide.getType())) {
                WebViewUtils.downloadAndUnzipSlideAssets(localAssetsDir, themeMetadata, slide, true)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(final Void s) {
                                // Do nothing on success.
                            }
                        }, RxHudlLog.reportException());
            }
        }
    }

    /**
     * Unlike slides, every text overlay is downloaded without a type filter, with errors reported
     * the same way.
     */
    private void downloadNeededTextOverlayAssets(final File localAssetsDir, final ThemeMetadata themeMetadata) {
        for (TextOverlayMetadata overlay : (List<TextOverlayMetadata>) themeMetadata.getTextOverlays()) {
            WebViewUtils.downloadAndUnzipTextOverlayAssets(localAssetsDir, themeMetadata, overlay, true)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(final Void s) {
                            // Do nothing on success.
                        }
                    }, RxHudlLog.reportException());
        }

    }

    /**
     * Spot shadow images go to the disk cache only (memory cache off), keyed by the theme version
     * like the preview image.
     */
    private void downloadSpotShadows(final ThemeMetadata themeMetadata) {
        final ImageLoader loader = Injections.get(ImageLoader.class);
        final ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .useMemoryCache(false)
                .useDiskCache(true)
                .cacheKey(String.valueOf(themeMetadata.getVersion()))
                .build();
        for (SpotShadowMetadataDto spotShadow : (List<SpotShadowMetadataDto>) themeMetadata.getSpotShadows()) {
            loader.cacheImage(spotShadow.realmGet$pngUrl(), options);
        }
    }

    /**
     * Returns a function for flatMap that turns a triple of owner type, cameo id and owner id into
     * the premium highlight request.
     */
    @Override
    public Func1 toHighlightReelObservable() {
        return new Func1<Triplet<HighlightOwnerType, String, String>, rx.Observable>() {
            @Override
            public rx.Observable call(final Triplet<HighlightOwnerType, String, String> highlightTriple) {
                return rx.Observable.just(highlightTriple)
                        .flatMap(highlightIdsToHighlightReel());
            }
        };
    }

    /**
     * Unpacks the triple in order: value0 is the owner type, value1 the cameo id and value2 the
     * owner id.
     */
    private Func1 highlightIdsToHighlightReel() {
        return new Func1<Triplet<HighlightOwnerType, String, String>, rx.Observable>() {
            @Override
            public rx.Observable call(final Triplet<HighlightOwnerType, String, String> highlightTriple) {
                final HighlightOwnerType ownerType = highlightTriple.getValue0();
                final String cameoId = highlightTriple.getValue1();
                final String ownerId = highlightTriple.getValue2();
                return RxNetworkRequest.toSyncObservable(Injections.get(HighlightsApiClient.class)
                        .getPremiumHighlightV3(ownerType, cameoId, ownerId, false));
            }
        };
    }

    /**
     * Results arrive asynchronously as a HighlightsEvent posted on the main thread; the caching
     * policy stores data on a background thread after the response returns, separately from the
     * success callback.
     */
    @Override
    public void fetchHighlights(final User user) {
        Injections.get(HighlightsApiClient.class).getHighlights(user.userId)
                .setDataCachingStrategy(
                        new DataCacher<HighlightResponseList>() {
                            @Override
                            public void cache(final HighlightResponseList highlightResponses) {
                                // A null list leaves the stored highlights untouched.
                                if (highlightResponses == null) return;

                                final HighlightsList highlightListDB = HighlightsMapper.toHighlightsList(highlightResponses);

                                final AsyncRuntimeExceptionDao<Highlight, String> highlightDao = Highlight.getDao();

                                // All createOrUpdate calls run as one batch, so stored rows with
                                // matching ids are updated and new ones inserted; rows missing
                                // from the response are not removed here.
                                highlightDao.callBatchTasks(
                                        new Callable<Void>() {
                                            public Void call() {
                                                for (final Highlight item : highlightListDB) {
                                                    highlightDao.createOrUpdate(item);
                                                }
                                                return null;
                                            }
                                        });
                            }
                        },
                        CachingThreadPolicy.BACKGROUND_THREAD_AFTER_RETURN)
                .enqueue(new RequestCallbackSuccess<HighlightResponseList>() {
                             @Override
                             public void onSuccess(final HudlResponse<HighlightResponseList> response) {
                                 // Validation runs only on a non-null body; a ValidationException
                                 // posts an empty list and returns, so the mapped list below is
                                 // never posted for that response.
                                 try {
                                     final HighlightResponseList highlightResponseList = response.getResponse();
                                     if (highlightResponseList != null) {
                                         highlightResponseList.validateResponse(response.getPath());
                                     }
                                 } catch (ValidationException e) {
                                     postOnMainThread(new HighlightsEvent(user, Collections.emptyList()));
                                     return;
                                 }

                                 final HighlightResponseList response1 = response.getResponse();
                                 // A null body yields a null list in the event, not an empty one,
                                 // so listeners must handle both.
                                 final HighlightsList highlightList = response1 != null ? HighlightsMapper.toHighlightsList(response1) : null;
                                 postOnMainThread(new HighlightsEvent(user, highlightList));
                             }
                         },
                        new RequestCallbackError() {
                            @Override
                            public void onError(final NetworkError networkError) {
                                // A network error also posts an empty list, which listeners cannot
                                // tell apart from a user with no highlights by the list alone.
                                postOnMainThread(new HighlightsEvent(user, Collections.emptyList()));
                            }
                        });
    }
}
