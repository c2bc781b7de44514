/*
 * Declares a factory that builds a base Fragment from an argument Bundle.
 */
package com.elritec.hudroid.core.interfaces;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

public interface BaseFragmentLauncher {
    Fragment getBaseFragment(Bundle args);
}
