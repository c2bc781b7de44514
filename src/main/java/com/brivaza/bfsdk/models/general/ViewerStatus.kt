/*
 * Wraps a Long bitmask of viewer states: each Option names a bit index, and the list constructor
 * folds options into the mask through a BitSet. Every query rebuilds a BitSet from rawValue, so
 * contains and containsAny test the bit at that option's index.
 */
package com.brivaza.bfsdk.models.general

import java.util.BitSet
import kotlinx.serialization.Serializable

@Serializable
class ViewerStatus(val rawValue: Long) {
    /**
     * bit is a position, not a mask: Archived(2L) tests bit 2, which is value 4.
     */
    enum class Option(val bit: Long) {
        Upcoming(0L),
        Live(1L),
        Archived(2L)
    }

    /**
     * fromOptions sets bits, so a repeated option is kept once: [Live, Live] gives 2.
     */
    constructor(options: List<Option>) : this(fromOptions(options))

    operator fun contains(option: Option): Boolean {
        return convert(rawValue).get(option.bit.toInt())
    }

    fun containsAny(options: List<Option>): Boolean {
        val bits = convert(rawValue)

        for (option in options) {
            if (bits[option.bit.toInt()]) {
                return true
            }
        }

        return false
    }

    companion object {
        private fun convert(from: Long): BitSet {
            val bits = BitSet()
            var value = from
            var index = 0

            while (value != 0L) {
                if (value % 2L != 0L) {
                    bits[index] = true
                }
                ++index
                // ushr shifts in zeros, so even a negative rawValue ends after at most 64 steps;
                // for example 5 sets indexes 0 and 2.
                value = value ushr 1
            }

            return bits
        }

        private fun convert(bits: BitSet): Long {
            var value = 0L

            for (i in 0 until bits.length()) {
                value += if (bits[i]) (1L shl i) else 0L
            }

            return value
        }

        private fun fromOptions(options: List<Option>): Long {
            val bits = BitSet()

            for (option in options) {
                bits.set(option.bit.toInt())
            }

            return convert(bits)
        }
    }
}
