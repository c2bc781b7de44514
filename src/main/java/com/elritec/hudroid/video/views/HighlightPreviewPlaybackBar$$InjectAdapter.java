/*
 * Dagger members-injection binding that fills the EventBus field of a HighlightPreviewPlaybackBar.
 * attach looks up the EventBus binding by its key through the linker, getDependencies lists it as
 * a members-injection dependency, and injectMembers writes its current instance into the view's
 * mEventBus. attach has to run first, because mEventBus here stays null until then.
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
public final class HighlightPreviewPlaybackBar$$InjectAdapter extends Binding<HighlightPreviewPlaybackBar>
    implements MembersInjector<HighlightPreviewPlaybackBar> {
  private Binding<EventBus> mEventBus;

  public HighlightPreviewPlaybackBar$$InjectAdapter() {
    // The null provide key makes this binding usable only to inject members into existing
    // instances, not to create them.
    super(null, "members/com.elritec.hudroid.video.views.HighlightPreviewPlaybackBar", false, HighlightPreviewPlaybackBar.class);
  }

  @Override
  public void attach(Linker linker) {
    mEventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", HighlightPreviewPlaybackBar.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public void injectMembers(HighlightPreviewPlaybackBar object) {
    object.mEventBus = mEventBus.get();
  }

}
