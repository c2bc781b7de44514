/*
 * Expresses a target cache amount, in seconds or as a fraction, that a SourceCacher's progress is
 * checked against.
 */
package com.valsafen.android.internal.cache

sealed interface CacheAmount {

  companion object {
    /**
     * "25%" parses to Percentage(0.25) and "30" parses to Duration(30.0); non-numeric text throws
     * NumberFormatException.
     */
    fun parse(amount: String) =
      if (amount.endsWith('%')) {
        val str = amount.removeSuffix("%")
        val num = str.toDouble() / 100
        Percentage(num)
      } else {
        val num = amount.toDouble()
        Duration(num)
      }

  }

  fun isComplete(sourceCacher: SourceCacher): Boolean

  data class Duration(
    val seconds: Double
  ) : CacheAmount {
    override fun isComplete(sourceCacher: SourceCacher) = sourceCacher.secondsCached >= seconds
  }

  data class Percentage(
    val percentage: Double
  ) : CacheAmount {
    override fun isComplete(sourceCacher: SourceCacher) = sourceCacher.percentageCached >= percentage
  }
}
