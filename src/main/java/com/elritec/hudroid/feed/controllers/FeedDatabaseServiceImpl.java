package com.elritec.hudroid.feed.controllers;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.internal.FeedException;
import com.elritec.hudroid.feed.interfaces.FeedDatabaseService;
import com.elritec.hudroid.feed.models.db.Notification;
import com.elritec.logging.Hudlog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FeedDatabaseServiceImpl implements FeedDatabaseService {

    @Override
    public List<Notification> getNotifications() {
        List<Notification> notifications = null;

        try {
            // sort all the notifications from newest to oldest and return the entire list
            notifications = Injections.get(OrmLiteDaoManager.class).getDao(Notification.class).queryBuilder()
                    .orderBy("date_created", false)
                    .query();

            // notice our Author property is a resource so we must make sure we grab the database row
            // corresponding to each entry. refresh() does that.
            for (Notification notification : notifications) {
                DatabaseResource author = notification.author;

                if (author != null) {
                    author.refresh();
                }
            }
        } catch (SQLException e) {
            Hudlog.reportException(new FeedException(e));
        }

        return notifications != null
                ? notifications
                : new ArrayList<Notification>();
    }
}
