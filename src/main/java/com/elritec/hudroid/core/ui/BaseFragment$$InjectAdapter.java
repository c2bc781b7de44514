/*
 * Injects the three @Inject fields of BaseFragment through Dagger's linker. attach looks up a
 * binding for each field's type by its key string, and getDependencies reports those bindings as
 * member-injection dependencies. injectMembers then copies each binding's value into the fragment.
 * attach must run before injectMembers, because the binding fields stay null until then.
 */
package com.elritec.hudroid.core.ui;

import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.thirdparty.AppseeWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A <code>Binding<T></code> implementation which injects the members of an
 * instance of T.
 *
 */
public final class BaseFragment$$InjectAdapter extends Binding<BaseFragment> {
  private Binding<SessionManager> mSessionManager;
  private Binding<EventBus> mEventBus;
  private Binding<AppseeWrapper> mAppseeWrapper;

  public BaseFragment$$InjectAdapter() {
    // The null provide key and the "members/" key register this as a members-injection binding,
    // and false marks it as not a singleton.
    super(null, "members/com.elritec.hudroid.core.ui.BaseFragment", false,
        BaseFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mSessionManager = (Binding<SessionManager>) linker.requestBinding("com.elritec.hudroid.core.session.SessionManager",
        BaseFragment.class, getClass().getClassLoader());
    mEventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", BaseFragment.class,
        getClass().getClassLoader());
    mAppseeWrapper = (Binding<AppseeWrapper>) linker.requestBinding("com.elritec.hudroid.core.thirdparty.AppseeWrapper", BaseFragment.class,
        getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSessionManager);
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(mAppseeWrapper);
  }

  @Override
  public void injectMembers(BaseFragment object) {
    // Each get() asks the linked binding for its value, so these assignments need attach to have
    // filled the three binding fields first.
    object.mSessionManager = mSessionManager.get();
    object.mEventBus = mEventBus.get();
    object.mAppseeWrapper = mAppseeWrapper.get();
  }
}
