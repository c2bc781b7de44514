/*
 * Shared playbook helpers: comparators for sorting installs, names and install-ordered cards, and
 * sizing for an ImageView that shows an SVG. setupSvgView derives a width and height from the
 * view's current size and the SVG's aspect ratio. On API level M and below, it shrinks them
 * through the two adjustSize helpers to fit a quarter of the drawing cache limit. It then writes
 * the result into the view's layout params.
 */
package com.elritec.feature.playbook.utilities;

import android.content.Context;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstall;
import com.elritec.base.clients.playbook.models.InstallPlayCard;
import com.elritec.base.clients.playbook.models.InstallPlayCardGroup;
import com.elritec.base.utilities.DateUtil;
import com.elritec.base.utilities.StringUtils;

import java.util.Comparator;
import java.util.Locale;

public class PlaybookUtils {
    private PlaybookUtils() {
        // hidden constructor
    }

    /**
     * Case-insensitive name order; uppercasing with Locale.US keeps the result independent of the
     * device locale.
     */
    public static final Comparator<PlaybookInstall> BY_NAME = (p1, p2) -> p1.name.toUpperCase(Locale.US).compareTo(p2.name.toUpperCase(Locale.US));

    /**
     * Negating the date comparison puts the newest creation date first.
     */
    public static final Comparator<PlaybookInstall> BY_MOST_RECENTLY_CREATED = (p1, p2) -> -(DateUtil.compareISODateTimes(p1.dateCreated, p2.dateCreated));

    /**
     * The same negation on dateLastModified makes the latest-modified install sort first.
     */
    public static final Comparator<PlaybookInstall> BY_MOST_RECENTLY_UPDATED = (PlaybookInstall p1, PlaybookInstall p2) -> -(DateUtil.compareISODateTimes(p1.dateLastModified, p2.dateLastModified));

    /**
     * Non-empty strings sort before empty ones, and two empties compare equal; only two non-empty
     * strings reach the case-sensitive compareTo. Example: "b", "", "a" sorts to "a", "b", "".
     */
    public static final Comparator<String> BY_NAME_BLANKS_LAST = (String s1, String s2) -> {
        if (StringUtils.isEmpty(s1) && StringUtils.isEmpty(s2)) {
            return 0;
        }

        if (StringUtils.isNotEmpty(s1) && StringUtils.isEmpty(s2)) {
            return -1;
        }

        if (StringUtils.isEmpty(s1) && StringUtils.isNotEmpty(s2)) {
            return 1;
        }

        return s1.compareTo(s2);
    };

    /**
     * Sorts ascending by the order field, so cards and card groups can be mixed in one list; any
     * other object counts as order 0 and sorts alongside order-0 entries.
     */
    public static final Comparator<Object> BY_INSTALL_ORDER = (Object u1, Object u2) -> {
        int ordinal1 = 0;
        int ordinal2 = 0;

        if (u1 instanceof InstallPlayCard) {
            ordinal1 = ((InstallPlayCard) u1).order;
        } else if (u1 instanceof InstallPlayCardGroup) {
            ordinal1 = ((InstallPlayCardGroup) u1).order;
        }

        if (u2 instanceof InstallPlayCard) {
            ordinal2 = ((InstallPlayCard) u2).order;
        } else if (u2 instanceof InstallPlayCardGroup) {
            ordinal2 = ((InstallPlayCardGroup) u2).order;
        }

        return (ordinal1 - ordinal2);
    };

    /**
     * Lowers the height in steps of minimumHeight, keeping width at height * ratio, until the area
     * fits in maxSize. Example: ratio 0.5, height 1000 and maxSize 1,000,000 end at 500 x 1000, an
     * area of 500,000.
     */
    private static Pair<Float, Float> adjustSizeByHeightForCacheSize(
            final float ratio,
            final int maxSize,
            final int minimumHeight,
            final float idealHeight) {
        float adjustedHeight = idealHeight;
        float adjustedWidth = adjustedHeight * ratio;

        while (adjustedWidth * adjustedHeight > maxSize) {
            adjustedHeight -= minimumHeight;
            adjustedWidth = adjustedHeight * ratio;
        }

        return new Pair<>(adjustedWidth, adjustedHeight);
    }

    /**
     * Width-first counterpart of the height helper: ratio is width over height, and width drops by
     * minimumHeight per step. Example: ratio 2, width 2000 and maxSize 1,000,000 start at 2000 x
     * 1000 (area 2,000,000) and stop at 1400 x 700, an area of 980,000.
     */
    private static Pair<Float, Float> adjustSizeByWidthForCacheSize(
            final float ratio,
            final int maxSize,
            final int minimumHeight,
            final float idealWidth) {
        float adjustedWidth = idealWidth;
        float adjustedHeight = adjustedWidth / ratio;

        while (adjustedWidth * adjustedHeight > maxSize) {
            adjustedWidth -= minimumHeight;
            adjustedHeight = adjustedWidth / ratio;
        }

        return new Pair<>(adjustedWidth, adjustedHeight);
    }

    public static void setupSvgView(
            final Context pContext,
            final ImageView pImageView,
            final SVG pSVG,
            boolean pDownrezToFitWidth) {

        float finalHeight;
        float finalWidth;

        // On API level M and below, the view is drawn in a software layer, so its size is capped
        // against the drawing cache limit by stepping down 50 pixels at a time.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            pImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            final ViewConfiguration config = ViewConfiguration.get(pContext);
            // Use a quarter of the maximum number of pixels that may be cached
            final int maxDrawingCacheSize = config.getScaledMaximumDrawingCacheSize() / 4;
            Pair<Float, Float> result;
            if (pDownrezToFitWidth) {
                result = adjustSizeByWidthForCacheSize(pSVG.getDocumentAspectRatio(),
                        maxDrawingCacheSize,
                        50,
                        pImageView.getWidth());
            } else {
                result = adjustSizeByHeightForCacheSize(pSVG.getDocumentAspectRatio(),
                        maxDrawingCacheSize,
                        50,
                        pImageView.getHeight());
            }

            finalHeight = result.second;
            finalWidth = result.first;
        } else
        {
            // Newer versions keep the view's full width or height unchanged and derive the other
            // side from the aspect ratio.
            if (pDownrezToFitWidth) {
                finalWidth = pImageView.getWidth();
                float ratio = pSVG.getDocumentAspectRatio();
                finalHeight = finalWidth / ratio;
            } else {
                finalHeight = pImageView.getHeight();
                float ratio = pSVG.getDocumentAspectRatio();
                finalWidth = finalHeight * ratio;
            }

        }

        // Casting truncates the float sizes to whole pixels; for example, 700.9 becomes 700.
        ViewGroup.LayoutParams layoutParams = pImageView.getLayoutParams();
        layoutParams.width = (int) finalWidth;
        layoutParams.height = (int) finalHeight;

    }
}
