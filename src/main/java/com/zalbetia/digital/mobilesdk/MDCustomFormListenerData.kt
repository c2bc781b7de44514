package com.zalbetia.digital.mobilesdk

/**
 * Represents the data associated with a custom form listener.
 *
 * This class encapsulates the information related to a custom form, including the timestamp of when the form was triggered,
 * the unique identifier of the form, and the type of trigger that initiated the form.
 *
 * @property timestamp The timestamp indicating when the form was triggered.
 * @property formId The unique identifier of the custom form, or `null` if the form ID is not available.
 * @property formTriggerType The type of trigger that initiated the form, or `null` if the trigger type is not available.
 */
public data class MDCustomFormListenerData(
    val timestamp: Long,
    val formId: String?,
    val formTriggerType: FormTriggerType?,
)
