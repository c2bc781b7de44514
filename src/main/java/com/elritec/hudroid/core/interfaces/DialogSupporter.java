/*
 * Lets a component report whether a dialog may be shown now.
 */
package com.elritec.hudroid.core.interfaces;

public interface DialogSupporter {
    public boolean canDisplayDialog();
}
