/*
 * Replaces a playlist's stored object tree in the local ORM database. savePlaylist looks up the
 * stored row with the incoming playlist's id and, if one exists, hands it to removeOldPlaylist,
 * which deletes the whole stored tree in one batch. A second batch then writes the new tree from
 * clips down to drawing attribute pairs, followed by the permissions and the playlist row.
 * Deletion walks the stored row's getter collections and drawing collections, while saving reads
 * the incoming object's clips, commentThreads, comments, drawingElements and attributes fields, so
 * the two passes read different members of the same model classes.
 */
package com.elritec.hudroid.core.data.v3.source;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.data.v3.DrawingElement;
import com.elritec.hudroid.core.data.v3.DrawingKeyValuePair;
import com.elritec.hudroid.core.data.v3.Playlist;
import com.elritec.hudroid.core.data.v3.PlaylistClip;
import com.elritec.hudroid.core.data.v3.PlaylistClipComment;
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread;
import com.elritec.hudroid.core.data.v3.PlaylistCommentUser;
import com.elritec.hudroid.core.data.v3.PlaylistDrawing;
import com.elritec.hudroid.core.data.v3.PlaylistPermissions;
import com.elritec.hudroid.core.session.SessionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LibraryLocalDataSource {
    /**
     * Private and empty, so the class is used only through its static methods.
     */
    private LibraryLocalDataSource() {
        // prevent instantiation
    }

    /**
     * Deletes a stored playlist from the bottom up: each comment's drawing (its elements' attribute
     * pairs, then its elements, then the drawing), then comments, then threads, then clips, then the
     * current user's permission rows, then the playlist row. A null playlist starts an empty batch
     * and deletes nothing.
     */
    private static void removeOldPlaylist(final Playlist oldPlaylist) {
        // Every delete runs inside the DAO's batch call; the Callable returns null only because
        // Callable must produce a value.
        Playlist.getDao().callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() {
                if (oldPlaylist == null) {
                    return null;
                }

                // At each level children are deleted before their parent, so every row goes after
                // the rows that hang off it; a null or empty list skips that level, and the owning
                // row is still deleted.
                if (oldPlaylist.getPlaylistClips() != null && !oldPlaylist.getPlaylistClips().isEmpty()) {
                    for (PlaylistClip clip : oldPlaylist.getPlaylistClips()) {
                        if (clip.getPlaylistClipCommentThreads() != null && !clip.getPlaylistClipCommentThreads().isEmpty()) {
                            for (PlaylistClipCommentThread commentThread : clip.getPlaylistClipCommentThreads()) {
                                if (commentThread.getPlaylistClipComments() != null && !commentThread.getPlaylistClipComments().isEmpty()) {
                                    for (PlaylistClipComment comment : commentThread.getPlaylistClipComments()) {
                                        PlaylistDrawing drawing = comment.drawingContent;
                                        if (drawing != null) {
                                            if (drawing.drawingElementCollection != null) {
                                                for (DrawingElement element : drawing.drawingElementCollection) {
                                                    if (element.attributeListCollection != null) {
                                                        // The element's whole attribute collection is
                                                        // removed in one delete call, before the element
                                                        // itself.
                                                        DrawingKeyValuePair.getDao().delete(element.attributeListCollection);
                                                    }
                                                    DrawingElement.getDao().delete(element);
                                                }
                                            }
                                            // Deleted after its elements and before the comment
                                            // that holds it.
                                            PlaylistDrawing.getDao().delete(drawing);
                                        }
                                        PlaylistClipComment.getDao().delete(comment);
                                    }
                                }
                                PlaylistClipCommentThread.getDao().delete(commentThread);
                            }
                        }
                        PlaylistClip.getDao().delete(clip);
                    }
                }
                try {

                    // Permissions are scoped to the signed-in user: with no session user none are
                    // deleted, but the playlist row below still is.
                    User authUser = Injections.get(SessionManager.class).getUser();

                    if (authUser != null) {
                        // Matches on both playlist_id and user_id, so permission rows belonging to
                        // other users are kept.
                        List<PlaylistPermissions> oldPlaylistPermissions = PlaylistPermissions.getDao().queryBuilder().where().eq("playlist_id", oldPlaylist.getId()).and().eq("user_id", authUser.userId).query();
                        if (oldPlaylistPermissions != null) {
                            PlaylistPermissions.getDao().delete(oldPlaylistPermissions);
                        }
                    }
                } catch (SQLException e) {
                    // A failed permission query is only printed; execution falls through and the
                    // playlist row is deleted anyway.
                    e.printStackTrace();
                }

                oldPlaylist.delete();
                return null;
            }
        });
    }

    /**
     * Overwrites whatever is stored under this playlist's id; the old tree is removed first so
     * clips, threads or comments absent from the new data are not left behind by createOrUpdate.
     * The playlist must be non-null, since its id is read first.
     */
    public static void savePlaylist(final Playlist playlist) {

        Playlist oldPlaylist = Playlist.getDao().queryForId(playlist.getId());

        if (oldPlaylist != null) {
            removeOldPlaylist(oldPlaylist);
        }

        // Runs as a separate batch, only after the delete batch has returned.
        Playlist.getDao().callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() {
                // Each parent row is written before the rows under it; a null clips list skips
                // straight to the permissions and playlist row.
                List<PlaylistClip> clips = playlist.clips;
                if (clips != null) {
                    for (PlaylistClip clip : clips) {
                        PlaylistClip.getDao().createOrUpdate(clip);
                        // A clip with no thread list is still saved at this point; only its
                        // threads are skipped.
                        if (clip.commentThreads == null) {
                            continue;
                        }
                        for (PlaylistClipCommentThread commentThread : clip.commentThreads) {
                            PlaylistClipCommentThread.getDao().createOrUpdate(commentThread);
                            // Unlike the clip check, an empty comment list is skipped as well,
                            // though the thread itself is already saved.
                            if (commentThread.comments == null || commentThread.comments.isEmpty()) {
                                continue;
                            }
                            for (PlaylistClipComment comment : commentThread.comments) {
                                // The author, then the drawing, then the comment are written, so
                                // the records a comment points to are stored before it.
                                PlaylistCommentUser.getDao().createOrUpdate(comment.createdBy);
                                PlaylistDrawing drawing = comment.drawingContent;
                                PlaylistDrawing.getDao().createOrUpdate(drawing);
                                PlaylistClipComment.getDao().createOrUpdate(comment);
                                // A comment without a drawing, or a drawing without an element
                                // list, ends here after the comment is saved.
                                if (drawing == null || drawing.drawingElements == null) {
                                    continue;
                                }

                                for (DrawingElement element : drawing.drawingElements) {
                                    // The foreign collection is created lazily on the first
                                    // element, so a drawing whose element list is empty never gets
                                    // one. Adding to an ORMLite foreign collection also inserts
                                    // the item, which is how elements reach the database here.
                                    if (drawing.drawingElementCollection == null) {
                                        drawing.drawingElementCollection = PlaylistDrawing.getDao().getEmptyForeignCollection("drawingElements");
                                    }
                                    drawing.drawingElementCollection.add(element);

                                    if (element.attributes == null) {
                                        continue;
                                    }
                                    for (DrawingKeyValuePair pair : element.attributes) {
                                        if (element.attributeListCollection == null) {
                                            // Same lazy pattern for attribute pairs: the element
                                            // has already been added to the drawing, then each
                                            // pair is added to the element's collection.
                                            element.attributeListCollection = DrawingElement.getDao().getEmptyForeignCollection("drawingPairs");
                                        }
                                        element.attributeListCollection.add(pair);
                                    }
                                }
                            }
                        }
                    }
                }

                // Permissions, then the playlist row, are written last, after every clip subtree.
                PlaylistPermissions.getDao().createOrUpdate(playlist.operations);
                Playlist.getDao().createOrUpdate(playlist);
                return null;
            }
        });
    }
}
