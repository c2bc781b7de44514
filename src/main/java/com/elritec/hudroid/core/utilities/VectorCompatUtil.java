/*
 * Loads drawables that may be vectors for both a returned Drawable and an ImageView's image. Below
 * API 21 it routes through AppCompatResources, because the framework there cannot inflate vector
 * drawables, and from API 21 up it uses the framework path.
 */
package com.elritec.hudroid.core.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import android.widget.ImageView;

public class VectorCompatUtil {

    /**
     * Evaluated once when the class loads, since the SDK level cannot change while the app runs.
     */
    private static final boolean USE_COMPAT = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;

    private VectorCompatUtil() {
    }

    public static Drawable getVectorDrawable(Context context, @DrawableRes int drawableId) {
        if (USE_COMPAT) {
            return getCompatDrawable(context, drawableId);
        } else {
            return ContextCompat.getDrawable(context, drawableId);
        }
    }

    public static void setImageResource(ImageView imageView, @DrawableRes int drawableId) {
        if (USE_COMPAT) {
            Drawable compatDrawable = getCompatDrawable(imageView.getContext(), drawableId);
            imageView.setImageDrawable(compatDrawable);
        } else {
            imageView.setImageResource(drawableId);
        }
    }

    private static Drawable getCompatDrawable(Context context, @DrawableRes int drawableId) {
        return AppCompatResources.getDrawable(context, drawableId);
    }
}
