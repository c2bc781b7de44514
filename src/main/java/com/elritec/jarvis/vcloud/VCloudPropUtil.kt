/*
 * Turns React prop maps into player SDK models and turns SDK playback states into strings for JS.
 * Each typed getter calls verifyProperty first, which checks that the key exists and then that its
 * type matches, and throws one of two exceptions if either check fails. parseBroadcastInfo builds
 * a BroadcastInfo from these getters, so the first missing or wrong field stops the whole parse.
 * toReactState maps every PlaybackState to a fixed lowercase string.
 */
package com.elritec.jarvis.vcloud

import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType

// -------- Props parsing --------

@Throws(InvalidPropertyTypeException::class, MissingPropertyException::class)
fun ReadableMap.getBoolOrThrow(propertyName: String): Boolean {
    // Verifying first means getBoolean is only reached for a key that exists and holds a Boolean.
    verifyProperty(propertyName, ReadableType.Boolean)
    return this.getBoolean(propertyName)
}

@Throws(InvalidPropertyTypeException::class, MissingPropertyException::class)
fun ReadableMap.getIntOrThrow(propertyName: String): Int {
    verifyProperty(propertyName, ReadableType.Number)
    // ReadableType.Number covers both whole and fractional numbers, so this check does not reject
    // a fractional value.
    return this.getInt(propertyName)
}

@Throws(InvalidPropertyTypeException::class, MissingPropertyException::class)
fun ReadableMap.getStringOrThrow(propertyName: String): String {
    verifyProperty(propertyName, ReadableType.String)
    // The !! holds because a null value has type Null, which verifyProperty has already rejected.
    return this.getString(propertyName)!!
}

@Throws(InvalidPropertyTypeException::class, MissingPropertyException::class)
fun ReadableMap.verifyProperty(propertyName: String, expectedType: ReadableType) {
    // Presence is checked before type, so an absent key reports MissingPropertyException and not a
    // type mismatch.
    if (!this.hasKey(propertyName)) {
        throw MissingPropertyException(propertyName)
    }

    val actualType = this.getType(propertyName)
    // An explicit null also fails here: title: null reports actual "Null" against expected
    // "String".
    if(actualType != expectedType) {
        throw InvalidPropertyTypeException(
            propertyName,
            actualType.name,
            expectedType.name
        )
    }
}


@Throws(MissingPropertyException::class, InvalidPropertyTypeException::class)
fun parseBroadcastInfo(map: ReadableMap): BroadcastInfo {
    val title = map.getStringOrThrow("title")

    // The id is read as an Int and then widened to the Long the model takes.
    val playerId = map.getIntOrThrow("id").toLong()

    val siteTitle = map.getStringOrThrow("siteTitle")

    val domain = map.getStringOrThrow("domain")

    val requireLoginStr = map.getStringOrThrow("requireLogin")
    // Any value other than exactly "login" or "ppv", including "Login" or an empty string, becomes
    // No and does not raise an error.
    val requireLogin = when(requireLoginStr) {
        "login" -> BFBroadcast.BFRequireLogin.Login
        "ppv" -> BFBroadcast.BFRequireLogin.PPV
        else -> BFBroadcast.BFRequireLogin.No
    }

    val nowPlayingPosterImageURL = map.getStringOrThrow("nowPlayingPosterImageURL")

    val posterImageURL = map.getStringOrThrow("posterImageURL")

    val isRegionBlocking = map.getBoolOrThrow("isRegionBlocking")

    val isLiveBroadcast = map.getBoolOrThrow("isLiveBroadcast")

    return BroadcastInfo(
        title = title,
        siteTitle = siteTitle,
        domain = domain,
        requireLogin = requireLogin,
        nowPlayingPosterImageURL = nowPlayingPosterImageURL,
        posterImageURL = posterImageURL,
        isRegionBlocking = isRegionBlocking,
        id = playerId,
        isLiveBroadcast = isLiveBroadcast
    )
}

// -------- Prop formatting --------


fun PlaybackState.toReactState(): String {
    // The when has no else, so adding a PlaybackState constant stops compilation until it is
    // mapped here.
    return when(this) {
        PlaybackState.AdPlaying -> {
            "ad-playing"
        }
        // Unset is reported to JS as "unknown".
        PlaybackState.Unset -> {
            "unknown"
        }
        PlaybackState.Idle -> {
            "idle"
        }
        PlaybackState.Buffering -> {
            "buffering"
        }
        // Playing is reported as "playable", not "playing".
        PlaybackState.Playing -> {
            "playable"
        }
        PlaybackState.Stalled -> {
            "stalled"
        }
        PlaybackState.Complete -> {
            "complete"
        }
        PlaybackState.Error -> {
            "error"
        }
        PlaybackState.Blocked -> {
            "blocked"
        }
    }
}
