/*
 * Dagger members injector for HighlightTrimmingHeaderView, which has two field dependencies.
 * attach resolves the EventBus and SessionManager bindings by their keys, getDependencies reports
 * both, and injectMembers assigns both fields.
 */
package com.elritec.hudroid.highlights.views;

import com.elritec.hudroid.core.session.SessionManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class HighlightTrimmingHeaderView$$InjectAdapter extends Binding<HighlightTrimmingHeaderView> implements MembersInjector<HighlightTrimmingHeaderView> {
  private Binding<EventBus> mEventBus;
  private Binding<SessionManager> mSessionManager;

  public HighlightTrimmingHeaderView$$InjectAdapter() {
    super(null, "members/com.elritec.hudroid.highlights.views.HighlightTrimmingHeaderView", false, HighlightTrimmingHeaderView.class);
  }

  @Override
  public void attach(Linker linker) {
    mEventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", HighlightTrimmingHeaderView.class, getClass().getClassLoader());
    // Both bindings must be resolved here, because the view reads mSessionManager right after
    // injection.
    mSessionManager = (Binding<SessionManager>) linker.requestBinding("com.elritec.hudroid.core.session.SessionManager", HighlightTrimmingHeaderView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(mSessionManager);
  }

  @Override
  public void injectMembers(HighlightTrimmingHeaderView object) {
    object.mEventBus = mEventBus.get();
    // Both fields are set in one call, so after injectMembers neither field is left unset.
    object.mSessionManager = mSessionManager.get();
  }
}
