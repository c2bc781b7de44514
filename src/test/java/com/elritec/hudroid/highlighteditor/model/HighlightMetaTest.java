package com.elritec.hudroid.highlighteditor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition;
import com.elritec.base.models.video.views.SlowMotionStyle;
import com.elritec.base.models.video.views.TextOverlayStyle;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The edited highlight the editor saves: trim handles, effects and their timing. */
@RunWith(RobolectricTestRunner.class)
public class HighlightMetaTest {

    @Test
    public void builderKeepsTrimAndEffectTimingAndSlowMotionPlaysAtFortyPercent() {
        HighlightMeta meta = HighlightMeta.newHighlightMeta("clip-1")
                .withTrimDetails(1200L, 8400L)
                .withSlowMotion(2000L, 3000L)
                .withSpotShadow(1500L, 0.25f, 0.75f, 2, 1.5f, 45f)
                .build();

        assertEquals("clip-1", meta.uniqueId);
        assertEquals(1200L, meta.leftTrimHandlePosition);
        assertEquals(8400L, meta.rightTrimHandlePosition);
        assertEquals(HighlightPrivacy.PUBLIC, meta.privacyLevel);
        assertEquals(-1, meta.renderedThemeType);

        SlowMotionMeta slowMotion = meta.slowMotion.get();
        assertEquals(2000L, slowMotion.startTimeMs);
        assertEquals(3000L, slowMotion.stopTimeMs);
        assertEquals(SlowMotionStyle.INLINE.getCode(), slowMotion.style);
        assertEquals(0.4f, slowMotion.playbackRate, 0f);

        SpotShadowMeta spotShadow = meta.spotShadow.get();
        assertEquals(1500L, spotShadow.startTimeMs);
        assertEquals(0.25f, spotShadow.percentX, 0f);
        assertEquals(0.75f, spotShadow.percentY, 0f);
        assertEquals(45f, spotShadow.rotation, 0f);
        assertFalse(meta.textOverlay.isPresent());
    }

    @Test
    public void parcelRoundTripKeepsEffectsAndLeavesMissingOnesAbsent() {
        HighlightMeta meta = HighlightMeta.newHighlightMeta("clip-2")
                .withTrimDetails(0L, 5000L)
                .withPrivacyLevel(HighlightPrivacy.PRIVATE_TEAM)
                .withRenderedThemeType(3)
                .withTextOverlay(100L, 2100L, TextOverlayStyle.BOXED_BASIC, "Big play", TextOverlayPosition.TOP_LEFT)
                .build();

        Parcel parcel = Parcel.obtain();
        meta.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        HighlightMeta copy = new HighlightMeta(parcel);
        parcel.recycle();

        assertEquals("clip-2", copy.uniqueId);
        assertEquals(5000L, copy.rightTrimHandlePosition);
        assertSame(HighlightPrivacy.PRIVATE_TEAM, copy.privacyLevel);
        assertEquals(3, copy.renderedThemeType);
        assertTrue(copy.textOverlay.isPresent());
        assertEquals("Big play", copy.textOverlay.get().text);
        assertEquals(100L, copy.textOverlay.get().startTimeMs);
        assertEquals(2100L, copy.textOverlay.get().stopTimeMs);
        assertSame(TextOverlayPosition.TOP_LEFT, copy.textOverlay.get().position);
        assertFalse(copy.slowMotion.isPresent());
        assertFalse(copy.spotShadow.isPresent());
    }
}
