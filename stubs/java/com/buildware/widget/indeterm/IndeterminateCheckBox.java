// Stand-in for com.buildware.widget.indeterm.IndeterminateCheckBox (svenwiegand's
// IndeterminateCheckBox, not served by a registry here): a check box that can also show a third,
// indeterminate state; setting checked clears it.
package com.buildware.widget.indeterm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class IndeterminateCheckBox extends AppCompatCheckBox {
    private boolean indeterminate;

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        if (this.indeterminate != indeterminate) {
            this.indeterminate = indeterminate;
            refreshDrawableState();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        indeterminate = false;
        super.setChecked(checked);
    }
}
