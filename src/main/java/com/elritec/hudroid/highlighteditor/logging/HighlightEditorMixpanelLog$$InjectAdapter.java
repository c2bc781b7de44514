/*
 * Dagger binding that fills the injected fields of HighlightEditorMixpanelLog. attach looks up
 * bindings for the analytics wrapper and for the superclass members, and getDependencies reports
 * both. injectMembers copies the wrapper in, then hands the object to the superclass binding.
 * attach must run before injectMembers, because both binding fields are null until then.
 */
package com.elritec.hudroid.highlighteditor.logging;

import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HighlightEditorMixpanelLog$$InjectAdapter extends Binding<HighlightEditorMixpanelLog> {
  private Binding<MixPanelApiWrapper> mMixpanelAPI;
  private Binding<HighlightEditorLog> supertype;

  public HighlightEditorMixpanelLog$$InjectAdapter() {
    // Passing null as the provide key registers only a members key, so this binding injects
    // objects that already exist rather than creating them.
    super(null, "members/com.elritec.hudroid.highlighteditor.logging.HighlightEditorMixpanelLog", false, com.elritec.hudroid.highlighteditor.logging.HighlightEditorMixpanelLog.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelAPI = (Binding<MixPanelApiWrapper>)linker.requestBinding("com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper", com.elritec.hudroid.highlighteditor.logging.HighlightEditorMixpanelLog.class, getClass().getClassLoader());
    supertype = (Binding<HighlightEditorLog>)linker.requestBinding("members/com.elritec.hudroid.highlighteditor.logging.HighlightEditorLog", com.elritec.hudroid.highlighteditor.logging.HighlightEditorMixpanelLog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelAPI);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.elritec.hudroid.highlighteditor.logging.HighlightEditorMixpanelLog object) {
    object.mMixpanelAPI = mMixpanelAPI.get();
    supertype.injectMembers(object);
  }

}
