package com.elritec.hudroid.video.utilities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<com.elritec.hudroid.video.utilities.ClipTrimmingModel>}
 * implementation which satisfies Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.</li>
 * </ul>
 */
public final class ClipTrimmingModel$$InjectAdapter extends Binding<ClipTrimmingModel>
                                                 implements MembersInjector<ClipTrimmingModel> {
  /**
   * Binding for the injected EventBus, resolved in attach.
   */
  private Binding<EventBus> mEventBus;

  public ClipTrimmingModel$$InjectAdapter() {
    // A members-only binding with no provide key: it fills fields of an instance that already
    // exists.
    super(null, "members/com.elritec.hudroid.video.utilities.ClipTrimmingModel", false, ClipTrimmingModel.class);
  }

  /**
   * Used internally by Dagger to fetch and wire the dependency graph.
   */
  @Override @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is EventBus's fully qualified class name, so renaming that class means updating this
    // string.
    mEventBus = (Binding<EventBus>)
        linker.requestBinding("de.greenrobot.event.EventBus", ClipTrimmingModel.class,
        getClass().getClassLoader());
  }

  /**
   * Used internally by Dagger to collect the bindings that are statically
   * a priori linked.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencyBindings) {
    dependencyBindings.add(mEventBus);
  }

  /**
   * Injects dependencies into the annotated fields.
   */
  @Override
  public void injectMembers(ClipTrimmingModel object) {
    // Writes the field directly, so mEventBus must stay visible in this package.
    object.mEventBus = mEventBus.get();
  }

}
