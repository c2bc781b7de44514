/*
 * Fills OwnerViewBar's injected field through Dagger's linker: attach requests the wrapper
 * binding, getDependencies reports it as a members dependency, and injectMembers copies its
 * instance into the view. attach must run before injectMembers, because mAppseeWrapper stays null
 * until then.
 */
package com.elritec.hudroid.perfcenter.views;

import com.elritec.hudroid.core.thirdparty.AppseeWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link OwnerViewBar}'s members.
 */
public final class OwnerViewBar$$InjectAdapter
    extends Binding<OwnerViewBar> {
  private Binding<AppseeWrapper> mAppseeWrapper;

  public OwnerViewBar$$InjectAdapter() {
    // The null provider key and the members key mean this binding only fills fields of an existing
    // view and never constructs one.
    super(null, "members/com.elritec.hudroid.perfcenter.views.OwnerViewBar", false, OwnerViewBar.class);
  }

  @Override
  public void attach(Linker linker) {
    mAppseeWrapper = (Binding<AppseeWrapper>) linker.requestBinding("com.elritec.hudroid.core.thirdparty.AppseeWrapper", OwnerViewBar.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppseeWrapper);
  }

  @Override
  public void injectMembers(OwnerViewBar object) {
    object.mAppseeWrapper = mAppseeWrapper.get();
  }
}
