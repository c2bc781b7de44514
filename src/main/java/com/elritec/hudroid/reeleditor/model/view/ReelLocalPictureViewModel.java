package com.elritec.hudroid.reeleditor.model.view;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import yf.j_2;
import yf.k_2;

public class ReelLocalPictureViewModel implements ReelViewModel {

    public final String id;

    public final String url;


    /**
     * The id is a fresh random UUID per instance, so two models built from the same url never
     * compare equal.
     */
    public ReelLocalPictureViewModel(String url) {
        this.id = UUID.randomUUID().toString();
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReelLocalPictureViewModel that = (ReelLocalPictureViewModel) o;

        return k_2.a(url, that.url) && k_2.a(id, that.id);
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
        return k_2.b(url, id);
    }

    @Override
    public String toString() {
        return j_2.b(this)
                .d("url", url)
                .d("id", id)
                .toString();
    }
}
