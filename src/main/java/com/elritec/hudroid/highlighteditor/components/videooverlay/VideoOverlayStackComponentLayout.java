/*
 * Maps each active Effect to the components shown in the video-overlay stack. loadEffect returns
 * an action that, given an Effect, first registers a component for the effect itself and then,
 * from the effect's meta overlay type, a text or sticker overlay component, all under the single
 * tag TAG_ACTIVE_EFFECT. Components are built through ComponentCreator callbacks that receive the
 * HighlightEditorState and, where one exists, the view created here. removeActiveEffect returns an
 * action that removes whatever is registered under that tag, whatever value it receives.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay;

import android.content.Context;
import android.util.AttributeSet;

import com.elritec.base.models.video.views.TextOverlayStyle;
import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.components.ComponentCreator;
import com.elritec.hudroid.highlighteditor.components.stacklayout.StackComponentLayout;
import com.elritec.hudroid.highlighteditor.components.videooverlay.effectpreview.EffectPreviewComponentPresenter;
import com.elritec.hudroid.highlighteditor.components.videooverlay.effectpreview.EffectPreviewComponentView;
import com.elritec.hudroid.highlighteditor.components.videooverlay.effectpreview.EffectPreviewComponentViewContract;
import com.elritec.hudroid.highlighteditor.components.videooverlay.resting.RestingStateHeadlessComponent;
import com.elritec.hudroid.highlighteditor.components.videooverlay.slowmotion.SlowMotionOverlayHeadlessComponent;
import com.elritec.hudroid.highlighteditor.components.videooverlay.sticker.StickerOverlayComponentPresenter;
import com.elritec.hudroid.highlighteditor.components.videooverlay.sticker.StickerOverlayComponentView;
import com.elritec.hudroid.highlighteditor.components.videooverlay.sticker.StickerOverlayComponentViewContract;
import com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay.BoxedBasicTextOverlayComponentPresenter;
import com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay.BoxedBasicTextOverlayComponentView;
import com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay.BoxedBasicTextOverlayComponentViewContract;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.OverlayType;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.legacy_playback.ui.deprecated.external.Component;

import rx.functions.Action1;

public class VideoOverlayStackComponentLayout extends StackComponentLayout implements VideoOverlayStackComponentLayoutContract{

    /**
     * Single tag shared by every effect and overlay component registered here, so
     * removeChildComponent with this tag acts on the active effect's slot.
     */
    private static final String TAG_ACTIVE_EFFECT = "VideoOverlayActiveEffect";

    public VideoOverlayStackComponentLayout(Context context) {
        super(context);
    }

    public VideoOverlayStackComponentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoOverlayStackComponentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_highlight_editor_video_overlay_stack;
    }

    @Override
    public Action1<Effect> loadEffect() {
        // A new action is created on each call; it holds no state of its own and reads the Context
        // through getContext() only when it runs.
        return new Action1<Effect>(){

            @Override
            public void call(Effect newEffect) {
                // Switching on a null Effect throws NullPointerException, so whatever emits to
                // this action must never pass null.
                switch(newEffect){
                    // Slow motion has no view: the raw creator ignores its view argument and
                    // builds the component from the editor state alone.
                    case SLOW_MOTION:
                        addHeadlessComponent(TAG_ACTIVE_EFFECT, new ComponentCreator() {
                            @Override
                            public Component create(HighlightEditorState viewState, Object view) {
                                return new SlowMotionOverlayHeadlessComponent(viewState);
                            }
                        });
                        break;
                    // The preview view is created here with this layout's Context and handed to
                    // the creator typed as its contract, which the presenter then drives together
                    // with the editor state.
                    case PREVIEW:
                        addChildComponent(TAG_ACTIVE_EFFECT, new EffectPreviewComponentView(getContext()), new ComponentCreator<EffectPreviewComponentViewContract>() {

                            @Override
                            public Component create(HighlightEditorState viewState, EffectPreviewComponentViewContract view) {
                                return new EffectPreviewComponentPresenter(view, viewState);
                            }
                        });
                        break;
                    // NONE still registers a headless resting-state component rather than clearing
                    // the tag, and that component takes no editor state.
                    case NONE:
                        addHeadlessComponent(TAG_ACTIVE_EFFECT, new ComponentCreator() {
                            @Override
                            public Component create(HighlightEditorState viewState, Object view) {
                                return new RestingStateHeadlessComponent();
                            }
                        });
                        break;
                    // Any other effect value clears the tag instead of adding a component; the
                    // overlay step below still runs afterwards.
                    default:
                        removeChildComponent(TAG_ACTIVE_EFFECT);
                }

                // This runs after the effect switch for every effect, including those that reached
                // default, so an effect with an overlay type also registers its overlay under the
                // same tag. For example, a SLOW_MOTION effect whose meta overlay type is STICKER
                // first adds the slow-motion headless component and then adds a sticker child.
                if (OverlayType.NONE != newEffect.meta.getOverlayType()){
                    switch(newEffect.meta.getOverlayType()){
                        // Boxed text is fixed to TextOverlayStyle.BOXED_BASIC here; overlay types
                        // other than the two cases below fall through with nothing added.
                        case BOXED_BASIC_TEXT_OVERLAY:
                            addChildComponent(TAG_ACTIVE_EFFECT,
                                              new BoxedBasicTextOverlayComponentView(
                                                      getContext()),
                                              new ComponentCreator<BoxedBasicTextOverlayComponentViewContract>() {

                                                  @Override
                                                  public Component create(HighlightEditorState viewState,
                                                                          BoxedBasicTextOverlayComponentViewContract view) {
                                                      return new BoxedBasicTextOverlayComponentPresenter(view,
                                                                                                         viewState,
                                                                                                         TextOverlayStyle.BOXED_BASIC);
                                                  }
                                              });
                            break;
                        // The sticker presenter gets the same editor state as the other
                        // components, so it works from the same shared HighlightEditorState.
                        case STICKER:
                            addChildComponent(TAG_ACTIVE_EFFECT,
                                              new StickerOverlayComponentView(
                                                      getContext()),
                                              new ComponentCreator<StickerOverlayComponentViewContract>() {

                                                  @Override
                                                  public Component create(HighlightEditorState viewState,
                                                                          StickerOverlayComponentViewContract view) {
                                                      return new StickerOverlayComponentPresenter(view, viewState);
                                                  }
                                              });
                            break;
                    }
                }
            }
        };
    }

    @Override
    public <T> Action1 removeActiveEffect() {
        // The argument is ignored, so this raw action can be subscribed to an observable of any
        // element type just to clear the active effect.
        return new Action1<T>(){

            @Override
            public void call(T t) {
                removeChildComponent(TAG_ACTIVE_EFFECT);
            }
        };
    }
}
