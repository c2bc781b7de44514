/*
 * Settings screen that is started through launch, with a category string and a toolbar title as
 * intent extras. onCreate parses the category, sets up the toolbar with the title or a default
 * string, and shows a SettingsFragment. onDestroy dumps the user settings, logs them as a usage
 * event and sends the same values to analytics. The up button finishes the activity.
 */
package com.elritec.hudroid.core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.logging.AppFunctions;
import com.elritec.hudroid.core.logging.AppOperations;
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper;
import com.elritec.hudroid.core.utilities.PreferenceHelper;
import com.elritec.logging.Hudlog;

import java.util.HashMap;
import java.util.Map;

/**
 * This {@link android.app.Activity} allow customized* settings to be defined and displayed in a consistent manner
 *
 */
public class SettingsActivity extends AppCompatActivity {

    private static final String ARG_CATEGORY = "CATEGORY";
    private static final String ARG_TITLE = "TITLE";

    /**
     * Resolved once, when the activity object is constructed.
     */
    private final LegacyMPWrapper mLegacyMPWrapper = Injections.get(LegacyMPWrapper.class);

    /**
     * Stays UNKNOWN until onCreate runs. A missing or unrecognised category extra also ends up as
     * UNKNOWN.
     */
    public SettingsCategory category = SettingsCategory.UNKNOWN;

    /**
     * Launches a new {@link android.app.Activity} which will allow the edit settings within the goven {@link SettingsCategory}
     */
    public static void launch(Context context, String category, String title) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(ARG_CATEGORY, category);
        intent.putExtra(ARG_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        category = SettingsCategory.parse(getIntent().getStringExtra(ARG_CATEGORY));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            String title = getIntent().getStringExtra(ARG_TITLE);
            if (title != null) {
                actionbar.setTitle(title);
            } else {
                actionbar.setTitle(R.string.toolbar_title_settings);
            }
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs on every onCreate, including after recreation, and replaces whatever fragment the
        // container holds with a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_settings_fragment, new SettingsFragment()).commit();
    }

    @Override
    public void onDestroy() {

        // Usage event with the current user settings
        Map<String, Object> settingsMap = PreferenceHelper.dumpUserSettings();
        // The same settings map is used both for this log and for the analytics event below.
        Hudlog.logUsage(AppFunctions.Update, AppOperations.User)
                .attributes(settingsMap)
                .log();

        // Sends User Settings Info to MP
        Map<String, Object> mixpanelMap = new HashMap<>();
        // This is put before putAll, so a setting whose key is "Interaction" would replace this
        // value.
        mixpanelMap.put("Interaction", "Update");
        mixpanelMap.putAll(settingsMap);
        mLegacyMPWrapper.trackMap("User", mixpanelMap);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button closes this activity rather than navigating to a parent screen.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
