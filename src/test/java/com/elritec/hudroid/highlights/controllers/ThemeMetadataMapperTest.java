package com.elritec.hudroid.highlights.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.elritec.base.models.reeleditor.server.v3.response.RenderParameterMetadataResponse;
import com.elritec.base.models.reeleditor.server.v3.response.RgbaResponse;
import com.elritec.base.models.reeleditor.server.v3.response.SlideMetadataResponse;
import com.elritec.base.models.reeleditor.server.v3.response.ThemeMetadataResponse;
import com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeMetadata;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A theme from GET /highlight-effects/themes/{type} becomes the stored theme the editors read. */
@RunWith(RobolectricTestRunner.class)
public class ThemeMetadataMapperTest {

    @Test
    public void mapsThemeWithTintAndSlidesAndKeepsMissingListsNull() {
        ThemeMetadataResponse response = new ThemeMetadataResponse();
        response.type = 4;
        response.name = "Bold";
        response.version = 2;
        response.order = 7;
        response.tintColor = new RgbaResponse();
        response.tintColor.a = 255;
        response.tintColor.r = 10;
        response.tintColor.g = 20;
        response.tintColor.b = 30;

        RenderParameterMetadataResponse parameter = new RenderParameterMetadataResponse();
        parameter.name = "Title";
        parameter.renderKey = "title";
        SlideMetadataResponse slide = new SlideMetadataResponse();
        slide.type = 1;
        slide.name = "Intro";
        slide.width = 1280;
        slide.height = 720;
        slide.isDeprecated = true;
        slide.parametersMetadata = Collections.singletonList(parameter);
        response.slides = Collections.singletonList(slide);
        response.textOverlays = Collections.emptyList();

        ThemeMetadata theme = ThemeMetadataMapper.mapThemeMetadata(response);

        assertEquals(4, theme.getType());
        assertEquals("Bold", theme.getName());
        assertEquals(2, theme.getVersion());
        assertEquals(Color.argb(255, 10, 20, 30), theme.getTintColor());
        assertEquals(1, theme.getSlides().size());
        SlideMetadata mappedSlide = (SlideMetadata) theme.getSlides().get(0);
        assertEquals("Intro", mappedSlide.getName());
        assertEquals(1280, mappedSlide.getWidth());
        assertTrue(mappedSlide.getIsDeprecated());
        RenderParameterMetadata mappedParameter = mappedSlide.getParametersMetadata().get(0);
        assertEquals("title", mappedParameter.getRenderKey());
        // an empty list stays an empty list, a missing one stays null
        assertNotNull(theme.getTextOverlays());
        assertEquals(0, theme.getTextOverlays().size());
        assertNull(theme.getSpotShadows());
    }

    @Test
    public void missingTintReadsAsZero() {
        ThemeMetadataResponse response = new ThemeMetadataResponse();
        response.type = 1;

        assertEquals(0, ThemeMetadataMapper.mapThemeMetadata(response).getTintColor());
    }
}
