/*
 * Lets Dagger create and inject PerformanceCenterContentFragment. attach looks up two bindings,
 * and getDependencies reports both as member-injection dependencies. get builds a fragment and
 * calls injectMembers, which sets mMixpanelAPI and then hands the object to the BaseFragment
 * binding for its inherited fields. attach has to run before get or injectMembers, because both
 * binding fields stay null until then.
 */
package com.elritec.hudroid.perfcenter.ui;

import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;
import com.elritec.hudroid.core.ui.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by Dagger to inject the dependencies of PerformanceCenterContentFragment
 */
public final class PerformanceCenterContentFragment$$InjectAdapter extends Binding<PerformanceCenterContentFragment> {

  private Binding<MixPanelApiWrapper> mMixpanelAPI;
  private Binding<BaseFragment> supertype;

  public PerformanceCenterContentFragment$$InjectAdapter() {
    // The first string keys the provided fragment type and the second keys its members injection.
    super("com.elritec.hudroid.perfcenter.ui.PerformanceCenterContentFragment", "members/com.elritec.hudroid.perfcenter.ui.PerformanceCenterContentFragment", false, PerformanceCenterContentFragment.class);
  }

  @Override public void attach(Linker linker) {
    mMixpanelAPI = (Binding<MixPanelApiWrapper>) linker.requestBinding("com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper", PerformanceCenterContentFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.elritec.hudroid.core.ui.BaseFragment", PerformanceCenterContentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mMixpanelAPI);
    injectMembersBindings.add(supertype);
  }

  @Override public PerformanceCenterContentFragment get() {
    PerformanceCenterContentFragment result = new PerformanceCenterContentFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PerformanceCenterContentFragment object) {
    object.mMixpanelAPI = mMixpanelAPI.get();
    // Fields declared on BaseFragment are filled by the supertype binding, not here.
    supertype.injectMembers(object);
  }

}
