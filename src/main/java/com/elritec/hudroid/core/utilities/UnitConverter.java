/*
 * Converts density-independent pixels to pixels, using the context's display metrics when a
 * context is given and the system-wide metrics otherwise.
 */
package com.elritec.hudroid.core.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class UnitConverter {
    public static float dpToPx(final Context context, final float dp) {
        if (context != null) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        } else {
            final DisplayMetrics systemDisplayMetrics = Resources.getSystem().getDisplayMetrics();
            final float scale = systemDisplayMetrics.density;
            // Example: 10 dp at density 2.0 gives 20 px.
            return (dp * scale);
        }
    }
}
