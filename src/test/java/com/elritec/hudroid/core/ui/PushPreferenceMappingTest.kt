package com.elritec.hudroid.core.ui

import com.elritec.hudroid.pushnotifications.utilities.PushNotificationsUtility.PushNotificationType
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The settings screen's push rows: a type key from the server, in any case, names the type whose
 * value is the field a changed row sends back; a key of no known type is NONE.
 */
class PushPreferenceMappingTest {
    @Test
    fun aServerKeyInAnyCaseMapsToTheFieldTheRowSends() {
        assertEquals("FollowedByUser", PushNotificationType.getType("followedbyuser").value)
        assertEquals("NewReaction", PushNotificationType.getType("NEWREACTION").value)
        assertEquals("CommunityUserTag", PushNotificationType.getType("communityUserTag").value)
        assertEquals("ManagedEntityPermissionUpdate", PushNotificationType.getType("ManagedEntityPermissionUpdate").value)
        assertEquals("HighlightReelRendered", PushNotificationType.getType("highlightReelRendered").value)
    }

    @Test
    fun anUnknownOrMissingKeyIsNone() {
        assertEquals(PushNotificationType.NONE, PushNotificationType.getType("Reaction"))
        assertEquals(PushNotificationType.NONE, PushNotificationType.getType(""))
        assertEquals(PushNotificationType.NONE, PushNotificationType.getType(null))
    }
}
