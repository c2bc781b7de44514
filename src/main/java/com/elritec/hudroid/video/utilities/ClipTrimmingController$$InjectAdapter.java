package com.elritec.hudroid.video.utilities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<com.elritec.hudroid.video.utilities.ClipTrimmingController>}
 * implementation which satisfies Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.</li>
 * <li>Injecting the fields of the super class.</li>
 * </ul>
 */
public final class ClipTrimmingController$$InjectAdapter extends Binding<ClipTrimmingController>
                                                      implements MembersInjector<ClipTrimmingController> {
  private Binding<AnimatorSetFactory> mAnimatorSetFactory;

  private Binding<EffectController> supertype;

  public ClipTrimmingController$$InjectAdapter() {
    // A members-only binding with no provide key: the controller is created with new and injects
    // itself.
    super(null, "members/com.elritec.hudroid.video.utilities.ClipTrimmingController", false, ClipTrimmingController.class);
  }

  /**
   * Used internally by Dagger to fetch and wire the dependency graph.
   */
  @Override @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names; the supertype key requests EffectController's members.
    mAnimatorSetFactory = (Binding<AnimatorSetFactory>)
        linker.requestBinding("com.elritec.hudroid.video.utilities.AnimatorSetFactory", ClipTrimmingController.class,
        getClass().getClassLoader());
    supertype = (Binding<EffectController>)
        linker.requestBinding("members/com.elritec.hudroid.video.utilities.EffectController", ClipTrimmingController.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to collect the bindings that are statically
   * a priori linked.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencyBindings) {
    // Both bindings are reported so they are linked before injectMembers runs.
    dependencyBindings.add(mAnimatorSetFactory);
    dependencyBindings.add(supertype);
  }

  /**
   * Injects dependencies into fields and inherited members.
   */
  @Override
  public void injectMembers(ClipTrimmingController object) {
    // Sets its own field first, then EffectController's members.
    object.mAnimatorSetFactory = mAnimatorSetFactory.get();
    supertype.injectMembers(object);
  }

}
