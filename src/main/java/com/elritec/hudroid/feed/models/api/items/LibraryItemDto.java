/*
 * A serializable record of one library entry with its counts, category names, link and thumbnail
 * URLs.
 */
package com.elritec.hudroid.feed.models.api.items;

import java.io.Serializable;
import java.util.List;

public class LibraryItemDto implements Serializable {
    public static final long serialVersionUID = 1L;
    public String itemId;
    public String name;
    public int count;
    public String linkUrl;
    public String linkTitle;
    public String parentCategoryName;
    public String categoryName;
    public List<String> thumbnailUrls;
}
