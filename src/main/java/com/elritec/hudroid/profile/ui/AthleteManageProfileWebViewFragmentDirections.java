/*
 * Gives the athlete profile-management screen access to the app-wide navigation actions, with one
 * static factory per global destination. Each method returns what NavGraphDirections builds for
 * the same action, so argument names, defaults and action IDs all come from there. The returned
 * NavDirections carries the action ID and argument Bundle that navigation needs. The class holds
 * no state and cannot be instantiated.
 */
package com.elritec.hudroid.profile.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

public class AthleteManageProfileWebViewFragmentDirections {
  /**
   * Private so the class serves only as a holder of static factories.
   */
  private AthleteManageProfileWebViewFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  /**
   * All five nullable arguments are forwarded unchanged and in the same order. The last two are
   * both Strings, so swapping them would still compile but would send the content ID as the error
   * message.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(@Nullable TimelineType timelineType,
      @Nullable FeedUserIdDto feedUserIdDto, @Nullable SingleFeedCardType singleFeedCardType,
      @Nullable String singleFeedContentId, @Nullable String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(
      @Nullable Bundle extraInformation) {
    return NavGraphDirections.actionGlobalNavMessages(extraInformation);
  }

  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  public static NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      @Nullable Bundle extraInformation) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(extraInformation);
  }

  /**
   * Both IDs are nullable Strings in category-then-season order and are passed through as they
   * are.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(@Nullable String categoryId,
      @Nullable String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  public static NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }
}
