/*
 * Stateless singleton used as the failure type of the save-reel union factory.
 */
package com.elritec.hudroid.select.model

object SaveReelFailure
