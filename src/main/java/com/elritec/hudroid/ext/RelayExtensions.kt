/*
 * True only when the BehaviorRelay holds a value that is non-null and not empty, for both the
 * RxRelay 1 and RxRelay 2 types.
 */
package com.elritec.hudroid.ext

import com.jakewharton.rxrelay2.BehaviorRelay

inline fun BehaviorRelay<String>.hasNonEmptyValue()
        = hasValue() && value != null && value!!.isNotEmpty()

inline fun com.jakewharton.rxrelay.BehaviorRelay<String>.hasNonEmptyValue()
        = hasValue() && value != null && value.isNotEmpty()
