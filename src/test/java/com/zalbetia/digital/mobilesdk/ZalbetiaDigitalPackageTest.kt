package com.zalbetia.digital.mobilesdk

import com.elritec.hudroid.JsPromise
import com.facebook.react.bridge.JsRuntimeStandIn
import com.zalbetia.digital.mobilesdk.reactlibrary.ZalbetiaDigitalPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZalbetiaDigitalPackageTest {

    @Test
    fun initializeIsRefusedAndAFormCannotBeShownWithoutALicensedSdk() {
        val runtime = JsRuntimeStandIn(RuntimeEnvironment.getApplication(), listOf(ZalbetiaDigitalPackage()))
        assertTrue(runtime.getNativeModule("ZalbetiaDigitalModule") != null)

        val init = JsPromise()
        runtime.callNativeMethod("ZalbetiaDigitalModule", "initialize", "production", init)
        val show = JsPromise()
        runtime.callNativeMethod("ZalbetiaDigitalModule", "showForm", "form-1", show)

        assertEquals("SDK_NOT_INITIALIZED", init.rejectedCode)
        assertFalse(init.resolved)
        assertEquals("SDK_NOT_INITIALIZED", show.rejectedCode)
    }

    private val alternatives = listOf(MDFormAlternative("a", "A"), MDFormAlternative("b", "B"))

    @Test
    fun checkboxAnswersMustBeDistinctAlternativeIds() {
        val box = MDCheckboxesFormComponent(id = 1, alternatives = alternatives, uniqueName = "box", required = true)
        assertTrue(box.validateValue(listOf("b")).isValid)
        assertEquals("This field is required and cannot be empty.", box.validateValue(null).errorMessage)
        assertTrue(box.validateValue(listOf("c")).errorMessage!!.startsWith("All selected values should match"))
        assertEquals("Duplicated values are not allowed.", box.validateValue(listOf("a", "a")).errorMessage)
        assertEquals("Expected List of String, got Int.", box.validateValue(5).errorMessage)
    }

    @Test
    fun dropdownAndEmailRules() {
        val optionalDropdown = MDDropdownFormComponent(id = 2, alternatives = alternatives, uniqueName = "dd", required = false)
        assertTrue(optionalDropdown.validateValue(null).isValid)
        assertFalse(optionalDropdown.validateValue("").isValid)
        assertFalse(optionalDropdown.validateValue("A").isValid)
        assertTrue(optionalDropdown.validateValue("a").isValid)

        val email = MDEmailFormComponent(id = 3, uniqueName = "email", required = true)
        assertEquals("Invalid email format.", email.validateValue("coach@").errorMessage)
        assertTrue(email.validateValue("coach@team.org").isValid)
    }

    @Test
    fun submittingNamesEachInvalidVisibleFieldAndAnUnknownFormIsRefused() {
        val email = MDEmailFormComponent(id = 3, uniqueName = "email", required = true)
        val form = MDCustomFormData("form-9", null, null, null, null, null, null, null, null, listOf(email))
        var renders = 0
        form.onRender { renders++ }

        email.value = "not-an-email"
        val invalid = form.submitForm()
        assertFalse(invalid.isSuccess)
        assertEquals("Custom Form validation failed. The following components are invalid:\nemail: Invalid email format.", invalid.errorMessage)
        assertEquals(2, renders)

        email.value = "coach@team.org"
        val unknownForm = form.submitForm()
        assertFalse(unknownForm.isSuccess)
        assertEquals(MDExternalError(MDExternalError.ExternalError.CUSTOM_FORM_INVALID_ID).message, unknownForm.errorMessage)
    }
}
