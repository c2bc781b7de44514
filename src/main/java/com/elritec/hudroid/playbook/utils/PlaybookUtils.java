package com.elritec.hudroid.playbook.utils;

import android.content.Context;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.elritec.hudroid.core.utilities.DateUtil;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.playbook.models.InstallPlayCard;
import com.elritec.hudroid.playbook.models.InstallPlayCardGroup;
import com.elritec.hudroid.playbook.models.PlaybookInstall;

import java.util.Comparator;

public class PlaybookUtils {

    /**
     * Not instantiable; every member is static.
     */
    private PlaybookUtils() {
    }

    /**
     * Compare by PlaybookInstall.name
     */
    public final static Comparator<PlaybookInstall> BY_NAME = new Comparator<PlaybookInstall>() {
        @Override
        public int compare(PlaybookInstall lhs, PlaybookInstall rhs) {
            // Case-insensitive by upper-casing in the default locale; a null name throws
            // NullPointerException.
            return lhs.name.toUpperCase().compareTo(rhs.name.toUpperCase());
        }
    };

    public final static Comparator<PlaybookInstall> BY_MOST_RECENTLY_CREATED = new Comparator<PlaybookInstall>() {
        @Override
        public int compare(PlaybookInstall lhs, PlaybookInstall rhs) {
            // Negated so the newest creation dates sort first.
            return -DateUtil.compareISODateTimes(lhs.dateCreated, rhs.dateCreated);
        }
    };

    public final static Comparator<PlaybookInstall> BY_MOST_RECENTLY_UPDATED = new Comparator<PlaybookInstall>() {
        @Override
        public int compare(PlaybookInstall lhs, PlaybookInstall rhs) {
            // Negated so the most recently modified installs sort first.
            return -DateUtil.compareISODateTimes(lhs.dateLastModified, rhs.dateLastModified);
        }
    };

    /**
     * Move Strings that have no length to the end.
     */
    public final static Comparator<String> BY_NAME_BLANKS_LAST = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            // Two blanks tie, a blank sorts after any non-blank, and two non-blanks use
            // case-sensitive natural order.
            if (StringUtils.isEmpty(lhs) && StringUtils.isEmpty(rhs)) {
                return 0;
            }
            if (StringUtils.isNotEmpty(lhs) && StringUtils.isEmpty(rhs)) {
                return -1;
            }
            if (StringUtils.isEmpty(lhs) && StringUtils.isNotEmpty(rhs)) {
                return 1;
            }
            return lhs.compareTo(rhs);
        }
    };

    /**
     * Compare InstallPlayCards and InstallPlayCardGroups by their order.
     */
    public final static Comparator<Object> BY_INSTALL_ORDER = new Comparator<Object>() {
        @Override
        public int compare(Object o1, Object o2) {
            // Anything that is neither an InstallPlayCard nor an InstallPlayCardGroup counts as
            // order 0, so cards and groups interleave by their order values.
            int order1 = (o1 instanceof InstallPlayCard) ? ((InstallPlayCard) o1).order
                     : (o1 instanceof InstallPlayCardGroup) ? ((InstallPlayCardGroup) o1).order : 0;
            int order2 = (o2 instanceof InstallPlayCard) ? ((InstallPlayCard) o2).order
                    : (o2 instanceof InstallPlayCardGroup) ? ((InstallPlayCardGroup) o2).order : 0;
            return order1 - order2;
        }
    };

    /**
     * Uses the size of the View and the aspect ratio of the SVG to set an app supported size for the view
     * that will work across Android versions. Uses the cache size to determine if
     * it will be too big and reduces accordingly.
     * @param context Activity Context
     * @param view The ImageView that we will set the dimensions for.
     * @param svg The SVG which provides us with the aspect ratio.
     * @param sizeByWidth True to get the appropriate height value by using width value, false to do
     *                    the opposite. The passed view should already should have a width or height
     *                    value set.
     */
    public static final void setupSvgView(Context context,
                                          ImageView view,
                                          SVG svg,
                                          boolean sizeByWidth)
    {
        final float imageDimension;
        final float dimension;

        // Up to Android 6.0 the view is drawn in software and the image dimensions are reduced in
        // steps of 50 until their area fits within a quarter of the maximum drawing cache size.
        // Later versions use the view's dimensions directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // Scaled for screen density. For example, a cache size of 4,000,000 gives a
            // maxAreaPixels of 1,000,000.
            final int cacheSize = ViewConfiguration.get(context).getScaledMaximumDrawingCacheSize();

            // Only a quarter of the cache size is considered for the maximum pixel area.
            final int CACHE_DIVISOR = 4;
            final int maxAreaPixels = cacheSize / CACHE_DIVISOR;

            Pair<Float, Float> dimensions;

            // The view must already be laid out. A width or height of 0 gives a 0x0 size.
            if (sizeByWidth) {
                // Example: width 1500, aspect ratio 1.5 and max area 1,000,000. 1500x1000 is too
                // big, so width steps down by 50 until 1200x800 = 960,000 fits.
                dimensions = adjustSizeByWidthForCacheSize(svg.getDocumentAspectRatio(),
                        maxAreaPixels, 50, view.getWidth());
            } else {
                dimensions = adjustSizeByHeightForCacheSize(svg.getDocumentAspectRatio(),
                        maxAreaPixels, 50, view.getHeight());
            }
            imageDimension = dimensions.first;
            dimension = dimensions.second;
        } else {
            // No area cap here. The other dimension comes from the aspect ratio alone.
            if (sizeByWidth) {
                imageDimension = view.getWidth();
                dimension = imageDimension / svg.getDocumentAspectRatio();
            } else {
                dimension = view.getHeight();
                imageDimension = dimension * svg.getDocumentAspectRatio();
            }
        }

        // The view's existing LayoutParams are changed in place, so the view must already have
        // params. The float sizes are truncated to whole pixels.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int)imageDimension;
        params.height = (int)dimension;
    }

    /**
     * Steps width down by arbitrary until width times height fits maxAreaPixels, and recomputes
     * height from the aspect ratio each time. A width that already fits is returned unchanged.
     */
    private static Pair<Float, Float> adjustSizeByWidthForCacheSize(float aspectRatio,
                                                                   int maxAreaPixels,
                                                                   int arbitrary,
                                                                   float width) {
        float height = width / aspectRatio;

        while ((width * height) > (float)maxAreaPixels) {
            width -= arbitrary;
            height = width / aspectRatio;
        }
        return new Pair<>(width, height);
    }

    /**
     * Mirrors the width variant with the roles swapped. Here width is height times the aspect
     * ratio.
     */
    private static Pair<Float, Float> adjustSizeByHeightForCacheSize(float aspectRatio,
                                                                    int maxAreaPixels,
                                                                    int arbitrary,
                                                                    float height) {
        float width = height * aspectRatio;

        while ((width * height) > (float)maxAreaPixels) {
            height -= arbitrary;
            width = height * aspectRatio;
        }
        return new Pair<>(width, height);
    }

}
