/*
 * Dagger binding that fills the injected event bus field of a SpotShadowView. attach resolves the
 * EventBus binding through the linker, getDependencies reports it as a members-injection
 * dependency, and injectMembers assigns the resolved instance, so attach must run before
 * injectMembers.
 */
package com.elritec.hudroid.highlights.views;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class SpotShadowView$$InjectAdapter extends Binding<SpotShadowView> {
  private Binding<EventBus> mEventBus;

  public SpotShadowView$$InjectAdapter() {
    super(null, "members/com.elritec.hudroid.highlights.views.SpotShadowView", false, SpotShadowView.class);
  }

  @Override
  public void attach(Linker linker) {
    mEventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SpotShadowView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public void injectMembers(SpotShadowView object) {
    object.mEventBus = mEventBus.get();
  }

}
