/*
 * Dagger binding that creates a LoginChooserDialog and fills its injected mAppseeWrapper field.
 * attach resolves the wrapper binding and the member binding of BaseDialogFragment, and it must
 * run before get or injectMembers, which both use those bindings. get builds a dialog and passes
 * it to injectMembers, which sets the field and then lets the supertype binding fill the inherited
 * members.
 */
package com.elritec.hudroid.authentication;

import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.hudroid.core.ui.BaseDialogFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LoginChooserDialog$$InjectAdapter extends Binding<LoginChooserDialog> {
  private Binding<AppseeWrapper> mAppseeWrapper;
  private Binding<BaseDialogFragment> supertype;

  public LoginChooserDialog$$InjectAdapter() {
    super("com.elritec.hudroid.authentication.LoginChooserDialog", "members/com.elritec.hudroid.authentication.LoginChooserDialog", false, LoginChooserDialog.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mAppseeWrapper = (Binding<AppseeWrapper>) linker.requestBinding("com.elritec.hudroid.core.thirdparty.AppseeWrapper", LoginChooserDialog.class, getClass().getClassLoader());
    // The "members/" key asks only for member injection of BaseDialogFragment, not for a way to
    // construct one.
    supertype = (Binding<BaseDialogFragment>) linker.requestBinding("members/com.elritec.hudroid.core.ui.BaseDialogFragment", LoginChooserDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
    dependencies.add(mAppseeWrapper);
    dependencies.add(supertype);
  }

  @Override
  public LoginChooserDialog get() {
    LoginChooserDialog result = new LoginChooserDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginChooserDialog object) {
    object.mAppseeWrapper = mAppseeWrapper.get();
    supertype.injectMembers(object);
  }
}
