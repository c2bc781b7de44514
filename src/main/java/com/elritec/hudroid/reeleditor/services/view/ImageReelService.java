/*
 * Manages picture files for reel slides inside a local assets directory. Chosen pictures are
 * processed into intermediate files in a shared image directory, from which they are copied into a
 * theme's slide directory. The class can also check whether a picture is already there and read a
 * picture's bytes through the content resolver. Intermediate files carry a common suffix, so
 * clearImagesFromCache can delete them from the assets directory in one pass.
 */
package com.elritec.hudroid.reeleditor.services.view;

import android.content.ContentResolver;
import android.net.Uri;

import com.elritec.hudroid.core.rx.RxFileUtils;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.AddPictureResult;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.utils.WebViewUtils;

import org.javatuples.Pair;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Single;

public class ImageReelService implements Contract.ImageService {

    /**
     * LocalVideoReelService also appends this suffix to the video thumbnail names it generates.
     */
    public static final String INTERMEDIATE_PHOTO_SUFFIX = "_hudl_temp";
    /**
     * Prefixed to absolute paths to build the picture URLs that the other methods later parse back
     * with Uri.
     */
    public static final String FILE_PROTOCOL = "file://";
    /**
     * Height limit passed to image processing for each chosen picture.
     */
    private static final float MAX_PHOTO_HEIGHT = 375F;

    final File mLocalAssetsDir;

    final ContentResolver mContentResolver;

    public ImageReelService(File localAssetsDir, ContentResolver contentResolver) {
        mLocalAssetsDir = localAssetsDir;
        mContentResolver = contentResolver;
    }

    @Override
    public Single clearImagesFromCache() {
        // Deletes the suffixed files from the assets directory, returned as a Single.
        return RxFileUtils.deleteFromFolder(mLocalAssetsDir, INTERMEDIATE_PHOTO_SUFFIX);
    }

    @Override
    public Single copyLocalPictureToThemedSlideDir(Pair<ReelLocalPictureViewModel, ThemeViewModel> pictureTheme) {
        ReelLocalPictureViewModel picture = pictureTheme.getValue0();
        ThemeViewModel theme = pictureTheme.getValue1();

        // The destination is the theme's slide directory, resolved from the theme type and the
        // slide name that the theme returns for 4L.
        String themedSlideDirAbsPath = WebViewUtils.getLocalSlideAssetsDirAbsPath(mLocalAssetsDir, theme.type, theme
                .getSlideNameFromType(4L));

        File themedImageDir = new File(themedSlideDirAbsPath);
        // This throws synchronously while the call is being made, not as an error of the returned
        // Single. Callers must therefore catch it around the call itself.
        if (!themedImageDir.exists()) {
            throw new IllegalStateException("Assets for themed slide not yet download and extracted");
        }

        String localImageDir = WebViewUtils.getLocalImageAssetsDirAbsPath(mLocalAssetsDir);
        String fromFile = localImageDir;
        String toFile = themedSlideDirAbsPath;
        // Only the file name is taken from the URL. For example, a URL ending in
        // /images/123_hudl_temp gives 123_hudl_temp. The picture must already be in the image
        // assets directory under that name for the copy to find it.
        String filename = Uri.parse(picture.url).getLastPathSegment();


        return RxFileUtils.copyFile(fromFile, toFile, filename);
    }

    @Override
    public Observable fromUriToBinary(ReelLocalPictureViewModel reelLocalPictureViewModel) {
        // Reads the whole picture into one byte array and emits it once.
        return RxFileUtils.getBytesFromUri(Uri.parse(reelLocalPictureViewModel.url), mContentResolver).toObservable();
    }

    @Override
    public boolean localPictureExistsInThemedSlideDir(Pair<ReelLocalPictureViewModel, ThemeViewModel> pictureTheme) {
        ReelLocalPictureViewModel picture = pictureTheme.getValue0();
        ThemeViewModel theme = pictureTheme.getValue1();
        String filename = Uri.parse(picture.url).getLastPathSegment();
        String themedSlideDirAbsPath = WebViewUtils.getLocalSlideAssetsDirAbsPath(mLocalAssetsDir, theme.type, theme
                .getSlideNameFromType(4L));

        // Resolves the same directory and file name as copyLocalPictureToThemedSlideDir, so this
        // returns true once that copy has succeeded.
        return new File(themedSlideDirAbsPath, filename).exists();
    }

	/**
	 * join is given three functions. The first processes a Uri, the second maps any value to an
	 * empty stream, and the third turns an Exception into an error stream.
	 */
	@Override public Observable processAndCopyPicture(List<ThemeViewModel> themes, long index, AddPictureResult result) {
		return result
				.join(new rx.functions.Func1<Uri, Observable<ReelLocalPictureViewModel>>() {
					      @Override public Observable<ReelLocalPictureViewModel> call(final Uri uri) {
						      String localImageAssetsDir = WebViewUtils.getLocalImageAssetsDirAbsPath(mLocalAssetsDir);
						      File intermediateDirectory = new File(localImageAssetsDir);
						      // The intermediate name is the URI string's hash code plus the
						      // suffix, for example -12345_hudl_temp. The same URI therefore
						      // always yields the same name.
						      return RxFileUtils.processAndCopyImage(uri,
								      mContentResolver,
								      intermediateDirectory,
								      uri.toString().hashCode() + INTERMEDIATE_PHOTO_SUFFIX,
								      MAX_PHOTO_HEIGHT
						      )
								      .map(new rx.functions.Func1<File, ReelLocalPictureViewModel>() {
									      @Override
									      public ReelLocalPictureViewModel call(File file) {
										      return new ReelLocalPictureViewModel(FILE_PROTOCOL + file.getAbsolutePath());
									      }
								      })
								      .toObservable()
								      .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
				      }
				      },
						RxMappers.<Object, Observable<ReelLocalPictureViewModel>>toValue(Observable.<ReelLocalPictureViewModel>empty()),
						new rx.functions.Func1<Exception, Observable<ReelLocalPictureViewModel>>() {
							@Override
							public Observable<ReelLocalPictureViewModel> call(Exception e) {
								return Observable.error(e);
							}
						}
				);
	}

}
