/*
 * Web view fragment that loads the athlete's manage-profile page through an authenticated router
 * URL. It exposes an Android JavaScript bridge so the page can start a native photo upload. The
 * bridge requests storage and camera permissions if missing; otherwise it launches an image
 * chooser that writes to a cache file. The result goes to ImageCroppingFragment, whose
 * UserPictureUpdatedEvent makes this fragment swap the page's profile image. The fragment is
 * registered on the event bus from onViewCreated to onDestroyView.
 */
package com.elritec.hudroid.profile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elritec.base.interfaces.FragmentStackActivity;
import com.elritec.base.utilities.FileHelper;
import com.elritec.base.utilities.ImageUtility;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseMonolithWebViewFragment;
import com.elritec.hudroid.core.utilities.IntentUtility;
import com.elritec.hudroid.core.utilities.PermissionUtil;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.profile.events.UserPictureUpdatedEvent;
import com.elritec.logging.Hudlog;

import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AthleteManageProfileWebViewFragment extends BaseMonolithWebViewFragment {
    /**
     * Manage page path. %s takes the user id, and the whole result is URL-encoded before it
     * becomes the forward parameter.
     */
    private static final String URL_MANAGE_ATHLETE_PROFILE = "/athlete/%s/manage?isEmbed=True";
    /**
     * Router URL whose placeholders are, in order, the current team id, the auth token and the
     * encoded forward path.
     */
    private static final String URL_WEB_AUTH = getUrlBase().concat("/webviewrouter/%s?token=%s&forward=%s");
    private static final int REQUEST_STORAGE_CAMERA = 0;
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    /**
     * Absolute path of the cache file given to the chooser. It is set just before the chooser
     * starts, read back in onActivityResult, and is null until the first launch.
     */
    private String mCurrentPhotoPath;

    public static AthleteManageProfileWebViewFragment newInstance() {
        AthleteManageProfileWebViewFragment fragment = new AthleteManageProfileWebViewFragment();
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // When the result has a data Uri, its image is copied into mCurrentPhotoPath. Without
            // one, the code relies on the file named in the chooser intent already holding the
            // photo.
            if (data != null && data.getData() != null) {
                ImageUtility.writeImageUriToFile(data.getData(), mCurrentPhotoPath);
            }
            if (!TextUtils.isEmpty(mCurrentPhotoPath) && new File(mCurrentPhotoPath).exists()) {
                // The crop dialog is shown from a posted runnable. Showing it can throw
                // IllegalStateException, for example after state is saved; that is reported and
                // turned into a toast.
                ThreadManager.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Start cropping.
                            ImageCroppingFragment
                                    .newInstance(mCurrentPhotoPath)
                                    .show(getChildFragmentManager(), "imageCropper");
                        } catch (IllegalStateException exception) {
                            Util.toast(R.string.something_went_wrong_try_again);
                            Hudlog.reportException(exception);
                        }
                    }
                });
            } else {
                // photo could not be taken, or temp file isn't available
                Util.toast(R.string.image_chooser_couldnt_access_storage);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails on attach, so a host activity that is not a FragmentStackActivity is caught at
        // once.
        if (!(context instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of AthleteManageProfileWebViewFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, because onEventMainThread uses mWebView.
        mEventBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Bus callback, delivered on the main thread, that sets the src of the page element with id
     * profile-image to the new url.
     */
    public void onEventMainThread(UserPictureUpdatedEvent event) {
        // The url is quoted as a JavaScript string literal so it cannot break out of the script.
        mWebView.loadUrl("javascript:var noResponse = document.getElementById('profile-image').src = " + JSONObject.quote(event.url) + ";");
    }

    private void requestStoragePermission() {
        Hudlog.i("Camera permission has NOT been granted. Requesting permission.");
        // When a rationale is due, a non-cancelable dialog asks the user. Yes requests the
        // permissions; No only shows a toast.
        if (PermissionUtil.shouldShowRequestPermissionRationales(getActivity(), PermissionUtil.PERMISSIONS_STORAGE_CAMERA)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.grant_access)
                    .setMessage(R.string.permission_storage_rationale_photo_upload)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(PermissionUtil.PERMISSIONS_STORAGE_CAMERA, REQUEST_STORAGE_CAMERA);
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Util.toast(R.string.no_storage_permission_photo_upload, Toast.LENGTH_LONG);
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            requestPermissions(PermissionUtil.PERMISSIONS_STORAGE_CAMERA, REQUEST_STORAGE_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_CAMERA: {
                // A grant only shows a toast; the page's upload action must be used again to open
                // the chooser.
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    Util.toast(R.string.storage_permission_granted_photo_upload, Toast.LENGTH_LONG);
                } else {
                    Util.toast(R.string.no_storage_permission_photo_upload, Toast.LENGTH_LONG);
                }
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Example: user id 42 gives /athlete/42/manage?isEmbed=True, encoded to
            // %2Fathlete%2F42%2Fmanage%3FisEmbed%3DTrue, so its ? and = stay inside the forward
            // value.
            String path =  URLEncoder.encode(String.format(URL_MANAGE_ATHLETE_PROFILE, mUser.userId), "UTF-8");
            mWebView.loadUrl(String.format(
                    URL_WEB_AUTH,
                    mUser.currentTeamId,
                    mUser.getAuthToken(),
                    path));
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
        // JavaScript interface methods run on a background thread, so the permission request is
        // posted to the main thread. The page calls this as Android.nativePhotoUpload().
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void nativePhotoUpload() {
                if (!PermissionUtil.checkSelfPermissions(getContext(), PermissionUtil.PERMISSIONS_STORAGE_CAMERA)) {
                    ThreadManager.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            requestStoragePermission();
                        }
                    });
                } else {
                    File output = FileHelper.getOutputImageCacheFile();
                    if (output != null) {
                        final Intent chooserIntent = IntentUtility.getImageChooserIntent(
                                getActivity(), Uri.fromFile(output));

                        // The path is stored and the chooser started only if some app can handle
                        // the intent; otherwise nothing happens.
                        if (chooserIntent.resolveActivity(activityContext.getPackageManager()) != null) {
                            mCurrentPhotoPath = output.getAbsolutePath();
                            startActivityForResult(chooserIntent, REQUEST_IMAGE_CAPTURE);
                        }
                    } else {
                        // Temp file couldn't be accessed
                        Util.toast(R.string.image_chooser_couldnt_access_storage);
                    }
                }
            }
        }, "Android");
        // Registered once the web view is set up; paired with the unregister in onDestroyView.
        mEventBus.register(this);
    }
}
