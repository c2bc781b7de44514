/*
 * Dagger binding that creates and fills a MessagesWebViewFragment. attach looks up the bindings
 * for the AppseeWrapper field and for the BaseWebViewFragment members, and getDependencies reports
 * both as member-injection dependencies. injectMembers sets the field and then passes the same
 * instance to the superclass binding. attach must run before get or injectMembers, since both
 * binding fields stay null until then.
 */
package com.elritec.hudroid.messaging.ui;

import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.hudroid.core.ui.BaseWebViewFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger Adapter for MessagesWebViewFragment.
 */
public final class MessagesWebViewFragment$$InjectAdapter extends Binding<MessagesWebViewFragment> {
	private Binding<AppseeWrapper> mAppseeWrapper;
	
	private Binding<BaseWebViewFragment> supertype;

	public MessagesWebViewFragment$$InjectAdapter() {
		// The first key is used for providing instances and the "members/" key for injecting
		// fields; false marks the binding as not a singleton.
		super("com.elritec.hudroid.messaging.ui.MessagesWebViewFragment",
				"members/com.elritec.hudroid.messaging.ui.MessagesWebViewFragment", false,
				MessagesWebViewFragment.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		mAppseeWrapper = (Binding<AppseeWrapper>) linker.requestBinding(
				"com.elritec.hudroid.core.thirdparty.AppseeWrapper", MessagesWebViewFragment.class, getClass()
						.getClassLoader());

		// The last two flags let the superclass binding exist even if BaseWebViewFragment has no
		// injected members of its own.
		supertype = (Binding<BaseWebViewFragment>) linker.requestBinding(
				"members/com.elritec.hudroid.core.ui.BaseWebViewFragment", MessagesWebViewFragment.class, 
				getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mAppseeWrapper);
		injectMembersBindings.add(supertype);
	}

	@Override
	public MessagesWebViewFragment get() {
		// get uses the no-argument constructor, so any fragment arguments are set later by the
		// caller.
		MessagesWebViewFragment result = new MessagesWebViewFragment();
		injectMembers(result);
		return result;
	}
	
	@Override
	public void injectMembers(MessagesWebViewFragment mInstance) {
		mInstance.mAppseeWrapper = mAppseeWrapper.get();

		// Superclass fields are injected after this class's own field.
		supertype.injectMembers(mInstance);
	}
}
