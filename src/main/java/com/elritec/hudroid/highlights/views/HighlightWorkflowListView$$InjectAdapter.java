/*
 * Dagger members-injection adapter that fills HighlightWorkflowListView's session manager field.
 * The linker calls attach to resolve the SessionManager binding, and getDependencies reports it as
 * a members dependency. injectMembers then copies that binding's value into the view's
 * package-visible field, so attach must run first.
 */
package com.elritec.hudroid.highlights.views;

import com.elritec.hudroid.core.session.SessionManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HighlightWorkflowListView$$InjectAdapter extends Binding<HighlightWorkflowListView> implements MembersInjector<HighlightWorkflowListView> {
  private Binding<SessionManager> mSessionManager;

  public HighlightWorkflowListView$$InjectAdapter() {
    // The provide key is null and a members key is given, so this binding only injects fields,
    // never builds the view, and is not a singleton.
    super(null, "members/com.elritec.hudroid.highlights.views.HighlightWorkflowListView", false, HighlightWorkflowListView.class);
  }

  @Override
  public void attach(Linker linker) {
    mSessionManager = (Binding<SessionManager>) linker.requestBinding("com.elritec.hudroid.core.session.SessionManager", HighlightWorkflowListView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSessionManager);
  }

  @Override
  public void injectMembers(HighlightWorkflowListView object) {
    object.mSessionManager = mSessionManager.get();
  }
}
