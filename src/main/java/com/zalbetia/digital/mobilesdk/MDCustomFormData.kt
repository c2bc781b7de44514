package com.zalbetia.digital.mobilesdk

/**
 * Represents a custom form that can be rendered by the SDK.
 *
 * This class holds all the necessary information for a custom form, including its unique identifier,
 * styling properties, and the components that make up the form.
 *
 * @property formId The unique identifier of the custom form.
 * @property titleTextColor The color of the form's title text in light mode.
 * @property darkModeTitleTextColor The color of the form's title text in dark mode.
 * @property titleBackgroundColor The background color of the form's title in light mode.
 * @property darkModeTitleBackgroundColor The background color of the form's title in dark mode.
 * @property titleText The text of the form's title.
 * @property submitButtonBackgroundColor The background color of the submit button.
 * @property submitButtonText The text of the submit button.
 * @property submitButtonTextColor The color of the submit button text.
 * @property components The list of form components that make up the custom form.
 */
public data class MDCustomFormData(
    val formId: String,
    val titleTextColor: String?,
    val darkModeTitleTextColor: String?,
    val titleBackgroundColor: String?,
    val darkModeTitleBackgroundColor: String?,
    val titleText: String?,
    val submitButtonBackgroundColor: String?,
    val submitButtonText: String?,
    val submitButtonTextColor: String?,
    private val components: List<MDFormComponent<*>> = emptyList(),
) {
    /**
     * Stays null until onRender is called, so refreshes and failed validations before then notify
     * no one.
     */
    private var renderListener: ((List<MDFormComponent<*>>) -> Unit)? = null
    private val visibilityRules: VisibilityRules = VisibilityRules()

    /**
     * Visibility is set before the first render, and any component's submit re-evaluates the whole
     * form, since one answer can change the visibility of others.
     */
    init {
        components.forEach { component ->
            component.isVisible = visibilityRules.evaluate(component, components)
            component.onSubmit {
                refreshComponents()
            }
        }
    }

    /**
     * Renders the custom form and provides access to its components.
     *
     * The provided block is invoked immediately with the form components. It is retained and invoked
     * again whenever the components' visibility is refreshed or the form fails validation on submit.
     *
     * @param block The block to be executed with the form components.
     */
    public fun onRender(block: (List<MDFormComponent<*>>) -> Unit) {
        // Stored before the first invoke so later refreshes and failed submits reach the same
        // block.
        renderListener = block
        block.invoke(components)
    }

    /**
     * Declines this custom form.
     */
    public fun declineForm() {
        MDLogger.logInfo("Custom Form response type is Decline")
        val formData = FormsManager.getInstance().getForm(formId)

        // An unknown formId only logs an error, and nothing is declined.
        if (formData == null) {
            MDLogger.logError(MDExternalError(MDExternalError.ExternalError.CUSTOM_FORM_INVALID_ID).message)
            return
        }

        FormsManager.getInstance().decline(formData)
    }

    /**
     * Submits the custom form.
     *
     * This method validates the form components and, if valid, submits the form data.
     * The submission result is returned as a [MDFormSubmissionResult] object, which contains the validation status and any error messages.
     *
     * @return [MDFormSubmissionResult] indicating the validation outcome. If `isSuccess` is false, the field `errorMessage` contains the error details.
     */
    public fun submitForm(): MDFormSubmissionResult {
        MDLogger.logInfo("Custom Form response type is Submit")
        val validationResult = validateComponents()

        // Failed validation returns before the form lookup, so nothing is submitted.
        if (!validationResult.isSuccess) {
            return validationResult
        }

        MDLogger.logInfo("Custom Form response is valid")
        val formData = FormsManager.getInstance().getForm(formId)

        if (formData == null) {
            val error = MDExternalError(MDExternalError.ExternalError.CUSTOM_FORM_INVALID_ID)
            MDLogger.logError(error.message)
            return MDFormSubmissionResult(false, error.message)
        }

        FormsManager.getInstance().submit(formId, formData, components)
        // On success this is the same result validation produced, with no error message.
        return validationResult
    }

    private fun validateComponents(): MDFormSubmissionResult {
        // Hidden components are not validated, and any earlier result they hold is ignored by the
        // filter below.
        components.forEach { if (it.isVisible) it.validate() }

        val invalidComponents = components.filter { it.isVisible && it.validation?.isValid == false }

        if (invalidComponents.isEmpty()) return MDFormSubmissionResult(true)

        // Re-rendering lets the caller show each component's validation error.
        renderListener?.invoke(components)

        // Example: "Custom Form validation failed. The following components are invalid:\nemail:
        // Invalid email format."
        val errorMessage = buildString {
            append("Custom Form validation failed.")
            append(" The following components are invalid:")
            invalidComponents.forEach { component ->
                append("\n${component.uniqueName}: ${component.validation?.errorMessage}")
            }
        }
        MDLogger.logError("Form submission failed with error: $errorMessage")
        return MDFormSubmissionResult(false, errorMessage)
    }

    /**
     * Every component is re-evaluated against the full list, not just the one that changed.
     */
    private fun refreshComponents() {
        components.forEach { component ->
            component.isVisible = visibilityRules.evaluate(component, components)
        }
        renderListener?.invoke(components)
    }
}
