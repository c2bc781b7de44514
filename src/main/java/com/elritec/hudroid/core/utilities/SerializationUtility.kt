/*
 * Keeps two Gson instances. A plain default one serves every toJson call, and a customised one
 * serves both fromJson overloads. The customised one is built once, on first access. It gets
 * per-class deserializers for Date and the feed enums, then reel editor adapter factories and
 * deserializers for the slide and spot shadow mapping lists. Writing goes through the plain
 * instance, so none of these registrations apply to toJson output.
 */
package com.elritec.hudroid.core.utilities

import com.google.common.base.Preconditions
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.elritec.base.models.feed.enums.CommunityContentType
import com.elritec.base.models.feed.enums.FeedContentType
import com.elritec.base.models.feed.enums.FeedUserType
import com.elritec.base.models.feed.enums.HudlLinkType
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.base.models.reeleditor.server.v3.response.SlideMappingResponseList
import com.elritec.base.models.reeleditor.server.v3.response.SpotShadowMappingResponseList
import com.elritec.hudroid.core.web.serialization.DateDeserializer
import com.elritec.hudroid.feed.models.enums.HudlContentType
import com.elritec.hudroid.feed.web.serialization.CommunityContentTypeDeserializer
import com.elritec.hudroid.feed.web.serialization.FeedContentTypeDeserializer
import com.elritec.hudroid.feed.web.serialization.FeedUserTypeDeserializer
import com.elritec.hudroid.feed.web.serialization.HighlightOwnerTypeDeserializer
import com.elritec.hudroid.feed.web.serialization.HudlContentTypeDeserializer
import com.elritec.hudroid.feed.web.serialization.HudlLinkTypeDeserializer
import com.elritec.hudroid.reeleditor.model.SlideMappingListDeserializer
import com.elritec.hudroid.reeleditor.model.SlideMappingResponseListDeserializer
import com.elritec.hudroid.reeleditor.model.SpotShadowMappingListDeserializer
import com.elritec.hudroid.reeleditor.model.SpotShadowMappingResponseListDeserializer
import com.elritec.hudroid.reeleditor.model.TitleSlideTypeAdapterFactory
import com.elritec.hudroid.reeleditor.model.server.v3.createForEffects
import com.elritec.hudroid.reeleditor.model.server.v3.createForReel
import io.realm.RealmList
import com.elritec.hudroid.reeleditor.model.server.v3.SlideMapping
import com.elritec.hudroid.reeleditor.model.server.v3.SpotShadowMapping
import java.lang.reflect.Type
import java.util.Date

object SerializationUtility {
    /**
     * This Gson has nothing registered, so toJson serialises fields by reflection alone.
     */
    private val defaultGson by lazy { Gson() }

    /**
     * Each map key is registered with registerTypeAdapter, so Gson applies it to that exact class
     * only and not to subclasses.
     */
    @JvmStatic
    val gson: Gson by lazy {
        registerTypeAdaptersAndCreate(
            mapOf(
                Date::class.java to DateDeserializer(),
                FeedContentType::class.java to FeedContentTypeDeserializer(),
                FeedUserType::class.java to FeedUserTypeDeserializer(),
                HudlLinkType::class.java to HudlLinkTypeDeserializer(),
                HudlContentType::class.java to HudlContentTypeDeserializer(),
                HighlightOwnerType::class.java to HighlightOwnerTypeDeserializer(),
                CommunityContentType::class.java to CommunityContentTypeDeserializer()
            )
        )
    }

    /**
     * This delegates to the customised gson. A null or empty json string makes Gson return null
     * instead of throwing.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>?): T {
        return gson.fromJson(json, clazz)
    }

    /**
     * Use this overload for generic targets such as a TypeToken type, where a raw Class would drop
     * the type arguments.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Type?): T {
        return gson.fromJson(json, type)
    }

    /**
     * Convert the given object to a Json string, using the default Gson instance.
     *
     * @param obj
     * the object to convert to Json.
     * @return
     * the Json representation of the given object.
     */
    @JvmStatic
    fun toJson(obj: Any?): String = defaultGson.toJson(obj)

    /**
     * Creates a new Gson instance with specific type adapters.
     * @param customTypeAdapters key value pairs where key is java class of the type it will serialize/deserialize
     * and value is either a JsonSerializer, JsonDeserializer or InstanceCreator.
     * @return a Gson object with the provided type adapters registered.
     */
    private fun registerTypeAdaptersAndCreate(customTypeAdapters: Map<Class<*>?, Any?>): Gson {
        val builder = GsonBuilder()

        // Every value is checked before it is registered. A value that implements none of the
        // three accepted interfaces throws IllegalArgumentException. That error surfaces on the
        // first access to gson.
        customTypeAdapters.forEach { (type, typeAdapter) ->
            Preconditions.checkArgument(
                typeAdapter is JsonSerializer<*> || typeAdapter is JsonDeserializer<*> || typeAdapter is InstanceCreator<*>,
                "typeAdapter must implement at least one of " +
                    "JsonSerializer, JsonDeserializer, InstanceCreator, TypeAdapter."
            )
            builder.registerTypeAdapter(type, typeAdapter)
        }

        // -------------------- REEL EDITOR --------------------

        builder.registerTypeAdapterFactory(TitleSlideTypeAdapterFactory.create())

        // For reels
        builder.registerTypeAdapterFactory(createForReel())

        // For reel effects
        builder.registerTypeAdapterFactory(createForEffects())

        // For spot shadow mapping DTOs
        builder.registerTypeAdapter(
            object : TypeToken<RealmList<SpotShadowMapping>>() {}.type,
            SpotShadowMappingListDeserializer()
        )
        // The response list wrappers get their own deserializers, separate from the RealmList
        // ones. Each TypeToken keeps its full generic type, and Gson picks an adapter by that
        // exact type.
        builder.registerTypeAdapter(
            object : TypeToken<SpotShadowMappingResponseList>(){}.type,
            SpotShadowMappingResponseListDeserializer()
        )

        // For slide mapping DTOs
        builder.registerTypeAdapter(
            object : TypeToken<RealmList<SlideMapping>>() {}.type,
            SlideMappingListDeserializer()
        )

        builder.registerTypeAdapter(
            object : TypeToken<SlideMappingResponseList>() {}.type,
            SlideMappingResponseListDeserializer()
        )

        // The map entries, factories and list deserializers are all registered by this point.
        // create turns the builder into a Gson that is then cached by the lazy gson property.
        return builder.create()
    }
}
