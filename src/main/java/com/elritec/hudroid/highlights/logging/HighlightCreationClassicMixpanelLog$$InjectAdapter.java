/*
 * Dagger members-injection binding for HighlightCreationClassicMixpanelLog. attach requests the
 * MixPanelApiWrapper binding from the linker, getDependencies lists it, and injectMembers copies
 * its current value into the object's mMixpanelAPI field.
 */
package com.elritec.hudroid.highlights.logging;

import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by Dagger to inject the dependencies of the injector defined for the
 * HighlightCreationClassicMixpanelLog class.
 */
public final class HighlightCreationClassicMixpanelLog$$InjectAdapter extends Binding<HighlightCreationClassicMixpanelLog> {
  private Binding<MixPanelApiWrapper> mMixpanelAPI;

  public HighlightCreationClassicMixpanelLog$$InjectAdapter() {
    // The provide key is null and there is no get override, so this binding only injects into
    // instances built elsewhere. That fits the class's only constructor, which needs a clip id.
    super(null, "members/com.elritec.hudroid.highlights.logging.HighlightCreationClassicMixpanelLog", false, HighlightCreationClassicMixpanelLog.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mMixpanelAPI = (Binding<MixPanelApiWrapper>) linker.requestBinding("com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper", HighlightCreationClassicMixpanelLog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelAPI);
  }

  @Override
  public void injectMembers(HighlightCreationClassicMixpanelLog object) {
    object.mMixpanelAPI = mMixpanelAPI.get();
  }

}
