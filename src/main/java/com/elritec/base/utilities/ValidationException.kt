/*
 * Extends Throwable directly, so a catch on Exception does not catch it.
 */
package com.elritec.base.utilities

class ValidationException(message: String) : Throwable(message)
