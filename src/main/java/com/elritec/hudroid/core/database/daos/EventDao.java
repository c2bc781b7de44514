/*
 * Persists Event rows through ORMLite and keeps their Mark children in step with them. create
 * writes every mark, linked back to its event, in one batch before inserting the event. delete
 * removes the event's marks before the event itself. updateMarks reconciles the stored marks with
 * the in-memory ones. Mark and Event DAOs are looked up from DatabaseManager, so it must be ready
 * before any of these methods run.
 */
package com.elritec.hudroid.core.database.daos;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.core.models.apiv2.leroy.Event;
import com.elritec.hudroid.core.models.apiv2.leroy.Mark;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

public class EventDao extends BaseDaoImpl<Event, String> {
    public EventDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Event.class);
    }

    @Override
    public int create(final Event event) throws SQLException {
        if (event.marks != null) {

            final AsyncRuntimeExceptionDao markDao = DatabaseManager.getDao(Mark.class);
            markDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    for (Mark mark : event.marks) {
                        // Sets the back-reference so each stored mark row points at this event.
                        mark.event = event;
                        markDao.createOrUpdate(mark);
                    }
                    return null;
                }
            });
        }
        // Marks are written before the event row; when event.marks is null, only the event is
        // inserted.
        return super.create(event);
    }

    @Override
    public int delete(Event event) throws SQLException {
        AsyncRuntimeExceptionDao markDao = DatabaseManager.getDao(Mark.class);
        if (event.marks != null) {
            // Marks are deleted before the event row they reference.
            markDao.delete(event.marks);
        }


        return super.delete(event);
    }

    /**
     * Loads the stored copy of the event by id and collects its marks that are absent from
     * event.marks, using contains and so equals. It then upserts the current marks in one batch
     * and deletes the collected ones. Nothing happens when event.marks is null.
     */
    public static void updateMarks(final Event event) {
        if (event.marks != null) {
            AsyncRuntimeExceptionDao eventDao = DatabaseManager.getDao(Event.class);
            AsyncRuntimeExceptionDao markDao = DatabaseManager.getDao(Mark.class);
            Event originalEvent = (Event) eventDao.queryForSameId(event);

            Collection<Mark> originalMarks = originalEvent.marks;
            Collection<Mark> marksToDelete = new ArrayList<>();
            if (event.marks != null) {
                for (Mark originalMark : originalMarks) {
                    if (!event.marks.contains(originalMark)) {
                        marksToDelete.add(originalMark);
                    }
                }

                final AsyncRuntimeExceptionDao finalMarkDao = markDao;
                markDao.callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() {
                        for (Mark mark : event.marks) {
                            mark.event = event;
                            finalMarkDao.createOrUpdate(mark);
                        }
                        return null;
                    }
                });
            }

            if (marksToDelete.size() > 0) {
                Hudlog.debugFormat("EventDao", "deleting marks {count=%d, event=%s}", marksToDelete.size(), event.name);
            }
            // Runs even for an empty list; the debug line above only fires when marks are actually
            // removed.
            markDao.delete(marksToDelete);
        }
    }

}
