package com.elritec.hudroid.reeleditor.utils;

import android.net.Uri;

import com.elritec.base.models.video.views.TextOverlayStyle;
import com.elritec.base.utilities.FileHelper;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.rx.RxFileUtils;
import com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay.TextOverlayViewModel;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeMetadata;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelSlideViewModel;
import com.elritec.hudroid.reeleditor.model.view.RenderParameterModel;
import com.elritec.hudroid.reeleditor.model.view.SlideViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

import rx.Observable;

import rx.functions.Func1;

public class WebViewUtils {

    public static final String RENDER_KEY_PICTURE_FILE = "pictureFile";
    public static final String RENDER_KEY_POSITION = "position";
    public static final String RENDER_KEY_COLOR_CLASS = "colorClass";

    // Matchup Info
    public static final String RENDER_KEY_INFO_TITLE = "infoTitle";
    public static final String RENDER_KEY_INFO_SUBTITLE = "infoSubtitle";
    public static final String RENDER_KEY_VS_PIC_LEFT = "vsPicLeft";
    public static final String RENDER_KEY_VS_PIC_RIGHT = "vsPicRight";

    // Stat Owner
    public static final String RENDER_KEY_OWNER_TITLE = "ownerTitle";
    public static final String RENDER_KEY_OWNER_SUBTITLE = "ownerSubtitle";
    public static final String RENDER_KEY_TEXT = "text";

    /**
     * Display modes for a text overlay page. EDIT and FOCUSED_EDIT each get their own query flag,
     * and UNKNOWN and PREVIEW both fall back to the "preview" flag.
     */
    public enum TextOverlayAnimusMode {
        UNKNOWN,
        PREVIEW,
        EDIT,
        FOCUSED_EDIT,
    }

    /**
     * Holds the slide types that allow adding a slide. It holds Integer values, so lookups must
     * box an int; a long would never match.
     */
    static private final HashSet<Integer> ADD_SLIDE_TYPES_SUPPORTED = new HashSet(Collections.singletonList(4));

    /**
     * The long is cast to int before the lookup, so the set is tested with the truncated value.
     * For example, slideType 4 gives true and slideType 5 gives false.
     */
    public static boolean addSlideSupportedForType(long slideType) {
        return ADD_SLIDE_TYPES_SUPPORTED.contains((int) slideType);
    }

    private static final String FILE_SCHEME = "file://";

    private static final String IMAGES_DIR = "images/";
    private static final String SLIDE_LOCAL_INDEX_HTML = "index.html";
    private static final String TEXT_OVERLAY_LOCAL_INDEX_HTML = "index.html";

    private static final String TEXT_OVERLAY_PREVIEW_QUERY_PARAM = "preview";
    private static final String SLIDE_PREVIEW_PREVIEW_QUERY_PARAM = "preview";
    private static final String TEXT_OVERLAY_EDIT_QUERY_PARAM = "edit";
    private static final String TEXT_OVERLAY_FOCUSSED_EDIT_QUERY_PARAM = "focusedEdit";

    private WebViewUtils() {}

    public static String getLocalImageAssetsDirAbsPath(File filesDir) {
        return getLocalImageAssetsDirAbsPath(filesDir.getPath());
    }

    /**
     * Adds a separator only when the directory path lacks one, so no double slash appears. For
     * example, "/data/files" becomes "/data/files/images/" and "/data/files/" becomes
     * "/data/files/images/". The result always ends with "/".
     */
    public static String getLocalImageAssetsDirAbsPath(String filesDirPath) {
        String assetsDirPath;
        String relAssetsDirPath = IMAGES_DIR;

        if (!filesDirPath.endsWith("/")) {
            relAssetsDirPath = "/" + relAssetsDirPath;
        }

        assetsDirPath = filesDirPath + relAssetsDirPath;
        return assetsDirPath;
    }

    /**
     * Joins the theme folder and the slide folder. For example, files dir "/data/files", theme
     * type 3 and slide "intro" give "/data/files/3/intro/".
     */
    public static String getLocalSlideAssetsDirAbsPath(File filesDir, int themeType, String slideName) {
        return getLocalThemeAssetsDirAbsPath(filesDir.getPath(), themeType) + getSlideDirRelToLocalThemeAssetsPath(slideName);
    }

    public static String getLocalSlideAssetsDirAbsPath(String filesDirPath, int themeType, String slideName) {
        return getLocalThemeAssetsDirAbsPath(filesDirPath, themeType) + getSlideDirRelToLocalThemeAssetsPath(slideName);
    }

