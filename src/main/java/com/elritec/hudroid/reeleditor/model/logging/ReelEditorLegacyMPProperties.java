/*
 * Property keys for legacy event records, plus fixed text used for missing and boolean values.
 */
package com.elritec.hudroid.reeleditor.model.logging;

public enum ReelEditorLegacyMPProperties {
    Interaction, Origin, OriginVideo, Reel, ReelType, SessionId, IsNew;

    /**
     * Absence and booleans are written as the strings "nil", "True" and "False" rather than as
     * Java null or lowercase booleans.
     */
    public static final String EMPTY_VALUE = "nil";
    public static final String TRUE_VALUE = "True";
    public static final String FALSE_VALUE = "False";
}
