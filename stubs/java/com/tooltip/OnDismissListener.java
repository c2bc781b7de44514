// Stand-in for com.tooltip.OnDismissListener (android-tooltip): told when a tooltip is dismissed.
package com.tooltip;

public interface OnDismissListener {
    void onDismiss();
}
