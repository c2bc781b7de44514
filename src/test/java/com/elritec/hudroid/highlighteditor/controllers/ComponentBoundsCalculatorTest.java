package com.elritec.hudroid.highlighteditor.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar.SingleFrameBarViewModel;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.Marker;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.highlighteditor.repositories.HighlightEditorViewModelRepository;
import com.elritec.hudroid.highlighteditor.util.ClipPointsCalculator;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trim bounds and effect timing the editor's Done rests on: the default trim window around the
 * highlighted moment, and which effects a trim leaves out (dropped before saving) or cuts down.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentBoundsCalculatorTest {

    @Test
    public void theTrimHandlesCenterOnTheMomentAndShiftInsideTheVideo() {
        Marker middle = ClipPointsCalculator.getStartAndEndPointsForTrimHandles(10000, 30000, 60000);
        assertEquals(25000, middle.startPoint);
        assertEquals(35000, middle.endPoint);

        Marker nearStart = ClipPointsCalculator.getStartAndEndPointsForTrimHandles(10000, 2000, 60000);
        assertEquals(0, nearStart.startPoint);
        assertEquals(10000, nearStart.endPoint);

        Marker nearEnd = ClipPointsCalculator.getStartAndEndPointsForTrimHandles(10000, 58000, 60000);
        assertEquals(50000, nearEnd.startPoint);
        assertEquals(60000, nearEnd.endPoint);

        Marker shortVideo = ClipPointsCalculator.getStartAndEndPointsForTrimHandles(10000, 2000, 6000);
        assertEquals(0, shortVideo.startPoint);
        assertEquals(6000, shortVideo.endPoint);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void effectsOutsideTheTrimAreDroppedAndOverlappingOnesAreCutToIt() {
        HighlightEditorViewModelRepository repository = new HighlightEditorViewModelRepository();
        repository.getClipTrimViewModelRepo().update().call(new TrimBarViewModel(4000L, 9000L, false));
        // the spot shadow's single frame lies before the trim; slow motion overlaps its end;
        // the text overlay keeps under its 2 s minimum once cut to the trim
        repository.getBottomBarEffectConfigurationRepo(Effect.SPOT_SHADOW).update().call(new SingleFrameBarViewModel(3000L));
        repository.getBottomBarEffectConfigurationRepo(Effect.SLOW_MOTION).update().call(new TrimBarViewModel(7500L, 10000L, false));
        repository.getBottomBarEffectConfigurationRepo(Effect.BOXED_BASIC_TEXT_OVERLAY).update().call(new TrimBarViewModel(8000L, 11000L, false));

        ComponentBoundsCalculator calculator = new ComponentBoundsCalculator(new HighlightEditorConfig(), repository);
        Set<Effect> trimmedOut = new HashSet<>(((rx.Observable<Effect>) calculator.forEachEffectThatIsTrimmedOut()).toList().toBlocking().single());

        assertTrue(trimmedOut.contains(Effect.SPOT_SHADOW));
        assertTrue(trimmedOut.contains(Effect.BOXED_BASIC_TEXT_OVERLAY));
        assertFalse(trimmedOut.contains(Effect.SLOW_MOTION));
        assertFalse(trimmedOut.contains(Effect.TRIM_CLIP));
        TrimBarViewModel slowMotion = (TrimBarViewModel) repository.getBottomBarEffectConfigurationRepo(Effect.SLOW_MOTION).getValue();
        assertEquals(7500L, slowMotion.leftHandleValue);
        assertEquals(9000L, slowMotion.rightHandleValue);

        // a frame inside the trim stays
        repository.getBottomBarEffectConfigurationRepo(Effect.SPOT_SHADOW).update().call(new SingleFrameBarViewModel(4000L));
        assertFalse(calculator.isEffectTrimmedOut(Effect.SPOT_SHADOW, repository.getClipTrimViewModelRepo().getValue(),
                repository.getBottomBarEffectConfigurationRepo(Effect.SPOT_SHADOW)));
    }
}
