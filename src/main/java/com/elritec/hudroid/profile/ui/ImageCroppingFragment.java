/*
 * Dialog fragment that decodes a photo from a file path, shrinks and rotates it, and lets the user
 * pick a square crop. On Done, the crop is scaled to at most 1000 pixels per side, written as JPEG
 * to a cache file and uploaded. The upload response's url and id feed a second request that sets
 * the image as the user's avatar. When that call returns, the new image Uri is posted as a
 * UserPictureUpdatedEvent and the dialog closes. Upload failures show a toast and hide only the
 * progress dialog, leaving the cropper open for another try.
 */
package com.elritec.hudroid.profile.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.edmodo.cropper.CropImageView;
import com.elritec.base.clients.api.rest.ProfileApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.profile.api.request.ProfileImageChangeRequest;
import com.elritec.base.models.profile.api.response.ImageUploadResponse;
import com.elritec.base.models.profile.api.response.ProfileImageChangeResponse;
import com.elritec.base.utilities.FileHelper;
import com.elritec.base.utilities.ImageUtility;
import com.elritec.base.utilities.Util;
import com.elritec.base.utilities.ValidationException;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.ui.BaseDialogFragment;
import com.elritec.hudroid.core.utilities.PermissionUtil;
import com.elritec.hudroid.profile.events.UserPictureUpdatedEvent;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCroppingFragment extends BaseDialogFragment {

    /**
     * Argument key for the image path, set by newInstance and read in onCreate.
     */
    private static final String EXTRA_IMAGE_PATH = "imagePath";
    private static final int REQUEST_STORAGE = 0;

    @BindView(R.id.dialog_image_cropper_cropview) protected CropImageView mCropImageView;
    @BindView(R.id.dialog_image_cropper_button_done) protected Button mButtonDone;
    @BindView(R.id.dialog_image_cropper_button_cancel) protected Button mButtonCancel;

    private String mImagePath;
    /**
     * Decoded source image; null when decoding failed, which onViewCreated handles by closing the
     * dialog.
     */
    private Bitmap mBitmap;
    private ProgressDialog mProgressDialog;

    public static ImageCroppingFragment newInstance(String imagePath) {
        ImageCroppingFragment f = new ImageCroppingFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_IMAGE_PATH, imagePath);
        f.setArguments(args);
        return f;
    }

    private void safelyDismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** Trim the given bitmap to have a width and height at most maxDimSize. */
    private Bitmap trimBitmapTo(Bitmap bitmap, float maxDimSize) {
        boolean overSizeLimit = ((bitmap.getWidth() > maxDimSize) || (bitmap.getHeight() > maxDimSize));
        if (overSizeLimit) {
            int largestDim = (bitmap.getWidth() > bitmap.getHeight()) ? bitmap.getWidth() : bitmap.getHeight();
            // Both sides are scaled by one factor so the longest side equals maxDimSize. For
            // example, 3000x2000 with a max of 1000 gives a factor of 0.333 and 1000x666 after int
            // truncation. Images within the limit come back as the same object.
            float aspectRatio = maxDimSize / largestDim;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * aspectRatio), (int) (bitmap.getHeight() * aspectRatio), true);
        }
        return bitmap;
    }

    /**
     * Used when the dialog cannot go on: shows the failure toast and closes the cropper.
     */
    private void uploadFailedForSerious() {
        uploadFailedTemp();
        dismiss();
    }

    /**
     * Recoverable failure: shows the toast and hides the progress dialog, but keeps the cropper
     * open so Done can be tapped again.
     */
    private void uploadFailedTemp() {
        Util.toast(R.string.upload_failed_something_went_wrong);
        safelyDismissDialog();
    }

    private void uploadImage() {
        if (mBitmap.getHeight() < 0 || mBitmap.getWidth() < 0) {
            uploadFailedForSerious();
            return;
        }

        // Indeterminate, non-cancelable progress dialog that stays up until a success or failure
        // path dismisses it.
        mProgressDialog = ProgressDialog.show(mActivityContext,
                getString(R.string.uploading_your_new_photo_title),
                getString(R.string.uploading_your_new_photo_message),
                true,
                false);

        // Takes the square crop currently selected in the view. The 1000 limit caps upload size
        // separately from the 4096 display limit.
        Bitmap output = trimBitmapTo(mCropImageView.getCroppedImage(), 1000f);

        try {
            File upload = FileHelper.getOutputImageCacheFile();
            if (upload == null) {
                uploadFailedTemp();
                return;
            }

            OutputStream out = new FileOutputStream(upload);
            // The finally block closes the stream even if compress or flush throws; the outer
            // IOException handler then reports the failure.
            try {
                output.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }

            final ProfileApiClient client = Injections.get(ProfileApiClient.class);
            final HudlRequest<ImageUploadResponse> request = client.uploadAvatar(upload);
            // Two chained async calls: the first uploads the file, and only after it succeeds does
            // the second set the uploaded image as the avatar.
            request.enqueue(
                    response -> {
                        final ImageUploadResponse imageResponse = response.getResponse();
                        // A response with success false is handled like a network error: it is
                        // reported and treated as recoverable.
                        if (!imageResponse.success) {
                            Hudlog.reportException(new Exception("Image upload failed"));
                            uploadFailedTemp();
                            return;
                        }

                        try {
                            imageResponse.validateResponse(request.getPath() + " (POST: file)");
                        } catch (ValidationException ignored) {
                        }

                        final SessionManager sessionManager = Injections.get(SessionManager.class);
                        final String userId = sessionManager.getUser().userId;
                        final HudlRequest<ProfileImageChangeResponse> changeRequest = client.updateAvatar(
                                new ProfileImageChangeRequest(imageResponse.url, imageResponse.id, output, userId));
                        changeRequest.enqueue(
                                imageChangeResponse -> {
                                    final ProfileImageChangeResponse currentResponse = imageChangeResponse.getResponse();

                                    try {
                                        currentResponse.validateResponse(changeRequest.getPath() + " (POST: " + imageResponse.url + ")");
                                    } catch (ValidationException ignored) {
                                    }

                                    // Subscribers such as the profile web view fragment update the
                                    // displayed picture from this response's Uri.
                                    mEventBus.post(new UserPictureUpdatedEvent(currentResponse.Uri));
                                    Util.toast(R.string.profile_photo_has_been_changed);
                                    safelyDismissDialog();
                                    dismiss();
                                },
                                error -> {
                                    Hudlog.reportException(error.getException());
                                    uploadFailedTemp();
                                });
                    },
                    error -> {
                        Hudlog.reportException(error.getException());
                        uploadFailedTemp();
                    });
        } catch (IOException e) {
            Hudlog.reportException(e);
            uploadFailedTemp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutId = R.layout.dialog_image_cropper;
        // Decoding happens before the view exists, so onViewCreated can bail out if the file could
        // not be read.
        mImagePath = getArguments().getString(EXTRA_IMAGE_PATH);
        mBitmap = BitmapFactory.decodeFile(mImagePath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_STORAGE is handled; a grant starts the upload directly.
        switch (requestCode) {
            case REQUEST_STORAGE: {
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    uploadImage();
                } else {
                    Util.toast(R.string.no_storage_permission_image_crop, Toast.LENGTH_LONG);
                }
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle(R.string.crop_your_new_photo);
        if (mBitmap == null) {
            uploadFailedForSerious();
            return;
        }
        // Caps the display bitmap at 4096 pixels per side before rotation, using the same scaling
        // as the upload.
        mBitmap = trimBitmapTo(mBitmap, 4096f);
        // Passes the source path along with the bitmap so rotateImageIfNeeded can decide the
        // orientation.
        mBitmap = ImageUtility.rotateImageIfNeeded(mImagePath, mBitmap);
        mCropImageView.setImageBitmap(mBitmap);
        // A fixed 1:1 ratio keeps the crop frame square.
        mCropImageView.setAspectRatio(1, 1);
        mCropImageView.setFixedAspectRatio(true);
        mButtonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                uploadImage();
            }
        });
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
    }

}
