package com.elritec.hudroid.core.rx;

import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;
import com.elritec.hudroid.reeleditor.model.logging.ReelEditorMixpanelProperties;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Builds Rx actions that send Mixpanel events carrying a shared set of context properties.
 */
public final class RxMixpanelLogger {

    /**
     * A basic map of context properties that will be included in every {@link #trackMap(String, String, rx.functions.Func1)}
     * call, together with the properties defined in the mapper for items emitted by the observable.
     */
    private Map<String, Object> mPropMap;

    @Inject
    protected MixPanelApiWrapper mMixpanelAPI;

    /**
     * Constructor which takes a map of context properties to include in every {@link #trackMap(String, String, rx.functions.Func1)}
     * call.
     * @param contextPropMap map of all props that will be included in the track call.  (can be null)
     */
    public RxMixpanelLogger(Map<String, Object> contextPropMap) {
        // Injection must run before any returned action fires, because mMixpanelAPI is null until
        // then.
        HudlApplication.getApplication().inject(this);
        // A null map becomes an empty one, so getPropMap can always copy it.
        mPropMap = contextPropMap != null ? contextPropMap : new HashMap<String, Object>();
    }

    /**
     * Track Mixpanel method for basic interaction events.
     * @param eventName The event name, used for reporting
     * @param interactType The interaction type being logged
     * @param <T> any type emitted into the subscription in this logger.
     * @return a track Mixpanel Action1 of type T.
     */
    public <T> Action1<T> trackInteraction(final String eventName, final String interactType) {
        return new Action1<T>() {

            @Override
            public void call(final T t) {
                // The emitted item is ignored. Only the event name, the context props and the
                // interaction type are sent.
                mMixpanelAPI.trackMap(eventName, getPropMap(interactType));
            }
        };
    }

    /**
     * Track Mixpanel method a more detailed list of track events, such as individual standard track
     * properties. This will also include all context items passed on construction.
     * @param eventName The event name, used for reporting
     * @param interactType The interaction type being logged
     * @param interactionPropMapper propMapper function which will call to supply properties to include in the track event
     * @param <T> The subscription element type
     * @return a track Mixpanel Action1 of type T.
     */
    public <T> Action1<T> trackMap(final String eventName, final String interactType, final Func1<T, HashMap<String, Object>> interactionPropMapper) {
        return new Action1<T>() {

            @Override
            public void call(final T t) {
                // The mapper runs once per item. A null result is allowed and simply adds no
                // properties.
                mMixpanelAPI.trackMap(eventName, getPropMap(interactType, interactionPropMapper.call(t)));
            }
        };
    }

    // This adds the interaction prop in addition to the standard items.

    private Map<String, Object> getPropMap(String interactType) {
        // Copies the map so per-event keys never leak into the shared context map. For example,
        // {Screen=Edit} with type Tap gives {Screen=Edit, Interaction=Tap}.
        Map<String, Object> propMap = new HashMap<>(mPropMap);
        propMap.put(ReelEditorMixpanelProperties.Interaction.name(), interactType);
        return propMap;
    }

    /// This combines the existing props with the interaction and the given props.
    private Map<String, Object> getPropMap(String interactType, Map<String, Object> props) {
        Map<String, Object> propMap = new HashMap<>(mPropMap);
        propMap.put(ReelEditorMixpanelProperties.Interaction.name(), interactType);
        if (props != null) {
            // Applied last, so mapper entries overwrite both context entries and the Interaction
            // key when keys collide.
            propMap.putAll(props);
        }
        return propMap;
    }
}
