package com.elritec.hudroid.core.utilities;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that lets us only listen to the methods we care about.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter
{
}
