/*
 * Fills the four team-label and score TextView fields of a ScoreboardView by looking up each view
 * by id in the given source through ButterKnife's Finder. reset nulls them again. Each lookup
 * passes the field's description for findRequiredView to use when a required view is not found.
 */
package com.elritec.hudroid.leroy.views;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.elritec.hudroid.R;

/**
 * ButterKnife view injector for ScoreboardView.
 */
public class ScoreboardView$$ViewInjector {

   public static void inject(Finder finder, ScoreboardView target, Object source) {
      target.mHomeLabelText = (TextView) finder.findRequiredView(source, R.id.view_scoreboard_home_abbr, "field 'mHomeLabelText'");
      target.mAwayLabelText = (TextView) finder.findRequiredView(source, R.id.view_scoreboard_away_abbr, "field 'mAwayLabelText'");
      target.mHomeScoreText = (TextView) finder.findRequiredView(source, R.id.view_scoreboard_home_score, "field 'mHomeScoreText'");
      target.mAwayScoreText = (TextView) finder.findRequiredView(source, R.id.view_scoreboard_away_score, "field 'mAwayScoreText'");
   }

   public static void reset(ScoreboardView target) {
      target.mHomeLabelText = null;
      target.mAwayLabelText = null;
      target.mHomeScoreText = null;
      target.mAwayScoreText = null;
   }
}