    public static String getLocalTextOverlayAssetsDirAbsPath(File filesDir, int themeType, String textOverlayName) {
        return getLocalThemeAssetsDirAbsPath(filesDir.getPath(), themeType) + getTextOverlayDirRelToLocalThemeAssetsPath(textOverlayName);
    }

    public static String getLocalThemeAssetsDirAbsPath(File filesDir, int themeType) {
        return getLocalThemeAssetsDirAbsPath(filesDir.getPath(), themeType);
    }

    /**
     * Works like the images path but uses the theme type number as the folder name. For example,
     * "/data/files" with type 3 gives "/data/files/3/". Callers append file names straight to this
     * result, which works because it ends with "/".
     */
    public static String getLocalThemeAssetsDirAbsPath(String filesDirPath, int themeType) {
        String assetsDirPath;
        String relAssetsDirPath = getThemeDirRelToLocalAssetsPath(themeType);

        if (!filesDirPath.endsWith("/")) {
            relAssetsDirPath = "/" + relAssetsDirPath;
        }

        assetsDirPath = filesDirPath + relAssetsDirPath;

        return assetsDirPath;
    }

    public static String getSlideDirRelToLocalThemeAssetsPath(String slideName) {
        return slideName + "/";
    }

    /**
     * File.getName keeps only the text after the last "/" of the zip URL. For example,
     * ".../a/b/slide.zip" gives "slide.zip". The zip is then saved under that name in the theme
     * folder.
     */
    public static String getSlideAssetsZipFileName(SlideMetadata slideMetadata) {
        return new File(slideMetadata.getZipUrl()).getName();
    }


    public static String getThemeDirRelToLocalAssetsPath(int themeType) {
        return themeType + "/";
    }

    public static String getTextOverlayDirRelToLocalThemeAssetsPath(String textOverlayName) {
        return textOverlayName + "/";
    }

    public static String getTextOverlayAssetsZipFileName(TextOverlayMetadata textOverlayMetadata) {
        return new File(textOverlayMetadata.getZipUrl()).getName();
    }

