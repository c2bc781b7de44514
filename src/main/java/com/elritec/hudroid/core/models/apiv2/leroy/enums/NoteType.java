package com.elritec.hudroid.core.models.apiv2.leroy.enums;

/**
 * An enum that represents the type of a note.
 *
 */
public enum NoteType {
    /**
     * Values are explicit, so reordering the constants does not change the int each one maps to.
     */
    UNKNOWN(0),
    TEXT(1),
    INK(2);

    public int value;
    NoteType(int value) {
        this.value = value;
    }
}
