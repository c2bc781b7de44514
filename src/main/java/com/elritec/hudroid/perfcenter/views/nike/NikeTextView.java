/*
 * Text view that loads its typeface from the app's assets. The font's file name comes from a
 * string resource, chosen by a custom XML attribute or else the default, and is joined to a fixed
 * asset folder path.
 */
package com.elritec.hudroid.perfcenter.views.nike;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elritec.hudroid.R;

public class NikeTextView extends TextView {

    private static final int DEFAULT_FONT = R.string.nike_font_futura;
    private static final String NIKE_FONT_PREFIX = "fonts/nike/%s";

    public NikeTextView(Context context) {
        super(context);
        // No attributes exist here, so init(null) falls back to the default font.
        init(null);
    }

    public NikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(getStyledAttrs(context, attrs));
    }

    public NikeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(getStyledAttrs(context, attrs));
    }

    private TypedArray getStyledAttrs(Context context, AttributeSet attrs) {
        return context.obtainStyledAttributes(attrs, R.styleable.NikeTextView);
    }

    private void init(TypedArray attrs) {
        int font = DEFAULT_FONT;
        if (attrs != null) {
            font = attrs.getResourceId(R.styleable.NikeTextView_nikeFont, DEFAULT_FONT);
            // Recycled as soon as the resource id is read; the array must not be used after this.
            attrs.recycle();
        }

        setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                String.format(NIKE_FONT_PREFIX, getContext().getString(font))));
    }
}
