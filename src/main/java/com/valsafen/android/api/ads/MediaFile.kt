/*
 * Describes one ad media file through a read-only interface. Its Builder chains setters, each
 * returning the same instance, and build passes the stored values to MediaFileImpl.
 */
package com.valsafen.android.api.ads

import com.valsafen.android.internal.ads.custom.MediaFileImpl

interface MediaFile {
    val resourceURI: String
    val type: String
    val delivery: String
    val width: Int
    val height: Int

    class Builder {
        /**
         * Fields left unset stay as empty strings or zero, because build never checks that any
         * value was supplied.
         */
        private var resourceURI: String = ""
        private var type: String = ""
        private var delivery: String = ""
        private var width: Int = 0
        private var height: Int = 0

        fun resourceURI(resourceURI: String): Builder {
            this.resourceURI = resourceURI
            return this
        }

        fun type(type: String): Builder {
            this.type = type
            return this
        }

        fun delivery(delivery: String): Builder {
            this.delivery = delivery
            return this
        }

        fun width(width: Int): Builder {
            this.width = width
            return this
        }

        fun height(height: Int): Builder {
            this.height = height
            return this
        }

        /**
         * Each call creates a new MediaFileImpl from the current values, so one builder can
         * produce several files.
         */
        fun build(): MediaFile {
            return MediaFileImpl(resourceURI, type, delivery, width, height)
        }
    }
}
