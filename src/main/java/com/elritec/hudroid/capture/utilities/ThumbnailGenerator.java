/*
 * Creates thumbnails for a recorded clip and rounds bitmap corners. generateThumbnails reads the
 * clip's video, stores its duration on the clip and grabs one frame. It writes small, medium and
 * large JPEG files from that frame and sets each file's path on the clip. It returns the small
 * bitmap, or null when the file cannot be read or any step throws. The clip is changed only in
 * memory here.
 */
package com.elritec.hudroid.capture.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.models.capture.MediaQuality;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.PrivilegeUtils;
import com.elritec.logging.Hudlog;

import java.io.File;
import java.io.FileOutputStream;

import com.google.common.collect.ImmutableMap;

public class ThumbnailGenerator {
    public static Bitmap generateThumbnails(CaptureClip captureClip, int thumbWidth) {
        MediaMetadataRetriever mediaMetadataRetriever=null;
        try {
            String videoFile=ConfigurationUtility.getMobileCaptureDirectory() + captureClip.fileName;
			//check if the file exists and can be read
            if (!new File(videoFile).canRead()) {
                return(null);
            }

            mediaMetadataRetriever=new MediaMetadataRetriever();

            mediaMetadataRetriever.setDataSource(videoFile);
            // Missing duration metadata makes the parsing throw, and the catch turns that into a
            // null result.
            captureClip.duration= Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            Bitmap bitmap=mediaMetadataRetriever.getFrameAtTime();
            Bitmap thumbnailSmall=Bitmap.createScaledBitmap(bitmap, 64, 48, true);

            // For a clip recorded at time t in milliseconds, the files are written to the capture
            // directory as tS.jpg, tM.jpg and tL.jpg.
            String smallThumbPath=ConfigurationUtility.getMobileCaptureDirectory() + captureClip.dateRecorded.getTime() + "S.jpg";

            FileOutputStream outputStreamSmall=new FileOutputStream(smallThumbPath);
            thumbnailSmall.compress(Bitmap.CompressFormat.JPEG, 90, outputStreamSmall);
            outputStreamSmall.close();
            captureClip.smallThumbnailPath=smallThumbPath;

			Bitmap thumbnailMedium;
			// A width of -1 selects the fixed 200 by 150 medium size.
			if (thumbWidth != -1) {
                // For thumbWidth 200, wideWidth is (int)(200*0.75*16/9) = 266 and wideHeight/4 is
                // 150. The frame is scaled to 266 by 150, and a 200 by 150 piece starting at x =
                // 33 is cut from its center.
                if (MediaQuality.valueOf(captureClip.mediaQuality) == MediaQuality.ANDROID_BAD_FRAMERATE_HD) {
                    //thumbWidth*3/4 is the height of a 4:3 thumbnail
                    //16/9 stretches that height to a 16:9 width

                    //Scale the bitmap to the 4:3 height with a 16:9 width, then crop
                    //the center to thumbWidth
                    int wideWidth = (int)(thumbWidth*3.0/4.0*16.0/9.0);
                    int wideHeight = thumbWidth*3;
                    Bitmap wideBitmap = Bitmap.createScaledBitmap(bitmap, wideWidth, wideHeight/4, true);
                    thumbnailMedium = Bitmap.createBitmap(wideBitmap,(wideWidth-thumbWidth)/2, 0, thumbWidth, wideHeight/4);
                    wideBitmap.recycle();
                } else {
                    // Other qualities scale straight to thumbWidth by three quarters of it, so 200
                    // gives 200 by 150.
                    thumbnailMedium = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbWidth * 3 / 4, true); //4:3 thumbnail
                } 
            } else {
                thumbnailMedium=Bitmap.createScaledBitmap(bitmap, 200, 150, true);
            }

            String mediumThumbPath=ConfigurationUtility.getMobileCaptureDirectory() + captureClip.dateRecorded.getTime() + "M.jpg";

            FileOutputStream outputStreamMedium=new FileOutputStream(mediumThumbPath);
            thumbnailMedium.compress(Bitmap.CompressFormat.JPEG, 90, outputStreamMedium);
            outputStreamMedium.close();
            captureClip.mediumThumbnailPath=mediumThumbPath;
            // The medium and large bitmaps are recycled after writing because only the small one
            // is returned.
            thumbnailMedium.recycle();

            Bitmap thumbnailLarge=Bitmap.createScaledBitmap(bitmap, 320, 240, true);

            String largeThumbPath=ConfigurationUtility.getMobileCaptureDirectory() + captureClip.dateRecorded.getTime() + "L.jpg";

            FileOutputStream outputStreamLarge=new FileOutputStream(largeThumbPath);
            thumbnailLarge.compress(Bitmap.CompressFormat.JPEG, 90, outputStreamLarge);
            outputStreamLarge.close();
            captureClip.largeThumbnailPath=largeThumbPath;
            thumbnailLarge.recycle();

            // The retriever is released and nulled before trace logging, so an exception from that
            // logging cannot make the catch release it a second time.
            mediaMetadataRetriever.release();
            mediaMetadataRetriever=null;

            User user=Injections.get(SessionManager.class).getUser();
            // Trace logging runs only with a signed-in user whose current team passes the
            // privilege check.
            if (user != null && PrivilegeUtils.hasTrace(user.currentTeamId)) {
                Hudlog.logTrace(
                        Hudlog.traceHelper("Thumbnails Generated",
                                ImmutableMap.of("Clip Id", captureClip.order))
                );
            }

            return(thumbnailSmall);
        } catch (Exception ex) {
            // The retriever is released here only if it was created and not yet released; a
            // failure while releasing is reported separately.
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception releaseEx) {
                    Hudlog.reportException(releaseEx);
                }
            }
            Hudlog.reportException(ex);
        }

        return(null);
    }

    /**
     * Returns null for null input. Otherwise the bitmap is scaled to width by height and an opaque
     * rounded rectangle with corner radius pixels is drawn on a transparent canvas. The bitmap is
     * then drawn with SRC_IN, so only its pixels inside that rectangle remain.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels, int width, int height) {
        if (bitmap == null) {
            return null;
        }

        bitmap=Bitmap.createScaledBitmap(bitmap, width, height, false);
        Bitmap output= Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(output);
        final int color=0xff424242;
        final Paint paint=new Paint();
        final Rect rect=new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF=new RectF(rect);
        final float roundPx=pixels;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return(output);
    }
}
