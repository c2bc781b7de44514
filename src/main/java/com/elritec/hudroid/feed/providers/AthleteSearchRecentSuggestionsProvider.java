/*
 * Registers a search recent-suggestions provider that saves past athlete search queries, using an
 * authority read from string resources and the query-only database mode.
 */
package com.elritec.hudroid.feed.providers;

import android.content.SearchRecentSuggestionsProvider;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;

public class AthleteSearchRecentSuggestionsProvider extends SearchRecentSuggestionsProvider {
    /**
     * Read from a string resource when the class loads, so the provider's declared authority must
     * match it.
     */
    public static final String AUTHORITY =
                                  HudlApplication.getApplication()
                                                 .getString(R.string.athlete_recents_provider_authority);
    public static final int MODE = AthleteSearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES;

    public AthleteSearchRecentSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
