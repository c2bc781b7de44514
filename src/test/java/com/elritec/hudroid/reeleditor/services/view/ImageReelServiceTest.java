package com.elritec.hudroid.reeleditor.services.view;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elritec.hudroid.reeleditor.model.view.AddPictureResult;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ImageReelServiceTest {

    /** The picture picker's answer: a cancelled pick adds nothing to the timeline, a failed one reports its error. */
    @Test
    public void aCancelledPickAddsNothingAndAFailedOneReportsItsError() {
        ImageReelService service = new ImageReelService(RuntimeEnvironment.getApplication().getFilesDir(),
                RuntimeEnvironment.getApplication().getContentResolver());

        Observable<?> cancelled = (Observable<?>) service.processAndCopyPicture(Collections.emptyList(), 0, AddPictureResult.cancel());
        assertTrue(cancelled.toList().toBlocking().single().isEmpty());

        IllegalStateException unreadable = new IllegalStateException("unreadable");
        Observable<?> failed = (Observable<?>) service.processAndCopyPicture(Collections.emptyList(), 0, AddPictureResult.failure(unreadable));
        assertSame(unreadable, failed.materialize().toBlocking().first().getThrowable());
    }
}
