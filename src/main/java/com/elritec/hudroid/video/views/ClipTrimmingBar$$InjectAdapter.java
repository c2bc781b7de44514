/*
 * Dagger members-injection binding that fills the EventBus field of a ClipTrimmingBar. attach asks
 * the linker for the EventBus binding by key, getDependencies reports it as a members-injection
 * dependency, and injectMembers copies its current instance into the view's mEventBus. attach must
 * run before injectMembers, since the binding field is null until then.
 */
package com.elritec.hudroid.video.views;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A binding representing field injection for {@code EventBus mEventBus}.
 * Dagger uses this adapter to inject the field without reflection.
 */
public final class ClipTrimmingBar$$InjectAdapter extends Binding<ClipTrimmingBar>
    implements MembersInjector<ClipTrimmingBar> {
  private Binding<EventBus> mEventBus;

  public ClipTrimmingBar$$InjectAdapter() {
    // With a null provide key, this binding only injects members into existing ClipTrimmingBar
    // instances and is not used to construct them.
    super(null, "members/com.elritec.hudroid.video.views.ClipTrimmingBar", false, ClipTrimmingBar.class);
  }

  @Override
  public void attach(Linker linker) {
    mEventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ClipTrimmingBar.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public void injectMembers(ClipTrimmingBar object) {
    object.mEventBus = mEventBus.get();
  }

}
