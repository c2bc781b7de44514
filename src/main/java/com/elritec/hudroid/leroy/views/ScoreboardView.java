/*
 * Shows a two-team scoreboard: the layout is inflated into the view and its TextViews are bound by
 * ButterKnife in each constructor. setEvent then writes the team abbreviations and setScores
 * writes the zero-padded scores.
 */
package com.elritec.hudroid.leroy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;

import com.google.common.base.Strings;
import com.elritec.hudroid.core.models.apiv2.leroy.Event;

public class ScoreboardView extends RelativeLayout {
    @BindView(R.id.view_scoreboard_home_abbr)
    protected TextView mHomeLabelText;
    @BindView(R.id.view_scoreboard_away_abbr)
    protected TextView mAwayLabelText;
    @BindView(R.id.view_scoreboard_home_score)
    protected TextView mHomeScoreText;
    @BindView(R.id.view_scoreboard_away_score)
    protected TextView mAwayScoreText;

    public ScoreboardView(Context con) {
        super(con);
        init();
    }

    public ScoreboardView(Context con, AttributeSet attrs) {
        super(con, attrs);
        init();
    }

    public ScoreboardView(Context con, AttributeSet attrs, int defStyle) {
        super(con, attrs, defStyle);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.view_scoreboard, this);
        // Binding must follow the inflate, because the fields are found among the children it just
        // added; setEvent and setScores depend on them.
        ButterKnife.bind(this, this);
    }

    public void setEvent(Event event) {
        mHomeLabelText.setText(event.homeTeam.abbreviation);
        mAwayLabelText.setText(event.awayTeam.abbreviation);
    }

    /**
     * Set new scores for this scoreboard.
     */
    public void setScores(Event.EventScore score) {
        //Zero pad scores to two digits
        String homeScoreStr = Strings.padStart(String.valueOf(score.homeTeamScore),2,'0');
        // padStart only adds leading zeros up to length two and never truncates, so 7 shows as
        // "07" and 123 stays "123".
        String awayScoreStr = Strings.padStart(String.valueOf(score.awayTeamScore),2,'0');

        mHomeScoreText.setText(homeScoreStr);
        mAwayScoreText.setText(awayScoreStr);
    }
}
