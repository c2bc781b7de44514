package com.elritec.hudroid.core.logging

/**
 * Owner class of the pixel tracking log tag.
 */
class PixelTracking
