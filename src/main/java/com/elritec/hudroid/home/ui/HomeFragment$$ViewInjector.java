/*
 * Binds and clears the view fields of HomeFragment. inject fills eleven fields from lookups on
 * finder against source, and reset sets the same eleven fields back to null, so the two methods
 * must change together whenever a view field is added or removed.
 */
package com.elritec.hudroid.home.ui;

import androidx.drawerlayout.widget.DrawerLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;

public class HomeFragment$$ViewInjector {
  /**
   * Each lookup result is cast to the field's declared type, so a view of another type throws
   * ClassCastException here. The list, grid and drawer lookups pass no field description, unlike
   * the other eight. HomeFragment checks mGridView and mDrawerLayout for null to pick its layout
   * mode.
   */
  public static void inject(ButterKnife$Finder finder, final com.elritec.hudroid.home.ui.HomeFragment target, Object source) {
    target.mListView = (ListView) finder.a(source, 2131296504);
    target.mGridView = (GridView) finder.a(source, 2131296506);
    target.mImageViewBackgroundSportImage = (ImageView) finder.a(source, 2131296494, "field 'mImageViewBackgroundSportImage'");
    target.mTextViewNotificationText = (TextView) finder.a(source, 2131296503, "field 'mTextViewNotificationText'");
    target.mTextViewNotificationTitle = (TextView) finder.a(source, 2131296502, "field 'mTextViewNotificationTitle'");
    target.mTextViewSchoolName = (TextView) finder.a(source, 2131296496, "field 'mTextViewSchoolName'");
    target.mTextViewTeamName = (TextView) finder.a(source, 2131296497, "field 'mTextViewTeamName'");
    target.mTextViewNextGame = (TextView) finder.a(source, 2131296498, "field 'mTextViewNextGame'");
    target.mRelativeLayoutNotification = (RelativeLayout) finder.a(source, 2131296499, "field 'mRelativeLayoutNotification'");
    target.mImageButtonNotificationClose = (ImageButton) finder.a(source, 2131296501, "field 'mImageButtonNotificationClose'");
    target.mDrawerLayout = (DrawerLayout) finder.a(source, 2131296505);
  }

  /**
   * Clears exactly the fields inject sets, in the same order, so the fragment holds no view
   * references after this call.
   */
  public static void reset(com.elritec.hudroid.home.ui.HomeFragment target) {
    target.mListView = null;
    target.mGridView = null;
    target.mImageViewBackgroundSportImage = null;
    target.mTextViewNotificationText = null;
    target.mTextViewNotificationTitle = null;
    target.mTextViewSchoolName = null;
    target.mTextViewTeamName = null;
    target.mTextViewNextGame = null;
    target.mRelativeLayoutNotification = null;
    target.mImageButtonNotificationClose = null;
    target.mDrawerLayout = null;
  }
}
