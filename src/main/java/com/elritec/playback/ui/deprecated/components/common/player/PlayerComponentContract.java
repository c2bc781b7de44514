/*
 * Declares what the player presenter needs from its view: callbacks that set the aspect ratio and
 * add or remove the surface listener, plus surface-set updates and surface-created updates that
 * pair a Context with a Surface.
 */
package com.elritec.playback.ui.deprecated.components.common.player;

import android.content.Context;
import android.view.Surface;

import n.b.a_2;

import o.f_2;
import o.p.b_2;

public interface PlayerComponentContract {

    interface View {
        b_2<Float> setAspectRatio();

        <T> b_2<T> addSurfaceCallback();

        <T> b_2<T> removeSurfaceCallback();

        f_2<Surface> getSurfaceSetUpdates();

        f_2<a_2<Context, Surface>> getSurfaceCreatedUpdates();
    }
}
