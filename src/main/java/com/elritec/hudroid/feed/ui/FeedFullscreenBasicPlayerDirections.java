/*
 * Exposes the navigation graph's global actions from the fullscreen player destination; each
 * static method passes its arguments unchanged to the matching NavGraphDirections factory and
 * returns what it builds. The class holds no state and cannot be instantiated.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

public class FeedFullscreenBasicPlayerDirections {
  /**
   * Private, so the class serves only as a holder of static methods.
   */
  private FeedFullscreenBasicPlayerDirections() {
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  /**
   * All five arguments may be null and are forwarded in the same order. The return type is
   * ActionGlobalNavHome rather than plain NavDirections, so the caller gets that type.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(
      @Nullable TimelineType timelineType, @Nullable FeedUserIdDto feedUserIdDto,
      @Nullable SingleFeedCardType singleFeedCardType, @Nullable String singleFeedContentId,
      @Nullable String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  @NonNull
  public static androidx.navigation.NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  /**
   * Both ids may be null and pass through unchanged.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(
      @Nullable String categoryId, @Nullable String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  /**
   * The Bundle is forwarded as given, possibly null; nothing here reads its contents.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(
      @Nullable Bundle launchArguments) {
    return NavGraphDirections.actionGlobalNavMessages(launchArguments);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      @Nullable Bundle argLaunchOptions) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(argLaunchOptions);
  }
}
