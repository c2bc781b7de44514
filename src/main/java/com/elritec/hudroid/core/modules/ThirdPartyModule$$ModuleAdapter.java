/*
 * Registers the two provider methods of ThirdPartyModule with Dagger's object graph. The
 * constructor hands Dagger the entry points this module can inject and its flags, and getBindings
 * is then called with a module instance to add one binding per provided type key. The
 * MixPanelApiWrapper binding must first have attach called to resolve its SessionManager and
 * Context bindings, and it reports them in getDependencies before get can call the module. The
 * CommunityContentLogger binding has no dependencies and is declared singleton.
 */
package com.elritec.hudroid.core.modules;

import android.content.Context;

import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manager of contributed bindings for {@code @Provides} methods.
 *
 * @see ThirdPartyModule
 */
public final class ThirdPartyModule$$ModuleAdapter extends ModuleAdapter<ThirdPartyModule> {
  /**
   * The "members/" prefix marks each class as a members-injection entry point, matching the
   * injects list on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.elritec.hudroid.highlighteditor.logging.HighlightEditorMixpanelLog", "members/com.elritec.hudroid.highlights.logging.HighlightCreationClassicMixpanelLog", "members/com.elritec.hudroid.highlights.sharing.singleclip.logging.ShareSingleClipHighlightMixpanelLog", "members/com.elritec.hudroid.library.LibraryPresenter", "members/com.elritec.hudroid.core.HudlApplication", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ThirdPartyModule$$ModuleAdapter() {
    // The arguments after the arrays are overrides = false, complete = false and library = true.
    // Because the module is not complete, SessionManager and Context may be supplied by other
    // modules.
    super(ThirdPartyModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ThirdPartyModule newModule() {
    // The no-argument constructor leaves the wrapper field null, so graphs built from this
    // instance always get a LazyMixPanelApiWrapper.
    return new ThirdPartyModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ThirdPartyModule module) {
    // Both bindings keep the same module instance, so their calls reach one module object.
    map.contributeProvidesBinding("com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper", new ProvidesMixpanelApiWrapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.elritec.hudroid.community.logging.services.CommunityContentLogger", new ProvidesCommunityLoggerProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link ThirdPartyModule#providesCommunityLogger()}.
   */
  public static final class ProvidesCommunityLoggerProvidesAdapter extends ProvidesBinding<CommunityContentLogger> {
    private final ThirdPartyModule module;

    public ProvidesCommunityLoggerProvidesAdapter(ThirdPartyModule module) {
      // The second argument (true) makes this binding a singleton, in line with @Singleton on
      // providesCommunityLogger.
      super("com.elritec.hudroid.community.logging.services.CommunityContentLogger", true, "com.elritec.hudroid.core.modules.ThirdPartyModule", "providesCommunityLogger");
      this.module = module;
      // As a library binding it is not reported as unused when nothing asks for it.
      setLibrary(true);
    }

    @Override
    public CommunityContentLogger get() {
      return module.providesCommunityLogger();
    }
  }

  /**
   * A {@code @Provides} method for {@link ThirdPartyModule#providesMixpanelApiWrapper(SessionManager, Context)}.
   */
  public static final class ProvidesMixpanelApiWrapperProvidesAdapter extends ProvidesBinding<MixPanelApiWrapper> {
    private final ThirdPartyModule module;
    private Binding<SessionManager> sessionManager;
    private Binding<Context> context;

    public ProvidesMixpanelApiWrapperProvidesAdapter(ThirdPartyModule module) {
      // The second argument is false, so the binding is not cached and each get calls the module
      // again. With the default module, each call builds a new wrapper.
      super("com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper", false, "com.elritec.hudroid.core.modules.ThirdPartyModule", "providesMixpanelApiWrapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The linker returns bindings it may still be resolving, which is why get, not attach, reads
      // their values.
      sessionManager = (Binding<SessionManager>) linker.requestBinding("com.elritec.hudroid.core.session.SessionManager", ThirdPartyModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ThirdPartyModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // They go into getBindings rather than injectMembersBindings because they are method
      // arguments, not injected fields.
      getBindings.add(sessionManager);
      getBindings.add(context);
    }

    @Override
    public MixPanelApiWrapper get() {
      return module.providesMixpanelApiWrapper(sessionManager.get(), context.get());
    }
  }
}
