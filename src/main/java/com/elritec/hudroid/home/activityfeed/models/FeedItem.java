package com.elritec.hudroid.home.activityfeed.models;

import android.content.Context;
import android.text.Spanned;
import android.text.format.DateUtils;

import androidx.fragment.app.FragmentManager;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.ui.MessageDialog;
import com.elritec.hudroid.core.ui.TeamFeatureSwitcherFragment;
import com.elritec.hudroid.core.utilities.FormatUtility;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.elritec.hudroid.core.models.lookuptables.FeedItemLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One item of the legacy team activity feed (FeedItemsController fetches them, FeedItemManager stores
 * them keyed by feed_item_id and ties them to a user and team through FeedItemLookup, the activity
 * feed lists them). A message item (type 6) carries its subject on the first line of its description
 * and the text after it; tapping it opens MessageDialog.
 */
@DatabaseTable
public class FeedItem extends DatabaseResource<FeedItem, String> {

    /** The type of a message item: FeedItemAdapter shows it with the message row. */
    public static final int TYPE_MESSAGE = 6;

    @DatabaseField(columnName = "feed_item_id", id = true)
    public String feedItemId;

    @DatabaseField(columnName = "type")
    public int type;

    @DatabaseField(columnName = "creator_name")
    public String creatorName;

    @DatabaseField(columnName = "image_source")
    public String imageSource;

    @DatabaseField(columnName = "description")
    public String description;

    /** ISO 8601, as the service sends it; the activity feed sorts on this string. */
    @DatabaseField(columnName = "date_created")
    public String dateCreated;

    /** Thumbnails of a playlist item, in order. */
    @DatabaseField(columnName = "uris", dataType = DataType.SERIALIZABLE)
    public ArrayList<String> uris;

    @DatabaseField(columnName = "notification_dismissed")
    public boolean notificationDismissed;

    public static AsyncRuntimeExceptionDao<FeedItem, String> getDao() {
        return DatabaseManager.getDao(FeedItem.class, String.class);
    }

    /** The creation date, or the epoch when dateCreated is missing or does not parse. */
    public Date getDate() {
        Date date = FormatUtility.iso8601StringToDate(dateCreated);
        return date == null ? new Date(0) : date;
    }

    public long getTimeCreated() {
        return getDate().getTime();
    }

    /** Appended to the row title: " - " and the time since creation ("2 days ago"). */
    public String getRelativeDate() {
        return " - " + DateUtils.getRelativeTimeSpanString(getTimeCreated(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);
    }

    /** The description, which the service sends as HTML. */
    public Spanned getFormattedContentText() {
        return FormatUtility.fromHtml(description);
    }

    /** The first line of the description; the whole description when it has one line. */
    public String getAsMessageSubject() {
        if (description == null) {
            return null;
        }
        int newLine = description.indexOf('\n');
        return newLine < 0 ? description : description.substring(0, newLine);
    }

    /** What follows the first line of the description; empty when it has one line. */
    public String getAsMessageText() {
        if (description == null) {
            return null;
        }
        int newLine = description.indexOf('\n');
        return newLine < 0 ? "" : description.substring(newLine + 1);
    }

    /** Whether tapping the item does something: a message opens in MessageDialog. */
    public boolean isActionable() {
        return type == TYPE_MESSAGE;
    }

    /** Opens what the item points at: a message in MessageDialog; other items do nothing. */
    public void notificationClicked(Context context, FragmentStackActivity fragmentStack,
            TeamFeatureSwitcherFragment.FeatureSwitcher featureSwitcher, FragmentManager fragmentManager) {
        if (type == TYPE_MESSAGE && fragmentManager != null) {
            MessageDialog.newInstance(new FeedItemMessage(this)).show(fragmentManager, MessageDialog.class.getSimpleName());
        }
    }

    /** Newest first: the home dashboard shows the head of the list as its notification card. */
    public static void sortByRank(List<FeedItem> feedItems, String userId, String role) {
        Collections.sort(feedItems, (a, b) -> Long.compare(b.getTimeCreated(), a.getTimeCreated()));
    }

    /** Records in the item's lookup for this user and team that its notification card was closed. */
    public static void markNotificationDismissed(String userId, String teamId, String feedItemId) {
        List<FeedItemLookup> lookups = FeedItemLookup.getAll(userId, teamId);
        for (FeedItemLookup lookup : lookups == null ? new ArrayList<FeedItemLookup>() : lookups) {
            if (lookup.feedItemId != null && lookup.feedItemId.equalsIgnoreCase(feedItemId)) {
                lookup.notificationDismissed = true;
                lookup.createOrUpdate();
            }
        }
    }
}
