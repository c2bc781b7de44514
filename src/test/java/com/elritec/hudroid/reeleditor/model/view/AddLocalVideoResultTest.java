package com.elritec.hudroid.reeleditor.model.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import rx.functions.Func1;

/** The local-video upload states the reel editor renders: in the callers' order: success, uploading, failure, idle. */
public class AddLocalVideoResultTest {

    private static String describe(AddLocalVideoResult result) {
        return result.join(
                (Func1<Object, String>) video -> "success",
                (Func1<UploadPercent, String>) percent -> "uploading " + percent.percent,
                (Func1<Throwable, String>) error -> "failed: " + error.getMessage(),
                (Func1<Object, String>) idle -> "idle");
    }

    @Test
    public void eachStateReachesItsOwnBranchInCallbackOrder() {
        assertEquals("idle", describe(AddLocalVideoResult.idle()));
        assertEquals("uploading 0.5", describe(AddLocalVideoResult.uploading(0.5f)));
        assertEquals("success", describe(AddLocalVideoResult.success(null)));
        assertEquals("failed: no network", describe(AddLocalVideoResult.failure(new IllegalStateException("no network"))));

        StringBuilder seen = new StringBuilder();
        AddLocalVideoResult.uploading(0.25f).continued(
                video -> seen.append("success"),
                percent -> seen.append("uploading ").append(((UploadPercent) percent).percent),
                error -> seen.append("failed"),
                idle -> seen.append("idle"));
        assertEquals("uploading 0.25", seen.toString());
    }

    @Test
    public void resultsAreEqualByStateAndValue() {
        assertEquals(AddLocalVideoResult.idle(), AddLocalVideoResult.idle());
        assertEquals(AddLocalVideoResult.uploading(0.5f), AddLocalVideoResult.uploading(0.5f));
        assertNotEquals(AddLocalVideoResult.uploading(0.5f), AddLocalVideoResult.uploading(0.75f));
    }
}
