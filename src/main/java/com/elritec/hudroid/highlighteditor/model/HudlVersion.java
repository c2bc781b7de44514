/*
 * Three version tags: None, Classic and Version3.
 */
package com.elritec.hudroid.highlighteditor.model;

public enum HudlVersion {
    None,
    Classic,
    Version3
}
