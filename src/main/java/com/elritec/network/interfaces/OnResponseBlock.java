/*
 * A hook that receives each finished HudlResponse regardless of its type parameter.
 */
package com.elritec.network.interfaces;

public interface OnResponseBlock {
    void onResponse(HudlResponse response);
}
