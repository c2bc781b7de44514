/*
 * Dagger members injector for HighlightWorkflowHeaderView. attach resolves the EventBus binding
 * through the linker, getDependencies reports it as a field dependency, and injectMembers stores
 * the resolved bus in the view's eventBus field.
 */
package com.elritec.hudroid.highlights.views;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class HighlightWorkflowHeaderView$$InjectAdapter extends Binding<HighlightWorkflowHeaderView> implements MembersInjector<HighlightWorkflowHeaderView> {
  private Binding<EventBus> eventBus;

  public HighlightWorkflowHeaderView$$InjectAdapter() {
    super(null, "members/com.elritec.hudroid.highlights.views.HighlightWorkflowHeaderView", false, HighlightWorkflowHeaderView.class);
  }

  @Override
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", HighlightWorkflowHeaderView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The bus is listed as a members dependency because the view receives it through a field.
    injectMembersBindings.add(eventBus);
  }

  @Override
  public void injectMembers(HighlightWorkflowHeaderView object) {
    object.eventBus = eventBus.get();
  }
}
