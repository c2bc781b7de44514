/*
 * Dagger binding that fills the injected fields of the share-logging class below. attach links an
 * analytics wrapper binding and the parent class's members binding. On injection, it sets the
 * wrapper field and then lets the parent binding inject the inherited fields.
 */
package com.elritec.hudroid.highlights.sharing.singleclip.logging;

import com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShareSingleClipHighlightMixpanelLog$$InjectAdapter extends Binding<ShareSingleClipHighlightMixpanelLog> {
  private Binding<MixPanelApiWrapper> mMixpanelAPI;
  private Binding<ShareSingleClipHighlightLog> supertype;

  public ShareSingleClipHighlightMixpanelLog$$InjectAdapter() {
    // A null provide key means this binding only injects members into instances built elsewhere,
    // which matches the logger's argument-taking constructor.
    super(null, "members/com.elritec.hudroid.highlights.sharing.singleclip.logging.ShareSingleClipHighlightMixpanelLog", false, ShareSingleClipHighlightMixpanelLog.class);
  }

  @Override
  public void attach(Linker linker) {
    mMixpanelAPI = (Binding<MixPanelApiWrapper>) linker.requestBinding("com.elritec.hudroid.core.thirdparty.MixPanelApiWrapper", ShareSingleClipHighlightMixpanelLog.class, getClass().getClassLoader());
    supertype = (Binding<ShareSingleClipHighlightLog>) linker.requestBinding("members/com.elritec.hudroid.highlights.sharing.singleclip.logging.ShareSingleClipHighlightLog", ShareSingleClipHighlightMixpanelLog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectMembersFieldBindings) {
    injectMembersFieldBindings.add(mMixpanelAPI);
    injectMembersFieldBindings.add(supertype);
  }

  @Override
  public void injectMembers(ShareSingleClipHighlightMixpanelLog object) {
    object.mMixpanelAPI = mMixpanelAPI.get();
    // This runs after this class's own field is set, so the parent class's injected members are
    // filled as well.
    supertype.injectMembers(object);
  }
}
