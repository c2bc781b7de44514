package com.elritec.hudroid.core.ui.admin;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseActivity_ViewBinding;

public class AdminActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AdminActivity target;

  public AdminActivity_ViewBinding(AdminActivity target) {
    // Binds against the activity's decor view, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AdminActivity_ViewBinding(AdminActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAdminTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_admin_tabs, "field 'mAdminTabLayout'", TabLayout.class);
    target.mAdminTabContentPager = Utils.findRequiredViewAsType(source, R.id.view_pager_admin_tab_content, "field 'mAdminTabContentPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AdminActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdminTabLayout = null;
    target.mAdminTabContentPager = null;

    super.unbind();
  }
}