    /**
     * Both paths are made canonical first, so ".." segments and symlinks are resolved before
     * comparing. The child must start with the base plus a separator, so a child equal to the base
     * itself is rejected. For example, an empty or ".." slide name resolves to the theme folder or
     * above it and throws IllegalArgumentException. A failure to resolve a path is also rethrown
     * as IllegalArgumentException.
     */
    private static void requireInsideDir(String baseDirPath, String childPath) {
        try {
            String base = new File(baseDirPath).getCanonicalPath();
            String child = new File(childPath).getCanonicalPath();
            if (!child.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
                throw new IllegalArgumentException("Path is outside of " + baseDirPath + ": " + childPath);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to resolve path: " + childPath, e);
        }
    }

    private static String getTextOverlayPreviewUrlWithQueryStr(String remotePreviewUrl, Map<String, String> renderKeyToVal, TextOverlayAnimusMode animusMode) {
        Uri.Builder builder = new Uri.Builder();

        if (!StringUtils.isNotEmpty(remotePreviewUrl)) {
            // No preview url available.
        } else {
            String queryParam = TEXT_OVERLAY_PREVIEW_QUERY_PARAM; // Call it out as a preview not live/edit

            if (animusMode == TextOverlayAnimusMode.EDIT) {
                queryParam = TEXT_OVERLAY_EDIT_QUERY_PARAM; // Call it out as "edit"
            } else if (animusMode == TextOverlayAnimusMode.FOCUSED_EDIT) {
                queryParam = TEXT_OVERLAY_FOCUSSED_EDIT_QUERY_PARAM;
            }

            builder = builder.encodedPath(remotePreviewUrl).appendQueryParameter(queryParam, Boolean.toString(true));

            // Every entry in the map is appended in the map's iteration order, including empty
            // values. The slide builders below filter their values, but this loop does not.
            for (Map.Entry<String, String> entry : renderKeyToVal.entrySet()) {

                String key = entry.getKey();
                String value = entry.getValue();

                builder.appendQueryParameter(key, value);
            }
        }

        return builder.build().toString();

    }

    public static String getTextOverlayLocalPreviewUrlWithQueryStr(File filesDir, ThemeViewModel themeViewModel, TextOverlayViewModel textOverlayViewModel, TextOverlayAnimusMode animusMode) {
        String localPreviewUrl = getLocalTextOverlayUrl(filesDir, themeViewModel, textOverlayViewModel.getStyle());
        Map<String, String> renderKeyToValMap = textOverlayViewModel.getRenderKeyToValueMap(themeViewModel);
        return getTextOverlayPreviewUrlWithQueryStr(localPreviewUrl, renderKeyToValMap, animusMode);
    }

    public static String getTextOverlayRemotePreviewUrlWithQueryStr(ThemeViewModel themeViewModel, TextOverlayViewModel textOverlayViewModel, TextOverlayAnimusMode animusMode) {
        String remotePreviewUrl = textOverlayViewModel.getPreviewUrl();
        Map<String, String> renderKeyToValMap = textOverlayViewModel.getRenderKeyToValueMap(themeViewModel);
        return getTextOverlayPreviewUrlWithQueryStr(remotePreviewUrl, renderKeyToValMap, animusMode);
    }

    /**
     * Prefers the downloaded copy: when <theme>/<overlay>/index.html exists, the local file URL is
     * used. Otherwise the view model's remote preview URL is used. Both paths get the same render
     * map and mode flag.
     */
    public static String getTextOverlayPreviewUrlWithQueryStr(File filesDir, ThemeViewModel themeViewModel, TextOverlayViewModel textOverlayViewModel, TextOverlayAnimusMode animusMode) {
        if ( localTextOverlayFileExists(filesDir, themeViewModel, textOverlayViewModel.getStyle())) {
            return getTextOverlayLocalPreviewUrlWithQueryStr(filesDir, themeViewModel, textOverlayViewModel, animusMode);
        } else {
            return getTextOverlayRemotePreviewUrlWithQueryStr(themeViewModel, textOverlayViewModel, animusMode);
        }

    }

    /**
     * Runs in strict order. The paths are checked to lie inside the theme folder, the old slide
     * folder is deleted, the theme and slide folders are created, and only then is the download
     * chained. All of these file steps run at once on the calling thread. Only the download and
     * unzip wait for subscription, and they run on Schedulers.io().
     */
    public static Observable<Void> downloadAndUnzipSlideAssets(final File filesDir, ThemeMetadata themeMetadata, SlideMetadata slideMetadata,
                                                       final boolean deleteZipAfterUnzip) {
        String remoteZipFileUrl,
               zipFileName,
               zipToDownloadToAbsPath,
               unzipToAbsPath;

        // The slide zip
        zipFileName = getSlideAssetsZipFileName(slideMetadata);

        // File urls
        remoteZipFileUrl = slideMetadata.getZipUrl();
        // The zip is saved directly in the theme folder, beside the slide folders, and not inside
        // the folder being unzipped into.
        zipToDownloadToAbsPath = getLocalThemeAssetsDirAbsPath(filesDir, themeMetadata.getType()) + zipFileName;

        unzipToAbsPath =  getLocalSlideAssetsDirAbsPath(filesDir, themeMetadata.getType(), slideMetadata.getName());

        String themeDirAbsPath = getLocalThemeAssetsDirAbsPath(filesDir, themeMetadata.getType());
        requireInsideDir(themeDirAbsPath, zipToDownloadToAbsPath);
        requireInsideDir(themeDirAbsPath, unzipToAbsPath);

        final String destFileAbsPath = unzipToAbsPath;

        // Empty the directory where we plan to save the files
        File unzipToDirFile = new File(destFileAbsPath);
        // Clearing the folder first keeps files from an earlier unzip from mixing with the new
        // content.
        FileHelper.deleteDir(unzipToDirFile);

        // Create directories if they don't exist.
        File localFileByType = new File(getLocalThemeAssetsDirAbsPath(filesDir, themeMetadata.getType()));
        localFileByType.mkdirs();

        unzipToDirFile.mkdirs();

        Observable<String> downloadObservable = RxFileUtils.downloadFile(remoteZipFileUrl, zipToDownloadToAbsPath, null).toObservable();
        // flatMap starts the unzip only after the download emits the saved path. An error from the
        // download ends the stream before any unzip runs.
        Observable<Void> unzipObservable = downloadObservable.flatMap(new Func1<String, Observable<Void>>() {
            @Override
            public Observable<Void> call(String downloadedPath) {
                return RxFileUtils.toUnzippedFile(downloadedPath, destFileAbsPath, deleteZipAfterUnzip).toObservable();
            }

        });

        return unzipObservable.subscribeOn(Schedulers.io());
    }

    /**
     * Follows the same steps and order as the slide version, but the unzip goes into the text
     * overlay folder <theme>/<overlayName>/.
     */
    public static Observable<Void> downloadAndUnzipTextOverlayAssets(final File filesDir, ThemeMetadata themeMetadata, TextOverlayMetadata textOverlayMetadata,
                                                       final boolean deleteZipAfterUnzip) {
        String remoteZipFileUrl,
               zipFileName,
               zipToDownloadToAbsPath,
               unzipToAbsPath;

        // The text overlay zip
        zipFileName = getTextOverlayAssetsZipFileName(textOverlayMetadata);

        // File urls
        remoteZipFileUrl = textOverlayMetadata.getZipUrl();
        zipToDownloadToAbsPath = getLocalThemeAssetsDirAbsPath(filesDir, themeMetadata.getType()) + zipFileName;


        // The overlay name comes from the server metadata. requireInsideDir below rejects names
        // that resolve outside the theme folder or to the theme folder itself.
        unzipToAbsPath =  getLocalTextOverlayAssetsDirAbsPath(filesDir, themeMetadata.getType(), textOverlayMetadata.getName());

        String themeDirAbsPath = getLocalThemeAssetsDirAbsPath(filesDir, themeMetadata.getType());
        requireInsideDir(themeDirAbsPath, zipToDownloadToAbsPath);
        requireInsideDir(themeDirAbsPath, unzipToAbsPath);

        final String destFileAbsPath = unzipToAbsPath;

        // Empty the directory where we plan to save the files
        File unzipToDirFile = new File(destFileAbsPath);
        FileHelper.deleteDir(unzipToDirFile);

        // Create directories if they don't exist.
        File localFileByType = new File(getLocalThemeAssetsDirAbsPath(filesDir, themeMetadata.getType()));
        localFileByType.mkdirs();

        unzipToDirFile.mkdirs();

        Observable<String> downloadObservable = RxFileUtils.downloadFile(remoteZipFileUrl, zipToDownloadToAbsPath, null).toObservable();
        Observable<Void> unzipObservable = downloadObservable.flatMap(new Func1<String, Observable<Void>>() {
            @Override
            public Observable<Void> call(String downloadedPath) {
                return RxFileUtils.toUnzippedFile(downloadedPath, destFileAbsPath, deleteZipAfterUnzip).toObservable();
            }

        });

        return unzipObservable.subscribeOn(Schedulers.io());
    }

    public static String getRemoteSlidePreviewUrlWithQueryStr(ThemeViewModel themeViewModel, ReelSlideViewModel slideViewModel) {
        Uri.Builder builder = new Uri.Builder();

        //
        // Will use the slide on the server to retrieve relevant info from remote url for static slide preview
        // using renderKeys as the query params needed to apply to the slide.
        //
        String remoteSlideUrl = "";
        String remoteUrl = "";
        // The slide's type is first mapped to a root type from the theme, and that root type
        // selects both the preview URL and the list of allowed render parameters.
        long rootSlideType = themeViewModel.getMappedSlideType(slideViewModel.slideType);

        // The loop does not stop at the first match, so when several theme slides share the root
        // type, the last one's preview URL wins.
        for (SlideViewModel slide : themeViewModel.slides) {
            long slideType;
            slideType = slide.getType();

            if (slideType == rootSlideType) {
                remoteUrl = slide.getPreviewUrl();
            }
        }

        // With no matching slide or an empty preview URL, the method returns "" and does not build
        // a URL.
        if (!StringUtils.isNotEmpty(remoteUrl)) {
            // No remote preview url available.
        } else {

            builder = builder.encodedPath(remoteUrl).appendQueryParameter(SLIDE_PREVIEW_PREVIEW_QUERY_PARAM, Boolean.toString(true));
            List<RenderParameterModel> renderParams = themeViewModel.getSlideParametersMetadataForType(rootSlideType);

            Map<String, String> renderKeyToVal = slideViewModel.getRenderKeyToValueMap();
            Map<String, String> themeRenderKeyToVal = themeViewModel.getRenderKeyToValueMap();

            // Theme values are merged in last, so a theme entry replaces a slide entry with the
            // same key. The merge is done on the map returned by the slide view model.
            renderKeyToVal.putAll(themeRenderKeyToVal);

            // Only keys declared as render parameters for the root type are sent, in the order of
            // that list. Null or empty values are skipped. For example, params [title, color] with
            // {title: "A", color: "", extra: "x"} append only title=A.
            for (RenderParameterModel param : renderParams) {

                String paramKey = param.getRenderKey();

                String paramValue = renderKeyToVal.get(paramKey);

                if (StringUtils.isNotEmpty(paramValue)) {
                    builder.appendQueryParameter(paramKey, paramValue);
                }
            }

            String urlToSet = builder.build().toString();
            remoteSlideUrl = urlToSet;
        }
        return remoteSlideUrl;
    }

    /**
     * Takes the same steps as the remote slide preview, but for a caller-given local URL. It
     * always uses the parameter list for slide type 4, and it adds the preview flag even when
     * localUrl is empty.
     */
    public static String getLocalImageSlidePreviewUrlWithQueryStr(ThemeViewModel themeViewModel, String localUrl, ReelLocalPictureViewModel reelLocalPictureViewModel) {
        Uri.Builder builder = new Uri.Builder();

        List<RenderParameterModel> renderParams = themeViewModel.getSlideParametersMetadataForType(4L);

        Map<String, String> renderKeyToVal = reelLocalPictureViewModel.getRenderKeyToValueMap();

        Map<String, String> themeRenderKeyToVal = themeViewModel.getRenderKeyToValueMap();

        renderKeyToVal.putAll(themeRenderKeyToVal);

        builder = builder.encodedPath(localUrl).appendQueryParameter(SLIDE_PREVIEW_PREVIEW_QUERY_PARAM, Boolean.toString(true));

        for (RenderParameterModel param : renderParams) {

            String paramKey = param.getRenderKey();

            String paramValue = renderKeyToVal.get(paramKey);

            if (StringUtils.isNotEmpty(paramValue)) {
                builder.appendQueryParameter(paramKey, paramValue);
            }
        }

        String urlToSet = builder.build().toString();

        return urlToSet;
    }

    public static String getLocalTextOverlayUrl(File filesDir, ThemeViewModel themeViewModel, TextOverlayStyle textOverlayStyle) {
        String textOverlayName = nameForTextOverlayStyle(themeViewModel.textOverlays, textOverlayStyle);
        String textOverlayDirAbsPath =  getLocalTextOverlayAssetsDirAbsPath(filesDir, themeViewModel.type, textOverlayName);
        return FILE_SCHEME + textOverlayDirAbsPath + TEXT_OVERLAY_LOCAL_INDEX_HTML;
    }
    
    /**
     * Builds the slide URL like the overlay URL. An unknown slide type gives an empty name, so the
     * URL falls back to <theme>/index.html.
     */
    public static String getLocalSlideUrl(File filesDir, ThemeViewModel themeViewModel, long slideType) {
        String slideName = nameForSlideType(themeViewModel.slides, slideType);
        String slideDirAbsPath =  getLocalSlideAssetsDirAbsPath(filesDir, themeViewModel.type, slideName);
        return FILE_SCHEME + slideDirAbsPath + SLIDE_LOCAL_INDEX_HTML;
    }

    /**
     * Only the presence of index.html is checked. A folder with only part of its content still
     * counts as present.
     */
    public static boolean localSlideFileExists(File filesDir, ThemeViewModel themeViewModel, long slideType) {
        String slideName = nameForSlideType(themeViewModel.slides, slideType);
        String localSlideAbsPath = getLocalSlideAssetsDirAbsPath(filesDir, themeViewModel.type, slideName) + SLIDE_LOCAL_INDEX_HTML;
        File slideFile = new File(localSlideAbsPath);
        return slideFile.exists();
    }

    /**
     * This check uses the same name lookup as getLocalTextOverlayUrl, so a true result means that
     * exact URL points at an existing file.
     */
    public static boolean localTextOverlayFileExists(File filesDir, ThemeViewModel themeViewModel, TextOverlayStyle textOverlayStyle) {
        String textOverlayName = nameForTextOverlayStyle(themeViewModel.textOverlays, textOverlayStyle);
        String localTextOverlayAbsPath = getLocalTextOverlayAssetsDirAbsPath(filesDir, themeViewModel.type, textOverlayName) + TEXT_OVERLAY_LOCAL_INDEX_HTML;
        File textOverlayFile = new File(localTextOverlayAbsPath);
        return textOverlayFile.exists();
    }

    /**
     * Returns the name of the first slide whose type matches, or "" when none matches. Callers use
     * the "" result as an empty folder name in paths.
     */
    public static String nameForSlideType(List<SlideViewModel> slides, long slideType) {
        for (SlideViewModel slideViewModel : slides) {
            if (slideViewModel.getType() == slideType) {
                return slideViewModel.getName();
            }
        }
        return "";
    }

    /**
     * Styles are compared with ==, and the first overlay with a matching style wins. Returns ""
     * when the list has no match.
     */
    public static String nameForTextOverlayStyle(List<TextOverlayViewModel> textOverlays, TextOverlayStyle textOverlayStyle) {
        for (TextOverlayViewModel textOverlayViewModel : textOverlays) {
            if (textOverlayViewModel.getStyle() == textOverlayStyle) {
                return textOverlayViewModel.getName();
            }
        }
        return "";
    }
}
