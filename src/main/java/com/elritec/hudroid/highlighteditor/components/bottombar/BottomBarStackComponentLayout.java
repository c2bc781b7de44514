/*
 * Hosts the bottom-bar stack: a base timeline component added at construction and an active-effect
 * component chosen by the effect's bottom-bar type. Each child is registered through the inherited
 * addChildComponent with a ComponentCreator that builds its presenter from the editor state and
 * the view. The base uses TAG_BASE, and every active effect is added and removed under
 * TAG_ACTIVE_EFFECT. The last active view is also kept so enable and disable commands can be
 * forwarded to it.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.rx.RxViewDisableable;
import com.elritec.hudroid.highlighteditor.components.ComponentCreator;
import com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar.SingleFrameBarComponentPresenter;
import com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar.SingleFrameBarComponentView;
import com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar.SingleFrameBarComponentViewContract;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarComponentPresenter;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarComponentView;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarComponentViewContract;
import com.elritec.hudroid.highlighteditor.components.stacklayout.StackComponentLayout;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.legacy_playback.ui.deprecated.external.Component;

import rx.functions.Action1;

public class BottomBarStackComponentLayout extends StackComponentLayout
		implements BottomBarStackComponentLayoutContract {
	private static final String TAG_BASE            = "BottomBarBase";
	private static final String TAG_ACTIVE_EFFECT   = "BottomBarActiveEffect";
	private BottomBarBaseComponentView mBottomBarView;
	private View                                        mActiveView;

	/**
	 * Every constructor ends in init, so the base component is added however the layout is
	 * created.
	 */
	public BottomBarStackComponentLayout(Context context) {
		super(context);
		init();
	}

	public BottomBarStackComponentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BottomBarStackComponentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_highlight_editor_bottom_bar_stack;
	}

	/**
	 * Registers the base timeline view under TAG_BASE with a creator that pairs it with
	 * BottomBarBaseComponentPresenter.
	 */
	private void init() {
		ComponentCreator<BottomBarBaseComponentViewContract> factoryBase =
				new ComponentCreator<BottomBarBaseComponentViewContract>() {
					@Override
					public Component create(HighlightEditorState state, BottomBarBaseComponentViewContract view) {
						return new BottomBarBaseComponentPresenter(view, state);
					}
				};

		mBottomBarView = new BottomBarBaseComponentView(getContext());
		addChildComponent(TAG_BASE, mBottomBarView, factoryBase);
	}

	/**
	 * Records the view for enable and disable forwarding before registering it under the
	 * active-effect tag.
	 */
	private void setActiveEffect(View view, ComponentCreator componentCreator) {
		mActiveView = view;
		addChildComponent(TAG_ACTIVE_EFFECT, view, componentCreator);
	}

	/**
	 * Returns an action that builds a fresh view and presenter creator for the effect's bottom-bar
	 * type: trim-bar effects get a TrimBarComponentView, single-frame effects a
	 * SingleFrameBarComponentView, and type NONE removes the active component instead. A new view
	 * is created on every call, even for the same effect.
	 */
	@Override
	public Action1<Effect> loadEffect() {
		return new Action1<Effect>() {
			@Override
			public void call(final Effect effect) {
				switch (effect.meta.getBottomBarType()) {
					case TRIM_BAR:
						TrimBarComponentView trimBarView =
								new TrimBarComponentView(getContext());
						ComponentCreator<TrimBarComponentViewContract> factoryTrimBar =
								new ComponentCreator<TrimBarComponentViewContract>() {
									@Override
									public Component create(HighlightEditorState state, TrimBarComponentViewContract view) {
										return new TrimBarComponentPresenter(view, state);
									}
								};

						setActiveEffect(trimBarView, factoryTrimBar);
						break;

					case SINGLE_FRAME:
						SingleFrameBarComponentView singleFrameBarView =
								new SingleFrameBarComponentView(getContext());
						ComponentCreator<SingleFrameBarComponentViewContract> factorySingleFrameBar =
								new ComponentCreator<SingleFrameBarComponentViewContract>() {
									@Override
									public Component create(HighlightEditorState state, SingleFrameBarComponentViewContract view) {
										return new SingleFrameBarComponentPresenter(view, state);
									}
								};

						setActiveEffect(singleFrameBarView, factorySingleFrameBar);
						break;

					case NONE:
						removeActiveEffect().call(null);
						break;
				}
			}
		};
	}

	/**
	 * Removes the component registered under the active-effect tag; the item passed in is ignored.
	 */
	@Override
	public <T> Action1<T> removeActiveEffect() {
		return new Action1<T>() {
			@Override
			public void call(T unused) {
				removeChildComponent(TAG_ACTIVE_EFFECT);
			}
		};
	}

	/**
	 * Forwards to the active view only when it implements RxViewDisableable; before any effect was
	 * loaded the call does nothing.
	 */
	@Override
	public <T> Action1<T> setViewEnabled() {
		return new Action1<T>() {
			@Override
			public void call(T t) {
				if (mActiveView != null && mActiveView instanceof RxViewDisableable) {
					((RxViewDisableable)mActiveView).setViewEnabled().call(t);
				}
			}
		};
	}

	/**
	 * Same forwarding as setViewEnabled, for disabling.
	 */
	@Override
	public <T> Action1<T> setViewDisabled() {
		return new Action1<T>() {
			@Override
			public void call(T t) {
				if (mActiveView != null && mActiveView instanceof RxViewDisableable) {
					((RxViewDisableable)mActiveView).setViewDisabled().call(t);
				}
			}
		};
	}
}
