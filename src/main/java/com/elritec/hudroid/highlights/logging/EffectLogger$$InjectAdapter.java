/*
 * Dagger binding that injects EffectLogger's mSessionManager. attach asks the linker for the
 * SessionManager binding, and getDependencies reports it as a members-injection dependency. get
 * builds an EffectLogger and then fills that field from the binding, so attach must run before get
 * or injectMembers can be used.
 */
package com.elritec.hudroid.highlights.logging;

/**
 * A class used by Dagger to inject the dependencies of the injector defined for the
 * EffectLogger class.
 */
public final class EffectLogger$$InjectAdapter extends dagger.internal.Binding<EffectLogger> {
  private dagger.internal.Binding<com.elritec.hudroid.core.session.SessionManager> mSessionManager;

  public EffectLogger$$InjectAdapter() {
    // Both the provide key and the members key name EffectLogger, and the false flag marks the
    // binding as not a singleton, so each get call builds a new instance.
    super("com.elritec.hudroid.highlights.logging.EffectLogger", "members/com.elritec.hudroid.highlights.logging.EffectLogger", false, EffectLogger.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(dagger.internal.Linker linker) {
    mSessionManager = (dagger.internal.Binding<com.elritec.hudroid.core.session.SessionManager>) linker.requestBinding("com.elritec.hudroid.core.session.SessionManager", EffectLogger.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(java.util.Set<dagger.internal.Binding<?>> getBindings, java.util.Set<dagger.internal.Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSessionManager);
  }

  @Override
  public EffectLogger get() {
    EffectLogger result = new EffectLogger();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EffectLogger object) {
    object.mSessionManager = mSessionManager.get();
  }

}
