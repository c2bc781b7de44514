/*
 * Dagger members injector for AbsHighlightWorkflowItemView. The linker calls attach to resolve the
 * EventBus binding by its key, and getDependencies reports that binding as a field dependency.
 * injectMembers then copies the resolved bus into the view's mEventBus field.
 */
package com.elritec.hudroid.highlights.views;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class AbsHighlightWorkflowItemView$$InjectAdapter extends Binding<AbsHighlightWorkflowItemView> implements MembersInjector<AbsHighlightWorkflowItemView> {
  private Binding<EventBus> mEventBus;

  public AbsHighlightWorkflowItemView$$InjectAdapter() {
    super(null, "members/com.elritec.hudroid.highlights.views.AbsHighlightWorkflowItemView", false, AbsHighlightWorkflowItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    mEventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AbsHighlightWorkflowItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public void injectMembers(AbsHighlightWorkflowItemView object) {
    // This relies on attach having run first; until then mEventBus here is null and this line
    // throws.
    object.mEventBus = mEventBus.get();
  }
}
