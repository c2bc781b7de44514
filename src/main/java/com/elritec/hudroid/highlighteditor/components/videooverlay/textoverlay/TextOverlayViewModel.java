/*
 * Immutable value holder for one text overlay: text, disabled flag, name, selected position,
 * possible positions, style, preview URL and render keys. It can be built empty, from server
 * metadata (with empty text), or field by field. The Realm-list constructor converts its input
 * into plain lists. getRenderKeyToValueMap turns the render keys into parameter values taken from
 * the text, the position or the theme's color class. Equality, hashing and toString cover all
 * eight fields.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay;

import com.elritec.base.models.reeleditor.server.v3.TextOverlayPosition;
import com.elritec.base.models.video.views.TextOverlayStyle;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.reeleditor.model.server.v3.RenderParameterMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayMetadata;
import com.elritec.hudroid.reeleditor.model.server.v3.TextOverlayPositionMetadata;
import com.elritec.hudroid.reeleditor.model.view.TextOverlayPositionModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

public class TextOverlayViewModel {
    private final String mText;
    private final boolean mIsDisabled;
    private final String mName;
    private final TextOverlayPosition mPosition;
    private final List<TextOverlayPositionModel> mPossiblePositions;
    private final TextOverlayStyle mStyle;
    private final String mPreviewUrl;
    private final List<String> mRenderKeys;

    /**
     * Default instance: disabled, with empty strings, UNKNOWN position and style, and empty
     * immutable lists.
     */
    public TextOverlayViewModel() {
        this("", true, "", TextOverlayPosition.UNKNOWN, Collections.<TextOverlayPositionModel>emptyList(),
                TextOverlayStyle.UNKNOWN, "", Collections.<String>emptyList());
    }

    /**
     * Text always starts empty here, and the metadata's default position becomes the selected
     * position.
     */
    public TextOverlayViewModel(TextOverlayMetadata metadata) {
        this("", metadata.isDisabled(), metadata.getName(), metadata.getDefaultPosition(),
                metadata.getPositions(), metadata.getStyle(), metadata.getPreviewUrl(),
                metadata.getParametersMetadata());
    }

    /**
     * Converts the Realm lists into new ArrayLists, and a null list becomes an empty one.
     */
    public TextOverlayViewModel(String mText,
                                boolean isDisabled,
                                String name,
                                TextOverlayPosition position,
                                RealmList<TextOverlayPositionMetadata> metadata,
                                TextOverlayStyle style,
                                String previewUrl,
                                RealmList<RenderParameterMetadata> parametersMetadata) {
        this.mText = mText;
        mIsDisabled = isDisabled;
        mName = name;
        mPosition = position;
        mPossiblePositions = toPositionModels(metadata);
        mStyle = style;
        mPreviewUrl = previewUrl;
        mRenderKeys = toRenderKeys(parametersMetadata);
    }

    public TextOverlayViewModel(String mText,
                                boolean isDisabled,
                                String name,
                                TextOverlayPosition selectedPosition,
                                List<TextOverlayPositionModel> possiblePositions,
                                TextOverlayStyle style,
                                String previewUrl,
                                List<String> renderKeys) {
        // Lists are stored exactly as passed, so later changes by the caller show through this
        // instance.
        this.mText = mText;
        mIsDisabled = isDisabled;
        mName = name;
        mPosition = selectedPosition;
        mPossiblePositions = possiblePositions;
        mStyle = style;
        mPreviewUrl = previewUrl;
        mRenderKeys = renderKeys;
    }

    public String getName() {
        return mName;
    }

    public TextOverlayPosition getPosition() {
        return mPosition;
    }

    /**
     * Linear scan returning the first possible position whose equals accepts the given position.
     * If none matches, a new TextOverlayPositionModel is returned rather than null.
     */
    public TextOverlayPositionModel getPositionModelForPosition(TextOverlayPosition position) {
        for (TextOverlayPositionModel model : mPossiblePositions) {
            if (model.equals(position)) {
                return model;
            }
        }
        return new TextOverlayPositionModel();
    }

    public List<TextOverlayPositionModel> getPossiblePositions() {
        return mPossiblePositions;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    /**
     * Builds a fresh HashMap with no defined order, keeping only values that pass
     * StringUtils.isNotEmpty. For example, with keys ["text", "position", "font"], text "Go" and a
     * position value of 2, it maps text to "Go" and position to "2"; "font" yields "" from
     * getValueForRenderKey.
     */
    public Map<String, String> getRenderKeyToValueMap(ThemeViewModel themeViewModel) {
        Map<String, String> renderKeyToValue = new HashMap<>();
        String renderValue;
        for (String renderKey : mRenderKeys) {
            renderValue = getValueForRenderKey(renderKey, themeViewModel);
            if (StringUtils.isNotEmpty(renderValue)) {
                renderKeyToValue.put(renderKey, renderValue);
            }
        }

        return renderKeyToValue;
    }

    public List<String> getRenderKeys() {
        return mRenderKeys;
    }

    public TextOverlayStyle getStyle() {
        return mStyle;
    }

    public String getText() {
        return mText;
    }

    public boolean isDisabled() {
        return mIsDisabled;
    }
    
    /**
     * Hashes the same eight fields that equals compares, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(mText, mIsDisabled, mName, mPosition, mPossiblePositions,
                mStyle, mPreviewUrl, mRenderKeys);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        TextOverlayViewModel that = (TextOverlayViewModel) other;
        // Position and style are compared with ==, and the other fields with null-safe
        // Objects.equal. The lists therefore match element by element, in order.
        return mIsDisabled == that.mIsDisabled &&
                Objects.equal(mText, that.mText) &&
                Objects.equal(mName, that.mName) &&
                mPosition == that.mPosition &&
                Objects.equal(mPossiblePositions, that.mPossiblePositions) &&
                mStyle == that.mStyle &&
                Objects.equal(mPreviewUrl, that.mPreviewUrl) &&
                Objects.equal(mRenderKeys, that.mRenderKeys);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("mText", mText)
                .add("mIsDisabled", mIsDisabled)
                .add("mName", mName)
                .add("mPosition", mPosition)
                .add("mPossiblePositions", mPossiblePositions)
                .add("mStyle", mStyle)
                .add("mPreviewUrl", mPreviewUrl)
                .add("mRenderKeys", mRenderKeys)
                .toString();
    }

    /**
     * Exact, case-sensitive key match. Any key other than these three gives an empty string.
     */
    private String getValueForRenderKey(String renderKey, ThemeViewModel themeViewModel) {
        if (renderKey.equals("text")) {
            return mText;
        } else if (renderKey.equals("position")) {
            return String.valueOf(mPosition.getValue());
        } else if (renderKey.equals("colorClass")) {
            return themeViewModel.colorClass;
        }

        return "";
    }

    /**
     * Keeps the metadata order, and null input gives an empty list.
     */
    private List<TextOverlayPositionModel> toPositionModels(RealmList<TextOverlayPositionMetadata> metadata) {
        List<TextOverlayPositionModel> models = new ArrayList<>();
        if (metadata != null) {
            for (TextOverlayPositionMetadata positionMetadata : metadata) {
                models.add(new TextOverlayPositionModel(positionMetadata));
            }
        }
        return models;
    }

    /**
     * One render key per parameter, in order. Null input gives an empty list.
     */
    private List<String> toRenderKeys(RealmList<RenderParameterMetadata> parametersMetadata) {
        List<String> renderKeys = new ArrayList<>();
        if (parametersMetadata != null) {
            for (RenderParameterMetadata parameterMetadata : parametersMetadata) {
                renderKeys.add(parameterMetadata.getRenderKey());
            }
        }
        return renderKeys;
    }
}
