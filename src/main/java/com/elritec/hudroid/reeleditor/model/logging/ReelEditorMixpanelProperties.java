package com.elritec.hudroid.reeleditor.model.logging;

/**
 * Collect enumerations of Mixpanel properties in a single place to simplify adding, accessing,
 * and standardizing them.
 */
public enum ReelEditorMixpanelProperties {

    /** The type of interaction the user had with the application. See
     * {@link ReelEditorMixpanelInteractions} for examples. */
    Interaction,
    /** The way that the user has gotten to the screen they are at. */
    Origin,
    /** The id of the video that the user originally started with (e.g. if they clipped it). */
    OriginVideo,
    /** The id of the reel that the user is working on. */
    Reel,
    /** The type of reel being used. */
    ReelType,
    /** A unique indicator for this session, used to aggregate unique interactions into a single
     * session. */
    SessionId,
    /** Whether or not the item is new. */
    IsNew;

    /** A constant to indicate there is no value present for the property. */
    public static final String EMPTY_VALUE = "nil";

    /**
     * Capitalized string forms for boolean property values such as IsNew. Boolean.toString gives
     * lowercase "true" and "false", so the two are not interchangeable.
     */
    public static final String TRUE_VALUE = "True";
    public static final String FALSE_VALUE = "False";
}
