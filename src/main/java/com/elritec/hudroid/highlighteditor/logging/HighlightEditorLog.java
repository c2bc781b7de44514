/*
 * Abstract base for the highlight editor loggers, holding the context that tags every event along
 * with the shared property and interaction names. The constructor stores seven values that
 * subclasses read when building each event's properties. They are final, so a logger's context is
 * fixed for its lifetime. Subclasses supply the five lifecycle action factories declared here plus
 * the four effect factories from HighlightEditorEffectLog. Each factory returns an rx Action1 that
 * is called or subscribed when its event occurs.
 */
package com.elritec.hudroid.highlighteditor.logging;

import java.util.Map;

import rx.functions.Action1;

/**
 * Class which composes Highlight Editor logging operations, implemented by each logger (MP, UsageLog, etc.)
 */
public abstract class HighlightEditorLog implements HighlightEditorEffectLog {

    public HighlightEditorLog(String sessionId, String originVideoId, String origin,
                              String hudlVersion, String highlightType, Boolean isHighlightPrivate,
                              Map<String, String> extraProperties) {
        mSessionId = sessionId;
        // The origin video id is stored as mUniqueId, and subclasses log it under OriginVideo.
        mUniqueId = originVideoId;
        mOrigin = origin;
        mHudlVersion = hudlVersion;
        mHighlightType = highlightType;
        mIsHighlightPrivate = isHighlightPrivate;
        mExtraProperties = extraProperties;
    }

    /**
     * The type parameter only types the returned action's input. Returning a raw Action1 lets
     * callers subscribe it to a stream of any item type.
     */
    public abstract <T> Action1 onboardInterstitialOpened();

    public abstract <T> Action1 editorOpened();

    public abstract <T> Action1 onboardInterstitialAccepted();

    public abstract <T> Action1 editingCancelled();

    public abstract <T> Action1 editingCompleted();

    /**
     * Subclasses use these as keys in each event's property map. A caller's extra property with
     * the same name can collide with them.
     */
    protected static final String PROPERTY_EFFECT = "Effect";
    protected static final String PROPERTY_SESSION_ID = "SessionId";
    protected static final String PROPERTY_ORIGIN_VIDEO = "OriginVideo";
    protected static final String PROPERTY_ORIGIN = "Origin";
    protected static final String PROPERTY_HUDL_VERSION = "HudlVersion";
    protected static final String PROPERTY_HIGHLIGHT_TYPE = "HighlightType";
    protected static final String PROPERTY_IS_HIGHLIGHT_PRIVATE = "IsHighlightPrivate";

    /**
     * Subclasses use these interaction names either as a property value or as the event name
     * itself.
     */
    protected static final String INTERACTION_ONBOARD_INTERSTITIAL_OPEN = "OnboardInterstitialOpen";
    protected static final String INTERACTION_OPEN = "Open";
    protected static final String INTERACTION_ONBOARD_INTERSTITIAL_DONE = "OnboardInterstitialDone";
    protected static final String INTERACTION_CANCEL = "Cancel";
    protected static final String INTERACTION_COMPLETE = "Complete";
    protected static final String INTERACTION_ADD_EFFECT = "AddEffect";
    protected static final String INTERACTION_UPDATE_EFFECT = "UpdateEffect";
    protected static final String INTERACTION_REMOVE_EFFECT = "RemoveEffect";
    protected static final String INTERACTION_END_EFFECT_SESSION = "EndEffectSession";

    protected final String mSessionId;
    protected final String mUniqueId;
    protected final String mOrigin;
    protected final String mHudlVersion;
    protected final String mHighlightType;
    protected final Boolean mIsHighlightPrivate;
    protected final Map<String, String> mExtraProperties;
}
