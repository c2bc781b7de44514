/*
 * Serves as the base description of an editor effect: ids, resources, log name, and pluggable
 * strategies for logging, enabling, completeness, loading, saving and option loading. Subclasses
 * configure an instance by calling the setters from their constructor, and editor code then
 * queries the getters. Optional strategies start absent, the enabled and completeness checkers
 * start as always-enabled and always-complete, and durations start as INVALID_DURATION.
 */
package com.elritec.hudroid.highlighteditor.model.effect;

import com.elritec.hudroid.highlighteditor.components.effectsbar.EffectEnabledChecker;
import com.elritec.hudroid.highlighteditor.components.effectsbar.OverlayEffectCompleteChecker;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.controllers.onload.effect.EffectConfigManager;
import com.elritec.hudroid.highlighteditor.controllers.onload.effect.EffectOptionLoader;
import com.elritec.hudroid.highlighteditor.controllers.onsave.EffectSaveInteractor;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLog;
import com.elritec.hudroid.highlighteditor.model.BottomBarType;
import com.elritec.hudroid.highlighteditor.model.HudlVersion;
import com.elritec.hudroid.highlighteditor.model.OverlayType;

import java.util.ArrayList;
import java.util.Set;

import rx.Observable;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import com.google.common.collect.Sets;

public abstract class EffectMeta {

    /**
     * Used for ids and resources of an effect that has none.
     */
    public final static int INVALID_RSC_ID = -1;
    /**
     * Marks durations that were never set; both the default and the minimum stay at -1 until
     * setDurationMillis is called.
     */
    public final static int INVALID_DURATION = -1;

    public static final float NORMAL_PLAYBACK_RATE = 1.0f;
    /**
     * Slow playback rate, set to 0.4 times the normal rate of 1.0.
     */
    public static final float SLOW_PLAYBACK_RATE = 0.4f;

    private final int mId;
    private final int mFriendlyNameStrRscId;
    private final String mLogName;
    private final int mRscId;
    private boolean mCanBeDeleted;
    /**
     * The Optional-wrapped strategies are set through Optional.fromNullable, so passing null to
     * their setters makes them absent again.
     */
    private Optional<EffectLog> mEffectLog = Optional.absent();
    private Optional<EffectOptionLoader> mEffectOptionLoader = Optional.absent();
    /**
     * The two checkers are not wrapped. Their setters store the argument as given, so passing null
     * replaces the default with null.
     */
    private EffectEnabledChecker mEffectEnabledChecker = EffectEnabledChecker.EFFECT_ALWAYS_ENABLED;
    private OverlayEffectCompleteChecker mOverlayEffectCompleteChecker = OverlayEffectCompleteChecker.OVERLAY_EFFECT_ALWAYS_COMPLETE;
    private Optional<EffectConfigManager> mEffectConfigManager = Optional.absent();
    private Optional<EffectSaveInteractor> mEffectSaveInteractor = Optional.absent();
    private BottomBarType mBottomBarType = BottomBarType.NONE;
    private OverlayType mOverlayType = OverlayType.NONE;
    /**
     * These four flags default to true; subclasses turn them off through their setters, as
     * NoneEffectMeta does.
     */
    private boolean mCanDeleteOtherEffects = true;
    private boolean mRestrictEffectToClipTrimBounds = true;
    private boolean mStartEffectAtPlayhead = true;
    private boolean mShowEffectPlaceholderOnTimeline = true;
    /**
     * Starts empty, so by default only HudlVersion.None passes isEffectSupportedByApi. The setter
     * keeps the caller's set reference.
     */
    private Set<HudlVersion> mSupportedApiVersions = Sets.newHashSet();
    private long mDefaultDurationMs = INVALID_DURATION;
    private long mMinDurationMs = INVALID_DURATION;

    /**
     * @param id                       view id of the effect's button
     * @param friendlyNameStrRscId     string resource of the effect's display name
     * @param logName                  name used when logging the effect
     * @param rscId                    drawable resource of the effect's icon
     */
    public EffectMeta(final int id,
                      final int friendlyNameStrRscId,
                      final String logName,
                      final int rscId) {
        this.mId = id;
        this.mFriendlyNameStrRscId = friendlyNameStrRscId;
        this.mLogName = logName;
        this.mRscId = rscId;
    }

    public void setEffectLog(EffectLog effectLog) {
        mEffectLog = Optional.fromNullable(effectLog);
    }

    public void setEffectEnabledChecker(EffectEnabledChecker effectEnabledChecker) {
        mEffectEnabledChecker = effectEnabledChecker;
    }

    public void setOverlayEffectCompleteChecker(OverlayEffectCompleteChecker overlayEffectCompleteChecker) {
        mOverlayEffectCompleteChecker = overlayEffectCompleteChecker;
    }

