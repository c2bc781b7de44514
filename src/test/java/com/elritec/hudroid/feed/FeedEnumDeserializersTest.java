package com.elritec.hudroid.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.elritec.base.models.feed.enums.FeedContentType;
import com.elritec.hudroid.feed.models.enums.HudlContentType;
import com.elritec.hudroid.feed.web.serialization.FeedContentTypeDeserializer;
import com.elritec.hudroid.feed.web.serialization.HudlContentTypeDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

/** The feed's enum deserializers: the server sends ordinals, unknown ones become Unknown. */
public class FeedEnumDeserializersTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(FeedContentType.class, new FeedContentTypeDeserializer())
            .registerTypeAdapter(HudlContentType.class, new HudlContentTypeDeserializer())
            .create();

    @Test
    public void feedContentTypeReadsTheOrdinalAndFallsBackToUnknown() {
        assertEquals(FeedContentType.Video, gson.fromJson("3", FeedContentType.class));
        assertEquals(FeedContentType.HudlMessage, gson.fromJson("7", FeedContentType.class));
        assertEquals(FeedContentType.Unknown, gson.fromJson("999", FeedContentType.class));
        assertEquals(FeedContentType.Unknown, gson.fromJson("-1", FeedContentType.class));
        assertEquals(FeedContentType.Unknown, gson.fromJson("\"video\"", FeedContentType.class));
    }

    @Test
    public void hudlContentTypeKeepsTheUnhandledValueAndRejectsNonNumbers() {
        HudlContentType type = gson.fromJson("4242", HudlContentType.class);
        assertEquals(HudlContentType.Unknown, type);
        assertEquals(4242, type.getOrigValue());
        try {
            gson.fromJson("\"clip\"", HudlContentType.class);
            fail("a non-numeric content type is read before the fallback and fails");
        } catch (RuntimeException expected) {
            // NumberFormatException from JsonPrimitive.getAsInt
        }
    }
}
