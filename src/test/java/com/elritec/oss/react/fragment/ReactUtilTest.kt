package com.elritec.oss.react.fragment

import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReactUtilTest {

    @Test
    fun jsValuesBecomeJavaValues() {
        val map = JavaOnlyMap.of(
            "count", 4.0, "ratio", 4.5, "name", "team",
            "tags", JavaOnlyArray.of(1.0, "x", JavaOnlyMap.of("k", true)),
            "empty", JavaOnlyMap())
        val result = ReactUtil.toMap(map)!!
        assertEquals(4, result["count"])
        assertEquals(4.5, result["ratio"])
        assertEquals("team", result["name"])
        assertEquals(listOf(1, "x", mapOf("k" to true)), result["tags"])
        // an empty nested map converts to null
        assertNull(result["empty"])
        assertNull(ReactUtil.toMap(JavaOnlyMap()))
        assertEquals(emptyList<Any>(), ReactUtil.toList(null))
    }
}
