/*
 * Callback interface receiving a key code and KeyEvent, returning a boolean.
 */
package com.elritec.hudroid.core.interfaces;

import android.view.KeyEvent;

public interface OnKeyDownListener
{
    public boolean onKeyDown( final int keyCode, final KeyEvent event );
}
