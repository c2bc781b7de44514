package com.elritec.hudroid.core.ui.admin;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseActivity;

/**
 * Admin screen with one tab and one pager page per admin tool. The tab strip and the pager follow
 * each other's selection.
 */
public class AdminActivity extends BaseActivity {

    @BindView(R.id.tab_layout_admin_tabs)
    protected TabLayout mAdminTabLayout;

    @BindView(R.id.view_pager_admin_tab_content)
    protected ViewPager mAdminTabContentPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_admin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        User user = mSessionManager.getUser();
        // Only a signed-in user who is not a sysadmin is turned away. With no user at all the
        // screen still opens, so the backdoor tab can log someone in.
        if (user != null && !user.isSysAdmin) {
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        mAdminTabLayout.addTab(mAdminTabLayout.newTab().setText(R.string.admin_server_config_title));
        mAdminTabLayout.addTab(mAdminTabLayout.newTab().setText(R.string.admin_backdoor_title));
        // The theme tab is added only on Android 10 (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mAdminTabLayout.addTab(mAdminTabLayout.newTab().setText(R.string.admin_theme_title));
        }
        mAdminTabLayout.addTab(mAdminTabLayout.newTab().setText(R.string.admin_force_crash_title));
        mAdminTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        AdminPagerAdapter adapter = new AdminPagerAdapter(getSupportFragmentManager());

        mAdminTabContentPager.setAdapter(adapter);
        mAdminTabContentPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mAdminTabLayout));
        mAdminTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mAdminTabContentPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.admin_admin_title);
        }
    }

    public static class AdminPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must equal the number of cases in getItem. Any position past the last case throws.
         */
        static final int NUM_PAGES = 4;

        public AdminPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            switch(pos) {
                case 0:
                    return new ConfigFragment();
                case 1:
                    return new BackdoorFragment();
                case 2:
                    return new ThemeFragment();
                case 3:
                    return new ForceCrashFragment();
                // Reached only if getCount reports more pages than there are cases above.
                default:
                    throw new RuntimeException("The AdminPagerAdapter can't find the fragment it requested.");
            }
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
