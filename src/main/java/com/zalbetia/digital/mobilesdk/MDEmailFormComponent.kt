/*
 * Validates an email answer given as a string. The branches are checked in order, so an optional
 * field accepts null, and also an empty string through the format check's emptiness guard, while a
 * required field rejects both.
 */
package com.zalbetia.digital.mobilesdk

class MDEmailFormComponent(
    id: Int,
    title: String? = null,
    subtitle: String? = null,
    hint: String? = null,
    attribute: MDFormAutocompleteAttribute? = null,
    format: MDFormViewFormat? = null,
    uniqueName: String,
    placeholder: String? = null,
    required: Boolean,
    options: MDFormComponentOptions? = null
) : MDFormComponent<String>(
    id = id,
    title = title,
    subtitle = subtitle,
    hint = hint,
    attribute = attribute,
    format = format,
    uniqueName = uniqueName,
    placeholder = placeholder,
    required = required,
    options = options,
) {
    override val componentType: MDFormComponentType = MDFormComponentType.EMAIL

    override fun validateValue(value: Any?): MDValidationResult<String> {
        return when {
            value == null && !isRequired -> MDValidationResult(value = null, isValid = true)
            isRequired && (value == null || (value is String && value.isEmpty())) -> MDValidationResult(
                value = null,
                isValid = false,
                errorMessage = "This field is required and cannot be empty."
            )

            // Non-string input, such as a number, is rejected and named by its class.
            value !is String -> MDValidationResult(
                value = null,
                isValid = false,
                errorMessage = "Expected String, got ${value?.let { it::class.simpleName }}."
            )

            value.isNotEmpty() && !Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$").matches(value) -> MDValidationResult(
                value = null,
                isValid = false,
                errorMessage = "Invalid email format."
            )

            else -> MDValidationResult(value = value, isValid = true)
        }
    }
}
