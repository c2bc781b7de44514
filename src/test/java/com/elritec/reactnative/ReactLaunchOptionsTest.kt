package com.elritec.reactnative

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReactLaunchOptionsTest {

    @Test
    fun messagingLaunchOptionsCarryTheUserSessionAndPrivileges() {
        val user = BaseMessagingReactFragment.createUserMap("1", "p-1", "coach", "Pat", "Lee", "http://img", true)
        val privileges = BaseMessagingReactFragment.getPrivileges(true, false, true, false, false)
        val options = BaseMessagingReactFragment.createLaunchOptions(user, "token", "http://localhost", "team-7", null, privileges)

        val userBundle = options.getBundle(BaseMessagingReactFragment.USER)!!
        assertEquals("coach", userBundle.getString(BaseMessagingReactFragment.USERNAME))
        assertTrue(userBundle.getBoolean(BaseMessagingReactFragment.IS_COACH_OR_ADMIN))
        assertEquals("token", options.getString(BaseMessagingReactFragment.AUTH_TOKEN))
        assertEquals("team-7", options.getString(BaseMessagingReactFragment.CURRENT_TEAM_ID))
        // no conversation: the key is left out
        assertFalse(options.containsKey(BaseMessagingReactFragment.CONVERSATION_ID))
        val flags = options.getBundle(BaseMessagingReactFragment.PRIVILEGES)!!
        assertEquals(5, flags.size())
        assertTrue(flags.getBoolean(BaseMessagingReactFragment.KEY_FILE_SHARING))
        assertFalse(flags.getBoolean(BaseMessagingReactFragment.KEY_READ_RECEIPTS))
        assertEquals("0.9.30", options.getString(BaseMessagingReactFragment.MESSAGING_VERSION))

        val withConversation = BaseMessagingReactFragment.createLaunchOptions(user, "token", "h", "t", "c-3", privileges)
        assertEquals("c-3", withConversation.getString(BaseMessagingReactFragment.CONVERSATION_ID))
    }

    @Test
    fun libraryAndPracticeScriptsOptionsNameTheirVersion() {
        val user = BaseLibraryReactFragment.createUserMap("1", "p-1", "coach", "Pat", "Lee", null, false)
        val library = BaseLibraryReactFragment.createLaunchOptions(user, "token", "host", "team")
        assertEquals("0.9.30", library.getString(BaseLibraryReactFragment.VERSION))
        assertEquals("Pat", library.getBundle(BaseLibraryReactFragment.USER)!!.getString(BaseLibraryReactFragment.FIRST_NAME))

        val scriptsUser = BasePracticeScriptsReactFragment.createUserMap("1", "p-1", "coach", "Pat", "Lee", false)
        val scripts = BasePracticeScriptsReactFragment.createLaunchOptions(scriptsUser, "token", "host", "team")
        assertEquals("0.9.30", scripts.getString(BasePracticeScriptsReactFragment.VERSION))
        assertEquals("host", scripts.getString(BasePracticeScriptsReactFragment.HOST_URI))
    }
}
