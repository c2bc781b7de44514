/*
 * Converts a server theme-metadata response tree into the app's Realm model objects, copying it
 * field by field. The public entry points take one ThemeMetadataResponse or an array of them.
 * mapThemeMetadata copies scalar fields and passes each nested list to a private helper, which
 * builds a fresh RealmList by calling a per-element mapper. Slides and text overlays share the
 * parameter-metadata helper, so nesting runs from theme to slides or overlays and then to
 * parameters or positions. The object keeps no state between calls, so its methods need no call
 * order.
 */
package com.elritec.hudroid.highlights.controllers

import com.elritec.base.models.reeleditor.server.v3.response.RenderParameterMetadataResponse
import com.elritec.base.models.reeleditor.server.v3.response.RgbaResponse
import com.elritec.base.models.reeleditor.server.v3.response.SlideMappingResponse
import com.elritec.base.models.reeleditor.server.v3.response.SlideMappingResponseList
import com.elritec.base.models.reeleditor.server.v3.response.SlideMetadataResponse
import com.elritec.base.models.reeleditor.server.v3.response.SpotShadowMappingResponse
import com.elritec.base.models.reeleditor.server.v3.response.SpotShadowMappingResponseList
import com.elritec.base.models.reeleditor.server.v3.response.SpotShadowMetadataResponse
import com.elritec.base.models.reeleditor.server.v3.response.TextOverlayMetadataResponse
import com.elritec.base.models.reeleditor.server.v3.response.TextOverlayPositionMetadataResponse
import com.elritec.base.models.reeleditor.server.v3.response.ThemeMetadataResponse
import com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata
import com.elritec.hudroid.reeleditor.model.server.v3.Rgba
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMapping
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMetadata
import com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayMetadata
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPositionMetadata
import com.elritec.hudroid.reeleditor.model.server.v3.ThemeMetadata
import com.elritec.hudroid.reeleditor.model.server.v3.response.SpotShadowMetadataDto

import io.realm.RealmList

object ThemeMetadataMapper {
    /**
     * A null list returns null rather than an empty RealmList, so callers can tell an absent field
     * from an empty one. The ::mapSpotShadowMapping reference resolves by parameter type to the
     * single-response overload below. For example, two responses yield a RealmList of two
     * SpotShadowMapping objects in the same order.
     */
    private fun mapSpotShadowMapping(from: SpotShadowMappingResponseList?): RealmList<SpotShadowMapping>? {
        return from?.let {
            RealmList<SpotShadowMapping>().apply {
                it.map(::mapSpotShadowMapping).forEach { mapped ->
                    add(mapped)
                }
            }
        }
    }

    /**
     * Only fromType and toType are copied, and the new model's other fields keep their defaults.
     */
    private fun mapSpotShadowMapping(it: SpotShadowMappingResponse): SpotShadowMapping {
        return SpotShadowMapping().apply {
            fromType = it.fromType
            toType = it.toType
        }
    }

    /**
     * Slide metadata and text-overlay metadata both use this helper, so each slide or overlay gets
     * its own new RealmList of parameter objects. A null input gives null.
     */
    private fun mapParameterMetadatas(from: List<RenderParameterMetadataResponse>?): RealmList<RenderParameterMetadata>? {
        return from?.run {
            RealmList<RenderParameterMetadata>().apply {
                // Inside run the receiver is the same list as from; map builds a temporary List,
                // and each element is then added to the RealmList in order.
                from.map(::mapRenderParameterMetadata).forEach { add(it) }
            }
        }
    }

    private fun mapRenderParameterMetadata(from: RenderParameterMetadataResponse): RenderParameterMetadata {
        return RenderParameterMetadata().apply {
            name = from.name
            renderKey = from.renderKey
            // The type is passed through setType rather than assigned as a property, so any
            // conversion or check happens in that setter.
            setType(from.type)
        }
    }

    /**
     * A missing tint colour stays null, and mapThemeMetadata hands that null to setTintColor.
     */
    private fun mapRgba(from: RgbaResponse?): Rgba? {
        return from?.let {
            Rgba() .apply {
                r = it.r
                g = it.g
                b = it.b
                a = it.a
            }
        }
    }

    /**
     * Maps one slide mapping, copying only the from and to types.
     */
    private fun mapSlideMapping(from: SlideMappingResponse): SlideMapping {
        val mapping = SlideMapping()
        mapping.fromType = from.fromType
        mapping.toType = from.toType
        return mapping
    }

    /**
     * The response list is iterated with map, so an empty list gives an empty RealmList while null
     * gives null.
     */
    private fun mapSlideMappings(from: SlideMappingResponseList?): RealmList<SlideMapping>? {
        return from?.let {
            RealmList<SlideMapping>().apply {
                from.map(::mapSlideMapping).forEach {
                    add(it)
                }
            }

        }
    }

    /**
     * All URL and size fields are copied directly, while the deprecated flag and the nested
     * parameter list go through setters.
     */
    private fun mapSlideMetadata(from: SlideMetadataResponse): SlideMetadata {
        return SlideMetadata().apply {
            type = from.type
            themeType = from.themeType
            name = from.name
            iconSvgUrl = from.iconSvgUrl
            iconPngUrl = from.iconPngUrl
            iconPng2XUrl = from.iconPng2XUrl
            iconPng3XUrl = from.iconPng3XUrl
            setDeprecated(from.isDeprecated)
            pngUrl = from.pngUrl
            width = from.width
            height = from.height
            // When the response has no parameters, setParametersMetadata receives null.
            setParametersMetadata(mapParameterMetadatas(from.parametersMetadata))
            previewUrl = from.previewUrl
            zipUrl = from.zipUrl
        }
    }

