/*
 * Dagger binding for LoginNeedHelpFragment that supplies its one injected field. attach must run
 * first, since it asks the linker for the AppseeWrapper binding that the other methods use.
 * getDependencies then reports that binding as a members-injection dependency. get builds a
 * fragment with the no-argument constructor, and injectMembers copies the binding's current value
 * into the fragment's mAppseeWrapper field.
 */
package com.elritec.hudroid.authentication;

import com.elritec.hudroid.core.thirdparty.AppseeWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LoginNeedHelpFragment$$InjectAdapter extends Binding<LoginNeedHelpFragment> {

    private Binding<AppseeWrapper> mAppseeWrapper;

    public LoginNeedHelpFragment$$InjectAdapter() {
        super("com.elritec.hudroid.authentication.LoginNeedHelpFragment", "members/com.elritec.hudroid.authentication.LoginNeedHelpFragment", false, LoginNeedHelpFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mAppseeWrapper = (Binding<AppseeWrapper>)linker.requestBinding("com.elritec.hudroid.core.thirdparty.AppseeWrapper", LoginNeedHelpFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mAppseeWrapper);
    }

    @Override
    public LoginNeedHelpFragment get() {
        LoginNeedHelpFragment result = new LoginNeedHelpFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LoginNeedHelpFragment object) {
        object.mAppseeWrapper = mAppseeWrapper.get();
    }

}
