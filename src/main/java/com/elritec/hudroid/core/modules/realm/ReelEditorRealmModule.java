/*
 * Declares a Realm module that limits a Realm's schema to the nine reel-editor metadata classes
 * listed. A Realm configured with this module can store only these types, so any new model class
 * it must hold has to be added to this list.
 */
package com.elritec.hudroid.core.modules.realm;

import com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.Rgba;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMapping;
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPositionMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.response.SpotShadowMetadataDto;

import io.realm.annotations.RealmModule;

/**
 * Nested types referenced by these classes must appear here too, or a Realm built from this module
 * will not include them.
 */
@RealmModule(classes =
{
    ThemeMetadata.class,
    SpotShadowMetadataDto.class,
    SpotShadowMapping.class,
    SlideMetadata.class,
    SlideMapping.class,
    TextOverlayMetadata.class,
    TextOverlayPositionMetadata.class,
    RenderParameterMetadata.class,
    Rgba.class,
})
public class ReelEditorRealmModule {
}
