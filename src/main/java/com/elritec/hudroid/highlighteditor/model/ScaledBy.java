/*
 * Four tags: pinch, handle, both or none.
 */
package com.elritec.hudroid.highlighteditor.model;

public enum ScaledBy {
    Pinch,
    Handle,
    Both,
    None
}
