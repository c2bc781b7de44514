/*
 * Validates a checkbox answer, which is a list of selected alternative IDs, for the shared form
 * component base. validateValue checks its cases in order and stops at the first match: an
 * optional null, a required empty value, a wrong type, unknown IDs, and then duplicates. Only a
 * list that passes every check is returned as the value.
 */
package com.zalbetia.digital.mobilesdk

class MDCheckboxesFormComponent(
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
) : MDFormComponent<List<String>>(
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
    override val componentType: MDFormComponentType = MDFormComponentType.CHECKBOXES

    override fun validateValue(value: Any?): MDValidationResult<List<String>> {
        // The IDs come from this component's alternatives. When there are none, the list is empty
        // and any non-empty selection fails the ID check below.
        val alternativeIds: List<String> = alternatives?.map { it.alternativeId } ?: listOf()
        return when {
            // An optional field left null is valid with no value. An optional empty list skips the
            // next branch and ends as a valid empty list.
            value == null && !isRequired -> MDValidationResult(value = null, isValid = true)
            isRequired && (value == null || (value is String && value.isEmpty()) || (value is List<*> && value.isEmpty())) -> MDValidationResult(
                value = null,
                isValid = false,
                errorMessage = "This field is required and cannot be empty."
            )

            value !is List<*> -> MDValidationResult(
                value = null,
                isValid = false,
                errorMessage = "Expected List of String, got ${value?.let { it::class.simpleName }}."
            )

            // Each element must be a String found among the IDs, so ["a", 1] fails on the 1.
            !value.all { it is String && alternativeIds.contains(it as String) } -> MDValidationResult(
                value = null,
                isValid = false,
                errorMessage = "All selected values should match the ID of one of the provided alternatives ${
                    alternativeIds.joinToString(
                        ", "
                    )
                }"
            )

            // For example, ["a", "a"] has one distinct item against two elements, so it is
            // rejected.
            value.distinct().size != value.size -> MDValidationResult(
                value = null,
                isValid = false,
                errorMessage = "Duplicated values are not allowed."
            )

            else -> MDValidationResult(value = value as List<String>, isValid = true)
        }
    }
}
