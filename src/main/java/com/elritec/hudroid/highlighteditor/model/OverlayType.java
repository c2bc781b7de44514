/*
 * Three overlay kinds: none, sticker or boxed basic text.
 */
package com.elritec.hudroid.highlighteditor.model;

public enum OverlayType {
    NONE, STICKER, BOXED_BASIC_TEXT_OVERLAY
}
