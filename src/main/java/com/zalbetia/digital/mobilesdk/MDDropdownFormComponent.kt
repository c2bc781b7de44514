/*
 * Validates a dropdown answer, which is a single alternative ID string. The branches are checked
 * in order and the first match decides the result, so the null, empty and type checks all run
 * before the ID lookup.
 */
package com.zalbetia.digital.mobilesdk

class MDDropdownFormComponent(
    id: Int,
    title: String? = null,
    subtitle: String? = null,
    hint: String? = null,
    alternatives: List<MDFormAlternative>,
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
    alternatives = alternatives,
    attribute = attribute,
    format = format,
    uniqueName = uniqueName,
    placeholder = placeholder,
    required = required,
    options = options,
) {
    override val componentType: MDFormComponentType = MDFormComponentType.DROPDOWN

    override fun validateValue(value: Any?): MDValidationResult<String> {
        // Without alternatives the ID list is empty, so every non-empty string fails the lookup.
        val alternativeIds: List<String> = alternatives?.map { it.alternativeId } ?: listOf()
        // The second branch rejects an empty string even when the field is optional, while the
        // first branch accepts a null value for an optional field.
        return when {
            value == null && !isRequired -> MDValidationResult(value = null, isValid = true)
            (isRequired && value == null) || (value is String && value.isEmpty()) -> MDValidationResult(
                value = null,
                isValid = false,
                errorMessage = "This field is required and cannot be empty."
            )

            value !is String -> MDValidationResult(
                value = null,
                isValid = false,
                errorMessage = "Expected String, got ${value?.let { it::class.simpleName }}."
            )

            // Matching is exact, so "A" does not match an ID "a", and the message lists all the
            // valid IDs.
            !alternativeIds.contains(value) -> MDValidationResult(
                value = null,
                isValid = false,
                errorMessage = "Value should match the ID of one of the provided alternatives ${
                    alternativeIds.joinToString(
                        ", "
                    )
                }"
            )
            else -> MDValidationResult(value = value, isValid = true)
        }
    }
}
