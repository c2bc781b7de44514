/*
 * Gives callers the accept and cancel buttons of either dialog orientation.
 */
package com.elritec.hudroid.select.ui;

import android.widget.TextView;

public interface SelectDialogViewHolder {

    TextView getAccept();

    TextView getCancel();
}
