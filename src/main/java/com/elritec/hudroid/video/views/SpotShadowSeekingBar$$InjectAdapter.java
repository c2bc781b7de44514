/*
 * Lets Dagger fill the EventBus field of SpotShadowSeekingBar. attach asks the linker for the
 * EventBus binding, getDependencies reports it as a members-injection dependency, and
 * injectMembers copies its instance into the view. attach must run before injectMembers, because
 * mEventBus stays null until the linker resolves it.
 */
package com.elritec.hudroid.video.views;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * Dagger member adapter for class com.elritec.hudroid.video.views.SpotShadowSeekingBar.
 */
public final class SpotShadowSeekingBar$$InjectAdapter extends Binding<SpotShadowSeekingBar> implements MembersInjector<SpotShadowSeekingBar> {
  private Binding<EventBus> mEventBus;

  public SpotShadowSeekingBar$$InjectAdapter() {
    // The key marks a members-only binding: no provider key and not a singleton.
    super(null, "members/com.elritec.hudroid.video.views.SpotShadowSeekingBar", false, SpotShadowSeekingBar.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {
    mEventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SpotShadowSeekingBar.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public void injectMembers(final SpotShadowSeekingBar object) {
    // Overwrites the field on each call with whatever the EventBus binding returns.
    object.mEventBus = mEventBus.get();
  }
}
