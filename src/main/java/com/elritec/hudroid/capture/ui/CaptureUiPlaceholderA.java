/*
 * Declares an empty abstract class that has no fields, methods or behavior.
 */
package com.elritec.hudroid.capture.ui;

public abstract class CaptureUiPlaceholderA {
}
