/*
 * Fills and clears the two view fields of LoginChooserDialog: inject casts the results of finder.a
 * for the given source into them, and reset sets both back to null.
 */
package com.elritec.hudroid.core.ui;

import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

public class LoginChooserDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, LoginChooserDialog target, Object source) {
        target.mListView = (ListView) finder.a(source, 0x7f090092, "field 'mListView'");
        target.mEditTextThor = (EditText) finder.a(source, 0x7f090091, "field 'mEditTextThor'");
    }

    public static void reset(LoginChooserDialog target) {
        target.mListView = null;
        target.mEditTextThor = null;
    }
}