    public void setEffectConfigManager(EffectConfigManager effectConfigManager) {
        mEffectConfigManager = Optional.fromNullable(effectConfigManager);
    }

    public void setEffectSaveInteractor(EffectSaveInteractor effectSaveInteractor) {
        mEffectSaveInteractor = Optional.fromNullable(effectSaveInteractor);
    }

    public EffectEnabledChecker getEffectEnabledChecker() {
        return mEffectEnabledChecker;
    }

    public OverlayEffectCompleteChecker getOverlayEffectCompleteChecker() {
        return mOverlayEffectCompleteChecker;
    }

    public boolean isEffectSupportedByApi(HudlVersion apiVersion) {
        // HudlVersion.None is accepted for every effect; any other version must be in the
        // supported set. For the set {Version3}, both Version3 and None return true.
        return HudlVersion.None.equals(apiVersion) || mSupportedApiVersions.contains(apiVersion);
    }

    public int getId() {
        return mId;
    }

    public int getFriendlyNameStrRscId() {
        return mFriendlyNameStrRscId;
    }

    public OverlayType getOverlayType() {
        return mOverlayType;
    }

    public String getLogName() {
        return mLogName;
    }

    public int getRscId() {
        return mRscId;
    }

    public Optional<EffectLog> getEffectLog() {
        return mEffectLog;
    }

    public boolean isLoggable() {
        // An effect with a null or empty log name, such as NoneEffectMeta, is not loggable.
        return !Strings.isNullOrEmpty(mLogName);
    }

    public void setCanBeDeleted(boolean canBeDeleted) {
        this.mCanBeDeleted = canBeDeleted;
    }

    public boolean canBeDeleted() {
        return mCanBeDeleted;
    }

    public boolean canDeleteOtherEffects() {
        return this.mCanDeleteOtherEffects;
    }

    public void setCanDeleteOtherEffects(boolean canDeleteOtherEffects) {
        this.mCanDeleteOtherEffects = canDeleteOtherEffects;
    }

    public BottomBarType getBottomBarType() {
        return mBottomBarType;
    }

    public void setBottomBarType(BottomBarType bottomBarType) {
        this.mBottomBarType = bottomBarType;
    }

    public void setOverlayType(OverlayType overlayType) {
        this.mOverlayType = overlayType;
    }

    public void setSupportedApiVersions(Set<HudlVersion> supportedApiVersions) {
        mSupportedApiVersions = supportedApiVersions;
    }

    public void setEffectOptionLoader(EffectOptionLoader effectOptionLoader) {
        mEffectOptionLoader = Optional.fromNullable(effectOptionLoader);
    }

    public boolean hasSubOptions() {
        // True exactly when an option loader has been set.
        return mEffectOptionLoader.isPresent();
    }

    public Observable getEffectOptions(HighlightEditorState state) {
        if (mEffectOptionLoader.isPresent()) {
            return mEffectOptionLoader.get().loadEffectOptions(state);
        } else {
            // Without a loader, this emits a single empty list, so subscribers still receive one
            // emission instead of nothing.
            return Observable.just(new ArrayList<>());
        }
    }

    public long getMinDurationMs() {
        return mMinDurationMs;
    }

    public long getDefaultDurationMs() {
        return mDefaultDurationMs;
    }

    /**
     * Sets both values together, with no check that the minimum is at most the default.
     */
    public void setDurationMillis(long defaultDurationMs, long minDurationMs) {
        this.mDefaultDurationMs = defaultDurationMs;
        this.mMinDurationMs = minDurationMs;
    }

    public Optional<EffectConfigManager> getEffectConfigManager() {
        return mEffectConfigManager;
    }

    public Optional<EffectSaveInteractor> getEffectSaveInteractor() {
        return mEffectSaveInteractor;
    }

    public boolean restrictEffectToClipTrimBounds() {
        return mRestrictEffectToClipTrimBounds;
    }

    public void setRestrictEffectToClipTrimBounds(boolean restrictEffectToClipTrimBounds) {
        this.mRestrictEffectToClipTrimBounds = restrictEffectToClipTrimBounds;
    }

    public boolean startEffectAtPlayhead() {
        return mStartEffectAtPlayhead;
    }

    public void setStartEffectAtPlayhead(boolean startEffectAtPlayhead) {
        this.mStartEffectAtPlayhead = startEffectAtPlayhead;
    }

    public boolean showEffectPlaceholderOnTimeline() {
        return mShowEffectPlaceholderOnTimeline;
    }

    public void setShowEffectPlaceholderOnTimeline(boolean showEffectPlaceholderOnTimeline) {
        this.mShowEffectPlaceholderOnTimeline = showEffectPlaceholderOnTimeline;
    }
}