    private fun mapSlides(from: List<SlideMetadataResponse>?): RealmList<SlideMetadata>? {
        return from?.run {
            RealmList<SlideMetadata>().apply {
                from.map(::mapSlideMetadata).forEach { add(it) }
            }
        }
    }

    /**
     * Builds a SpotShadowMetadataDto that mapThemeMetadata stores in its spotShadows list.
     */
    private fun mapSpotShadowMetadataDto(from: SpotShadowMetadataResponse): SpotShadowMetadataDto {
        return SpotShadowMetadataDto().apply {
            style = from.style
            name = from.name
            assetSizePx = from.assetSizePx
            iconSvgUrl = from.iconSvgUrl
            iconPngUrl = from.iconPngUrl
            iconPng2XUrl = from.iconPng2XUrl
            iconPng3XUrl = from.iconPng3XUrl
            pngUrl = from.pngUrl
            gifUrl = from.gifUrl
            movUrl = from.movUrl
        }
    }

    /**
     * As with the other list helpers, order is kept and null stays null.
     */
    private fun mapSpotShadowMetadataDtos(from: List<SpotShadowMetadataResponse>?): RealmList<SpotShadowMetadataDto>? {
        return from?.run {
            RealmList<SpotShadowMetadataDto>().apply {
                from.map(::mapSpotShadowMetadataDto).forEach { add(it) }
            }
        }
    }

    /**
     * The default position and style go through setters, while the nested parameter and position
     * lists are mapped by their own helpers.
     */
    private fun mapTextOverlayMetadata(from: TextOverlayMetadataResponse): TextOverlayMetadata {
        return TextOverlayMetadata().apply {
            setDefaultPosition(from.defaultPosition)
            isDisabled = from.isDisabled
            name = from.name
            parametersMetadata = mapParameterMetadatas(from.parametersMetadata)
            positions = mapTextOverlayPositionMetadatas(from.positions)
            previewUrl = from.previewUrl
            setStyle(from.style)
            zipUrl = from.zipUrl
        }
    }

    private fun mapTextOverlayMetadatas(from: List<TextOverlayMetadataResponse>?): RealmList<TextOverlayMetadata>? {
        return from?.run {
            RealmList<TextOverlayMetadata>().apply {
                from.map(::mapTextOverlayMetadata).forEach { add(it) }
            }
        }
    }

    /**
     * Copies the position type through setType, plus the four icon URLs.
     */
    private fun mapTextOverlayPositionMetadata(from: TextOverlayPositionMetadataResponse): TextOverlayPositionMetadata {
        return TextOverlayPositionMetadata().apply {
            setType(from.type)
            iconSvgUrl = from.iconSvgUrl
            iconPngUrl = from.iconPngUrl
            iconPng2XUrl = from.iconPng2XUrl
            iconPng3XUrl = from.iconPng3XUrl
        }
    }

    private fun mapTextOverlayPositionMetadatas(from: List<TextOverlayPositionMetadataResponse>?): RealmList<TextOverlayPositionMetadata>? {
        return from?.run {
            RealmList<TextOverlayPositionMetadata>().apply {
                from.map(::mapTextOverlayPositionMetadata).forEach { add(it) }
            }
        }
    }

    @JvmStatic
    fun mapThemeMetadata(from: ThemeMetadataResponse): ThemeMetadata {
        return ThemeMetadata().apply {
            type = from.type
            name = from.name
            version = from.version
            setOrder(from.order)
            iconSvgUrl = from.iconSvgUrl
            iconPngUrl = from.iconPngUrl
            iconPng2XUrl = from.iconPng2XUrl
            iconPng3XUrl = from.iconPng3XUrl
            iconDarkSvgUrl = from.iconDarkSvgUrl
            iconDarkPngUrl = from.iconDarkPngUrl
            iconDarkPng2XUrl = from.iconDarkPng2XUrl
            iconDarkPng3XUrl = from.iconDarkPng3XUrl
            pngUrl = from.pngUrl
            mp4Url = from.mp4Url
            // The colour is first converted to an Rgba model, or null, then passed to the setter.
            setTintColor(mapRgba(from.tintColor))
            isDisabled = from.isDisabled
            isNew = from.isNew
            // Each nested collection is mapped on its own, so a null list in the response leaves
            // only that field null.
            spotShadows = mapSpotShadowMetadataDtos(from.spotShadows)
            spotShadowMapping = mapSpotShadowMapping(from.spotShadowMapping)
            slides = mapSlides(from.slides)
            slideMapping = mapSlideMappings(from.slideMapping)
            textOverlays = mapTextOverlayMetadatas(from.textOverlays)
            colorClass = from.colorClass
            fallbackType = from.fallbackType
        }
    }

    /**
     * Maps each element in turn, so the result has the same length and order as the input, and an
     * empty array gives an empty array.
     */
    @JvmStatic
    fun mapThemeMetadatas(from: Array<ThemeMetadataResponse>): Array<ThemeMetadata> {
        return from.map(::mapThemeMetadata).toTypedArray()
    }
}
