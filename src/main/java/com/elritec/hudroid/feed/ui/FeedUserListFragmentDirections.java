/*
 * Exposes the graph-wide navigation actions from the user list screen. Each method forwards its
 * arguments unchanged to the same-named NavGraphDirections factory and returns its result, so
 * validation and argument keys are defined there. Unlike the tagged-user list counterpart, this
 * class offers no action of its own, such as a direct move to the timeline.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

public class FeedUserListFragmentDirections {
  /**
   * The private constructor leaves only the static factories as the way to use the class.
   */
  private FeedUserListFragmentDirections() {
  }

  /**
   * The five arguments pass through in the same order; none are checked here.
   */
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(TimelineType TimelineType,
      FeedUserIdDto FeedUserIdDto, SingleFeedCardType SingleFeedCardType, String singleFeedContentId,
      String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  /**
   * The Bundle is passed on as given; this class neither reads it nor adds keys.
   */
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(Bundle args) {
    return NavGraphDirections.actionGlobalNavMessages(args);
  }

  public static NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(Bundle args) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(args);
  }

  public static NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(String categoryId, String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }
}
