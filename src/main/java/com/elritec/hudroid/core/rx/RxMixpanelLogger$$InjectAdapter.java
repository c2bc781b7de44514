/*
 * Dagger members-injection binding for RxMixpanelLogger: attach resolves the MixPanelApiWrapper
 * binding, and injectMembers writes its current value into the logger's field.
 */
package com.elritec.hudroid.core.rx;

import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RxMixpanelLogger$$InjectAdapter extends Binding<RxMixpanelLogger> {
  private Binding<MixPanelApiWrapper> mMixpanelAPI;

  public RxMixpanelLogger$$InjectAdapter() {
    // The provide key is null because only members injection is offered. The class is not a
    // singleton binding.
    super(null, "members/com.elritec.hudroid.core.rx.RxMixpanelLogger", false, RxMixpanelLogger.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mMixpanelAPI = (Binding<MixPanelApiWrapper>) linker.requestBinding("com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper", RxMixpanelLogger.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // It is listed as an injected-member dependency because it fills a field, not a constructor
    // argument.
    injectMembersBindings.add(mMixpanelAPI);
  }

  @Override
  public void injectMembers(RxMixpanelLogger object) {
    object.mMixpanelAPI = mMixpanelAPI.get();
  }

}
