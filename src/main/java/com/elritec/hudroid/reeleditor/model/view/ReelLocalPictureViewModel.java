/*
 * Represents a reel picture at a local URL, with its own generated id, and supplies a render map
 * keyed by its file name.
 */
package com.elritec.hudroid.reeleditor.model.view;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ReelLocalPictureViewModel implements ReelViewModel {

    public final String id;

    public final String url;


    public ReelLocalPictureViewModel(String url) {
        // Each instance gets a fresh random id, so two instances built from the same url are still
        // not equal.
        this.id = UUID.randomUUID().toString();
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReelLocalPictureViewModel that = (ReelLocalPictureViewModel) o;

        return Objects.equal(url, that.url) && Objects.equal(id, that.id);
    }

    public Map<String, String> getRenderKeyToValueMap() {
        final Uri uri = Uri.parse(url);
        String pictureFilePath = uri.getLastPathSegment();

        Map<String, String> picPaths = new HashMap<String, String>();
        picPaths.put("pictureFile", pictureFilePath);
        return picPaths;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url, id);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("url", url)
                .add("id", id)
                .toString();
    }
}
