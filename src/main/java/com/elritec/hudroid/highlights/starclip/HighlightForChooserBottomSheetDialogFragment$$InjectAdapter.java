/*
 * Dagger binding that can both build the chooser fragment with its no-argument constructor and
 * fill its two injected fields, the session manager and the event bus. attach resolves both
 * bindings from the linker before get or injectMembers runs. getDependencies reports them as field
 * dependencies.
 */
package com.elritec.hudroid.highlights.starclip;

import com.elritec.hudroid.core.session.SessionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class HighlightForChooserBottomSheetDialogFragment$$InjectAdapter extends Binding<HighlightForChooserBottomSheetDialogFragment> {
  private Binding<SessionManager> mSessionManager;
  private Binding<EventBus> mEventBus;

  public HighlightForChooserBottomSheetDialogFragment$$InjectAdapter() {
    super("com.elritec.hudroid.highlights.starclip.HighlightForChooserBottomSheetDialogFragment", "members/com.elritec.hudroid.highlights.starclip.HighlightForChooserBottomSheetDialogFragment", false, HighlightForChooserBottomSheetDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mSessionManager = (Binding<SessionManager>) linker.requestBinding("com.elritec.hudroid.core.session.SessionManager", HighlightForChooserBottomSheetDialogFragment.class, getClass().getClassLoader());
    mEventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", HighlightForChooserBottomSheetDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectMembersFieldBindings) {
    injectMembersFieldBindings.add(mSessionManager);
    injectMembersFieldBindings.add(mEventBus);
  }

  @Override
  public HighlightForChooserBottomSheetDialogFragment get() {
    // get builds a new fragment each time and injects it before returning, so callers never see
    // its fields unset.
    HighlightForChooserBottomSheetDialogFragment result = new HighlightForChooserBottomSheetDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HighlightForChooserBottomSheetDialogFragment object) {
    // Each call fetches from the linked bindings, so whether the instances are shared depends on
    // how those bindings are scoped.
    object.mSessionManager = mSessionManager.get();
    object.mEventBus = mEventBus.get();
  }
}
