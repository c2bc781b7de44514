/*
 * Wraps the privacy settings payload under a top-level data field.
 */
package com.elritec.base.models.privacyprefs.api.response

class PrivacyPrefResponseDto(
    val data: PrivacyPrefResponseDataDto,
)
