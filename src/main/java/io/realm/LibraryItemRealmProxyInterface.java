/*
 * Declares getter and setter pairs for a library item's fields: four strings, three dates, and
 * links to a video, playlist or file item. Each setter takes the same type its getter returns.
 */
package io.realm;

import com.elritec.hudroid.library.model.FileLibraryItem;
import com.elritec.hudroid.library.model.PlaylistLibraryItem;
import com.elritec.hudroid.library.model.VideoLibraryItem;

import java.util.Date;

public interface LibraryItemRealmProxyInterface {
    public String realmGet$entityId();
    public void realmSet$entityId(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$teamId();
    public void realmSet$teamId(String value);
    public String realmGet$thumbnailUri();
    public void realmSet$thumbnailUri(String value);
    public Date realmGet$uploadedAt();
    public void realmSet$uploadedAt(Date value);
    public Date realmGet$deletedAt();
    public void realmSet$deletedAt(Date value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    /**
     * These last three pairs take model objects rather than plain values, so they carry links
     * between models.
     */
    public VideoLibraryItem realmGet$video();
    public void realmSet$video(VideoLibraryItem value);
    public PlaylistLibraryItem realmGet$playlist();
    public void realmSet$playlist(PlaylistLibraryItem value);
    public FileLibraryItem realmGet$file();
    public void realmSet$file(FileLibraryItem value);
}
