/*
 * Gives the messaging screen static shortcuts to every global navigation action it can start. Each
 * method passes its arguments untouched to the same-named method in NavGraphDirections and returns
 * that result, ready for a NavController. Nothing is stored between calls.
 */
package com.elritec.hudroid.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

public class MessagingReactFragmentDirections {
  /**
   * Private, so that the class is never instantiated and only its static methods are used.
   */
  private MessagingReactFragmentDirections() {
  }

  /**
   * Argument-free actions are returned as plain NavDirections that need no further setup.
   */
  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  /**
   * feedUserIdDto, singleFeedCardType and singleFeedContentId may be null. timelineType and
   * notFoundErrorMsg have no nullability annotation here, so any check happens in NavGraphDirections.
   */
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(TimelineType timelineType,
      @Nullable FeedUserIdDto feedUserIdDto, @Nullable SingleFeedCardType singleFeedCardType,
      @Nullable String singleFeedContentId, String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  public static NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  /**
   * Passes the caller's Bundle reference on as is, with no check or copy in this method.
   */
  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      @NonNull Bundle navArgBundle) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(navArgBundle);
  }

  public static NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  /**
   * Takes a caller's Bundle and returns the typed action class from NavGraphDirections instead of
   * plain NavDirections.
   */
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(
      @NonNull Bundle navArgBundle) {
    return NavGraphDirections.actionGlobalNavMessages(navArgBundle);
  }

  /**
   * Neither ID has a nullability annotation here, so whether null is allowed is decided in
   * NavGraphDirections.
   */
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(String categoryId,
      String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }
}
