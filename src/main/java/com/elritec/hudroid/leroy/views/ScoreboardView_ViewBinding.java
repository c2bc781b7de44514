package com.elritec.hudroid.leroy.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class ScoreboardView_ViewBinding implements Unbinder {
    private ScoreboardView target;

    /**
     * Uses the view itself as the root for the id lookups.
     */
    public ScoreboardView_ViewBinding(ScoreboardView target) {
        this(target, target);
    }

    public ScoreboardView_ViewBinding(ScoreboardView target, View source) {
        this.target = target;

        // Throws if the layout lacks these ids or they are not TextViews.
        target.mHomeLabelText = Utils.findRequiredViewAsType(source, R.id.view_scoreboard_home_abbr, "field 'mHomeLabelText'", TextView.class);
        target.mAwayLabelText = Utils.findRequiredViewAsType(source, R.id.view_scoreboard_away_abbr, "field 'mAwayLabelText'", TextView.class);
        target.mHomeScoreText = Utils.findRequiredViewAsType(source, R.id.view_scoreboard_home_score, "field 'mHomeScoreText'", TextView.class);
        target.mAwayScoreText = Utils.findRequiredViewAsType(source, R.id.view_scoreboard_away_score, "field 'mAwayScoreText'", TextView.class);
    }

    @Override
    public void unbind() {
        ScoreboardView target = this.target;
        // Unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeLabelText = null;
        target.mAwayLabelText = null;
        target.mHomeScoreText = null;
        target.mAwayScoreText = null;
    }
}
