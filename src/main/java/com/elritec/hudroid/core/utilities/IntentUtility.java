/*
 * Builds Android intents that start the clip publisher and playlist downloader services, relaunch
 * the app, and let the user pick an existing image or take one with any installed camera app. It
 * also packs a reel result code with its analytics parameters into a pair. All methods are static
 * and keep no state; the three key constants are the map keys that the reel method writes.
 */
package com.elritec.hudroid.core.utilities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.elritec.hudroid.R;
import com.elritec.hudroid.capture.services.ClipPublisherService;
import com.elritec.hudroid.video.services.PlaylistDownloaderService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableMap;
import org.javatuples.Pair;

/**
 * Utility methods for helping building and retrieving {@link Intent}s.
 */
public class IntentUtility
{
    public static final String KEY_REEL_ID = "com.elritec.hudroid.core.utilities.IntentUtility.reelId";
    public static final String KEY_REEL_TYPE_ANALYTIC = "com.elritec.hudroid.core.utilities.IntentUtility.reelType";
    public static final String KEY_REEL_RESULT_MESSAGE = "com.elritec.hudroid.core.utilities.IntentUtility.reelResultMsg";

    /**
     * The one-argument form keeps the current session.
     */
    public static void restartApp(Context context) {
        restartApp(context, true);
    }

    /**
     * Starts the app over from its launcher activity in a new task (the old task cleared), as after the
     * server changed. Without keepSession (the other environment does not know this session) the user
     * is signed out first.
     */
    public static void restartApp(Context context, boolean keepSession) {
        if (!keepSession) {
            // blockingAwait holds the calling thread until sign-out completes, so the relaunched
            // app starts with no current user.
            com.elritec.base.di.Injections.get(com.elritec.hudroid.core.session.SessionManager.class)
                    .setNoCurrentUser().blockingAwait();
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity the method returns without restarting, though a requested
        // sign-out has already happened.
        if (launch == null) return;
        // NEW_TASK allows starting from a non-activity context; CLEAR_TASK, which works only
        // together with NEW_TASK, finishes the activities already in the task.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launch);
    }

    public static Intent getClipPublisherServiceIntent(Context context)
    {
        return new Intent(context, ClipPublisherService.class);
    }

    /**
     * Returns an {@link Intent} chooser for picking or capturing an image.
     */
    public static Intent getImageChooserIntent(Context context, Uri outputFileUri)
    {
        // Build the image intent
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each camera activity gets its own explicit intent so it shows up as a separate entry in
        // the chooser.
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam)
        {
            String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(packageName, res.activityInfo.name));
            intent.setPackage(packageName);

            // Each camera app is asked to write the full image to outputFileUri, so the caller
            // reads the photo from there.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

            allIntents.add(intent);
        }

        // Document picker for existing images
        Intent galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent,
                context.getString(R.string.image_intent_chooser_title));

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                allIntents.toArray(new Parcelable[allIntents.size()]));
        return chooserIntent;
    }

    public static Intent getPlaylistDownloaderServiceIntent(Context context)
    {
        return new Intent(context, PlaylistDownloaderService.class);
    }

    public static Pair<Integer, Map<String, String>> toResultCodeAndMapForReelIntent(int resultCode, String reelId, String message,
                                                             String reelTypeAnalytic, Map<String, String> additionalAnalyticsMap)
    {
        // ImmutableMap rejects null keys and values, so message, reelId and reelTypeAnalytic must
        // be non-null; entries keep this insertion order.
        ImmutableMap.Builder<String, String> builder = ImmutableMap.<String, String>builder()
                .put(KEY_REEL_RESULT_MESSAGE, message)
                .put(KEY_REEL_ID, reelId)
                .put(KEY_REEL_TYPE_ANALYTIC, reelTypeAnalytic);
        if(additionalAnalyticsMap != null)
        {
            builder.putAll(additionalAnalyticsMap);
        }

        // build throws IllegalArgumentException if the additional map repeats one of the three
        // reel keys.
        final Map<String, String> logParams = builder.build();
        return Pair.with(resultCode, logParams);
    }
}
