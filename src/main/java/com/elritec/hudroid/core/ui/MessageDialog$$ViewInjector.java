/*
 * Binds MessageDialog's four display fields to the cast results of finder.a and, on the view
 * returned by one more finder.a call, sets a click listener that calls target.done(). reset only
 * nulls the four fields and leaves that listener in place.
 */
package com.elritec.hudroid.core.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MessageDialog$$ViewInjector {
    /**
     * target is final so the anonymous click listener can capture it.
     */
    public static void inject(ButterKnife.Finder finder, final MessageDialog target, Object source) {
        target.mImageViewUser = (ImageView) finder.a(source, 0x7f090093, "field 'mImageViewUser'");
        target.mTextViewUser = (TextView) finder.a(source, 0x7f090094, "field 'mTextViewUser'");
        target.mTextViewSubject = (TextView) finder.a(source, 0x7f090095, "field 'mTextViewSubject'");
        target.mTextViewMessage = (TextView) finder.a(source, 0x7f090096, "field 'mTextViewMessage'");
        finder.a(source, 0x7f090097, "method 'done'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.done();
            }
        });
    }

    public static void reset(MessageDialog target) {
        target.mImageViewUser = null;
        target.mTextViewUser = null;
        target.mTextViewSubject = null;
        target.mTextViewMessage = null;
    }
}
