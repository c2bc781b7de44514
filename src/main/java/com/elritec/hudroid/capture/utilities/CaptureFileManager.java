/*
 * Deletes a recorded clip in the background. The clip's row is loaded by id, then its video file
 * and three thumbnail files are removed. After that the row is deleted and a deletion event
 * carrying the id is posted on the event bus. All of this work runs on one shared static executor,
 * so deleteClip returns before anything is removed.
 */
package com.elritec.hudroid.capture.utilities;

import com.elritec.base.clients.local_storage.ormlite.dao.AsyncRuntimeExceptionDao;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.base.utilities.FileHelper;
import com.elritec.hudroid.capture.events.CaptureClipDeletedEvent;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.logging.Hudlog;

import java.util.concurrent.ThreadPoolExecutor;

import de.greenrobot.event.EventBus;

public class CaptureFileManager {
    private static final String TAG="CaptureFileManager";
    private static final ThreadPoolExecutor EXECUTOR= ThreadManager.newThreadExecutor(1);

    public static void deleteClip(final int captureClipId) {
        EXECUTOR.execute(new Runnable() {
            @Override public void run() {
                try {
                    Hudlog.i(TAG, "onEvent()->CaptureClipDeleteRequestEvent");
                    AsyncRuntimeExceptionDao<CaptureClip, Integer> captureClipDao = Injections.get(OrmLiteDaoManager.class).getDao(CaptureClip.class, Integer.class);
                    // If no row comes back, the field access below throws; the catch reports it
                    // and no event is posted.
                    CaptureClip captureClip = captureClipDao.queryForId(captureClipId);
                    FileHelper.deleteFile(ConfigurationUtility.getMobileCaptureDirectory() + captureClip.fileName);
                    FileHelper.deleteFile(captureClip.smallThumbnailPath);
                    FileHelper.deleteFile(captureClip.mediumThumbnailPath);
                    FileHelper.deleteFile(captureClip.largeThumbnailPath);
                    // The row is deleted only after all four file deletes, so an exception partway
                    // keeps the row and skips the event.
                    captureClipDao.delete(captureClip);
                    Injections.get(EventBus.class).post(new CaptureClipDeletedEvent(captureClipId));
                } catch(Exception ex) {
                    Hudlog.reportException(ex);
                }
            }
        });
    }
}
