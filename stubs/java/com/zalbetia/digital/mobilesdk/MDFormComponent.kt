// Stand-in for the forms SDK's core (com.zalbetia.digital.mobilesdk; not in the project, no registry
// serves it): the form-component base and the small types the in-tree components and MDCustomFormData use.
package com.zalbetia.digital.mobilesdk

import android.util.Log

enum class MDFormComponentType { CHECKBOXES, DROPDOWN, EMAIL }

class MDFormAutocompleteAttribute(val value: String)

class MDFormViewFormat(val value: String)

class MDFormComponentOptions(val alternativeOrder: MDFormAlternativeOrder = MDFormAlternativeOrder.NONE)

data class MDValidationResult<T>(val value: T?, val isValid: Boolean, val errorMessage: String? = null)

data class MDFormSubmissionResult(val isSuccess: Boolean, val errorMessage: String? = null)

enum class FormTriggerType { CODE, INTERCEPT, NOTIFICATION }

/** One field of a custom form; the form's UI sets [value] and calls [submit] when the user answers. */
abstract class MDFormComponent<T>(
    val id: Int,
    val title: String? = null,
    val subtitle: String? = null,
    val hint: String? = null,
    val alternatives: List<MDFormAlternative>? = null,
    val attribute: MDFormAutocompleteAttribute? = null,
    val format: MDFormViewFormat? = null,
    val uniqueName: String,
    val placeholder: String? = null,
    required: Boolean,
    val options: MDFormComponentOptions? = null,
) {
    abstract val componentType: MDFormComponentType
    val isRequired: Boolean = required
    var isVisible: Boolean = true
    var value: Any? = null
    var validation: MDValidationResult<T>? = null
        private set
    private val submitListeners = mutableListOf<() -> Unit>()

    abstract fun validateValue(value: Any?): MDValidationResult<T>

    fun validate() {
        validation = validateValue(value)
    }

    fun onSubmit(listener: () -> Unit) {
        submitListeners += listener
    }

    fun submit(answer: Any?) {
        value = answer
        validate()
        submitListeners.forEach { it() }
    }
}

/** Show/hide rules between the fields of a form. The stand-in SDK sends no rules, so every field shows. */
class VisibilityRules {
    fun evaluate(component: MDFormComponent<*>, components: List<MDFormComponent<*>>): Boolean = true
}

object MDLogger {
    private const val TAG = "ZalbetiaDigital"
    fun logInfo(message: String?) { Log.i(TAG, message.toString()) }
    fun logError(message: String?) { Log.e(TAG, message.toString()) }
}

class MDExternalError(val error: ExternalError) {
    enum class ExternalError(val message: String) {
        CUSTOM_FORM_INVALID_ID("Custom form id is invalid"),
    }

    val message: String get() = error.message
}

/**
 * The SDK's form store. Forms come from the SDK's server after a licensed initialize, which the
 * stand-in never grants, so it knows no form: every look-up answers null.
 */
class FormsManager private constructor() {
    class FormData(val formId: String)

    private val forms = mutableMapOf<String, FormData>()
    val submitted = mutableListOf<String>()
    val declined = mutableListOf<String>()

    fun getForm(formId: String): FormData? = forms[formId]

    fun decline(form: FormData) { declined += form.formId }

    fun submit(formId: String, form: FormData, components: List<MDFormComponent<*>>) { submitted += formId }

    companion object {
        private val instance = FormsManager()
        @JvmStatic fun getInstance(): FormsManager = instance
    }
}
